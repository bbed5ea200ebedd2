/*
 * Keeps four clustering settings of an entity bean descriptor in step with a backing Resource: a
 * Java type name for the home call router, two Boolean flags and a LoadAlgorithm choice. Each
 * getter builds a cached Value from the bound text on first use. Each setter normalizes the text,
 * compares it with the current document value and writes only when they differ. refreshProperty
 * re-reads bound text, rebuilds the cache, keeps the old instance when nothing changed and
 * notifies listeners. read and write route generic property access to the typed accessors, and the
 * getters, setters and refresh all lock on root().
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEntityClustering;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.LoadAlgorithm;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.java.JavaTypeName;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class EntityClustering extends ModelElement implements IEntityClustering {

    // *** HomeCallRouterClassName ***

    private Value<JavaTypeName> homeCallRouterClassName;

    // *** HomeIsClusterable ***

    private Value<Boolean> homeIsClusterable;

    // *** HomeLoadAlgorithm ***

    private Value<LoadAlgorithm> homeLoadAlgorithm;

    // *** UseServersideStubs ***

    private Value<Boolean> useServersideStubs;

    /**
     * Builds an element nested under a parent particle and the parent's property, with its data
     * bound through the given resource.
     */
    public EntityClustering(IModelParticle parent, ModelProperty parentProperty, Resource resource) {
        super(TYPE, parent, parentProperty, resource);
    }

    /**
     * Builds a top-level element with no parent, for when this element is the root of its model.
     */
    public EntityClustering(Resource resource) {
        super(TYPE, (IModelParticle) null, (ModelProperty) null, resource);
    }

    @Override
    public Value<JavaTypeName> getHomeCallRouterClassName() {
        // Every accessor locks the root element's monitor, so reads, writes and refreshes across
        // the whole model tree are serialized with one another.
        synchronized (root()) {
            // The value is loaded lazily: the first call forces a refresh that fills the field,
            // and later calls return the cached instance until a refresh replaces it.
            if (this.homeCallRouterClassName == null) {
                refresh(PROP_HOME_CALL_ROUTER_CLASS_NAME, true);
            }
            return this.homeCallRouterClassName;
        }
    }

    @Override
    public void setHomeCallRouterClassName(String value) {
        synchronized (root()) {
            // An empty string is treated like null, so setHomeCallRouterClassName("") clears the
            // value instead of storing empty text.
            if ((value != null) && value.equals("")) {
                value = null;
            }
            // Keyword decoding happens before the comparison, so the new text and the stored text
            // are compared in the same form.
            value = PROP_HOME_CALL_ROUTER_CLASS_NAME.decodeKeywords(value);
            // A forced refresh first, so the comparison below sees what the resource holds now and
            // not a stale cache; it also guarantees the field is non-null.
            refresh(PROP_HOME_CALL_ROUTER_CLASS_NAME, true);
            // getText(false) gives the stored text without a default substituted. If it already
            // equals the new value, nothing is written and no listener fires.
            if (!equal(this.homeCallRouterClassName.getText(false), value)) {
                // The write goes to the resource binding; the unforced refresh then rebuilds the
                // cached Value from what was written and notifies listeners if it changed.
                resource().binding(PROP_HOME_CALL_ROUTER_CLASS_NAME).write(value);
                refresh(PROP_HOME_CALL_ROUTER_CLASS_NAME, false);
            }
        }
    }

    @Override
    public void setHomeCallRouterClassName(JavaTypeName value) {
        // The typed value is turned into text by the property's ValueSerializationService and
        // passed to the String setter. Null passes through as null, so it clears the value.
        setHomeCallRouterClassName
        (
            value != null
                ? service( PROP_HOME_CALL_ROUTER_CLASS_NAME, ValueSerializationService.class ).encode( value )
                : null
        );
    }

    @Override
    public Value<Boolean> getHomeIsClusterable() {
        synchronized (root()) {
            if (this.homeIsClusterable == null) {
                refresh(PROP_HOME_IS_CLUSTERABLE, true);
            }
            return this.homeIsClusterable;
        }
    }

    @Override
    public void setHomeIsClusterable(String value) {
        synchronized (root()) {
            if ((value != null) && value.equals("")) {
                value = null;
            }
            value = PROP_HOME_IS_CLUSTERABLE.decodeKeywords(value);
            refresh(PROP_HOME_IS_CLUSTERABLE, true);
            if (!equal(this.homeIsClusterable.getText(false), value)) {
                resource().binding(PROP_HOME_IS_CLUSTERABLE).write(value);
                refresh(PROP_HOME_IS_CLUSTERABLE, false);
            }
        }
    }

    @Override
    public void setHomeIsClusterable(Boolean value) {
        // Same path as the type-name setter: a Boolean is serialized to text, or null clears the
        // setting.
        setHomeIsClusterable
        (
            value != null
                ? service( PROP_HOME_IS_CLUSTERABLE, ValueSerializationService.class ).encode( value )
                : null
        );
    }

    @Override
    public Value<LoadAlgorithm> getHomeLoadAlgorithm() {
        synchronized (root()) {
            if (this.homeLoadAlgorithm == null) {
                refresh(PROP_HOME_LOAD_ALGORITHM, true);
            }
            return this.homeLoadAlgorithm;
        }
    }

    @Override
    public void setHomeLoadAlgorithm(String value) {
        synchronized (root()) {
            if ((value != null) && value.equals("")) {
                value = null;
            }
            value = PROP_HOME_LOAD_ALGORITHM.decodeKeywords(value);
            refresh(PROP_HOME_LOAD_ALGORITHM, true);
            if (!equal(this.homeLoadAlgorithm.getText(false), value)) {
                resource().binding(PROP_HOME_LOAD_ALGORITHM).write(value);
                refresh(PROP_HOME_LOAD_ALGORITHM, false);
            }
        }
    }

    @Override
    public void setHomeLoadAlgorithm(LoadAlgorithm value) {
        // The LoadAlgorithm is serialized to its text form by the property's serialization service
        // before the String setter compares and writes it.
        setHomeLoadAlgorithm
        (
            value != null
                ? service( PROP_HOME_LOAD_ALGORITHM, ValueSerializationService.class ).encode( value )
                : null
        );
    }

    @Override
    public Value<Boolean> getUseServersideStubs() {
        synchronized (root()) {
            if (this.useServersideStubs == null) {
                refresh(PROP_USE_SERVERSIDE_STUBS, true);
            }
            return this.useServersideStubs;
        }
    }

    @Override
    public void setUseServersideStubs(String value) {
        synchronized (root()) {
            if ((value != null) && value.equals("")) {
                value = null;
            }
            value = PROP_USE_SERVERSIDE_STUBS.decodeKeywords(value);
            refresh(PROP_USE_SERVERSIDE_STUBS, true);
            if (!equal(this.useServersideStubs.getText(false), value)) {
                resource().binding(PROP_USE_SERVERSIDE_STUBS).write(value);
                refresh(PROP_USE_SERVERSIDE_STUBS, false);
            }
        }
    }

    @Override
    public void setUseServersideStubs(Boolean value) {
        setUseServersideStubs
        (
            value != null
                ? service( PROP_USE_SERVERSIDE_STUBS, ValueSerializationService.class ).encode( value )
                : null
        );
    }

    protected void refreshProperty(ModelProperty property, boolean force) {
        synchronized (root()) {
            // The property is refined for this element before the identity checks below, so a
            // refined variant still matches its constant.
            property = property.refine(this);
            {
                if (property == PROP_HOME_CALL_ROUTER_CLASS_NAME) {
                    // Unless forced, a property nobody has read yet is left unloaded. This keeps
                    // untouched properties from being built just because the resource changed.
                    if ((this.homeCallRouterClassName != null) || force) {
                        final Value<JavaTypeName> oldValue = this.homeCallRouterClassName;
                        final String val = (String) resource().binding( PROP_HOME_CALL_ROUTER_CLASS_NAME ).read();

                        // Raw text is read from the binding, and keyword-encoded before it is
                        // wrapped, which reverses the decode done in the setter.
                        this.homeCallRouterClassName = new Value<JavaTypeName>( this, PROP_HOME_CALL_ROUTER_CLASS_NAME, PROP_HOME_CALL_ROUTER_CLASS_NAME.encodeKeywords( val ) );
                        this.homeCallRouterClassName.init();

                        // The enabled status is rechecked on every rebuild; a change there alone
                        // is enough to notify listeners even when the text is the same.
                        final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_HOME_CALL_ROUTER_CLASS_NAME );

                        // On the first load there is no old value, so no listener is notified;
                        // only later refreshes can report a change.
                        if (oldValue != null) {
                            // If the rebuilt Value equals the old one, the old instance is kept.
                            // For example, when another edit re-triggers a refresh but this text
                            // is unchanged, callers holding the old Value still hold the current
                            // one.
                            if (this.homeCallRouterClassName.equals(oldValue)) {
                                this.homeCallRouterClassName = oldValue;
                            }

                            // An instance change stands for a real value change, because equal
                            // values were swapped back to the old instance just above.
                            if ((this.homeCallRouterClassName != oldValue) || propertyEnabledStatusChanged) {
                                notifyPropertyChangeListeners(PROP_HOME_CALL_ROUTER_CLASS_NAME);
                            }
                        }
                    }
                } else if (property == PROP_HOME_IS_CLUSTERABLE) {
                    if ((this.homeIsClusterable != null) || force) {
                        final Value<Boolean> oldValue = this.homeIsClusterable;
                        final String val = (String) resource().binding( PROP_HOME_IS_CLUSTERABLE ).read();

                        this.homeIsClusterable = new Value<Boolean>( this, PROP_HOME_IS_CLUSTERABLE, PROP_HOME_IS_CLUSTERABLE.encodeKeywords( val ) );
                        this.homeIsClusterable.init();

                        final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_HOME_IS_CLUSTERABLE );

                        if (oldValue != null) {
                            if (this.homeIsClusterable.equals(oldValue)) {
                                this.homeIsClusterable = oldValue;
                            }

                            if ((this.homeIsClusterable != oldValue) || propertyEnabledStatusChanged) {
                                notifyPropertyChangeListeners(PROP_HOME_IS_CLUSTERABLE);
                            }
                        }
                    }
                } else if (property == PROP_HOME_LOAD_ALGORITHM) {
                    if ((this.homeLoadAlgorithm != null) || force) {
                        final Value<LoadAlgorithm> oldValue = this.homeLoadAlgorithm;
                        final String val = (String) resource().binding( PROP_HOME_LOAD_ALGORITHM ).read();

                        this.homeLoadAlgorithm = new Value<LoadAlgorithm>( this, PROP_HOME_LOAD_ALGORITHM, PROP_HOME_LOAD_ALGORITHM.encodeKeywords( val ) );
                        this.homeLoadAlgorithm.init();

                        final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_HOME_LOAD_ALGORITHM );

                        if (oldValue != null) {
                            if (this.homeLoadAlgorithm.equals(oldValue)) {
                                this.homeLoadAlgorithm = oldValue;
                            }

                            if ((this.homeLoadAlgorithm != oldValue) || propertyEnabledStatusChanged) {
                                notifyPropertyChangeListeners(PROP_HOME_LOAD_ALGORITHM);
                            }
                        }
                    }
                } else if (property == PROP_USE_SERVERSIDE_STUBS) {
                    if ((this.useServersideStubs != null) || force) {
                        final Value<Boolean> oldValue = this.useServersideStubs;
                        final String val = (String) resource().binding( PROP_USE_SERVERSIDE_STUBS ).read();

                        this.useServersideStubs = new Value<Boolean>( this, PROP_USE_SERVERSIDE_STUBS, PROP_USE_SERVERSIDE_STUBS.encodeKeywords( val ) );
                        this.useServersideStubs.init();

                        final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_USE_SERVERSIDE_STUBS );

                        if (oldValue != null) {
                            if (this.useServersideStubs.equals(oldValue)) {
                                this.useServersideStubs = oldValue;
                            }

                            if ((this.useServersideStubs != oldValue) || propertyEnabledStatusChanged) {
                                notifyPropertyChangeListeners(PROP_USE_SERVERSIDE_STUBS);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object read(ModelProperty property) {
        // Generic read matches the refined property by identity against each constant and returns
        // the same cached Value the typed getter gives.
        property = property.refine(this);
        if (property == PROP_HOME_CALL_ROUTER_CLASS_NAME) {
            return getHomeCallRouterClassName();
        }
        if (property == PROP_HOME_IS_CLUSTERABLE) {
            return getHomeIsClusterable();
        }
        if (property == PROP_HOME_LOAD_ALGORITHM) {
            return getHomeLoadAlgorithm();
        }
        if (property == PROP_USE_SERVERSIDE_STUBS) {
            return getUseServersideStubs();
        }
        // Properties not declared here fall back to the superclass.
        return super.read(property);
    }

    @Override
    public void write(ValueProperty property, Object value) {
        property = (ValueProperty) property.refine(this);
        if (property == PROP_HOME_CALL_ROUTER_CLASS_NAME) {
            // Anything that is not a String, null included, goes to the typed setter. A null
            // therefore reaches the String setter as null and clears the value.
            if (!(value instanceof String)) {
                setHomeCallRouterClassName((JavaTypeName) value);
            } else {
                setHomeCallRouterClassName((String) value);
            }
            return;
        }
        if (property == PROP_HOME_IS_CLUSTERABLE) {
            if (!(value instanceof String)) {
                setHomeIsClusterable((Boolean) value);
            } else {
                setHomeIsClusterable((String) value);
            }
            return;
        }
        if (property == PROP_HOME_LOAD_ALGORITHM) {
            if (!(value instanceof String)) {
                setHomeLoadAlgorithm((LoadAlgorithm) value);
            } else {
                setHomeLoadAlgorithm((String) value);
            }
            return;
        }
        if (property == PROP_USE_SERVERSIDE_STUBS) {
            if (!(value instanceof String)) {
                setUseServersideStubs((Boolean) value);
            } else {
                setUseServersideStubs((String) value);
            }
            return;
        }
        super.write(property, value);
    }
}
