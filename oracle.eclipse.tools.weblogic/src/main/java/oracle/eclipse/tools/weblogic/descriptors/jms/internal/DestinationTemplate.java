/*
 * Keeps a destination-template model element in step with its resource by building property
 * wrappers on demand and swapping them when the stored text changes. Getters lock on root(), force
 * a refresh when their cached field is still null, and return a Value wrapper, a live list, or the
 * child element inside a handle. String setters turn "" into null, decode keywords, force a
 * refresh, compare with the cached text, and write to the binding only on a difference. They then
 * refresh again so refreshProperty rebuilds the wrapper and notifies listeners. Typed setters
 * serialize through ValueSerializationService and delegate to the String setters, and the generic
 * read and write dispatch a refined property to these accessors by identity.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.AttachSenderCredentialsPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.HandlingPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDeliveryFailureParamsTemplate;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDeliveryParamsOverridesTemplate;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationKeyReference;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationTemplate;
import oracle.eclipse.tools.weblogic.descriptors.jms.IGroupParams;
import oracle.eclipse.tools.weblogic.descriptors.jms.IMessageLoggingFormatPart;
import oracle.eclipse.tools.weblogic.descriptors.jms.IMulticastParamsTemplate;
import oracle.eclipse.tools.weblogic.descriptors.jms.SafExportPolicy;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ListBindingImpl;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementHandle;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Final element class whose only state is the cached wrappers below; the real data lives behind
 * the resource bindings, and each wrapper is a snapshot that refreshProperty replaces or refreshes
 * when the binding is read again.
 */
public final class DestinationTemplate extends ModelElement implements IDestinationTemplate
{
    /**
     * Value fields start null and are first filled by a forced refresh; after that refreshProperty
     * keeps the existing instance whenever the re-read content is equal, so a caller holding a
     * returned Value keeps the same object until the stored text actually changes.
     */
    private Value<AttachSenderCredentialsPolicy> attachSenderCredentialsPolicy;
    private Value<Boolean> consumptionPausedAtStartup;
    private Value<Boolean> defaultUnitOfOrder;
    /**
     * Handle fields wrap a single child element; unlike the Value fields they are created once on
     * a forced refresh and afterwards refreshed in place rather than replaced.
     */
    private ModelElementHandle<IDeliveryFailureParamsTemplate> deliveryFailureParams;
    private ModelElementHandle<IDeliveryParamsOverridesTemplate> deliveryParamsOverrides;
    /**
     * List fields are created once with their list binding and then refreshed in place, so after
     * the first access the same list object is returned for the life of this element.
     */
    private ModelElementList<IDestinationKeyReference> destinationKeys;
    private ModelElementList<IGroupParams> groupParams;
    /**
     * Integer-typed values such as this one are written either as text or as an Integer, which the
     * serialization service turns into text first.
     */
    private Value<Integer> incompleteWorkExpirationTime;
    private Value<Boolean> insertionPausedAtStartup;
    private Value<Integer> maximumMessageSize;
    private Value<Boolean> messageLoggingEnabled;
    private ModelElementList<IMessageLoggingFormatPart> messageLoggingFormat;
    private Value<Integer> messagingPerformancePreference;
    private ModelElementHandle<IMulticastParamsTemplate> multicastParams;
    /**
     * Name, notes and quota are plain String values with no typed setter overload, so the generic
     * write casts straight to String for them.
     */
    private Value<String> name;
    private Value<String> notes;
    private Value<Boolean> productionPausedAtStartup;
    /**
     * Held as text rather than a number, so any quota value goes through decodeKeywords and the
     * binding unchanged apart from the empty-string rule.
     */
    private Value<String> quota;
    private Value<SafExportPolicy> safExportPolicy;
    /**
     * The four threshold fields are Long values; their typed setters accept Long objects and route
     * them through the serialization service.
     */
    private Value<Long> thresholdBytesHigh;
    private Value<Long> thresholdBytesLow;
    private Value<Long> thresholdMessagesHigh;
    private Value<Long> thresholdMessagesLow;
    private Value<HandlingPolicy> unitOfWorkHandlingPolicy;

    /**
     * Creates an element attached to a parent through parentProperty; no field is read here, so
     * the first access to each property is what reads from the resource.
     */
    public DestinationTemplate( final IModelParticle parent, final ModelProperty parentProperty,
                                final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Creates an element with no parent and no parent property, sitting directly over the given
     * resource.
     */
    public DestinationTemplate( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    /**
     * Returns the cached wrapper, forcing a refresh when none exists yet; that forced refresh is
     * what makes refreshProperty store a wrapper in the field, so the reference returned is the
     * one that branch created. Repeated calls return the same instance until a refresh finds
     * different content.
     */
    public Value<AttachSenderCredentialsPolicy> getAttachSenderCredentialsPolicy()
    {
        // Locking on root() puts the null check and the lazy fill under the same monitor as the
        // setters and refreshProperty, so two threads cannot both see null and each build a
        // wrapper.
        synchronized( root() )
        {
            if( this.attachSenderCredentialsPolicy == null )
            {
                refresh( PROP_ATTACH_SENDER_CREDENTIALS_POLICY, true );
            }

            return this.attachSenderCredentialsPolicy;
        }
    }

    /**
     * Text setter for the sender-credentials policy. Steps run in a fixed order: normalize empty
     * text, decode keywords, force a refresh, compare with the cached text, and only then write
     * and refresh again. Calling it with text equal to what is already cached writes nothing and
     * fires no notification.
     */
    public void setAttachSenderCredentialsPolicy( String value )
    {
        synchronized( root() )
        {
            // An empty string is treated exactly like null from here on, so setting "" and setting
            // null take the same path to the comparison and the write.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            // decodeKeywords converts caller text into the form the binding stores, the reverse of
            // the encodeKeywords step refreshProperty applies on reading; comparing decoded text
            // keeps both sides of the check below in the same form.
            value = PROP_ATTACH_SENDER_CREDENTIALS_POLICY.decodeKeywords( value );
            // Forced so the field exists and reflects the current resource before it is compared;
            // on a first write the field would otherwise still be null and the getText call below
            // would throw NullPointerException.
            refresh( PROP_ATTACH_SENDER_CREDENTIALS_POLICY, true );

            // Compares the wrapper's text, as given by getText(false), with the decoded input;
            // only a difference leads to a write, which keeps unchanged values from touching the
            // resource or triggering listeners.
            if( !equal( this.attachSenderCredentialsPolicy.getText( false ), value ) )
            {
                resource().binding( PROP_ATTACH_SENDER_CREDENTIALS_POLICY ).write( value );
                // Non-forced refresh after the write: the field is already loaded, so
                // refreshProperty re-reads the binding, finds new content, keeps the new wrapper
                // and notifies listeners of the change.
                refresh( PROP_ATTACH_SENDER_CREDENTIALS_POLICY, false );
            }
        }
    }

    /**
     * Serializes the enum constant through the property's ValueSerializationService and passes the
     * text to the String overload; a null argument skips serialization and is handed on as null,
     * which the String setter compares and, if text is cached, writes as null.
     */
    public void setAttachSenderCredentialsPolicy( final AttachSenderCredentialsPolicy value )
    {
        setAttachSenderCredentialsPolicy
        (
            value != null 
            ? service( PROP_ATTACH_SENDER_CREDENTIALS_POLICY, ValueSerializationService.class ).encode( value ) 
            : null 
        );
    }

    /**
     * Lazily loads the consumption-paused flag; the Value returned holds the encoded text read
     * from the binding, not a parsed Boolean field of this class.
     */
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
     * Same normalize, decode, compare and write sequence as the other text setters; for example
     * writing "true" when the cached text is already "true" ends at the comparison with no write.
     */
    public void setConsumptionPausedAtStartup( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            // Decoding happens before the forced refresh, so the refresh cannot change the value
            // being compared, only the cached wrapper it is compared against.
            value = PROP_CONSUMPTION_PAUSED_AT_STARTUP.decodeKeywords( value );
            refresh( PROP_CONSUMPTION_PAUSED_AT_STARTUP, true );

            if( !equal( this.consumptionPausedAtStartup.getText( false ), value ) )
            {
                resource().binding( PROP_CONSUMPTION_PAUSED_AT_STARTUP ).write( value );
                refresh( PROP_CONSUMPTION_PAUSED_AT_STARTUP, false );
            }
        }
    }

    /**
     * A Boolean is encoded to text by the property's serialization service before delegation;
     * setting the same Boolean twice encodes to the same text both times, so only the first call
     * can write.
     */
    public void setConsumptionPausedAtStartup( final Boolean value )
    {
        setConsumptionPausedAtStartup
        (
            value != null 
            ? service( PROP_CONSUMPTION_PAUSED_AT_STARTUP, ValueSerializationService.class ).encode( value ) 
            : null 
        );
    }

    /**
     * Lazily loads the default unit-of-order flag under the root lock, forcing a refresh only
     * while the field is still null.
     */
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
     * Writes the flag as text; null or "" both arrive at the comparison as null after the
     * empty-string check.
     */
    public void setDefaultUnitOfOrder( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_DEFAULT_UNIT_OF_ORDER.decodeKeywords( value );
            refresh( PROP_DEFAULT_UNIT_OF_ORDER, true );

            // The write and the second refresh are paired: dropping the refresh would leave the
            // cached wrapper holding the old text after the binding changed.
            if( !equal( this.defaultUnitOfOrder.getText( false ), value ) )
            {
                resource().binding( PROP_DEFAULT_UNIT_OF_ORDER ).write( value );
                refresh( PROP_DEFAULT_UNIT_OF_ORDER, false );
            }
        }
    }

