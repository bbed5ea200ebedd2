/*
 * Holds two boolean options of a model element, credential mapping and identity-based connection
 * pooling, each cached as a Value and read lazily from its own resource binding. Each option has a
 * String setter that normalizes and decodes the text, then writes it only when it differs from the
 * cached text. Each also has a Boolean setter that encodes through the serialization service and
 * delegates to the String setter. refreshProperty reloads one option per call, while read and
 * write route generic property access to these accessors, and access to the caches locks on the
 * model root.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcIdentityOptions;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Java API model class for the JDBC identity options element.
 */
@SuppressWarnings("all")
public final class JdbcIdentityOptions extends ModelElement implements IJdbcIdentityOptions {

    /**
     * Both caches start as null. The is-methods force the first load, and later refreshes that are
     * not forced touch only the options already loaded.
     */
    private Value<Boolean> credentialMappingEnabled;
    private Value<Boolean> identityBasedConnectionPoolingEnabled;

    public JdbcIdentityOptions(final IModelParticle parent, final ModelProperty parentProperty, final Resource resource) {
        super(TYPE, parent, parentProperty, resource);
    }

    public JdbcIdentityOptions(final Resource resource) {
        super(TYPE, null, null, resource);
    }

    @Override
    public Value<Boolean> isCredentialMappingEnabled() {
        // Synchronizing on the model's root object makes a refresh wait for another accessor's
        // read, compare and write sequence to finish.
        synchronized (root()) {
            if (this.credentialMappingEnabled == null) {
                refresh(PROP_CREDENTIAL_MAPPING_ENABLED, true);
            }

            return this.credentialMappingEnabled;
        }
    }

    @Override
    public void setCredentialMappingEnabled(String value) {
        synchronized (root()) {
            // Blank input is mapped to null first, so clearing the option and passing null take
            // the same path.
            if (value != null && value.equals("")) {
                value = null;
            }

            value = PROP_CREDENTIAL_MAPPING_ENABLED.decodeKeywords(value);
            // The forced refresh loads the cached Value if it is absent, so getText below always
            // has a loaded value to work on.
            refresh(PROP_CREDENTIAL_MAPPING_ENABLED, true);

            // The cached text is compared with the decoded input; equal text means no write to the
            // binding and no notification.
            if (!equal(this.credentialMappingEnabled.getText(false), value)) {
                resource().binding(PROP_CREDENTIAL_MAPPING_ENABLED).write(value);
                refresh(PROP_CREDENTIAL_MAPPING_ENABLED, false);
            }
        }
    }

    @Override
    public void setCredentialMappingEnabled(final Boolean value) {
        // A Boolean such as TRUE is encoded to text by ValueSerializationService and then takes
        // the String path; null stays null.
        setCredentialMappingEnabled(value != null ? ((ValueSerializationService) service(PROP_CREDENTIAL_MAPPING_ENABLED,
                ValueSerializationService.class)).encode(value) : null);
    }

    @Override
    public Value<Boolean> isIdentityBasedConnectionPoolingEnabled() {
        synchronized (root()) {
            if (this.identityBasedConnectionPoolingEnabled == null) {
                refresh(PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED, true);
            }

            return this.identityBasedConnectionPoolingEnabled;
        }
    }

    @Override
    public void setIdentityBasedConnectionPoolingEnabled(String value) {
        synchronized (root()) {
            if (value != null && value.equals("")) {
                value = null;
            }

            value = PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED.decodeKeywords(value);
            // The steps run in the same order as the other setter: decode, force-load, compare,
            // then write and refresh without force so that listeners are notified.
            refresh(PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED, true);

            if (!equal(this.identityBasedConnectionPoolingEnabled.getText(false), value)) {
                resource().binding(PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED).write(value);
                refresh(PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED, false);
            }
        }
    }

    @Override
    public void setIdentityBasedConnectionPoolingEnabled(final Boolean value) {
        setIdentityBasedConnectionPoolingEnabled(value != null ? ((ValueSerializationService) service(
                PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED, ValueSerializationService.class)).encode(value) : null);
    }

    @SuppressWarnings("unchecked")
    protected void refreshProperty(ModelProperty property, final boolean force) {
        synchronized (root()) {
            property = property.refine(this);

            if (property == PROP_CREDENTIAL_MAPPING_ENABLED) {
                if (this.credentialMappingEnabled != null || force) {
                    // The previous instance is kept so that an equal rebuild can be swapped back
                    // and the identity test alone decides whether to notify.
                    final Value<Boolean> oldValue = (Value<Boolean>) this.credentialMappingEnabled;
                    final String val = resource().binding(PROP_CREDENTIAL_MAPPING_ENABLED).read();

                    this.credentialMappingEnabled =
                            new Value<Boolean>(this, PROP_CREDENTIAL_MAPPING_ENABLED,
                                    PROP_CREDENTIAL_MAPPING_ENABLED.encodeKeywords(val));
                    this.credentialMappingEnabled.init();

                    // Enabled status is recomputed on every reload, so a change in enablement
                    // alone still notifies listeners.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_CREDENTIAL_MAPPING_ENABLED);

                    // A null old value means this is the first load, so no listeners are notified.
                    if (oldValue != null) {
                        if (this.credentialMappingEnabled.equals(oldValue)) {
                            this.credentialMappingEnabled = oldValue;
                        }

                        if (this.credentialMappingEnabled != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_CREDENTIAL_MAPPING_ENABLED);
                        }
                    }
                }
            } else if (property == PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED) {
                // The pooling option follows the same reload rule: a non-null cache or a forced
                // call triggers the rebuild.
                if (this.identityBasedConnectionPoolingEnabled != null || force) {
                    final Value<Boolean> oldValue = (Value<Boolean>) this.identityBasedConnectionPoolingEnabled;
                    final String val = resource().binding(PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED).read();

                    this.identityBasedConnectionPoolingEnabled =
                            new Value<Boolean>(this, PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED,
                                    PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED.encodeKeywords(val));
                    this.identityBasedConnectionPoolingEnabled.init();

                    final boolean propertyEnabledStatusChanged =
                            refreshPropertyEnabledStatus(PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED);

                    if (oldValue != null) {
                        if (this.identityBasedConnectionPoolingEnabled.equals(oldValue)) {
                            this.identityBasedConnectionPoolingEnabled = oldValue;
                        }

                        if (this.identityBasedConnectionPoolingEnabled != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED);
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object read(ModelProperty property) {
        property = property.refine(this);

        if (property == PROP_CREDENTIAL_MAPPING_ENABLED) {
            return isCredentialMappingEnabled();
        } else if (property == PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED) {
            return isIdentityBasedConnectionPoolingEnabled();
        } else {
            // Properties other than the two options fall through to ModelElement's own handling.
            return super.read(property);
        }
    }

    @Override
    public void write(ValueProperty property, final Object value) {
        property = (ValueProperty) property.refine(this);

        if (property == PROP_CREDENTIAL_MAPPING_ENABLED) {
            // Values that are not Strings, including null, are cast to Boolean and encoded. A
            // String such as "true" goes straight to the text setter.
            if (!(value instanceof String)) {
                setCredentialMappingEnabled((Boolean) value);
            } else {
                setCredentialMappingEnabled((String) value);
            }
        } else if (property == PROP_IDENTITY_BASED_CONNECTION_POOLING_ENABLED) {
            if (!(value instanceof String)) {
                setIdentityBasedConnectionPoolingEnabled((Boolean) value);
            } else {
                setIdentityBasedConnectionPoolingEnabled((String) value);
            }
        } else {
            super.write(property, value);
        }
    }
}
