/*
 * Keeps five text properties of a servlet configuration model element in step with an underlying
 * Resource, caching each one as a Value that is loaded on first read. A getter forces a refresh
 * while its field is still null. A setter normalizes its text, forces a refresh, writes through
 * the resource binding only when the text differs, then refreshes again so the cache and listeners
 * see the change. refreshProperty rebuilds a cached Value from the binding and notifies listeners
 * only when the value or its enabled status changed. The generic read and write route a refined
 * property to the matching getter or setter, and every field access sits inside a block
 * synchronized on the object returned by root().
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IServletConfiguration;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

public final class ServletConfiguration extends ModelElement implements IServletConfiguration {

    /**
     * Each cached Value stays null until first requested and is only ever assigned in
     * refreshProperty, so null means "not loaded yet" rather than "no value in the resource".
     */
    private Value<String> destroyAsPrincipalName;
    private Value<String> dispatchPolicy;
    private Value<String> initAsPrincipalName;
    private Value<String> runAsPrincipalName;
    private Value<String> servletName;

    /**
     * Creates an element nested under a parent, recording the property through which the parent
     * holds it.
     */
    public ServletConfiguration(final IModelParticle parent, final ModelProperty parentProperty, final Resource resource) {
        super(TYPE, parent, parentProperty, resource);
    }

    /**
     * Creates an element with no parent or parent property, so the element stands alone on its
     * resource.
     */
    public ServletConfiguration(final Resource resource) {
        super(TYPE, null, null, resource);
    }

    // ================================================= Property DestroyAsPrincipalName
    @Override
    public Value<String> getDestroyAsPrincipalName() {
        // Locking on root() means every element of one model tree shares a single monitor, so lazy
        // loading and write-then-refresh sequences cannot interleave across elements of that tree.
        synchronized (this.root()) {
            // Forcing the refresh here fills the field through refreshProperty; a non-forced
            // refresh would skip a null field and the getter would return null.
            if (this.destroyAsPrincipalName == null) {
                refresh(PROP_DESTROY_AS_PRINCIPAL_NAME, true);
            }
            return this.destroyAsPrincipalName;
        }
    }

    @Override
    public void setDestroyAsPrincipalName(String value) {
        synchronized (this.root()) {
            // An empty string is turned into null, so passing "" and passing null both remove the
            // value; for example setDestroyAsPrincipalName("") compares null against the stored
            // text.
            if (value != null && value.equals("")) {
                value = null;
            }
            // The text is passed through decodeKeywords before comparison, so it is compared in
            // the same form that refreshProperty reads back from the binding.
            value = PROP_DESTROY_AS_PRINCIPAL_NAME.decodeKeywords(value);
            // A forced refresh guarantees the field is loaded and current before getText is called
            // on it; without it the next line could dereference a null field.
            refresh(PROP_DESTROY_AS_PRINCIPAL_NAME, true);
            final String currentValue = this.destroyAsPrincipalName.getText(false);
            // Writing is skipped when the text is unchanged, so setting the stored text again
            // neither touches the resource nor notifies anyone.
            if (!equal(currentValue, value)) {
                this.resource().binding(PROP_DESTROY_AS_PRINCIPAL_NAME).write(value);
                // The field is non-null by now, so this non-forced refresh still runs; it rebuilds
                // the Value from what was just written and notifies listeners when the value
                // changed.
                refresh(PROP_DESTROY_AS_PRINCIPAL_NAME, false);
            }
        }
    }

    // ================================================= Property DispatchPolicy
    @Override
    public Value<String> getDispatchPolicy() {
        synchronized (this.root()) {
            if (this.dispatchPolicy == null) {
                refresh(PROP_DISPATCH_POLICY, true);
            }
            return this.dispatchPolicy;
        }
    }

    @Override
    public void setDispatchPolicy(String value) {
        // Follows the same normalize, decode, forced refresh, compare and write steps as the
        // destroy-as setter, against the dispatch policy binding.
        synchronized (this.root()) {
            if (value != null && value.equals("")) {
                value = null;
            }
            value = PROP_DISPATCH_POLICY.decodeKeywords(value);
            refresh(PROP_DISPATCH_POLICY, true);
            final String currentValue = this.dispatchPolicy.getText(false);
            if (!equal(currentValue, value)) {
                this.resource().binding(PROP_DISPATCH_POLICY).write(value);
                refresh(PROP_DISPATCH_POLICY, false);
            }
        }
    }

    // ================================================= Property InitAsPrincipalName
    @Override
    public Value<String> getInitAsPrincipalName() {
        synchronized (this.root()) {
            if (this.initAsPrincipalName == null) {
                refresh(PROP_INIT_AS_PRINCIPAL_NAME, true);
            }
            return this.initAsPrincipalName;
        }
    }

    @Override
    public void setInitAsPrincipalName(String value) {
        synchronized (this.root()) {
            if (value != null && value.equals("")) {
                value = null;
            }
            value = PROP_INIT_AS_PRINCIPAL_NAME.decodeKeywords(value);
            refresh(PROP_INIT_AS_PRINCIPAL_NAME, true);
            final String currentValue = this.initAsPrincipalName.getText(false);
            if (!equal(currentValue, value)) {
                this.resource().binding(PROP_INIT_AS_PRINCIPAL_NAME).write(value);
                refresh(PROP_INIT_AS_PRINCIPAL_NAME, false);
            }
        }
    }

    // ================================================= Property RunAsPrincipalName
    @Override
    public Value<String> getRunAsPrincipalName() {
        synchronized (this.root()) {
            if (this.runAsPrincipalName == null) {
                refresh(PROP_RUN_AS_PRINCIPAL_NAME, true);
            }
            return this.runAsPrincipalName;
        }
    }

    @Override
    public void setRunAsPrincipalName(String value) {
        synchronized (this.root()) {
            if (value != null && value.equals("")) {
                value = null;
            }
            value = PROP_RUN_AS_PRINCIPAL_NAME.decodeKeywords(value);
            refresh(PROP_RUN_AS_PRINCIPAL_NAME, true);
            final String currentValue = this.runAsPrincipalName.getText(false);
            if (!equal(currentValue, value)) {
                this.resource().binding(PROP_RUN_AS_PRINCIPAL_NAME).write(value);
                refresh(PROP_RUN_AS_PRINCIPAL_NAME, false);
            }
        }
    }

    // ================================================= Property ServletName
    @Override
    public Value<String> getServletName() {
        synchronized (this.root()) {
            if (this.servletName == null) {
                refresh(PROP_SERVLET_NAME, true);
            }
            return this.servletName;
        }
    }

    @Override
    public void setServletName(String value) {
        synchronized (this.root()) {
            if (value != null && value.equals("")) {
                value = null;
            }
            value = PROP_SERVLET_NAME.decodeKeywords(value);
            refresh(PROP_SERVLET_NAME, true);
            final String currentValue = this.servletName.getText(false);
            if (!equal(currentValue, value)) {
                this.resource().binding(PROP_SERVLET_NAME).write(value);
                refresh(PROP_SERVLET_NAME, false);
            }
        }
    }

    // Re-reads the property from the resource; the previous instance is kept when the value is unchanged.
    protected void refreshProperty(ModelProperty property, final boolean force) {
        // The element is refreshed under the same root lock as the getters and setters, so a
        // half-built Value is never observed.
        synchronized (this.root()) {
            // The property is refined for this element before the identity comparisons below,
            // which test against the constants with ==.
            property = property.refine(this);
            if (property == PROP_DESTROY_AS_PRINCIPAL_NAME) {
                // An unloaded property is left unloaded unless the caller forces it, so a refresh
                // of a never-read property costs no resource read.
                if (this.destroyAsPrincipalName != null || force) {
                    final Value<String> oldValue = this.destroyAsPrincipalName;
                    final String val = this.resource().binding(PROP_DESTROY_AS_PRINCIPAL_NAME).read();
                    // The raw text from the binding passes through encodeKeywords before being
                    // wrapped, the counterpart of the decodeKeywords step in the setter.
                    this.destroyAsPrincipalName = new Value<String>(this, PROP_DESTROY_AS_PRINCIPAL_NAME, PROP_DESTROY_AS_PRINCIPAL_NAME.encodeKeywords(val));
                    this.destroyAsPrincipalName.init();
                    // The enabled status is re-evaluated on every rebuild, and its change alone is
                    // enough to trigger a notification below.
                    boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_DESTROY_AS_PRINCIPAL_NAME);
                    // When there was no previous Value (the first load), no listener is notified.
                    if (oldValue != null) {
                        // If the rebuilt Value equals the old one, the old instance is kept, so
                        // callers holding the previous reference still hold the current value.
                        if (this.destroyAsPrincipalName.equals(oldValue)) {
                            this.destroyAsPrincipalName = oldValue;
                        }
                        // Example: a previous value A re-read as A keeps the old instance, so
                        // listeners are notified only if the enabled status flipped; a change from
                        // A to B always notifies.
                        if (this.destroyAsPrincipalName != oldValue || propertyEnabledStatusChanged) {
                            this.notifyPropertyChangeListeners(PROP_DESTROY_AS_PRINCIPAL_NAME);
                        }
                    }
                }
            }
            else if (property == PROP_DISPATCH_POLICY) {
                if (this.dispatchPolicy != null || force) {
                    final Value<String> oldValue = this.dispatchPolicy;
                    final String val = this.resource().binding(PROP_DISPATCH_POLICY).read();
                    this.dispatchPolicy = new Value<String>(this, PROP_DISPATCH_POLICY, PROP_DISPATCH_POLICY.encodeKeywords(val));
                    this.dispatchPolicy.init();
                    boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_DISPATCH_POLICY);
                    if (oldValue != null) {
                        if (this.dispatchPolicy.equals(oldValue)) {
                            this.dispatchPolicy = oldValue;
                        }
                        if (this.dispatchPolicy != oldValue || propertyEnabledStatusChanged) {
                            this.notifyPropertyChangeListeners(PROP_DISPATCH_POLICY);
                        }
                    }
                }
            }
            else if (property == PROP_INIT_AS_PRINCIPAL_NAME) {
                if (this.initAsPrincipalName != null || force) {
                    final Value<String> oldValue = this.initAsPrincipalName;
                    final String val = this.resource().binding(PROP_INIT_AS_PRINCIPAL_NAME).read();
                    this.initAsPrincipalName = new Value<String>(this, PROP_INIT_AS_PRINCIPAL_NAME, PROP_INIT_AS_PRINCIPAL_NAME.encodeKeywords(val));
                    this.initAsPrincipalName.init();
                    boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_INIT_AS_PRINCIPAL_NAME);
                    if (oldValue != null) {
                        if (this.initAsPrincipalName.equals(oldValue)) {
                            this.initAsPrincipalName = oldValue;
                        }
                        if (this.initAsPrincipalName != oldValue || propertyEnabledStatusChanged) {
                            this.notifyPropertyChangeListeners(PROP_INIT_AS_PRINCIPAL_NAME);
                        }
                    }
                }
            }
            else if (property == PROP_RUN_AS_PRINCIPAL_NAME) {
                if (this.runAsPrincipalName != null || force) {
                    final Value<String> oldValue = this.runAsPrincipalName;
                    final String val = this.resource().binding(PROP_RUN_AS_PRINCIPAL_NAME).read();
                    this.runAsPrincipalName = new Value<String>(this, PROP_RUN_AS_PRINCIPAL_NAME, PROP_RUN_AS_PRINCIPAL_NAME.encodeKeywords(val));
                    this.runAsPrincipalName.init();
                    boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_RUN_AS_PRINCIPAL_NAME);
                    if (oldValue != null) {
                        if (this.runAsPrincipalName.equals(oldValue)) {
                            this.runAsPrincipalName = oldValue;
                        }
                        if (this.runAsPrincipalName != oldValue || propertyEnabledStatusChanged) {
                            this.notifyPropertyChangeListeners(PROP_RUN_AS_PRINCIPAL_NAME);
                        }
                    }
                }
            }
            else if (property == PROP_SERVLET_NAME) {
                if (this.servletName != null || force) {
                    final Value<String> oldValue = this.servletName;
                    final String val = this.resource().binding(PROP_SERVLET_NAME).read();
                    this.servletName = new Value<String>(this, PROP_SERVLET_NAME, PROP_SERVLET_NAME.encodeKeywords(val));
                    this.servletName.init();
                    boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_SERVLET_NAME);
                    if (oldValue != null) {
                        if (this.servletName.equals(oldValue)) {
                            this.servletName = oldValue;
                        }
                        if (this.servletName != oldValue || propertyEnabledStatusChanged) {
                            this.notifyPropertyChangeListeners(PROP_SERVLET_NAME);
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object read(ModelProperty property) {
        // Refining the property first lets the == checks match the constants declared for this
        // element type.
        property = property.refine(this);
        if (property == PROP_DESTROY_AS_PRINCIPAL_NAME) {
            return this.getDestroyAsPrincipalName();
        }
        else if (property == PROP_DISPATCH_POLICY) {
            return this.getDispatchPolicy();
        }
        else if (property == PROP_INIT_AS_PRINCIPAL_NAME) {
            return this.getInitAsPrincipalName();
        }
        else if (property == PROP_RUN_AS_PRINCIPAL_NAME) {
            return this.getRunAsPrincipalName();
        }
        else if (property == PROP_SERVLET_NAME) {
            return this.getServletName();
        }
        // Properties this class does not own are handled by the ModelElement implementation.
        return super.read(property);
    }

    @Override
    public void write(ValueProperty property, final Object value) {
        property = (ValueProperty) property.refine(this);
        if (property == PROP_DESTROY_AS_PRINCIPAL_NAME) {
            // The value is cast to String, so a non-String argument for these properties fails
            // with a ClassCastException; null passes the cast and clears the property.
            this.setDestroyAsPrincipalName((String) value);
            return;
        }
        else if (property == PROP_DISPATCH_POLICY) {
            this.setDispatchPolicy((String) value);
            return;
        }
        else if (property == PROP_INIT_AS_PRINCIPAL_NAME) {
            this.setInitAsPrincipalName((String) value);
            return;
        }
        else if (property == PROP_RUN_AS_PRINCIPAL_NAME) {
            this.setRunAsPrincipalName((String) value);
            return;
        }
        else if (property == PROP_SERVLET_NAME) {
            this.setServletName((String) value);
            return;
        }
        super.write(property, value);
    }
}
