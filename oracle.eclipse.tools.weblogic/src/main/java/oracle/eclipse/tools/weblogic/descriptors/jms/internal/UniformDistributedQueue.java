/*
 * Keeps one queue element of a descriptor model in step with its backing resource, property by
 * property, behind lazily built and cached wrapper objects. Each getter takes the lock returned by
 * root(), builds its wrapper on first use through a forced refresh, and then returns the cached
 * instance. Each string setter normalises its input, re-reads the stored text, and writes through
 * the resource binding only when the text differs. A follow-up unforced refresh then rebuilds the
 * wrapper and notifies listeners. refreshProperty is the one place where wrappers are created or
 * replaced. read and write route generic property access by identity to the typed getters and
 * setters, and anything unmatched goes to the superclass.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.AttachSenderCredentialsPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.HandlingPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDeliveryFailureParamsUniformDestination;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDeliveryParamsOverrides;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationKeyReference;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationTemplate;
import oracle.eclipse.tools.weblogic.descriptors.jms.IMessageLoggingFormatPart;
import oracle.eclipse.tools.weblogic.descriptors.jms.IUniformDistributedQueue;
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
 * Silences every compiler warning for the class, including the unchecked casts of child elements
 * returned by the handle getters.
 */
@SuppressWarnings( "all" )

public final class UniformDistributedQueue extends ModelElement implements IUniformDistributedQueue
{
    /**
     * Every wrapper field starts null, meaning it has never been loaded, not that the document
     * lacks the value. The first getter call forces refreshProperty to build a wrapper from
     * whatever the binding read returns, even when that read yields null.
     */
    private Value<AttachSenderCredentialsPolicy> attachSenderCredentialsPolicy;
    /**
     * Boolean-typed wrappers like this one can be set from a Boolean or from raw text, because
     * write dispatches on whether the incoming object is a String.
     */
    private Value<Boolean> consumptionPausedAtStartup;
    private Value<Boolean> defaultUnitOfOrder;
    /**
     * Holds a child element rather than a scalar. refreshProperty creates the handle once, under
     * force, and afterwards refreshes it in place, so the field is never swapped for a new handle.
     */
    private ModelElementHandle<IDeliveryFailureParamsUniformDestination> deliveryFailureParams;
    /**
     * Second child-element handle, with the same create-once and refresh-in-place lifecycle as the
     * delivery failure handle above it.
     */
    private ModelElementHandle<IDeliveryParamsOverrides> deliveryParamsOverrides;
    /**
     * List wrapper bound to a ListBindingImpl when first created. Later refreshes update it in
     * place and report whether the list itself already notified listeners.
     */
    private ModelElementList<IDestinationKeyReference> destinationKeys;
    /**
     * Integer wrappers hold text that the property's serialization service encodes and that
     * refreshProperty re-reads. The number itself is never cached here apart from its wrapper.
     */
    private Value<Integer> forwardDelay;
    private Value<Integer> incompleteWorkExpirationTime;
    private Value<Boolean> insertionPausedAtStartup;
    /**
     * String-only property: write casts the incoming value straight to String, and there is no
     * typed overload.
     */
    private Value<String> jmsCreateDestinationIdentifier;
    private Value<String> jndiName;
    private Value<LoadBalancingPolicy> loadBalancingPolicy;
    private Value<String> localJndiName;
    private Value<Integer> maximumMessageSize;
    private Value<Boolean> messageLoggingEnabled;
    /**
     * Second list property, managed exactly like the destination keys list, including the rule
     * against sending a duplicate notification.
     */
    private ModelElementList<IMessageLoggingFormatPart> messageLoggingFormat;
    private Value<Integer> messagingPerformancePreference;
    private Value<String> name;
    private Value<String> notes;
    private Value<Boolean> productionPausedAtStartup;
    /**
     * Quota is kept as plain text, with no typed overload and no serialization step between caller
     * and binding.
     */
    private Value<String> quota;
    private Value<Boolean> resetDeliveryCountOnForward;
    private Value<SafExportPolicy> safExportPolicy;
    private Value<String> subDeploymentName;
    private Value<TargetingPolicy> targetingPolicy;
    /**
     * The only ReferenceValue field. It is refreshed like the plain values, but it is built as a
     * ReferenceValue so its text can point at a destination template element.
     */
    private ReferenceValue<IDestinationTemplate> template;
    /**
     * The four threshold fields hold Long wrappers, so the typed setters accept Long and write
     * casts non-String input to Long.
     */
    private Value<Long> thresholdBytesHigh;
    private Value<Long> thresholdBytesLow;
    private Value<Long> thresholdMessagesHigh;
    private Value<Long> thresholdMessagesLow;
    private Value<UnitOfOrderRouting> unitOfOrderRouting;
    private Value<HandlingPolicy> unitOfWorkHandlingPolicy;

