/*
 * Keeps five delivery settings (delivery mode, priority, redelivery delay, time to deliver, time
 * to live) as lazily cached Value objects that are read from and written back through the
 * element's resource bindings. Each getter builds its Value on first use by forcing
 * refreshProperty, which reads the bound text, wraps it, and keeps the previous instance when
 * nothing changed, so listeners hear only real changes. Each string setter normalizes its input,
 * refreshes, and writes to the binding only when the text differs, then refreshes again to rebuild
 * the cache and notify. Typed setters serialize their argument and delegate to the string setters,
 * and the generic read and write route each property to these accessors under the root element's
 * lock.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.DeliveryMode;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDeliveryParamsOverridesTemplate;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class DeliveryParamsOverridesTemplate extends ModelElement implements IDeliveryParamsOverridesTemplate {

    /**
     * One cached Value per property; a null field means that property has not been loaded yet, and
     * refreshProperty is the only place these fields are assigned.
     */
    private Value<DeliveryMode> deliveryMode;
    private Value<Integer> priority;
    private Value<Long> redeliveryDelay;
    private Value<String> timeToDeliver;
    private Value<Long> timeToLive;
    
    /**
     * Creates an element nested under a parent through the given property; both are passed to
     * ModelElement together with TYPE.
     */
    public DeliveryParamsOverridesTemplate(final IModelParticle parent, final ModelProperty parentProperty, final Resource resource) {
        super(TYPE, parent, parentProperty, resource);
    }
    
    /**
     * Creates a top-level element with no parent or parent property, backed directly by the given
     * resource.
     */
    public DeliveryParamsOverridesTemplate(final Resource resource) {
        super(TYPE, null, null, resource);
    }
    
    /**
     * Loads the Value on the first call with a forced refresh; later calls return the same
     * instance until a refresh finds a different value, so callers can detect change by comparing
     * instances.
     */
    public Value<DeliveryMode> getDeliveryMode() {
        // Locking on the root rather than on this element serializes access with every other
        // element of the same tree that locks the same root, as the setters and refreshProperty
        // here also do.
        synchronized(root()) {
            if(this.deliveryMode == null) {
                refresh(PROP_DELIVERY_MODE, true);
            }
            return this.deliveryMode;
        }
    }
    
    /**
     * Writes the delivery mode as text; null or an empty string clears it. Example: if the stored
     * text already equals the decoded input, the binding is left untouched and no listener fires.
     */
    public void setDeliveryMode(String value) {
        synchronized(root())
        {
            // An empty string is treated like null, so both reach the comparison and the binding
            // as null.
            if(value != null && value.equals("")) 
            {
                value = null;
            }
            // Keyword decoding runs before the comparison, so the check below tests the same
            // decoded text that would be written.
            value = PROP_DELIVERY_MODE.decodeKeywords(value);
            // The forced refresh makes sure the cached field exists and matches the binding, since
            // the next line dereferences it.
            refresh(PROP_DELIVERY_MODE, true);
            // Skipping equal text avoids a redundant write and the change notification that would
            // follow it.
            if(!equal(deliveryMode.getText(false), value)) 
            {
                resource().binding(PROP_DELIVERY_MODE).write(value);
                // The field is non-null by now, so an unforced refresh is enough to rebuild it
                // from the new text and notify listeners.
                refresh(PROP_DELIVERY_MODE, false);
            }
        }
    }
    
    /**
     * Serializes the enum through the property's ValueSerializationService and hands the text to
     * the string setter; null skips serialization and clears the value. The service lookup happens
     * before the lock is taken inside the delegated call.
     */
    public void setDeliveryMode(DeliveryMode value) {
        setDeliveryMode(value != null ? ((ValueSerializationService)service(PROP_DELIVERY_MODE, ValueSerializationService.class)).encode(value) : null);
    }
    
    public Value<Integer> getPriority() {
        synchronized(root()) {
            if(this.priority == null) {
                refresh(PROP_PRIORITY, true);
            }
            return this.priority;
        }
    }
    
    public void setPriority(String value) {
        synchronized(root())
        {
            if(value != null && value.equals("")) 
            {
                value = null;
            }
            value = PROP_PRIORITY.decodeKeywords(value);
            refresh(PROP_PRIORITY, true);
            if(!equal(priority.getText(false), value)) 
            {
                resource().binding(PROP_PRIORITY).write(value);
                refresh(PROP_PRIORITY, false);
            }
        }
    }
    
    /**
     * Example: setPriority(null) passes null straight through, and the string setter writes it
     * only if the current text differs from null.
     */
    public void setPriority(Integer value) {
        setPriority(value != null ? ((ValueSerializationService)service(PROP_PRIORITY, ValueSerializationService.class)).encode(value) : null);
    }
    
    public Value<Long> getRedeliveryDelay() {
        synchronized(root()) {
            if(this.redeliveryDelay == null) {
                refresh(PROP_REDELIVERY_DELAY, true);
            }
            return this.redeliveryDelay;
        }
    }
    
    public void setRedeliveryDelay(String value) {
        synchronized(root())
        {
            if(value != null && value.equals("")) 
            {
                value = null;
            }
            value = PROP_REDELIVERY_DELAY.decodeKeywords(value);
            refresh(PROP_REDELIVERY_DELAY, true);
            if(!equal(redeliveryDelay.getText(false), value)) 
            {
                resource().binding(PROP_REDELIVERY_DELAY).write(value);
                refresh(PROP_REDELIVERY_DELAY, false);
            }
        }
    }
    
    public void setRedeliveryDelay(Long value) {
        setRedeliveryDelay(value != null ? ((ValueSerializationService)service(PROP_REDELIVERY_DELAY, ValueSerializationService.class)).encode(value) : null);
    }

    public Value<String> getTimeToDeliver() {
        synchronized(root()) {
            if(this.timeToDeliver == null) {
                refresh(PROP_TIME_TO_DELIVER, true);
            }
            return this.timeToDeliver;
        }
    }
    
    /**
     * Time to deliver is held as plain text, so unlike the other four properties it has no typed
     * setter.
     */
    public void setTimeToDeliver(String value) {
        synchronized(root())
        {
            if(value != null && value.equals("")) 
            {
                value = null;
            }
            value = PROP_TIME_TO_DELIVER.decodeKeywords(value);
            refresh(PROP_TIME_TO_DELIVER, true);
            if(!equal(timeToDeliver.getText(false), value)) 
            {
                resource().binding(PROP_TIME_TO_DELIVER).write(value);
                refresh(PROP_TIME_TO_DELIVER, false);
            }
        }
    }
    
    public Value<Long> getTimeToLive() {
        synchronized(root()) {
            if(this.timeToLive == null) {
                refresh(PROP_TIME_TO_LIVE, true);
            }
            return this.timeToLive;
        }
    }
    
    public void setTimeToLive(String value) {
        synchronized(root())
        {
            if(value != null && value.equals("")) 
            {
                value = null;
            }
            value = PROP_TIME_TO_LIVE.decodeKeywords(value);
            refresh(PROP_TIME_TO_LIVE, true);
            if(!equal(timeToLive.getText(false), value)) 
            {
                resource().binding(PROP_TIME_TO_LIVE).write(value);
                refresh(PROP_TIME_TO_LIVE, false);
            }
        }
    }
    
    public void setTimeToLive(Long value) {
        setTimeToLive(value != null ? ((ValueSerializationService)service(PROP_TIME_TO_LIVE, ValueSerializationService.class)).encode(value) : null);
    }
    
    /**
     * Rebuilds the cached Value of one property from its binding and notifies listeners when the
     * instance or the enabled status changes. With force false, a property whose field is still
     * null stays unloaded, so properties nobody has read are not read from the resource.
     */
    @SuppressWarnings("unchecked")
    protected void refreshProperty(ModelProperty property, boolean force) {
        synchronized(root())
        {
            // Refining first lets a property variant resolve to one of the constants below, which
            // the branches compare by identity.
            property = property.refine(this);
            if(property == PROP_DELIVERY_MODE) 
            {
                // Forced calls come from the getters and setters; unforced calls only update
                // properties that are already cached.
                if(deliveryMode != null || force) 
                {
                    Value<DeliveryMode> oldValue = this.deliveryMode;
                    String val = resource().binding(PROP_DELIVERY_MODE).read();
                    // encodeKeywords is the reverse step of the decodeKeywords call in the
                    // setters, so the Value holds the keyword form of the raw bound text.
                    this.deliveryMode = new Value<DeliveryMode>(this, PROP_DELIVERY_MODE, PROP_DELIVERY_MODE.encodeKeywords(val));
                    this.deliveryMode.init();
                    // Recomputed on every rebuild, so a change in enabled state alone still
                    // notifies listeners even when the text is unchanged.
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DELIVERY_MODE);
                    // On the first load there is no previous value, so nothing is notified.
                    if(oldValue != null) 
                    {
                        // Keeping the old instance when the new one is equal preserves identity,
                        // which the != test below relies on. Example: rereading unchanged text
                        // gives an equal Value, the old instance is kept, and no notification is
                        // sent unless the enabled status flipped.
                        if(this.deliveryMode.equals(oldValue))
                        {
                            this.deliveryMode = oldValue;
                        }
                        if(this.deliveryMode != oldValue || propertyEnabledStatusChanged) 
                        {
                            notifyPropertyChangeListeners(PROP_DELIVERY_MODE);
                        }
                    }
                }
            } else if(property == PROP_PRIORITY) 
            {
                if(priority != null || force) 
                {
                    Value<Integer> oldValue = this.priority;
                    String val = resource().binding(PROP_PRIORITY).read();
                    this.priority = new Value<Integer>(this, PROP_PRIORITY, PROP_PRIORITY.encodeKeywords(val));
                    this.priority.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PRIORITY);
                    if(oldValue != null) 
                    {
                        if(this.priority.equals(oldValue))
                        {
                            this.priority = oldValue;
                        }
                        if(this.priority != oldValue || propertyEnabledStatusChanged) 
                        {
                            notifyPropertyChangeListeners(PROP_PRIORITY);
                        }
                    }
                }
            } else if(property == PROP_REDELIVERY_DELAY) 
            {
                if(redeliveryDelay != null || force) 
                {
                    Value<Long> oldValue = this.redeliveryDelay;
                    String val = resource().binding(PROP_REDELIVERY_DELAY).read();
                    this.redeliveryDelay = new Value<Long>(this, PROP_REDELIVERY_DELAY, PROP_REDELIVERY_DELAY.encodeKeywords(val));
                    this.redeliveryDelay.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_REDELIVERY_DELAY);
                    if(oldValue != null) 
                    {
                        if(this.redeliveryDelay.equals(oldValue))
                        {
                            this.redeliveryDelay = oldValue;
                        }
                        if(this.redeliveryDelay != oldValue || propertyEnabledStatusChanged) 
                        {
                            notifyPropertyChangeListeners(PROP_REDELIVERY_DELAY);
                        }
                    }
                }
            } else if(property == PROP_TIME_TO_DELIVER) 
            {
                if(timeToDeliver != null || force) 
                {
                    Value<String> oldValue = this.timeToDeliver;
                    String val = resource().binding(PROP_TIME_TO_DELIVER).read();
                    this.timeToDeliver = new Value<String>(this, PROP_TIME_TO_DELIVER, PROP_TIME_TO_DELIVER.encodeKeywords(val));
                    this.timeToDeliver.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_TIME_TO_DELIVER);
                    if(oldValue != null) 
                    {
                        if(this.timeToDeliver.equals(oldValue))
                        {
                            this.timeToDeliver = oldValue;
                        }
                        if(this.timeToDeliver != oldValue || propertyEnabledStatusChanged) 
                        {
                            notifyPropertyChangeListeners(PROP_TIME_TO_DELIVER);
                        }
                    }
                }
            } else if(property == PROP_TIME_TO_LIVE) 
            {
                if(timeToLive != null || force) 
                {
                    Value<Long> oldValue = this.timeToLive;
                    String val = resource().binding(PROP_TIME_TO_LIVE).read();
                    this.timeToLive = new Value<Long>(this, PROP_TIME_TO_LIVE, PROP_TIME_TO_LIVE.encodeKeywords(val));
                    this.timeToLive.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_TIME_TO_LIVE);
                    if(oldValue != null) 
                    {
                        if(this.timeToLive.equals(oldValue))
                        {
                            this.timeToLive = oldValue;
                        }
                        if(this.timeToLive != oldValue || propertyEnabledStatusChanged) 
                        {
                            notifyPropertyChangeListeners(PROP_TIME_TO_LIVE);
                        }
                    }
                }
            }            
        }
    }

    /**
     * Dispatches a refined property to its typed getter, so the result is the cached Value
     * instance; properties not declared here fall through to ModelElement.
     */
    @Override
    public Object read(final ModelProperty property) {
        final ModelProperty p = property.refine(this);
        if(p == PROP_DELIVERY_MODE) {
            return getDeliveryMode();
        } else if(p == PROP_PRIORITY) {
            return getPriority();
        } else if(p == PROP_REDELIVERY_DELAY) {
            return getRedeliveryDelay();
        } else if(p == PROP_TIME_TO_DELIVER) {
            return getTimeToDeliver();
        } else if(p == PROP_TIME_TO_LIVE) {
            return getTimeToLive();
        }
        return super.read(p);
    }
    
    /**
     * A String goes to the text setter; anything else is cast to the property's value type and
     * given to the typed setter. A null value is not an instance of String, so it reaches the
     * typed setter, which passes null on and clears the value.
     */
    @Override
    public void write(final ValueProperty property, final Object value) {
        final ValueProperty p = (ValueProperty)property.refine(this);
        if(p == PROP_DELIVERY_MODE) {
            if(!(value instanceof String)) {
                setDeliveryMode((DeliveryMode)value);
            } else {
                setDeliveryMode((String)value);
            }
            return;
        } else if(p == PROP_PRIORITY) {
            if(!(value instanceof String)) {
                setPriority((Integer)value);
            } else {
                setPriority((String)value);
            }
            return;
        } else if(p == PROP_REDELIVERY_DELAY) {
            if(!(value instanceof String)) {
                setRedeliveryDelay((Long)value);
            } else {
                setRedeliveryDelay((String)value);
            }
            return;            
        } else if(p == PROP_TIME_TO_DELIVER) {
            // Time to deliver has only a text setter, so the value is cast to String.
            setTimeToDeliver((String)value);
            return;
        } else if(p == PROP_TIME_TO_LIVE) {
            if(!(value instanceof String)) {
                setTimeToLive((Long)value);
            } else {
                setTimeToLive((String)value);
            }
            return;
        }
        // Properties not handled here are passed to ModelElement after refinement.
        super.write(p, value);
    }

}
