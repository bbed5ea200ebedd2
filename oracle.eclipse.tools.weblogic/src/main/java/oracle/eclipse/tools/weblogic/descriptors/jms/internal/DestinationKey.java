/*
 * Keeps five attributes of a destination key (key type, name, notes, sort key, sort order) as
 * lazily built Value objects bound to an underlying resource. Getters load a Value on first use
 * through a forced refresh; setters normalize text, skip the write when the text is unchanged, and
 * otherwise write to the binding and refresh so that listeners are told. refreshProperty rebuilds
 * a cached Value from the bound text and keeps the old instance when equal, which makes instance
 * identity the change signal. The generic read and write map a refined property onto these
 * accessors, all guarded by the root element's monitor.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationKey;
import oracle.eclipse.tools.weblogic.descriptors.jms.KeyType;
import oracle.eclipse.tools.weblogic.descriptors.jms.SortOrder;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class DestinationKey extends ModelElement implements IDestinationKey {

    /**
     * Each field stays null until its property is first read or force-refreshed; after that,
     * refreshProperty keeps it in step with the binding.
     */
    private Value<KeyType> keyType;
    private Value<String> name;
    private Value<String> notes;
    private Value<String> sortKey;
    private Value<SortOrder> sortOrder;
    
    /**
     * Nested form: the parent and the property that holds this key are passed to ModelElement
     * along with TYPE.
     */
    public DestinationKey(final IModelParticle parent, final ModelProperty parentProperty, final Resource resource) {
        super(TYPE, parent, parentProperty, resource);
    }
    
    /**
     * Standalone form with no parent, used when the key is the root of its resource.
     */
    public DestinationKey(final Resource resource) {
        super(TYPE, null, null, resource);
    }
    
    /**
     * A null field triggers a forced refresh, which assigns it; the lock keeps a concurrent setter
     * from swapping the Value between the check and the return.
     */
    public Value<KeyType> getKeyType() {
        synchronized(root()) {
            if(this.keyType == null) {
                refresh(PROP_KEY_TYPE, true);
            }
            return this.keyType;
        }
    }
    
    /**
     * Accepts the textual form of a key type. The refresh before the comparison guarantees keyType
     * is non-null and current, and the write plus second refresh happen only if the decoded text
     * differs.
     */
    public void setKeyType(String value) {
        synchronized(root())
        {
            // Empty input counts as no value, so setKeyType("") and setKeyType((String) null) have
            // the same effect.
            if(value != null && value.equals("")) 
            {
                value = null;
            }
            value = PROP_KEY_TYPE.decodeKeywords(value);
            refresh(PROP_KEY_TYPE, true);
            if(!equal(keyType.getText(false), value)) 
            {
                resource().binding(PROP_KEY_TYPE).write(value);
                // An unforced refresh suffices here because the field was loaded just above; it
                // rebuilds the Value and notifies listeners.
                refresh(PROP_KEY_TYPE, false);
            }
        }
    }
    
    /**
     * Converts the enum to text with the property's serialization service and delegates; null
     * bypasses the service and clears the key type.
     */
    public void setKeyType(KeyType value) {
        setKeyType(value != null ? ((ValueSerializationService)service(PROP_KEY_TYPE, ValueSerializationService.class)).encode(value) : null);
    }

    public Value<String> getName() {
        synchronized(root()) {
            if(this.name == null) {
                refresh(PROP_NAME, true);
            }
            return this.name;
        }
    }
    
    /**
     * Name is plain text, so only a string setter exists. It is the name the destination key
     * values provider lists, and a null or empty name is left out of that list.
     */
    public void setName(String value) {
        synchronized(root())
        {
            if(value != null && value.equals("")) 
            {
                value = null;
            }
            value = PROP_NAME.decodeKeywords(value);
            refresh(PROP_NAME, true);
            if(!equal(name.getText(false), value)) 
            {
                resource().binding(PROP_NAME).write(value);
                refresh(PROP_NAME, false);
            }
        }
    }
    
    public Value<String> getNotes() {
        synchronized(root()) {
            if(this.notes == null) {
                refresh(PROP_NOTES, true);
            }
            return this.notes;
        }
    }
    
    /**
     * Example: calling setNotes("") while no notes are stored turns the input into null, finds it
     * equal to the current null text, and writes nothing.
     */
    public void setNotes(String value) {
        synchronized(root())
        {
            if(value != null && value.equals("")) 
            {
                value = null;
            }
            value = PROP_NOTES.decodeKeywords(value);
            refresh(PROP_NOTES, true);
            if(!equal(notes.getText(false), value)) 
            {
                resource().binding(PROP_NOTES).write(value);
                refresh(PROP_NOTES, false);
            }
        }
    }
    
    public Value<String> getSortKey() {
        synchronized(root()) {
            if(this.sortKey == null) {
                refresh(PROP_SORT_KEY, true);
            }
            return this.sortKey;
        }
    }
    
    /**
     * Sort key is stored as plain text and follows the same normalize, compare, write, refresh
     * sequence.
     */
    public void setSortKey(String value) {
        synchronized(root())
        {
            if(value != null && value.equals("")) 
            {
                value = null;
            }
            value = PROP_SORT_KEY.decodeKeywords(value);
            refresh(PROP_SORT_KEY, true);
            if(!equal(sortKey.getText(false), value)) 
            {
                resource().binding(PROP_SORT_KEY).write(value);
                refresh(PROP_SORT_KEY, false);
            }
        }
    }
    
    public Value<SortOrder> getSortOrder() {
        synchronized(root()) {
            if(this.sortOrder == null) {
                refresh(PROP_SORT_ORDER, true);
            }
            return this.sortOrder;
        }
    }
    
    public void setSortOrder(String value) {
        synchronized(root())
        {
            if(value != null && value.equals("")) 
            {
                value = null;
            }
            value = PROP_SORT_ORDER.decodeKeywords(value);
            refresh(PROP_SORT_ORDER, true);
            if(!equal(sortOrder.getText(false), value)) 
            {
                resource().binding(PROP_SORT_ORDER).write(value);
                refresh(PROP_SORT_ORDER, false);
            }
        }
    }
    
    /**
     * Same serialization and delegation path as setKeyType, for the sort order enum.
     */
    public void setSortOrder(SortOrder value) {
        setSortOrder(value != null ? ((ValueSerializationService)service(PROP_SORT_ORDER, ValueSerializationService.class)).encode(value) : null);
    }
    
    /**
     * Rebuilds a single property's Value from the binding. Unforced calls leave an unloaded
     * property alone; forced calls always read. Listeners are told only when a previous Value
     * existed and either the content or the enabled status changed.
     */
    @SuppressWarnings("unchecked")
    protected void refreshProperty(ModelProperty property, boolean force) {
        synchronized(root())
        {
            // Branch selection below uses identity, so the property is refined to its concrete
            // constant first.
            property = property.refine(this);
            if(property == PROP_KEY_TYPE) 
            {
                if(keyType != null || force) 
                {
                    Value<KeyType> oldValue = this.keyType;
                    String val = resource().binding(PROP_KEY_TYPE).read();
                    // The raw bound text is keyword-encoded before wrapping, mirroring the
                    // decoding done in the setters before writing.
                    this.keyType = new Value<KeyType>(this, PROP_KEY_TYPE, PROP_KEY_TYPE.encodeKeywords(val));
                    this.keyType.init();
                    // The enabled status is evaluated even when the text is unchanged, so a change
                    // in enablement alone still fires a notification.
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_KEY_TYPE);
                    if(oldValue != null) 
                    {
                        // An equal new Value is discarded in favour of the old instance. Example:
                        // the sort key text reread unchanged gives an equal Value, so the field
                        // keeps its old instance and the != test below sees no change.
                        if(this.keyType.equals(oldValue))
                        {
                            this.keyType = oldValue;
                        }
                        if(this.keyType != oldValue || propertyEnabledStatusChanged) 
                        {
                            notifyPropertyChangeListeners(PROP_KEY_TYPE);
                        }
                    }
                }
            } else if(property == PROP_NAME) 
            {
                if(name != null || force) 
                {
                    Value<String> oldValue = this.name;
                    String val = resource().binding(PROP_NAME).read();
                    this.name = new Value<String>(this, PROP_NAME, PROP_NAME.encodeKeywords(val));
                    this.name.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_NAME);
                    if(oldValue != null) 
                    {
                        if(this.name.equals(oldValue))
                        {
                            this.name = oldValue;
                        }
                        if(this.name != oldValue || propertyEnabledStatusChanged) 
                        {
                            notifyPropertyChangeListeners(PROP_NAME);
                        }
                    }
                }
            } else if(property == PROP_NOTES) 
            {
                if(notes != null || force) 
                {
                    Value<String> oldValue = this.notes;
                    String val = resource().binding(PROP_NOTES).read();
                    this.notes = new Value<String>(this, PROP_NOTES, PROP_NOTES.encodeKeywords(val));
                    this.notes.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_NOTES);
                    if(oldValue != null) 
                    {
                        if(this.notes.equals(oldValue))
                        {
                            this.notes = oldValue;
                        }
                        if(this.notes != oldValue || propertyEnabledStatusChanged) 
                        {
                            notifyPropertyChangeListeners(PROP_NOTES);
                        }
                    }
                }
            } else if(property == PROP_SORT_KEY) 
            {
                if(sortKey != null || force) 
                {
                    Value<String> oldValue = this.sortKey;
                    String val = resource().binding(PROP_SORT_KEY).read();
                    this.sortKey = new Value<String>(this, PROP_SORT_KEY, PROP_SORT_KEY.encodeKeywords(val));
                    this.sortKey.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_SORT_KEY);
                    if(oldValue != null) 
                    {
                        if(this.sortKey.equals(oldValue))
                        {
                            this.sortKey = oldValue;
                        }
                        if(this.sortKey != oldValue || propertyEnabledStatusChanged) 
                        {
                            notifyPropertyChangeListeners(PROP_SORT_KEY);
                        }
                    }
                }
            } else if(property == PROP_SORT_ORDER) 
            {
                if(sortOrder != null || force) 
                {
                    Value<SortOrder> oldValue = this.sortOrder;
                    String val = resource().binding(PROP_SORT_ORDER).read();
                    this.sortOrder = new Value<SortOrder>(this, PROP_SORT_ORDER, PROP_SORT_ORDER.encodeKeywords(val));
                    this.sortOrder.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_SORT_ORDER);
                    if(oldValue != null) 
                    {
                        if(this.sortOrder.equals(oldValue))
                        {
                            this.sortOrder = oldValue;
                        }
                        if(this.sortOrder != oldValue || propertyEnabledStatusChanged) 
                        {
                            notifyPropertyChangeListeners(PROP_SORT_ORDER);
                        }
                    }
                }
            }            
        }
    }

    /**
     * Routes a refined property to its getter, returning the cached Value; anything else is
     * answered by ModelElement.
     */
    @Override
    public Object read(final ModelProperty property) {
        final ModelProperty p = property.refine(this);
        if(p == PROP_KEY_TYPE) {
            return getKeyType();
        } else if(p == PROP_NAME) {
            return getName();
        } else if(p == PROP_NOTES) {
            return getNotes();
        } else if(p == PROP_SORT_KEY) {
            return getSortKey();
        } else if(p == PROP_SORT_ORDER) {
            return getSortOrder();
        }
        return super.read(p);
    }
    
    /**
     * For the enum properties a String goes to the text setter and any other value is cast to the
     * enum; null is not a String, so it goes to the typed setter and clears the value.
     */
    @Override
    public void write(final ValueProperty property, final Object value) {
        final ValueProperty p = (ValueProperty)property.refine(this);
        if(p == PROP_KEY_TYPE) {
            if(!(value instanceof String)) {
                setKeyType((KeyType)value);
            } else {
                setKeyType((String)value);
            }
            return;
        } else if(p == PROP_NAME) {
            // Name, notes and sort key have only text setters, so the value is cast to String.
            setName((String)value);
            return;            
        } else if(p == PROP_NOTES) {
            setNotes((String)value);
            return;
        } else if(p == PROP_SORT_KEY) {
            setSortKey((String)value);
            return;
        } else if(p == PROP_SORT_ORDER) {
            if(!(value instanceof String)) {
                setSortOrder((SortOrder)value);
            } else {
                setSortOrder((String)value);
            }
            return;
        }
        // Unrecognized properties are handed to ModelElement after refinement.
        super.write(p, value);
    }
}
