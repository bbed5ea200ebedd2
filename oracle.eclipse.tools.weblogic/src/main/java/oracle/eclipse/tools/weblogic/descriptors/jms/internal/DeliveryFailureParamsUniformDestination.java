/*
 * Keeps four properties of one model element in step with a Resource: three text-backed values and
 * one list of child elements, each reached through its own binding. A value field stays null until
 * a getter forces a refresh; refreshProperty then reads the binding text and wraps it in a fresh
 * Value. Setters normalise the text, force a refresh, compare with the current text, and write and
 * refresh again only when it differs. Every access holds the root element's monitor. read and
 * write route a generic property to the typed getter or setter and fall back to the superclass.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.ExpirationPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDeliveryFailureParamsUniformDestination;
import oracle.eclipse.tools.weblogic.descriptors.jms.IMessageLoggingFormatPart;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ListBindingImpl;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Any property not matched in read, write or refreshProperty falls through to the ModelElement
 * superclass.
 */
public final class DeliveryFailureParamsUniformDestination extends ModelElement implements IDeliveryFailureParamsUniformDestination
{
    /**
     * Cached values; null means the property has not been loaded, and only a forced refresh fills
     * the field the first time.
     */
    private Value<String> errorDestination;
    /**
     * Child list, created once on the first forced refresh and afterwards refreshed in place
     * rather than replaced.
     */
    private ModelElementList<IMessageLoggingFormatPart> expirationLoggingPolicy;
    private Value<ExpirationPolicy> expirationPolicy;
    private Value<Integer> redeliveryLimit;

    public DeliveryFailureParamsUniformDestination(final IModelParticle parent, final ModelProperty parentProperty, final Resource resource)
    {
        super(TYPE, parent, parentProperty, resource);
    }

    public DeliveryFailureParamsUniformDestination(final Resource resource)
    {
        // Builds an element with no parent and no parent property, resting only on the given
        // resource.
        super(TYPE, null, null, resource);
    }

    public Value<String> getErrorDestination()
    {
        // Locking on root() serialises access across the whole element tree, not just this
        // element.
        synchronized (root())
        {
            // Lazy load: the first call forces a refresh so refreshProperty reads the binding and
            // creates the Value.
            if(this.errorDestination == null)
            {
                refresh(PROP_ERROR_DESTINATION, true);
            }
            return this.errorDestination;
        }
    }

    public void setErrorDestination(String value)
    {
        synchronized (root())
        {
            // An empty string counts as unset, so setting "" clears the stored value just as null
            // does.
            if (value != null && value.equals(""))
            {
               value = null;
            }

            // Keyword decoding runs before the comparison, so the equality test and the write both
            // use the decoded text.
            value = PROP_ERROR_DESTINATION.decodeKeywords(value);

            // The forced refresh loads the field if it is still null, which the getText call below
            // needs, and brings it up to date with the resource before comparing.
            refresh(PROP_ERROR_DESTINATION, true);

            // Writes only on a real change; for example, setting "" when nothing is stored becomes
            // null, matches the current null text, and leaves the resource and listeners
            // untouched.
            if (!equal(this.errorDestination.getText(false), value))
            {
                resource().binding(PROP_ERROR_DESTINATION).write(value);

                // An unforced refresh rereads what was just written, swaps in the new Value and
                // notifies listeners.
                refresh(PROP_ERROR_DESTINATION, false);
            }
        }
    }

    public ModelElementList<IMessageLoggingFormatPart> getExpirationLoggingPolicy()
    {
        synchronized (root())
        {
            if(this.expirationLoggingPolicy == null)
            {
                refresh(PROP_EXPIRATION_LOGGING_POLICY, true);
            }
            return this.expirationLoggingPolicy;
        }
    }

    public Value<ExpirationPolicy> getExpirationPolicy()
    {
        synchronized (root())
        {
            if(this.expirationPolicy == null)
            {
                refresh(PROP_EXPIRATION_POLICY, true);
            }
            return this.expirationPolicy;
        }
    }

