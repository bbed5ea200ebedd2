/*
 * Exposes a topic element's settings as model properties backed by a Resource binding, with one
 * cached Value, ModelElementHandle or ModelElementList per property. Getters build a cache lazily
 * by calling refresh with force set. refreshProperty rebuilds a cache from the binding and
 * notifies listeners when the text or the enabled status changed. Text setters normalize their
 * input, write only on a real change and refresh afterwards, while typed setters encode through
 * ValueSerializationService and reuse them. The generic read and write dispatch on the refined
 * property to these accessors, and getters, text setters and refreshProperty all lock the monitor
 * of root().
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.AttachSenderCredentialsPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.HandlingPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDeliveryFailureParams;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDeliveryParamsOverrides;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationKeyReference;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationTemplate;
import oracle.eclipse.tools.weblogic.descriptors.jms.IMessageLoggingFormatPart;
import oracle.eclipse.tools.weblogic.descriptors.jms.IMulticastParams;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopic;
import oracle.eclipse.tools.weblogic.descriptors.jms.SafExportPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.TargetingPolicy;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ListBindingImpl;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementHandle;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.ReferenceValue;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Every private cache field below starts null and stays null until a getter, a setter or
 * isPropertyEnabled forces a refresh, so null means the property was never loaded, not that it is
 * empty. refreshProperty only rebuilds a field that is already loaded unless force is passed.
 * Handle and list fields are created once and afterwards refreshed in place. Value fields are
 * replaced by a new object only when a reread value differs from the cached one; an equal reread
 * keeps the old instance.
 */
public final class Topic extends ModelElement implements ITopic
{
    // *** AttachSenderCredentialsPolicy ***
    
    private Value<AttachSenderCredentialsPolicy> attachSenderCredentialsPolicy;
    
    /**
     * Returns the cached value and loads it on first use. Once loaded, later calls return the same
     * instance until refreshProperty installs a Value that is not equal to the old one, so holding
     * the returned instance and comparing it by identity shows whether the content changed.
     */
    @Override
    public Value<AttachSenderCredentialsPolicy> getAttachSenderCredentialsPolicy()
    {
        // Locks the monitor returned by root(), the same one every text setter and refreshProperty
        // in this class take, so this null check and the load cannot interleave with a write or a
        // reload of the same field.
        synchronized( root() )
        {
            if( this.attachSenderCredentialsPolicy == null )
            {
                // Passing true is what lets refreshProperty take its build path while the field is
                // still null; with false the value branch would skip the property and this method
                // would return null.
                refresh( PROP_ATTACH_SENDER_CREDENTIALS_POLICY, true );
            }
            
            return this.attachSenderCredentialsPolicy;
        }
    }

    /**
     * Text setter and the only method here that writes this property to the binding; the enum
     * overload and the generic write both end up here. Null clears the value, and the empty string
     * is handled exactly like null.
     */
    @Override
    public void setAttachSenderCredentialsPolicy( final String value )
    {
        synchronized( root() )
        {
            // Only the empty string is mapped to null and everything else passes through: ""
            // becomes null, null stays null, and " " or any other non-empty text is kept as given.
            // Blank input therefore reaches the binding as null rather than as empty text.
            String val = ( value == null || ! value.equals( "" ) ? value : null );
            // Keywords are decoded before the comparison so that the change check and the binding
            // write both work on the decoded text, which mirrors the encodeKeywords call that
            // refreshProperty applies to text read from the binding.
            val = PROP_ATTACH_SENDER_CREDENTIALS_POLICY.decodeKeywords( val );
            // The forced refresh guarantees the cached field is non-null before getText is called
            // on it. Because refreshProperty rereads the binding, it also brings the cache up to
            // date if the resource changed since the last load.
            refresh( PROP_ATTACH_SENDER_CREDENTIALS_POLICY, true );
            
            // The write is skipped when the decoded input equals the cached text, so setting the
            // current value again causes no resource write and no listener notification.
            if( ! equal( this.attachSenderCredentialsPolicy.getText( false ), val ) )
            {
                // Only the binding is updated here; the cached Value still holds the old text
                // until the refresh that follows.
                resource().binding( PROP_ATTACH_SENDER_CREDENTIALS_POLICY ).write( val );
                // The field is non-null by now, so force is not needed. refreshProperty rereads
                // the binding, builds a new Value and notifies listeners if that value is not
                // equal to the cached one.
                refresh( PROP_ATTACH_SENDER_CREDENTIALS_POLICY, false );
            }
        }
    }

    /**
     * Enum overload: it turns the constant into its serialized text and delegates to the String
     * setter, so normalization, the change check and notification all happen in one place. A null
     * constant is passed on as null and clears the value.
     */
    @Override
    public void setAttachSenderCredentialsPolicy( final AttachSenderCredentialsPolicy value )
    {
        // The ternary keeps null away from encode. The serialization service is looked up for this
        // property on every call and cast to ValueSerializationService before encoding.
        setAttachSenderCredentialsPolicy
        (
            value != null ? ( (ValueSerializationService) service
            (
                PROP_ATTACH_SENDER_CREDENTIALS_POLICY, ValueSerializationService.class ) 
            ).encode( value ) : null
        );
    }

    // *** ConsumptionPausedAtStartup ***
    
    private Value<Boolean> consumptionPausedAtStartup;
    
    /**
     * Once the forced refresh has run this never returns null, even when the binding has no text,
     * because refreshProperty builds the Value from whatever read() returns, null included.
     */
    @Override
    public Value<Boolean> getConsumptionPausedAtStartup()
    {
        synchronized( root() )
        {
            if( this.consumptionPausedAtStartup == null )
            {
                refresh( PROP_CONSUMPTION_PAUSED_AT_STARTUP, true );
            }
            
            return this.consumptionPausedAtStartup;
        }
    }

    /**
     * Accepts raw text, as typed by a user, and stores it without checking here that it parses as
     * a Boolean; the Boolean overload and the generic write both reach the binding through this
     * method.
     */
    @Override
    public void setConsumptionPausedAtStartup( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || ! value.equals( "" ) ? value : null );
            val = PROP_CONSUMPTION_PAUSED_AT_STARTUP.decodeKeywords( val );
            // Must run before the comparison: on a first call the field is still null, and getText
            // on it would throw a NullPointerException.
            refresh( PROP_CONSUMPTION_PAUSED_AT_STARTUP, true );
            
