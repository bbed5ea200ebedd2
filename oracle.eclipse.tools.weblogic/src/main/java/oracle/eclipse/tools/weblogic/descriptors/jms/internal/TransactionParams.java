/*
 * Backs the transaction timeout, a Long, and the XA flag, a Boolean, of a JMS element with text
 * stored through its resource binding and cached as Value objects. Each property has a string
 * setter that does the real work and a typed setter that serializes the value and calls the string
 * setter. Getters load lazily through refresh, and refreshProperty rebuilds the cache from the
 * binding and notifies listeners on a change. All cache access is synchronized on the model root,
 * and the generic write accepts either text or typed values.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.ITransactionParams;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Sapphire implementation for {@link ITransactionParams}: transaction timeout and XA enablement.
 */
@SuppressWarnings( "restriction" )

public final class TransactionParams extends ModelElement implements ITransactionParams {

    /**
     * Cached timeout, null until first loaded; it holds the stored text, which the Value parses as
     * a Long.
     */
    private Value<Long> transactionTimeout;
    private Value<Boolean> xaEnabled;

    public TransactionParams(final IModelParticle parent, final ModelProperty parentProperty, final Resource resource) {
        super(TYPE, parent, parentProperty, resource);
    }

    /**
     * Root form, with no parent element or parent property.
     */
    public TransactionParams(final Resource resource) {
        super(TYPE, null, null, resource);
    }

    @Override
    public Value<Long> getTransactionTimeout() {
        synchronized (root()) {
            if (this.transactionTimeout == null) {
                refresh(PROP_TRANSACTION_TIMEOUT, true);
            }

            return this.transactionTimeout;
        }
    }

    @Override
    public void setTransactionTimeout(final String value) {
        synchronized (root()) {
            String newValue = value;
            // An empty string is treated as null, so a blank entry clears the stored timeout.
            if (newValue != null && newValue.equals("")) {
                newValue = null;
            }

            newValue = PROP_TRANSACTION_TIMEOUT.decodeKeywords(newValue);

            // Loads the cache before the comparison, since the field is still null if the getter
            // was never called.
            refresh(PROP_TRANSACTION_TIMEOUT, true);

            // Writes only when the text really differs, then reloads the non-null cache so
            // listeners are told.
            if (!equal(this.transactionTimeout.getText(false), newValue)) {
                resource().binding(PROP_TRANSACTION_TIMEOUT).write(newValue);
                refresh(PROP_TRANSACTION_TIMEOUT, false);
            }
        }
    }

    @Override
    public void setTransactionTimeout(final Long value) {
        // Turns the number into text with the property's serialization service and reuses the
        // string setter, so both paths share the empty-to-null rule and the change check; null
        // clears the value.
        setTransactionTimeout(value == null ? (String) null : service(PROP_TRANSACTION_TIMEOUT,
            ValueSerializationService.class).encode(value));
    }

    @Override
    public Value<Boolean> getXaEnabled() {
        synchronized (root()) {
            if (this.xaEnabled == null) {
                refresh(PROP_XA_ENABLED, true);
            }

            return this.xaEnabled;
        }
    }

    @Override
    public void setXaEnabled(final String value) {
        synchronized (root()) {
            String newValue = value;
            if (newValue != null && newValue.equals("")) {
                newValue = null;
            }

            newValue = PROP_XA_ENABLED.decodeKeywords(newValue);

            refresh(PROP_XA_ENABLED, true);

            if (!equal(this.xaEnabled.getText(false), newValue)) {
                resource().binding(PROP_XA_ENABLED).write(newValue);
                refresh(PROP_XA_ENABLED, false);
            }
        }
    }

    @Override
    public void setXaEnabled(final Boolean value) {
        // Same path as the typed timeout setter: Boolean to text through the serialization
        // service, null to a cleared value.
        setXaEnabled(value == null ? (String) null : service(PROP_XA_ENABLED, ValueSerializationService.class).encode(
            value));
    }

    protected void refreshProperty(ModelProperty property, final boolean notify) {
        synchronized (root()) {
            // Refining to this element lets the identity comparisons below match the property
            // constants.
            property = property.refine(this);

            if (property == PROP_TRANSACTION_TIMEOUT) {
                // Skips a property that was never loaded unless forced, because there is no cache
                // to rebuild.
                if (this.transactionTimeout != null || notify) {
                    final Value<Long> oldValue = this.transactionTimeout;

                    final String val = resource().binding(PROP_TRANSACTION_TIMEOUT).read();
                    this.transactionTimeout =
                        new Value<Long>(this, PROP_TRANSACTION_TIMEOUT, PROP_TRANSACTION_TIMEOUT.encodeKeywords(val));
                    this.transactionTimeout.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_TRANSACTION_TIMEOUT);

                    if (oldValue != null) {
                        // An equal reload keeps the old instance, so holders of it stay current.
                        if (this.transactionTimeout.equals(oldValue)) {
                            this.transactionTimeout = oldValue;
                        }

                        // Notifies on a change in either the value or whether the property is
                        // enabled; for example, the same timeout text on a newly disabled property
                        // still notifies, while the first load never does.
                        if (this.transactionTimeout != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_TRANSACTION_TIMEOUT);
                        }
                    }
                }
            }
            else if (property == PROP_XA_ENABLED) {
                if (this.xaEnabled != null || notify) {
                    final Value<Boolean> oldValue = this.xaEnabled;

                    final String val = resource().binding(PROP_XA_ENABLED).read();
                    this.xaEnabled = new Value<Boolean>(this, PROP_XA_ENABLED, PROP_XA_ENABLED.encodeKeywords(val));
                    this.xaEnabled.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_XA_ENABLED);

                    if (oldValue != null) {
                        if (this.xaEnabled.equals(oldValue)) {
                            this.xaEnabled = oldValue;
                        }

                        if (this.xaEnabled != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_XA_ENABLED);
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object read(ModelProperty property) {
        property = property.refine(this);

        if (property == PROP_TRANSACTION_TIMEOUT) {
            return getTransactionTimeout();
        }
        else if (property == PROP_XA_ENABLED) {
            return getXaEnabled();
        }
        else {
            return super.read(property);
        }
    }

    @Override
    public void write(ValueProperty property, final Object value) {
        property = (ValueProperty) property.refine(this);

        if (property == PROP_TRANSACTION_TIMEOUT) {
            // Anything that is not a String, including null, goes to the typed setter; null
            // arrives as a cleared value, and any other type fails the cast.
            if (!(value instanceof String)) {
                setTransactionTimeout((Long) value);
            }
            else {
                setTransactionTimeout((String) value);
            }
        }
        else if (property == PROP_XA_ENABLED) {
            if (!(value instanceof String)) {
                setXaEnabled((Boolean) value);
            }
            else {
                setXaEnabled((String) value);
            }
        }
        else {
            super.write(property, value);
        }
    }

}
