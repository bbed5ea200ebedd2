/*
 * Binds the properties of a SAF queue model element to the values stored in its Resource, so that
 * reads and writes go through the resource's per-property bindings. Each value field stays null
 * until its getter first calls refresh with true; refreshProperty then reads the binding text and
 * wraps it in a Value. Setters normalize their input, refresh, compare with the current text, and
 * only write to the binding and refresh again when the text differs. The generic read and write
 * methods dispatch on the refined property to these getters and setters, and every path locks the
 * element's root so one element tree is read and changed one thread at a time.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IMessageLoggingFormatPart;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFQueue;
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
 *  Bindings implementation for oracle.eclipse.tools.weblogic.descriptors.jms.internal.SAFQueue.
 */
public final class SAFQueue extends ModelElement

    implements ISAFQueue
    
{
    /**
     * Cached wrappers, one per property; null means the property has not been read yet, and
     * refreshProperty only rebuilds a field that is already non-null unless it is forced.
     */
    private Value<String> localJndiName;
    private Value<Boolean> messageLoggingEnabled;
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
     * Builds an element that sits under a parent element, reached through parentProperty, with its
     * data kept in the given resource.
     */
    public SAFQueue( final IModelParticle parent,
                                   final ModelProperty parentProperty,
                                   final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }
    
    /**
     * Builds an element with no parent and no parent property, bound directly to the given
     * resource.
     */
    public SAFQueue( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }
    
    /**
     * Lazily builds the wrapper on first access; later calls return the cached instance, which
     * refreshProperty may replace when the stored text changes.
     */
    @Override
	public Value<String> getLocalJndiName()
    {
        // Locking on root() makes this check-then-build step atomic against other threads touching
        // any element under the same root, so two callers cannot each build their own wrapper.
        synchronized( root() )
        {
            if( this.localJndiName == null )
            {
                // The true flag is what allows refreshProperty to build a wrapper for a field that
                // is still null; without it the field would stay null and the getter would return
                // null.
                refresh( PROP_LOCAL_JNDI_NAME, true );
            }
            
            return this.localJndiName;
        }
    }
    
    /**
     * Writes the new text only when it differs from what is stored, so setting the same value
     * twice touches the resource once and sends no second change event.
     */
    @Override
	public void setLocalJndiName( String value )
    {
        synchronized( root() )
        {
            // An empty string is treated as no value: setLocalJndiName("") behaves exactly like
            // setLocalJndiName(null), which clears the stored text.
            if( value != null && value.equals( "" ) ) value = null;
            // Keyword decoding happens before the compare and the write, so both see the same
            // converted text.
            value = PROP_LOCAL_JNDI_NAME.decodeKeywords( value );
            // The forced refresh guarantees the field is non-null before getText is called below,
            // even when no getter has run yet, and brings it up to date with the resource.
            refresh( PROP_LOCAL_JNDI_NAME, true );
            
            // The compare uses the wrapper's text with false passed to getText; if it equals the
            // decoded input, the method returns without writing.
            if( ! equal( this.localJndiName.getText( false ), value ) )
            {
                resource().binding( PROP_LOCAL_JNDI_NAME ).write( value );
                // The refresh without force rebuilds the already existing wrapper from what was
                // just written and, because the text changed, notifies the property's listeners.
                refresh( PROP_LOCAL_JNDI_NAME, false );
            }
        }
    }
    
    /**
     * Same lazy pattern as the other value getters; the wrapper's generic type is Boolean, while
     * the stored form is text.
     */
    @Override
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
     * Accepts the raw text form of the flag; the empty string counts as null, and the input goes
     * through the same compare-then-write steps as the other text setters.
     */
    @Override
	public void setMessageLoggingEnabled( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) ) value = null;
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
     * Converts the Boolean to text with the property's serialization service and hands it to the
     * String overload, so the compare and write logic exists once; null skips the service and
     * clears the value.
     */
    @Override
	public void setMessageLoggingEnabled( final Boolean value )
    {
        setMessageLoggingEnabled( value != null ? service( PROP_MESSAGE_LOGGING_ENABLED, ValueSerializationService.class ).encode( value ) : null );
    }
    
    /**
     * The list is created once on first access and then kept; refreshProperty updates that same
     * list object in place instead of replacing it.
     */
    @Override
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
    
    /**
     * Returns the cached name wrapper, built on first use under the root lock.
     */
    @Override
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
     * Clears the name when given null or "", otherwise writes only when the decoded text differs
     * from what is stored.
     */
    @Override
	public void setName( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) ) value = null;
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
     * Value typed by the NonPersistentQos enum; the stored form is the text kept in the resource.
     */
    @Override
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
    
    /**
     * Takes the text form of the enum value, for example from a generic write with a String
     * argument.
     */
    @Override
	public void setNonPersistentQos( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) ) value = null;
            value = PROP_NON_PERSISTENT_QOS.decodeKeywords( value );
            refresh( PROP_NON_PERSISTENT_QOS, true );
            
            if( ! equal( this.nonPersistentQos.getText( false ), value ) )
            {
                resource().binding( PROP_NON_PERSISTENT_QOS ).write( value );
                refresh( PROP_NON_PERSISTENT_QOS, false );
            }
        }
    }
    
    @Override
	public void setNonPersistentQos( final NonPersistentQos value )
    {
        // The enum constant is turned into text by the property's serialization service before it
        // reaches the String overload; null clears the value.
        setNonPersistentQos( value != null ? service( PROP_NON_PERSISTENT_QOS, ValueSerializationService.class ).encode( value ) : null );
    }
    
    /**
     * Lazy getter for the notes text, with the same first-use build as the other value properties.
     */
    @Override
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
     * An empty notes string is stored as no value, so blank notes and removed notes end up the
     * same.
     */
    @Override
	public void setNotes( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) ) value = null;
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
     * Lazy getter for the remote JNDI name, built under the root lock on first use.
     */
    @Override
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
     * Same normalize, refresh, compare and conditional write sequence as setLocalJndiName, against
     * the remote name's own binding.
     */
    @Override
	public void setRemoteJndiName( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) ) value = null;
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
     * Lazy getter for this Boolean property; the generic read dispatch maps the property to this
     * method.
     */
    @Override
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
    
    /**
     * Text form of the flag; the typed overload below funnels into this method.
     */
    @Override
	public void setSafDefaultTimeEnabled( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) ) value = null;
            value = PROP_SAF_DEFAULT_TIME_ENABLED.decodeKeywords( value );
            refresh( PROP_SAF_DEFAULT_TIME_ENABLED, true );
            
            if( ! equal( this.safDefaultTimeEnabled.getText( false ), value ) )
            {
                resource().binding( PROP_SAF_DEFAULT_TIME_ENABLED ).write( value );
                refresh( PROP_SAF_DEFAULT_TIME_ENABLED, false );
            }
        }
    }
    
    @Override
	public void setSafDefaultTimeEnabled( final Boolean value )
    {
        // Example: setSafDefaultTimeEnabled(Boolean.FALSE) serializes the flag to text and then
        // compares it with the stored text like any other string input.
        setSafDefaultTimeEnabled( value != null ? service( PROP_SAF_DEFAULT_TIME_ENABLED, ValueSerializationService.class ).encode( value ) : null );
    }
    
    /**
     * Lazy getter; this property is plain text with no typed setter overload.
     */
    @Override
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
     * Only a String overload exists here, so generic writes for this property always cast the
     * value to String.
     */
    @Override
	public void setSafErrorHandling( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) ) value = null;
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
     * Value typed as Long; the stored form is text that the wrapper holds.
     */
    @Override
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
    
    /**
     * Text form of the default time to live; the input is handled as text here, with no numeric
     * parsing or range check in this method.
     */
    @Override
	public void setTimeToLiveDefault( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) ) value = null;
            value = PROP_TIME_TO_LIVE_DEFAULT.decodeKeywords( value );
            refresh( PROP_TIME_TO_LIVE_DEFAULT, true );
            
            if( ! equal( this.timeToLiveDefault.getText( false ), value ) )
            {
                resource().binding( PROP_TIME_TO_LIVE_DEFAULT ).write( value );
                refresh( PROP_TIME_TO_LIVE_DEFAULT, false );
            }
        }
    }
    
    @Override
	public void setTimeToLiveDefault( final Long value )
    {
        // Example: setTimeToLiveDefault(5000L) serializes the number to text with the property's
        // service, then reaches the String overload, which writes only if that text differs from
        // the stored text.
        setTimeToLiveDefault( value != null ? service( PROP_TIME_TO_LIVE_DEFAULT, ValueSerializationService.class ).encode( value ) : null );
    }
    
    /**
     * Lazy getter for the enum-typed routing value.
     */
    @Override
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
     * Text form of the routing value, written to the resource only when it changes.
     */
    @Override
	public void setUnitOfOrderRouting( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) ) value = null;
            value = PROP_UNIT_OF_ORDER_ROUTING.decodeKeywords( value );
            refresh( PROP_UNIT_OF_ORDER_ROUTING, true );
            
            if( ! equal( this.unitOfOrderRouting.getText( false ), value ) )
            {
                resource().binding( PROP_UNIT_OF_ORDER_ROUTING ).write( value );
                refresh( PROP_UNIT_OF_ORDER_ROUTING, false );
            }
        }
    }
    
    @Override
	public void setUnitOfOrderRouting( final UnitOfOrderRouting value )
    {
        // The enum constant is serialized to text first, so both overloads share one write path; a
        // null constant clears the value.
        setUnitOfOrderRouting( value != null ? service( PROP_UNIT_OF_ORDER_ROUTING, ValueSerializationService.class ).encode( value ) : null );
    }
    
	/**
	 * Rebuilds one property's cached state from the resource and decides whether listeners must
	 * hear of it. Getters and setters reach it through refresh: with forceImplied set, a null
	 * field is built; without it, properties never read are left alone. Listeners are notified
	 * only when an existing wrapper changes text or the property's enabled state changes, never on
	 * first creation.
	 */
	protected void refreshProperty( ModelProperty p,
                                    final boolean forceImplied )
    {
        synchronized( root() )
        {
            // Refining the property first makes the identity compares below match the same
            // constants used by this class.
            p = p.refine( this );
            
            if( p == PROP_LOCAL_JNDI_NAME )
            {
                // A field that is still null and not forced is skipped, so a refresh never builds
                // a wrapper nobody asked for.
                if( this.localJndiName != null || forceImplied )
                {
                    final Value<String> oldValue = this.localJndiName;
                    // The binding returns raw text; encodeKeywords converts it before it is
                    // wrapped, the reverse direction of the decodeKeywords call in the setter.
                    final String val = resource().binding( PROP_LOCAL_JNDI_NAME ).read();
                    this.localJndiName = new Value<String>( this, PROP_LOCAL_JNDI_NAME, PROP_LOCAL_JNDI_NAME.encodeKeywords( val ) );
                    this.localJndiName.init();
                    // The enabled state is refreshed on every rebuild, and its result counts as a
                    // change even when the text stays the same.
                    final boolean isEnabledChanged = refreshPropertyEnabledStatus( PROP_LOCAL_JNDI_NAME );
                    
                    // With no previous wrapper this was the first build, so there is no earlier
                    // state to report a change from and no event is sent.
                    if( oldValue != null )
                    {
                        // When the new wrapper equals the old one, the old instance is kept, so
                        // callers holding it keep a current object and the identity test below
                        // sees no change.
                        if( this.localJndiName.equals( oldValue ) )
                        {
                            this.localJndiName = oldValue;
                        }
                        
                        // Fires when the text changed, which leaves a new instance in the field,
                        // or when only the enabled state flipped.
                        if( this.localJndiName != oldValue || isEnabledChanged )
                        {
                            notifyPropertyChangeListeners( PROP_LOCAL_JNDI_NAME );
                        }
                    }
                }
            }
            else if( p == PROP_MESSAGE_LOGGING_ENABLED )
            {
                if( this.messageLoggingEnabled != null || forceImplied )
                {
                    final Value<Boolean> oldValue = this.messageLoggingEnabled;
                    final String val = resource().binding( PROP_MESSAGE_LOGGING_ENABLED ).read();
                    this.messageLoggingEnabled = new Value<Boolean>( this, PROP_MESSAGE_LOGGING_ENABLED, PROP_MESSAGE_LOGGING_ENABLED.encodeKeywords( val ) );
                    this.messageLoggingEnabled.init();
                    final boolean isEnabledChanged = refreshPropertyEnabledStatus( PROP_MESSAGE_LOGGING_ENABLED );
                    
                    if( oldValue != null )
                    {
                        if( this.messageLoggingEnabled.equals( oldValue ) )
                        {
                            this.messageLoggingEnabled = oldValue;
                        }
                        
                        if( this.messageLoggingEnabled != oldValue || isEnabledChanged )
                        {
                            notifyPropertyChangeListeners( PROP_MESSAGE_LOGGING_ENABLED );
                        }
                    }
                }
            }
            else if( p == PROP_MESSAGE_LOGGING_FORMAT )
            {
                // The list branch differs from the value branches: the list object is created once
                // and then refreshed in place instead of being replaced by a new object.
                if( this.messageLoggingFormat == null )
                {
                    if( forceImplied )
                    {
                        this.messageLoggingFormat = new ModelElementList<IMessageLoggingFormatPart>( this, PROP_MESSAGE_LOGGING_FORMAT );
                        final ListBindingImpl binding = resource().binding( PROP_MESSAGE_LOGGING_FORMAT );
                        this.messageLoggingFormat.init( binding );
                        // The enabled result is not checked here because the list was just created
                        // and no listener has seen an earlier state.
                        refreshPropertyEnabledStatus( PROP_MESSAGE_LOGGING_FORMAT );
                    }
                }
                else
                {
                    final boolean isEnabledChanged = refreshPropertyEnabledStatus( PROP_MESSAGE_LOGGING_FORMAT );
                    // The list's own refresh reports whether it already sent a notification, so
                    // the check below can avoid sending a second one.
                    final boolean wasNotified = this.messageLoggingFormat.refresh();
                    
                    // Notifies only for an enabled-state change that the list refresh did not
                    // already report.
                    if( ! wasNotified && isEnabledChanged )
                    {
                        notifyPropertyChangeListeners( PROP_MESSAGE_LOGGING_FORMAT );
                    }
                }
            }
            else if( p == PROP_NAME )
            {
                // Same rebuild and notify steps as the first branch, applied to the name property.
                if( this.name != null || forceImplied )
                {
                    final Value<String> oldValue = this.name;
                    final String val = resource().binding( PROP_NAME ).read();
                    this.name = new Value<String>( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
                    this.name.init();
                    final boolean isEnabledChanged = refreshPropertyEnabledStatus( PROP_NAME );
                    
                    if( oldValue != null )
                    {
                        if( this.name.equals( oldValue ) )
                        {
                            this.name = oldValue;
                        }
                        
                        if( this.name != oldValue || isEnabledChanged )
                        {
                            notifyPropertyChangeListeners( PROP_NAME );
                        }
                    }
                }
            }
            else if( p == PROP_NON_PERSISTENT_QOS )
            {
                // Enum-typed values follow the same text-based rebuild; the wrapper is built with
                // the enum as its type.
                if( this.nonPersistentQos != null || forceImplied )
                {
                    final Value<NonPersistentQos> oldValue = this.nonPersistentQos;
                    final String val = resource().binding( PROP_NON_PERSISTENT_QOS ).read();
                    this.nonPersistentQos = new Value<NonPersistentQos>( this, PROP_NON_PERSISTENT_QOS, PROP_NON_PERSISTENT_QOS.encodeKeywords( val ) );
                    this.nonPersistentQos.init();
                    final boolean isEnabledChanged = refreshPropertyEnabledStatus( PROP_NON_PERSISTENT_QOS );
                    
                    if( oldValue != null )
                    {
                        if( this.nonPersistentQos.equals( oldValue ) )
                        {
                            this.nonPersistentQos = oldValue;
                        }
                        
                        if( this.nonPersistentQos != oldValue || isEnabledChanged )
                        {
                            notifyPropertyChangeListeners( PROP_NON_PERSISTENT_QOS );
                        }
                    }
                }
            }
            else if( p == PROP_NOTES )
            {
                // Rebuilds the notes wrapper only if it was read before or the refresh is forced.
                if( this.notes != null || forceImplied )
                {
                    final Value<String> oldValue = this.notes;
                    final String val = resource().binding( PROP_NOTES ).read();
                    this.notes = new Value<String>( this, PROP_NOTES, PROP_NOTES.encodeKeywords( val ) );
                    this.notes.init();
                    final boolean isEnabledChanged = refreshPropertyEnabledStatus( PROP_NOTES );
                    
                    if( oldValue != null )
                    {
                        if( this.notes.equals( oldValue ) )
                        {
                            this.notes = oldValue;
                        }
                        
                        if( this.notes != oldValue || isEnabledChanged )
                        {
                            notifyPropertyChangeListeners( PROP_NOTES );
                        }
                    }
                }
            }
            else if( p == PROP_REMOTE_JNDI_NAME )
            {
                if( this.remoteJndiName != null || forceImplied )
                {
                    final Value<String> oldValue = this.remoteJndiName;
                    final String val = resource().binding( PROP_REMOTE_JNDI_NAME ).read();
                    this.remoteJndiName = new Value<String>( this, PROP_REMOTE_JNDI_NAME, PROP_REMOTE_JNDI_NAME.encodeKeywords( val ) );
                    this.remoteJndiName.init();
                    final boolean isEnabledChanged = refreshPropertyEnabledStatus( PROP_REMOTE_JNDI_NAME );
                    
                    if( oldValue != null )
                    {
                        if( this.remoteJndiName.equals( oldValue ) )
                        {
                            this.remoteJndiName = oldValue;
                        }
                        
                        if( this.remoteJndiName != oldValue || isEnabledChanged )
                        {
                            notifyPropertyChangeListeners( PROP_REMOTE_JNDI_NAME );
                        }
                    }
                }
            }
            else if( p == PROP_SAF_DEFAULT_TIME_ENABLED )
            {
                // The Boolean flag is rebuilt from its stored text in the same way as the string
                // properties.
                if( this.safDefaultTimeEnabled != null || forceImplied )
                {
                    final Value<Boolean> oldValue = this.safDefaultTimeEnabled;
                    final String val = resource().binding( PROP_SAF_DEFAULT_TIME_ENABLED ).read();
                    this.safDefaultTimeEnabled = new Value<Boolean>( this, PROP_SAF_DEFAULT_TIME_ENABLED, PROP_SAF_DEFAULT_TIME_ENABLED.encodeKeywords( val ) );
                    this.safDefaultTimeEnabled.init();
                    final boolean isEnabledChanged = refreshPropertyEnabledStatus( PROP_SAF_DEFAULT_TIME_ENABLED );
                    
                    if( oldValue != null )
                    {
                        if( this.safDefaultTimeEnabled.equals( oldValue ) )
                        {
                            this.safDefaultTimeEnabled = oldValue;
                        }
                        
                        if( this.safDefaultTimeEnabled != oldValue || isEnabledChanged )
                        {
                            notifyPropertyChangeListeners( PROP_SAF_DEFAULT_TIME_ENABLED );
                        }
                    }
                }
            }
            else if( p == PROP_SAF_ERROR_HANDLING )
            {
                if( this.safErrorHandling != null || forceImplied )
                {
                    final Value<String> oldValue = this.safErrorHandling;
                    final String val = resource().binding( PROP_SAF_ERROR_HANDLING ).read();
                    this.safErrorHandling = new Value<String>( this, PROP_SAF_ERROR_HANDLING, PROP_SAF_ERROR_HANDLING.encodeKeywords( val ) );
                    this.safErrorHandling.init();
                    final boolean isEnabledChanged = refreshPropertyEnabledStatus( PROP_SAF_ERROR_HANDLING );
                    
                    if( oldValue != null )
                    {
                        if( this.safErrorHandling.equals( oldValue ) )
                        {
                            this.safErrorHandling = oldValue;
                        }
                        
                        if( this.safErrorHandling != oldValue || isEnabledChanged )
                        {
                            notifyPropertyChangeListeners( PROP_SAF_ERROR_HANDLING );
                        }
                    }
                }
            }
            else if( p == PROP_TIME_TO_LIVE_DEFAULT )
            {
                // The Long value is rebuilt from stored text; nothing numeric is parsed in this
                // step.
                if( this.timeToLiveDefault != null || forceImplied )
                {
                    final Value<Long> oldValue = this.timeToLiveDefault;
                    final String val = resource().binding( PROP_TIME_TO_LIVE_DEFAULT ).read();
                    this.timeToLiveDefault = new Value<Long>( this, PROP_TIME_TO_LIVE_DEFAULT, PROP_TIME_TO_LIVE_DEFAULT.encodeKeywords( val ) );
                    this.timeToLiveDefault.init();
                    final boolean isEnabledChanged = refreshPropertyEnabledStatus( PROP_TIME_TO_LIVE_DEFAULT );
                    
                    if( oldValue != null )
                    {
                        if( this.timeToLiveDefault.equals( oldValue ) )
                        {
                            this.timeToLiveDefault = oldValue;
                        }
                        
                        if( this.timeToLiveDefault != oldValue || isEnabledChanged )
                        {
                            notifyPropertyChangeListeners( PROP_TIME_TO_LIVE_DEFAULT );
                        }
                    }
                }
            }
            else if( p == PROP_UNIT_OF_ORDER_ROUTING )
            {
                // Last branch; a property that matches none of the branches is ignored by this
                // method.
                if( this.unitOfOrderRouting != null || forceImplied )
                {
                    final Value<UnitOfOrderRouting> oldValue = this.unitOfOrderRouting;
                    final String val = resource().binding( PROP_UNIT_OF_ORDER_ROUTING ).read();
                    this.unitOfOrderRouting = new Value<UnitOfOrderRouting>( this, PROP_UNIT_OF_ORDER_ROUTING, PROP_UNIT_OF_ORDER_ROUTING.encodeKeywords( val ) );
                    this.unitOfOrderRouting.init();
                    final boolean isEnabledChanged = refreshPropertyEnabledStatus( PROP_UNIT_OF_ORDER_ROUTING );
                    
                    if( oldValue != null )
                    {
                        if( this.unitOfOrderRouting.equals( oldValue ) )
                        {
                            this.unitOfOrderRouting = oldValue;
                        }
                        
                        if( this.unitOfOrderRouting != oldValue || isEnabledChanged )
                        {
                            notifyPropertyChangeListeners( PROP_UNIT_OF_ORDER_ROUTING );
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Generic read: refines the property, then routes it to the matching getter, so lazy building
     * and locking happen in one place per property.
     */
    @Override
	public Object read( ModelProperty property )
    {
        property = property.refine( this );
        
        if( property == PROP_LOCAL_JNDI_NAME )
        {
            return getLocalJndiName();
        }
        else if( property == PROP_MESSAGE_LOGGING_ENABLED )
        {
            return getMessageLoggingEnabled();
        }
        else if( property == PROP_MESSAGE_LOGGING_FORMAT )
        {
            return getMessageLoggingFormat();
        }
        else if( property == PROP_NAME )
        {
            return getName();
        }
        else if( property == PROP_NON_PERSISTENT_QOS )
        {
            return getNonPersistentQos();
        }
        else if( property == PROP_NOTES )
        {
            return getNotes();
        }
        else if( property == PROP_REMOTE_JNDI_NAME )
        {
            return getRemoteJndiName();
        }
        else if( property == PROP_SAF_DEFAULT_TIME_ENABLED )
        {
            return isSafDefaultTimeEnabled();
        }
        else if( property == PROP_SAF_ERROR_HANDLING )
        {
            return getSafErrorHandling();
        }
        else if( property == PROP_TIME_TO_LIVE_DEFAULT )
        {
            return getTimeToLiveDefault();
        }
        else if( property == PROP_UNIT_OF_ORDER_ROUTING )
        {
            return getUnitOfOrderRouting();
        }
        
        // Properties not declared by this class go to the base element's read.
        return super.read( property );
    }
    
    /**
     * Generic write for value properties only; the list property has no setter here and ends up in
     * the base class's write.
     */
    @Override
	public void write( ValueProperty property,
                       final Object value )
    {
        property = (ValueProperty) property.refine( this );
        
        if( property == PROP_LOCAL_JNDI_NAME )
        {
            setLocalJndiName( (String) value );
        }
        else if( property == PROP_MESSAGE_LOGGING_ENABLED )
        {
            // A null value is not an instance of String, so null reaches the Boolean overload,
            // which passes null on and clears the stored text. A value of any other non-String
            // type fails with a ClassCastException at the cast.
            if( ! ( value instanceof String ) )
            {
                setMessageLoggingEnabled( (Boolean) value );
            }
            else
            {
                setMessageLoggingEnabled( (String) value );
            }
        }
        else if( property == PROP_NAME )
        {
            setName( (String) value );
        }
        else if( property == PROP_NON_PERSISTENT_QOS )
        {
            // String input takes the text path; an enum constant or null takes the typed path,
            // which serializes it or clears the value.
            if( ! ( value instanceof String ) )
            {
                setNonPersistentQos( (NonPersistentQos) value );
            }
            else
            {
                setNonPersistentQos( (String) value );
            }
        }
        else if( property == PROP_NOTES )
        {
            // Notes has no typed overload, so the value is cast to String directly; a non-String
            // value would fail the cast.
            setNotes( (String) value );
        }
        else if( property == PROP_REMOTE_JNDI_NAME )
        {
            setRemoteJndiName( (String) value );
        }
        else if( property == PROP_SAF_DEFAULT_TIME_ENABLED )
        {
            if( ! ( value instanceof String ) )
            {
                setSafDefaultTimeEnabled( (Boolean) value );
            }
            else
            {
                setSafDefaultTimeEnabled( (String) value );
            }
        }
        else if( property == PROP_SAF_ERROR_HANDLING )
        {
            setSafErrorHandling( (String) value );
        }
        else if( property == PROP_TIME_TO_LIVE_DEFAULT )
        {
            // Example: write(PROP_TIME_TO_LIVE_DEFAULT, 300L) takes the Long path and is
            // serialized, while write(PROP_TIME_TO_LIVE_DEFAULT, "300") goes straight to the text
            // setter.
            if( ! ( value instanceof String ) )
            {
                setTimeToLiveDefault( (Long) value );
            }
            else
            {
                setTimeToLiveDefault( (String) value );
            }
        }
        else if( property == PROP_UNIT_OF_ORDER_ROUTING )
        {
            if( ! ( value instanceof String ) )
            {
                setUnitOfOrderRouting( (UnitOfOrderRouting) value );
            }
            else
            {
                setUnitOfOrderRouting( (String) value );
            }
        }
        else
        {
            // Anything not matched above, including the message logging format list, goes to the
            // base element's write.
            super.write( property, value );
        }
    }
    
}
