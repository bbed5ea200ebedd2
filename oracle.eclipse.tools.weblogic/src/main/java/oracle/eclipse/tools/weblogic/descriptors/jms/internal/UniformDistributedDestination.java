/*
 * Models a uniform distributed destination on top of a Resource. Each property is cached in a
 * field as a Value, ReferenceValue, element handle or element list, built the first time it is
 * asked for and rebuilt from its resource binding on refresh. Getters force a refresh while their
 * field is null. String setters normalize and decode text, compare it with the cached text, write
 * through the binding only on a difference, and refresh again. refreshProperty is the only place
 * those fields are assigned and listeners notified. read and write route generic property access
 * to the typed accessors.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.AttachSenderCredentialsPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.HandlingPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDeliveryFailureParamsUniformDestination;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDeliveryParamsOverrides;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationKeyReference;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationTemplate;
import oracle.eclipse.tools.weblogic.descriptors.jms.IMessageLoggingFormatPart;
import oracle.eclipse.tools.weblogic.descriptors.jms.IUniformDistributedDestination;
import oracle.eclipse.tools.weblogic.descriptors.jms.LoadBalancingPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.SafExportPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.TargetingPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.UnitOfOrderRouting;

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
 * PROP_ constants and TYPE are not declared in this class; they resolve through
 * IUniformDistributedDestination or ModelElement. Every branch below compares properties to them
 * by identity.
 */
public final class UniformDistributedDestination extends ModelElement implements IUniformDistributedDestination
{

    /**
     * Cached wrappers for scalar properties. Each stays null until its getter or a forced refresh
     * builds it. A refresh replaces it with a new instance only when the re-read value is not
     * equal to the cached one, so an unchanged value keeps its object identity.
     */
    private Value<AttachSenderCredentialsPolicy> attachSenderCredentialsPolicy;
    private Value<Boolean> consumptionPausedAtStartup;
    private Value<Boolean> defaultUnitOfOrder;
    /**
     * Handles for the two nested child elements. Getters hand out handle.element() rather than the
     * handle itself, and isPropertyEnabled asks the handle for its enabled state.
     */
    private ModelElementHandle<IDeliveryFailureParamsUniformDestination> deliveryFailureParams;
    private ModelElementHandle<IDeliveryParamsOverrides> deliveryParamsOverrides;
    /**
     * Element lists bound to a ListBindingImpl taken from the resource. Once built, the field is
     * never reassigned; later refreshes call refresh on the same list object.
     */
    private ModelElementList<IDestinationKeyReference> destinationKeys;
    private Value<Integer> incompleteWorkExpirationTime;
    private Value<Boolean> insertionPausedAtStartup;
    private Value<String> jmsCreateDestinationIdentifier;
    private Value<String> jndiName;
    private Value<LoadBalancingPolicy> loadBalancingPolicy;
    private Value<String> localJndiName;
    private Value<Integer> maximumMessageSize;
    private Value<Boolean> messageLoggingEnabled;
    private ModelElementList<IMessageLoggingFormatPart> messageLoggingFormat;
    private Value<Integer> messagingPerformancePreference;
    private Value<Boolean> productionPausedAtStartup;
    private Value<String> quota;
    private Value<SafExportPolicy> safExportPolicy;
    private Value<String> subDeploymentName;
    private Value<TargetingPolicy> targetingPolicy;
    /**
     * The template is held as a ReferenceValue rather than a plain Value, but it is read from and
     * written to the binding as text in the same way as the other scalars.
     */
    private ReferenceValue<IDestinationTemplate> template;
    private Value<Long> thresholdBytesHigh;
    private Value<Long> thresholdBytesLow;
    private Value<Long> thresholdMessagesHigh;
    private Value<Long> thresholdMessagesLow;
    private Value<UnitOfOrderRouting> unitOfOrderRouting;
    private Value<HandlingPolicy> unitOfWorkHandlingPolicy;

    /**
     * Builds an element attached to a parent particle and the parent property that holds it. No
     * property is loaded here, because every field is filled lazily on first access.
     */
    public UniformDistributedDestination(IModelParticle parent, ModelProperty parentProperty, Resource resource)
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Builds a root element with no parent and no parent property over the given resource. All
     * properties are still loaded lazily.
     */
    public UniformDistributedDestination(Resource resource)
    {
        super( TYPE, null, null, resource );
    }

    /**
     * Lazy getter. The first call forces a refresh, and that refresh reaches refreshProperty, the
     * only code that assigns this field. Later calls return the cached Value until a refresh swaps
     * it. Holding the root() lock keeps the null check and the load together, so two callers on
     * the same root cannot both load it.
     */
    public Value<AttachSenderCredentialsPolicy> getAttachSenderCredentialsPolicy()
    {
        synchronized( root() )
        {
            if( this.attachSenderCredentialsPolicy == null )
            {
                // Force must be true because refreshProperty leaves an unloaded field untouched
                // when force is false. Without it, the field would still be null on the return
                // below.
                refresh( PROP_ATTACH_SENDER_CREDENTIALS_POLICY, true );
            }

            return this.attachSenderCredentialsPolicy;
        }
    }

    /**
     * Shared string-setter steps. Blank text becomes null, keywords are decoded, the cache is
     * forced current, and the binding is written only if the text differs. Repeating the same
     * value therefore causes no write and no change notification.
     */
    public void setAttachSenderCredentialsPolicy(String value)
    {
        synchronized( root() )
        {
            // Empty text is treated as null. So setAttachSenderCredentialsPolicy("") and
            // setAttachSenderCredentialsPolicy((String) null) both reach decodeKeywords with null
            // and end as the same cleared value.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            // Decoding happens before the comparison, so both the compared text and the written
            // text are in decoded form. refreshProperty applies encodeKeywords to text read back
            // from the binding, which is the opposite direction.
            value = PROP_ATTACH_SENDER_CREDENTIALS_POLICY.decodeKeywords( value );

            // The forced refresh guarantees the field is loaded and reflects the resource's
            // current text. Otherwise, on a first set, the comparison below would dereference a
            // null field, or it would compare against stale text.
            refresh( PROP_ATTACH_SENDER_CREDENTIALS_POLICY, true );

            // Example: if the resource already holds text that equal() reports the same as value,
            // the method returns without writing. Listeners then hear nothing.
            if( !equal( this.attachSenderCredentialsPolicy.getText( false ), value ) )
            {
                // The new text goes straight to the resource binding. The cached Value is not
                // edited; it is rebuilt from the binding by the refresh that follows.
                resource().binding( PROP_ATTACH_SENDER_CREDENTIALS_POLICY ).write( value );
                // A non-forced refresh is enough because the field was loaded above. It re-reads
                // the binding, builds a new Value and notifies listeners, since the stored text
                // now differs.
                refresh( PROP_ATTACH_SENDER_CREDENTIALS_POLICY, false );
            }
        }
    }