    /**
     * Delegates a Boolean to the text setter after encoding; a null Boolean is not encoded and is
     * forwarded as null.
     */
    public void setDefaultUnitOfOrder( final Boolean value )
    {
        setDefaultUnitOfOrder
        (
            value != null 
            ? service( PROP_DEFAULT_UNIT_OF_ORDER, ValueSerializationService.class ).encode( value ) 
            : null 
        );
    }

    /**
     * Returns the child element held by the handle rather than the handle itself; if the handle is
     * still null a forced refresh creates and initializes it first, and whatever element() yields
     * is passed through unchanged.
     */
    public IDeliveryFailureParamsTemplate getDeliveryFailureParams()
    {
        synchronized( root() )
        {
            if( this.deliveryFailureParams == null )
            {
                refresh( PROP_DELIVERY_FAILURE_PARAMS, true );
            }

            return this.deliveryFailureParams.element();
        }
    }

    /**
     * Same lazy handle pattern for the delivery overrides child: the handle is built on first
     * access and later refreshed in place, never replaced.
     */
    public IDeliveryParamsOverridesTemplate getDeliveryParamsOverrides()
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

    /**
     * Returns the live list built over the list binding; it is created on first access and later
     * refreshes update the same object, so callers may keep the reference across changes.
     */
    public ModelElementList<IDestinationKeyReference> getDestinationKeys()
    {
        synchronized( root() )
        {
            if( this.destinationKeys == null )
            {
                refresh( PROP_DESTINATION_KEYS, true );
            }

            return this.destinationKeys;
        }
    }

    /**
     * Lazily builds the group list under the root lock; a forced refresh initializes it with its
     * binding and enabled status before it is returned.
     */
    public ModelElementList<IGroupParams> getGroupParams()
    {
        synchronized( root() )
        {
            if( this.groupParams == null )
            {
                refresh( PROP_GROUP_PARAMS, true );
            }

            return this.groupParams;
        }
    }