    /**
     * Same normalise, compare and write sequence as the error destination setter, applied to the
     * policy's text form.
     */
    public void setExpirationPolicy(String value)
    {
        synchronized (root())
        {
            if (value != null && value.equals(""))
            {
               value = null;
            }

            value = PROP_EXPIRATION_POLICY.decodeKeywords(value);

            refresh(PROP_EXPIRATION_POLICY, true);

            if (!equal(this.expirationPolicy.getText(false), value))
            {
                resource().binding(PROP_EXPIRATION_POLICY).write(value);

                refresh(PROP_EXPIRATION_POLICY, false);
            }
        }
    }

    public void setExpirationPolicy(ExpirationPolicy value)
    {
        // Encodes the enum to text through the property's serialization service; null skips
        // encoding and clears the value.
        setExpirationPolicy(value != null ? service(PROP_EXPIRATION_POLICY, ValueSerializationService.class).encode(value) : null);
    }

    public Value<Integer> getRedeliveryLimit()
    {
        synchronized (root())
        {
            if(this.redeliveryLimit == null)
            {
                refresh(PROP_REDELIVERY_LIMIT, true);
            }
            return this.redeliveryLimit;
        }
    }

    /**
     * Raw text is written without parsing, so text that is not a number still reaches the resource
     * as given.
     */
    public void setRedeliveryLimit(String value)
    {
        synchronized (root())
        {
            if (value != null && value.equals(""))
            {
               value = null;
            }

            value = PROP_REDELIVERY_LIMIT.decodeKeywords(value);

            refresh(PROP_REDELIVERY_LIMIT, true);

            if (!equal(this.redeliveryLimit.getText(false), value))
            {
                resource().binding(PROP_REDELIVERY_LIMIT).write(value);

                refresh(PROP_REDELIVERY_LIMIT, false);
            }
        }
    }

    public void setRedeliveryLimit(Integer value)
    {
        // Null clears the limit; otherwise the Integer is turned into text by the property's
        // serialization service.
        setRedeliveryLimit(value != null ? service(PROP_REDELIVERY_LIMIT, ValueSerializationService.class).encode(value) : null);
    }

