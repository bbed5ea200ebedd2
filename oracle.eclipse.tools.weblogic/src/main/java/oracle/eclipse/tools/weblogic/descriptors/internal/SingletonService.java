/*
 * Backs a singleton service model element with two text properties and one path property, each
 * cached as a Value read lazily from a Resource. Getters force a refresh while their field is
 * null. Setters normalize and decode the text, force a refresh, and write through the resource
 * binding only when the text changed, then refresh again. The path property also accepts an IPath,
 * which is turned into text by the element's ValueSerializationService and then handled like any
 * string. refreshProperty rebuilds each Value from the binding and notifies listeners only on a
 * change of value or enabled status, all under the lock of root().
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.ISingletonService;

import org.eclipse.core.runtime.IPath;
import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class SingletonService extends ModelElement implements ISingletonService {

    private Value<String> className;
    /**
     * The path is cached as a Value<IPath> that is still built from the stored text, so the
     * resource always holds the path in text form.
     */
    private Value<IPath> jarPath;
    private Value<String> name;

    public SingletonService(final IModelParticle parent, final ModelProperty parentProperty, final Resource resource) {
        super(TYPE, parent, parentProperty, resource);
    }

    public SingletonService(final Resource resource) {
        super(TYPE, null, null, resource);
    }

    // ================================================= Property ClassName
    @Override
    public Value<String> getClassName() {
        synchronized (this.root()) {
            if (this.className == null) {
                refresh(PROP_CLASS_NAME, true);
            }
            return this.className;
        }
    }

    @Override
    public void setClassName(String value) {
        synchronized (this.root()) {
            if (value != null && value.equals("")) {
                value = null;
            }
            value = PROP_CLASS_NAME.decodeKeywords(value);
            refresh(PROP_CLASS_NAME, true);
            // The forced refresh above is what makes className non-null here; the comparison works
            // on text, not on parsed values.
            final String currentValue = this.className.getText(false);
            if (!equal(currentValue, value)) {
                this.resource().binding(PROP_CLASS_NAME).write(value);
                refresh(PROP_CLASS_NAME, false);
            }
        }
    }

    // ================================================= Property JarPath
    @Override
    public Value<IPath> getJarPath() {
        synchronized (this.root()) {
            if (this.jarPath == null) {
                refresh(PROP_JAR_PATH, true);
            }
            return this.jarPath;
        }
    }

    @Override
    public void setJarPath(String value) {
        synchronized (this.root()) {
            if (value != null && value.equals("")) {
                value = null;
            }
            value = PROP_JAR_PATH.decodeKeywords(value);
            refresh(PROP_JAR_PATH, true);
            // The comparison uses the stored text of the path, so two texts that describe the same
            // path but differ in spelling still cause a write.
            final String currentValue = this.jarPath.getText(false);
            if (!equal(currentValue, value)) {
                this.resource().binding(PROP_JAR_PATH).write(value);
                refresh(PROP_JAR_PATH, false);
            }
        }
    }

    @Override
    public void setJarPath(final IPath value) {
        // Converting the IPath to text first means both setJarPath overloads share the
        // empty-to-null rule, the unchanged-value check and the refresh; a null path becomes a
        // null string and clears the property.
        setJarPath(value != null ? this.service(PROP_JAR_PATH, ValueSerializationService.class).encode(value) : null);
    }

    // ================================================= Property Name
    @Override
    public Value<String> getName() {
        synchronized (this.root()) {
            if (this.name == null) {
                refresh(PROP_NAME, true);
            }
            return this.name;
        }
    }

    @Override
    public void setName(String value) {
        synchronized (this.root()) {
            if (value != null && value.equals("")) {
                value = null;
            }
            value = PROP_NAME.decodeKeywords(value);
            refresh(PROP_NAME, true);
            final String currentValue = this.name.getText(false);
            if (!equal(currentValue, value)) {
                this.resource().binding(PROP_NAME).write(value);
                refresh(PROP_NAME, false);
            }
        }
    }

    // Re-reads the property from the resource; the previous instance is kept when the value is unchanged.
    protected void refreshProperty(ModelProperty property, final boolean force) {
        synchronized (this.root()) {
            property = property.refine(this);
            if (property == PROP_CLASS_NAME) {
                // A null field is reloaded only when forced, so a property that was never read
                // stays unloaded.
                if (this.className != null || force) {
                    final Value<String> oldValue = this.className;
                    final String val = this.resource().binding(PROP_CLASS_NAME).read();
                    this.className = new Value<String>(this, PROP_CLASS_NAME, PROP_CLASS_NAME.encodeKeywords(val));
                    this.className.init();
                    boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_CLASS_NAME);
                    if (oldValue != null) {
                        // When equal, the old instance is restored so references handed out
                        // earlier stay current and no change is reported for the value itself.
                        if (this.className.equals(oldValue)) {
                            this.className = oldValue;
                        }
                        if (this.className != oldValue || propertyEnabledStatusChanged) {
                            this.notifyPropertyChangeListeners(PROP_CLASS_NAME);
                        }
                    }
                }
            }
            else if (property == PROP_JAR_PATH) {
                if (this.jarPath != null || force) {
                    final Value<IPath> oldValue = this.jarPath;
                    final String val = this.resource().binding(PROP_JAR_PATH).read();
                    // The Value<IPath> is built from the keyword-encoded text, just as for the
                    // string properties.
                    this.jarPath = new Value<IPath>(this, PROP_JAR_PATH, PROP_JAR_PATH.encodeKeywords(val));
                    this.jarPath.init();
                    boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_JAR_PATH);
                    if (oldValue != null) {
                        if (this.jarPath.equals(oldValue)) {
                            this.jarPath = oldValue;
                        }
                        if (this.jarPath != oldValue || propertyEnabledStatusChanged) {
                            this.notifyPropertyChangeListeners(PROP_JAR_PATH);
                        }
                    }
                }
            }
            else if (property == PROP_NAME) {
                if (this.name != null || force) {
                    final Value<String> oldValue = this.name;
                    final String val = this.resource().binding(PROP_NAME).read();
                    this.name = new Value<String>(this, PROP_NAME, PROP_NAME.encodeKeywords(val));
                    this.name.init();
                    boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_NAME);
                    if (oldValue != null) {
                        if (this.name.equals(oldValue)) {
                            this.name = oldValue;
                        }
                        if (this.name != oldValue || propertyEnabledStatusChanged) {
                            this.notifyPropertyChangeListeners(PROP_NAME);
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object read(ModelProperty property) {
        property = property.refine(this);
        if (property == PROP_CLASS_NAME) {
            return this.getClassName();
        }
        else if (property == PROP_JAR_PATH) {
            return this.getJarPath();
        }
        else if (property == PROP_NAME) {
            return this.getName();
        }
        // Properties not owned by this class fall through to ModelElement.
        return super.read(property);
    }

    @Override
    public void write(ValueProperty property, final Object value) {
        property = (ValueProperty) property.refine(this);
        if (property == PROP_CLASS_NAME) {
            this.setClassName((String) value);
            return;
        }
        else if (property == PROP_JAR_PATH) {
            // Anything that is not a String is cast to IPath; null takes this branch too and
            // reaches the IPath overload, which passes null on to clear the path. A value of
            // another type fails with a ClassCastException.
            if (!(value instanceof String)) {
                this.setJarPath((IPath) value);
            }
            else {
                this.setJarPath((String) value);
            }
            return;
        }
        else if (property == PROP_NAME) {
            this.setName((String) value);
            return;
        }
        super.write(property, value);
    }
}