            if( ! equal( this.consumptionPausedAtStartup.getText( false ), val ) )
            {
                // Writing happens inside the root() lock, so the refresh that follows rereads
                // exactly this write and no other setter can slip in between.
                resource().binding( PROP_CONSUMPTION_PAUSED_AT_STARTUP ).write( val );
                refresh( PROP_CONSUMPTION_PAUSED_AT_STARTUP, false );
            }
        }
    }

    /**
     * Only null clears the setting; Boolean.FALSE is a real value and is encoded and written like
     * Boolean.TRUE.
     */
    @Override
    public void setConsumptionPausedAtStartup( final Boolean value )
    {
        setConsumptionPausedAtStartup
        (
            value != null ? ( (ValueSerializationService) service
            (
                PROP_CONSUMPTION_PAUSED_AT_STARTUP, ValueSerializationService.class ) 
            ).encode( value ) : null
        );
    }

    // *** DefaultUnitOfOrder ***
    
    private Value<Boolean> defaultUnitOfOrder;
    
    /**
     * Same lazy load as the other Boolean getters: the first call creates the Value from the
     * binding, and later calls return the cached instance until a reread yields a different value.
     */
    @Override
    public Value<Boolean> getDefaultUnitOfOrder()
    {
        synchronized( root() )
        {
            if( this.defaultUnitOfOrder == null )
            {
                refresh( PROP_DEFAULT_UNIT_OF_ORDER, true );
            }
            
            return this.defaultUnitOfOrder;
        }
    }

    /**
     * Text setter for the default unit-of-order flag. The refresh before the comparison both
     * creates a missing cache and rereads the binding, so the check runs against the resource's
     * current text.
     */
    @Override
    public void setDefaultUnitOfOrder( final String value )
    {
        synchronized( root() )
        {
            // For example "" becomes null and is written as null, while "false" stays "false" and
            // goes through the keyword decoding unchanged by this line.
            String val = ( value == null || ! value.equals( "" ) ? value : null );
            val = PROP_DEFAULT_UNIT_OF_ORDER.decodeKeywords( val );
            refresh( PROP_DEFAULT_UNIT_OF_ORDER, true );
            
            if( ! equal( this.defaultUnitOfOrder.getText( false ), val ) )
            {
                resource().binding( PROP_DEFAULT_UNIT_OF_ORDER ).write( val );
                refresh( PROP_DEFAULT_UNIT_OF_ORDER, false );
            }
        }
    }

    /**
     * Encodes the Boolean with the property's serialization service and hands the text to the
     * String setter, so both overloads share one change check.
     */
    @Override
    public void setDefaultUnitOfOrder( final Boolean value )
    {
        setDefaultUnitOfOrder
        (
            value != null ? ( (ValueSerializationService) service
            (
                PROP_DEFAULT_UNIT_OF_ORDER, ValueSerializationService.class ) 
            ).encode( value ) : null
        );
    }

    // *** DeliveryFailureParams ***
    
    private ModelElementHandle<IDeliveryFailureParams> deliveryFailureParams;
    
    /**
     * Child element getter: it returns the element held by the handle, not the handle itself, so
     * each call yields whatever element() gives at that moment. The handle is created once by
     * refreshProperty and afterwards refreshed in place, and the class has no setter for this
     * property.
     */
    @Override
    public IDeliveryFailureParams getDeliveryFailureParams()
    {
        synchronized( root() )
        {
            // The field holds a handle, not the element, so it is non-null after the first load
            // even if the handle holds no element.
            if( this.deliveryFailureParams == null )
            {
                refresh( PROP_DELIVERY_FAILURE_PARAMS, true );
            }
            
            // element() is asked on each call rather than cached here, so an element replaced by a
            // later handle refresh is picked up without reloading anything in this class.
            return this.deliveryFailureParams.element();
        }
    }

    // *** DeliveryParamsOverrides ***
    
    private ModelElementHandle<IDeliveryParamsOverrides> deliveryParamsOverrides;
    
    /**
     * Works like the delivery-failure getter: lazily creates the handle under the root() lock and
     * returns its current element. This class writes nothing for this property; edits go through
     * the returned element.
     */
    @Override
    public IDeliveryParamsOverrides getDeliveryParamsOverrides()
    {
        synchronized( root() )
        {
            if( this.deliveryParamsOverrides == null )
            {
                refresh( PROP_DELIVERY_PARAMS_OVERRIDES, true );
            }
            
            return this.deliveryParamsOverrides.element();
        }
    }

    // *** DestinationKeys ***
    
    private ModelElementList<IDestinationKeyReference> destinationKeys;
    
    /**
     * Returns the live list object. The same instance is kept from its first build and later
     * refreshed in place by refreshProperty, so a caller holding it keeps seeing the list this
     * element uses.
     */
    @Override
    public ModelElementList<IDestinationKeyReference> getDestinationKeys()
    {
        synchronized( root() )
        {
            if( this.destinationKeys == null )
            {
                // The force branch for lists also binds the new list to the resource's list
                // binding and initializes its enabled status before it is returned.
                refresh( PROP_DESTINATION_KEYS, true );
            }
            
            return this.destinationKeys;
        }
    }

    // *** IncompleteWorkExpirationTime ***
    
    private Value<Integer> incompleteWorkExpirationTime;
    
    /**
     * Integer-valued setting. The Value wraps the text read from the binding after keyword
     * encoding, so the text and its Integer form come from the same cached object.
     */
    @Override
    public Value<Integer> getIncompleteWorkExpirationTime()
    {
        synchronized( root() )
        {
            if( this.incompleteWorkExpirationTime == null )
            {
                refresh( PROP_INCOMPLETE_WORK_EXPIRATION_TIME, true );
            }
            
            return this.incompleteWorkExpirationTime;
        }
    }

    /**
     * Takes text, so input that is not a number is still stored here; only the empty-string
     * mapping, keyword decoding and the change check are applied before the write.
     */
    @Override
    public void setIncompleteWorkExpirationTime( final String value )
    {
        synchronized( root() )
        {
            // Traced: "30" stays "30" and is written when the cached text differs; "" becomes null
            // and, if the cached text is not already null, clears the stored value.
            String val = ( value == null || ! value.equals( "" ) ? value : null );
            val = PROP_INCOMPLETE_WORK_EXPIRATION_TIME.decodeKeywords( val );
            refresh( PROP_INCOMPLETE_WORK_EXPIRATION_TIME, true );
            
            if( ! equal( this.incompleteWorkExpirationTime.getText( false ), val ) )
            {
                resource().binding( PROP_INCOMPLETE_WORK_EXPIRATION_TIME ).write( val );
                // Without this refresh the getter would keep returning the Value built before the
                // write, and listeners would not learn about the change.
                refresh( PROP_INCOMPLETE_WORK_EXPIRATION_TIME, false );
            }
        }
    }

    /**
     * Integer.valueOf(0) is not null, so it is encoded and written as a value; only a null Integer
     * reaches the String setter as null and clears the setting.
     */
    @Override
    public void setIncompleteWorkExpirationTime( final Integer value )
    {
        setIncompleteWorkExpirationTime
        (
            value != null ? ( (ValueSerializationService) service
            (
                PROP_INCOMPLETE_WORK_EXPIRATION_TIME, ValueSerializationService.class ) 
            ).encode( value ) : null
        );
    }

    // *** InsertionPausedAtStartup ***
    
    private Value<Boolean> insertionPausedAtStartup;
    
    /**
     * Lazy Boolean getter; the first call builds and caches the Value inside the root() lock,
     * later calls just return it.
     */
    @Override
    public Value<Boolean> getInsertionPausedAtStartup()
    {
        synchronized( root() )
        {
            if( this.insertionPausedAtStartup == null )
            {
                refresh( PROP_INSERTION_PAUSED_AT_STARTUP, true );
            }
            
            return this.insertionPausedAtStartup;
        }
    }

    /**
     * String setter for the insertion-paused flag; a write happens only when the decoded input
     * differs from the cached text, so repeated identical calls leave the resource untouched.
     */
    @Override
    public void setInsertionPausedAtStartup( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || ! value.equals( "" ) ? value : null );
            val = PROP_INSERTION_PAUSED_AT_STARTUP.decodeKeywords( val );
            // Forced rather than plain because the cache may never have been loaded, and a plain
            // refresh would leave it null for the getText call below.
            refresh( PROP_INSERTION_PAUSED_AT_STARTUP, true );
            
            if( ! equal( this.insertionPausedAtStartup.getText( false ), val ) )
            {
                resource().binding( PROP_INSERTION_PAUSED_AT_STARTUP ).write( val );
                refresh( PROP_INSERTION_PAUSED_AT_STARTUP, false );
            }
        }
    }

    /**
     * Boolean overload that reuses the String setter, so a typed call and a text call holding the
     * same encoded text behave the same.
     */
    @Override
    public void setInsertionPausedAtStartup( final Boolean value )
    {
        setInsertionPausedAtStartup
        (
            value != null ? ( (ValueSerializationService) service
            (
                PROP_INSERTION_PAUSED_AT_STARTUP, ValueSerializationService.class ) 
            ).encode( value ) : null
        );
    }

    // *** JmsCreateDestinationIdentifier ***
    
    private Value<String> jmsCreateDestinationIdentifier;
    
    /**
     * Plain text setting with no typed overload; the generic write casts its argument straight to
     * String for this property.
     */
    @Override
    public Value<String> getJmsCreateDestinationIdentifier()
    {
        synchronized( root() )
        {
            if( this.jmsCreateDestinationIdentifier == null )
            {
                refresh( PROP_JMS_CREATE_DESTINATION_IDENTIFIER, true );
            }
            
            return this.jmsCreateDestinationIdentifier;
        }
    }

    /**
     * Same pipeline as the other text setters: empty string to null, keyword decoding, forced
     * refresh, then a binding write only when the text differs from the cache.
     */
    @Override
    public void setJmsCreateDestinationIdentifier( final String value )
    {
        synchronized( root() )
        {
            // A string of spaces is not the empty string, so it is kept and written as is; only
            // exactly "" is turned into null.
            String val = ( value == null || ! value.equals( "" ) ? value : null );
            val = PROP_JMS_CREATE_DESTINATION_IDENTIFIER.decodeKeywords( val );
            refresh( PROP_JMS_CREATE_DESTINATION_IDENTIFIER, true );
            
            if( ! equal( this.jmsCreateDestinationIdentifier.getText( false ), val ) )
            {
                resource().binding( PROP_JMS_CREATE_DESTINATION_IDENTIFIER ).write( val );
                refresh( PROP_JMS_CREATE_DESTINATION_IDENTIFIER, false );
            }
        }
    }

    // *** JndiName ***
    
    private Value<String> jndiName;
    
    /**
     * Returns the cached text value for the JNDI name, creating it from the binding on first
     * access.
     */
    @Override
    public Value<String> getJndiName()
    {
        synchronized( root() )
        {
            if( this.jndiName == null )
            {
                refresh( PROP_JNDI_NAME, true );
            }
            
            return this.jndiName;
        }
    }

    /**
     * No trimming happens in this method, so " x" and "x" compare as different texts and both lead
     * to a write when the other is cached.
     */
    @Override
    public void setJndiName( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || ! value.equals( "" ) ? value : null );
            val = PROP_JNDI_NAME.decodeKeywords( val );
            refresh( PROP_JNDI_NAME, true );
            
            if( ! equal( this.jndiName.getText( false ), val ) )
            {
                resource().binding( PROP_JNDI_NAME ).write( val );
                // Rebuilds the cached value from the binding after the write, so the getter
                // reflects what the resource holds rather than the input string.
                refresh( PROP_JNDI_NAME, false );
            }
        }
    }

    // *** LocalJndiName ***
    
    private Value<String> localJndiName;
    
    /**
     * Text getter with the same lazy, lock-protected load used for every value property in this
     * class.
     */
    @Override
    public Value<String> getLocalJndiName()
    {
        synchronized( root() )
        {
            if( this.localJndiName == null )
            {
                refresh( PROP_LOCAL_JNDI_NAME, true );
            }
            
            return this.localJndiName;
        }
    }

    /**
     * Writes the local JNDI name; clearing it means passing null or "", both of which reach the
     * binding as null.
     */
    @Override
    public void setLocalJndiName( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || ! value.equals( "" ) ? value : null );
            val = PROP_LOCAL_JNDI_NAME.decodeKeywords( val );
            refresh( PROP_LOCAL_JNDI_NAME, true );
            
            if( ! equal( this.localJndiName.getText( false ), val ) )
            {
                resource().binding( PROP_LOCAL_JNDI_NAME ).write( val );
                refresh( PROP_LOCAL_JNDI_NAME, false );
            }
        }
    }

    // *** MaximumMessageSize ***
    
    private Value<Integer> maximumMessageSize;
    
    /**
     * Integer getter; the cached Value is rebuilt only through refreshProperty, never changed in
     * place.
     */
    @Override
    public Value<Integer> getMaximumMessageSize()
    {
        synchronized( root() )
        {
            if( this.maximumMessageSize == null )
            {
                refresh( PROP_MAXIMUM_MESSAGE_SIZE, true );
            }
            
            return this.maximumMessageSize;
        }
    }

    /**
     * Text setter for the maximum message size; the value is held as text in the binding, so no
     * range or numeric check happens here.
     */
    @Override
    public void setMaximumMessageSize( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || ! value.equals( "" ) ? value : null );
            val = PROP_MAXIMUM_MESSAGE_SIZE.decodeKeywords( val );
            // The forced refresh is needed even when the getter has run before, because it rereads
            // the binding and the comparison then uses the resource's current text, not a cache
            // that may be out of date.
            refresh( PROP_MAXIMUM_MESSAGE_SIZE, true );
            
            if( ! equal( this.maximumMessageSize.getText( false ), val ) )
            {
                resource().binding( PROP_MAXIMUM_MESSAGE_SIZE ).write( val );
                refresh( PROP_MAXIMUM_MESSAGE_SIZE, false );
            }
        }
    }

    /**
     * Encodes the Integer through the property's serialization service; the encoded text then goes
     * through the same change check as any string input.
     */
    @Override
    public void setMaximumMessageSize( final Integer value )
    {
        setMaximumMessageSize
        (
            value != null ? ( (ValueSerializationService) service
            (
                PROP_MAXIMUM_MESSAGE_SIZE, ValueSerializationService.class ) 
            ).encode( value ) : null
        );
    }

    // *** MessageLoggingEnabled ***
    
    private Value<Boolean> messageLoggingEnabled;
    
    /**
     * Boolean getter for the message logging flag; the returned Value is the object
     * refreshProperty last installed.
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
     * Text setter; the empty string and null both clear the flag, since both reach the binding as
     * null.
     */
    @Override
    public void setMessageLoggingEnabled( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || ! value.equals( "" ) ? value : null );
            val = PROP_MESSAGE_LOGGING_ENABLED.decodeKeywords( val );
            refresh( PROP_MESSAGE_LOGGING_ENABLED, true );
            
            if( ! equal( this.messageLoggingEnabled.getText( false ), val ) )
            {
                resource().binding( PROP_MESSAGE_LOGGING_ENABLED ).write( val );
                // Plain refresh is enough after the write because the field was created by the
                // forced refresh at the start of this method.
                refresh( PROP_MESSAGE_LOGGING_ENABLED, false );
            }
        }
    }

    /**
     * Boolean overload; a null Boolean clears the flag and any non-null one is encoded and written
     * when it differs from the cached text.
     */
    @Override
    public void setMessageLoggingEnabled( final Boolean value )
    {
        setMessageLoggingEnabled
        (
            value != null ? ( (ValueSerializationService) service
            (
                PROP_MESSAGE_LOGGING_ENABLED, ValueSerializationService.class ) 
            ).encode( value ) : null
        );
    }

    // *** MessageLoggingFormat ***
    
    private ModelElementList<IMessageLoggingFormatPart> messageLoggingFormat;
    
    /**
     * Returns the live list of format parts, building it bound to the resource's list binding on
     * first use; the same instance is kept afterwards and refreshed in place.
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

    // *** MessagingPerformancePreference ***
    
    private Value<Integer> messagingPerformancePreference;
    
    /**
     * Integer getter for the messaging performance preference, loaded from the binding on first
     * call and then cached.
     */
    @Override
    public Value<Integer> getMessagingPerformancePreference()
    {
        synchronized( root() )
        {
            if( this.messagingPerformancePreference == null )
            {
                refresh( PROP_MESSAGING_PERFORMANCE_PREFERENCE, true );
            }
            
            return this.messagingPerformancePreference;
        }
    }

    /**
     * Text setter; the stored text is not parsed or range-checked here before it is written.
     */
    @Override
    public void setMessagingPerformancePreference( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || ! value.equals( "" ) ? value : null );
            val = PROP_MESSAGING_PERFORMANCE_PREFERENCE.decodeKeywords( val );
            // Forced refresh syncs the cache with the binding before comparing, so the write
            // decision uses the current resource text.
            refresh( PROP_MESSAGING_PERFORMANCE_PREFERENCE, true );
            
            if( ! equal( this.messagingPerformancePreference.getText( false ), val ) )
            {
                resource().binding( PROP_MESSAGING_PERFORMANCE_PREFERENCE ).write( val );
                refresh( PROP_MESSAGING_PERFORMANCE_PREFERENCE, false );
            }
        }
    }

    /**
     * Typed overload; it encodes and delegates, so it takes the root() lock only through the
     * String setter it calls.
     */
    @Override
    public void setMessagingPerformancePreference( final Integer value )
    {
        setMessagingPerformancePreference
        (
            value != null ? ( (ValueSerializationService) service
            (
                PROP_MESSAGING_PERFORMANCE_PREFERENCE, ValueSerializationService.class ) 
            ).encode( value ) : null
        );
    }

    // *** MulticastParams ***
    
    private ModelElementHandle<IMulticastParams> multicastParams;
    
    /**
     * Returns the element held by the multicast handle, creating the handle on first call.
     * isPropertyEnabled also creates this handle, so either method can be the first to load it.
     */
    @Override
    public IMulticastParams getMulticastParams()
    {
        synchronized( root() )
        {
            if( this.multicastParams == null )
            {
                refresh( PROP_MULTICAST_PARAMS, true );
            }
            
            return this.multicastParams.element();
        }
    }

    // *** Name ***
    
    private Value<String> name;
    
    /**
     * Text getter for the name; the Value is built from the binding text after keyword encoding.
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
     * Sets the name. The cached value is compared as text, so only a real change in text leads to
     * a write and a notification.
     */
    @Override
    public void setName( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || ! value.equals( "" ) ? value : null );
            val = PROP_NAME.decodeKeywords( val );
            refresh( PROP_NAME, true );
            
            if( ! equal( this.name.getText( false ), val ) )
            {
                resource().binding( PROP_NAME ).write( val );
                // After the write, this reread replaces the cached Value and notifies listeners
                // when the reread text is not equal to the old one.
                refresh( PROP_NAME, false );
            }
        }
    }

    // *** Notes ***
    
    private Value<String> notes;
    
    /**
     * Text getter for the free-form notes, loaded once and then cached.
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
     * Notes setter; the input is kept as given apart from the "" to null mapping and keyword
     * decoding.
     */
    @Override
    public void setNotes( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || ! value.equals( "" ) ? value : null );
            val = PROP_NOTES.decodeKeywords( val );
            refresh( PROP_NOTES, true );
            
            if( ! equal( this.notes.getText( false ), val ) )
            {
                resource().binding( PROP_NOTES ).write( val );
                refresh( PROP_NOTES, false );
            }
        }
    }

    // *** ProductionPausedAtStartup ***
    
    private Value<Boolean> productionPausedAtStartup;
    
    /**
     * Boolean getter for the production-paused flag, loaded from the binding on first use.
     */
    @Override
    public Value<Boolean> getProductionPausedAtStartup()
    {
        synchronized( root() )
        {
            if( this.productionPausedAtStartup == null )
            {
                refresh( PROP_PRODUCTION_PAUSED_AT_STARTUP, true );
            }
            
            return this.productionPausedAtStartup;
        }
    }

    /**
     * Text setter; with the cache loaded and equal to the decoded input, the method ends after the
     * comparison without writing.
     */
    @Override
    public void setProductionPausedAtStartup( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || ! value.equals( "" ) ? value : null );
            val = PROP_PRODUCTION_PAUSED_AT_STARTUP.decodeKeywords( val );
            refresh( PROP_PRODUCTION_PAUSED_AT_STARTUP, true );
            
            if( ! equal( this.productionPausedAtStartup.getText( false ), val ) )
            {
                resource().binding( PROP_PRODUCTION_PAUSED_AT_STARTUP ).write( val );
                refresh( PROP_PRODUCTION_PAUSED_AT_STARTUP, false );
            }
        }
    }

    /**
     * Boolean overload that encodes the flag and delegates to the text setter.
     */
    @Override
    public void setProductionPausedAtStartup( final Boolean value )
    {
        setProductionPausedAtStartup
        (
            value != null ? ( (ValueSerializationService) service
            (
                PROP_PRODUCTION_PAUSED_AT_STARTUP, ValueSerializationService.class ) 
            ).encode( value ) : null
        );
    }

    // *** Quota ***
    
    private Value<String> quota;
    
    /**
     * Quota is held as plain text, so this getter returns Value<String> and no typed setter exists
     * for it.
     */
    @Override
    public Value<String> getQuota()
    {
        synchronized( root() )
        {
            if( this.quota == null )
            {
                refresh( PROP_QUOTA, true );
            }
            
            return this.quota;
        }
    }

    /**
     * Writes the quota text; the generic write reaches this method through a String cast.
     */
    @Override
    public void setQuota( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || ! value.equals( "" ) ? value : null );
            val = PROP_QUOTA.decodeKeywords( val );
            refresh( PROP_QUOTA, true );
            
            if( ! equal( this.quota.getText( false ), val ) )
            {
                resource().binding( PROP_QUOTA ).write( val );
                refresh( PROP_QUOTA, false );
            }
        }
    }

    // *** SafExportPolicy ***
    
    private Value<SafExportPolicy> safExportPolicy;
    
    /**
     * Enum-valued getter; the Value holds the text read from the binding after keyword encoding.
     */
    @Override
    public Value<SafExportPolicy> getSafExportPolicy()
    {
        synchronized( root() )
        {
            if( this.safExportPolicy == null )
            {
                refresh( PROP_SAF_EXPORT_POLICY, true );
            }
            
            return this.safExportPolicy;
        }
    }

    /**
     * Text setter for the export policy; the text is not checked against the enum constants here,
     * only compared with the cached text.
     */
    @Override
    public void setSafExportPolicy( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || ! value.equals( "" ) ? value : null );
            val = PROP_SAF_EXPORT_POLICY.decodeKeywords( val );
            refresh( PROP_SAF_EXPORT_POLICY, true );
            
            if( ! equal( this.safExportPolicy.getText( false ), val ) )
            {
                resource().binding( PROP_SAF_EXPORT_POLICY ).write( val );
                refresh( PROP_SAF_EXPORT_POLICY, false );
            }
        }
    }

    /**
     * Enum overload: the constant is encoded by the property's serialization service, and the
     * resulting text goes to the String setter.
     */
    @Override
    public void setSafExportPolicy( final SafExportPolicy value )
    {
        setSafExportPolicy
        (
            value != null ? ( (ValueSerializationService) service
            (
                PROP_SAF_EXPORT_POLICY, ValueSerializationService.class ) 
            ).encode( value ) : null
        );
    }

    // *** SubDeploymentName ***
    
    private Value<String> subDeploymentName;
    
    /**
     * Text getter for the sub-deployment name, created on first access inside the root() lock.
     */
    @Override
    public Value<String> getSubDeploymentName()
    {
        synchronized( root() )
        {
            if( this.subDeploymentName == null )
            {
                refresh( PROP_SUB_DEPLOYMENT_NAME, true );
            }
            
            return this.subDeploymentName;
        }
    }

    /**
     * Sets the sub-deployment name with the shared normalize, compare and write sequence.
     */
    @Override
    public void setSubDeploymentName( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || ! value.equals( "" ) ? value : null );
            val = PROP_SUB_DEPLOYMENT_NAME.decodeKeywords( val );
            refresh( PROP_SUB_DEPLOYMENT_NAME, true );
            
            if( ! equal( this.subDeploymentName.getText( false ), val ) )
            {
                resource().binding( PROP_SUB_DEPLOYMENT_NAME ).write( val );
                refresh( PROP_SUB_DEPLOYMENT_NAME, false );
            }
        }
    }

    // *** TargetingPolicy ***
    
    private Value<TargetingPolicy> targetingPolicy;
    
    /**
     * Enum-valued getter for the targeting policy.
     */
    @Override
    public Value<TargetingPolicy> getTargetingPolicy()
    {
        synchronized( root() )
        {
            if( this.targetingPolicy == null )
            {
                refresh( PROP_TARGETING_POLICY, true );
            }
            
            return this.targetingPolicy;
        }
    }

    /**
     * Text setter for the targeting policy; any text is accepted here and stored when it differs
     * from the cached text.
     */
    @Override
    public void setTargetingPolicy( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || ! value.equals( "" ) ? value : null );
            val = PROP_TARGETING_POLICY.decodeKeywords( val );
            refresh( PROP_TARGETING_POLICY, true );
            
            if( ! equal( this.targetingPolicy.getText( false ), val ) )
            {
                resource().binding( PROP_TARGETING_POLICY ).write( val );
                refresh( PROP_TARGETING_POLICY, false );
            }
        }
    }

    /**
     * Encodes the enum constant and delegates; null clears the policy.
     */
    @Override
    public void setTargetingPolicy( final TargetingPolicy value )
    {
        setTargetingPolicy
        (
            value != null ? ( (ValueSerializationService) service
            (
                PROP_TARGETING_POLICY, ValueSerializationService.class ) 
            ).encode( value ) : null
        );
    }

    // *** Template ***
    
    private ReferenceValue<IDestinationTemplate> template;
    
    /**
     * Reference getter: the cached object is a ReferenceValue typed to IDestinationTemplate and,
     * like a plain Value, is built from the binding text after keyword encoding.
     */
    @Override
    public ReferenceValue<IDestinationTemplate> getTemplate()
    {
        synchronized( root() )
        {
            if( this.template == null )
            {
                refresh( PROP_TEMPLATE, true );
            }
            
            return this.template;
        }
    }

    /**
     * The reference is set only by its text; there is no overload taking a template element, and
     * the generic write casts to String for this property.
     */
    @Override
    public void setTemplate( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || ! value.equals( "" ) ? value : null );
            val = PROP_TEMPLATE.decodeKeywords( val );
            // Forced refresh creates the ReferenceValue if it is missing, so getText below always
            // has an object to read from.
            refresh( PROP_TEMPLATE, true );
            
            if( ! equal( this.template.getText( false ), val ) )
            {
                resource().binding( PROP_TEMPLATE ).write( val );
                refresh( PROP_TEMPLATE, false );
            }
        }
    }

    // *** ThresholdBytesHigh ***
    
    private Value<Long> thresholdBytesHigh;
    
    /**
     * Long getter for the high byte threshold, created from the binding on first call.
     */
    @Override
    public Value<Long> getThresholdBytesHigh()
    {
        synchronized( root() )
        {
            if( this.thresholdBytesHigh == null )
            {
                refresh( PROP_THRESHOLD_BYTES_HIGH, true );
            }
            
            return this.thresholdBytesHigh;
        }
    }

    /**
     * Text setter for the high byte threshold; no check against the low threshold is made here,
     * each threshold is written on its own.
     */
    @Override
    public void setThresholdBytesHigh( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || ! value.equals( "" ) ? value : null );
            val = PROP_THRESHOLD_BYTES_HIGH.decodeKeywords( val );
            refresh( PROP_THRESHOLD_BYTES_HIGH, true );
            
            if( ! equal( this.thresholdBytesHigh.getText( false ), val ) )
            {
                resource().binding( PROP_THRESHOLD_BYTES_HIGH ).write( val );
                refresh( PROP_THRESHOLD_BYTES_HIGH, false );
            }
        }
    }

    /**
     * Encodes the Long with the property's serialization service; Long.valueOf(0) is written as a
     * value, only null clears it.
     */
    @Override
    public void setThresholdBytesHigh( final Long value )
    {
        setThresholdBytesHigh
        (
            value != null ? ( (ValueSerializationService) service
            (
                PROP_THRESHOLD_BYTES_HIGH, ValueSerializationService.class ) 
            ).encode( value ) : null
        );
    }

    // *** ThresholdBytesLow ***
    
    private Value<Long> thresholdBytesLow;
    
    /**
     * Long getter for the low byte threshold, cached after the first forced refresh.
     */
    @Override
    public Value<Long> getThresholdBytesLow()
    {
        synchronized( root() )
        {
            if( this.thresholdBytesLow == null )
            {
                refresh( PROP_THRESHOLD_BYTES_LOW, true );
            }
            
            return this.thresholdBytesLow;
        }
    }

    /**
     * Text setter; the value is compared and written only as text, with no numeric comparison
     * against the high threshold.
     */
    @Override
    public void setThresholdBytesLow( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || ! value.equals( "" ) ? value : null );
            val = PROP_THRESHOLD_BYTES_LOW.decodeKeywords( val );
            refresh( PROP_THRESHOLD_BYTES_LOW, true );
            
            if( ! equal( this.thresholdBytesLow.getText( false ), val ) )
            {
                resource().binding( PROP_THRESHOLD_BYTES_LOW ).write( val );
                refresh( PROP_THRESHOLD_BYTES_LOW, false );
            }
        }
    }

    /**
     * Typed overload for the low byte threshold that encodes and then delegates to the text
     * setter.
     */
    @Override
    public void setThresholdBytesLow( final Long value )
    {
        setThresholdBytesLow
        (
            value != null ? ( (ValueSerializationService) service
            (
                PROP_THRESHOLD_BYTES_LOW, ValueSerializationService.class ) 
            ).encode( value ) : null
        );
    }

    // *** ThresholdMessagesHigh ***
    
    private Value<Long> thresholdMessagesHigh;
    
    /**
     * Long getter for the high message threshold.
     */
    @Override
    public Value<Long> getThresholdMessagesHigh()
    {
        synchronized( root() )
        {
            if( this.thresholdMessagesHigh == null )
            {
                refresh( PROP_THRESHOLD_MESSAGES_HIGH, true );
            }
            
            return this.thresholdMessagesHigh;
        }
    }

    /**
     * Text setter for the high message threshold, following the shared normalize, compare, write
     * and refresh order.
     */
    @Override
    public void setThresholdMessagesHigh( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || ! value.equals( "" ) ? value : null );
            val = PROP_THRESHOLD_MESSAGES_HIGH.decodeKeywords( val );
            refresh( PROP_THRESHOLD_MESSAGES_HIGH, true );
            
            if( ! equal( this.thresholdMessagesHigh.getText( false ), val ) )
            {
                resource().binding( PROP_THRESHOLD_MESSAGES_HIGH ).write( val );
                refresh( PROP_THRESHOLD_MESSAGES_HIGH, false );
            }
        }
    }

    /**
     * Long overload; only a null argument skips encoding and clears the setting.
     */
    @Override
    public void setThresholdMessagesHigh( final Long value )
    {
        setThresholdMessagesHigh
        (
            value != null ? ( (ValueSerializationService) service
            (
                PROP_THRESHOLD_MESSAGES_HIGH, ValueSerializationService.class ) 
            ).encode( value ) : null
        );
    }

    // *** ThresholdMessagesLow ***
    
    private Value<Long> thresholdMessagesLow;
    
    /**
     * Long getter for the low message threshold.
     */
    @Override
    public Value<Long> getThresholdMessagesLow()
    {
        synchronized( root() )
        {
            if( this.thresholdMessagesLow == null )
            {
                refresh( PROP_THRESHOLD_MESSAGES_LOW, true );
            }
            
            return this.thresholdMessagesLow;
        }
    }

    /**
     * Text setter for the low message threshold; the write and the follow-up refresh run inside
     * the same root() lock.
     */
    @Override
    public void setThresholdMessagesLow( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || ! value.equals( "" ) ? value : null );
            val = PROP_THRESHOLD_MESSAGES_LOW.decodeKeywords( val );
            refresh( PROP_THRESHOLD_MESSAGES_LOW, true );
            
            if( ! equal( this.thresholdMessagesLow.getText( false ), val ) )
            {
                resource().binding( PROP_THRESHOLD_MESSAGES_LOW ).write( val );
                refresh( PROP_THRESHOLD_MESSAGES_LOW, false );
            }
        }
    }

    /**
     * Typed overload that encodes the Long and delegates.
     */
    @Override
    public void setThresholdMessagesLow( final Long value )
    {
        setThresholdMessagesLow
        (
            value != null ? ( (ValueSerializationService) service
            (
                PROP_THRESHOLD_MESSAGES_LOW, ValueSerializationService.class ) 
            ).encode( value ) : null
        );
    }

    // *** UnitOfWorkHandlingPolicy ***
    
    private Value<HandlingPolicy> unitOfWorkHandlingPolicy;
    
    /**
     * Enum-valued getter for the unit-of-work handling policy, typed by HandlingPolicy.
     */
    @Override
    public Value<HandlingPolicy> getUnitOfWorkHandlingPolicy()
    {
        synchronized( root() )
        {
            if( this.unitOfWorkHandlingPolicy == null )
            {
                refresh( PROP_UNIT_OF_WORK_HANDLING_POLICY, true );
            }
            
            return this.unitOfWorkHandlingPolicy;
        }
    }

    /**
     * Text setter for the handling policy; it stores the text when it differs from the cached
     * text.
     */
    @Override
    public void setUnitOfWorkHandlingPolicy( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || ! value.equals( "" ) ? value : null );
            val = PROP_UNIT_OF_WORK_HANDLING_POLICY.decodeKeywords( val );
            refresh( PROP_UNIT_OF_WORK_HANDLING_POLICY, true );
            
            if( ! equal( this.unitOfWorkHandlingPolicy.getText( false ), val ) )
            {
                resource().binding( PROP_UNIT_OF_WORK_HANDLING_POLICY ).write( val );
                refresh( PROP_UNIT_OF_WORK_HANDLING_POLICY, false );
            }
        }
    }

    /**
     * Encodes the HandlingPolicy constant and delegates to the String setter.
     */
    @Override
    public void setUnitOfWorkHandlingPolicy( final HandlingPolicy value )
    {
        setUnitOfWorkHandlingPolicy
        (
            value != null ? ( (ValueSerializationService) service
            (
                PROP_UNIT_OF_WORK_HANDLING_POLICY, ValueSerializationService.class ) 
            ).encode( value ) : null
        );
    }

    /**
     * Creates a topic under a parent particle and the parent's property, reading and writing
     * through the given resource; no property is loaded until first access.
     */
    public Topic( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Creates a topic with neither parent nor parent property, using only the resource for
     * storage.
     */
    public Topic( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }
    
    /**
     * For the three child-element properties the answer comes from the handle's own enabled state,
     * creating the handle first if needed; every other property uses the inherited check. This is
     * why refreshProperty never calls refreshPropertyEnabledStatus for handle properties.
     */
    @Override
    public boolean isPropertyEnabled( final ModelProperty property )
    {
        if( property == PROP_DELIVERY_FAILURE_PARAMS )
        {
            // The handle has to exist before enabled() can be asked, so the forced refresh creates
            // it here just as the getter would.
            if( this.deliveryFailureParams == null )
            {
                refresh( PROP_DELIVERY_FAILURE_PARAMS, true );
            }
            
            return this.deliveryFailureParams.enabled();
        }
        else if( property == PROP_DELIVERY_PARAMS_OVERRIDES )
        {
            if( this.deliveryParamsOverrides == null )
            {
                refresh( PROP_DELIVERY_PARAMS_OVERRIDES, true );
            }
            
            return this.deliveryParamsOverrides.enabled();
        }
        else if( property == PROP_MULTICAST_PARAMS )
        {
            if( this.multicastParams == null )
            {
                refresh( PROP_MULTICAST_PARAMS, true );
            }
            
            return this.multicastParams.enabled();
        }
        
        // Value and list properties reach here, and their enabled status is tracked through
        // refreshPropertyEnabledStatus inside refreshProperty.
        return super.isPropertyEnabled( property );
    }
    
    /**
     * Reloads the cache for one property from the binding. Value properties are reloaded only when
     * already cached or when force is set, and listeners are told only when a loaded value changed
     * or its enabled status flipped. Handle properties are created on force and otherwise
     * refreshed in place. List properties are created and bound on force, and otherwise refresh
     * their enabled status and then themselves.
     */
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            // Refining first makes the identity comparisons below work against this class's own
            // property constants; an unrefined property could fail every branch and leave the
            // cache untouched.
            property = property.refine( this );
            
            if( property == PROP_ATTACH_SENDER_CREDENTIALS_POLICY )
            {
                // The guard skips work for a property nobody has read yet: with no cache and no
                // force there is nothing to bring up to date.
                if( this.attachSenderCredentialsPolicy != null || force )
                {
                    // Kept so the reread value can be compared with it and, when equal, put back
                    // in place of the new instance.
                    final Value<AttachSenderCredentialsPolicy> oldValue = this.attachSenderCredentialsPolicy;
                    // The binding gives raw text; keyword encoding is applied before the Value is
                    // built, the reverse of the decoding done in the setter.
                    final String val = resource().binding( PROP_ATTACH_SENDER_CREDENTIALS_POLICY ).read();
                    this.attachSenderCredentialsPolicy = new Value<AttachSenderCredentialsPolicy>
                    (
                        this, PROP_ATTACH_SENDER_CREDENTIALS_POLICY, PROP_ATTACH_SENDER_CREDENTIALS_POLICY.encodeKeywords( val )
                    );
                    this.attachSenderCredentialsPolicy.init();
                    // Asked on every reload, the first load included, so the stored enabled status
                    // tracks the property even when no notification is sent.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ATTACH_SENDER_CREDENTIALS_POLICY );
                    
                    // On the first load there was no previous value, so no listener is notified
                    // even if the status changed; listeners hear only about changes to a value
                    // they could already have read.
                    if( oldValue != null )
                    {
                        if( this.attachSenderCredentialsPolicy.equals( oldValue ) )
                        {
                            // An equal reread keeps the old instance, so identity stays stable and
                            // callers holding it are not misled into seeing a change. Example:
                            // cached "always", binding still "always" gives an equal Value, the
                            // old one is restored, and with no status change nothing is sent.
                            this.attachSenderCredentialsPolicy = oldValue;
                        }
                        
                        // A new instance here means the content changed, for example cached
                        // "always" against reread "never"; a flipped enabled status also notifies
                        // even when the text is unchanged.
                        if( this.attachSenderCredentialsPolicy != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_ATTACH_SENDER_CREDENTIALS_POLICY );
                        }
                    }
                }
            }
            else if( property == PROP_CONSUMPTION_PAUSED_AT_STARTUP )
            {
                // Same reload sequence as the other value branches: reread, encode keywords,
                // build, init, refresh enabled status, then keep or replace and notify.
                if( this.consumptionPausedAtStartup != null || force )
                {
                    final Value<Boolean> oldValue = this.consumptionPausedAtStartup;
                    final String val = resource().binding( PROP_CONSUMPTION_PAUSED_AT_STARTUP ).read();
                    this.consumptionPausedAtStartup = new Value<Boolean>
                    (
                        this, PROP_CONSUMPTION_PAUSED_AT_STARTUP, PROP_CONSUMPTION_PAUSED_AT_STARTUP.encodeKeywords( val )
                    );
                    this.consumptionPausedAtStartup.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CONSUMPTION_PAUSED_AT_STARTUP );
                    
                    if( oldValue != null )
                    {
                        if( this.consumptionPausedAtStartup.equals( oldValue ) )
                        {
                            this.consumptionPausedAtStartup = oldValue;
                        }
                        
                        // After the equality check, identity alone tells whether the Value
                        // changed, which is why != is used here and not equals.
                        if( this.consumptionPausedAtStartup != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_CONSUMPTION_PAUSED_AT_STARTUP );
                        }
                    }
                }
            }
            else if( property == PROP_DEFAULT_UNIT_OF_ORDER )
            {
                // Reloads the default unit-of-order flag only when it was loaded before or force
                // is set.
                if( this.defaultUnitOfOrder != null || force )
                {
                    final Value<Boolean> oldValue = this.defaultUnitOfOrder;
                    final String val = resource().binding( PROP_DEFAULT_UNIT_OF_ORDER ).read();
                    this.defaultUnitOfOrder = new Value<Boolean>
                    (
                        this, PROP_DEFAULT_UNIT_OF_ORDER, PROP_DEFAULT_UNIT_OF_ORDER.encodeKeywords( val )
                    );
                    this.defaultUnitOfOrder.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DEFAULT_UNIT_OF_ORDER );
                    
                    if( oldValue != null )
                    {
                        if( this.defaultUnitOfOrder.equals( oldValue ) )
                        {
                            this.defaultUnitOfOrder = oldValue;
                        }
                        
                        if( this.defaultUnitOfOrder != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_DEFAULT_UNIT_OF_ORDER );
                        }
                    }
                }
            }
            else if( property == PROP_DELIVERY_FAILURE_PARAMS )
            {
                // Handle properties are created only on force; without force and without a cached
                // handle the refresh does nothing, which keeps unread children unloaded.
                if( this.deliveryFailureParams == null )
                {
                    if( force )
                    {
                        this.deliveryFailureParams = new ModelElementHandle<IDeliveryFailureParams>( this, PROP_DELIVERY_FAILURE_PARAMS );
                        // init runs right after construction and before the handle is stored
                        // anywhere else, so later calls in this class always see a handle that has
                        // been initialized.
                        this.deliveryFailureParams.init();
                    }
                }
                else
                {
                    // An existing handle is refreshed in place instead of replaced, so the object
                    // isPropertyEnabled and the getter consult stays the same.
                    this.deliveryFailureParams.refresh();
                }
            }
            else if( property == PROP_DELIVERY_PARAMS_OVERRIDES )
            {
                // Same create-on-force or refresh-in-place rule as the delivery-failure handle.
                if( this.deliveryParamsOverrides == null )
                {
                    if( force )
                    {
                        this.deliveryParamsOverrides = new ModelElementHandle<IDeliveryParamsOverrides>( this, PROP_DELIVERY_PARAMS_OVERRIDES );
                        this.deliveryParamsOverrides.init();
                    }
                }
                else
                {
                    this.deliveryParamsOverrides.refresh();
                }
            }
            else if( property == PROP_DESTINATION_KEYS )
            {
                // List properties follow the handle rule for creation but also bind to the
                // resource's list binding and record their enabled status.
                if( this.destinationKeys == null )
                {
                    if( force )
                    {
                        this.destinationKeys = new ModelElementList<IDestinationKeyReference>( this, PROP_DESTINATION_KEYS );
                        final ListBindingImpl binding = resource().binding( PROP_DESTINATION_KEYS );
                        // The list gets its binding at init, so its elements are backed by the
                        // resource rather than by a copy held in this class.
                        this.destinationKeys.init( binding );
                        // The status result is ignored on creation because, as with values, no
                        // listener is told about a first load.
                        refreshPropertyEnabledStatus( PROP_DESTINATION_KEYS );
                    }
                }
                else
                {
                    // The enabled status is refreshed before the list so its result is known when
                    // deciding on a separate notification.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DESTINATION_KEYS );
                    // The list's refresh returns a flag that this code treats as listeners having
                    // been notified already.
                    final boolean notified = this.destinationKeys.refresh();
                    
                    // The extra notification is sent only when the list stayed silent and the
                    // status changed, so listeners are never notified twice for one refresh.
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_DESTINATION_KEYS );
                    }
                }
            }
            else if( property == PROP_INCOMPLETE_WORK_EXPIRATION_TIME )
            {
                // Integer-valued branch; an unchanged binding text leaves the old Value in place
                // and sends nothing unless the enabled status changed.
                if( this.incompleteWorkExpirationTime != null || force )
                {
                    final Value<Integer> oldValue = this.incompleteWorkExpirationTime;
                    final String val = resource().binding( PROP_INCOMPLETE_WORK_EXPIRATION_TIME ).read();
                    this.incompleteWorkExpirationTime = new Value<Integer>
                    (
                        this, PROP_INCOMPLETE_WORK_EXPIRATION_TIME, PROP_INCOMPLETE_WORK_EXPIRATION_TIME.encodeKeywords( val )
                    );
                    this.incompleteWorkExpirationTime.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_INCOMPLETE_WORK_EXPIRATION_TIME );
                    
                    if( oldValue != null )
                    {
                        if( this.incompleteWorkExpirationTime.equals( oldValue ) )
                        {
                            this.incompleteWorkExpirationTime = oldValue;
                        }
                        
                        if( this.incompleteWorkExpirationTime != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_INCOMPLETE_WORK_EXPIRATION_TIME );
                        }
                    }
                }
            }
            else if( property == PROP_INSERTION_PAUSED_AT_STARTUP )
            {
                // Reloads the insertion-paused flag with the shared keep-or-replace logic.
                if( this.insertionPausedAtStartup != null || force )
                {
                    final Value<Boolean> oldValue = this.insertionPausedAtStartup;
                    final String val = resource().binding( PROP_INSERTION_PAUSED_AT_STARTUP ).read();
                    this.insertionPausedAtStartup = new Value<Boolean>
                    (
                        this, PROP_INSERTION_PAUSED_AT_STARTUP, PROP_INSERTION_PAUSED_AT_STARTUP.encodeKeywords( val )
                    );
                    this.insertionPausedAtStartup.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_INSERTION_PAUSED_AT_STARTUP );
                    
                    if( oldValue != null )
                    {
                        if( this.insertionPausedAtStartup.equals( oldValue ) )
                        {
                            this.insertionPausedAtStartup = oldValue;
                        }
                        
                        if( this.insertionPausedAtStartup != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_INSERTION_PAUSED_AT_STARTUP );
                        }
                    }
                }
            }
            else if( property == PROP_JMS_CREATE_DESTINATION_IDENTIFIER )
            {
                // Plain text branch for the destination identifier; same reload and notification
                // rules as the typed branches.
                if( this.jmsCreateDestinationIdentifier != null || force )
                {
                    final Value<String> oldValue = this.jmsCreateDestinationIdentifier;
                    final String val = resource().binding( PROP_JMS_CREATE_DESTINATION_IDENTIFIER ).read();
                    this.jmsCreateDestinationIdentifier = new Value<String>
                    (
                        this, PROP_JMS_CREATE_DESTINATION_IDENTIFIER, PROP_JMS_CREATE_DESTINATION_IDENTIFIER.encodeKeywords( val )
                    );
                    this.jmsCreateDestinationIdentifier.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_JMS_CREATE_DESTINATION_IDENTIFIER );
                    
                    if( oldValue != null )
                    {
                        if( this.jmsCreateDestinationIdentifier.equals( oldValue ) )
                        {
                            this.jmsCreateDestinationIdentifier = oldValue;
                        }
                        
                        if( this.jmsCreateDestinationIdentifier != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_JMS_CREATE_DESTINATION_IDENTIFIER );
                        }
                    }
                }
            }
            else if( property == PROP_JNDI_NAME )
            {
                // Reloads the JNDI name; a differing reread replaces the cached Value and notifies
                // listeners.
                if( this.jndiName != null || force )
                {
                    final Value<String> oldValue = this.jndiName;
                    final String val = resource().binding( PROP_JNDI_NAME ).read();
                    this.jndiName = new Value<String>
                    (
                        this, PROP_JNDI_NAME, PROP_JNDI_NAME.encodeKeywords( val )
                    );
                    this.jndiName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_JNDI_NAME );
                    
                    if( oldValue != null )
                    {
                        if( this.jndiName.equals( oldValue ) )
                        {
                            this.jndiName = oldValue;
                        }
                        
                        if( this.jndiName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_JNDI_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_LOCAL_JNDI_NAME )
            {
                // Reloads the local JNDI name under the same rules.
                if( this.localJndiName != null || force )
                {
                    final Value<String> oldValue = this.localJndiName;
                    final String val = resource().binding( PROP_LOCAL_JNDI_NAME ).read();
                    this.localJndiName = new Value<String>
                    (
                        this, PROP_LOCAL_JNDI_NAME, PROP_LOCAL_JNDI_NAME.encodeKeywords( val )
                    );
                    this.localJndiName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_LOCAL_JNDI_NAME );
                    
                    if( oldValue != null )
                    {
                        if( this.localJndiName.equals( oldValue ) )
                        {
                            this.localJndiName = oldValue;
                        }
                        
                        if( this.localJndiName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_LOCAL_JNDI_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_MAXIMUM_MESSAGE_SIZE )
            {
                // Reloads the maximum message size when loaded or forced.
                if( this.maximumMessageSize != null || force )
                {
                    final Value<Integer> oldValue = this.maximumMessageSize;
                    final String val = resource().binding( PROP_MAXIMUM_MESSAGE_SIZE ).read();
                    this.maximumMessageSize = new Value<Integer>
                    (
                        this, PROP_MAXIMUM_MESSAGE_SIZE, PROP_MAXIMUM_MESSAGE_SIZE.encodeKeywords( val )
                    );
                    this.maximumMessageSize.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MAXIMUM_MESSAGE_SIZE );
                    
                    if( oldValue != null )
                    {
                        if( this.maximumMessageSize.equals( oldValue ) )
                        {
                            this.maximumMessageSize = oldValue;
                        }
                        
                        if( this.maximumMessageSize != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_MAXIMUM_MESSAGE_SIZE );
                        }
                    }
                }
            }
            else if( property == PROP_MESSAGE_LOGGING_ENABLED )
            {
                // Reloads the message logging flag.
                if( this.messageLoggingEnabled != null || force )
                {
                    final Value<Boolean> oldValue = this.messageLoggingEnabled;
                    final String val = resource().binding( PROP_MESSAGE_LOGGING_ENABLED ).read();
                    this.messageLoggingEnabled = new Value<Boolean>
                    (
                        this, PROP_MESSAGE_LOGGING_ENABLED, PROP_MESSAGE_LOGGING_ENABLED.encodeKeywords( val )
                    );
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
                            notifyPropertyChangeListeners( PROP_MESSAGE_LOGGING_ENABLED );
                        }
                    }
                }
            }
            else if( property == PROP_MESSAGE_LOGGING_FORMAT )
            {
                // Second list property; created and bound on force, otherwise refreshed with the
                // single-notification rule.
                if( this.messageLoggingFormat == null )
                {
                    if( force )
                    {
                        this.messageLoggingFormat = new ModelElementList<IMessageLoggingFormatPart>( this, PROP_MESSAGE_LOGGING_FORMAT );
                        final ListBindingImpl binding = resource().binding( PROP_MESSAGE_LOGGING_FORMAT );
                        this.messageLoggingFormat.init( binding );
                        refreshPropertyEnabledStatus( PROP_MESSAGE_LOGGING_FORMAT );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MESSAGE_LOGGING_FORMAT );
                    final boolean notified = this.messageLoggingFormat.refresh();
                    
                    // Mirrors the destination-keys branch: notify only when the list did not and
                    // the enabled status changed.
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_MESSAGE_LOGGING_FORMAT );
                    }
                }
            }
            else if( property == PROP_MESSAGING_PERFORMANCE_PREFERENCE )
            {
                // Reloads the messaging performance preference.
                if( this.messagingPerformancePreference != null || force )
                {
                    final Value<Integer> oldValue = this.messagingPerformancePreference;
                    final String val = resource().binding( PROP_MESSAGING_PERFORMANCE_PREFERENCE ).read();
                    this.messagingPerformancePreference = new Value<Integer>
                    (
                        this, PROP_MESSAGING_PERFORMANCE_PREFERENCE, PROP_MESSAGING_PERFORMANCE_PREFERENCE.encodeKeywords( val )
                    );
                    this.messagingPerformancePreference.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MESSAGING_PERFORMANCE_PREFERENCE );
                    
                    if( oldValue != null )
                    {
                        if( this.messagingPerformancePreference.equals( oldValue ) )
                        {
                            this.messagingPerformancePreference = oldValue;
                        }
                        
                        if( this.messagingPerformancePreference != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_MESSAGING_PERFORMANCE_PREFERENCE );
                        }
                    }
                }
            }
            else if( property == PROP_MULTICAST_PARAMS )
            {
                // Third handle property; the same create-or-refresh rule as the two delivery
                // handles.
                if( this.multicastParams == null )
                {
                    if( force )
                    {
                        this.multicastParams = new ModelElementHandle<IMulticastParams>( this, PROP_MULTICAST_PARAMS );
                        this.multicastParams.init();
                    }
                }
                else
                {
                    this.multicastParams.refresh();
                }
            }
            else if( property == PROP_NAME )
            {
                // Reloads the name.
                if( this.name != null || force )
                {
                    final Value<String> oldValue = this.name;
                    final String val = resource().binding( PROP_NAME ).read();
                    this.name = new Value<String>
                    (
                        this, PROP_NAME, PROP_NAME.encodeKeywords( val )
                    );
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
                            notifyPropertyChangeListeners( PROP_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_NOTES )
            {
                // Reloads the notes.
                if( this.notes != null || force )
                {
                    final Value<String> oldValue = this.notes;
                    final String val = resource().binding( PROP_NOTES ).read();
                    this.notes = new Value<String>
                    (
                        this, PROP_NOTES, PROP_NOTES.encodeKeywords( val )
                    );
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
                            notifyPropertyChangeListeners( PROP_NOTES );
                        }
                    }
                }
            }
            else if( property == PROP_PRODUCTION_PAUSED_AT_STARTUP )
            {
                // Reloads the production-paused flag.
                if( this.productionPausedAtStartup != null || force )
                {
                    final Value<Boolean> oldValue = this.productionPausedAtStartup;
                    final String val = resource().binding( PROP_PRODUCTION_PAUSED_AT_STARTUP ).read();
                    this.productionPausedAtStartup = new Value<Boolean>
                    (
                        this, PROP_PRODUCTION_PAUSED_AT_STARTUP, PROP_PRODUCTION_PAUSED_AT_STARTUP.encodeKeywords( val )
                    );
                    this.productionPausedAtStartup.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PRODUCTION_PAUSED_AT_STARTUP );
                    
                    if( oldValue != null )
                    {
                        if( this.productionPausedAtStartup.equals( oldValue ) )
                        {
                            this.productionPausedAtStartup = oldValue;
                        }
                        
                        if( this.productionPausedAtStartup != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_PRODUCTION_PAUSED_AT_STARTUP );
                        }
                    }
                }
            }
            else if( property == PROP_QUOTA )
            {
                // Reloads the quota text.
                if( this.quota != null || force )
                {
                    final Value<String> oldValue = this.quota;
                    final String val = resource().binding( PROP_QUOTA ).read();
                    this.quota = new Value<String>
                    (
                        this, PROP_QUOTA, PROP_QUOTA.encodeKeywords( val )
                    );
                    this.quota.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_QUOTA );
                    
                    if( oldValue != null )
                    {
                        if( this.quota.equals( oldValue ) )
                        {
                            this.quota = oldValue;
                        }
                        
                        if( this.quota != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_QUOTA );
                        }
                    }
                }
            }
            else if( property == PROP_SAF_EXPORT_POLICY )
            {
                // Reloads the export policy value.
                if( this.safExportPolicy != null || force )
                {
                    final Value<SafExportPolicy> oldValue = this.safExportPolicy;
                    final String val = resource().binding( PROP_SAF_EXPORT_POLICY ).read();
                    this.safExportPolicy = new Value<SafExportPolicy>
                    (
                        this, PROP_SAF_EXPORT_POLICY, PROP_SAF_EXPORT_POLICY.encodeKeywords( val )
                    );
                    this.safExportPolicy.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SAF_EXPORT_POLICY );
                    
                    if( oldValue != null )
                    {
                        if( this.safExportPolicy.equals( oldValue ) )
                        {
                            this.safExportPolicy = oldValue;
                        }
                        
                        if( this.safExportPolicy != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_SAF_EXPORT_POLICY );
                        }
                    }
                }
            }
            else if( property == PROP_SUB_DEPLOYMENT_NAME )
            {
                // Reloads the sub-deployment name.
                if( this.subDeploymentName != null || force )
                {
                    final Value<String> oldValue = this.subDeploymentName;
                    final String val = resource().binding( PROP_SUB_DEPLOYMENT_NAME ).read();
                    this.subDeploymentName = new Value<String>
                    (
                        this, PROP_SUB_DEPLOYMENT_NAME, PROP_SUB_DEPLOYMENT_NAME.encodeKeywords( val )
                    );
                    this.subDeploymentName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SUB_DEPLOYMENT_NAME );
                    
                    if( oldValue != null )
                    {
                        if( this.subDeploymentName.equals( oldValue ) )
                        {
                            this.subDeploymentName = oldValue;
                        }
                        
                        if( this.subDeploymentName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_SUB_DEPLOYMENT_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_TARGETING_POLICY )
            {
                // Reloads the targeting policy value.
                if( this.targetingPolicy != null || force )
                {
                    final Value<TargetingPolicy> oldValue = this.targetingPolicy;
                    final String val = resource().binding( PROP_TARGETING_POLICY ).read();
                    this.targetingPolicy = new Value<TargetingPolicy>
                    (
                        this, PROP_TARGETING_POLICY, PROP_TARGETING_POLICY.encodeKeywords( val )
                    );
                    this.targetingPolicy.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TARGETING_POLICY );
                    
                    if( oldValue != null )
                    {
                        if( this.targetingPolicy.equals( oldValue ) )
                        {
                            this.targetingPolicy = oldValue;
                        }
                        
                        if( this.targetingPolicy != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_TARGETING_POLICY );
                        }
                    }
                }
            }
            else if( property == PROP_TEMPLATE )
            {
                // The reference branch builds a ReferenceValue instead of a plain Value but
                // follows the same keep-or-replace and notification rules.
                if( this.template != null || force )
                {
                    final ReferenceValue<IDestinationTemplate> oldValue = this.template;
                    final String val = resource().binding( PROP_TEMPLATE ).read();
                    this.template = new ReferenceValue<IDestinationTemplate>
                    (
                        this, PROP_TEMPLATE, PROP_TEMPLATE.encodeKeywords( val )
                    );
                    this.template.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TEMPLATE );
                    
                    if( oldValue != null )
                    {
                        if( this.template.equals( oldValue ) )
                        {
                            this.template = oldValue;
                        }
                        
                        if( this.template != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_TEMPLATE );
                        }
                    }
                }
            }
            else if( property == PROP_THRESHOLD_BYTES_HIGH )
            {
                // Reloads the high byte threshold.
                if( this.thresholdBytesHigh != null || force )
                {
                    final Value<Long> oldValue = this.thresholdBytesHigh;
                    final String val = resource().binding( PROP_THRESHOLD_BYTES_HIGH ).read();
                    this.thresholdBytesHigh = new Value<Long>
                    (
                        this, PROP_THRESHOLD_BYTES_HIGH, PROP_THRESHOLD_BYTES_HIGH.encodeKeywords( val )
                    );
                    this.thresholdBytesHigh.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_THRESHOLD_BYTES_HIGH );
                    
                    if( oldValue != null )
                    {
                        if( this.thresholdBytesHigh.equals( oldValue ) )
                        {
                            this.thresholdBytesHigh = oldValue;
                        }
                        
                        if( this.thresholdBytesHigh != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_THRESHOLD_BYTES_HIGH );
                        }
                    }
                }
            }
            else if( property == PROP_THRESHOLD_BYTES_LOW )
            {
                // Reloads the low byte threshold.
                if( this.thresholdBytesLow != null || force )
                {
                    final Value<Long> oldValue = this.thresholdBytesLow;
                    final String val = resource().binding( PROP_THRESHOLD_BYTES_LOW ).read();
                    this.thresholdBytesLow = new Value<Long>
                    (
                        this, PROP_THRESHOLD_BYTES_LOW, PROP_THRESHOLD_BYTES_LOW.encodeKeywords( val )
                    );
                    this.thresholdBytesLow.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_THRESHOLD_BYTES_LOW );
                    
                    if( oldValue != null )
                    {
                        if( this.thresholdBytesLow.equals( oldValue ) )
                        {
                            this.thresholdBytesLow = oldValue;
                        }
                        
                        if( this.thresholdBytesLow != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_THRESHOLD_BYTES_LOW );
                        }
                    }
                }
            }
            else if( property == PROP_THRESHOLD_MESSAGES_HIGH )
            {
                // Reloads the high message threshold.
                if( this.thresholdMessagesHigh != null || force )
                {
                    final Value<Long> oldValue = this.thresholdMessagesHigh;
                    final String val = resource().binding( PROP_THRESHOLD_MESSAGES_HIGH ).read();
                    this.thresholdMessagesHigh = new Value<Long>
                    (
                        this, PROP_THRESHOLD_MESSAGES_HIGH, PROP_THRESHOLD_MESSAGES_HIGH.encodeKeywords( val )
                    );
                    this.thresholdMessagesHigh.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_THRESHOLD_MESSAGES_HIGH );
                    
                    if( oldValue != null )
                    {
                        if( this.thresholdMessagesHigh.equals( oldValue ) )
                        {
                            this.thresholdMessagesHigh = oldValue;
                        }
                        
                        if( this.thresholdMessagesHigh != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_THRESHOLD_MESSAGES_HIGH );
                        }
                    }
                }
            }
            else if( property == PROP_THRESHOLD_MESSAGES_LOW )
            {
                // Reloads the low message threshold.
                if( this.thresholdMessagesLow != null || force )
                {
                    final Value<Long> oldValue = this.thresholdMessagesLow;
                    final String val = resource().binding( PROP_THRESHOLD_MESSAGES_LOW ).read();
                    this.thresholdMessagesLow = new Value<Long>
                    (
                        this, PROP_THRESHOLD_MESSAGES_LOW, PROP_THRESHOLD_MESSAGES_LOW.encodeKeywords( val )
                    );
                    this.thresholdMessagesLow.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_THRESHOLD_MESSAGES_LOW );
                    
                    if( oldValue != null )
                    {
                        if( this.thresholdMessagesLow.equals( oldValue ) )
                        {
                            this.thresholdMessagesLow = oldValue;
                        }
                        
                        if( this.thresholdMessagesLow != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_THRESHOLD_MESSAGES_LOW );
                        }
                    }
                }
            }
            else if( property == PROP_UNIT_OF_WORK_HANDLING_POLICY )
            {
                // Reloads the handling policy; a property matching no branch in this chain is
                // ignored by this method.
                if( this.unitOfWorkHandlingPolicy != null || force )
                {
                    final Value<HandlingPolicy> oldValue = this.unitOfWorkHandlingPolicy;
                    final String val = resource().binding( PROP_UNIT_OF_WORK_HANDLING_POLICY ).read();
                    this.unitOfWorkHandlingPolicy = new Value<HandlingPolicy>
                    (
                        this, PROP_UNIT_OF_WORK_HANDLING_POLICY, PROP_UNIT_OF_WORK_HANDLING_POLICY.encodeKeywords( val )
                    );
                    this.unitOfWorkHandlingPolicy.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_UNIT_OF_WORK_HANDLING_POLICY );
                    
                    if( oldValue != null )
                    {
                        if( this.unitOfWorkHandlingPolicy.equals( oldValue ) )
                        {
                            this.unitOfWorkHandlingPolicy = oldValue;
                        }
                        
                        if( this.unitOfWorkHandlingPolicy != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_UNIT_OF_WORK_HANDLING_POLICY );
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Generic read that maps a property to its typed getter, so it gets the same lazy loading and
     * caching; properties this class does not declare go to the inherited read.
     */
    @Override
    public Object read( ModelProperty property )
    {
        // Refined first so the identity comparisons match this class's constants, as in
        // refreshProperty.
        property = property.refine( this );
        
        if( property == PROP_ATTACH_SENDER_CREDENTIALS_POLICY )
        {
            return getAttachSenderCredentialsPolicy();
        }
        else if( property == PROP_CONSUMPTION_PAUSED_AT_STARTUP )
        {
            return getConsumptionPausedAtStartup();
        }
        else if( property == PROP_DEFAULT_UNIT_OF_ORDER )
        {
            return getDefaultUnitOfOrder();
        }
        else if( property == PROP_DELIVERY_FAILURE_PARAMS )
        {
            // Child-element properties return the element from the handle rather than the handle,
            // matching what the typed getter gives.
            return getDeliveryFailureParams();
        }
        else if( property == PROP_DELIVERY_PARAMS_OVERRIDES )
        {
            return getDeliveryParamsOverrides();
        }
        else if( property == PROP_DESTINATION_KEYS )
        {
            // List properties return the live list object, not a snapshot.
            return getDestinationKeys();
        }
        else if( property == PROP_INCOMPLETE_WORK_EXPIRATION_TIME )
        {
            return getIncompleteWorkExpirationTime();
        }
        else if( property == PROP_INSERTION_PAUSED_AT_STARTUP )
        {
            return getInsertionPausedAtStartup();
        }
        else if( property == PROP_JMS_CREATE_DESTINATION_IDENTIFIER )
        {
            return getJmsCreateDestinationIdentifier();
        }
        else if( property == PROP_JNDI_NAME )
        {
            return getJndiName();
        }
        else if( property == PROP_LOCAL_JNDI_NAME )
        {
            return getLocalJndiName();
        }
        else if( property == PROP_MAXIMUM_MESSAGE_SIZE )
        {
            return getMaximumMessageSize();
        }
        else if( property == PROP_MESSAGE_LOGGING_ENABLED )
        {
            return getMessageLoggingEnabled();
        }
        else if( property == PROP_MESSAGE_LOGGING_FORMAT )
        {
            return getMessageLoggingFormat();
        }
        else if( property == PROP_MESSAGING_PERFORMANCE_PREFERENCE )
        {
            return getMessagingPerformancePreference();
        }
        else if( property == PROP_MULTICAST_PARAMS )
        {
            return getMulticastParams();
        }
        else if( property == PROP_NAME )
        {
            return getName();
        }
        else if( property == PROP_NOTES )
        {
            return getNotes();
        }
        else if( property == PROP_PRODUCTION_PAUSED_AT_STARTUP )
        {
            return getProductionPausedAtStartup();
        }
        else if( property == PROP_QUOTA )
        {
            return getQuota();
        }
        else if( property == PROP_SAF_EXPORT_POLICY )
        {
            return getSafExportPolicy();
        }
        else if( property == PROP_SUB_DEPLOYMENT_NAME )
        {
            return getSubDeploymentName();
        }
        else if( property == PROP_TARGETING_POLICY )
        {
            return getTargetingPolicy();
        }
        else if( property == PROP_TEMPLATE )
        {
            return getTemplate();
        }
        else if( property == PROP_THRESHOLD_BYTES_HIGH )
        {
            return getThresholdBytesHigh();
        }
        else if( property == PROP_THRESHOLD_BYTES_LOW )
        {
            return getThresholdBytesLow();
        }
        else if( property == PROP_THRESHOLD_MESSAGES_HIGH )
        {
            return getThresholdMessagesHigh();
        }
        else if( property == PROP_THRESHOLD_MESSAGES_LOW )
        {
            return getThresholdMessagesLow();
        }
        else if( property == PROP_UNIT_OF_WORK_HANDLING_POLICY )
        {
            return getUnitOfWorkHandlingPolicy();
        }
        else
        {
            // Any property not matched above is passed to the inherited read unchanged apart from
            // refinement.
            return super.read( property );
        }
    }
    
    /**
     * Generic write for value properties. A String goes to the text setter and any other object,
     * null included, to the typed overload, which encodes it; string-only properties always cast
     * to String. An object of the wrong type fails with a ClassCastException at the cast.
     */
    @Override
    public void write( ValueProperty property, final Object value )
    {
        // The cast back to ValueProperty is needed because refine returns a ModelProperty.
        property = (ValueProperty) property.refine( this );
        
        if( property == PROP_ATTACH_SENDER_CREDENTIALS_POLICY )
        {
            // null is not an instance of String, so null takes the typed path; the typed setter
            // passes null on and the value is cleared. Example: write with the enum constant
            // encodes it, while write with its text goes straight to the String setter.
            if( ! ( value instanceof String ) )
            {
                setAttachSenderCredentialsPolicy( (AttachSenderCredentialsPolicy) value );
            }
            else
            {
                setAttachSenderCredentialsPolicy( (String) value );
            }
        }
        else if( property == PROP_CONSUMPTION_PAUSED_AT_STARTUP )
        {
            if( ! ( value instanceof String ) )
            {
                setConsumptionPausedAtStartup( (Boolean) value );
            }
            else
            {
                setConsumptionPausedAtStartup( (String) value );
            }
        }
        else if( property == PROP_DEFAULT_UNIT_OF_ORDER )
        {
            if( ! ( value instanceof String ) )
            {
                setDefaultUnitOfOrder( (Boolean) value );
            }
            else
            {
                setDefaultUnitOfOrder( (String) value );
            }
        }
        else if( property == PROP_INCOMPLETE_WORK_EXPIRATION_TIME )
        {
            if( ! ( value instanceof String ) )
            {
                setIncompleteWorkExpirationTime( (Integer) value );
            }
            else
            {
                setIncompleteWorkExpirationTime( (String) value );
            }
        }
        else if( property == PROP_INSERTION_PAUSED_AT_STARTUP )
        {
            if( ! ( value instanceof String ) )
            {
                setInsertionPausedAtStartup( (Boolean) value );
            }
            else
            {
                setInsertionPausedAtStartup( (String) value );
            }
        }
        else if( property == PROP_JMS_CREATE_DESTINATION_IDENTIFIER )
        {
            // No typed overload exists for this property, so any value is cast to String; a
            // non-String, non-null argument throws a ClassCastException.
            setJmsCreateDestinationIdentifier( (String) value );
        }
        else if( property == PROP_JNDI_NAME )
        {
            setJndiName( (String) value );
        }
        else if( property == PROP_LOCAL_JNDI_NAME )
        {
            setLocalJndiName( (String) value );
        }
        else if( property == PROP_MAXIMUM_MESSAGE_SIZE )
        {
            if( ! ( value instanceof String ) )
            {
                // Example: an Integer 42 is cast and encoded by the serialization service before
                // the text setter writes it.
                setMaximumMessageSize( (Integer) value );
            }
            else
            {
                setMaximumMessageSize( (String) value );
            }
        }
        else if( property == PROP_MESSAGE_LOGGING_ENABLED )
        {
            if( ! ( value instanceof String ) )
            {
                setMessageLoggingEnabled( (Boolean) value );
            }
            else
            {
                setMessageLoggingEnabled( (String) value );
            }
        }
        else if( property == PROP_MESSAGING_PERFORMANCE_PREFERENCE )
        {
            if( ! ( value instanceof String ) )
            {
                setMessagingPerformancePreference( (Integer) value );
            }
            else
            {
                setMessagingPerformancePreference( (String) value );
            }
        }
        else if( property == PROP_NAME )
        {
            setName( (String) value );
        }
        else if( property == PROP_NOTES )
        {
            setNotes( (String) value );
        }
        else if( property == PROP_PRODUCTION_PAUSED_AT_STARTUP )
        {
            if( ! ( value instanceof String ) )
            {
                setProductionPausedAtStartup( (Boolean) value );
            }
            else
            {
                setProductionPausedAtStartup( (String) value );
            }
        }
        else if( property == PROP_QUOTA )
        {
            setQuota( (String) value );
        }
        else if( property == PROP_SAF_EXPORT_POLICY )
        {
            if( ! ( value instanceof String ) )
            {
                setSafExportPolicy( (SafExportPolicy) value );
            }
            else
            {
                setSafExportPolicy( (String) value );
            }
        }
        else if( property == PROP_SUB_DEPLOYMENT_NAME )
        {
            setSubDeploymentName( (String) value );
        }
        else if( property == PROP_TARGETING_POLICY )
        {
            if( ! ( value instanceof String ) )
            {
                setTargetingPolicy( (TargetingPolicy) value );
            }
            else
            {
                setTargetingPolicy( (String) value );
            }
        }
        else if( property == PROP_TEMPLATE )
        {
            // The template reference is written only as text.
            setTemplate( (String) value );
        }
        else if( property == PROP_THRESHOLD_BYTES_HIGH )
        {
            if( ! ( value instanceof String ) )
            {
                // A Long argument is encoded through the serialization service; passing an Integer
                // instead fails at this cast, because the cast does not widen.
                setThresholdBytesHigh( (Long) value );
            }
            else
            {
                setThresholdBytesHigh( (String) value );
            }
        }
        else if( property == PROP_THRESHOLD_BYTES_LOW )
        {
            if( ! ( value instanceof String ) )
            {
                setThresholdBytesLow( (Long) value );
            }
            else
            {
                setThresholdBytesLow( (String) value );
            }
        }
        else if( property == PROP_THRESHOLD_MESSAGES_HIGH )
        {
            if( ! ( value instanceof String ) )
            {
                setThresholdMessagesHigh( (Long) value );
            }
            else
            {
                setThresholdMessagesHigh( (String) value );
            }
        }
        else if( property == PROP_THRESHOLD_MESSAGES_LOW )
        {
            if( ! ( value instanceof String ) )
            {
                setThresholdMessagesLow( (Long) value );
            }
            else
            {
                setThresholdMessagesLow( (String) value );
            }
        }
        else if( property == PROP_UNIT_OF_WORK_HANDLING_POLICY )
        {
            if( ! ( value instanceof String ) )
            {
                setUnitOfWorkHandlingPolicy( (HandlingPolicy) value );
            }
            else
            {
                setUnitOfWorkHandlingPolicy( (String) value );
            }
        }
        else
        {
            // Properties not matched above, including ones this class handles only as elements or
            // lists, are passed to the inherited write.
            super.write( property, value );
        }
    }

}