    @Override
    protected void refreshProperty(ModelProperty property, boolean force)
    {
        synchronized (root())
        {
            // The identity checks below compare against the refined property, not the one passed
            // in.
            property = property.refine(this);

            if (property == PROP_ERROR_DESTINATION)
            {
                // An unloaded value is built only when forced, so unforced refreshes of an
                // untouched property do nothing and loading stays lazy.
                if (this.errorDestination != null || force)
                {
                    final Value<String> oldValue = this.errorDestination;
                    // Reads the raw text from the resource and applies keyword encoding before
                    // wrapping it in a new Value.
                    final String val = resource().binding(PROP_ERROR_DESTINATION).read();
                    this.errorDestination = new Value<String>(this, PROP_ERROR_DESTINATION, PROP_ERROR_DESTINATION.encodeKeywords(val));
                    this.errorDestination.init();

                    // Enablement is recomputed on every refresh, because a change there must
                    // notify listeners even when the text is unchanged.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ERROR_DESTINATION);

                    // No notification on first load, since there is no earlier value to differ
                    // from.
                    if (oldValue != null)
                    {
                        // An equal new Value is dropped in favour of the old instance, so the
                        // identity test below reads as unchanged; rereading the same destination
                        // text keeps the original object and notifies only if enablement flipped.
                        if (this.errorDestination.equals(oldValue))
                        {
                            this.errorDestination = oldValue;
                        }

                        if (this.errorDestination != oldValue || propertyEnabledStatusChanged)
                        {
                            notifyPropertyChangeListeners(PROP_ERROR_DESTINATION);
                        }
                    }
                }
            }
            else if (property == PROP_EXPIRATION_LOGGING_POLICY)
            {
                // The list is created only once and bound to the resource's list binding; later
                // refreshes update that same list.
                if (this.expirationLoggingPolicy == null)
                {
                    if (force)
                    {
                        this.expirationLoggingPolicy = new ModelElementList<IMessageLoggingFormatPart>(this, PROP_EXPIRATION_LOGGING_POLICY);
                        final ListBindingImpl binding = resource().binding(PROP_EXPIRATION_LOGGING_POLICY);
                        this.expirationLoggingPolicy.init(binding);
                        refreshPropertyEnabledStatus(PROP_EXPIRATION_LOGGING_POLICY);
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_EXPIRATION_LOGGING_POLICY);
                    // The list's own refresh reports whether it already notified, so enablement
                    // changes trigger at most one extra notification.
                    final boolean notified = this.expirationLoggingPolicy.refresh();

                    if (!notified && propertyEnabledStatusChanged)
                    {
                        notifyPropertyChangeListeners(PROP_EXPIRATION_LOGGING_POLICY);
                    }
                }
            }
            else if (property == PROP_EXPIRATION_POLICY)
            {
                // Same lazy rebuild, equality reuse and notification rules as the error
                // destination branch.
                if (this.expirationPolicy != null || force)
                {
                    final Value<ExpirationPolicy> oldValue = this.expirationPolicy;
                    final String val = resource().binding(PROP_EXPIRATION_POLICY).read();
                    this.expirationPolicy = new Value<ExpirationPolicy>(this, PROP_EXPIRATION_POLICY, PROP_EXPIRATION_POLICY.encodeKeywords(val));
                    this.expirationPolicy.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_EXPIRATION_POLICY);

                    if (oldValue != null)
                    {
                        if (this.expirationPolicy.equals(oldValue))
                        {
                            this.expirationPolicy = oldValue;
                        }

                        if (this.expirationPolicy != oldValue || propertyEnabledStatusChanged)
                        {
                            notifyPropertyChangeListeners(PROP_EXPIRATION_POLICY);
                        }
                    }
                }
            }
            else if (property == PROP_REDELIVERY_LIMIT)
            {
                // Same rules again for the redelivery limit field and its binding.
                if (this.redeliveryLimit != null || force)
                {
                    final Value<Integer> oldValue = this.redeliveryLimit;
                    final String val = resource().binding(PROP_REDELIVERY_LIMIT).read();
                    this.redeliveryLimit = new Value<Integer>(this, PROP_REDELIVERY_LIMIT, PROP_REDELIVERY_LIMIT.encodeKeywords(val));
                    this.redeliveryLimit.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_REDELIVERY_LIMIT);

                    if (oldValue != null)
                    {
                        if (this.redeliveryLimit.equals(oldValue))
                        {
                            this.redeliveryLimit = oldValue;
                        }

                        if (this.redeliveryLimit != oldValue || propertyEnabledStatusChanged)
                        {
                            notifyPropertyChangeListeners(PROP_REDELIVERY_LIMIT);
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches a generic read to the typed getter, so generic reads also trigger lazy loading.
     */
    public Object read(ModelProperty property)
    {
        property = property.refine(this);

        if (property == PROP_ERROR_DESTINATION)
        {
            return getErrorDestination();
        }
        else if (property == PROP_EXPIRATION_LOGGING_POLICY)
        {
            return getExpirationLoggingPolicy();
        }
        else if (property == PROP_EXPIRATION_POLICY)
        {
            return getExpirationPolicy();
        }
        else if (property == PROP_REDELIVERY_LIMIT)
        {
            return getRedeliveryLimit();
        }
        else
        {
            return super.read(property);
        }
    }

    /**
     * String values take the text setter; any other object is cast to the property's type, so a
     * value of another type throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public void write(ValueProperty property, Object value)
    {
        property = (ValueProperty) property.refine(this);

        if (property == PROP_ERROR_DESTINATION)
        {
            // The error destination has only a text setter, so the value is always cast to String.
            setErrorDestination((String) value);
        }
        else if (property == PROP_EXPIRATION_POLICY)
        {
            if(!(value instanceof String))
            {
                setExpirationPolicy((ExpirationPolicy)value);
            }
            else
            {
                setExpirationPolicy((String)value);
            }
        }
        else if (property == PROP_REDELIVERY_LIMIT)
        {
            if(!(value instanceof String))
            {
                setRedeliveryLimit((Integer)value);
            }
            else
            {
                setRedeliveryLimit((String)value);
            }
        }
        else
        {
            super.write(property, value);
        }
    }
}
