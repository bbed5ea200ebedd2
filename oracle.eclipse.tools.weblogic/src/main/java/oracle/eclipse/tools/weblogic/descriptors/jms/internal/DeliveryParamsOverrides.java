/*
 * Keeps five value properties of one model element in step with a Resource, each stored as text
 * and reached through its own binding. Getters load lazily: a null field triggers a forced
 * refresh, and refreshProperty reads the binding, applies keyword encoding and wraps the text in a
 * Value. Setters treat "" as null, decode keywords and force a refresh. They write and refresh
 * again only when the text differs, and that second refresh fires change notifications. Typed
 * setters encode through the property's ValueSerializationService and feed the text setters, while
 * read and write dispatch generic access here under the root element's monitor.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.DeliveryMode;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDeliveryParamsOverrides;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class DeliveryParamsOverrides extends ModelElement implements IDeliveryParamsOverrides
{
    /**
     * Cached values, null until first loaded; after that, each refresh swaps in a new Value only
     * when the text differs.
     */
    private Value<DeliveryMode> deliveryMode;
    private Value<Integer> priority;
    private Value<Long> redeliveryDelay;
    private Value<String> timeToDeliver;
    private Value<Long> timeToLive;

    /**
     * Constructor for an element nested under parent through parentProperty; the Resource-only
     * constructor passes null for both.
     */
    public DeliveryParamsOverrides(final IModelParticle parent, final ModelProperty parentProperty, final Resource resource)
    {
        super(TYPE, parent, parentProperty, resource);
    }

    public DeliveryParamsOverrides(final Resource resource)
    {
        super(TYPE, null, null, resource);
    }

    public Value<DeliveryMode> getDeliveryMode()
    {
        // Synchronising on root() makes every element in the same tree share this lock, covering
        // the setters' read, compare and write sequence too.
        synchronized (root())
        {
            // First access forces a refresh so that refreshProperty creates the Value from the
            // binding.
            if(this.deliveryMode == null)
            {
                refresh(PROP_DELIVERY_MODE, true);
            }
            return this.deliveryMode;
        }
    }

    public void setDeliveryMode(String value)
    {
        synchronized (root())
        {
            // An empty string is treated as unset, so "" and null both clear the stored delivery
            // mode.
            if (value != null && value.equals(""))
            {
               value = null;
            }

            // Keyword decoding happens before the comparison, so the equality test and the write
            // see the same decoded text.
            value = PROP_DELIVERY_MODE.decodeKeywords(value);

            // Forcing the refresh guarantees the field is non-null for getText below and reflects
            // the resource's current text.
            refresh(PROP_DELIVERY_MODE, true);

            // Skips the write when nothing changes; setting null while nothing is stored compares
            // equal and writes nothing.
            if (!equal(this.deliveryMode.getText(false), value))
            {
                resource().binding(PROP_DELIVERY_MODE).write(value);

                // Rereads the written text without forcing, which replaces the Value and notifies
                // listeners.
                refresh(PROP_DELIVERY_MODE, false);
            }
        }
    }

    public void setDeliveryMode(DeliveryMode value)
    {
        // Null clears the mode; otherwise the enum is converted to text by the property's
        // serialization service.
        setDeliveryMode(value != null ? service(PROP_DELIVERY_MODE, ValueSerializationService.class).encode(value) : null);
    }

    public Value<Integer> getPriority()
    {
        synchronized (root())
        {
            if(this.priority == null)
            {
                refresh(PROP_PRIORITY, true);
            }
            return this.priority;
        }
    }

    /**
     * Raw text is written without parsing, so non-numeric text still reaches the resource; the
     * Integer overload goes through the serialization service instead.
     */
    public void setPriority(String value)
    {
        synchronized (root())
        {
            if (value != null && value.equals(""))
            {
               value = null;
            }

            value = PROP_PRIORITY.decodeKeywords(value);

            refresh(PROP_PRIORITY, true);

            if (!equal(this.priority.getText(false), value))
            {
                resource().binding(PROP_PRIORITY).write(value);

                refresh(PROP_PRIORITY, false);
            }
        }
    }

    public void setPriority(Integer value)
    {
        // Null clears the priority; otherwise the Integer becomes text through the property's
        // serialization service.
        setPriority(value != null ? service(PROP_PRIORITY, ValueSerializationService.class).encode(value) : null);
    }

    public Value<Long> getRedeliveryDelay()
    {
        synchronized (root())
        {
            if(this.redeliveryDelay == null)
            {
                refresh(PROP_REDELIVERY_DELAY, true);
            }
            return this.redeliveryDelay;
        }
    }

    /**
     * Same normalise, compare and write sequence as the delivery mode setter, for the redelivery
     * delay binding.
     */
    public void setRedeliveryDelay(String value)
    {
        synchronized (root())
        {
            if (value != null && value.equals(""))
            {
               value = null;
            }

            value = PROP_REDELIVERY_DELAY.decodeKeywords(value);

            refresh(PROP_REDELIVERY_DELAY, true);

            if (!equal(this.redeliveryDelay.getText(false), value))
            {
                resource().binding(PROP_REDELIVERY_DELAY).write(value);

                refresh(PROP_REDELIVERY_DELAY, false);
            }
        }
    }

    public void setRedeliveryDelay(Long value)
    {
        // Null clears the delay; otherwise the Long is encoded to text by the serialization
        // service.
        setRedeliveryDelay(value != null ? service(PROP_REDELIVERY_DELAY, ValueSerializationService.class).encode(value) : null);
    }

    public Value<String> getTimeToDeliver()
    {
        synchronized (root())
        {
            if(this.timeToDeliver == null)
            {
                refresh(PROP_TIME_TO_DELIVER, true);
            }
            return this.timeToDeliver;
        }
    }

    /**
     * Time to deliver is text-typed, so this is its only setter and no serialization step applies.
     */
    public void setTimeToDeliver(String value)
    {
        synchronized (root())
        {
            if (value != null && value.equals(""))
            {
               value = null;
            }

            value = PROP_TIME_TO_DELIVER.decodeKeywords(value);

            refresh(PROP_TIME_TO_DELIVER, true);

            if (!equal(this.timeToDeliver.getText(false), value))
            {
                resource().binding(PROP_TIME_TO_DELIVER).write(value);

                refresh(PROP_TIME_TO_DELIVER, false);
            }
        }
    }

    public Value<Long> getTimeToLive()
    {
        synchronized (root())
        {
            if(this.timeToLive == null)
            {
                refresh(PROP_TIME_TO_LIVE, true);
            }
            return this.timeToLive;
        }
    }

    /**
     * Same sequence for time to live; like the others, unparsed text is written as given.
     */
    public void setTimeToLive(String value)
    {
        synchronized (root())
        {
            if (value != null && value.equals(""))
            {
               value = null;
            }

            value = PROP_TIME_TO_LIVE.decodeKeywords(value);

            refresh(PROP_TIME_TO_LIVE, true);

            if (!equal(this.timeToLive.getText(false), value))
            {
                resource().binding(PROP_TIME_TO_LIVE).write(value);

                refresh(PROP_TIME_TO_LIVE, false);
            }
        }
    }

    public void setTimeToLive(Long value)
    {
        // Null clears time to live; otherwise the Long is encoded to text by the serialization
        // service.
        setTimeToLive(value != null ? service(PROP_TIME_TO_LIVE, ValueSerializationService.class).encode(value) : null);
    }

    @Override
    protected void refreshProperty(ModelProperty property, boolean force)
    {
        synchronized (root())
        {
            // The identity checks below must use the refined property rather than the argument.
            property = property.refine(this);

            if (property == PROP_DELIVERY_MODE)
            {
                // Loading stays lazy: an unloaded field is built only on a forced refresh, and
                // unforced refreshes of an untouched property are no-ops.
                if (this.deliveryMode != null || force)
                {
                    final Value<DeliveryMode> oldValue = this.deliveryMode;
                    // Raw resource text gets keyword encoding before it is wrapped, mirroring the
                    // decoding done in the setter.
                    final String val = resource().binding(PROP_DELIVERY_MODE).read();
                    this.deliveryMode = new Value<DeliveryMode>(this, PROP_DELIVERY_MODE, PROP_DELIVERY_MODE.encodeKeywords(val));
                    this.deliveryMode.init();

                    // Enablement is recomputed on every refresh so a change in it can notify
                    // listeners even when the text is the same.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DELIVERY_MODE);

                    // The first load never notifies, as there is no previous value to compare.
                    if (oldValue != null)
                    {
                        // An equal new Value is discarded in favour of the old one; if the binding
                        // still reads the same delivery mode text, the old instance survives and
                        // listeners hear nothing unless enablement changed.
                        if (this.deliveryMode.equals(oldValue))
                        {
                            this.deliveryMode = oldValue;
                        }

                        if (this.deliveryMode != oldValue || propertyEnabledStatusChanged)
                        {
                            notifyPropertyChangeListeners(PROP_DELIVERY_MODE);
                        }
                    }
                }
            }
            else if (property == PROP_PRIORITY)
            {
                // Each remaining branch repeats the delivery mode logic for its own field and
                // binding.
                if (this.priority != null || force)
                {
                    final Value<Integer> oldValue = this.priority;
                    final String val = resource().binding(PROP_PRIORITY).read();
                    this.priority = new Value<Integer>(this, PROP_PRIORITY, PROP_PRIORITY.encodeKeywords(val));
                    this.priority.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PRIORITY);

                    if (oldValue != null)
                    {
                        if (this.priority.equals(oldValue))
                        {
                            this.priority = oldValue;
                        }

                        if (this.priority != oldValue || propertyEnabledStatusChanged)
                        {
                            notifyPropertyChangeListeners(PROP_PRIORITY);
                        }
                    }
                }
            }
            else if (property == PROP_REDELIVERY_DELAY)
            {
                if (this.redeliveryDelay != null || force)
                {
                    final Value<Long> oldValue = this.redeliveryDelay;
                    final String val = resource().binding(PROP_REDELIVERY_DELAY).read();
                    this.redeliveryDelay = new Value<Long>(this, PROP_REDELIVERY_DELAY, PROP_REDELIVERY_DELAY.encodeKeywords(val));
                    this.redeliveryDelay.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_REDELIVERY_DELAY);

                    if (oldValue != null)
                    {
                        if (this.redeliveryDelay.equals(oldValue))
                        {
                            this.redeliveryDelay = oldValue;
                        }

                        if (this.redeliveryDelay != oldValue || propertyEnabledStatusChanged)
                        {
                            notifyPropertyChangeListeners(PROP_REDELIVERY_DELAY);
                        }
                    }
                }
            }
            else if (property == PROP_TIME_TO_DELIVER)
            {
                // Identical handling for time to deliver, whose Value holds plain text rather than
                // a converted type.
                if (this.timeToDeliver != null || force)
                {
                    final Value<String> oldValue = this.timeToDeliver;
                    final String val = resource().binding(PROP_TIME_TO_DELIVER).read();
                    this.timeToDeliver = new Value<String>(this, PROP_TIME_TO_DELIVER, PROP_TIME_TO_DELIVER.encodeKeywords(val));
                    this.timeToDeliver.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_TIME_TO_DELIVER);

                    if (oldValue != null)
                    {
                        if (this.timeToDeliver.equals(oldValue))
                        {
                            this.timeToDeliver = oldValue;
                        }

                        if (this.timeToDeliver != oldValue || propertyEnabledStatusChanged)
                        {
                            notifyPropertyChangeListeners(PROP_TIME_TO_DELIVER);
                        }
                    }
                }
            }
            else if (property == PROP_TIME_TO_LIVE)
            {
                if (this.timeToLive != null || force)
                {
                    final Value<Long> oldValue = this.timeToLive;
                    final String val = resource().binding(PROP_TIME_TO_LIVE).read();
                    this.timeToLive = new Value<Long>(this, PROP_TIME_TO_LIVE, PROP_TIME_TO_LIVE.encodeKeywords(val));
                    this.timeToLive.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_TIME_TO_LIVE);

                    if (oldValue != null)
                    {
                        if (this.timeToLive.equals(oldValue))
                        {
                            this.timeToLive = oldValue;
                        }

                        if (this.timeToLive != oldValue || propertyEnabledStatusChanged)
                        {
                            notifyPropertyChangeListeners(PROP_TIME_TO_LIVE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes a generic read through the typed getters so lazy loading also applies; other
     * properties go to the superclass.
     */
    public Object read(ModelProperty property)
    {
        property = property.refine(this);

        if (property == PROP_DELIVERY_MODE)
        {
            return getDeliveryMode();
        }
        else if (property == PROP_PRIORITY)
        {
            return getPriority();
        }
        else if (property == PROP_REDELIVERY_DELAY)
        {
            return getRedeliveryDelay();
        }
        else if (property == PROP_TIME_TO_DELIVER)
        {
            return getTimeToDeliver();
        }
        else if (property == PROP_TIME_TO_LIVE)
        {
            return getTimeToLive();
        }
        else
        {
            return super.read(property);
        }
    }

    /**
     * Text values go to the String setters and other objects are cast to the property's type, so a
     * value of any other type throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public void write(ValueProperty property, Object value)
    {
        property = (ValueProperty) property.refine(this);

        if (property == PROP_DELIVERY_MODE)
        {
            if(!(value instanceof String))
            {
                setDeliveryMode((DeliveryMode)value);
            }
            else
            {
                setDeliveryMode((String)value);
            }
        }
        else if (property == PROP_PRIORITY)
        {
            if(!(value instanceof String))
            {
                setPriority((Integer)value);
            }
            else
            {
                setPriority((String)value);
            }
        }
        else if (property == PROP_REDELIVERY_DELAY)
        {
            if(!(value instanceof String))
            {
                setRedeliveryDelay((Long)value);
            }
            else
            {
                setRedeliveryDelay((String)value);
            }
        }
        else if (property == PROP_TIME_TO_DELIVER)
        {
            // Cast straight to String, since time to deliver has no typed setter.
            setTimeToDeliver((String) value);
        }
        else if (property == PROP_TIME_TO_LIVE)
        {
            if(!(value instanceof String))
            {
                setTimeToLive((Long)value);
            }
            else
            {
                setTimeToLive((String)value);
            }
        }
        else
        {
            // Properties not declared on this element are left to the superclass.
            super.write(property, value);
        }
    }
}