    /**
     * Constructor for an element nested under a parent, recording which parent property holds it.
     * No property is loaded here; every field stays null until first accessed.
     */
    public UniformDistributedQueue( final IModelParticle parent, final ModelProperty parentProperty, 
                                    final Resource resource )
    {
        // TYPE is handed to the superclass as this element's type, and refine(this) later resolves
        // properties against it.
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Constructor for an element with no parent or parent property. It suits an element that sits
     * at the top of its resource.
     */
    public UniformDistributedQueue( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    /**
     * Returns the cached wrapper, building it on first call. Repeated calls return the same
     * instance until a refresh finds different content and swaps in a new one.
     */
    public Value<AttachSenderCredentialsPolicy> getAttachSenderCredentialsPolicy()
    {
        // Takes the same monitor as refreshProperty and the setters, so a reader never sees a
        // field half-way through replacement.
        synchronized( root() )
        {
            // A null field means never loaded, so this is the lazy-load trigger rather than a
            // check for an absent value.
            if( this.attachSenderCredentialsPolicy == null )
            {
                // Passes force as true because refreshProperty skips unloaded value fields unless
                // forced. Without the flag the return below would hand back null.
                refresh( PROP_ATTACH_SENDER_CREDENTIALS_POLICY, true );
            }

            // After the forced refresh this field is non-null, whatever the binding held.
            return this.attachSenderCredentialsPolicy;
        }
    }

    /**
     * Writes raw text for the property, and the typed overload below funnels into this method. The
     * write happens only when the normalised text differs from what is currently stored.
     */
    public void setAttachSenderCredentialsPolicy( String value )
    {
        synchronized( root() )
        {
            // An empty string is folded into null, so clearing a field in an editor and passing
            // null have the same effect. For example, both "" and null compare equal to a stored
            // null text, so nothing is written.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            // The comparison and the write both use the decoded form, mirroring the encodeKeywords
            // step refreshProperty applies when reading back.
            value = PROP_ATTACH_SENDER_CREDENTIALS_POLICY.decodeKeywords( value );

            // Forces a reload before comparing. This guarantees the field is non-null for the
            // getText call, and it makes the comparison use the resource's current text instead of
            // a stale cache.
            refresh( PROP_ATTACH_SENDER_CREDENTIALS_POLICY, true );

            // getText(false) is the text the wrapper holds, compared null-safely through equal.
            // When it matches the new value, the resource is left untouched and no event fires.
            if( !equal( this.attachSenderCredentialsPolicy.getText( false ), value ) )
            {
                // The binding receives the decoded text, or null when the caller passed null or an
                // empty string.
                resource().binding( PROP_ATTACH_SENDER_CREDENTIALS_POLICY ).write( value );
                // An unforced refresh is enough here because the field was loaded just above. It
                // rebuilds the wrapper from the written text and notifies listeners because the
                // content changed.
                refresh( PROP_ATTACH_SENDER_CREDENTIALS_POLICY, false );
            }
        }
    }

    /**
     * Typed entry point: the enum value is turned into text by the property's
     * ValueSerializationService and then handled by the string setter.
     */
    public void setAttachSenderCredentialsPolicy( final AttachSenderCredentialsPolicy value )
    {
        // Null skips the service and reaches the string setter as null, which clears the stored
        // value if one exists.
        setAttachSenderCredentialsPolicy( value != null ? service( PROP_ATTACH_SENDER_CREDENTIALS_POLICY, ValueSerializationService.class ).encode( value ) : null );
    }

    /**
     * Lazily loaded Boolean wrapper; the same load-on-first-use pattern as the other value
     * getters.
     */
    public Value<Boolean> getConsumptionPausedAtStartup()
    {
        synchronized( root() )
        {
            if( this.consumptionPausedAtStartup == null )
            {
                // Forced so that the first access builds the wrapper even though nothing is cached
                // yet.
                refresh( PROP_CONSUMPTION_PAUSED_AT_STARTUP, true );
            }

            return this.consumptionPausedAtStartup;
        }
    }

    /**
     * Raw-text setter for the Boolean flag. The text goes to the binding as given after decoding,
     * so it need not be a canonical Boolean spelling.
     */
    public void setConsumptionPausedAtStartup( String value )
    {
        synchronized( root() )
        {
            // Treats "" like null so an emptied field unsets the flag rather than storing empty
            // text.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_CONSUMPTION_PAUSED_AT_STARTUP.decodeKeywords( value );

            // Reload first: the comparison below dereferences the field, and the stored text may
            // have been changed through the resource since the last read.
            refresh( PROP_CONSUMPTION_PAUSED_AT_STARTUP, true );

            // Skips the write entirely when the text is unchanged, which also avoids a refresh and
            // a notification.
            if( !equal( this.consumptionPausedAtStartup.getText( false ), value ) )
            {
                resource().binding( PROP_CONSUMPTION_PAUSED_AT_STARTUP ).write( value );
                // Picks up the just-written text and fires the change event for this property.
                refresh( PROP_CONSUMPTION_PAUSED_AT_STARTUP, false );
            }
        }
    }

    /**
     * Encodes a Boolean through the property's serialization service before delegating; null goes
     * through unencoded.
     */
    public void setConsumptionPausedAtStartup( final Boolean value )
    {
        setConsumptionPausedAtStartup( value != null ? service( PROP_CONSUMPTION_PAUSED_AT_STARTUP, ValueSerializationService.class ).encode( value ) : null );
    }

    /**
     * Same lazy pattern for the default unit-of-order flag.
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
     * String setter; normalise, reload, compare, then write and refresh only on a real difference.
     */
    public void setDefaultUnitOfOrder( String value )
    {
        synchronized( root() )
        {
            // Empty input is normalised to null before keyword decoding.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_DEFAULT_UNIT_OF_ORDER.decodeKeywords( value );

            refresh( PROP_DEFAULT_UNIT_OF_ORDER, true );

            // Unchanged text means no binding write and no listener traffic.
            if( !equal( this.defaultUnitOfOrder.getText( false ), value ) )
            {
                resource().binding( PROP_DEFAULT_UNIT_OF_ORDER ).write( value );
                // Rebuilds the cached wrapper so later getter calls see the new text.
                refresh( PROP_DEFAULT_UNIT_OF_ORDER, false );
            }
        }
    }

    /**
     * Typed overload; the serialization service owns the Boolean-to-text conversion.
     */
    public void setDefaultUnitOfOrder( final Boolean value )
    {
        setDefaultUnitOfOrder( value != null ? service( PROP_DEFAULT_UNIT_OF_ORDER, ValueSerializationService.class ).encode( value ) : null );
    }

    /**
     * Returns the child element, not a wrapper. The first call forces creation of the handle, and
     * the element is read from the handle each time.
     */
    public IDeliveryFailureParamsUniformDestination getDeliveryFailureParams()
    {
        synchronized( root() )
        {
            if( this.deliveryFailureParams == null )
            {
                // Forcing is required because refreshProperty creates a missing handle only when
                // forced.
                refresh( PROP_DELIVERY_FAILURE_PARAMS, true );
            }

            // The cast narrows the handle's element to the declared child type. The method returns
            // whatever element() yields.
            return (IDeliveryFailureParamsUniformDestination) this.deliveryFailureParams.element();
        }
    }

    /**
     * Same pattern for the delivery overrides child: create the handle on demand, then return its
     * current element.
     */
    public IDeliveryParamsOverrides getDeliveryParamsOverrides()
    {
        synchronized( root() )
        {
            if( this.deliveryParamsOverrides == null )
            {
                refresh( PROP_DELIVERY_PARAMS_OVERRIDES, true );
            }

            // The element is fetched from the handle on every call, so a replaced child shows up
            // without replacing the handle.
            return (IDeliveryParamsOverrides) this.deliveryParamsOverrides.element();
        }
    }

    /**
     * Returns the live list wrapper. The first call forces creation and binding, and later calls
     * return the same list object.
     */
    public ModelElementList<IDestinationKeyReference> getDestinationKeys()
    {
        synchronized( root() )
        {
            if( this.destinationKeys == null )
            {
                // Forced creation wires the list to its ListBindingImpl inside refreshProperty.
                refresh( PROP_DESTINATION_KEYS, true );
            }

            // Callers get the same list instance on every call; its contents change in place on
            // refresh.
            return this.destinationKeys;
        }
    }

    /**
     * Lazily built Integer wrapper for the forward delay.
     */
    public Value<Integer> getForwardDelay()
    {
        synchronized( root() )
        {
            if( this.forwardDelay == null )
            {
                refresh( PROP_FORWARD_DELAY, true );
            }

            return this.forwardDelay;
        }
    }

    /**
     * Text setter for the forward delay. Any text is passed on after decoding, and parsing into an
     * Integer is left to the Value wrapper.
     */
    public void setForwardDelay( String value )
    {
        synchronized( root() )
        {
            // Empty text becomes null so an emptied field unsets the value.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_FORWARD_DELAY.decodeKeywords( value );

            // Ensures the field exists and matches the resource before the comparison.
            refresh( PROP_FORWARD_DELAY, true );

            // Example: stored text "5" and new value "5" are equal, so nothing is written; "7"
            // differs and is written.
            if( !equal( this.forwardDelay.getText( false ), value ) )
            {
                resource().binding( PROP_FORWARD_DELAY ).write( value );
                // Refreshes so the cached wrapper reflects the stored text and listeners hear
                // about it.
                refresh( PROP_FORWARD_DELAY, false );
            }
        }
    }

    /**
     * Converts an Integer to text through the serialization service; a null Integer clears the
     * value.
     */
    public void setForwardDelay( final Integer value )
    {
        setForwardDelay( value != null ? service( PROP_FORWARD_DELAY, ValueSerializationService.class ).encode( value ) : null );
    }

    /**
     * Lazy getter, guarded by the root() lock like the others.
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
     * Raw-text setter with the same normalise, reload, compare and write sequence.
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

            // The reload is what makes the comparison against the resource's current state rather
            // than an earlier snapshot.
            refresh( PROP_INCOMPLETE_WORK_EXPIRATION_TIME, true );

            // Writes only on an actual text change, keeping the resource and the listeners quiet
            // otherwise.
            if( !equal( this.incompleteWorkExpirationTime.getText( false ), value ) )
            {
                resource().binding( PROP_INCOMPLETE_WORK_EXPIRATION_TIME ).write( value );
                refresh( PROP_INCOMPLETE_WORK_EXPIRATION_TIME, false );
            }
        }
    }

    /**
     * Typed Integer overload; null bypasses encoding.
     */
    public void setIncompleteWorkExpirationTime( final Integer value )
    {
        setIncompleteWorkExpirationTime( value != null ? service( PROP_INCOMPLETE_WORK_EXPIRATION_TIME, ValueSerializationService.class ).encode( value ) : null );
    }

    /**
     * Lazy getter for the insertion pause flag.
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
     * Text setter for the insertion pause flag.
     */
    public void setInsertionPausedAtStartup( String value )
    {
        synchronized( root() )
        {
            // "" and null are made equivalent before decoding.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_INSERTION_PAUSED_AT_STARTUP.decodeKeywords( value );

            refresh( PROP_INSERTION_PAUSED_AT_STARTUP, true );

            // A match with the current text ends the call without side effects.
            if( !equal( this.insertionPausedAtStartup.getText( false ), value ) )
            {
                resource().binding( PROP_INSERTION_PAUSED_AT_STARTUP ).write( value );
                // Unforced refresh, safe because the field was loaded by the forced refresh above.
                refresh( PROP_INSERTION_PAUSED_AT_STARTUP, false );
            }
        }
    }

    /**
     * Boolean overload, encoded by the property's service.
     */
    public void setInsertionPausedAtStartup( final Boolean value )
    {
        setInsertionPausedAtStartup( value != null ? service( PROP_INSERTION_PAUSED_AT_STARTUP, ValueSerializationService.class ).encode( value ) : null );
    }

    /**
     * Lazy getter for a plain string property.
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
     * Setter for a string property that has no typed overload; write calls it directly with a
     * String cast.
     */
    public void setJmsCreateDestinationIdentifier( String value )
    {
        synchronized( root() )
        {
            // An empty identifier is stored as absent rather than as an empty string.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_JMS_CREATE_DESTINATION_IDENTIFIER.decodeKeywords( value );

            // Forced reload ahead of the dereference and comparison below.
            refresh( PROP_JMS_CREATE_DESTINATION_IDENTIFIER, true );

            // Equal text means no write and no notification.
            if( !equal( this.jmsCreateDestinationIdentifier.getText( false ), value ) )
            {
                resource().binding( PROP_JMS_CREATE_DESTINATION_IDENTIFIER ).write( value );
                // Rebuilds the wrapper from the resource after the write.
                refresh( PROP_JMS_CREATE_DESTINATION_IDENTIFIER, false );
            }
        }
    }

    /**
     * Lazy getter for the global JNDI name text.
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
     * String-only setter. Empty input clears the stored name.
     */
    public void setJndiName( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_JNDI_NAME.decodeKeywords( value );

            // Guarantees a loaded, current wrapper for the comparison.
            refresh( PROP_JNDI_NAME, true );

            // Skips redundant writes when the name already matches.
            if( !equal( this.jndiName.getText( false ), value ) )
            {
                resource().binding( PROP_JNDI_NAME ).write( value );
                // Brings the cache in line with the written name and notifies listeners.
                refresh( PROP_JNDI_NAME, false );
            }
        }
    }

    /**
     * Lazy getter for an enum-typed wrapper.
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
     * Raw-text setter for the enum. The text is decoded but not checked against the enum here.
     */
    public void setLoadBalancingPolicy( String value )
    {
        synchronized( root() )
        {
            // Empty input becomes null, clearing the policy.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_LOAD_BALANCING_POLICY.decodeKeywords( value );

            // Reload so the current text is what gets compared.
            refresh( PROP_LOAD_BALANCING_POLICY, true );

            // Matches against the decoded value; a difference triggers the write.
            if( !equal( this.loadBalancingPolicy.getText( false ), value ) )
            {
                resource().binding( PROP_LOAD_BALANCING_POLICY ).write( value );
                // Refreshes the wrapper after the write so it holds the stored text.
                refresh( PROP_LOAD_BALANCING_POLICY, false );
            }
        }
    }

    /**
     * Enum overload; the serialization service turns the constant into its stored text form.
     */
    public void setLoadBalancingPolicy( final LoadBalancingPolicy value )
    {
        setLoadBalancingPolicy( value != null ? service( PROP_LOAD_BALANCING_POLICY, ValueSerializationService.class ).encode( value ) : null );
    }

    /**
     * Lazy getter for the local JNDI name.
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
     * Plain string setter with empty-to-null handling and a write only on change.
     */
    public void setLocalJndiName( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_LOCAL_JNDI_NAME.decodeKeywords( value );

            // Reload prior to comparison, so the field cannot be null below.
            refresh( PROP_LOCAL_JNDI_NAME, true );

            // Unchanged text short-circuits the write and the refresh.
            if( !equal( this.localJndiName.getText( false ), value ) )
            {
                resource().binding( PROP_LOCAL_JNDI_NAME ).write( value );
                refresh( PROP_LOCAL_JNDI_NAME, false );
            }
        }
    }

