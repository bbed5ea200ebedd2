/*
 * Holds the host name and port properties of a model element, each cached as a Value and loaded
 * lazily from its own resource binding. Both are stored in the binding as text. The port has a
 * String setter that writes directly and an Integer setter that first encodes its value through
 * the property's serialization service. refreshProperty rebuilds whichever property it is given,
 * and the generic read and write methods dispatch on the refined property to the typed accessors.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcHostPort;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Java API model class for the JDBC host and port element.
 */
@SuppressWarnings("all")
public final class JdbcHostPort extends ModelElement implements IJdbcHostPort {

    /**
     * Null means the property has not been read yet, so a refresh that is not forced leaves it
     * unloaded.
     */
    private Value<String> hostName;
    private Value<Integer> port;

    public JdbcHostPort(final IModelParticle parent, final ModelProperty parentProperty, final Resource resource) {
        super(TYPE, parent, parentProperty, resource);
    }

    public JdbcHostPort(final Resource resource) {
        super(TYPE, null, null, resource);
    }

    @Override
    public Value<String> getHostName() {
        synchronized (root()) {
            if (this.hostName == null) {
                refresh(PROP_HOST_NAME, true);
            }

            return this.hostName;
        }
    }

    @Override
    public void setHostName(String value) {
        synchronized (root()) {
            // Empty input is normalized to null before decoding and comparison, so an empty string
            // and null behave alike.
            if (value != null && value.equals("")) {
                value = null;
            }

            value = PROP_HOST_NAME.decodeKeywords(value);
            // Forcing the refresh guarantees that hostName is non-null before its text is compared
            // with the new value.
            refresh(PROP_HOST_NAME, true);

            // Only a real change reaches the binding. The follow-up refresh rereads the binding
            // and notifies listeners.
            if (!equal(this.hostName.getText(false), value)) {
                resource().binding(PROP_HOST_NAME).write(value);
                refresh(PROP_HOST_NAME, false);
            }
        }
    }

    @Override
    public Value<Integer> getPort() {
        synchronized (root()) {
            if (this.port == null) {
                refresh(PROP_PORT, true);
            }

            return this.port;
        }
    }

    @Override
    public void setPort(String value) {
        synchronized (root()) {
            if (value != null && value.equals("")) {
                value = null;
            }

            value = PROP_PORT.decodeKeywords(value);
            refresh(PROP_PORT, true);

            if (!equal(this.port.getText(false), value)) {
                resource().binding(PROP_PORT).write(value);
                refresh(PROP_PORT, false);
            }
        }
    }

    @Override
    public void setPort(final Integer value) {
        // A null Integer is passed on as null. Any other value is encoded to text by the
        // property's ValueSerializationService and then goes through the String setter, so both
        // setters share one compare-and-write path.
        setPort(value != null ? ((ValueSerializationService) service(PROP_PORT, ValueSerializationService.class)).encode(value)
                : null);
    }

    @SuppressWarnings("unchecked")
    protected void refreshProperty(ModelProperty property, final boolean force) {
        synchronized (root()) {
            property = property.refine(this);

            if (property == PROP_HOST_NAME) {
                if (this.hostName != null || force) {
                    final Value<String> oldValue = (Value<String>) this.hostName;
                    final String val = resource().binding(PROP_HOST_NAME).read();

                    // The raw binding text is wrapped with its keywords encoded, which mirrors
                    // decodeKeywords in the setter. The Value is initialized before it is
                    // compared.
                    this.hostName = new Value<String>(this, PROP_HOST_NAME, PROP_HOST_NAME.encodeKeywords(val));
                    this.hostName.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_HOST_NAME);

                    if (oldValue != null) {
                        if (this.hostName.equals(oldValue)) {
                            this.hostName = oldValue;
                        }

                        // Listeners are told when the content differs, which leaves the new
                        // instance in place, or when refreshPropertyEnabledStatus reports that
                        // enablement changed even though the text did not.
                        if (this.hostName != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_HOST_NAME);
                        }
                    }
                }
            } else if (property == PROP_PORT) {
                if (this.port != null || force) {
                    final Value<Integer> oldValue = (Value<Integer>) this.port;
                    final String val = resource().binding(PROP_PORT).read();

                    // The port is rebuilt the same way as the host name, from the stored text
                    // rather than from a number.
                    this.port = new Value<Integer>(this, PROP_PORT, PROP_PORT.encodeKeywords(val));
                    this.port.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PORT);

                    if (oldValue != null) {
                        if (this.port.equals(oldValue)) {
                            this.port = oldValue;
                        }

                        if (this.port != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_PORT);
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object read(ModelProperty property) {
        property = property.refine(this);

        if (property == PROP_HOST_NAME) {
            return getHostName();
        } else if (property == PROP_PORT) {
            return getPort();
        } else {
            return super.read(property);
        }
    }

    @Override
    public void write(ValueProperty property, final Object value) {
        property = (ValueProperty) property.refine(this);

        if (property == PROP_HOST_NAME) {
            setHostName((String) value);
        } else if (property == PROP_PORT) {
            // Any value that is not a String, including null, is cast to Integer and goes through
            // the encoding setter, which passes null on as null.
            if (!(value instanceof String)) {
                setPort((Integer) value);
            } else {
                setPort((String) value);
            }
        } else {
            super.write(property, value);
        }
    }
}
