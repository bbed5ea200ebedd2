/*
 * Backs the data source name property of a model element with a cached Value that is read lazily
 * from the resource binding. The getter, setter and the generic read and write methods all lock on
 * the model root and go through refreshProperty. The setter writes to the binding only when the
 * decoded text differs from the cached text. Listeners are notified only when the cached value is
 * replaced or when the property's enabled status changes.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDataSource;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

/**
 * Java API model class for the JDBC data source element.
 */
@SuppressWarnings("all")
public final class JdbcDataSource extends ModelElement implements IJdbcDataSource {

    /**
     * Cached wrapper for the name. Null means it has not been loaded yet, and refreshProperty
     * rebuilds it only when it is non-null or the refresh is forced.
     */
    private Value<String> dataSourceName;

    public JdbcDataSource(final IModelParticle parent, final ModelProperty parentProperty, final Resource resource) {
        super(TYPE, parent, parentProperty, resource);
    }

    public JdbcDataSource(final Resource resource) {
        super(TYPE, null, null, resource);
    }

    @Override
    public Value<String> getDataSourceName() {
        synchronized (root()) {
            if (this.dataSourceName == null) {
                refresh(PROP_DATA_SOURCE_NAME, true);
            }

            return this.dataSourceName;
        }
    }

    @Override
    public void setDataSourceName(String value) {
        synchronized (root()) {
            // An empty string is turned into null, so empty and absent input are compared and
            // written the same way.
            if (value != null && value.equals("")) {
                value = null;
            }

            value = PROP_DATA_SOURCE_NAME.decodeKeywords(value);
            // The forced refresh makes sure the cached value exists and matches the binding before
            // getText is called on it next.
            refresh(PROP_DATA_SOURCE_NAME, true);

            if (!equal(this.dataSourceName.getText(false), value)) {
                resource().binding(PROP_DATA_SOURCE_NAME).write(value);
                // A non-forced refresh is enough here because the cache is already loaded; it
                // rereads the written text and notifies listeners.
                refresh(PROP_DATA_SOURCE_NAME, false);
            }
        }
    }

    @SuppressWarnings("unchecked")
    protected void refreshProperty(ModelProperty property, final boolean force) {
        synchronized (root()) {
            property = property.refine(this);

            if (property == PROP_DATA_SOURCE_NAME) {
                if (this.dataSourceName != null || force) {
                    final Value<String> oldValue = this.dataSourceName;
                    final String val = resource().binding(PROP_DATA_SOURCE_NAME).read();

                    this.dataSourceName =
                            new Value<String>(this, PROP_DATA_SOURCE_NAME, PROP_DATA_SOURCE_NAME.encodeKeywords(val));
                    this.dataSourceName.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DATA_SOURCE_NAME);

                    if (oldValue != null) {
                        // Keeping the old instance when the new one is equal lets the identity
                        // check below skip notification for content that has not changed.
                        if (this.dataSourceName.equals(oldValue)) {
                            this.dataSourceName = oldValue;
                        }

                        if (this.dataSourceName != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_DATA_SOURCE_NAME);
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object read(ModelProperty property) {
        property = property.refine(this);

        if (property == PROP_DATA_SOURCE_NAME) {
            return getDataSourceName();
        } else {
            return super.read(property);
        }
    }

    @Override
    public void write(ValueProperty property, final Object value) {
        property = (ValueProperty) property.refine(this);

        if (property == PROP_DATA_SOURCE_NAME) {
            setDataSourceName((String) value);
        } else {
            super.write(property, value);
        }
    }
}