    /**
     * Lazy Integer getter for the maximum message size.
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
     * Text setter. No range checking happens here, and whatever text survives decoding is written.
     */
    public void setMaximumMessageSize( String value )
    {
        synchronized( root() )
        {
            // Empty text clears the size instead of storing "".
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_MAXIMUM_MESSAGE_SIZE.decodeKeywords( value );

            // Brings the wrapper up to date before it is dereferenced.
            refresh( PROP_MAXIMUM_MESSAGE_SIZE, true );

            // Compares the held text with the decoded input, null-safely.
            if( !equal( this.maximumMessageSize.getText( false ), value ) )
            {
                resource().binding( PROP_MAXIMUM_MESSAGE_SIZE ).write( value );
                // Reloads after the write so getters return a wrapper built from the new text.
                refresh( PROP_MAXIMUM_MESSAGE_SIZE, false );
            }
        }
    }

    /**
     * Integer overload, encoded by the serialization service.
     */
    public void setMaximumMessageSize( final Integer value )
    {
        setMaximumMessageSize( value != null ? service( PROP_MAXIMUM_MESSAGE_SIZE, ValueSerializationService.class ).encode( value ) : null );
    }

    /**
     * Lazy Boolean getter for the logging switch.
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
     * Text setter for the logging switch.
     */
    public void setMessageLoggingEnabled( String value )
    {
        synchronized( root() )
        {
            // Normalises "" to null before decoding.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_MESSAGE_LOGGING_ENABLED.decodeKeywords( value );

            refresh( PROP_MESSAGE_LOGGING_ENABLED, true );

            // No write when the text already matches.
            if( !equal( this.messageLoggingEnabled.getText( false ), value ) )
            {
                resource().binding( PROP_MESSAGE_LOGGING_ENABLED ).write( value );
                // Refresh after writing, which notifies any listeners.
                refresh( PROP_MESSAGE_LOGGING_ENABLED, false );
            }
        }
    }

    /**
     * Boolean overload; null clears the switch.
     */
    public void setMessageLoggingEnabled( final Boolean value )
    {
        setMessageLoggingEnabled( value != null ? service( PROP_MESSAGE_LOGGING_ENABLED, ValueSerializationService.class ).encode( value ) : null );
    }

    /**
     * Returns the live list of logging format parts, creating and binding it on first use.
     */
    public ModelElementList<IMessageLoggingFormatPart> getMessageLoggingFormat()
    {
        synchronized( root() )
        {
            if( this.messageLoggingFormat == null )
            {
                // Forced creation binds the list to its resource list binding.
                refresh( PROP_MESSAGE_LOGGING_FORMAT, true );
            }

            return this.messageLoggingFormat;
        }
    }

    /**
     * Lazy Integer getter.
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
     * Text setter following the shared normalise, reload, compare and write sequence.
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

            // Reload ensures a non-null, current field.
            refresh( PROP_MESSAGING_PERFORMANCE_PREFERENCE, true );

            // Writes only when the text differs.
            if( !equal( this.messagingPerformancePreference.getText( false ), value ) )
            {
                resource().binding( PROP_MESSAGING_PERFORMANCE_PREFERENCE ).write( value );
                refresh( PROP_MESSAGING_PERFORMANCE_PREFERENCE, false );
            }
        }
    }

    /**
     * Integer overload; encoding goes through the property's service.
     */
    public void setMessagingPerformancePreference( final Integer value )
    {
        setMessagingPerformancePreference( value != null ? service( PROP_MESSAGING_PERFORMANCE_PREFERENCE, ValueSerializationService.class ).encode( value ) : null );
    }

    /**
     * Lazy getter for the name text.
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
     * Name setter. An empty name is stored as absent.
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

            // Forced reload before comparing against the held text.
            refresh( PROP_NAME, true );

            // A matching name ends the call here.
            if( !equal( this.name.getText( false ), value ) )
            {
                resource().binding( PROP_NAME ).write( value );
                // Refreshes and notifies after a real change.
                refresh( PROP_NAME, false );
            }
        }
    }

    /**
     * Lazy getter for free-form notes.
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
     * Notes setter; clearing the notes with "" unsets them.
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

            // Forced reload keeps the comparison honest against the resource.
            refresh( PROP_NOTES, true );

            // Skips the write when the notes are unchanged.
            if( !equal( this.notes.getText( false ), value ) )
            {
                resource().binding( PROP_NOTES ).write( value );
                refresh( PROP_NOTES, false );
            }
        }
    }

    /**
     * Lazy Boolean getter for the production pause flag.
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
     * Text setter for the production pause flag.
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

            // Loads the current text so the comparison cannot hit a null field.
            refresh( PROP_PRODUCTION_PAUSED_AT_STARTUP, true );

            // An unchanged flag leaves the resource untouched.
            if( !equal( this.productionPausedAtStartup.getText( false ), value ) )
            {
                resource().binding( PROP_PRODUCTION_PAUSED_AT_STARTUP ).write( value );
                refresh( PROP_PRODUCTION_PAUSED_AT_STARTUP, false );
            }
        }
    }

    /**
     * Boolean overload, encoded before delegating.
     */
    public void setProductionPausedAtStartup( final Boolean value )
    {
        setProductionPausedAtStartup( value != null ? service( PROP_PRODUCTION_PAUSED_AT_STARTUP, ValueSerializationService.class ).encode( value ) : null );
    }

    /**
     * Lazy getter for the quota text.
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
     * Quota setter. The text is stored after decoding, and empty text removes it.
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

            // Reload prior to comparison.
            refresh( PROP_QUOTA, true );

            // Writes only a differing quota.
            if( !equal( this.quota.getText( false ), value ) )
            {
                resource().binding( PROP_QUOTA ).write( value );
                refresh( PROP_QUOTA, false );
            }
        }
    }

    /**
     * Lazy Boolean getter.
     */
    public Value<Boolean> getResetDeliveryCountOnForward()
    {
        synchronized( root() )
        {
            if( this.resetDeliveryCountOnForward == null )
            {
                refresh( PROP_RESET_DELIVERY_COUNT_ON_FORWARD, true );
            }

            return this.resetDeliveryCountOnForward;
        }
    }

