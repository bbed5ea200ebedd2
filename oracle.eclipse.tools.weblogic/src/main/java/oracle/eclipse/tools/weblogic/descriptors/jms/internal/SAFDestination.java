/*
 * Backs a model element with ten text-stored value properties and one list property, each cached
 * lazily over the resource's property bindings. Each getter holds the root's lock and, while its
 * cached field is still null, calls refresh with notify true so that the matching branch in
 * refreshProperty reads the binding and builds the cache. Each setter normalises its text,
 * refreshes the cache, writes through the binding only when the text differs, then refreshes again
 * so refreshProperty compares old and new state and notifies listeners. Typed setter overloads
 * encode their argument to text and delegate to the String setters. The generic read and write
 * dispatch by refined property identity to these accessors and fall back to the superclass.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IMessageLoggingFormatPart;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFDestination;
import oracle.eclipse.tools.weblogic.descriptors.jms.NonPersistentQos;
import oracle.eclipse.tools.weblogic.descriptors.jms.UnitOfOrderRouting;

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
 * The class is final, and all of its state lives in the cached fields below. Every access to those
 * fields happens inside a block synchronized on root(), so all elements of one tree share a single
 * monitor.
 */
@SuppressWarnings( "unused" )
public final class SAFDestination
    
    extends ModelElement
    
    implements ISAFDestination
    