    /**
     * Typed setter. It turns the enum constant into text with the property's
     * ValueSerializationService, then reuses the string setter. A null argument skips the service
     * entirely and clears the property.
     */
    public void setAttachSenderCredentialsPolicy(AttachSenderCredentialsPolicy value)
    {
        setAttachSenderCredentialsPolicy( value != null ? service( PROP_ATTACH_SENDER_CREDENTIALS_POLICY, ValueSerializationService.class ).encode( value ) : (String) null );
    }

    /**
     * Returns the cached flag Value, loading it under the root lock on the first call. It behaves
     * like the getter above.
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
     * Text form of the consumption flag setter. write calls it directly when handed a String, and
     * the Boolean overload calls it after encoding.
     */
    public void setConsumptionPausedAtStartup(String value)
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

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
     * Boolean overload. The flag is encoded to text by the property's serialization service and
     * then compared as text, so setting the flag to its current value writes nothing.
     */
    public void setConsumptionPausedAtStartup(Boolean value)
    {
        setConsumptionPausedAtStartup( value != null ? service( PROP_CONSUMPTION_PAUSED_AT_STARTUP, ValueSerializationService.class ).encode( value ) : (String) null );
    }

    /**
     * Cached default-unit-of-order flag, loaded the first time it is asked for.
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
     * Blank input clears the stored text. A non-blank text that equals the current one after
     * keyword decoding leaves the resource untouched.
     */
    public void setDefaultUnitOfOrder(String value)
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_DEFAULT_UNIT_OF_ORDER.decodeKeywords( value );

            refresh( PROP_DEFAULT_UNIT_OF_ORDER, true );