    /**
     * Text setter for the reset-on-forward flag.
     */
    public void setResetDeliveryCountOnForward( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_RESET_DELIVERY_COUNT_ON_FORWARD.decodeKeywords( value );

            // Ensures the field is loaded before getText.
            refresh( PROP_RESET_DELIVERY_COUNT_ON_FORWARD, true );

            // Equal text means no write.
            if( !equal( this.resetDeliveryCountOnForward.getText( false ), value ) )
            {
                resource().binding( PROP_RESET_DELIVERY_COUNT_ON_FORWARD ).write( value );
                refresh( PROP_RESET_DELIVERY_COUNT_ON_FORWARD, false );
            }
        }
    }

    /**
     * Boolean overload; null unsets the flag.
     */
    public void setResetDeliveryCountOnForward( final Boolean value )
    {
        setResetDeliveryCountOnForward( value != null ? service( PROP_RESET_DELIVERY_COUNT_ON_FORWARD, ValueSerializationService.class ).encode( value ) : null );
    }

    /**
     * Lazy enum getter for the export policy.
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
     * Raw-text setter for the export policy.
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

            // Forced reload before comparison.
            refresh( PROP_SAF_EXPORT_POLICY, true );

            // Only a differing value is written and refreshed.
            if( !equal( this.safExportPolicy.getText( false ), value ) )
            {
                resource().binding( PROP_SAF_EXPORT_POLICY ).write( value );
                refresh( PROP_SAF_EXPORT_POLICY, false );
            }
        }
    }

    /**
     * Enum overload, serialized by the property's service.
     */
    public void setSafExportPolicy( final SafExportPolicy value )
    {
        setSafExportPolicy( value != null ? service( PROP_SAF_EXPORT_POLICY, ValueSerializationService.class ).encode( value ) : null );
    }

    /**
     * Lazy getter for the sub-deployment name.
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
     * String-only setter with empty-to-null normalisation.
     */
    public void setSubDeploymentName( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_SUB_DEPLOYMENT_NAME.decodeKeywords( value );

            // Reload so the cached field reflects the resource.
            refresh( PROP_SUB_DEPLOYMENT_NAME, true );

            // An unchanged name avoids a write and a notification.
            if( !equal( this.subDeploymentName.getText( false ), value ) )
            {
                resource().binding( PROP_SUB_DEPLOYMENT_NAME ).write( value );
                refresh( PROP_SUB_DEPLOYMENT_NAME, false );
            }
        }
    }

    /**
     * Lazy enum getter for the targeting policy.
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
     * Raw-text setter for the targeting policy.
     */
    public void setTargetingPolicy( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_TARGETING_POLICY.decodeKeywords( value );

            // Reload ahead of the dereference below.
            refresh( PROP_TARGETING_POLICY, true );

            // Writes when the decoded text differs from the stored text.
            if( !equal( this.targetingPolicy.getText( false ), value ) )
            {
                resource().binding( PROP_TARGETING_POLICY ).write( value );
                refresh( PROP_TARGETING_POLICY, false );
            }
        }
    }

    /**
     * Enum overload through the serialization service.
     */
    public void setTargetingPolicy( final TargetingPolicy value )
    {
        setTargetingPolicy( value != null ? service( PROP_TARGETING_POLICY, ValueSerializationService.class ).encode( value ) : null );
    }

    /**
     * Lazy getter returning a ReferenceValue, whose text names a template.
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
     * Sets the template reference by its text. There is no typed overload, so callers pass the
     * reference text.
     */
    public void setTemplate( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_TEMPLATE.decodeKeywords( value );

            // Reload ensures the ReferenceValue exists and is current before comparison.
            refresh( PROP_TEMPLATE, true );

            // Compares the reference text only; an unchanged reference is not rewritten.
            if( !equal( this.template.getText( false ), value ) )
            {
                resource().binding( PROP_TEMPLATE ).write( value );
                // Rebuilds the ReferenceValue from the new text.
                refresh( PROP_TEMPLATE, false );
            }
        }
    }

    /**
     * Lazy Long getter for the high byte threshold.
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
     * Text setter; the high and low threshold setters do not check each other's values here.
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

            // Forced reload before comparison.
            refresh( PROP_THRESHOLD_BYTES_HIGH, true );

            // Example: held "1000" and new "1000" means no write; new "2000" is written.
            if( !equal( this.thresholdBytesHigh.getText( false ), value ) )
            {
                resource().binding( PROP_THRESHOLD_BYTES_HIGH ).write( value );
                refresh( PROP_THRESHOLD_BYTES_HIGH, false );
            }
        }
    }

    /**
     * Long overload encoded by the serialization service.
     */
    public void setThresholdBytesHigh( final Long value )
    {
        setThresholdBytesHigh( value != null ? service( PROP_THRESHOLD_BYTES_HIGH, ValueSerializationService.class ).encode( value ) : null );
    }

    /**
     * Lazy Long getter for the low byte threshold.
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
     * Text setter with the shared sequence.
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

            // Reload so the field is loaded and current.
            refresh( PROP_THRESHOLD_BYTES_LOW, true );

            // Only differing text is written.
            if( !equal( this.thresholdBytesLow.getText( false ), value ) )
            {
                resource().binding( PROP_THRESHOLD_BYTES_LOW ).write( value );
                refresh( PROP_THRESHOLD_BYTES_LOW, false );
            }
        }
    }

    /**
     * Long overload; null clears the threshold.
     */
    public void setThresholdBytesLow( final Long value )
    {
        setThresholdBytesLow( value != null ? service( PROP_THRESHOLD_BYTES_LOW, ValueSerializationService.class ).encode( value ) : null );
    }

    /**
     * Lazy Long getter for the high message-count threshold.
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
     * Text setter for the message-count threshold.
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

            // Reload before comparing.
            refresh( PROP_THRESHOLD_MESSAGES_HIGH, true );

            // Equal text stops here.
            if( !equal( this.thresholdMessagesHigh.getText( false ), value ) )
            {
                resource().binding( PROP_THRESHOLD_MESSAGES_HIGH ).write( value );
                refresh( PROP_THRESHOLD_MESSAGES_HIGH, false );
            }
        }
    }

    /**
     * Long overload via the serialization service.
     */
    public void setThresholdMessagesHigh( final Long value )
    {
        setThresholdMessagesHigh( value != null ? service( PROP_THRESHOLD_MESSAGES_HIGH, ValueSerializationService.class ).encode( value ) : null );
    }

    /**
     * Lazy Long getter for the low message-count threshold.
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
     * Text setter, normalising empty input to null.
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

            // Forced reload ahead of getText.
            refresh( PROP_THRESHOLD_MESSAGES_LOW, true );

            // Writes on a real change only.
            if( !equal( this.thresholdMessagesLow.getText( false ), value ) )
            {
                resource().binding( PROP_THRESHOLD_MESSAGES_LOW ).write( value );
                refresh( PROP_THRESHOLD_MESSAGES_LOW, false );
            }
        }
    }

    /**
     * Long overload.
     */
    public void setThresholdMessagesLow( final Long value )
    {
        setThresholdMessagesLow( value != null ? service( PROP_THRESHOLD_MESSAGES_LOW, ValueSerializationService.class ).encode( value ) : null );
    }

    /**
     * Lazy enum getter for unit-of-order routing.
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
     * Raw-text setter for the routing enum.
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

            // Reload prior to comparison.
            refresh( PROP_UNIT_OF_ORDER_ROUTING, true );

            // Skips the write for unchanged text.
            if( !equal( this.unitOfOrderRouting.getText( false ), value ) )
            {
                resource().binding( PROP_UNIT_OF_ORDER_ROUTING ).write( value );
                refresh( PROP_UNIT_OF_ORDER_ROUTING, false );
            }
        }
    }

    /**
     * Enum overload encoded before delegating.
     */
    public void setUnitOfOrderRouting( final UnitOfOrderRouting value )
    {
        setUnitOfOrderRouting( value != null ? service( PROP_UNIT_OF_ORDER_ROUTING, ValueSerializationService.class ).encode( value ) : null );
    }

    /**
     * Lazy enum getter for the unit-of-work handling policy.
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
     * Raw-text setter for the handling policy.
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

            // Reload so the comparison uses current text.
            refresh( PROP_UNIT_OF_WORK_HANDLING_POLICY, true );

            // Writes only when the policy text differs.
            if( !equal( this.unitOfWorkHandlingPolicy.getText( false ), value ) )
            {
                resource().binding( PROP_UNIT_OF_WORK_HANDLING_POLICY ).write( value );
                refresh( PROP_UNIT_OF_WORK_HANDLING_POLICY, false );
            }
        }
    }

    /**
     * Enum overload; a null policy clears the stored value.
     */
    public void setUnitOfWorkHandlingPolicy( final HandlingPolicy value )
    {
        setUnitOfWorkHandlingPolicy( value != null ? service( PROP_UNIT_OF_WORK_HANDLING_POLICY, ValueSerializationService.class ).encode( value ) : null );
    }

    /**
     * Answers enablement for the two child-element properties from their handles and defers every
     * other property to the superclass.
     */
    @Override
    public boolean isPropertyEnabled( final ModelProperty property )
    {
        if( property == PROP_DELIVERY_FAILURE_PARAMS )
        {
            // The handle may not exist yet, so it is created with a forced refresh before
            // enabled() is asked.
            if( this.deliveryFailureParams == null )
            {
                refresh( PROP_DELIVERY_FAILURE_PARAMS, true );
            }

            // Enablement comes from the handle itself, not from refreshPropertyEnabledStatus,
            // which the handle branches in refreshProperty never call.
            return this.deliveryFailureParams.enabled();
        }
        else if( property == PROP_DELIVERY_PARAMS_OVERRIDES )
        {
            // Same on-demand creation for the overrides handle before its enabled state is read.
            if( this.deliveryParamsOverrides == null )
            {
                refresh( PROP_DELIVERY_PARAMS_OVERRIDES, true );
            }

            return this.deliveryParamsOverrides.enabled();
        }
        else
        {
            // Value and list properties keep the superclass's enablement logic.
            return super.isPropertyEnabled( property );
        }
    }

    /**
     * The single place where wrappers are built or replaced. With force false, only properties
     * already loaded are re-read; with force true, missing wrappers are created. Listeners are
     * notified only when an already-loaded value changes content or enablement.
     */
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            // Resolves the incoming property against this element before the identity comparisons
            // below, so a property given in another form still matches one of these branches.
            property = property.refine( this );

            if( property == PROP_ATTACH_SENDER_CREDENTIALS_POLICY )
            {
                // Unloaded and unforced means nobody has read this property, so there is nothing
                // to update or announce.
                if( this.attachSenderCredentialsPolicy != null || force )
                {
                    // Keeps the previous wrapper so its identity can be preserved if the content
                    // turns out unchanged.
                    final Value<AttachSenderCredentialsPolicy> oldValue = this.attachSenderCredentialsPolicy;
                    // Reads the raw stored text through this property's binding; it may be null
                    // when absent.
                    final String val = resource().binding( PROP_ATTACH_SENDER_CREDENTIALS_POLICY ).read();

                    // Keywords are encoded on the way in, the inverse of the decodeKeywords
                    // applied by the setters.
                    this.attachSenderCredentialsPolicy = new Value<AttachSenderCredentialsPolicy>( this, PROP_ATTACH_SENDER_CREDENTIALS_POLICY, PROP_ATTACH_SENDER_CREDENTIALS_POLICY.encodeKeywords( val ) );
                    // The new wrapper is initialised before it is compared with the old one.
                    this.attachSenderCredentialsPolicy.init();

                    // Enablement is recomputed on every refresh, and its change alone is enough to
                    // fire an event below.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ATTACH_SENDER_CREDENTIALS_POLICY );

                    // On first load there is no previous wrapper, so nobody is notified.
                    if( oldValue != null )
                    {
                        // When the fresh wrapper equals the old one, the old instance is kept, so
                        // callers holding it still have the current object.
                        if( this.attachSenderCredentialsPolicy.equals( oldValue ) )
                        {
                            this.attachSenderCredentialsPolicy = oldValue;
                        }

                        // After a restore, the two references are identical, so an event fires
                        // only for a real content change or an enablement change.
                        if( this.attachSenderCredentialsPolicy != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_ATTACH_SENDER_CREDENTIALS_POLICY );
                        }
                    }
                }
            }
            else if( property == PROP_CONSUMPTION_PAUSED_AT_STARTUP )
            {
                // Same rebuild rule: skip when unloaded unless forced.
                if( this.consumptionPausedAtStartup != null || force )
                {
                    final Value<Boolean> oldValue = this.consumptionPausedAtStartup;
                    final String val = resource().binding( PROP_CONSUMPTION_PAUSED_AT_STARTUP ).read();

                    this.consumptionPausedAtStartup = new Value<Boolean>( this, PROP_CONSUMPTION_PAUSED_AT_STARTUP, PROP_CONSUMPTION_PAUSED_AT_STARTUP.encodeKeywords( val ) );
                    this.consumptionPausedAtStartup.init();

                    // Enablement is refreshed after the new wrapper exists.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CONSUMPTION_PAUSED_AT_STARTUP );

                    if( oldValue != null )
                    {
                        // Restores the previous instance when the content is equal, keeping
                        // references stable.
                        if( this.consumptionPausedAtStartup.equals( oldValue ) )
                        {
                            this.consumptionPausedAtStartup = oldValue;
                        }

                        // Notifies on a content or enablement change only.
                        if( this.consumptionPausedAtStartup != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_CONSUMPTION_PAUSED_AT_STARTUP );
                        }
                    }
                }
            }
            else if( property == PROP_DEFAULT_UNIT_OF_ORDER )
            {
                // Skipped when never loaded and not forced.
                if( this.defaultUnitOfOrder != null || force )
                {
                    final Value<Boolean> oldValue = this.defaultUnitOfOrder;
                    final String val = resource().binding( PROP_DEFAULT_UNIT_OF_ORDER ).read();

                    this.defaultUnitOfOrder = new Value<Boolean>( this, PROP_DEFAULT_UNIT_OF_ORDER, PROP_DEFAULT_UNIT_OF_ORDER.encodeKeywords( val ) );
                    this.defaultUnitOfOrder.init();

                    // Enablement is recomputed for this flag.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DEFAULT_UNIT_OF_ORDER );

                    if( oldValue != null )
                    {
                        // An equal rebuild reverts to the old wrapper.
                        if( this.defaultUnitOfOrder.equals( oldValue ) )
                        {
                            this.defaultUnitOfOrder = oldValue;
                        }

                        // Event only when something observable changed.
                        if( this.defaultUnitOfOrder != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_DEFAULT_UNIT_OF_ORDER );
                        }
                    }
                }
            }
            else if( property == PROP_DELIVERY_FAILURE_PARAMS )
            {
                // Handles follow a different rule from values: create only under force, otherwise
                // refresh the existing handle in place.
                if( this.deliveryFailureParams == null )
                {
                    if( force )
                    {
                        // The handle is constructed once and tied to this element and property.
                        this.deliveryFailureParams = new ModelElementHandle<IDeliveryFailureParamsUniformDestination>( this, PROP_DELIVERY_FAILURE_PARAMS );
                        // Initialises the new handle; this branch does not compute enablement or
                        // notify.
                        this.deliveryFailureParams.init();
                    }
                }
                else
                {
                    // An existing handle refreshes itself in place.
                    this.deliveryFailureParams.refresh();
                }
            }
            else if( property == PROP_DELIVERY_PARAMS_OVERRIDES )
            {
                // The overrides handle follows the same create-under-force, otherwise
                // refresh-in-place rule.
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
                    // The existing handle updates itself without being replaced.
                    this.deliveryParamsOverrides.refresh();
                }
            }
            else if( property == PROP_DESTINATION_KEYS )
            {
                // Lists are created only under force and afterwards refreshed in place, never
                // replaced.
                if( this.destinationKeys == null )
                {
                    if( force )
                    {
                        // A new list wrapper is attached to this element for the keys property.
                        this.destinationKeys = new ModelElementList<IDestinationKeyReference>( this, PROP_DESTINATION_KEYS );
                        final ListBindingImpl binding = resource().binding( PROP_DESTINATION_KEYS );
                        // The list reads its entries through the list binding supplied by the
                        // resource.
                        this.destinationKeys.init( binding );

                        // Records initial enablement; the result is ignored because nobody is
                        // listening to a list that was just created.
                        refreshPropertyEnabledStatus( PROP_DESTINATION_KEYS );
                    }
                }
                else
                {
                    // Enablement is computed before the list refresh so both outcomes are known
                    // for the decision below.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DESTINATION_KEYS );
                    // The list refresh returns true when it has already notified listeners itself.
                    final boolean notified = this.destinationKeys.refresh();

                    // Prevents a duplicate event: the element notifies only when the list stayed
                    // silent but enablement changed.
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_DESTINATION_KEYS );
                    }
                }
            }
            else if( property == PROP_FORWARD_DELAY )
            {
                // Forward delay follows the value rebuild rule.
                if( this.forwardDelay != null || force )
                {
                    final Value<Integer> oldValue = this.forwardDelay;
                    final String val = resource().binding( PROP_FORWARD_DELAY ).read();

                    this.forwardDelay = new Value<Integer>( this, PROP_FORWARD_DELAY, PROP_FORWARD_DELAY.encodeKeywords( val ) );
                    this.forwardDelay.init();

                    // Enablement recomputed after building the new wrapper.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_FORWARD_DELAY );

                    if( oldValue != null )
                    {
                        // Keeps the old wrapper when the text is equal.
                        if( this.forwardDelay.equals( oldValue ) )
                        {
                            this.forwardDelay = oldValue;
                        }

                        // Fires for a content or enablement change.
                        if( this.forwardDelay != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_FORWARD_DELAY );
                        }
                    }
                }
            }
            else if( property == PROP_INCOMPLETE_WORK_EXPIRATION_TIME )
            {
                // Skipped unless loaded or forced.
                if( this.incompleteWorkExpirationTime != null || force )
                {
                    final Value<Integer> oldValue = this.incompleteWorkExpirationTime;
                    final String val = resource().binding( PROP_INCOMPLETE_WORK_EXPIRATION_TIME ).read();

                    this.incompleteWorkExpirationTime = new Value<Integer>( this, PROP_INCOMPLETE_WORK_EXPIRATION_TIME, PROP_INCOMPLETE_WORK_EXPIRATION_TIME.encodeKeywords( val ) );
                    this.incompleteWorkExpirationTime.init();

                    // Fresh enablement status for this property.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_INCOMPLETE_WORK_EXPIRATION_TIME );

                    if( oldValue != null )
                    {
                        // An equal rebuild is discarded in favour of the old instance.
                        if( this.incompleteWorkExpirationTime.equals( oldValue ) )
                        {
                            this.incompleteWorkExpirationTime = oldValue;
                        }

                        // Event on a real change only.
                        if( this.incompleteWorkExpirationTime != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_INCOMPLETE_WORK_EXPIRATION_TIME );
                        }
                    }
                }
            }
            else if( property == PROP_INSERTION_PAUSED_AT_STARTUP )
            {
                // Same guard for the insertion pause flag.
                if( this.insertionPausedAtStartup != null || force )
                {
                    final Value<Boolean> oldValue = this.insertionPausedAtStartup;
                    final String val = resource().binding( PROP_INSERTION_PAUSED_AT_STARTUP ).read();

                    this.insertionPausedAtStartup = new Value<Boolean>( this, PROP_INSERTION_PAUSED_AT_STARTUP, PROP_INSERTION_PAUSED_AT_STARTUP.encodeKeywords( val ) );
                    this.insertionPausedAtStartup.init();

                    // Enablement recomputation.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_INSERTION_PAUSED_AT_STARTUP );

                    if( oldValue != null )
                    {
                        // Reuses the old wrapper when nothing changed.
                        if( this.insertionPausedAtStartup.equals( oldValue ) )
                        {
                            this.insertionPausedAtStartup = oldValue;
                        }

                        // Notifies on a content or enablement change.
                        if( this.insertionPausedAtStartup != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_INSERTION_PAUSED_AT_STARTUP );
                        }
                    }
                }
            }
            else if( property == PROP_JMS_CREATE_DESTINATION_IDENTIFIER )
            {
                // Loaded-or-forced guard for the identifier.
                if( this.jmsCreateDestinationIdentifier != null || force )
                {
                    final Value<String> oldValue = this.jmsCreateDestinationIdentifier;
                    final String val = resource().binding( PROP_JMS_CREATE_DESTINATION_IDENTIFIER ).read();

                    this.jmsCreateDestinationIdentifier = new Value<String>( this, PROP_JMS_CREATE_DESTINATION_IDENTIFIER, PROP_JMS_CREATE_DESTINATION_IDENTIFIER.encodeKeywords( val ) );
                    this.jmsCreateDestinationIdentifier.init();

                    // Enablement refreshed.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_JMS_CREATE_DESTINATION_IDENTIFIER );

                    if( oldValue != null )
                    {
                        // Old instance kept when equal.
                        if( this.jmsCreateDestinationIdentifier.equals( oldValue ) )
                        {
                            this.jmsCreateDestinationIdentifier = oldValue;
                        }

                        // Event only on a change.
                        if( this.jmsCreateDestinationIdentifier != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_JMS_CREATE_DESTINATION_IDENTIFIER );
                        }
                    }
                }
            }
            else if( property == PROP_JNDI_NAME )
            {
                // Loaded-or-forced guard for the JNDI name.
                if( this.jndiName != null || force )
                {
                    final Value<String> oldValue = this.jndiName;
                    final String val = resource().binding( PROP_JNDI_NAME ).read();

                    this.jndiName = new Value<String>( this, PROP_JNDI_NAME, PROP_JNDI_NAME.encodeKeywords( val ) );
                    this.jndiName.init();

                    // Enablement refreshed after the rebuild.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_JNDI_NAME );

                    if( oldValue != null )
                    {
                        // Preserves identity for an unchanged name.
                        if( this.jndiName.equals( oldValue ) )
                        {
                            this.jndiName = oldValue;
                        }

                        // Notifies on a content or enablement change.
                        if( this.jndiName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_JNDI_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_LOAD_BALANCING_POLICY )
            {
                // Guard for the load balancing policy.
                if( this.loadBalancingPolicy != null || force )
                {
                    final Value<LoadBalancingPolicy> oldValue = this.loadBalancingPolicy;
                    final String val = resource().binding( PROP_LOAD_BALANCING_POLICY ).read();

                    this.loadBalancingPolicy = new Value<LoadBalancingPolicy>( this, PROP_LOAD_BALANCING_POLICY, PROP_LOAD_BALANCING_POLICY.encodeKeywords( val ) );
                    this.loadBalancingPolicy.init();

                    // Enablement recomputation.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_LOAD_BALANCING_POLICY );

                    if( oldValue != null )
                    {
                        // An unchanged policy keeps its old wrapper.
                        if( this.loadBalancingPolicy.equals( oldValue ) )
                        {
                            this.loadBalancingPolicy = oldValue;
                        }

                        // Event on a real change.
                        if( this.loadBalancingPolicy != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_LOAD_BALANCING_POLICY );
                        }
                    }
                }
            }
            else if( property == PROP_LOCAL_JNDI_NAME )
            {
                // Guard for the local JNDI name.
                if( this.localJndiName != null || force )
                {
                    final Value<String> oldValue = this.localJndiName;
                    final String val = resource().binding( PROP_LOCAL_JNDI_NAME ).read();

                    this.localJndiName = new Value<String>( this, PROP_LOCAL_JNDI_NAME, PROP_LOCAL_JNDI_NAME.encodeKeywords( val ) );
                    this.localJndiName.init();

                    // Enablement refreshed.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_LOCAL_JNDI_NAME );

                    if( oldValue != null )
                    {
                        // Identity preserved for an equal value.
                        if( this.localJndiName.equals( oldValue ) )
                        {
                            this.localJndiName = oldValue;
                        }

                        // Notifies on a change.
                        if( this.localJndiName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_LOCAL_JNDI_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_MAXIMUM_MESSAGE_SIZE )
            {
                // Guard for the maximum message size.
                if( this.maximumMessageSize != null || force )
                {
                    final Value<Integer> oldValue = this.maximumMessageSize;
                    final String val = resource().binding( PROP_MAXIMUM_MESSAGE_SIZE ).read();

                    this.maximumMessageSize = new Value<Integer>( this, PROP_MAXIMUM_MESSAGE_SIZE, PROP_MAXIMUM_MESSAGE_SIZE.encodeKeywords( val ) );
                    this.maximumMessageSize.init();

                    // Enablement recomputation.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MAXIMUM_MESSAGE_SIZE );

                    if( oldValue != null )
                    {
                        // Old wrapper reused when the text is equal.
                        if( this.maximumMessageSize.equals( oldValue ) )
                        {
                            this.maximumMessageSize = oldValue;
                        }

                        // Event only when something changed.
                        if( this.maximumMessageSize != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_MAXIMUM_MESSAGE_SIZE );
                        }
                    }
                }
            }
            else if( property == PROP_MESSAGE_LOGGING_ENABLED )
            {
                // Guard for the logging switch.
                if( this.messageLoggingEnabled != null || force )
                {
                    final Value<Boolean> oldValue = this.messageLoggingEnabled;
                    final String val = resource().binding( PROP_MESSAGE_LOGGING_ENABLED ).read();

                    this.messageLoggingEnabled = new Value<Boolean>( this, PROP_MESSAGE_LOGGING_ENABLED, PROP_MESSAGE_LOGGING_ENABLED.encodeKeywords( val ) );
                    this.messageLoggingEnabled.init();

                    // Enablement refreshed.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MESSAGE_LOGGING_ENABLED );

                    if( oldValue != null )
                    {
                        // Keeps the old instance when unchanged.
                        if( this.messageLoggingEnabled.equals( oldValue ) )
                        {
                            this.messageLoggingEnabled = oldValue;
                        }

                        // Notifies on a content or enablement change.
                        if( this.messageLoggingEnabled != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_MESSAGE_LOGGING_ENABLED );
                        }
                    }
                }
            }
            else if( property == PROP_MESSAGE_LOGGING_FORMAT )
            {
                // Second list branch, identical in shape to the destination keys branch.
                if( this.messageLoggingFormat == null )
                {
                    if( force )
                    {
                        this.messageLoggingFormat = new ModelElementList<IMessageLoggingFormatPart>( this, PROP_MESSAGE_LOGGING_FORMAT );
                        final ListBindingImpl binding = resource().binding( PROP_MESSAGE_LOGGING_FORMAT );
                        // Binds the format list to its resource list binding.
                        this.messageLoggingFormat.init( binding );

                        // The initial enablement result is ignored on creation.
                        refreshPropertyEnabledStatus( PROP_MESSAGE_LOGGING_FORMAT );
                    }
                }
                else
                {
                    // Enablement is computed before the list refresh.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MESSAGE_LOGGING_FORMAT );
                    // The returned flag records whether the list already told listeners.
                    final boolean notified = this.messageLoggingFormat.refresh();

                    // Element-level event only when the list was silent and enablement changed.
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_MESSAGE_LOGGING_FORMAT );
                    }
                }
            }
            else if( property == PROP_MESSAGING_PERFORMANCE_PREFERENCE )
            {
                // Guard for the performance preference.
                if( this.messagingPerformancePreference != null || force )
                {
                    final Value<Integer> oldValue = this.messagingPerformancePreference;
                    final String val = resource().binding( PROP_MESSAGING_PERFORMANCE_PREFERENCE ).read();

                    this.messagingPerformancePreference = new Value<Integer>( this, PROP_MESSAGING_PERFORMANCE_PREFERENCE, PROP_MESSAGING_PERFORMANCE_PREFERENCE.encodeKeywords( val ) );
                    this.messagingPerformancePreference.init();

                    // Enablement recomputation.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MESSAGING_PERFORMANCE_PREFERENCE );

                    if( oldValue != null )
                    {
                        // An equal rebuild reverts to the old wrapper.
                        if( this.messagingPerformancePreference.equals( oldValue ) )
                        {
                            this.messagingPerformancePreference = oldValue;
                        }

                        // Event on a change only.
                        if( this.messagingPerformancePreference != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_MESSAGING_PERFORMANCE_PREFERENCE );
                        }
                    }
                }
            }
            else if( property == PROP_NAME )
            {
                // Guard for the name.
                if( this.name != null || force )
                {
                    final Value<String> oldValue = this.name;
                    final String val = resource().binding( PROP_NAME ).read();

                    this.name = new Value<String>( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
                    this.name.init();

                    // Enablement refreshed.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NAME );

                    if( oldValue != null )
                    {
                        // The old name wrapper survives an equal rebuild.
                        if( this.name.equals( oldValue ) )
                        {
                            this.name = oldValue;
                        }

                        // Notifies on a change.
                        if( this.name != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_NOTES )
            {
                // Guard for the notes.
                if( this.notes != null || force )
                {
                    final Value<String> oldValue = this.notes;
                    final String val = resource().binding( PROP_NOTES ).read();

                    this.notes = new Value<String>( this, PROP_NOTES, PROP_NOTES.encodeKeywords( val ) );
                    this.notes.init();

                    // Enablement recomputation.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NOTES );

                    if( oldValue != null )
                    {
                        // Identity kept when the notes are unchanged.
                        if( this.notes.equals( oldValue ) )
                        {
                            this.notes = oldValue;
                        }

                        // Event on a change.
                        if( this.notes != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_NOTES );
                        }
                    }
                }
            }
            else if( property == PROP_PRODUCTION_PAUSED_AT_STARTUP )
            {
                // Guard for the production pause flag.
                if( this.productionPausedAtStartup != null || force )
                {
                    final Value<Boolean> oldValue = this.productionPausedAtStartup;
                    final String val = resource().binding( PROP_PRODUCTION_PAUSED_AT_STARTUP ).read();

                    this.productionPausedAtStartup = new Value<Boolean>( this, PROP_PRODUCTION_PAUSED_AT_STARTUP, PROP_PRODUCTION_PAUSED_AT_STARTUP.encodeKeywords( val ) );
                    this.productionPausedAtStartup.init();

                    // Enablement refreshed.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PRODUCTION_PAUSED_AT_STARTUP );

                    if( oldValue != null )
                    {
                        // Old wrapper reused when equal.
                        if( this.productionPausedAtStartup.equals( oldValue ) )
                        {
                            this.productionPausedAtStartup = oldValue;
                        }

                        // Notifies on a change.
                        if( this.productionPausedAtStartup != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_PRODUCTION_PAUSED_AT_STARTUP );
                        }
                    }
                }
            }
            else if( property == PROP_QUOTA )
            {
                // Guard for the quota.
                if( this.quota != null || force )
                {
                    final Value<String> oldValue = this.quota;
                    final String val = resource().binding( PROP_QUOTA ).read();

                    this.quota = new Value<String>( this, PROP_QUOTA, PROP_QUOTA.encodeKeywords( val ) );
                    this.quota.init();

                    // Enablement recomputation.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_QUOTA );

                    if( oldValue != null )
                    {
                        // Keeps the old instance for an equal quota.
                        if( this.quota.equals( oldValue ) )
                        {
                            this.quota = oldValue;
                        }

                        // Event on a change.
                        if( this.quota != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_QUOTA );
                        }
                    }
                }
            }
            else if( property == PROP_RESET_DELIVERY_COUNT_ON_FORWARD )
            {
                // Guard for the reset-on-forward flag.
                if( this.resetDeliveryCountOnForward != null || force )
                {
                    final Value<Boolean> oldValue = this.resetDeliveryCountOnForward;
                    final String val = resource().binding( PROP_RESET_DELIVERY_COUNT_ON_FORWARD ).read();

                    this.resetDeliveryCountOnForward = new Value<Boolean>( this, PROP_RESET_DELIVERY_COUNT_ON_FORWARD, PROP_RESET_DELIVERY_COUNT_ON_FORWARD.encodeKeywords( val ) );
                    this.resetDeliveryCountOnForward.init();

                    // Enablement refreshed.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_RESET_DELIVERY_COUNT_ON_FORWARD );

                    if( oldValue != null )
                    {
                        // Equal rebuild discarded.
                        if( this.resetDeliveryCountOnForward.equals( oldValue ) )
                        {
                            this.resetDeliveryCountOnForward = oldValue;
                        }

                        // Notifies on a change.
                        if( this.resetDeliveryCountOnForward != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_RESET_DELIVERY_COUNT_ON_FORWARD );
                        }
                    }
                }
            }
            else if( property == PROP_SAF_EXPORT_POLICY )
            {
                // Guard for the export policy.
                if( this.safExportPolicy != null || force )
                {
                    final Value<SafExportPolicy> oldValue = this.safExportPolicy;
                    final String val = resource().binding( PROP_SAF_EXPORT_POLICY ).read();

                    this.safExportPolicy = new Value<SafExportPolicy>( this, PROP_SAF_EXPORT_POLICY, PROP_SAF_EXPORT_POLICY.encodeKeywords( val ) );
                    this.safExportPolicy.init();

                    // Enablement recomputation.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SAF_EXPORT_POLICY );

                    if( oldValue != null )
                    {
                        // Old wrapper kept when equal.
                        if( this.safExportPolicy.equals( oldValue ) )
                        {
                            this.safExportPolicy = oldValue;
                        }

                        // Event on a change.
                        if( this.safExportPolicy != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_SAF_EXPORT_POLICY );
                        }
                    }
                }
            }
            else if( property == PROP_SUB_DEPLOYMENT_NAME )
            {
                // Guard for the sub-deployment name.
                if( this.subDeploymentName != null || force )
                {
                    final Value<String> oldValue = this.subDeploymentName;
                    final String val = resource().binding( PROP_SUB_DEPLOYMENT_NAME ).read();

                    this.subDeploymentName = new Value<String>( this, PROP_SUB_DEPLOYMENT_NAME, PROP_SUB_DEPLOYMENT_NAME.encodeKeywords( val ) );
                    this.subDeploymentName.init();

                    // Enablement refreshed.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SUB_DEPLOYMENT_NAME );

                    if( oldValue != null )
                    {
                        // Identity preserved when unchanged.
                        if( this.subDeploymentName.equals( oldValue ) )
                        {
                            this.subDeploymentName = oldValue;
                        }

                        // Notifies on a change.
                        if( this.subDeploymentName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_SUB_DEPLOYMENT_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_TARGETING_POLICY )
            {
                // Guard for the targeting policy.
                if( this.targetingPolicy != null || force )
                {
                    final Value<TargetingPolicy> oldValue = this.targetingPolicy;
                    final String val = resource().binding( PROP_TARGETING_POLICY ).read();

                    this.targetingPolicy = new Value<TargetingPolicy>( this, PROP_TARGETING_POLICY, PROP_TARGETING_POLICY.encodeKeywords( val ) );
                    this.targetingPolicy.init();

                    // Enablement recomputation.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TARGETING_POLICY );

                    if( oldValue != null )
                    {
                        // Old instance kept when equal.
                        if( this.targetingPolicy.equals( oldValue ) )
                        {
                            this.targetingPolicy = oldValue;
                        }

                        // Event on a change.
                        if( this.targetingPolicy != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_TARGETING_POLICY );
                        }
                    }
                }
            }
            else if( property == PROP_TEMPLATE )
            {
                // The reference follows the same rule as plain values, rebuilt as a
                // ReferenceValue.
                if( this.template != null || force )
                {
                    final ReferenceValue<IDestinationTemplate> oldValue = this.template;
                    final String val = resource().binding( PROP_TEMPLATE ).read();

                    // Built as a ReferenceValue so the text can be treated as a reference to a
                    // template.
                    this.template = new ReferenceValue<IDestinationTemplate>( this, PROP_TEMPLATE, PROP_TEMPLATE.encodeKeywords( val ) );
                    this.template.init();

                    // Enablement refreshed for the template reference.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TEMPLATE );

                    if( oldValue != null )
                    {
                        // An equal reference keeps its old wrapper.
                        if( this.template.equals( oldValue ) )
                        {
                            this.template = oldValue;
                        }

                        // Notifies on a content or enablement change.
                        if( this.template != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_TEMPLATE );
                        }
                    }
                }
            }
            else if( property == PROP_THRESHOLD_BYTES_HIGH )
            {
                // Guard for the high byte threshold.
                if( this.thresholdBytesHigh != null || force )
                {
                    final Value<Long> oldValue = this.thresholdBytesHigh;
                    final String val = resource().binding( PROP_THRESHOLD_BYTES_HIGH ).read();

                    this.thresholdBytesHigh = new Value<Long>( this, PROP_THRESHOLD_BYTES_HIGH, PROP_THRESHOLD_BYTES_HIGH.encodeKeywords( val ) );
                    this.thresholdBytesHigh.init();

                    // Enablement recomputation.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_THRESHOLD_BYTES_HIGH );

                    if( oldValue != null )
                    {
                        // Old wrapper reused when equal.
                        if( this.thresholdBytesHigh.equals( oldValue ) )
                        {
                            this.thresholdBytesHigh = oldValue;
                        }

                        // Event on a change.
                        if( this.thresholdBytesHigh != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_THRESHOLD_BYTES_HIGH );
                        }
                    }
                }
            }
            else if( property == PROP_THRESHOLD_BYTES_LOW )
            {
                // Guard for the low byte threshold.
                if( this.thresholdBytesLow != null || force )
                {
                    final Value<Long> oldValue = this.thresholdBytesLow;
                    final String val = resource().binding( PROP_THRESHOLD_BYTES_LOW ).read();

                    this.thresholdBytesLow = new Value<Long>( this, PROP_THRESHOLD_BYTES_LOW, PROP_THRESHOLD_BYTES_LOW.encodeKeywords( val ) );
                    this.thresholdBytesLow.init();

                    // Enablement refreshed.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_THRESHOLD_BYTES_LOW );

                    if( oldValue != null )
                    {
                        // Equal rebuild reverts to the old instance.
                        if( this.thresholdBytesLow.equals( oldValue ) )
                        {
                            this.thresholdBytesLow = oldValue;
                        }

                        // Notifies on a change.
                        if( this.thresholdBytesLow != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_THRESHOLD_BYTES_LOW );
                        }
                    }
                }
            }
            else if( property == PROP_THRESHOLD_MESSAGES_HIGH )
            {
                // Guard for the high message threshold.
                if( this.thresholdMessagesHigh != null || force )
                {
                    final Value<Long> oldValue = this.thresholdMessagesHigh;
                    final String val = resource().binding( PROP_THRESHOLD_MESSAGES_HIGH ).read();

                    this.thresholdMessagesHigh = new Value<Long>( this, PROP_THRESHOLD_MESSAGES_HIGH, PROP_THRESHOLD_MESSAGES_HIGH.encodeKeywords( val ) );
                    this.thresholdMessagesHigh.init();

                    // Enablement recomputation.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_THRESHOLD_MESSAGES_HIGH );

                    if( oldValue != null )
                    {
                        // Old wrapper kept when unchanged.
                        if( this.thresholdMessagesHigh.equals( oldValue ) )
                        {
                            this.thresholdMessagesHigh = oldValue;
                        }

                        // Event on a change.
                        if( this.thresholdMessagesHigh != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_THRESHOLD_MESSAGES_HIGH );
                        }
                    }
                }
            }
            else if( property == PROP_THRESHOLD_MESSAGES_LOW )
            {
                // Guard for the low message threshold.
                if( this.thresholdMessagesLow != null || force )
                {
                    final Value<Long> oldValue = this.thresholdMessagesLow;
                    final String val = resource().binding( PROP_THRESHOLD_MESSAGES_LOW ).read();

                    this.thresholdMessagesLow = new Value<Long>( this, PROP_THRESHOLD_MESSAGES_LOW, PROP_THRESHOLD_MESSAGES_LOW.encodeKeywords( val ) );
                    this.thresholdMessagesLow.init();

                    // Enablement refreshed.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_THRESHOLD_MESSAGES_LOW );

                    if( oldValue != null )
                    {
                        // Identity preserved for equal content.
                        if( this.thresholdMessagesLow.equals( oldValue ) )
                        {
                            this.thresholdMessagesLow = oldValue;
                        }

                        // Notifies on a change.
                        if( this.thresholdMessagesLow != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_THRESHOLD_MESSAGES_LOW );
                        }
                    }
                }
            }
            else if( property == PROP_UNIT_OF_ORDER_ROUTING )
            {
                // Guard for unit-of-order routing.
                if( this.unitOfOrderRouting != null || force )
                {
                    final Value<UnitOfOrderRouting> oldValue = this.unitOfOrderRouting;
                    final String val = resource().binding( PROP_UNIT_OF_ORDER_ROUTING ).read();

                    this.unitOfOrderRouting = new Value<UnitOfOrderRouting>( this, PROP_UNIT_OF_ORDER_ROUTING, PROP_UNIT_OF_ORDER_ROUTING.encodeKeywords( val ) );
                    this.unitOfOrderRouting.init();

                    // Enablement recomputation.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_UNIT_OF_ORDER_ROUTING );

                    if( oldValue != null )
                    {
                        // Old wrapper reused when equal.
                        if( this.unitOfOrderRouting.equals( oldValue ) )
                        {
                            this.unitOfOrderRouting = oldValue;
                        }

                        // Event on a change.
                        if( this.unitOfOrderRouting != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_UNIT_OF_ORDER_ROUTING );
                        }
                    }
                }
            }
            else if( property == PROP_UNIT_OF_WORK_HANDLING_POLICY )
            {
                // Guard for the handling policy, the last property branch; any other property
                // falls through with no effect.
                if( this.unitOfWorkHandlingPolicy != null || force )
                {
                    final Value<HandlingPolicy> oldValue = this.unitOfWorkHandlingPolicy;
                    final String val = resource().binding( PROP_UNIT_OF_WORK_HANDLING_POLICY ).read();

                    this.unitOfWorkHandlingPolicy = new Value<HandlingPolicy>( this, PROP_UNIT_OF_WORK_HANDLING_POLICY, PROP_UNIT_OF_WORK_HANDLING_POLICY.encodeKeywords( val ) );
                    this.unitOfWorkHandlingPolicy.init();

                    // Enablement refreshed.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_UNIT_OF_WORK_HANDLING_POLICY );

                    if( oldValue != null )
                    {
                        // Keeps the old instance when unchanged.
                        if( this.unitOfWorkHandlingPolicy.equals( oldValue ) )
                        {
                            this.unitOfWorkHandlingPolicy = oldValue;
                        }

                        // Notifies on a content or enablement change.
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
     * Generic read: resolves the property, then returns the matching getter's result. This is a
     * wrapper for values, a child element for handles, or a live list for lists.
     */
    public Object read( ModelProperty property )
    {
        // Refinement must come first, because every test below compares by identity.
        property = property.refine( this );

        if( property == PROP_ATTACH_SENDER_CREDENTIALS_POLICY )
        {
            return getAttachSenderCredentialsPolicy();
        }

        if( property == PROP_CONSUMPTION_PAUSED_AT_STARTUP )
        {
            return getConsumptionPausedAtStartup();
        }

        if( property == PROP_DEFAULT_UNIT_OF_ORDER )
        {
            return getDefaultUnitOfOrder();
        }

        if( property == PROP_DELIVERY_FAILURE_PARAMS )
        {
            // Returns the child element itself, not its handle, just as the typed getter does.
            return getDeliveryFailureParams();
        }

        if( property == PROP_DELIVERY_PARAMS_OVERRIDES )
        {
            return getDeliveryParamsOverrides();
        }

        if( property == PROP_DESTINATION_KEYS )
        {
            // Returns the live list, whose contents change in place on refresh.
            return getDestinationKeys();
        }

        if( property == PROP_FORWARD_DELAY )
        {
            return getForwardDelay();
        }

        if( property == PROP_INCOMPLETE_WORK_EXPIRATION_TIME )
        {
            return getIncompleteWorkExpirationTime();
        }

        if( property == PROP_INSERTION_PAUSED_AT_STARTUP )
        {
            return getInsertionPausedAtStartup();
        }

        if( property == PROP_JMS_CREATE_DESTINATION_IDENTIFIER )
        {
            return getJmsCreateDestinationIdentifier();
        }

        if( property == PROP_JNDI_NAME )
        {
            return getJndiName();
        }

        if( property == PROP_LOAD_BALANCING_POLICY )
        {
            return getLoadBalancingPolicy();
        }

        if( property == PROP_LOCAL_JNDI_NAME )
        {
            return getLocalJndiName();
        }

        if( property == PROP_MAXIMUM_MESSAGE_SIZE )
        {
            return getMaximumMessageSize();
        }

        if( property == PROP_MESSAGE_LOGGING_ENABLED )
        {
            return getMessageLoggingEnabled();
        }

        if( property == PROP_MESSAGE_LOGGING_FORMAT )
        {
            return getMessageLoggingFormat();
        }

        if( property == PROP_MESSAGING_PERFORMANCE_PREFERENCE )
        {
            return getMessagingPerformancePreference();
        }

        if( property == PROP_NAME )
        {
            return getName();
        }

        if( property == PROP_NOTES )
        {
            return getNotes();
        }

        if( property == PROP_PRODUCTION_PAUSED_AT_STARTUP )
        {
            return getProductionPausedAtStartup();
        }

        if( property == PROP_QUOTA )
        {
            return getQuota();
        }

        if( property == PROP_RESET_DELIVERY_COUNT_ON_FORWARD )
        {
            return getResetDeliveryCountOnForward();
        }

        if( property == PROP_SAF_EXPORT_POLICY )
        {
            return getSafExportPolicy();
        }

        if( property == PROP_SUB_DEPLOYMENT_NAME )
        {
            return getSubDeploymentName();
        }

        if( property == PROP_TARGETING_POLICY )
        {
            return getTargetingPolicy();
        }

        if( property == PROP_TEMPLATE )
        {
            // Returns the ReferenceValue for the template.
            return getTemplate();
        }

        if( property == PROP_THRESHOLD_BYTES_HIGH )
        {
            return getThresholdBytesHigh();
        }

        if( property == PROP_THRESHOLD_BYTES_LOW )
        {
            return getThresholdBytesLow();
        }

        if( property == PROP_THRESHOLD_MESSAGES_HIGH )
        {
            return getThresholdMessagesHigh();
        }

        if( property == PROP_THRESHOLD_MESSAGES_LOW )
        {
            return getThresholdMessagesLow();
        }

        if( property == PROP_UNIT_OF_ORDER_ROUTING )
        {
            return getUnitOfOrderRouting();
        }

        if( property == PROP_UNIT_OF_WORK_HANDLING_POLICY )
        {
            return getUnitOfWorkHandlingPolicy();
        }

        // Properties not declared here are read by the superclass.
        return super.read( property );
    }

    /**
     * Generic write for value properties. A String goes to the text setter; any other object,
     * including null, goes to the typed setter. For a property that has a typed overload, a value
     * of the wrong class fails the cast.
     */
    public void write( final ValueProperty property, final Object value )
    {
        // Refines the property and casts the result back to ValueProperty so it can be compared
        // with the declared constants and passed to super.write.
        final ValueProperty p2 = (ValueProperty) property.refine( this );

        if( p2 == PROP_ATTACH_SENDER_CREDENTIALS_POLICY )
        {
            // null is not an instance of String, so a null value takes the typed branch, where it
            // is passed on as null and clears the stored value.
            if( ! ( value instanceof String ) )
            {
                // Non-String input must be the enum type, or the cast throws.
                setAttachSenderCredentialsPolicy( (AttachSenderCredentialsPolicy) value );
            }
            else
            {
                // Text goes directly to the string setter, which normalises and decodes it.
                setAttachSenderCredentialsPolicy( (String) value );
            }

            return;
        }

        if( p2 == PROP_CONSUMPTION_PAUSED_AT_STARTUP )
        {
            if( ! ( value instanceof String ) )
            {
                // Example: Boolean.TRUE is encoded by the service, while the text "true" takes the
                // string branch below.
                setConsumptionPausedAtStartup( (Boolean) value );
            }
            else
            {
                setConsumptionPausedAtStartup( (String) value );
            }

            return;
        }

        if( p2 == PROP_DEFAULT_UNIT_OF_ORDER )
        {
            if( ! ( value instanceof String ) )
            {
                setDefaultUnitOfOrder( (Boolean) value );
            }
            else
            {
                setDefaultUnitOfOrder( (String) value );
            }

            return;
        }

        if( p2 == PROP_FORWARD_DELAY )
        {
            if( ! ( value instanceof String ) )
            {
                // Non-String input is cast to Integer before encoding.
                setForwardDelay( (Integer) value );
            }
            else
            {
                setForwardDelay( (String) value );
            }

            return;
        }

        if( p2 == PROP_INCOMPLETE_WORK_EXPIRATION_TIME )
        {
            if( ! ( value instanceof String ) )
            {
                setIncompleteWorkExpirationTime( (Integer) value );
            }
            else
            {
                setIncompleteWorkExpirationTime( (String) value );
            }

            return;
        }

        if( p2 == PROP_INSERTION_PAUSED_AT_STARTUP )
        {
            if( ! ( value instanceof String ) )
            {
                setInsertionPausedAtStartup( (Boolean) value );
            }
            else
            {
                setInsertionPausedAtStartup( (String) value );
            }

            return;
        }

        if( p2 == PROP_JMS_CREATE_DESTINATION_IDENTIFIER )
        {
            // No typed overload exists here, so the value is cast to String. A null value passes
            // the cast and clears the identifier.
            setJmsCreateDestinationIdentifier( (String) value );
            return;
        }

        if( p2 == PROP_JNDI_NAME )
        {
            // String-only property; null clears it.
            setJndiName( (String) value );
            return;
        }

        if( p2 == PROP_LOAD_BALANCING_POLICY )
        {
            if( ! ( value instanceof String ) )
            {
                setLoadBalancingPolicy( (LoadBalancingPolicy) value );
            }
            else
            {
                setLoadBalancingPolicy( (String) value );
            }

            return;
        }

        if( p2 == PROP_LOCAL_JNDI_NAME )
        {
            // String-only; a non-String value would fail this cast.
            setLocalJndiName( (String) value );
            return;
        }

        if( p2 == PROP_MAXIMUM_MESSAGE_SIZE )
        {
            if( ! ( value instanceof String ) )
            {
                setMaximumMessageSize( (Integer) value );
            }
            else
            {
                setMaximumMessageSize( (String) value );
            }

            return;
        }

        if( p2 == PROP_MESSAGE_LOGGING_ENABLED )
        {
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

        if( p2 == PROP_MESSAGING_PERFORMANCE_PREFERENCE )
        {
            if( ! ( value instanceof String ) )
            {
                setMessagingPerformancePreference( (Integer) value );
            }
            else
            {
                setMessagingPerformancePreference( (String) value );
            }

            return;
        }

        if( p2 == PROP_NAME )
        {
            // String-only; an empty string or null both unset the name.
            setName( (String) value );
            return;
        }

        if( p2 == PROP_NOTES )
        {
            // String-only notes.
            setNotes( (String) value );
            return;
        }

        if( p2 == PROP_PRODUCTION_PAUSED_AT_STARTUP )
        {
            if( ! ( value instanceof String ) )
            {
                setProductionPausedAtStartup( (Boolean) value );
            }
            else
            {
                setProductionPausedAtStartup( (String) value );
            }

            return;
        }

        if( p2 == PROP_QUOTA )
        {
            // Quota is set from text only.
            setQuota( (String) value );
            return;
        }

        if( p2 == PROP_RESET_DELIVERY_COUNT_ON_FORWARD )
        {
            if( ! ( value instanceof String ) )
            {
                setResetDeliveryCountOnForward( (Boolean) value );
            }
            else
            {
                setResetDeliveryCountOnForward( (String) value );
            }

            return;
        }

        if( p2 == PROP_SAF_EXPORT_POLICY )
        {
            if( ! ( value instanceof String ) )
            {
                setSafExportPolicy( (SafExportPolicy) value );
            }
            else
            {
                setSafExportPolicy( (String) value );
            }

            return;
        }

        if( p2 == PROP_SUB_DEPLOYMENT_NAME )
        {
            // String-only sub-deployment name.
            setSubDeploymentName( (String) value );
            return;
        }

        if( p2 == PROP_TARGETING_POLICY )
        {
            if( ! ( value instanceof String ) )
            {
                setTargetingPolicy( (TargetingPolicy) value );
            }
            else
            {
                setTargetingPolicy( (String) value );
            }

            return;
        }

        if( p2 == PROP_TEMPLATE )
        {
            // The template reference is written only as text.
            setTemplate( (String) value );
            return;
        }

        if( p2 == PROP_THRESHOLD_BYTES_HIGH )
        {
            if( ! ( value instanceof String ) )
            {
                // Thresholds take a Long, so an Integer would fail this cast.
                setThresholdBytesHigh( (Long) value );
            }
            else
            {
                setThresholdBytesHigh( (String) value );
            }

            return;
        }

        if( p2 == PROP_THRESHOLD_BYTES_LOW )
        {
            if( ! ( value instanceof String ) )
            {
                setThresholdBytesLow( (Long) value );
            }
            else
            {
                setThresholdBytesLow( (String) value );
            }

            return;
        }

        if( p2 == PROP_THRESHOLD_MESSAGES_HIGH )
        {
            if( ! ( value instanceof String ) )
            {
                setThresholdMessagesHigh( (Long) value );
            }
            else
            {
                setThresholdMessagesHigh( (String) value );
            }

            return;
        }

        if( p2 == PROP_THRESHOLD_MESSAGES_LOW )
        {
            if( ! ( value instanceof String ) )
            {
                setThresholdMessagesLow( (Long) value );
            }
            else
            {
                setThresholdMessagesLow( (String) value );
            }

            return;
        }

        if( p2 == PROP_UNIT_OF_ORDER_ROUTING )
        {
            if( ! ( value instanceof String ) )
            {
                setUnitOfOrderRouting( (UnitOfOrderRouting) value );
            }
            else
            {
                setUnitOfOrderRouting( (String) value );
            }

            return;
        }

        if( p2 == PROP_UNIT_OF_WORK_HANDLING_POLICY )
        {
            if( ! ( value instanceof String ) )
            {
                setUnitOfWorkHandlingPolicy( (HandlingPolicy) value );
            }
            else
            {
                setUnitOfWorkHandlingPolicy( (String) value );
            }

            return;
        }

        // Value properties not handled above are delegated to the superclass, using the refined
        // property.
        super.write( p2, value );
    }

}