    /**
     * Lazily loads the expiration time as a Value over its stored text; an absent value still
     * yields a wrapper, since the forced refresh builds one from whatever the binding reads.
     */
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
     * Text setter for the expiration time; the decoded text is written as given, and this class
     * does no numeric parsing or range check of its own.
     */
    public void setIncompleteWorkExpirationTime( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_INCOMPLETE_WORK_EXPIRATION_TIME.decodeKeywords( value );
            refresh( PROP_INCOMPLETE_WORK_EXPIRATION_TIME, true );

            // A difference between decoded input and cached text is the only trigger for a write;
            // equal text ends the call with no side effect beyond the forced refresh.
            if( !equal( this.incompleteWorkExpirationTime.getText( false ), value ) )
            {
                resource().binding( PROP_INCOMPLETE_WORK_EXPIRATION_TIME ).write( value );
                refresh( PROP_INCOMPLETE_WORK_EXPIRATION_TIME, false );
            }
        }
    }

    /**
     * Encodes the Integer through the serialization service before delegation; for example an
     * Integer whose encoded text matches the cached text writes nothing.
     */
    public void setIncompleteWorkExpirationTime( final Integer value )
    {
        setIncompleteWorkExpirationTime
        (
            value != null 
            ? service( PROP_INCOMPLETE_WORK_EXPIRATION_TIME, ValueSerializationService.class ).encode( value ) 
            : null 
        );
    }

    /**
     * Lazily loads the insertion-paused flag; the getter never writes to the resource, it only
     * reads through refreshProperty.
     */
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
     * Text form of the insertion flag; after the empty-string rule and decoding, the same
     * compare-then-write step decides whether the binding is touched.
     */
    public void setInsertionPausedAtStartup( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_INSERTION_PAUSED_AT_STARTUP.decodeKeywords( value );
            refresh( PROP_INSERTION_PAUSED_AT_STARTUP, true );

            if( !equal( this.insertionPausedAtStartup.getText( false ), value ) )
            {
                // The binding write precedes the non-forced refresh so the refresh reads the new
                // text and notifies listeners of it.
                resource().binding( PROP_INSERTION_PAUSED_AT_STARTUP ).write( value );
                refresh( PROP_INSERTION_PAUSED_AT_STARTUP, false );
            }
        }
    }

    /**
     * A Boolean argument is serialized with the property's service; null skips the service call,
     * since encode is never given null here.
     */
    public void setInsertionPausedAtStartup( final Boolean value )
    {
        setInsertionPausedAtStartup
        (
            value != null 
            ? service( PROP_INSERTION_PAUSED_AT_STARTUP, ValueSerializationService.class ).encode( value ) 
            : null 
        );
    }

    /**
     * Lazily loads the maximum message size as a Value of Integer built from binding text.
     */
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
     * Writes the size as text; a text that is not a valid number is still decoded and written
     * here, since no parsing happens in this setter.
     */
    public void setMaximumMessageSize( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_MAXIMUM_MESSAGE_SIZE.decodeKeywords( value );
            refresh( PROP_MAXIMUM_MESSAGE_SIZE, true );

            // Skipping the write when the text matches also skips the second refresh, so unchanged
            // sizes cause no listener traffic.
            if( !equal( this.maximumMessageSize.getText( false ), value ) )
            {
                resource().binding( PROP_MAXIMUM_MESSAGE_SIZE ).write( value );
                refresh( PROP_MAXIMUM_MESSAGE_SIZE, false );
            }
        }
    }

    /**
     * Encodes the Integer and delegates; for a null Integer the text setter receives null and
     * compares it with the cached text.
     */
    public void setMaximumMessageSize( final Integer value )
    {
        setMaximumMessageSize
        (
            value != null 
            ? service( PROP_MAXIMUM_MESSAGE_SIZE, ValueSerializationService.class ).encode( value ) 
            : null 
        );
    }

    /**
     * Lazily loads the logging-enabled flag, forcing a refresh only while the cached field is
     * null.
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
     * Text setter for the logging flag using the shared sequence: empty to null, decode, forced
     * refresh, compare, write, refresh.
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

            if( !equal( this.messageLoggingEnabled.getText( false ), value ) )
            {
                // Writing goes through resource().binding for this property, the same binding
                // refreshProperty reads from, so the following refresh sees this write.
                resource().binding( PROP_MESSAGE_LOGGING_ENABLED ).write( value );
                refresh( PROP_MESSAGE_LOGGING_ENABLED, false );
            }
        }
    }

    /**
     * A Boolean is encoded to text before reaching the text setter, so both overloads meet at the
     * same comparison.
     */
    public void setMessageLoggingEnabled( final Boolean value )
    {
        setMessageLoggingEnabled
        (
            value != null 
            ? service( PROP_MESSAGE_LOGGING_ENABLED, ValueSerializationService.class ).encode( value ) 
            : null 
        );
    }

    /**
     * Returns the live list of format parts, creating it with its list binding on first access;
     * the list has no setter and is changed through the list object itself.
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

    /**
     * Lazily loads the performance preference as a Value of Integer over its binding text.
     */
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
     * Text setter for the performance preference; an equal cached text ends the call before any
     * write.
     */
    public void setMessagingPerformancePreference( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_MESSAGING_PERFORMANCE_PREFERENCE.decodeKeywords( value );
            refresh( PROP_MESSAGING_PERFORMANCE_PREFERENCE, true );

            // The forced refresh just above guarantees the field is non-null here even on the very
            // first call for this property.
            if( !equal( this.messagingPerformancePreference.getText( false ), value ) )
            {
                resource().binding( PROP_MESSAGING_PERFORMANCE_PREFERENCE ).write( value );
                refresh( PROP_MESSAGING_PERFORMANCE_PREFERENCE, false );
            }
        }
    }

    /**
     * Encodes the Integer via the serialization service and delegates; null is forwarded without
     * encoding.
     */
    public void setMessagingPerformancePreference( final Integer value )
    {
        setMessagingPerformancePreference
        (
            value != null 
            ? service( PROP_MESSAGING_PERFORMANCE_PREFERENCE, ValueSerializationService.class ).encode( value ) 
            : null 
        );
    }

    /**
     * Returns the multicast child element from its handle, creating the handle on first access
     * through a forced refresh.
     */
    public IMulticastParamsTemplate getMulticastParams()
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

    /**
     * Lazily loads the name as a Value of String; a missing name still gives a wrapper built from
     * what the binding reads.
     */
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
     * Only a text setter exists for the name; the generic write casts its argument to String and
     * calls this directly.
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

            // Decoded input equal to the cached text stops here, so renaming to the current name
            // does nothing.
            if( !equal( this.name.getText( false ), value ) )
            {
                resource().binding( PROP_NAME ).write( value );
                refresh( PROP_NAME, false );
            }
        }
    }

    /**
     * Lazily loads the notes text under the root lock.
     */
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
     * Notes follow the same text path; setting "" is treated as null, so empty notes and no notes
     * are not distinguished by the comparison.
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

            // Writes and re-reads only when the decoded notes differ from the cached text.
            if( !equal( this.notes.getText( false ), value ) )
            {
                resource().binding( PROP_NOTES ).write( value );
                refresh( PROP_NOTES, false );
            }
        }
    }

    /**
     * Lazily loads the production-paused flag as a Value of Boolean.
     */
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
     * Text setter for the production flag using the shared normalize, decode, compare and write
     * order.
     */
    public void setProductionPausedAtStartup( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_PRODUCTION_PAUSED_AT_STARTUP.decodeKeywords( value );
            refresh( PROP_PRODUCTION_PAUSED_AT_STARTUP, true );

            // Equal text skips both the binding write and the follow-up refresh.
            if( !equal( this.productionPausedAtStartup.getText( false ), value ) )
            {
                resource().binding( PROP_PRODUCTION_PAUSED_AT_STARTUP ).write( value );
                refresh( PROP_PRODUCTION_PAUSED_AT_STARTUP, false );
            }
        }
    }

    /**
     * Encodes the Boolean to text and delegates; null is passed on unencoded.
     */
    public void setProductionPausedAtStartup( final Boolean value )
    {
        setProductionPausedAtStartup
        (
            value != null 
            ? service( PROP_PRODUCTION_PAUSED_AT_STARTUP, ValueSerializationService.class ).encode( value ) 
            : null 
        );
    }

    /**
     * Lazily loads the quota as a Value of String from the binding.
     */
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
     * Quota is written as text only; the generic write casts any value to String before calling
     * this.
     */
    public void setQuota( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_QUOTA.decodeKeywords( value );
            refresh( PROP_QUOTA, true );

            // The comparison and conditional write keep repeated identical quota text from
            // reaching the binding.
            if( !equal( this.quota.getText( false ), value ) )
            {
                resource().binding( PROP_QUOTA ).write( value );
                refresh( PROP_QUOTA, false );
            }
        }
    }

    /**
     * Lazily loads the SAF export policy as a Value of the enum type, built from binding text.
     */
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
     * Text setter for the export policy; the decoded text is compared with the cached text before
     * any write.
     */
    public void setSafExportPolicy( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_SAF_EXPORT_POLICY.decodeKeywords( value );
            refresh( PROP_SAF_EXPORT_POLICY, true );

            // The non-forced refresh after a write is needed so the cached wrapper moves to the
            // new text and listeners hear of it.
            if( !equal( this.safExportPolicy.getText( false ), value ) )
            {
                resource().binding( PROP_SAF_EXPORT_POLICY ).write( value );
                refresh( PROP_SAF_EXPORT_POLICY, false );
            }
        }
    }

    /**
     * Encodes the enum constant via the property's serialization service; null skips encoding and
     * reaches the text setter as null.
     */
    public void setSafExportPolicy( final SafExportPolicy value )
    {
        setSafExportPolicy
        (
            value != null 
            ? service( PROP_SAF_EXPORT_POLICY, ValueSerializationService.class ).encode( value ) 
            : null 
        );
    }

    /**
     * Lazily loads the high byte threshold as a Value of Long.
     */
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
     * Text setter for the high byte threshold; no ordering against the low threshold is checked
     * anywhere in this class.
     */
    public void setThresholdBytesHigh( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_THRESHOLD_BYTES_HIGH.decodeKeywords( value );
            refresh( PROP_THRESHOLD_BYTES_HIGH, true );

            // Only differing text is written, and only then is the property refreshed a second
            // time.
            if( !equal( this.thresholdBytesHigh.getText( false ), value ) )
            {
                resource().binding( PROP_THRESHOLD_BYTES_HIGH ).write( value );
                refresh( PROP_THRESHOLD_BYTES_HIGH, false );
            }
        }
    }

    /**
     * A Long is serialized before delegation; two Long objects with the same value encode the same
     * way, so the second call writes nothing.
     */
    public void setThresholdBytesHigh( final Long value )
    {
        setThresholdBytesHigh
        (
            value != null 
            ? service( PROP_THRESHOLD_BYTES_HIGH, ValueSerializationService.class ).encode( value ) 
            : null 
        );
    }

    /**
     * Lazily loads the low byte threshold as a Value of Long.
     */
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
     * Text setter for the low byte threshold, following the shared decode, forced refresh, compare
     * and write order.
     */
    public void setThresholdBytesLow( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_THRESHOLD_BYTES_LOW.decodeKeywords( value );
            refresh( PROP_THRESHOLD_BYTES_LOW, true );

            // The cached wrapper used here was just refreshed, so the comparison reflects what the
            // binding currently holds.
            if( !equal( this.thresholdBytesLow.getText( false ), value ) )
            {
                resource().binding( PROP_THRESHOLD_BYTES_LOW ).write( value );
                refresh( PROP_THRESHOLD_BYTES_LOW, false );
            }
        }
    }

    /**
     * Encodes the Long and delegates; null goes through unencoded.
     */
    public void setThresholdBytesLow( final Long value )
    {
        setThresholdBytesLow
        (
            value != null 
            ? service( PROP_THRESHOLD_BYTES_LOW, ValueSerializationService.class ).encode( value ) 
            : null 
        );
    }

    /**
     * Lazily loads the high message-count threshold as a Value of Long.
     */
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
     * Text setter for the high message threshold; equal text after decoding causes no write.
     */
    public void setThresholdMessagesHigh( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_THRESHOLD_MESSAGES_HIGH.decodeKeywords( value );
            refresh( PROP_THRESHOLD_MESSAGES_HIGH, true );

            // Difference in text is the only path to the binding write and the listener
            // notification that follows.
            if( !equal( this.thresholdMessagesHigh.getText( false ), value ) )
            {
                resource().binding( PROP_THRESHOLD_MESSAGES_HIGH ).write( value );
                refresh( PROP_THRESHOLD_MESSAGES_HIGH, false );
            }
        }
    }

    /**
     * Serializes the Long through the property's service before calling the text setter.
     */
    public void setThresholdMessagesHigh( final Long value )
    {
        setThresholdMessagesHigh
        (
            value != null 
            ? service( PROP_THRESHOLD_MESSAGES_HIGH, ValueSerializationService.class ).encode( value ) 
            : null 
        );
    }

    /**
     * Lazily loads the low message-count threshold as a Value of Long.
     */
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
     * Text setter for the low message threshold using the shared write sequence.
     */
    public void setThresholdMessagesLow( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_THRESHOLD_MESSAGES_LOW.decodeKeywords( value );
            refresh( PROP_THRESHOLD_MESSAGES_LOW, true );

            // Unchanged decoded text returns without a write or a second refresh.
            if( !equal( this.thresholdMessagesLow.getText( false ), value ) )
            {
                resource().binding( PROP_THRESHOLD_MESSAGES_LOW ).write( value );
                refresh( PROP_THRESHOLD_MESSAGES_LOW, false );
            }
        }
    }

    /**
     * Encodes the Long and delegates; a null Long is forwarded as null.
     */
    public void setThresholdMessagesLow( final Long value )
    {
        setThresholdMessagesLow
        (
            value != null 
            ? service( PROP_THRESHOLD_MESSAGES_LOW, ValueSerializationService.class ).encode( value ) 
            : null 
        );
    }

    /**
     * Lazily loads the unit-of-work handling policy as a Value of the enum type.
     */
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
     * Text setter for the handling policy; the decoded text is compared with the freshly refreshed
     * wrapper before writing.
     */
    public void setUnitOfWorkHandlingPolicy( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_UNIT_OF_WORK_HANDLING_POLICY.decodeKeywords( value );
            refresh( PROP_UNIT_OF_WORK_HANDLING_POLICY, true );

            // A write happens only when the text differs, and the non-forced refresh after it is
            // what delivers the change notification.
            if( !equal( this.unitOfWorkHandlingPolicy.getText( false ), value ) )
            {
                resource().binding( PROP_UNIT_OF_WORK_HANDLING_POLICY ).write( value );
                refresh( PROP_UNIT_OF_WORK_HANDLING_POLICY, false );
            }
        }
    }

    /**
     * Encodes the enum constant via the serialization service and delegates; null skips encoding.
     */
    public void setUnitOfWorkHandlingPolicy( final HandlingPolicy value )
    {
        setUnitOfWorkHandlingPolicy
        (
            value != null 
            ? service( PROP_UNIT_OF_WORK_HANDLING_POLICY, ValueSerializationService.class ).encode( value ) 
            : null 
        );
    }

    /**
     * For the three handle properties the answer comes from the handle's own enabled state,
     * building the handle first if needed; every other property, Value and list properties
     * included, is answered by the superclass.
     */
    @Override
    public boolean isPropertyEnabled( final ModelProperty property )
    {
        if( property == PROP_DELIVERY_FAILURE_PARAMS )
        {
            // The handle is created under the root lock so this check and the getters cannot race
            // to build two handles for the same child.
            synchronized( root() )
            {
                if( this.deliveryFailureParams == null )
                {
                    refresh( PROP_DELIVERY_FAILURE_PARAMS, true );
                }

                return this.deliveryFailureParams.enabled();
            }
        }
        else if( property == PROP_DELIVERY_PARAMS_OVERRIDES )
        {
            synchronized( root() )
            {
                if( this.deliveryParamsOverrides == null )
                {
                    refresh( PROP_DELIVERY_PARAMS_OVERRIDES, true );
                }

                return this.deliveryParamsOverrides.enabled();
            }
        }
        else if( property == PROP_MULTICAST_PARAMS )
        {
            synchronized( root() )
            {
                if( this.multicastParams == null )
                {
                    refresh( PROP_MULTICAST_PARAMS, true );
                }

                return this.multicastParams.enabled();
            }
        }
        else
        {
            // No lock is taken on this path; locking, if any, is left to the superclass.
            return super.isPropertyEnabled( property );
        }
    }

    /**
     * Reload step behind the refresh calls above, run under the root lock. Value properties
     * rebuild their wrapper from the binding text, handle properties create or refresh their
     * handle, and list properties create or refresh their list. Without force an unloaded property
     * is skipped, so refreshing one that nobody has read yet costs nothing and keeps it lazy.
     */
    @Override
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            // The identity tests below compare against the refined property, so a property that
            // refines to an object not listed here matches no branch and this call does nothing
            // for it.
            property = property.refine( this );

            if( property == PROP_ATTACH_SENDER_CREDENTIALS_POLICY )
            {
                // Rebuild only when already loaded or when forced; a non-forced refresh of a
                // never-read property leaves the field null.
                if( this.attachSenderCredentialsPolicy != null || force )
                {
                    final Value<AttachSenderCredentialsPolicy> oldValue = this.attachSenderCredentialsPolicy;

                    // The binding yields the stored text, cast to String; encodeKeywords converts
                    // it to the form the Value holds, the reverse of the decode in the setter.
                    final String val
                        = (String) resource().binding( PROP_ATTACH_SENDER_CREDENTIALS_POLICY ).read();

                    this.attachSenderCredentialsPolicy
                        = new Value<AttachSenderCredentialsPolicy>( this, PROP_ATTACH_SENDER_CREDENTIALS_POLICY,
                                                                    PROP_ATTACH_SENDER_CREDENTIALS_POLICY
                                                                        .encodeKeywords( val ) );
                    // The new wrapper is initialized before it is compared with the old one, so
                    // the comparison works on a fully built Value.
                    this.attachSenderCredentialsPolicy.init();

                    // Enabled status is recomputed on every reload, so a change in enablement
                    // alone can cause a notification even when the text did not change.
                    final boolean propertyEnabledStatusChanged
                        = refreshPropertyEnabledStatus( PROP_ATTACH_SENDER_CREDENTIALS_POLICY );

                    // A null oldValue means this was the first load; no listener is told, since
                    // nothing could have seen an earlier state.
                    if( oldValue != null )
                    {
                        // Restoring the old instance when contents are equal makes the identity
                        // test below mean content changed. Example: stored text unchanged gives
                        // equals true, the field returns to oldValue, and listeners hear only if
                        // enablement flipped.
                        if( this.attachSenderCredentialsPolicy.equals( oldValue ) )
                        {
                            this.attachSenderCredentialsPolicy = oldValue;
                        }

                        // Notifies when either the content or the enabled status changed, once per
                        // refresh of this property.
                        if( this.attachSenderCredentialsPolicy != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_ATTACH_SENDER_CREDENTIALS_POLICY );
                        }
                    }
                }
            }
            else if( property == PROP_CONSUMPTION_PAUSED_AT_STARTUP )
            {
                // Same rebuild-and-compare steps for the consumption flag: read text, encode
                // keywords, build and init a Value, refresh enablement, then keep or replace.
                if( this.consumptionPausedAtStartup != null || force )
                {
                    final Value<Boolean> oldValue = this.consumptionPausedAtStartup;
                    final String val = (String) resource().binding( PROP_CONSUMPTION_PAUSED_AT_STARTUP ).read();

                    this.consumptionPausedAtStartup
                        = new Value<Boolean>( this, PROP_CONSUMPTION_PAUSED_AT_STARTUP,
                                              PROP_CONSUMPTION_PAUSED_AT_STARTUP.encodeKeywords( val ) );
                    this.consumptionPausedAtStartup.init();

                    final boolean propertyEnabledStatusChanged
                        = refreshPropertyEnabledStatus( PROP_CONSUMPTION_PAUSED_AT_STARTUP );

                    if( oldValue != null )
                    {
                        // An equal rebuilt wrapper is dropped in favour of the old one, so callers
                        // holding the old Value are not handed a new object for unchanged text.
                        if( this.consumptionPausedAtStartup.equals( oldValue ) )
                        {
                            this.consumptionPausedAtStartup = oldValue;
                        }

                        if( this.consumptionPausedAtStartup != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_CONSUMPTION_PAUSED_AT_STARTUP );
                        }
                    }
                }
            }
            else if( property == PROP_DEFAULT_UNIT_OF_ORDER )
            {
                // Rebuilds the default unit-of-order wrapper when loaded or forced; first loads
                // never notify.
                if( this.defaultUnitOfOrder != null || force )
                {
                    final Value<Boolean> oldValue = this.defaultUnitOfOrder;
                    final String val = (String) resource().binding( PROP_DEFAULT_UNIT_OF_ORDER ).read();
                    this.defaultUnitOfOrder = new Value<Boolean>( this, PROP_DEFAULT_UNIT_OF_ORDER,
                                                                  PROP_DEFAULT_UNIT_OF_ORDER.encodeKeywords( val ) );
                    this.defaultUnitOfOrder.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DEFAULT_UNIT_OF_ORDER );

                    if( oldValue != null )
                    {
                        if( this.defaultUnitOfOrder.equals( oldValue ) )
                        {
                            this.defaultUnitOfOrder = oldValue;
                        }

                        // Notification is tied to a change of instance, which after the restore
                        // above happens only when the content differs, or to an enablement change.
                        if( this.defaultUnitOfOrder != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_DEFAULT_UNIT_OF_ORDER );
                        }
                    }
                }
            }
            else if( property == PROP_DELIVERY_FAILURE_PARAMS )
            {
                // Handles are created only on a forced refresh and never replaced; a later refresh
                // delegates to the handle itself, and this branch neither recomputes enabled
                // status nor notifies, leaving both to the handle.
                if( this.deliveryFailureParams == null )
                {
                    if( force )
                    {
                        this.deliveryFailureParams
                            = new ModelElementHandle<IDeliveryFailureParamsTemplate>( this, PROP_DELIVERY_FAILURE_PARAMS );
                        this.deliveryFailureParams.init();
                    }
                }
                else
                {
                    // Refreshing in place keeps the handle object stable for isPropertyEnabled and
                    // the getter.
                    this.deliveryFailureParams.refresh();
                }
            }
            else if( property == PROP_DELIVERY_PARAMS_OVERRIDES )
            {
                // Same create-on-force, refresh-in-place handling for the overrides child.
                if( this.deliveryParamsOverrides == null )
                {
                    if( force )
                    {
                        this.deliveryParamsOverrides
                            = new ModelElementHandle<IDeliveryParamsOverridesTemplate>( this, PROP_DELIVERY_PARAMS_OVERRIDES );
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
                // A list is created on a forced refresh, initialized over its list binding, and
                // given its enabled status, with no notification because no one has seen it yet.
                if( this.destinationKeys == null )
                {
                    if( force )
                    {
                        this.destinationKeys
                            = new ModelElementList<IDestinationKeyReference>( this, PROP_DESTINATION_KEYS );
                        final ListBindingImpl binding = resource().binding( PROP_DESTINATION_KEYS );
                        this.destinationKeys.init( binding );

                        // The result is ignored on creation: there is no earlier enabled state to
                        // report a change against.
                        refreshPropertyEnabledStatus( PROP_DESTINATION_KEYS );
                    }
                }
                else
                {
                    // Enablement is refreshed first, then the list refresh reports whether it
                    // already notified; the element notifies only when the list did not and
                    // enablement changed, so this branch never adds a second notification to one
                    // the list sent.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DESTINATION_KEYS );

                    final boolean notified = this.destinationKeys.refresh();

                    if( !notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_DESTINATION_KEYS );
                    }
                }
            }
            else if( property == PROP_GROUP_PARAMS )
            {
                // Same create-or-refresh list handling for group parameters.
                if( this.groupParams == null )
                {
                    if( force )
                    {
                        this.groupParams = new ModelElementList<IGroupParams>( this, PROP_GROUP_PARAMS );
                        final ListBindingImpl binding = resource().binding( PROP_GROUP_PARAMS );
                        this.groupParams.init( binding );

                        refreshPropertyEnabledStatus( PROP_GROUP_PARAMS );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_GROUP_PARAMS );

                    final boolean notified = this.groupParams.refresh();

                    // A content change reported by the list suppresses the extra element
                    // notification even when enablement also changed.
                    if( !notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_GROUP_PARAMS );
                    }
                }
            }
            else if( property == PROP_INCOMPLETE_WORK_EXPIRATION_TIME )
            {
                // Rebuilds the expiration-time wrapper from binding text when loaded or forced.
                if( this.incompleteWorkExpirationTime != null || force )
                {
                    final Value<Integer> oldValue = this.incompleteWorkExpirationTime;
                    final String val
                        = (String) resource().binding( PROP_INCOMPLETE_WORK_EXPIRATION_TIME ).read();
                    this.incompleteWorkExpirationTime
                        = new Value<Integer>( this, PROP_INCOMPLETE_WORK_EXPIRATION_TIME,
                                              PROP_INCOMPLETE_WORK_EXPIRATION_TIME.encodeKeywords( val ) );
                    this.incompleteWorkExpirationTime.init();

                    final boolean propertyEnabledStatusChanged
                        = refreshPropertyEnabledStatus( PROP_INCOMPLETE_WORK_EXPIRATION_TIME );

                    if( oldValue != null )
                    {
                        if( this.incompleteWorkExpirationTime.equals( oldValue ) )
                        {
                            this.incompleteWorkExpirationTime = oldValue;
                        }

                        // Notifies on a content or enablement change; an equal rebuild with
                        // unchanged enablement is silent.
                        if( this.incompleteWorkExpirationTime != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_INCOMPLETE_WORK_EXPIRATION_TIME );
                        }
                    }
                }
            }
            else if( property == PROP_INSERTION_PAUSED_AT_STARTUP )
            {
                // Rebuilds the insertion-paused wrapper using the shared read, encode, init and
                // compare steps.
                if( this.insertionPausedAtStartup != null || force )
                {
                    final Value<Boolean> oldValue = this.insertionPausedAtStartup;
                    final String val = (String) resource().binding( PROP_INSERTION_PAUSED_AT_STARTUP ).read();

                    this.insertionPausedAtStartup
                        = new Value<Boolean>( this, PROP_INSERTION_PAUSED_AT_STARTUP,
                                              PROP_INSERTION_PAUSED_AT_STARTUP.encodeKeywords( val ) );
                    this.insertionPausedAtStartup.init();

                    final boolean propertyEnabledStatusChanged
                        = refreshPropertyEnabledStatus( PROP_INSERTION_PAUSED_AT_STARTUP );

                    if( oldValue != null )
                    {
                        if( this.insertionPausedAtStartup.equals( oldValue ) )
                        {
                            this.insertionPausedAtStartup = oldValue;
                        }

                        // Listeners hear of the insertion flag only when its text or enabled
                        // status changed.
                        if( this.insertionPausedAtStartup != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_INSERTION_PAUSED_AT_STARTUP );
                        }
                    }
                }
            }
            else if( property == PROP_MAXIMUM_MESSAGE_SIZE )
            {
                // Rebuilds the maximum-size wrapper when loaded or forced; the text is not parsed
                // here.
                if( this.maximumMessageSize != null || force )
                {
                    final Value<Integer> oldValue = this.maximumMessageSize;
                    final String val = (String) resource().binding( PROP_MAXIMUM_MESSAGE_SIZE ).read();
                    this.maximumMessageSize
                        = new Value<Integer>( this, PROP_MAXIMUM_MESSAGE_SIZE,
                                              PROP_MAXIMUM_MESSAGE_SIZE.encodeKeywords( val ) );
                    this.maximumMessageSize.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MAXIMUM_MESSAGE_SIZE );

                    if( oldValue != null )
                    {
                        if( this.maximumMessageSize.equals( oldValue ) )
                        {
                            this.maximumMessageSize = oldValue;
                        }

                        // A changed size or changed enablement notifies; an equal rebuild is
                        // discarded silently.
                        if( this.maximumMessageSize != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_MAXIMUM_MESSAGE_SIZE );
                        }
                    }
                }
            }
            else if( property == PROP_MESSAGE_LOGGING_ENABLED )
            {
                // Rebuilds the logging-enabled wrapper from the binding text.
                if( this.messageLoggingEnabled != null || force )
                {
                    final Value<Boolean> oldValue = this.messageLoggingEnabled;
                    final String val = (String) resource().binding( PROP_MESSAGE_LOGGING_ENABLED ).read();

                    this.messageLoggingEnabled
                        = new Value<Boolean>( this, PROP_MESSAGE_LOGGING_ENABLED,
                                              PROP_MESSAGE_LOGGING_ENABLED.encodeKeywords( val ) );
                    this.messageLoggingEnabled.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MESSAGE_LOGGING_ENABLED );

                    if( oldValue != null )
                    {
                        if( this.messageLoggingEnabled.equals( oldValue ) )
                        {
                            this.messageLoggingEnabled = oldValue;
                        }

                        // Notifies only on content or enablement change, after the old instance
                        // has been restored for equal content.
                        if( this.messageLoggingEnabled != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_MESSAGE_LOGGING_ENABLED );
                        }
                    }
                }
            }
            else if( property == PROP_MESSAGE_LOGGING_FORMAT )
            {
                // Same list handling for the logging format parts as for the other lists.
                if( this.messageLoggingFormat == null )
                {
                    if( force )
                    {
                        this.messageLoggingFormat
                            = new ModelElementList<IMessageLoggingFormatPart>( this, PROP_MESSAGE_LOGGING_FORMAT );
                        final ListBindingImpl binding = resource().binding( PROP_MESSAGE_LOGGING_FORMAT );
                        this.messageLoggingFormat.init( binding );

                        refreshPropertyEnabledStatus( PROP_MESSAGE_LOGGING_FORMAT );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged
                        = refreshPropertyEnabledStatus( PROP_MESSAGE_LOGGING_FORMAT );

                    final boolean notified = this.messageLoggingFormat.refresh();

                    // Notification here covers the case where only enablement changed, since a
                    // content change is notified by the list itself.
                    if( !notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_MESSAGE_LOGGING_FORMAT );
                    }
                }
            }
            else if( property == PROP_MESSAGING_PERFORMANCE_PREFERENCE )
            {
                // Rebuilds the performance-preference wrapper from binding text when loaded or
                // forced.
                if( this.messagingPerformancePreference != null || force )
                {
                    final Value<Integer> oldValue = this.messagingPerformancePreference;
                    final String val
                        = (String) resource().binding( PROP_MESSAGING_PERFORMANCE_PREFERENCE ).read();
                    this.messagingPerformancePreference
                        = new Value<Integer>( this, PROP_MESSAGING_PERFORMANCE_PREFERENCE,
                                              PROP_MESSAGING_PERFORMANCE_PREFERENCE.encodeKeywords( val ) );
                    this.messagingPerformancePreference.init();

                    final boolean propertyEnabledStatusChanged
                        = refreshPropertyEnabledStatus( PROP_MESSAGING_PERFORMANCE_PREFERENCE );

                    if( oldValue != null )
                    {
                        if( this.messagingPerformancePreference.equals( oldValue ) )
                        {
                            this.messagingPerformancePreference = oldValue;
                        }

                        // An unchanged preference with unchanged enablement leaves listeners
                        // unnotified.
                        if( this.messagingPerformancePreference != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_MESSAGING_PERFORMANCE_PREFERENCE );
                        }
                    }
                }
            }
            else if( property == PROP_MULTICAST_PARAMS )
            {
                // Same create-on-force, refresh-in-place handling for the multicast child handle.
                if( this.multicastParams == null )
                {
                    if( force )
                    {
                        this.multicastParams
                            = new ModelElementHandle<IMulticastParamsTemplate>( this, PROP_MULTICAST_PARAMS );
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
                // Rebuilds the name wrapper; encodeKeywords is applied to the raw text as for
                // every Value property.
                if( this.name != null || force )
                {
                    final Value<String> oldValue = this.name;
                    final String val = (String) resource().binding( PROP_NAME ).read();
                    this.name = new Value<String>( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
                    this.name.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NAME );

                    if( oldValue != null )
                    {
                        if( this.name.equals( oldValue ) )
                        {
                            this.name = oldValue;
                        }

                        // Renaming to text equal to the old name keeps the old wrapper and
                        // notifies only on an enablement change.
                        if( this.name != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_NOTES )
            {
                // Rebuilds the notes wrapper when loaded or forced.
                if( this.notes != null || force )
                {
                    final Value<String> oldValue = this.notes;
                    final String val = (String) resource().binding( PROP_NOTES ).read();
                    this.notes = new Value<String>( this, PROP_NOTES, PROP_NOTES.encodeKeywords( val ) );
                    this.notes.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NOTES );

                    if( oldValue != null )
                    {
                        if( this.notes.equals( oldValue ) )
                        {
                            this.notes = oldValue;
                        }

                        // Notifies listeners of notes only on a content or enablement change.
                        if( this.notes != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_NOTES );
                        }
                    }
                }
            }
            else if( property == PROP_PRODUCTION_PAUSED_AT_STARTUP )
            {
                // Rebuilds the production-paused wrapper from its binding text.
                if( this.productionPausedAtStartup != null || force )
                {
                    final Value<Boolean> oldValue = this.productionPausedAtStartup;
                    final String val = (String) resource().binding( PROP_PRODUCTION_PAUSED_AT_STARTUP ).read();

                    this.productionPausedAtStartup
                        = new Value<Boolean>( this, PROP_PRODUCTION_PAUSED_AT_STARTUP,
                                              PROP_PRODUCTION_PAUSED_AT_STARTUP.encodeKeywords( val ) );
                    this.productionPausedAtStartup.init();

                    final boolean propertyEnabledStatusChanged
                        = refreshPropertyEnabledStatus( PROP_PRODUCTION_PAUSED_AT_STARTUP );

                    if( oldValue != null )
                    {
                        if( this.productionPausedAtStartup.equals( oldValue ) )
                        {
                            this.productionPausedAtStartup = oldValue;
                        }

                        // Notifies on a changed flag text or changed enablement.
                        if( this.productionPausedAtStartup != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_PRODUCTION_PAUSED_AT_STARTUP );
                        }
                    }
                }
            }
            else if( property == PROP_QUOTA )
            {
                // Rebuilds the quota wrapper from its binding text.
                if( this.quota != null || force )
                {
                    final Value<String> oldValue = this.quota;
                    final String val = (String) resource().binding( PROP_QUOTA ).read();
                    this.quota = new Value<String>( this, PROP_QUOTA, PROP_QUOTA.encodeKeywords( val ) );
                    this.quota.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_QUOTA );

                    if( oldValue != null )
                    {
                        if( this.quota.equals( oldValue ) )
                        {
                            this.quota = oldValue;
                        }

                        // An equal rebuild of the quota is discarded and, with enablement
                        // unchanged, produces no notification.
                        if( this.quota != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_QUOTA );
                        }
                    }
                }
            }
            else if( property == PROP_SAF_EXPORT_POLICY )
            {
                // Rebuilds the export-policy wrapper; the enum is resolved by the Value, not here.
                if( this.safExportPolicy != null || force )
                {
                    final Value<SafExportPolicy> oldValue = this.safExportPolicy;
                    final String val = (String) resource().binding( PROP_SAF_EXPORT_POLICY ).read();
                    this.safExportPolicy
                        = new Value<SafExportPolicy>( this, PROP_SAF_EXPORT_POLICY,
                                                      PROP_SAF_EXPORT_POLICY.encodeKeywords( val ) );
                    this.safExportPolicy.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SAF_EXPORT_POLICY );

                    if( oldValue != null )
                    {
                        if( this.safExportPolicy.equals( oldValue ) )
                        {
                            this.safExportPolicy = oldValue;
                        }

                        // Notifies only when the policy text or its enablement changed.
                        if( this.safExportPolicy != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_SAF_EXPORT_POLICY );
                        }
                    }
                }
            }
            else if( property == PROP_THRESHOLD_BYTES_HIGH )
            {
                // Rebuilds the high byte threshold wrapper from binding text.
                if( this.thresholdBytesHigh != null || force )
                {
                    final Value<Long> oldValue = this.thresholdBytesHigh;
                    final String val = (String) resource().binding( PROP_THRESHOLD_BYTES_HIGH ).read();
                    this.thresholdBytesHigh
                        = new Value<Long>( this, PROP_THRESHOLD_BYTES_HIGH,
                                           PROP_THRESHOLD_BYTES_HIGH.encodeKeywords( val ) );
                    this.thresholdBytesHigh.init();

                    final boolean propertyEnabledStatusChanged
                        = refreshPropertyEnabledStatus( PROP_THRESHOLD_BYTES_HIGH );

                    if( oldValue != null )
                    {
                        if( this.thresholdBytesHigh.equals( oldValue ) )
                        {
                            this.thresholdBytesHigh = oldValue;
                        }

                        // Notifies on a changed threshold text or enablement change.
                        if( this.thresholdBytesHigh != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_THRESHOLD_BYTES_HIGH );
                        }
                    }
                }
            }
            else if( property == PROP_THRESHOLD_BYTES_LOW )
            {
                // Rebuilds the low byte threshold wrapper from binding text.
                if( this.thresholdBytesLow != null || force )
                {
                    final Value<Long> oldValue = this.thresholdBytesLow;
                    final String val = (String) resource().binding( PROP_THRESHOLD_BYTES_LOW ).read();
                    this.thresholdBytesLow
                        = new Value<Long>( this, PROP_THRESHOLD_BYTES_LOW,
                                           PROP_THRESHOLD_BYTES_LOW.encodeKeywords( val ) );
                    this.thresholdBytesLow.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_THRESHOLD_BYTES_LOW );

                    if( oldValue != null )
                    {
                        if( this.thresholdBytesLow.equals( oldValue ) )
                        {
                            this.thresholdBytesLow = oldValue;
                        }

                        // Notifies on a changed threshold text or enablement change.
                        if( this.thresholdBytesLow != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_THRESHOLD_BYTES_LOW );
                        }
                    }
                }
            }
            else if( property == PROP_THRESHOLD_MESSAGES_HIGH )
            {
                // Rebuilds the high message threshold wrapper from binding text.
                if( this.thresholdMessagesHigh != null || force )
                {
                    final Value<Long> oldValue = this.thresholdMessagesHigh;
                    final String val = (String) resource().binding( PROP_THRESHOLD_MESSAGES_HIGH ).read();
                    this.thresholdMessagesHigh
                        = new Value<Long>( this, PROP_THRESHOLD_MESSAGES_HIGH,
                                           PROP_THRESHOLD_MESSAGES_HIGH.encodeKeywords( val ) );
                    this.thresholdMessagesHigh.init();

                    final boolean propertyEnabledStatusChanged
                        = refreshPropertyEnabledStatus( PROP_THRESHOLD_MESSAGES_HIGH );

                    if( oldValue != null )
                    {
                        if( this.thresholdMessagesHigh.equals( oldValue ) )
                        {
                            this.thresholdMessagesHigh = oldValue;
                        }

                        // Notifies on a changed threshold text or enablement change.
                        if( this.thresholdMessagesHigh != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_THRESHOLD_MESSAGES_HIGH );
                        }
                    }
                }
            }
            else if( property == PROP_THRESHOLD_MESSAGES_LOW )
            {
                // Rebuilds the low message threshold wrapper from binding text.
                if( this.thresholdMessagesLow != null || force )
                {
                    final Value<Long> oldValue = this.thresholdMessagesLow;
                    final String val = (String) resource().binding( PROP_THRESHOLD_MESSAGES_LOW ).read();
                    this.thresholdMessagesLow
                        = new Value<Long>( this, PROP_THRESHOLD_MESSAGES_LOW,
                                           PROP_THRESHOLD_MESSAGES_LOW.encodeKeywords( val ) );
                    this.thresholdMessagesLow.init();

                    final boolean propertyEnabledStatusChanged
                        = refreshPropertyEnabledStatus( PROP_THRESHOLD_MESSAGES_LOW );

                    if( oldValue != null )
                    {
                        if( this.thresholdMessagesLow.equals( oldValue ) )
                        {
                            this.thresholdMessagesLow = oldValue;
                        }

                        // Notifies on a changed threshold text or enablement change.
                        if( this.thresholdMessagesLow != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_THRESHOLD_MESSAGES_LOW );
                        }
                    }
                }
            }
            else if( property == PROP_UNIT_OF_WORK_HANDLING_POLICY )
            {
                // Rebuilds the handling-policy wrapper, the last property handled by this method.
                if( this.unitOfWorkHandlingPolicy != null || force )
                {
                    final Value<HandlingPolicy> oldValue = this.unitOfWorkHandlingPolicy;
                    final String val
                        = (String) resource().binding( PROP_UNIT_OF_WORK_HANDLING_POLICY ).read();
                    this.unitOfWorkHandlingPolicy
                        = new Value<HandlingPolicy>( this, PROP_UNIT_OF_WORK_HANDLING_POLICY,
                                                     PROP_UNIT_OF_WORK_HANDLING_POLICY.encodeKeywords( val ) );
                    this.unitOfWorkHandlingPolicy.init();

                    final boolean propertyEnabledStatusChanged
                        = refreshPropertyEnabledStatus( PROP_UNIT_OF_WORK_HANDLING_POLICY );

                    if( oldValue != null )
                    {
                        if( this.unitOfWorkHandlingPolicy.equals( oldValue ) )
                        {
                            this.unitOfWorkHandlingPolicy = oldValue;
                        }

                        // Notifies on a changed policy text or enablement change; properties not
                        // matched by any branch above are left untouched.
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
     * Generic read by property object: refine, then return whatever the matching getter returns, a
     * Value wrapper, a live list or the child element from a handle, so reading also triggers lazy
     * loading. Properties with no branch here go to the superclass.
     */
    @Override
    public Object read( ModelProperty property )
    {
        // Refining first lets a caller pass the declared property and still match the identity
        // tests below.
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
            // Handle properties return the child element, not the handle, matching what the typed
            // getter returns.
            return getDeliveryFailureParams();
        }
        else if( property == PROP_DELIVERY_PARAMS_OVERRIDES )
        {
            return getDeliveryParamsOverrides();
        }
        else if( property == PROP_DESTINATION_KEYS )
        {
            return getDestinationKeys();
        }
        else if( property == PROP_GROUP_PARAMS )
        {
            return getGroupParams();
        }
        else if( property == PROP_INCOMPLETE_WORK_EXPIRATION_TIME )
        {
            return getIncompleteWorkExpirationTime();
        }
        else if( property == PROP_INSERTION_PAUSED_AT_STARTUP )
        {
            return getInsertionPausedAtStartup();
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
            // Any property not declared by this element is answered by the superclass.
            return super.read( property );
        }
    }

    /**
     * Generic write for value properties; handle and list properties have no branch here and fall
     * through to super.write. Typed properties accept either text or the typed object.
     */
    @Override
    public void write( ValueProperty property, final Object value )
    {
        // The refined property is cast back to ValueProperty, so a refinement that is not a
        // ValueProperty would fail this cast with ClassCastException.
        property = (ValueProperty) property.refine( this );

        if( property == PROP_ATTACH_SENDER_CREDENTIALS_POLICY )
        {
            // Anything that is not a String goes to the typed setter, null included, since null
            // instanceof String is false; that setter forwards null unencoded. An object of an
            // unrelated type fails the cast with ClassCastException.
            if ( ! ( value instanceof String ) )
            {
                setAttachSenderCredentialsPolicy( (AttachSenderCredentialsPolicy) value );
            }
            else
            {
                // String input skips serialization and enters the text setter directly, where ""
                // is treated as null.
                setAttachSenderCredentialsPolicy( (String) value );
            }
        }
        else if( property == PROP_CONSUMPTION_PAUSED_AT_STARTUP )
        {
            if ( ! ( value instanceof String ) )
            {
                // A non-String value must be a Boolean or null here, otherwise the cast throws.
                setConsumptionPausedAtStartup( (Boolean) value );
            }
            else
            {
                setConsumptionPausedAtStartup( (String) value );
            }
        }
        else if( property == PROP_DEFAULT_UNIT_OF_ORDER )
        {
            if ( ! ( value instanceof String ) )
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
            if ( ! ( value instanceof String ) )
            {
                // A non-String value must be an Integer or null, otherwise the cast throws.
                setIncompleteWorkExpirationTime( (Integer) value );
            }
            else
            {
                setIncompleteWorkExpirationTime( (String) value );
            }
        }
        else if( property == PROP_INSERTION_PAUSED_AT_STARTUP )
        {
            if ( ! ( value instanceof String ) )
            {
                setInsertionPausedAtStartup( (Boolean) value );
            }
            else
            {
                setInsertionPausedAtStartup( (String) value );
            }
        }
        else if( property == PROP_MAXIMUM_MESSAGE_SIZE )
        {
            if ( ! ( value instanceof String ) )
            {
                setMaximumMessageSize( (Integer) value );
            }
            else
            {
                setMaximumMessageSize( (String) value );
            }
        }
        else if( property == PROP_MESSAGE_LOGGING_ENABLED )
        {
            if ( ! ( value instanceof String ) )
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
            if ( ! ( value instanceof String ) )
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
            // Name has only a text setter, so the value is cast straight to String; null reaches
            // setName as null.
            setName( (String) value );
        }
        else if( property == PROP_NOTES )
        {
            // Notes are cast straight to String; a non-String argument fails the cast.
            setNotes( (String) value );
        }
        else if( property == PROP_PRODUCTION_PAUSED_AT_STARTUP )
        {
            if ( ! ( value instanceof String ) )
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
            // Quota is cast straight to String, so a numeric object passed here fails the cast
            // rather than being converted.
            setQuota( (String) value );
        }
        else if( property == PROP_SAF_EXPORT_POLICY )
        {
            if ( ! ( value instanceof String ) )
            {
                // A non-String value must be a SafExportPolicy constant or null.
                setSafExportPolicy( (SafExportPolicy) value );
            }
            else
            {
                setSafExportPolicy( (String) value );
            }
        }
        else if( property == PROP_THRESHOLD_BYTES_HIGH )
        {
            if ( ! ( value instanceof String ) )
            {
                // A non-String value must be a Long; an Integer object would fail this cast.
                setThresholdBytesHigh( (Long) value );
            }
            else
            {
                setThresholdBytesHigh( (String) value );
            }
        }
        else if( property == PROP_THRESHOLD_BYTES_LOW )
        {
            if ( ! ( value instanceof String ) )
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
            if ( ! ( value instanceof String ) )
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
            if ( ! ( value instanceof String ) )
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
            if ( ! ( value instanceof String ) )
            {
                // A non-String value must be a HandlingPolicy constant or null.
                setUnitOfWorkHandlingPolicy( (HandlingPolicy) value );
            }
            else
            {
                setUnitOfWorkHandlingPolicy( (String) value );
            }
        }
        else
        {
            // Value properties not declared by this element are written by the superclass.
            super.write( property, value );
        }
    }
}
