/*
 * Backs a virtual directory mapping model element with a local path value and a list of URL
 * pattern child elements, both loaded lazily from a Resource. The path follows the usual cycle: a
 * forced refresh on first read, and normalize, compare, write and refresh on set, with an IPath
 * overload that serializes to text first. The URL pattern list is created once on the first forced
 * refresh and bound to its list binding; later refreshes delegate to the list's own refresh. All
 * state is touched under the lock of root().
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IVirtualDirectoryMapping;
import oracle.eclipse.tools.weblogic.descriptors.IVirtualDirectoryMappingUrlPattern;

import org.eclipse.core.runtime.IPath;
import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ListBindingImpl;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class VirtualDirectoryMapping extends ModelElement implements IVirtualDirectoryMapping {

    private Value<IPath> localPath;
    /**
     * Created once and then kept; later refreshes update its contents in place instead of
     * replacing the instance.
     */
    private ModelElementList<IVirtualDirectoryMappingUrlPattern> urlPatterns;

    public VirtualDirectoryMapping(final IModelParticle parent, final ModelProperty parentProperty, final Resource resource) {
        super(TYPE, parent, parentProperty, resource);
    }

    public VirtualDirectoryMapping(final Resource resource) {
        super(TYPE, null, null, resource);
    }

    // ================================================= Property LocalPath
    @Override
    public Value<IPath> getLocalPath() {
        synchronized (this.root()) {
            if (this.localPath == null) {
                refresh(PROP_LOCAL_PATH, true);
            }
            return this.localPath;
        }
    }

    @Override
    public void setLocalPath(String value) {
        synchronized (this.root()) {
            if (value != null && value.equals("")) {
                value = null;
            }
            value = PROP_LOCAL_PATH.decodeKeywords(value);
            refresh(PROP_LOCAL_PATH, true);
            final String currentValue = this.localPath.getText(false);
            if (!equal(currentValue, value)) {
                this.resource().binding(PROP_LOCAL_PATH).write(value);
                refresh(PROP_LOCAL_PATH, false);
            }
        }
    }

    @Override
    public void setLocalPath(final IPath value) {
        // The IPath is serialized by the element's ValueSerializationService and routed through
        // the string setter, so both overloads share one write path; null clears the value.
        setLocalPath(value != null ? this.service(PROP_LOCAL_PATH, ValueSerializationService.class).encode(value) : null);
    }

    // ================================================= Property UrlPatterns
    @Override
    public ModelElementList<IVirtualDirectoryMappingUrlPattern> getUrlPatterns() {
        synchronized (this.root()) {
            // A forced refresh creates the list; without it the getter would return null.
            if (this.urlPatterns == null) {
                refresh(PROP_URL_PATTERNS, true);
            }
            return this.urlPatterns;
        }
    }

    // Re-reads the property from the resource; the list is created lazily on a forced refresh.
    protected void refreshProperty(ModelProperty property, final boolean force) {
        synchronized (this.root()) {
            property = property.refine(this);
            if (property == PROP_LOCAL_PATH) {
                if (this.localPath != null || force) {
                    final Value<IPath> oldValue = this.localPath;
                    final String val = this.resource().binding(PROP_LOCAL_PATH).read();
                    this.localPath = new Value<IPath>(this, PROP_LOCAL_PATH, PROP_LOCAL_PATH.encodeKeywords(val));
                    this.localPath.init();
                    boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_LOCAL_PATH);
                    if (oldValue != null) {
                        if (this.localPath.equals(oldValue)) {
                            this.localPath = oldValue;
                        }
                        if (this.localPath != oldValue || propertyEnabledStatusChanged) {
                            this.notifyPropertyChangeListeners(PROP_LOCAL_PATH);
                        }
                    }
                }
            }
            else if (property == PROP_URL_PATTERNS) {
                // The first forced refresh builds and binds the list but sends no notification,
                // like the first load of a value property.
                if (this.urlPatterns == null) {
                    if (force) {
                        this.urlPatterns = new ModelElementList<IVirtualDirectoryMappingUrlPattern>(this, PROP_URL_PATTERNS);
                        final ListBindingImpl binding = this.resource().binding(PROP_URL_PATTERNS);
                        // The list is initialized with the resource's list binding for this
                        // property, so its contents come from the resource rather than from this
                        // element.
                        this.urlPatterns.init(binding);
                        this.refreshPropertyEnabledStatus(PROP_URL_PATTERNS);
                    }
                }
                else {
                    // The enabled status is re-evaluated before the list refreshes itself.
                    boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_URL_PATTERNS);
                    final boolean notified = this.urlPatterns.refresh();
                    // The element sends its own notification only when the list reported none but
                    // the enabled status changed, so a refresh that changes both is reported once,
                    // by the list.
                    if (!notified && propertyEnabledStatusChanged) {
                        this.notifyPropertyChangeListeners(PROP_URL_PATTERNS);
                    }
                }
            }
        }
    }

    @Override
    public Object read(ModelProperty property) {
        property = property.refine(this);
        if (property == PROP_LOCAL_PATH) {
            return this.getLocalPath();
        }
        else if (property == PROP_URL_PATTERNS) {
            return this.getUrlPatterns();
        }
        return super.read(property);
    }

    @Override
    public void write(ValueProperty property, final Object value) {
        property = (ValueProperty) property.refine(this);
        if (property == PROP_LOCAL_PATH) {
            // Non-String values, including null, go to the IPath overload; a String goes to the
            // text overload. Any other type fails with a ClassCastException.
            if (!(value instanceof String)) {
                this.setLocalPath((IPath) value);
            }
            else {
                this.setLocalPath((String) value);
            }
            return;
        }
        // Properties this class does not handle are passed on to ModelElement.
        super.write(property, value);
    }
}