            if( !equal( this.defaultUnitOfOrder.getText( false ), value ) )
            {
                resource().binding( PROP_DEFAULT_UNIT_OF_ORDER ).write( value );
                refresh( PROP_DEFAULT_UNIT_OF_ORDER, false );
            }
        }
    }

    /**
     * Delegates after encoding. A null Boolean clears the value instead of storing false.
     */
    public void setDefaultUnitOfOrder(Boolean value)
    {
        setDefaultUnitOfOrder( value != null ? service( PROP_DEFAULT_UNIT_OF_ORDER, ValueSerializationService.class ).encode( value ) : (String) null );
    }

    /**
     * Returns the child element held by the handle, not the handle itself. The handle is created
     * once, on first access, and afterwards only refreshed.
     */
    public IDeliveryFailureParamsUniformDestination getDeliveryFailureParams()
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
     * Same handle pattern as the delivery failure parameters. This class has no setter for this
     * property; the returned child element is the way in.
     */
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

    /**
     * Returns the element list, creating and binding it on first access. The field is never
     * reassigned after that, so callers keep the same list instance across refreshes.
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
     * Integer-typed Value for the incomplete work expiration time, loaded lazily like the others.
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
     * Accepts any text, including keyword forms handled by decodeKeywords. No range or number
     * check happens in this method before the text reaches the binding.
     */
    public void setIncompleteWorkExpirationTime(String value)
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_INCOMPLETE_WORK_EXPIRATION_TIME.decodeKeywords( value );

            refresh( PROP_INCOMPLETE_WORK_EXPIRATION_TIME, true );

            if( !equal( this.incompleteWorkExpirationTime.getText( false ), value ) )
            {
                resource().binding( PROP_INCOMPLETE_WORK_EXPIRATION_TIME ).write( value );
                refresh( PROP_INCOMPLETE_WORK_EXPIRATION_TIME, false );
            }
        }
    }

    /**
     * Integer overload. The number is encoded to text first, so 0 and negative numbers are stored
     * like any other value; only null clears the property.
     */
    public void setIncompleteWorkExpirationTime(Integer value)
    {
        setIncompleteWorkExpirationTime( value != null ? service( PROP_INCOMPLETE_WORK_EXPIRATION_TIME, ValueSerializationService.class ).encode( value ) : (String) null );
    }

    /**
     * Flag Value for insertion paused at startup, loaded on the first call under the root lock.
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
     * String form used by write for text input. It follows the same normalize, decode, compare and
     * write steps.
     */
    public void setInsertionPausedAtStartup(String value)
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
                resource().binding( PROP_INSERTION_PAUSED_AT_STARTUP ).write( value );
                refresh( PROP_INSERTION_PAUSED_AT_STARTUP, false );
            }
        }
    }

    /**
     * Boolean overload that routes through the string setter after encoding.
     */
    public void setInsertionPausedAtStartup(Boolean value)
    {
        setInsertionPausedAtStartup( value != null ? service( PROP_INSERTION_PAUSED_AT_STARTUP, ValueSerializationService.class ).encode( value ) : (String) null );
    }

    /**
     * Plain string property. There is no typed overload for it, so write always casts its value to
     * String.
     */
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
     * Only a string setter exists here. Example: setJmsCreateDestinationIdentifier("") clears the
     * property, while a different non-empty text is decoded, written and refreshed.
     */
    public void setJmsCreateDestinationIdentifier(String value)
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_JMS_CREATE_DESTINATION_IDENTIFIER.decodeKeywords( value );

            refresh( PROP_JMS_CREATE_DESTINATION_IDENTIFIER, true );

            if( !equal( this.jmsCreateDestinationIdentifier.getText( false ), value ) )
            {
                resource().binding( PROP_JMS_CREATE_DESTINATION_IDENTIFIER ).write( value );
                refresh( PROP_JMS_CREATE_DESTINATION_IDENTIFIER, false );
            }
        }
    }

    /**
     * Cached JNDI name Value, loaded on first access.
     */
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
     * Text setter. If the decoded text equals the cached text, no binding write occurs, so setting
     * the same name twice has no effect after the first call.
     */
    public void setJndiName(String value)
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_JNDI_NAME.decodeKeywords( value );

            refresh( PROP_JNDI_NAME, true );

            if( !equal( this.jndiName.getText( false ), value ) )
            {
                resource().binding( PROP_JNDI_NAME ).write( value );
                refresh( PROP_JNDI_NAME, false );
            }
        }
    }

    /**
     * Enum-typed Value for the load balancing policy.
     */
    public Value<LoadBalancingPolicy> getLoadBalancingPolicy()
    {
        synchronized( root() )
        {
            if( this.loadBalancingPolicy == null )
            {
                refresh( PROP_LOAD_BALANCING_POLICY, true );
            }

            return this.loadBalancingPolicy;
        }
    }

    /**
     * Accepts the textual form of a policy. This method does not check the text against the enum
     * constants, so any non-blank string is decoded and may reach the binding.
     */
    public void setLoadBalancingPolicy(String value)
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_LOAD_BALANCING_POLICY.decodeKeywords( value );

            refresh( PROP_LOAD_BALANCING_POLICY, true );

            if( !equal( this.loadBalancingPolicy.getText( false ), value ) )
            {
                resource().binding( PROP_LOAD_BALANCING_POLICY ).write( value );
                refresh( PROP_LOAD_BALANCING_POLICY, false );
            }
        }
    }

    /**
     * Enum overload. It encodes the constant through the serialization service before delegating;
     * null clears the policy.
     */
    public void setLoadBalancingPolicy(LoadBalancingPolicy value)
    {
        setLoadBalancingPolicy( value != null ? service( PROP_LOAD_BALANCING_POLICY, ValueSerializationService.class ).encode( value ) : (String) null );
    }

    /**
     * Cached local JNDI name. It is a separate property from the JNDI name, with its own binding.
     */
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
     * Text-only setter with the same steps as setJndiName, applied to its own binding.
     */
    public void setLocalJndiName(String value)
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_LOCAL_JNDI_NAME.decodeKeywords( value );

            refresh( PROP_LOCAL_JNDI_NAME, true );

            if( !equal( this.localJndiName.getText( false ), value ) )
            {
                resource().binding( PROP_LOCAL_JNDI_NAME ).write( value );
                refresh( PROP_LOCAL_JNDI_NAME, false );
            }
        }
    }

    /**
     * Integer-typed Value for the maximum message size.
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
     * Text setter for the maximum size. Decoding happens before the comparison, so both the
     * compared text and the written text are the decoded form.
     */
    public void setMaximumMessageSize(String value)
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_MAXIMUM_MESSAGE_SIZE.decodeKeywords( value );

            refresh( PROP_MAXIMUM_MESSAGE_SIZE, true );

            if( !equal( this.maximumMessageSize.getText( false ), value ) )
            {
                resource().binding( PROP_MAXIMUM_MESSAGE_SIZE ).write( value );
                refresh( PROP_MAXIMUM_MESSAGE_SIZE, false );
            }
        }
    }

    /**
     * Integer overload. For example, setMaximumMessageSize((Integer) null) passes null to the
     * string setter and clears the stored size.
     */
    public void setMaximumMessageSize(Integer value)
    {
        setMaximumMessageSize( value != null ? service( PROP_MAXIMUM_MESSAGE_SIZE, ValueSerializationService.class ).encode( value ) : (String) null );
    }

    /**
     * Flag Value for message logging, loaded on the first call.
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
     * Text form of the logging flag setter. Blank text clears the flag.
     */
    public void setMessageLoggingEnabled(String value)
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
                resource().binding( PROP_MESSAGE_LOGGING_ENABLED ).write( value );
                refresh( PROP_MESSAGE_LOGGING_ENABLED, false );
            }
        }
    }

    /**
     * Boolean overload of the logging flag setter; it encodes and then delegates.
     */
    public void setMessageLoggingEnabled(Boolean value)
    {
        setMessageLoggingEnabled( value != null ? service( PROP_MESSAGE_LOGGING_ENABLED, ValueSerializationService.class ).encode( value ) : (String) null );
    }

    /**
     * Element list of logging format parts. It is created and bound on first access, then
     * refreshed in place.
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
     * Integer-typed Value for the performance preference. This class applies no bounds to it.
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
     * Text setter for the performance preference. Blank input clears it, and unchanged text writes
     * nothing.
     */
    public void setMessagingPerformancePreference(String value)
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_MESSAGING_PERFORMANCE_PREFERENCE.decodeKeywords( value );

            refresh( PROP_MESSAGING_PERFORMANCE_PREFERENCE, true );

            if( !equal( this.messagingPerformancePreference.getText( false ), value ) )
            {
                resource().binding( PROP_MESSAGING_PERFORMANCE_PREFERENCE ).write( value );
                refresh( PROP_MESSAGING_PERFORMANCE_PREFERENCE, false );
            }
        }
    }

    /**
     * Integer overload. It encodes the number and delegates; null clears.
     */
    public void setMessagingPerformancePreference(Integer value)
    {
        setMessagingPerformancePreference( value != null ? service( PROP_MESSAGING_PERFORMANCE_PREFERENCE, ValueSerializationService.class ).encode( value ) : (String) null );
    }

    /**
     * Cached flag for production paused at startup.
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
     * Text form of the production flag setter. Identical text produces no write.
     */
    public void setProductionPausedAtStartup(String value)
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_PRODUCTION_PAUSED_AT_STARTUP.decodeKeywords( value );

            refresh( PROP_PRODUCTION_PAUSED_AT_STARTUP, true );

            if( !equal( this.productionPausedAtStartup.getText( false ), value ) )
            {
                resource().binding( PROP_PRODUCTION_PAUSED_AT_STARTUP ).write( value );
                refresh( PROP_PRODUCTION_PAUSED_AT_STARTUP, false );
            }
        }
    }

    /**
     * Boolean overload of the production flag setter.
     */
    public void setProductionPausedAtStartup(Boolean value)
    {
        setProductionPausedAtStartup( value != null ? service( PROP_PRODUCTION_PAUSED_AT_STARTUP, ValueSerializationService.class ).encode( value ) : (String) null );
    }

    /**
     * Quota is held as a plain string Value with no typed overload.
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
     * Text-only quota setter. write casts any value for this property to String before calling it.
     */
    public void setQuota(String value)
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_QUOTA.decodeKeywords( value );

            refresh( PROP_QUOTA, true );

            if( !equal( this.quota.getText( false ), value ) )
            {
                resource().binding( PROP_QUOTA ).write( value );
                refresh( PROP_QUOTA, false );
            }
        }
    }

    /**
     * Enum-typed Value for the SAF export policy.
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
     * Text form of the SAF export policy setter.
     */
    public void setSafExportPolicy(String value)
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_SAF_EXPORT_POLICY.decodeKeywords( value );

            refresh( PROP_SAF_EXPORT_POLICY, true );

            if( !equal( this.safExportPolicy.getText( false ), value ) )
            {
                resource().binding( PROP_SAF_EXPORT_POLICY ).write( value );
                refresh( PROP_SAF_EXPORT_POLICY, false );
            }
        }
    }

    /**
     * Enum overload of the SAF export policy setter; null clears the policy.
     */
    public void setSafExportPolicy(SafExportPolicy value)
    {
        setSafExportPolicy( value != null ? service( PROP_SAF_EXPORT_POLICY, ValueSerializationService.class ).encode( value ) : (String) null );
    }

    /**
     * Cached sub-deployment name.
     */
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
     * Text-only setter for the sub-deployment name.
     */
    public void setSubDeploymentName(String value)
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_SUB_DEPLOYMENT_NAME.decodeKeywords( value );

            refresh( PROP_SUB_DEPLOYMENT_NAME, true );

            if( !equal( this.subDeploymentName.getText( false ), value ) )
            {
                resource().binding( PROP_SUB_DEPLOYMENT_NAME ).write( value );
                refresh( PROP_SUB_DEPLOYMENT_NAME, false );
            }
        }
    }

    /**
     * Enum-typed Value for the targeting policy.
     */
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
     * Text form of the targeting policy setter.
     */
    public void setTargetingPolicy(String value)
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_TARGETING_POLICY.decodeKeywords( value );

            refresh( PROP_TARGETING_POLICY, true );

            if( !equal( this.targetingPolicy.getText( false ), value ) )
            {
                resource().binding( PROP_TARGETING_POLICY ).write( value );
                refresh( PROP_TARGETING_POLICY, false );
            }
        }
    }

    /**
     * Enum overload of the targeting policy setter.
     */
    public void setTargetingPolicy(TargetingPolicy value)
    {
        setTargetingPolicy( value != null ? service( PROP_TARGETING_POLICY, ValueSerializationService.class ).encode( value ) : (String) null );
    }

    /**
     * Loads and caches the template reference as a ReferenceValue. This method does not itself
     * resolve the reference to a template element.
     */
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
     * The template is set by its textual reference. No overload here takes an
     * IDestinationTemplate.
     */
    public void setTemplate(String value)
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_TEMPLATE.decodeKeywords( value );

            refresh( PROP_TEMPLATE, true );

            if( !equal( this.template.getText( false ), value ) )
            {
                resource().binding( PROP_TEMPLATE ).write( value );
                refresh( PROP_TEMPLATE, false );
            }
        }
    }

    /**
     * Long-typed Value for the high byte threshold, loaded lazily.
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
     * Text form of the high byte threshold setter. This class does not compare it with the low
     * threshold; each threshold has its own binding and its own write.
     */
    public void setThresholdBytesHigh(String value)
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_THRESHOLD_BYTES_HIGH.decodeKeywords( value );

            refresh( PROP_THRESHOLD_BYTES_HIGH, true );

            if( !equal( this.thresholdBytesHigh.getText( false ), value ) )
            {
                resource().binding( PROP_THRESHOLD_BYTES_HIGH ).write( value );
                refresh( PROP_THRESHOLD_BYTES_HIGH, false );
            }
        }
    }

    /**
     * Long overload. It encodes and delegates; null clears.
     */
    public void setThresholdBytesHigh(Long value)
    {
        setThresholdBytesHigh( value != null ? service( PROP_THRESHOLD_BYTES_HIGH, ValueSerializationService.class ).encode( value ) : (String) null );
    }

    /**
     * Long-typed Value for the low byte threshold.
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
     * Text form of the low byte threshold setter.
     */
    public void setThresholdBytesLow(String value)
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_THRESHOLD_BYTES_LOW.decodeKeywords( value );

            refresh( PROP_THRESHOLD_BYTES_LOW, true );

            if( !equal( this.thresholdBytesLow.getText( false ), value ) )
            {
                resource().binding( PROP_THRESHOLD_BYTES_LOW ).write( value );
                refresh( PROP_THRESHOLD_BYTES_LOW, false );
            }
        }
    }

    /**
     * Long overload. Values are encoded as given, so no order between the high and low thresholds
     * is enforced here.
     */
    public void setThresholdBytesLow(Long value)
    {
        setThresholdBytesLow( value != null ? service( PROP_THRESHOLD_BYTES_LOW, ValueSerializationService.class ).encode( value ) : (String) null );
    }

    /**
     * Long-typed Value for the high message threshold.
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
     * Text form of the high message threshold setter.
     */
    public void setThresholdMessagesHigh(String value)
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_THRESHOLD_MESSAGES_HIGH.decodeKeywords( value );

            refresh( PROP_THRESHOLD_MESSAGES_HIGH, true );

            if( !equal( this.thresholdMessagesHigh.getText( false ), value ) )
            {
                resource().binding( PROP_THRESHOLD_MESSAGES_HIGH ).write( value );
                refresh( PROP_THRESHOLD_MESSAGES_HIGH, false );
            }
        }
    }

    /**
     * Long overload of the high message threshold setter.
     */
    public void setThresholdMessagesHigh(Long value)
    {
        setThresholdMessagesHigh( value != null ? service( PROP_THRESHOLD_MESSAGES_HIGH, ValueSerializationService.class ).encode( value ) : (String) null );
    }

    /**
     * Long-typed Value for the low message threshold.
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
     * Text form of the low message threshold setter.
     */
    public void setThresholdMessagesLow(String value)
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_THRESHOLD_MESSAGES_LOW.decodeKeywords( value );

            refresh( PROP_THRESHOLD_MESSAGES_LOW, true );

            if( !equal( this.thresholdMessagesLow.getText( false ), value ) )
            {
                resource().binding( PROP_THRESHOLD_MESSAGES_LOW ).write( value );
                refresh( PROP_THRESHOLD_MESSAGES_LOW, false );
            }
        }
    }

    /**
     * Long overload of the low message threshold setter; null clears.
     */
    public void setThresholdMessagesLow(Long value)
    {
        setThresholdMessagesLow( value != null ? service( PROP_THRESHOLD_MESSAGES_LOW, ValueSerializationService.class ).encode( value ) : (String) null );
    }

    /**
     * Enum-typed Value for unit-of-order routing.
     */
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
     * Text form of the routing setter.
     */
    public void setUnitOfOrderRouting(String value)
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_UNIT_OF_ORDER_ROUTING.decodeKeywords( value );

            refresh( PROP_UNIT_OF_ORDER_ROUTING, true );

            if( !equal( this.unitOfOrderRouting.getText( false ), value ) )
            {
                resource().binding( PROP_UNIT_OF_ORDER_ROUTING ).write( value );
                refresh( PROP_UNIT_OF_ORDER_ROUTING, false );
            }
        }
    }

    /**
     * Enum overload of the routing setter.
     */
    public void setUnitOfOrderRouting(UnitOfOrderRouting value)
    {
        setUnitOfOrderRouting( value != null ? service( PROP_UNIT_OF_ORDER_ROUTING, ValueSerializationService.class ).encode( value ) : (String) null );
    }

    /**
     * Value typed with HandlingPolicy for the unit-of-work handling policy.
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
     * Text form of the handling policy setter.
     */
    public void setUnitOfWorkHandlingPolicy(String value)
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_UNIT_OF_WORK_HANDLING_POLICY.decodeKeywords( value );

            refresh( PROP_UNIT_OF_WORK_HANDLING_POLICY, true );

            if( !equal( this.unitOfWorkHandlingPolicy.getText( false ), value ) )
            {
                resource().binding( PROP_UNIT_OF_WORK_HANDLING_POLICY ).write( value );
                refresh( PROP_UNIT_OF_WORK_HANDLING_POLICY, false );
            }
        }
    }

    /**
     * Enum overload of the handling policy setter.
     */
    public void setUnitOfWorkHandlingPolicy(HandlingPolicy value)
    {
        setUnitOfWorkHandlingPolicy( value != null ? service( PROP_UNIT_OF_WORK_HANDLING_POLICY, ValueSerializationService.class ).encode( value ) : (String) null );
    }

    /**
     * Answers the enabled state of the two child-element properties from their handles, creating a
     * handle first if needed. Every other property is answered by ModelElement. Unlike the
     * getters, this method does not take the root() lock itself.
     */
    @Override
    public boolean isPropertyEnabled(final ModelProperty property)
    {
        if( property == PROP_DELIVERY_FAILURE_PARAMS )
        {
            if( this.deliveryFailureParams == null )
            {
                // The refresh is forced because a handle is only ever created when force is set.
                // Without it, enabled() would be called on a null field.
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

        // Scalar and list properties fall through to the superclass.
        return super.isPropertyEnabled( property );
    }

    /**
     * The only place cached fields are built or rebuilt. With force false, an unloaded field stays
     * null, so a refresh never loads a property nobody has asked for; with force true, the field
     * is built from the binding. Scalars are re-read and replaced, handles and lists are refreshed
     * in place, and listeners hear only of changed content or a changed enabled status.
     */
    @Override
    protected void refreshProperty(ModelProperty property, boolean force)
    {
        synchronized( root() )
        {
            // The property is refined for this element before the identity comparisons below. A
            // property that matches no branch does nothing here.
            property = property.refine( this );

            if( property == PROP_ATTACH_SENDER_CREDENTIALS_POLICY )
            {
                // Proceeds when the value is already cached or the caller forces a load. An
                // unloaded property with force false is skipped.
                if( this.attachSenderCredentialsPolicy != null || force )
                {
                    final Value<AttachSenderCredentialsPolicy> oldValue = this.attachSenderCredentialsPolicy;
                    // Reads raw text from the binding. The next line encodes keywords into it,
                    // which is the opposite direction of the decode the setter applies before
                    // writing.
                    final String val = resource().binding( PROP_ATTACH_SENDER_CREDENTIALS_POLICY ).read();
                    this.attachSenderCredentialsPolicy = new Value<AttachSenderCredentialsPolicy>( this, PROP_ATTACH_SENDER_CREDENTIALS_POLICY, PROP_ATTACH_SENDER_CREDENTIALS_POLICY.encodeKeywords( val ) );
                    // init runs on the new Value before it is compared with the old one.
                    this.attachSenderCredentialsPolicy.init();
                    // The enabled status is recomputed on every rebuild. Its boolean result can
                    // trigger a notification even when the text is unchanged.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ATTACH_SENDER_CREDENTIALS_POLICY );
                    // No old value means this is a first load, so no notification is sent,
                    // whatever the enabled status did.
                    if( oldValue != null )
                    {
                        // When the contents are equal, the old instance is put back. Callers
                        // holding it keep the same object, and the identity check below sees no
                        // change.
                        if( this.attachSenderCredentialsPolicy.equals( oldValue ) )
                        {
                            this.attachSenderCredentialsPolicy = oldValue;
                        }
                        // Example: the text is unchanged but the enabled status flipped. The old
                        // Value is kept, the condition is true through its second operand, and
                        // listeners are notified once.
                        if( this.attachSenderCredentialsPolicy != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_ATTACH_SENDER_CREDENTIALS_POLICY );
                        }
                    }
                }
            }
            else if( property == PROP_CONSUMPTION_PAUSED_AT_STARTUP )
            {
                // Same rebuild steps for the consumption flag: reload when cached or forced, keep
                // the old instance when equal, notify on change.
                if( this.consumptionPausedAtStartup != null || force )
                {
                    final Value<Boolean> oldValue = this.consumptionPausedAtStartup;
                    final String val = resource().binding( PROP_CONSUMPTION_PAUSED_AT_STARTUP ).read();
                    this.consumptionPausedAtStartup = new Value<Boolean>( this, PROP_CONSUMPTION_PAUSED_AT_STARTUP, PROP_CONSUMPTION_PAUSED_AT_STARTUP.encodeKeywords( val ) );
                    this.consumptionPausedAtStartup.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CONSUMPTION_PAUSED_AT_STARTUP );
                    if( oldValue != null )
                    {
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
                // Same rebuild steps for the default-unit-of-order flag.
                if( this.defaultUnitOfOrder != null || force )
                {
                    final Value<Boolean> oldValue = this.defaultUnitOfOrder;
                    final String val = resource().binding( PROP_DEFAULT_UNIT_OF_ORDER ).read();
                    this.defaultUnitOfOrder = new Value<Boolean>( this, PROP_DEFAULT_UNIT_OF_ORDER, PROP_DEFAULT_UNIT_OF_ORDER.encodeKeywords( val ) );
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
                // The handle is created only on a forced refresh. After that, each refresh, forced
                // or not, goes to handle.refresh(). This branch neither recomputes the enabled
                // status nor notifies listeners itself.
                if( this.deliveryFailureParams == null )
                {
                    if( force )
                    {
                        // The handle is built and initialised here; the getter then reads
                        // element() from it.
                        this.deliveryFailureParams = new ModelElementHandle<IDeliveryFailureParamsUniformDestination>( this, PROP_DELIVERY_FAILURE_PARAMS );
                        this.deliveryFailureParams.init();
                    }
                }
                else
                {
                    // The existing handle refreshes itself. The field keeps the same handle
                    // object.
                    this.deliveryFailureParams.refresh();
                }
            }
            else if( property == PROP_DELIVERY_PARAMS_OVERRIDES )
            {
                // Same handle logic for the delivery parameter overrides: create on force, refresh
                // in place afterwards.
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
                // The list is created once, on a forced refresh, and bound to the ListBindingImpl
                // from the resource. It is never replaced afterwards.
                if( this.destinationKeys == null )
                {
                    if( force )
                    {
                        this.destinationKeys = new ModelElementList<IDestinationKeyReference>( this, PROP_DESTINATION_KEYS );
                        final ListBindingImpl binding = resource().binding( PROP_DESTINATION_KEYS );
                        this.destinationKeys.init( binding );
                        // The enabled status is computed at creation, but its result is ignored,
                        // so creating the list sends no notification, as with a first scalar load.
                        refreshPropertyEnabledStatus( PROP_DESTINATION_KEYS );
                    }
                }
                else
                {
                    // The enabled status is refreshed before the list contents, so both outcomes
                    // are known before deciding whether to notify.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DESTINATION_KEYS );
                    final boolean notified = this.destinationKeys.refresh();
                    // Notifies here only when the list refresh returned false yet the enabled
                    // status changed. When the list refresh returned true, this branch sends
                    // nothing more.
                    if( !notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_DESTINATION_KEYS );
                    }
                }
            }
            else if( property == PROP_INCOMPLETE_WORK_EXPIRATION_TIME )
            {
                // Integer property rebuilt with the same steps. A refresh following a setter write
                // sees the new text and notifies.
                if( this.incompleteWorkExpirationTime != null || force )
                {
                    final Value<Integer> oldValue = this.incompleteWorkExpirationTime;
                    final String val = resource().binding( PROP_INCOMPLETE_WORK_EXPIRATION_TIME ).read();
                    this.incompleteWorkExpirationTime = new Value<Integer>( this, PROP_INCOMPLETE_WORK_EXPIRATION_TIME, PROP_INCOMPLETE_WORK_EXPIRATION_TIME.encodeKeywords( val ) );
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
                // Insertion flag rebuild, following the same keep-if-equal rule.
                if( this.insertionPausedAtStartup != null || force )
                {
                    final Value<Boolean> oldValue = this.insertionPausedAtStartup;
                    final String val = resource().binding( PROP_INSERTION_PAUSED_AT_STARTUP ).read();
                    this.insertionPausedAtStartup = new Value<Boolean>( this, PROP_INSERTION_PAUSED_AT_STARTUP, PROP_INSERTION_PAUSED_AT_STARTUP.encodeKeywords( val ) );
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
                // Rebuild of the string identifier. An unchanged value keeps its instance and
                // sends no event unless the enabled status changed.
                if( this.jmsCreateDestinationIdentifier != null || force )
                {
                    final Value<String> oldValue = this.jmsCreateDestinationIdentifier;
                    final String val = resource().binding( PROP_JMS_CREATE_DESTINATION_IDENTIFIER ).read();
                    this.jmsCreateDestinationIdentifier = new Value<String>( this, PROP_JMS_CREATE_DESTINATION_IDENTIFIER, PROP_JMS_CREATE_DESTINATION_IDENTIFIER.encodeKeywords( val ) );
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
                // JNDI name rebuild. Setting a new name reaches here through the setter's
                // non-forced refresh.
                if( this.jndiName != null || force )
                {
                    final Value<String> oldValue = this.jndiName;
                    final String val = resource().binding( PROP_JNDI_NAME ).read();
                    this.jndiName = new Value<String>( this, PROP_JNDI_NAME, PROP_JNDI_NAME.encodeKeywords( val ) );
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
            else if( property == PROP_LOAD_BALANCING_POLICY )
            {
                // Load balancing policy rebuild. The enum text is wrapped without any check here.
                if( this.loadBalancingPolicy != null || force )
                {
                    final Value<LoadBalancingPolicy> oldValue = this.loadBalancingPolicy;
                    final String val = resource().binding( PROP_LOAD_BALANCING_POLICY ).read();
                    this.loadBalancingPolicy = new Value<LoadBalancingPolicy>( this, PROP_LOAD_BALANCING_POLICY, PROP_LOAD_BALANCING_POLICY.encodeKeywords( val ) );
                    this.loadBalancingPolicy.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_LOAD_BALANCING_POLICY );
                    if( oldValue != null )
                    {
                        if( this.loadBalancingPolicy.equals( oldValue ) )
                        {
                            this.loadBalancingPolicy = oldValue;
                        }
                        if( this.loadBalancingPolicy != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_LOAD_BALANCING_POLICY );
                        }
                    }
                }
            }
            else if( property == PROP_LOCAL_JNDI_NAME )
            {
                // Local JNDI name rebuild, independent of the JNDI name branch above.
                if( this.localJndiName != null || force )
                {
                    final Value<String> oldValue = this.localJndiName;
                    final String val = resource().binding( PROP_LOCAL_JNDI_NAME ).read();
                    this.localJndiName = new Value<String>( this, PROP_LOCAL_JNDI_NAME, PROP_LOCAL_JNDI_NAME.encodeKeywords( val ) );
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
                // Maximum message size rebuild, with the same notification rules.
                if( this.maximumMessageSize != null || force )
                {
                    final Value<Integer> oldValue = this.maximumMessageSize;
                    final String val = resource().binding( PROP_MAXIMUM_MESSAGE_SIZE ).read();
                    this.maximumMessageSize = new Value<Integer>( this, PROP_MAXIMUM_MESSAGE_SIZE, PROP_MAXIMUM_MESSAGE_SIZE.encodeKeywords( val ) );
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
                // Logging flag rebuild.
                if( this.messageLoggingEnabled != null || force )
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
                            notifyPropertyChangeListeners( PROP_MESSAGE_LOGGING_ENABLED );
                        }
                    }
                }
            }
            else if( property == PROP_MESSAGE_LOGGING_FORMAT )
            {
                // Same list logic as the destination keys: create and bind once on force, then
                // refresh in place and notify only for an enabled change that the list refresh did
                // not report.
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
                    if( !notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_MESSAGE_LOGGING_FORMAT );
                    }
                }
            }
            else if( property == PROP_MESSAGING_PERFORMANCE_PREFERENCE )
            {
                // Performance preference rebuild.
                if( this.messagingPerformancePreference != null || force )
                {
                    final Value<Integer> oldValue = this.messagingPerformancePreference;
                    final String val = resource().binding( PROP_MESSAGING_PERFORMANCE_PREFERENCE ).read();
                    this.messagingPerformancePreference = new Value<Integer>( this, PROP_MESSAGING_PERFORMANCE_PREFERENCE, PROP_MESSAGING_PERFORMANCE_PREFERENCE.encodeKeywords( val ) );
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
            else if( property == PROP_PRODUCTION_PAUSED_AT_STARTUP )
            {
                // Production flag rebuild.
                if( this.productionPausedAtStartup != null || force )
                {
                    final Value<Boolean> oldValue = this.productionPausedAtStartup;
                    final String val = resource().binding( PROP_PRODUCTION_PAUSED_AT_STARTUP ).read();
                    this.productionPausedAtStartup = new Value<Boolean>( this, PROP_PRODUCTION_PAUSED_AT_STARTUP, PROP_PRODUCTION_PAUSED_AT_STARTUP.encodeKeywords( val ) );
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
                // Quota rebuild as a plain string Value.
                if( this.quota != null || force )
                {
                    final Value<String> oldValue = this.quota;
                    final String val = resource().binding( PROP_QUOTA ).read();
                    this.quota = new Value<String>( this, PROP_QUOTA, PROP_QUOTA.encodeKeywords( val ) );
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
                // SAF export policy rebuild.
                if( this.safExportPolicy != null || force )
                {
                    final Value<SafExportPolicy> oldValue = this.safExportPolicy;
                    final String val = resource().binding( PROP_SAF_EXPORT_POLICY ).read();
                    this.safExportPolicy = new Value<SafExportPolicy>( this, PROP_SAF_EXPORT_POLICY, PROP_SAF_EXPORT_POLICY.encodeKeywords( val ) );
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
                // Sub-deployment name rebuild.
                if( this.subDeploymentName != null || force )
                {
                    final Value<String> oldValue = this.subDeploymentName;
                    final String val = resource().binding( PROP_SUB_DEPLOYMENT_NAME ).read();
                    this.subDeploymentName = new Value<String>( this, PROP_SUB_DEPLOYMENT_NAME, PROP_SUB_DEPLOYMENT_NAME.encodeKeywords( val ) );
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
                // Targeting policy rebuild.
                if( this.targetingPolicy != null || force )
                {
                    final Value<TargetingPolicy> oldValue = this.targetingPolicy;
                    final String val = resource().binding( PROP_TARGETING_POLICY ).read();
                    this.targetingPolicy = new Value<TargetingPolicy>( this, PROP_TARGETING_POLICY, PROP_TARGETING_POLICY.encodeKeywords( val ) );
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
                // The template is rebuilt as a ReferenceValue, not a plain Value, but follows the
                // same equal-then-keep and notify rules.
                if( this.template != null || force )
                {
                    final ReferenceValue<IDestinationTemplate> oldValue = this.template;
                    final String val = resource().binding( PROP_TEMPLATE ).read();
                    this.template = new ReferenceValue<IDestinationTemplate>( this, PROP_TEMPLATE, PROP_TEMPLATE.encodeKeywords( val ) );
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
                // High byte threshold rebuild.
                if( this.thresholdBytesHigh != null || force )
                {
                    final Value<Long> oldValue = this.thresholdBytesHigh;
                    final String val = resource().binding( PROP_THRESHOLD_BYTES_HIGH ).read();
                    this.thresholdBytesHigh = new Value<Long>( this, PROP_THRESHOLD_BYTES_HIGH, PROP_THRESHOLD_BYTES_HIGH.encodeKeywords( val ) );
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
                // Low byte threshold rebuild. Neither threshold branch reads the other.
                if( this.thresholdBytesLow != null || force )
                {
                    final Value<Long> oldValue = this.thresholdBytesLow;
                    final String val = resource().binding( PROP_THRESHOLD_BYTES_LOW ).read();
                    this.thresholdBytesLow = new Value<Long>( this, PROP_THRESHOLD_BYTES_LOW, PROP_THRESHOLD_BYTES_LOW.encodeKeywords( val ) );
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
                // High message threshold rebuild.
                if( this.thresholdMessagesHigh != null || force )
                {
                    final Value<Long> oldValue = this.thresholdMessagesHigh;
                    final String val = resource().binding( PROP_THRESHOLD_MESSAGES_HIGH ).read();
                    this.thresholdMessagesHigh = new Value<Long>( this, PROP_THRESHOLD_MESSAGES_HIGH, PROP_THRESHOLD_MESSAGES_HIGH.encodeKeywords( val ) );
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
                // Low message threshold rebuild.
                if( this.thresholdMessagesLow != null || force )
                {
                    final Value<Long> oldValue = this.thresholdMessagesLow;
                    final String val = resource().binding( PROP_THRESHOLD_MESSAGES_LOW ).read();
                    this.thresholdMessagesLow = new Value<Long>( this, PROP_THRESHOLD_MESSAGES_LOW, PROP_THRESHOLD_MESSAGES_LOW.encodeKeywords( val ) );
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
            else if( property == PROP_UNIT_OF_ORDER_ROUTING )
            {
                // Unit-of-order routing rebuild.
                if( this.unitOfOrderRouting != null || force )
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
                            notifyPropertyChangeListeners( PROP_UNIT_OF_ORDER_ROUTING );
                        }
                    }
                }
            }
            else if( property == PROP_UNIT_OF_WORK_HANDLING_POLICY )
            {
                // Handling policy rebuild, the last scalar branch. Properties matching no branch
                // leave every field untouched.
                if( this.unitOfWorkHandlingPolicy != null || force )
                {
                    final Value<HandlingPolicy> oldValue = this.unitOfWorkHandlingPolicy;
                    final String val = resource().binding( PROP_UNIT_OF_WORK_HANDLING_POLICY ).read();
                    this.unitOfWorkHandlingPolicy = new Value<HandlingPolicy>( this, PROP_UNIT_OF_WORK_HANDLING_POLICY, PROP_UNIT_OF_WORK_HANDLING_POLICY.encodeKeywords( val ) );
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
     * Generic read. It refines the property and returns the matching getter's result, which loads
     * the property on first use. Child properties yield the child element rather than its handle,
     * and list properties yield the list instance.
     */
    @Override
    public Object read(ModelProperty property)
    {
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
        else if( property == PROP_LOAD_BALANCING_POLICY )
        {
            return getLoadBalancingPolicy();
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
        else if( property == PROP_UNIT_OF_ORDER_ROUTING )
        {
            return getUnitOfOrderRouting();
        }
        else if( property == PROP_UNIT_OF_WORK_HANDLING_POLICY )
        {
            return getUnitOfWorkHandlingPolicy();
        }

        // Properties not matched above are read by ModelElement.
        return super.read( property );
    }

    /**
     * Generic write for value properties. For typed properties, anything that is not a String,
     * null included, is cast to the typed class and sent to the typed overload; a String goes to
     * the text overload. Example: write(PROP_MAXIMUM_MESSAGE_SIZE, null) calls
     * setMaximumMessageSize((Integer) null), which clears the size, while "10" goes to the string
     * setter.
     */
    @Override
    public void write(ValueProperty property, Object value)
    {
        // The property is cast back to ValueProperty after refining. The identity checks below
        // only match when refine returns one of the PROP_ constants.
        property = (ValueProperty) property.refine( this );

        if( property == PROP_ATTACH_SENDER_CREDENTIALS_POLICY )
        {
            if( !( value instanceof String ) )
            {
                // A value of any class other than String or AttachSenderCredentialsPolicy throws
                // ClassCastException at this cast.
                setAttachSenderCredentialsPolicy( (AttachSenderCredentialsPolicy) value );
            }
            else
            {
                setAttachSenderCredentialsPolicy( (String) value );
            }
        }
        else if( property == PROP_CONSUMPTION_PAUSED_AT_STARTUP )
        {
            if( !( value instanceof String ) )
            {
                // null takes this path because it is not an instance of String. The Boolean
                // overload then clears the flag.
                setConsumptionPausedAtStartup( (Boolean) value );
            }
            else
            {
                setConsumptionPausedAtStartup( (String) value );
            }
        }
        else if( property == PROP_DEFAULT_UNIT_OF_ORDER )
        {
            if( !( value instanceof String ) )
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
            if( !( value instanceof String ) )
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
            if( !( value instanceof String ) )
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
            // String-only property. A non-String value such as an Integer throws
            // ClassCastException, and null clears the property.
            setJmsCreateDestinationIdentifier( (String) value );
        }
        else if( property == PROP_JNDI_NAME )
        {
            // String-only, like the identifier above.
            setJndiName( (String) value );
        }
        else if( property == PROP_LOAD_BALANCING_POLICY )
        {
            if( !( value instanceof String ) )
            {
                setLoadBalancingPolicy( (LoadBalancingPolicy) value );
            }
            else
            {
                setLoadBalancingPolicy( (String) value );
            }
        }
        else if( property == PROP_LOCAL_JNDI_NAME )
        {
            // String-only local JNDI name.
            setLocalJndiName( (String) value );
        }
        else if( property == PROP_MAXIMUM_MESSAGE_SIZE )
        {
            if( !( value instanceof String ) )
            {
                // Integer cast. A Long passed here would throw ClassCastException rather than be
                // converted.
                setMaximumMessageSize( (Integer) value );
            }
            else
            {
                setMaximumMessageSize( (String) value );
            }
        }
        else if( property == PROP_MESSAGE_LOGGING_ENABLED )
        {
            if( !( value instanceof String ) )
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
            if( !( value instanceof String ) )
            {
                setMessagingPerformancePreference( (Integer) value );
            }
            else
            {
                setMessagingPerformancePreference( (String) value );
            }
        }
        else if( property == PROP_PRODUCTION_PAUSED_AT_STARTUP )
        {
            if( !( value instanceof String ) )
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
            // String-only quota.
            setQuota( (String) value );
        }
        else if( property == PROP_SAF_EXPORT_POLICY )
        {
            if( !( value instanceof String ) )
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
            // String-only sub-deployment name.
            setSubDeploymentName( (String) value );
        }
        else if( property == PROP_TARGETING_POLICY )
        {
            if( !( value instanceof String ) )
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
            // The template is written only as its textual reference; passing an element object
            // would throw ClassCastException.
            setTemplate( (String) value );
        }
        else if( property == PROP_THRESHOLD_BYTES_HIGH )
        {
            if( !( value instanceof String ) )
            {
                // Long cast. An Integer passed here would throw ClassCastException rather than be
                // widened.
                setThresholdBytesHigh( (Long) value );
            }
            else
            {
                setThresholdBytesHigh( (String) value );
            }
        }
        else if( property == PROP_THRESHOLD_BYTES_LOW )
        {
            if( !( value instanceof String ) )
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
            if( !( value instanceof String ) )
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
            if( !( value instanceof String ) )
            {
                setThresholdMessagesLow( (Long) value );
            }
            else
            {
                setThresholdMessagesLow( (String) value );
            }
        }
        else if( property == PROP_UNIT_OF_ORDER_ROUTING )
        {
            if( !( value instanceof String ) )
            {
                setUnitOfOrderRouting( (UnitOfOrderRouting) value );
            }
            else
            {
                setUnitOfOrderRouting( (String) value );
            }
        }
        else if( property == PROP_UNIT_OF_WORK_HANDLING_POLICY )
        {
            if( !( value instanceof String ) )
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
            // Properties not handled above, including those that have no setter in this class, go
            // to ModelElement.write.
            super.write( property, value );
        }
    }

}