{

    /**
     * Cached property state, where null means the property has not been read yet. refreshProperty
     * fills a null field only when it is called with notify true.
     */
    private Value<String> localJndiName;
    private Value<Boolean> messageLoggingEnabled;
    /**
     * Built once and then kept. Later refreshes update this list in place through its own refresh
     * rather than replacing the instance.
     */
    private ModelElementList<IMessageLoggingFormatPart> messageLoggingFormat;
    private Value<String> name;
    private Value<NonPersistentQos> nonPersistentQos;
    private Value<String> notes;
    private Value<String> remoteJndiName;
    private Value<Boolean> safDefaultTimeEnabled;
    private Value<String> safErrorHandling;
    private Value<Long> timeToLiveDefault;
    private Value<UnitOfOrderRouting> unitOfOrderRouting;
    
    /**
     * Creates an element nested under parent through parentProperty, with all caches empty, so
     * nothing is read from the resource until a getter or a refresh asks.
     */
    public SAFDestination( final IModelParticle parent,
                           final ModelProperty parentProperty,
                           final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }
    
    /**
     * Creates an element with no parent and no parent property, sitting directly over resource as
     * the top of a model.
     */
    public SAFDestination( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }
    
    /**
     * Returns the cached Value, building it on the first call, and returns the same instance on
     * later calls until a refresh finds a changed value.
     */
    public Value<String> getLocalJndiName()
    {
        // Locking on root() serialises this check-then-fill with setters and refreshes across the
        // whole element tree, so two threads cannot build the field twice.
        synchronized( root() )
        {
            if( this.localJndiName == null )
            {
                // Passing notify true matters: refreshProperty creates a still-null field only
                // when notify is true, so false here would leave the field null and return null.
                refresh( PROP_LOCAL_JNDI_NAME, true );
            }
            
            return this.localJndiName;
        }
    }
    
    /**
     * Writes new text for the property. An empty string is treated as null, so
     * setLocalJndiName("") and setLocalJndiName(null) behave alike.
     */
    public void setLocalJndiName( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            // decodeKeywords is applied before comparing and writing, paired with the
            // encodeKeywords that refreshProperty applies to text read from the binding.
            value = PROP_LOCAL_JNDI_NAME.decodeKeywords( value );
            
            // Refreshing first guarantees the field is non-null and current before getText(false)
            // is called on it. Without this step the comparison below would dereference a null
            // field on an element that was never read.
            refresh( PROP_LOCAL_JNDI_NAME, true );
            
            // Writes only on a real change. If the stored text is already "Q1",
            // setLocalJndiName("Q1") touches neither the resource nor the listeners.
            if( ! equal( this.localJndiName.getText( false ), value ) )
            {
                resource().binding( PROP_LOCAL_JNDI_NAME ).write( value );
                // Notify false is enough here because the field is already non-null.
                // refreshProperty still rebuilds it, finds the new text unequal to the old Value,
                // and notifies listeners.
                refresh( PROP_LOCAL_JNDI_NAME, false );
            }
        }
    }
    
    /**
     * Built lazily in the same way as getLocalJndiName.
     */
    public Value<Boolean> getMessageLoggingEnabled()
    {
        synchronized( root() )
        {
            if( this.messageLoggingEnabled == null )
            {
                refresh( PROP_MESSAGE_LOGGING_ENABLED, true );
            }
            
            return this.messageLoggingEnabled;
        }
    }
    
    /**
     * String form of the setter, taking stored text. It runs the same empty-to-null, decode,
     * compare, write and refresh steps as setLocalJndiName.
     */
    public void setMessageLoggingEnabled( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_MESSAGE_LOGGING_ENABLED.decodeKeywords( value );
            
            refresh( PROP_MESSAGE_LOGGING_ENABLED, true );
            
            if( ! equal( this.messageLoggingEnabled.getText( false ), value ) )
            {
                resource().binding( PROP_MESSAGE_LOGGING_ENABLED ).write( value );
                refresh( PROP_MESSAGE_LOGGING_ENABLED, false );
            }
        }
    }
    
    /**
     * Typed overload. A non-null Boolean is turned into text by the property's
     * ValueSerializationService and handed to the String setter; null is passed on unchanged and
     * so clears the property.
     */
    public void setMessageLoggingEnabled( final Boolean value )
    {
        setMessageLoggingEnabled( value != null ? service( PROP_MESSAGE_LOGGING_ENABLED, ValueSerializationService.class ).encode( value ) : null );
    }
    
    /**
     * Returns the list wrapper for the format parts. It is created on the first call and
     * afterwards stays the same instance, because refreshProperty only refreshes it in place.
     */
    public ModelElementList<IMessageLoggingFormatPart> getMessageLoggingFormat()
    {
        synchronized( root() )
        {
            if( this.messageLoggingFormat == null )
            {
                refresh( PROP_MESSAGE_LOGGING_FORMAT, true );
            }
            
            return this.messageLoggingFormat;
        }
    }
    
    public Value<String> getName()
    {
        synchronized( root() )
        {
            if( this.name == null )
            {
                refresh( PROP_NAME, true );
            }
            
            return this.name;
        }
    }
    
    /**
     * Clearing follows from the comparison: with a name stored, setName("") becomes null, differs
     * from the stored text, and so writes null through the binding.
     */
    public void setName( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_NAME.decodeKeywords( value );
            
            refresh( PROP_NAME, true );
            
            if( ! equal( this.name.getText( false ), value ) )
            {
                resource().binding( PROP_NAME ).write( value );
                refresh( PROP_NAME, false );
            }
        }
    }
    
    /**
     * Built lazily like the other value getters; the Value is typed to the NonPersistentQos enum.
     */
    public Value<NonPersistentQos> getNonPersistentQos()
    {
        synchronized( root() )
        {
            if( this.nonPersistentQos == null )
            {
                refresh( PROP_NON_PERSISTENT_QOS, true );
            }
            
            return this.nonPersistentQos;
        }
    }
    
    public void setNonPersistentQos( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_NON_PERSISTENT_QOS.decodeKeywords( value );
            
            refresh( PROP_NON_PERSISTENT_QOS, true );
            
            if( ! equal( this.nonPersistentQos.getText( false ), value ) )
            {
                resource().binding( PROP_NON_PERSISTENT_QOS ).write( value );
                refresh( PROP_NON_PERSISTENT_QOS, false );
            }
        }
    }
    
    /**
     * Enum overload that encodes the constant through the serialization service and delegates, so
     * callers may pass either the constant or its stored text.
     */
    public void setNonPersistentQos( final NonPersistentQos value )
    {
        setNonPersistentQos( value != null ? service( PROP_NON_PERSISTENT_QOS, ValueSerializationService.class ).encode( value ) : null );
    }
    
    public Value<String> getNotes()
    {
        synchronized( root() )
        {
            if( this.notes == null )
            {
                refresh( PROP_NOTES, true );
            }
            
            return this.notes;
        }
    }
    
    /**
     * Same normalise, decode, compare and write steps as the other String setters.
     */
    public void setNotes( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_NOTES.decodeKeywords( value );
            
            refresh( PROP_NOTES, true );
            
            if( ! equal( this.notes.getText( false ), value ) )
            {
                resource().binding( PROP_NOTES ).write( value );
                refresh( PROP_NOTES, false );
            }
        }
    }
    
    /**
     * Built lazily like getLocalJndiName.
     */
    public Value<String> getRemoteJndiName()
    {
        synchronized( root() )
        {
            if( this.remoteJndiName == null )
            {
                refresh( PROP_REMOTE_JNDI_NAME, true );
            }
            
            return this.remoteJndiName;
        }
    }
    
    /**
     * Same steps as setLocalJndiName. A value equal to the stored text leaves the resource
     * untouched.
     */
    public void setRemoteJndiName( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_REMOTE_JNDI_NAME.decodeKeywords( value );
            
            refresh( PROP_REMOTE_JNDI_NAME, true );
            
            if( ! equal( this.remoteJndiName.getText( false ), value ) )
            {
                resource().binding( PROP_REMOTE_JNDI_NAME ).write( value );
                refresh( PROP_REMOTE_JNDI_NAME, false );
            }
        }
    }
    
    /**
     * read() dispatches PROP_SAF_DEFAULT_TIME_ENABLED to this method even though it uses the is
     * prefix rather than get.
     */
    public Value<Boolean> isSafDefaultTimeEnabled()
    {
        synchronized( root() )
        {
            if( this.safDefaultTimeEnabled == null )
            {
                refresh( PROP_SAF_DEFAULT_TIME_ENABLED, true );
            }
            
            return this.safDefaultTimeEnabled;
        }
    }
    
    public void setSafDefaultTimeEnabled( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_SAF_DEFAULT_TIME_ENABLED.decodeKeywords( value );
            
            refresh( PROP_SAF_DEFAULT_TIME_ENABLED, true );
            
            if( ! equal( this.safDefaultTimeEnabled.getText( false ), value ) )
            {
                resource().binding( PROP_SAF_DEFAULT_TIME_ENABLED ).write( value );
                refresh( PROP_SAF_DEFAULT_TIME_ENABLED, false );
            }
        }
    }
    
    /**
     * Boolean overload: null clears the property, and any other value is encoded to text first.
     */
    public void setSafDefaultTimeEnabled( final Boolean value )
    {
        setSafDefaultTimeEnabled( value != null ? service( PROP_SAF_DEFAULT_TIME_ENABLED, ValueSerializationService.class ).encode( value ) : null );
    }
    
    public Value<String> getSafErrorHandling()
    {
        synchronized( root() )
        {
            if( this.safErrorHandling == null )
            {
                refresh( PROP_SAF_ERROR_HANDLING, true );
            }
            
            return this.safErrorHandling;
        }
    }
    
    /**
     * Same steps as the other String setters.
     */
    public void setSafErrorHandling( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_SAF_ERROR_HANDLING.decodeKeywords( value );
            
            refresh( PROP_SAF_ERROR_HANDLING, true );
            
            if( ! equal( this.safErrorHandling.getText( false ), value ) )
            {
                resource().binding( PROP_SAF_ERROR_HANDLING ).write( value );
                refresh( PROP_SAF_ERROR_HANDLING, false );
            }
        }
    }
    
    /**
     * Built lazily like the other value getters, with a Long-typed Value over the stored text.
     */
    public Value<Long> getTimeToLiveDefault()
    {
        synchronized( root() )
        {
            if( this.timeToLiveDefault == null )
            {
                refresh( PROP_TIME_TO_LIVE_DEFAULT, true );
            }
            
            return this.timeToLiveDefault;
        }
    }
    
    public void setTimeToLiveDefault( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_TIME_TO_LIVE_DEFAULT.decodeKeywords( value );
            
            refresh( PROP_TIME_TO_LIVE_DEFAULT, true );
            
            if( ! equal( this.timeToLiveDefault.getText( false ), value ) )
            {
                resource().binding( PROP_TIME_TO_LIVE_DEFAULT ).write( value );
                refresh( PROP_TIME_TO_LIVE_DEFAULT, false );
            }
        }
    }
    
    /**
     * Long overload that encodes through the property's serialization service; null is passed
     * through and clears the property.
     */
    public void setTimeToLiveDefault( final Long value )
    {
        setTimeToLiveDefault( value != null ? service( PROP_TIME_TO_LIVE_DEFAULT, ValueSerializationService.class ).encode( value ) : null );
    }
    
    public Value<UnitOfOrderRouting> getUnitOfOrderRouting()
    {
        synchronized( root() )
        {
            if( this.unitOfOrderRouting == null )
            {
                refresh( PROP_UNIT_OF_ORDER_ROUTING, true );
            }
            
            return this.unitOfOrderRouting;
        }
    }
    
    /**
     * Same steps as the other String setters.
     */
    public void setUnitOfOrderRouting( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_UNIT_OF_ORDER_ROUTING.decodeKeywords( value );
            
            refresh( PROP_UNIT_OF_ORDER_ROUTING, true );
            
            if( ! equal( this.unitOfOrderRouting.getText( false ), value ) )
            {
                resource().binding( PROP_UNIT_OF_ORDER_ROUTING ).write( value );
                refresh( PROP_UNIT_OF_ORDER_ROUTING, false );
            }
        }
    }
    
    /**
     * Enum overload that encodes the constant to text and then runs the String setter's
     * compare-and-write steps.
     */
    public void setUnitOfOrderRouting( final UnitOfOrderRouting value )
    {
        setUnitOfOrderRouting( value != null ? service( PROP_UNIT_OF_ORDER_ROUTING, ValueSerializationService.class ).encode( value ) : null );
    }
    
    /**
     * Rebuilds the cached state of one property from the resource. The notify flag only decides
     * whether a still-null cache is created; once a field exists, its branch always rereads it.
     * Listeners hear about a value property only when there was a previous value to compare
     * against.
     */
    protected void refreshProperty( ModelProperty property,
                                    final boolean notify )
    {
        synchronized( root() )
        {
            // The branches below compare by identity with ==, so the refined object must be used.
            // A property matching none of them falls through and nothing happens.
            property = property.refine( this );
            
            // An equal freshly read value is replaced by the previous instance, so listeners
            // are only notified when the value or its enabled status actually changed.
            if( property == PROP_LOCAL_JNDI_NAME )
            {
                // Skipped when nothing has read the property yet and notify is false, so unread
                // properties stay unread. The setter's second refresh always passes this test
                // because its first refresh filled the field.
                if( this.localJndiName != null || notify )
                {
                    final Value<String> oldValue = this.localJndiName;
                    // The raw binding text is run through encodeKeywords before it is wrapped,
                    // mirroring the decodeKeywords step in the setter.
                    final String val = resource().binding( PROP_LOCAL_JNDI_NAME ).read();
                    this.localJndiName = new Value<String>( this, PROP_LOCAL_JNDI_NAME, PROP_LOCAL_JNDI_NAME.encodeKeywords( val ) );
                    this.localJndiName.init();
                    // Evaluated on every rebuild, including the first, so the enabled status is
                    // tracked even when no notification is sent.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_LOCAL_JNDI_NAME );
                    
                    // No notification on the first build: with oldValue null, the new instance
                    // simply becomes the cache.
                    if( oldValue != null )
                    {
                        if( this.localJndiName.equals( oldValue ) )
                        {
                            this.localJndiName = oldValue;
                        }
                        
                        // Worked case: with old text "A" and the binding still reading "A", the
                        // Values are equal, the old instance is kept, and nothing fires unless the
                        // enabled status changed. With the binding now reading "B", the new
                        // instance stays and listeners fire.
                        if( this.localJndiName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_LOCAL_JNDI_NAME  );
                        }
                    }
                }
            }
            else if( property == PROP_MESSAGE_LOGGING_ENABLED )
            {
                // Same rebuild, compare and notify pattern as the local JNDI name branch.
                if( this.messageLoggingEnabled != null || notify )
                {
                    final Value<Boolean> oldValue = this.messageLoggingEnabled;
                    final String val = resource().binding( PROP_MESSAGE_LOGGING_ENABLED ).read();
                    this.messageLoggingEnabled = new Value<Boolean>( this, PROP_MESSAGE_LOGGING_ENABLED, PROP_MESSAGE_LOGGING_ENABLED.encodeKeywords( val ) );
                    this.messageLoggingEnabled.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MESSAGE_LOGGING_ENABLED );
                    
                    if( oldValue != null )
                    {
                        if( this.messageLoggingEnabled.equals( oldValue ) )
                        {
                            this.messageLoggingEnabled = oldValue;
                        }
                        
                        if( this.messageLoggingEnabled != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_MESSAGE_LOGGING_ENABLED  );
                        }
                    }
                }
            }
            else if( property == PROP_MESSAGE_LOGGING_FORMAT )
            {
                // The list is created only when notify is true, so a refresh with notify false
                // leaves an unread list unbuilt.
                if( this.messageLoggingFormat == null )
                {
                    if( notify )
                    {
                        this.messageLoggingFormat = new ModelElementList<IMessageLoggingFormatPart>( this, PROP_MESSAGE_LOGGING_FORMAT );
                        final ListBindingImpl binding = resource().binding( PROP_MESSAGE_LOGGING_FORMAT );
                        // init attaches the list to the resource's list binding. The enabled
                        // status is refreshed, but no listener is told, matching the first build
                        // of a value.
                        this.messageLoggingFormat.init( binding );
                        refreshPropertyEnabledStatus( PROP_MESSAGE_LOGGING_FORMAT );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MESSAGE_LOGGING_FORMAT );
                    // The list's own refresh returns whether it already notified listeners.
                    final boolean notified = this.messageLoggingFormat.refresh();
                    
                    // Fires only for an enabled-status change the list did not already report, so
                    // one refresh never sends two notifications for this property.
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_MESSAGE_LOGGING_FORMAT  );
                    }
                }
            }
            else if( property == PROP_NAME )
            {
                // Same rebuild, compare and notify pattern as the local JNDI name branch, applied
                // to the name.
                if( this.name != null || notify )
                {
                    final Value<String> oldValue = this.name;
                    final String val = resource().binding( PROP_NAME ).read();
                    this.name = new Value<String>( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
                    this.name.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NAME );
                    
                    if( oldValue != null )
                    {
                        if( this.name.equals( oldValue ) )
                        {
                            this.name = oldValue;
                        }
                        
                        if( this.name != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_NAME  );
                        }
                    }
                }
            }
            else if( property == PROP_NON_PERSISTENT_QOS )
            {
                // Same pattern; equality of the rebuilt enum Value against the old one decides
                // whether listeners hear anything.
                if( this.nonPersistentQos != null || notify )
                {
                    final Value<NonPersistentQos> oldValue = this.nonPersistentQos;
                    final String val = resource().binding( PROP_NON_PERSISTENT_QOS ).read();
                    this.nonPersistentQos = new Value<NonPersistentQos>( this, PROP_NON_PERSISTENT_QOS, PROP_NON_PERSISTENT_QOS.encodeKeywords( val ) );
                    this.nonPersistentQos.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NON_PERSISTENT_QOS );
                    
                    if( oldValue != null )
                    {
                        if( this.nonPersistentQos.equals( oldValue ) )
                        {
                            this.nonPersistentQos = oldValue;
                        }
                        
                        if( this.nonPersistentQos != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_NON_PERSISTENT_QOS  );
                        }
                    }
                }
            }
            else if( property == PROP_NOTES )
            {
                if( this.notes != null || notify )
                {
                    final Value<String> oldValue = this.notes;
                    final String val = resource().binding( PROP_NOTES ).read();
                    this.notes = new Value<String>( this, PROP_NOTES, PROP_NOTES.encodeKeywords( val ) );
                    this.notes.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NOTES );
                    
                    if( oldValue != null )
                    {
                        if( this.notes.equals( oldValue ) )
                        {
                            this.notes = oldValue;
                        }
                        
                        if( this.notes != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_NOTES  );
                        }
                    }
                }
            }
            else if( property == PROP_REMOTE_JNDI_NAME )
            {
                if( this.remoteJndiName != null || notify )
                {
                    final Value<String> oldValue = this.remoteJndiName;
                    final String val = resource().binding( PROP_REMOTE_JNDI_NAME ).read();
                    this.remoteJndiName = new Value<String>( this, PROP_REMOTE_JNDI_NAME, PROP_REMOTE_JNDI_NAME.encodeKeywords( val ) );
                    this.remoteJndiName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_REMOTE_JNDI_NAME );
                    
                    if( oldValue != null )
                    {
                        if( this.remoteJndiName.equals( oldValue ) )
                        {
                            this.remoteJndiName = oldValue;
                        }
                        
                        if( this.remoteJndiName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_REMOTE_JNDI_NAME  );
                        }
                    }
                }
            }
            else if( property == PROP_SAF_DEFAULT_TIME_ENABLED )
            {
                // Same pattern for the boolean default-time flag.
                if( this.safDefaultTimeEnabled != null || notify )
                {
                    final Value<Boolean> oldValue = this.safDefaultTimeEnabled;
                    final String val = resource().binding( PROP_SAF_DEFAULT_TIME_ENABLED ).read();
                    this.safDefaultTimeEnabled = new Value<Boolean>( this, PROP_SAF_DEFAULT_TIME_ENABLED, PROP_SAF_DEFAULT_TIME_ENABLED.encodeKeywords( val ) );
                    this.safDefaultTimeEnabled.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SAF_DEFAULT_TIME_ENABLED );
                    
                    if( oldValue != null )
                    {
                        if( this.safDefaultTimeEnabled.equals( oldValue ) )
                        {
                            this.safDefaultTimeEnabled = oldValue;
                        }
                        
                        if( this.safDefaultTimeEnabled != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_SAF_DEFAULT_TIME_ENABLED  );
                        }
                    }
                }
            }
            else if( property == PROP_SAF_ERROR_HANDLING )
            {
                if( this.safErrorHandling != null || notify )
                {
                    final Value<String> oldValue = this.safErrorHandling;
                    final String val = resource().binding( PROP_SAF_ERROR_HANDLING ).read();
                    this.safErrorHandling = new Value<String>( this, PROP_SAF_ERROR_HANDLING, PROP_SAF_ERROR_HANDLING.encodeKeywords( val ) );
                    this.safErrorHandling.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SAF_ERROR_HANDLING );
                    
                    if( oldValue != null )
                    {
                        if( this.safErrorHandling.equals( oldValue ) )
                        {
                            this.safErrorHandling = oldValue;
                        }
                        
                        if( this.safErrorHandling != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_SAF_ERROR_HANDLING  );
                        }
                    }
                }
            }
            else if( property == PROP_TIME_TO_LIVE_DEFAULT )
            {
                // Same pattern for the Long time-to-live Value.
                if( this.timeToLiveDefault != null || notify )
                {
                    final Value<Long> oldValue = this.timeToLiveDefault;
                    final String val = resource().binding( PROP_TIME_TO_LIVE_DEFAULT ).read();
                    this.timeToLiveDefault = new Value<Long>( this, PROP_TIME_TO_LIVE_DEFAULT, PROP_TIME_TO_LIVE_DEFAULT.encodeKeywords( val ) );
                    this.timeToLiveDefault.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TIME_TO_LIVE_DEFAULT );
                    
                    if( oldValue != null )
                    {
                        if( this.timeToLiveDefault.equals( oldValue ) )
                        {
                            this.timeToLiveDefault = oldValue;
                        }
                        
                        if( this.timeToLiveDefault != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_TIME_TO_LIVE_DEFAULT  );
                        }
                    }
                }
            }
            else if( property == PROP_UNIT_OF_ORDER_ROUTING )
            {
                // Same pattern, and the last branch. Properties not matched by any branch are
                // ignored.
                if( this.unitOfOrderRouting != null || notify )
                {
                    final Value<UnitOfOrderRouting> oldValue = this.unitOfOrderRouting;
                    final String val = resource().binding( PROP_UNIT_OF_ORDER_ROUTING ).read();
                    this.unitOfOrderRouting = new Value<UnitOfOrderRouting>( this, PROP_UNIT_OF_ORDER_ROUTING, PROP_UNIT_OF_ORDER_ROUTING.encodeKeywords( val ) );
                    this.unitOfOrderRouting.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_UNIT_OF_ORDER_ROUTING );
                    
                    if( oldValue != null )
                    {
                        if( this.unitOfOrderRouting.equals( oldValue ) )
                        {
                            this.unitOfOrderRouting = oldValue;
                        }
                        
                        if( this.unitOfOrderRouting != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_UNIT_OF_ORDER_ROUTING  );
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Generic read by property. After refinement it maps to the matching getter, so it returns the
     * same lazily built Value or list the typed getters return.
     */
    @Override
    public Object read( ModelProperty property )
    {
        property = property.refine( this );
        
        if( property == PROP_LOCAL_JNDI_NAME )
        {
            return getLocalJndiName();
        }
        if( property == PROP_MESSAGE_LOGGING_ENABLED )
        {
            return getMessageLoggingEnabled();
        }
        if( property == PROP_MESSAGE_LOGGING_FORMAT )
        {
            return getMessageLoggingFormat();
        }
        if( property == PROP_NAME )
        {
            return getName();
        }
        if( property == PROP_NON_PERSISTENT_QOS )
        {
            return getNonPersistentQos();
        }
        if( property == PROP_NOTES )
        {
            return getNotes();
        }
        if( property == PROP_REMOTE_JNDI_NAME )
        {
            return getRemoteJndiName();
        }
        if( property == PROP_SAF_DEFAULT_TIME_ENABLED )
        {
            return isSafDefaultTimeEnabled();
        }
        if( property == PROP_SAF_ERROR_HANDLING )
        {
            return getSafErrorHandling();
        }
        if( property == PROP_TIME_TO_LIVE_DEFAULT )
        {
            return getTimeToLiveDefault();
        }
        if( property == PROP_UNIT_OF_ORDER_ROUTING )
        {
            return getUnitOfOrderRouting();
        }
        
        // Reached only for properties that none of the branches above matched after refinement.
        return super.read( property );
    }
    
    /**
     * Generic write for value properties. Each branch returns after delegating, so super.write
     * only sees properties this class does not handle.
     */
    @Override
    public void write( ValueProperty property,
                       final Object value )
    {
        property = (ValueProperty) property.refine( this );
        
        if( property == PROP_LOCAL_JNDI_NAME )
        {
            // A null value casts without error and reaches the setter, where it clears the
            // property if text was stored.
            setLocalJndiName( (String) value );
            return;
        }
        if( property == PROP_MESSAGE_LOGGING_ENABLED )
        {
            // Any non-String, including null, goes to the typed overload, because null instanceof
            // String is false. That overload passes null on, so write with null clears the
            // property; a String is treated as text in stored form.
            if( ! ( value instanceof String ) )
            {
                setMessageLoggingEnabled( (Boolean) value );
            }
            else
            {
                setMessageLoggingEnabled( (String) value );
            }
            
            return;
        }
        if( property == PROP_NAME )
        {
            setName( (String) value );
            return;
        }
        if( property == PROP_NON_PERSISTENT_QOS )
        {
            if( ! ( value instanceof String ) )
            {
                // An enum constant is encoded before delegation. A String is assumed to already be
                // in stored form.
                setNonPersistentQos( (NonPersistentQos) value );
            }
            else
            {
                setNonPersistentQos( (String) value );
            }
            
            return;
        }
        if( property == PROP_NOTES )
        {
            setNotes( (String) value );
            return;
        }
        if( property == PROP_REMOTE_JNDI_NAME )
        {
            setRemoteJndiName( (String) value );
            return;
        }
        if( property == PROP_SAF_DEFAULT_TIME_ENABLED )
        {
            if( ! ( value instanceof String ) )
            {
                setSafDefaultTimeEnabled( (Boolean) value );
            }
            else
            {
                setSafDefaultTimeEnabled( (String) value );
            }
            
            return;
        }
        if( property == PROP_SAF_ERROR_HANDLING )
        {
            setSafErrorHandling( (String) value );
            return;
        }
        if( property == PROP_TIME_TO_LIVE_DEFAULT )
        {
            if( ! ( value instanceof String ) )
            {
                // A Long is encoded by the serialization service. A value of any other non-String
                // type fails at this cast with ClassCastException.
                setTimeToLiveDefault( (Long) value );
            }
            else
            {
                setTimeToLiveDefault( (String) value );
            }
            
            return;
        }
        if( property == PROP_UNIT_OF_ORDER_ROUTING )
        {
            if( ! ( value instanceof String ) )
            {
                // Same split as the other typed properties: a constant goes through the encoding
                // overload, and a String goes straight to the text setter.
                setUnitOfOrderRouting( (UnitOfOrderRouting) value );
            }
            else
            {
                setUnitOfOrderRouting( (String) value );
            }
            
            return;
        }
        
        // Handles every value property this class has no branch for, after refinement.
        super.write( property, value );
    }
    
}
