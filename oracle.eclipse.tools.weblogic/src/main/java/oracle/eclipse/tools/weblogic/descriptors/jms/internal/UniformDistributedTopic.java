/*
 * Wraps one uniform distributed topic entry of a JMS descriptor as a Sapphire model element,
 * exposing each descriptor setting as a typed property that is read from and written to the
 * backing Resource bindings. Scalar settings are cached as Value or ReferenceValue wrappers,
 * nested blocks as ModelElementHandle and repeated entries as ModelElementList, and each field
 * stays null until it is first accessed. Getters build a wrapper on demand through a forced
 * refresh. Setters compare the new text with the cached text and write to the binding only when
 * they differ, then refresh so the wrapper is rebuilt and listeners are told. The generic read and
 * write methods route a ModelProperty to the matching typed getter or setter, and the getters,
 * setters and refreshProperty synchronize on root() so that reads, writes and refreshes on one
 * model tree don't interleave.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.AttachSenderCredentialsPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.ForwardingPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.HandlingPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDeliveryFailureParamsUniformDestination;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDeliveryParamsOverrides;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationKeyReference;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationTemplate;
import oracle.eclipse.tools.weblogic.descriptors.jms.IMessageLoggingFormatPart;
import oracle.eclipse.tools.weblogic.descriptors.jms.IMulticastParams;
import oracle.eclipse.tools.weblogic.descriptors.jms.IUniformDistributedTopic;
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
 * Each field below backs one PROP_ constant from IUniformDistributedTopic, and refreshProperty,
 * read and write pick the field by comparing the incoming property against that constant by
 * identity.
 */
public final class UniformDistributedTopic extends ModelElement implements IUniformDistributedTopic {

	/**
	 * Lazily built wrappers, where null means the property has not yet been read from its binding.
	 * refreshProperty with force creates them, and later refreshes keep the old instance whenever
	 * the newly read wrapper equals it.
	 */
	private Value<AttachSenderCredentialsPolicy> attachSenderCredentialsPolicy;
	private Value<Boolean> consumptionPausedAtStartup;
	private Value<Boolean> defaultUnitOfOrder;
	/**
	 * Handles for nested single-element properties. Getters unwrap them with element(), and
	 * isPropertyEnabled asks them for enabled() instead of going to the base class.
	 */
	private ModelElementHandle<IDeliveryFailureParamsUniformDestination> deliveryFailureParams;
	private ModelElementHandle<IDeliveryParamsOverrides> deliveryParamsOverrides;
	/**
	 * List-valued property: built once over a ListBindingImpl and afterwards refreshed in place
	 * rather than replaced, unlike the scalar wrappers.
	 */
	private ModelElementList<IDestinationKeyReference> destinationKeys;
	private Value<ForwardingPolicy> forwardingPolicy;
	private Value<Integer> incompleteWorkExpirationTime;
	private Value<Boolean> insertionPausedAtStartup;
	private Value<String> jmsCreateDestinationIdentifier;
	private Value<String> jndiName;
	private Value<LoadBalancingPolicy> loadBalancingPolicy;
	private Value<String> localJndiName;
	private Value<Integer> maximumMessageSize;
	private Value<Boolean> messageLoggingEnabled;
	/**
	 * Second list-valued property, handled exactly like destinationKeys in refreshProperty.
	 */
	private ModelElementList<IMessageLoggingFormatPart> messageLoggingFormat;
	private Value<Integer> messagingPerformancePreference;
	private ModelElementHandle<IMulticastParams> multicastParams;
	private Value<String> name;
	private Value<String> notes;
	private Value<Boolean> productionPausedAtStartup;
	private Value<String> quota;
	private Value<SafExportPolicy> safExportPolicy;
	private Value<String> subDeploymentName;
	private Value<TargetingPolicy> targetingPolicy;
	/**
	 * Reference-typed value held as ReferenceValue rather than Value, but created, compared,
	 * written and notified on the same path as the plain text properties.
	 */
	private ReferenceValue<IDestinationTemplate> template;
	/**
	 * The four threshold fields are Long-typed, so their typed setters accept Long and write()
	 * casts non-String input to Long.
	 */
	private Value<Long> thresholdBytesHigh;
	private Value<Long> thresholdBytesLow;
	private Value<Long> thresholdMessagesHigh;
	private Value<Long> thresholdMessagesLow;
	private Value<UnitOfOrderRouting> unitOfOrderRouting;
	private Value<HandlingPolicy> unitOfWorkHandlingPolicy;

    /**
     * Builds a child element under parent, reached through parentProperty. TYPE is handed to the
     * base class, which uses it as the element type carrying the PROP_ metadata that the methods
     * below rely on.
     */
    public UniformDistributedTopic(IModelParticle parent, ModelProperty parentProperty, Resource resource)
    {
        super(TYPE, parent, parentProperty, resource);
    }

    /**
     * Builds an element with no parent and no parent property, so it sits at the top of its model
     * tree, bound directly to the given Resource.
     */
    public UniformDistributedTopic(Resource resource)
    {
        super(TYPE, null /*parent*/, null /*parentProperty*/, resource);
    }

    /**
     * Returns the cached wrapper and builds it on the first call. Holding the root() lock keeps a
     * concurrent setter or refresh from swapping the field between the null check and the return.
     */
    public Value<AttachSenderCredentialsPolicy> getAttachSenderCredentialsPolicy() {
        synchronized (root()) {
            if (this.attachSenderCredentialsPolicy == null) {
                // The forced refresh populates the still-null field, because the force branch in
                // refreshProperty is the one that constructs a wrapper from the binding text.
                refresh(PROP_ATTACH_SENDER_CREDENTIALS_POLICY, true);
            }
            return this.attachSenderCredentialsPolicy;
        }
    }

    /**
     * Sets the value from its text form. Null or an empty string clears the setting, and nothing
     * is written when the text already matches what the binding holds.
     */
    public void setAttachSenderCredentialsPolicy(String text) {
        synchronized (root()) {
            // Empty text is treated the same as null, so setting "" removes the stored value
            // instead of storing an empty string.
            if (text != null && text.equals("")) text = null;
            // Turns keyword forms of the text into the stored form. refreshProperty applies
            // encodeKeywords when reading the binding back, so the comparison below is between
            // texts in the same form.
            text = PROP_ATTACH_SENDER_CREDENTIALS_POLICY.decodeKeywords(text);
            // Forces the cached wrapper to exist and match the binding before the comparison, so
            // the new text is checked against current stored text and never against a null or
            // stale field.
            refresh(PROP_ATTACH_SENDER_CREDENTIALS_POLICY, true);
            // getText(false) gives the stored text to compare with. If both agree, for example
            // stored text null and text null after clearing, no write and no change notification
            // happen.
            if (!equal(attachSenderCredentialsPolicy.getText(false), text)) {
                // Writes through the property's binding into the resource. The cached wrapper
                // still holds the old text at this point.
                resource().binding(PROP_ATTACH_SENDER_CREDENTIALS_POLICY).write(text);
                // Non-forced refresh rebuilds the wrapper from the text just written. Because an
                // old wrapper exists, refreshProperty sees the difference and notifies listeners.
                refresh(PROP_ATTACH_SENDER_CREDENTIALS_POLICY, false);
            }
        }
    }

    /**
     * Typed overload: encodes the value to text with the property's ValueSerializationService and
     * reuses the text setter, so comparison, write and notification happen in one place. Null
     * skips encoding and clears the setting.
     */
    public void setAttachSenderCredentialsPolicy(AttachSenderCredentialsPolicy value) {
        setAttachSenderCredentialsPolicy(value != null ? service(PROP_ATTACH_SENDER_CREDENTIALS_POLICY, ValueSerializationService.class).encode( value ) : null);
    }
	/**
	 * Lazily builds and returns the Boolean wrapper for the consumption-paused-at-startup setting,
	 * using the same null check and forced refresh as the getter above.
	 */
	public Value<Boolean> getConsumptionPausedAtStartup() {
        synchronized (root()) {
            if (this.consumptionPausedAtStartup == null) {
                refresh(PROP_CONSUMPTION_PAUSED_AT_STARTUP, true);
            }
            return this.consumptionPausedAtStartup;
        }
    }

    /**
     * Text setter following the same clear, decode, compare, write and refresh sequence. For
     * example, with stored text null, passing "" becomes null, compares equal and leaves the
     * binding and listeners untouched.
     */
    public void setConsumptionPausedAtStartup(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_CONSUMPTION_PAUSED_AT_STARTUP.decodeKeywords(text);
            refresh(PROP_CONSUMPTION_PAUSED_AT_STARTUP, true);
            if (!equal(consumptionPausedAtStartup.getText(false), text)) {
                resource().binding(PROP_CONSUMPTION_PAUSED_AT_STARTUP).write(text);
                refresh(PROP_CONSUMPTION_PAUSED_AT_STARTUP, false);
            }
        }
    }

    /**
     * Boolean overload. Boolean.TRUE is serialized by the property's ValueSerializationService,
     * and the text setter then decides whether anything has to be written.
     */
    public void setConsumptionPausedAtStartup(Boolean value) {
        setConsumptionPausedAtStartup(value != null ? service(PROP_CONSUMPTION_PAUSED_AT_STARTUP, ValueSerializationService.class).encode( value ) : null);
    }
	/**
	 * Lazily builds and returns the Boolean wrapper for the default unit-of-order setting. The
	 * wrapper is replaced only when a refresh reads text that differs.
	 */
	public Value<Boolean> getDefaultUnitOfOrder() {
        synchronized (root()) {
            if (this.defaultUnitOfOrder == null) {
                refresh(PROP_DEFAULT_UNIT_OF_ORDER, true);
            }
            return this.defaultUnitOfOrder;
        }
    }

    /**
     * Text setter for the default unit-of-order flag. Only a differing text reaches the binding,
     * followed by a non-forced refresh that informs listeners.
     */
    public void setDefaultUnitOfOrder(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_DEFAULT_UNIT_OF_ORDER.decodeKeywords(text);
            refresh(PROP_DEFAULT_UNIT_OF_ORDER, true);
            if (!equal(defaultUnitOfOrder.getText(false), text)) {
                resource().binding(PROP_DEFAULT_UNIT_OF_ORDER).write(text);
                refresh(PROP_DEFAULT_UNIT_OF_ORDER, false);
            }
        }
    }

    /**
     * Boolean overload. Null clears the flag instead of storing a false value.
     */
    public void setDefaultUnitOfOrder(Boolean value) {
        setDefaultUnitOfOrder(value != null ? service(PROP_DEFAULT_UNIT_OF_ORDER, ValueSerializationService.class).encode( value ) : null);
    }
	/**
	 * Returns the nested element from the handle rather than the handle itself. The handle is
	 * created by a forced refresh on the first call and reused afterwards.
	 */
	public IDeliveryFailureParamsUniformDestination getDeliveryFailureParams() {
        synchronized (root()) {
			if (deliveryFailureParams == null) {
			    refresh(PROP_DELIVERY_FAILURE_PARAMS, true);
			}
			return deliveryFailureParams.element();
       }
    }
	/**
	 * Same pattern as getDeliveryFailureParams: returns the handle's element, creating the handle
	 * on first access under the root lock.
	 */
	public IDeliveryParamsOverrides getDeliveryParamsOverrides() {
        synchronized (root()) {
			if (deliveryParamsOverrides == null) {
			    refresh(PROP_DELIVERY_PARAMS_OVERRIDES, true);
			}
			return deliveryParamsOverrides.element();
       }
    }
	/**
	 * Returns the live list object. Later refreshes update this same instance in place and never
	 * assign a new one, so a reference obtained here stays current.
	 */
	public ModelElementList<IDestinationKeyReference> getDestinationKeys() {
        synchronized (root()) {
            if (this.destinationKeys == null) {
                refresh(PROP_DESTINATION_KEYS, true);
            }
            return this.destinationKeys;
        }
    }
	/**
	 * Lazily builds and returns the forwarding policy wrapper. The enum value comes from the
	 * wrapper, while the raw text comes from getText.
	 */
	public Value<ForwardingPolicy> getForwardingPolicy() {
        synchronized (root()) {
            if (this.forwardingPolicy == null) {
                refresh(PROP_FORWARDING_POLICY, true);
            }
            return this.forwardingPolicy;
        }
    }

    /**
     * Text setter for the forwarding policy. The text is compared after keyword decoding, so a
     * keyword form and its stored form that decode to the same text do not cause a write.
     */
    public void setForwardingPolicy(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_FORWARDING_POLICY.decodeKeywords(text);
            refresh(PROP_FORWARDING_POLICY, true);
            if (!equal(forwardingPolicy.getText(false), text)) {
                resource().binding(PROP_FORWARDING_POLICY).write(text);
                refresh(PROP_FORWARDING_POLICY, false);
            }
        }
    }

    /**
     * Enum overload. The ForwardingPolicy constant is turned into text by the property's
     * serialization service before the shared text path runs.
     */
    public void setForwardingPolicy(ForwardingPolicy value) {
        setForwardingPolicy(value != null ? service(PROP_FORWARDING_POLICY, ValueSerializationService.class).encode( value ) : null);
    }
	/**
	 * Lazily builds and returns the Integer wrapper for incomplete work expiration time.
	 */
	public Value<Integer> getIncompleteWorkExpirationTime() {
        synchronized (root()) {
            if (this.incompleteWorkExpirationTime == null) {
                refresh(PROP_INCOMPLETE_WORK_EXPIRATION_TIME, true);
            }
            return this.incompleteWorkExpirationTime;
        }
    }

    /**
     * Text setter for the expiration time. It compares text, not numbers, so any change in the
     * text written counts as a change and is written.
     */
    public void setIncompleteWorkExpirationTime(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_INCOMPLETE_WORK_EXPIRATION_TIME.decodeKeywords(text);
            refresh(PROP_INCOMPLETE_WORK_EXPIRATION_TIME, true);
            if (!equal(incompleteWorkExpirationTime.getText(false), text)) {
                resource().binding(PROP_INCOMPLETE_WORK_EXPIRATION_TIME).write(text);
                refresh(PROP_INCOMPLETE_WORK_EXPIRATION_TIME, false);
            }
        }
    }

    /**
     * Integer overload. The number is serialized to text first, and then the text setter compares
     * it with the stored text before writing.
     */
    public void setIncompleteWorkExpirationTime(Integer value) {
        setIncompleteWorkExpirationTime(value != null ? service(PROP_INCOMPLETE_WORK_EXPIRATION_TIME, ValueSerializationService.class).encode( value ) : null);
    }
	/**
	 * Lazily builds and returns the Boolean wrapper for the insertion-paused-at-startup flag.
	 */
	public Value<Boolean> getInsertionPausedAtStartup() {
        synchronized (root()) {
            if (this.insertionPausedAtStartup == null) {
                refresh(PROP_INSERTION_PAUSED_AT_STARTUP, true);
            }
            return this.insertionPausedAtStartup;
        }
    }

    /**
     * Text setter for the insertion pause flag. It forces the wrapper to exist before comparing,
     * so it also works when the getter was never called.
     */
    public void setInsertionPausedAtStartup(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_INSERTION_PAUSED_AT_STARTUP.decodeKeywords(text);
            refresh(PROP_INSERTION_PAUSED_AT_STARTUP, true);
            if (!equal(insertionPausedAtStartup.getText(false), text)) {
                resource().binding(PROP_INSERTION_PAUSED_AT_STARTUP).write(text);
                refresh(PROP_INSERTION_PAUSED_AT_STARTUP, false);
            }
        }
    }

    /**
     * Boolean overload. Null clears the flag through the text setter.
     */
    public void setInsertionPausedAtStartup(Boolean value) {
        setInsertionPausedAtStartup(value != null ? service(PROP_INSERTION_PAUSED_AT_STARTUP, ValueSerializationService.class).encode( value ) : null);
    }
	/**
	 * Lazily builds and returns the String wrapper for the JMS create-destination identifier.
	 */
	public Value<String> getJmsCreateDestinationIdentifier() {
        synchronized (root()) {
            if (this.jmsCreateDestinationIdentifier == null) {
                refresh(PROP_JMS_CREATE_DESTINATION_IDENTIFIER, true);
            }
            return this.jmsCreateDestinationIdentifier;
        }
    }

    /**
     * Plain text property with no typed overload. write() therefore routes every value for it
     * through this method as a String.
     */
    public void setJmsCreateDestinationIdentifier(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_JMS_CREATE_DESTINATION_IDENTIFIER.decodeKeywords(text);
            refresh(PROP_JMS_CREATE_DESTINATION_IDENTIFIER, true);
            if (!equal(jmsCreateDestinationIdentifier.getText(false), text)) {
                resource().binding(PROP_JMS_CREATE_DESTINATION_IDENTIFIER).write(text);
                refresh(PROP_JMS_CREATE_DESTINATION_IDENTIFIER, false);
            }
        }
    }
	/**
	 * Lazily builds and returns the String wrapper for the JNDI name.
	 */
	public Value<String> getJndiName() {
        synchronized (root()) {
            if (this.jndiName == null) {
                refresh(PROP_JNDI_NAME, true);
            }
            return this.jndiName;
        }
    }

    /**
     * Text setter for the JNDI name. Trace: stored "jms/A", new "jms/B" → texts differ, "jms/B" is
     * written, and the non-forced refresh swaps in a new wrapper and notifies listeners.
     */
    public void setJndiName(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_JNDI_NAME.decodeKeywords(text);
            refresh(PROP_JNDI_NAME, true);
            if (!equal(jndiName.getText(false), text)) {
                resource().binding(PROP_JNDI_NAME).write(text);
                refresh(PROP_JNDI_NAME, false);
            }
        }
    }
	/**
	 * Lazily builds and returns the load balancing policy wrapper.
	 */
	public Value<LoadBalancingPolicy> getLoadBalancingPolicy() {
        synchronized (root()) {
            if (this.loadBalancingPolicy == null) {
                refresh(PROP_LOAD_BALANCING_POLICY, true);
            }
            return this.loadBalancingPolicy;
        }
    }

    /**
     * Text setter for the load balancing policy, following the same compare-then-write sequence as
     * the other text setters.
     */
    public void setLoadBalancingPolicy(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_LOAD_BALANCING_POLICY.decodeKeywords(text);
            refresh(PROP_LOAD_BALANCING_POLICY, true);
            if (!equal(loadBalancingPolicy.getText(false), text)) {
                resource().binding(PROP_LOAD_BALANCING_POLICY).write(text);
                refresh(PROP_LOAD_BALANCING_POLICY, false);
            }
        }
    }

    /**
     * Enum overload. The LoadBalancingPolicy constant is encoded by the property's serialization
     * service, and null clears the setting.
     */
    public void setLoadBalancingPolicy(LoadBalancingPolicy value) {
        setLoadBalancingPolicy(value != null ? service(PROP_LOAD_BALANCING_POLICY, ValueSerializationService.class).encode( value ) : null);
    }
	/**
	 * Lazily builds and returns the String wrapper for the local JNDI name.
	 */
	public Value<String> getLocalJndiName() {
        synchronized (root()) {
            if (this.localJndiName == null) {
                refresh(PROP_LOCAL_JNDI_NAME, true);
            }
            return this.localJndiName;
        }
    }

    /**
     * Text setter for the local JNDI name. An empty string removes the value rather than storing
     * blank text.
     */
    public void setLocalJndiName(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_LOCAL_JNDI_NAME.decodeKeywords(text);
            refresh(PROP_LOCAL_JNDI_NAME, true);
            if (!equal(localJndiName.getText(false), text)) {
                resource().binding(PROP_LOCAL_JNDI_NAME).write(text);
                refresh(PROP_LOCAL_JNDI_NAME, false);
            }
        }
    }
	/**
	 * Lazily builds and returns the Integer wrapper for the maximum message size.
	 */
	public Value<Integer> getMaximumMessageSize() {
        synchronized (root()) {
            if (this.maximumMessageSize == null) {
                refresh(PROP_MAXIMUM_MESSAGE_SIZE, true);
            }
            return this.maximumMessageSize;
        }
    }

    /**
     * Text setter for the maximum message size. The text is written as given after keyword
     * decoding, and any parsing into an Integer is left to the Value wrapper.
     */
    public void setMaximumMessageSize(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_MAXIMUM_MESSAGE_SIZE.decodeKeywords(text);
            refresh(PROP_MAXIMUM_MESSAGE_SIZE, true);
            if (!equal(maximumMessageSize.getText(false), text)) {
                resource().binding(PROP_MAXIMUM_MESSAGE_SIZE).write(text);
                refresh(PROP_MAXIMUM_MESSAGE_SIZE, false);
            }
        }
    }

    /**
     * Integer overload. The size is serialized to text first, so a value whose text equals the
     * stored text produces no write.
     */
    public void setMaximumMessageSize(Integer value) {
        setMaximumMessageSize(value != null ? service(PROP_MAXIMUM_MESSAGE_SIZE, ValueSerializationService.class).encode( value ) : null);
    }
	/**
	 * Lazily builds and returns the Boolean wrapper for the message-logging flag.
	 */
	public Value<Boolean> getMessageLoggingEnabled() {
        synchronized (root()) {
            if (this.messageLoggingEnabled == null) {
                refresh(PROP_MESSAGE_LOGGING_ENABLED, true);
            }
            return this.messageLoggingEnabled;
        }
    }

    /**
     * Text setter for the message-logging flag. Only a differing text triggers the write and the
     * follow-up refresh.
     */
    public void setMessageLoggingEnabled(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_MESSAGE_LOGGING_ENABLED.decodeKeywords(text);
            refresh(PROP_MESSAGE_LOGGING_ENABLED, true);
            if (!equal(messageLoggingEnabled.getText(false), text)) {
                resource().binding(PROP_MESSAGE_LOGGING_ENABLED).write(text);
                refresh(PROP_MESSAGE_LOGGING_ENABLED, false);
            }
        }
    }

    /**
     * Boolean overload of the message-logging setter. Null clears the flag.
     */
    public void setMessageLoggingEnabled(Boolean value) {
        setMessageLoggingEnabled(value != null ? service(PROP_MESSAGE_LOGGING_ENABLED, ValueSerializationService.class).encode( value ) : null);
    }
	/**
	 * Returns the live message logging format list, created on first access and refreshed in place
	 * afterwards.
	 */
	public ModelElementList<IMessageLoggingFormatPart> getMessageLoggingFormat() {
        synchronized (root()) {
            if (this.messageLoggingFormat == null) {
                refresh(PROP_MESSAGE_LOGGING_FORMAT, true);
            }
            return this.messageLoggingFormat;
        }
    }
	/**
	 * Lazily builds and returns the Integer wrapper for the messaging performance preference.
	 */
	public Value<Integer> getMessagingPerformancePreference() {
        synchronized (root()) {
            if (this.messagingPerformancePreference == null) {
                refresh(PROP_MESSAGING_PERFORMANCE_PREFERENCE, true);
            }
            return this.messagingPerformancePreference;
        }
    }

    /**
     * Text setter for the performance preference, following the same compare-then-write sequence.
     */
    public void setMessagingPerformancePreference(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_MESSAGING_PERFORMANCE_PREFERENCE.decodeKeywords(text);
            refresh(PROP_MESSAGING_PERFORMANCE_PREFERENCE, true);
            if (!equal(messagingPerformancePreference.getText(false), text)) {
                resource().binding(PROP_MESSAGING_PERFORMANCE_PREFERENCE).write(text);
                refresh(PROP_MESSAGING_PERFORMANCE_PREFERENCE, false);
            }
        }
    }

    /**
     * Integer overload. The number is encoded by the property's serialization service before the
     * text comparison.
     */
    public void setMessagingPerformancePreference(Integer value) {
        setMessagingPerformancePreference(value != null ? service(PROP_MESSAGING_PERFORMANCE_PREFERENCE, ValueSerializationService.class).encode( value ) : null);
    }
	/**
	 * Returns the multicast parameters element from its handle, creating the handle by a forced
	 * refresh on the first call.
	 */
	public IMulticastParams getMulticastParams() {
        synchronized (root()) {
			if (multicastParams == null) {
			    refresh(PROP_MULTICAST_PARAMS, true);
			}
			return multicastParams.element();
       }
    }
	/**
	 * Lazily builds and returns the String wrapper for the topic name.
	 */
	public Value<String> getName() {
        synchronized (root()) {
            if (this.name == null) {
                refresh(PROP_NAME, true);
            }
            return this.name;
        }
    }

    /**
     * Text setter for the name. Trace: stored "Topic1", new "" → text becomes null, differs from
     * "Topic1", null is written to the binding, and the refresh notifies listeners that the name
     * was cleared.
     */
    public void setName(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_NAME.decodeKeywords(text);
            refresh(PROP_NAME, true);
            if (!equal(name.getText(false), text)) {
                resource().binding(PROP_NAME).write(text);
                refresh(PROP_NAME, false);
            }
        }
    }
	/**
	 * Lazily builds and returns the String wrapper for the free-form notes text.
	 */
	public Value<String> getNotes() {
        synchronized (root()) {
            if (this.notes == null) {
                refresh(PROP_NOTES, true);
            }
            return this.notes;
        }
    }

    /**
     * Text setter for the notes. An unchanged text skips both the write and the listener
     * notification.
     */
    public void setNotes(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_NOTES.decodeKeywords(text);
            refresh(PROP_NOTES, true);
            if (!equal(notes.getText(false), text)) {
                resource().binding(PROP_NOTES).write(text);
                refresh(PROP_NOTES, false);
            }
        }
    }
	/**
	 * Lazily builds and returns the Boolean wrapper for the production-paused-at-startup flag.
	 */
	public Value<Boolean> getProductionPausedAtStartup() {
        synchronized (root()) {
            if (this.productionPausedAtStartup == null) {
                refresh(PROP_PRODUCTION_PAUSED_AT_STARTUP, true);
            }
            return this.productionPausedAtStartup;
        }
    }

    /**
     * Text setter for the production pause flag, following the same compare-then-write sequence.
     */
    public void setProductionPausedAtStartup(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_PRODUCTION_PAUSED_AT_STARTUP.decodeKeywords(text);
            refresh(PROP_PRODUCTION_PAUSED_AT_STARTUP, true);
            if (!equal(productionPausedAtStartup.getText(false), text)) {
                resource().binding(PROP_PRODUCTION_PAUSED_AT_STARTUP).write(text);
                refresh(PROP_PRODUCTION_PAUSED_AT_STARTUP, false);
            }
        }
    }

    /**
     * Boolean overload. Null clears the flag instead of writing false.
     */
    public void setProductionPausedAtStartup(Boolean value) {
        setProductionPausedAtStartup(value != null ? service(PROP_PRODUCTION_PAUSED_AT_STARTUP, ValueSerializationService.class).encode( value ) : null);
    }
	/**
	 * Lazily builds and returns the String wrapper for the quota setting.
	 */
	public Value<String> getQuota() {
        synchronized (root()) {
            if (this.quota == null) {
                refresh(PROP_QUOTA, true);
            }
            return this.quota;
        }
    }

    /**
     * Text setter for the quota. The value is stored as plain text, and there is no typed
     * overload.
     */
    public void setQuota(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_QUOTA.decodeKeywords(text);
            refresh(PROP_QUOTA, true);
            if (!equal(quota.getText(false), text)) {
                resource().binding(PROP_QUOTA).write(text);
                refresh(PROP_QUOTA, false);
            }
        }
    }
	/**
	 * Lazily builds and returns the SAF export policy wrapper.
	 */
	public Value<SafExportPolicy> getSafExportPolicy() {
        synchronized (root()) {
            if (this.safExportPolicy == null) {
                refresh(PROP_SAF_EXPORT_POLICY, true);
            }
            return this.safExportPolicy;
        }
    }

    /**
     * Text setter for the SAF export policy, following the same compare-then-write sequence.
     */
    public void setSafExportPolicy(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_SAF_EXPORT_POLICY.decodeKeywords(text);
            refresh(PROP_SAF_EXPORT_POLICY, true);
            if (!equal(safExportPolicy.getText(false), text)) {
                resource().binding(PROP_SAF_EXPORT_POLICY).write(text);
                refresh(PROP_SAF_EXPORT_POLICY, false);
            }
        }
    }

    /**
     * Enum overload. The SafExportPolicy constant is encoded to text by the property's
     * serialization service.
     */
    public void setSafExportPolicy(SafExportPolicy value) {
        setSafExportPolicy(value != null ? service(PROP_SAF_EXPORT_POLICY, ValueSerializationService.class).encode( value ) : null);
    }
	/**
	 * Lazily builds and returns the String wrapper for the sub-deployment name.
	 */
	public Value<String> getSubDeploymentName() {
        synchronized (root()) {
            if (this.subDeploymentName == null) {
                refresh(PROP_SUB_DEPLOYMENT_NAME, true);
            }
            return this.subDeploymentName;
        }
    }

    /**
     * Text setter for the sub-deployment name. An empty string clears it.
     */
    public void setSubDeploymentName(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_SUB_DEPLOYMENT_NAME.decodeKeywords(text);
            refresh(PROP_SUB_DEPLOYMENT_NAME, true);
            if (!equal(subDeploymentName.getText(false), text)) {
                resource().binding(PROP_SUB_DEPLOYMENT_NAME).write(text);
                refresh(PROP_SUB_DEPLOYMENT_NAME, false);
            }
        }
    }
	/**
	 * Lazily builds and returns the targeting policy wrapper.
	 */
	public Value<TargetingPolicy> getTargetingPolicy() {
        synchronized (root()) {
            if (this.targetingPolicy == null) {
                refresh(PROP_TARGETING_POLICY, true);
            }
            return this.targetingPolicy;
        }
    }

    /**
     * Text setter for the targeting policy. The comparison happens after keyword decoding and a
     * forced refresh of the cached wrapper.
     */
    public void setTargetingPolicy(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_TARGETING_POLICY.decodeKeywords(text);
            refresh(PROP_TARGETING_POLICY, true);
            if (!equal(targetingPolicy.getText(false), text)) {
                resource().binding(PROP_TARGETING_POLICY).write(text);
                refresh(PROP_TARGETING_POLICY, false);
            }
        }
    }

    /**
     * Enum overload. Null clears the targeting policy, and any other value is serialized to text
     * first.
     */
    public void setTargetingPolicy(TargetingPolicy value) {
        setTargetingPolicy(value != null ? service(PROP_TARGETING_POLICY, ValueSerializationService.class).encode( value ) : null);
    }
	/**
	 * Lazily builds and returns the template reference. It is a ReferenceValue, so it holds the
	 * reference text the same way a plain Value holds its text.
	 */
	public ReferenceValue<IDestinationTemplate> getTemplate() {
        synchronized (root()) {
            if (this.template == null) {
                refresh(PROP_TEMPLATE, true);
            }
            return this.template;
        }
    }

    /**
     * Text setter for the template reference. Only the reference text is stored, and there is no
     * overload that takes an IDestinationTemplate object.
     */
    public void setTemplate(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_TEMPLATE.decodeKeywords(text);
            refresh(PROP_TEMPLATE, true);
            if (!equal(template.getText(false), text)) {
                resource().binding(PROP_TEMPLATE).write(text);
                refresh(PROP_TEMPLATE, false);
            }
        }
    }
	/**
	 * Lazily builds and returns the Long wrapper for the high byte threshold.
	 */
	public Value<Long> getThresholdBytesHigh() {
        synchronized (root()) {
            if (this.thresholdBytesHigh == null) {
                refresh(PROP_THRESHOLD_BYTES_HIGH, true);
            }
            return this.thresholdBytesHigh;
        }
    }

    /**
     * Text setter for the high byte threshold. The texts are compared as strings, so the numeric
     * relation to the low threshold is not checked here.
     */
    public void setThresholdBytesHigh(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_THRESHOLD_BYTES_HIGH.decodeKeywords(text);
            refresh(PROP_THRESHOLD_BYTES_HIGH, true);
            if (!equal(thresholdBytesHigh.getText(false), text)) {
                resource().binding(PROP_THRESHOLD_BYTES_HIGH).write(text);
                refresh(PROP_THRESHOLD_BYTES_HIGH, false);
            }
        }
    }

    /**
     * Long overload. For example, setThresholdBytesHigh(null) skips encoding, passes null, and
     * clears a stored threshold if one was present.
     */
    public void setThresholdBytesHigh(Long value) {
        setThresholdBytesHigh(value != null ? service(PROP_THRESHOLD_BYTES_HIGH, ValueSerializationService.class).encode( value ) : null);
    }
	/**
	 * Lazily builds and returns the Long wrapper for the low byte threshold.
	 */
	public Value<Long> getThresholdBytesLow() {
        synchronized (root()) {
            if (this.thresholdBytesLow == null) {
                refresh(PROP_THRESHOLD_BYTES_LOW, true);
            }
            return this.thresholdBytesLow;
        }
    }

    /**
     * Text setter for the low byte threshold, following the same compare-then-write sequence.
     */
    public void setThresholdBytesLow(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_THRESHOLD_BYTES_LOW.decodeKeywords(text);
            refresh(PROP_THRESHOLD_BYTES_LOW, true);
            if (!equal(thresholdBytesLow.getText(false), text)) {
                resource().binding(PROP_THRESHOLD_BYTES_LOW).write(text);
                refresh(PROP_THRESHOLD_BYTES_LOW, false);
            }
        }
    }

    /**
     * Long overload. The value is serialized by the property's service before the text comparison.
     */
    public void setThresholdBytesLow(Long value) {
        setThresholdBytesLow(value != null ? service(PROP_THRESHOLD_BYTES_LOW, ValueSerializationService.class).encode( value ) : null);
    }
	/**
	 * Lazily builds and returns the Long wrapper for the high message-count threshold.
	 */
	public Value<Long> getThresholdMessagesHigh() {
        synchronized (root()) {
            if (this.thresholdMessagesHigh == null) {
                refresh(PROP_THRESHOLD_MESSAGES_HIGH, true);
            }
            return this.thresholdMessagesHigh;
        }
    }

    /**
     * Text setter for the high message threshold. A value identical to the stored text is a no-op.
     */
    public void setThresholdMessagesHigh(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_THRESHOLD_MESSAGES_HIGH.decodeKeywords(text);
            refresh(PROP_THRESHOLD_MESSAGES_HIGH, true);
            if (!equal(thresholdMessagesHigh.getText(false), text)) {
                resource().binding(PROP_THRESHOLD_MESSAGES_HIGH).write(text);
                refresh(PROP_THRESHOLD_MESSAGES_HIGH, false);
            }
        }
    }

    /**
     * Long overload of the high message threshold setter. Null clears it.
     */
    public void setThresholdMessagesHigh(Long value) {
        setThresholdMessagesHigh(value != null ? service(PROP_THRESHOLD_MESSAGES_HIGH, ValueSerializationService.class).encode( value ) : null);
    }
	/**
	 * Lazily builds and returns the Long wrapper for the low message-count threshold.
	 */
	public Value<Long> getThresholdMessagesLow() {
        synchronized (root()) {
            if (this.thresholdMessagesLow == null) {
                refresh(PROP_THRESHOLD_MESSAGES_LOW, true);
            }
            return this.thresholdMessagesLow;
        }
    }

    /**
     * Text setter for the low message threshold, following the same compare-then-write sequence.
     */
    public void setThresholdMessagesLow(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_THRESHOLD_MESSAGES_LOW.decodeKeywords(text);
            refresh(PROP_THRESHOLD_MESSAGES_LOW, true);
            if (!equal(thresholdMessagesLow.getText(false), text)) {
                resource().binding(PROP_THRESHOLD_MESSAGES_LOW).write(text);
                refresh(PROP_THRESHOLD_MESSAGES_LOW, false);
            }
        }
    }

    /**
     * Long overload. The value is encoded to text and then compared before anything is written.
     */
    public void setThresholdMessagesLow(Long value) {
        setThresholdMessagesLow(value != null ? service(PROP_THRESHOLD_MESSAGES_LOW, ValueSerializationService.class).encode( value ) : null);
    }
	/**
	 * Lazily builds and returns the unit-of-order routing wrapper.
	 */
	public Value<UnitOfOrderRouting> getUnitOfOrderRouting() {
        synchronized (root()) {
            if (this.unitOfOrderRouting == null) {
                refresh(PROP_UNIT_OF_ORDER_ROUTING, true);
            }
            return this.unitOfOrderRouting;
        }
    }

    /**
     * Text setter for unit-of-order routing, following the same compare-then-write sequence.
     */
    public void setUnitOfOrderRouting(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_UNIT_OF_ORDER_ROUTING.decodeKeywords(text);
            refresh(PROP_UNIT_OF_ORDER_ROUTING, true);
            if (!equal(unitOfOrderRouting.getText(false), text)) {
                resource().binding(PROP_UNIT_OF_ORDER_ROUTING).write(text);
                refresh(PROP_UNIT_OF_ORDER_ROUTING, false);
            }
        }
    }

    /**
     * Enum overload. The UnitOfOrderRouting constant is encoded by the property's serialization
     * service.
     */
    public void setUnitOfOrderRouting(UnitOfOrderRouting value) {
        setUnitOfOrderRouting(value != null ? service(PROP_UNIT_OF_ORDER_ROUTING, ValueSerializationService.class).encode( value ) : null);
    }
	/**
	 * Lazily builds and returns the wrapper for the unit-of-work handling policy, typed as
	 * HandlingPolicy.
	 */
	public Value<HandlingPolicy> getUnitOfWorkHandlingPolicy() {
        synchronized (root()) {
            if (this.unitOfWorkHandlingPolicy == null) {
                refresh(PROP_UNIT_OF_WORK_HANDLING_POLICY, true);
            }
            return this.unitOfWorkHandlingPolicy;
        }
    }

    /**
     * Text setter for the unit-of-work handling policy. Only a differing text is written.
     */
    public void setUnitOfWorkHandlingPolicy(String text) {
        synchronized (root()) {
            if (text != null && text.equals("")) text = null;
            text = PROP_UNIT_OF_WORK_HANDLING_POLICY.decodeKeywords(text);
            refresh(PROP_UNIT_OF_WORK_HANDLING_POLICY, true);
            if (!equal(unitOfWorkHandlingPolicy.getText(false), text)) {
                resource().binding(PROP_UNIT_OF_WORK_HANDLING_POLICY).write(text);
                refresh(PROP_UNIT_OF_WORK_HANDLING_POLICY, false);
            }
        }
    }

    /**
     * Enum overload taking a HandlingPolicy constant. Null clears the setting.
     */
    public void setUnitOfWorkHandlingPolicy(HandlingPolicy value) {
        setUnitOfWorkHandlingPolicy(value != null ? service(PROP_UNIT_OF_WORK_HANDLING_POLICY, ValueSerializationService.class).encode( value ) : null);
    }
    
    /**
     * Answers the enabled state for the three handle-backed properties from their handles,
     * creating a handle first when it has not been built yet. Every other property is answered by
     * the base class.
     */
    @Override
    public boolean isPropertyEnabled(ModelProperty property) {
        if (property == PROP_DELIVERY_FAILURE_PARAMS) {
            // Without this forced creation the call on the next line would hit a null handle when
            // the enabled state is asked for before the element was ever read.
            if (deliveryFailureParams == null) {
                refresh(PROP_DELIVERY_FAILURE_PARAMS, true);
            }
            return deliveryFailureParams.enabled();
        }
        else if (property == PROP_DELIVERY_PARAMS_OVERRIDES) {
            // Same lazy creation for the delivery params overrides handle before its enabled state
            // is read.
            if (deliveryParamsOverrides == null) {
                refresh(PROP_DELIVERY_PARAMS_OVERRIDES, true);
            }
            return deliveryParamsOverrides.enabled();
        }
        else if (property == PROP_MULTICAST_PARAMS) {
            // Same lazy creation for the multicast params handle.
            if (multicastParams == null) {
                refresh(PROP_MULTICAST_PARAMS, true);
            }
            return multicastParams.enabled();
        }
        // Scalar and list properties, and any property not matched above, take their enabled state
        // from the base class.
        return super.isPropertyEnabled(property);
    }

    /**
     * Rebuilds the cached object for one property from its binding. A scalar wrapper is replaced
     * only if the newly read one is not equal to the old one, a handle or list refreshes itself in
     * place, and listeners are notified on an actual change or an enabled-state change. With force
     * false, properties that were never loaded stay unloaded.
     */
    protected void refreshProperty(ModelProperty property, boolean force) {
        synchronized (root()) {
            // Comparisons below are by identity with the PROP_ constants, so the property is
            // refined against this element first. A property that refines to some other object
            // matches no branch and nothing is refreshed.
            property = property.refine(this);

            // Scalar branch; each Value and ReferenceValue branch below repeats this read, build,
            // compare and notify sequence with its own field.
            if (property == PROP_ATTACH_SENDER_CREDENTIALS_POLICY) {
                // Without force, a property that was never read stays null, so no wrapper is built
                // for a property no caller has used.
                if (this.attachSenderCredentialsPolicy != null || force) {
                    // Keeps the previous wrapper to decide below whether to restore it and whether
                    // to notify.
                    Value<AttachSenderCredentialsPolicy> oldValue = attachSenderCredentialsPolicy;
                    
                    // Reads the raw text from the resource binding. The keyword encoding on the
                    // next line is the inverse of the decodeKeywords step in the setter.
                    String val = resource().binding(PROP_ATTACH_SENDER_CREDENTIALS_POLICY).read();
                    // A fresh wrapper is built on every refresh and compared with the old one
                    // afterwards, instead of updating the old wrapper in place.
                    attachSenderCredentialsPolicy = new Value<AttachSenderCredentialsPolicy>(this, PROP_ATTACH_SENDER_CREDENTIALS_POLICY, PROP_ATTACH_SENDER_CREDENTIALS_POLICY.encodeKeywords(val));
                    // init() is called before the wrapper is compared or handed out, since the
                    // constructor alone does not finish setting it up.
                    attachSenderCredentialsPolicy.init();

                    // The enabled state is recomputed on every refresh, even when the text is
                    // unchanged, so a change to the enabling condition still reaches listeners.
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ATTACH_SENDER_CREDENTIALS_POLICY);
                    // There is no notification on first load: oldValue is null when the getter
                    // forces the initial build, so reading a property for the first time never
                    // fires listeners.
                    if (oldValue != null) {
                        // An equal new wrapper is discarded in favour of the old instance, so code
                        // holding the previous Value keeps a current object and the identity test
                        // below sees no change.
                        if (attachSenderCredentialsPolicy.equals(oldValue)) {
                            attachSenderCredentialsPolicy = oldValue;
                        }
                        // Trace: old text "A", bound text "B" → new wrapper kept, listeners fire.
                        // Old "A", bound "A", enabled state flipped → old instance kept, listeners
                        // still fire. Neither case → silent.
                        if (attachSenderCredentialsPolicy != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_ATTACH_SENDER_CREDENTIALS_POLICY);
                        }
                    }
                }
            }
            else if (property == PROP_CONSUMPTION_PAUSED_AT_STARTUP) {
                // Consumption pause flag: the same lazy rebuild, with the old instance restored
                // when the new one is equal.
                if (this.consumptionPausedAtStartup != null || force) {
                    Value<Boolean> oldValue = consumptionPausedAtStartup;
                    
                    String val = resource().binding(PROP_CONSUMPTION_PAUSED_AT_STARTUP).read();
                    consumptionPausedAtStartup = new Value<Boolean>(this, PROP_CONSUMPTION_PAUSED_AT_STARTUP, PROP_CONSUMPTION_PAUSED_AT_STARTUP.encodeKeywords(val));
                    consumptionPausedAtStartup.init();

                    // Enabled-state check for the consumption flag, done before comparing so that
                    // either kind of change can trigger the notification.
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_CONSUMPTION_PAUSED_AT_STARTUP);
                    if (oldValue != null) {
                        if (consumptionPausedAtStartup.equals(oldValue)) {
                            consumptionPausedAtStartup = oldValue;
                        }
                        if (consumptionPausedAtStartup != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_CONSUMPTION_PAUSED_AT_STARTUP);
                        }
                    }
                }
            }
            else if (property == PROP_DEFAULT_UNIT_OF_ORDER) {
                // Default unit-of-order flag, refreshed by the same scalar sequence.
                if (this.defaultUnitOfOrder != null || force) {
                    Value<Boolean> oldValue = defaultUnitOfOrder;
                    
                    String val = resource().binding(PROP_DEFAULT_UNIT_OF_ORDER).read();
                    defaultUnitOfOrder = new Value<Boolean>(this, PROP_DEFAULT_UNIT_OF_ORDER, PROP_DEFAULT_UNIT_OF_ORDER.encodeKeywords(val));
                    defaultUnitOfOrder.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DEFAULT_UNIT_OF_ORDER);
                    if (oldValue != null) {
                        if (defaultUnitOfOrder.equals(oldValue)) {
                            defaultUnitOfOrder = oldValue;
                        }
                        // Fires only for a real replacement or an enabled-state flip, and only
                        // when a wrapper existed before this refresh.
                        if (defaultUnitOfOrder != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_DEFAULT_UNIT_OF_ORDER);
                        }
                    }
                }
            }
            else if (property == PROP_DELIVERY_FAILURE_PARAMS) {
                // Handle branch: the handle is created only under force, and an existing handle
                // refreshes itself. This branch fires no listeners itself, leaving notification to
                // the handle.
                if (deliveryFailureParams == null) {
                    if (force) {
                        deliveryFailureParams = new ModelElementHandle<IDeliveryFailureParamsUniformDestination>( this, PROP_DELIVERY_FAILURE_PARAMS );
                        // init() runs right after construction, before any getter can reach the
                        // handle through element() or enabled().
                        deliveryFailureParams.init();
                    }
                }
                else {
                    // Refreshes the existing handle in place, so the field never changes identity
                    // after the handle is created.
                    deliveryFailureParams.refresh();
                }
            }
            else if (property == PROP_DELIVERY_PARAMS_OVERRIDES) {
                // Delivery params overrides handle, created under force and otherwise refreshed in
                // place, like the handle above.
                if (deliveryParamsOverrides == null) {
                    if (force) {
                        deliveryParamsOverrides = new ModelElementHandle<IDeliveryParamsOverrides>( this, PROP_DELIVERY_PARAMS_OVERRIDES );
                        deliveryParamsOverrides.init();
                    }
                }
                else {
                    deliveryParamsOverrides.refresh();
                }
            }
            else if (property == PROP_DESTINATION_KEYS) {
                // List branch: on the first forced refresh the list is created and bound.
                // Afterwards it is refreshed in place and never replaced.
                if (this.destinationKeys == null) {
                    if (force) {
                        destinationKeys = new ModelElementList<IDestinationKeyReference>( this, PROP_DESTINATION_KEYS );
                        // The list reads and writes its entries through this ListBindingImpl from
                        // the resource, obtained once at creation.
                        ListBindingImpl binding = resource().binding(PROP_DESTINATION_KEYS);
                        // Binds the list before the enabled state is computed, so the state check
                        // sees a fully set-up list.
                        destinationKeys.init( binding );
                        // The status-change result is ignored on creation, matching the scalar
                        // branches, which stay silent on first load.
                        refreshPropertyEnabledStatus(PROP_DESTINATION_KEYS);
                    }
                }
                else {
                    // The enabled state is recomputed before the list refresh so both outcomes are
                    // known before deciding on a notification.
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DESTINATION_KEYS);
                    // refresh() reports whether the list itself already notified listeners about
                    // changed entries.
                    boolean notified = destinationKeys.refresh();
                    // Prevents a double notification: listeners are fired here only when the
                    // enabled state changed and the list did not already notify.
                    if (!notified && propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_DESTINATION_KEYS);
                    }
                }
            }
            else if (property == PROP_FORWARDING_POLICY) {
                // Forwarding policy, refreshed by the same scalar read, compare and notify
                // sequence.
                if (this.forwardingPolicy != null || force) {
                    Value<ForwardingPolicy> oldValue = forwardingPolicy;
                    
                    String val = resource().binding(PROP_FORWARDING_POLICY).read();
                    forwardingPolicy = new Value<ForwardingPolicy>(this, PROP_FORWARDING_POLICY, PROP_FORWARDING_POLICY.encodeKeywords(val));
                    forwardingPolicy.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_FORWARDING_POLICY);
                    if (oldValue != null) {
                        if (forwardingPolicy.equals(oldValue)) {
                            forwardingPolicy = oldValue;
                        }
                        if (forwardingPolicy != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_FORWARDING_POLICY);
                        }
                    }
                }
            }
            else if (property == PROP_INCOMPLETE_WORK_EXPIRATION_TIME) {
                // Incomplete work expiration time: its Integer wrapper is rebuilt from the text,
                // with the same equal-instance restore.
                if (this.incompleteWorkExpirationTime != null || force) {
                    Value<Integer> oldValue = incompleteWorkExpirationTime;
                    
                    String val = resource().binding(PROP_INCOMPLETE_WORK_EXPIRATION_TIME).read();
                    incompleteWorkExpirationTime = new Value<Integer>(this, PROP_INCOMPLETE_WORK_EXPIRATION_TIME, PROP_INCOMPLETE_WORK_EXPIRATION_TIME.encodeKeywords(val));
                    incompleteWorkExpirationTime.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_INCOMPLETE_WORK_EXPIRATION_TIME);
                    if (oldValue != null) {
                        if (incompleteWorkExpirationTime.equals(oldValue)) {
                            incompleteWorkExpirationTime = oldValue;
                        }
                        if (incompleteWorkExpirationTime != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_INCOMPLETE_WORK_EXPIRATION_TIME);
                        }
                    }
                }
            }
            else if (property == PROP_INSERTION_PAUSED_AT_STARTUP) {
                // Insertion pause flag, rebuilt only if it was loaded before or the refresh is
                // forced.
                if (this.insertionPausedAtStartup != null || force) {
                    Value<Boolean> oldValue = insertionPausedAtStartup;
                    
                    String val = resource().binding(PROP_INSERTION_PAUSED_AT_STARTUP).read();
                    insertionPausedAtStartup = new Value<Boolean>(this, PROP_INSERTION_PAUSED_AT_STARTUP, PROP_INSERTION_PAUSED_AT_STARTUP.encodeKeywords(val));
                    insertionPausedAtStartup.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_INSERTION_PAUSED_AT_STARTUP);
                    if (oldValue != null) {
                        if (insertionPausedAtStartup.equals(oldValue)) {
                            insertionPausedAtStartup = oldValue;
                        }
                        if (insertionPausedAtStartup != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_INSERTION_PAUSED_AT_STARTUP);
                        }
                    }
                }
            }
            else if (property == PROP_JMS_CREATE_DESTINATION_IDENTIFIER) {
                // JMS create-destination identifier, refreshed by the same scalar sequence over a
                // String wrapper.
                if (this.jmsCreateDestinationIdentifier != null || force) {
                    Value<String> oldValue = jmsCreateDestinationIdentifier;
                    
                    String val = resource().binding(PROP_JMS_CREATE_DESTINATION_IDENTIFIER).read();
                    jmsCreateDestinationIdentifier = new Value<String>(this, PROP_JMS_CREATE_DESTINATION_IDENTIFIER, PROP_JMS_CREATE_DESTINATION_IDENTIFIER.encodeKeywords(val));
                    jmsCreateDestinationIdentifier.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_JMS_CREATE_DESTINATION_IDENTIFIER);
                    if (oldValue != null) {
                        if (jmsCreateDestinationIdentifier.equals(oldValue)) {
                            jmsCreateDestinationIdentifier = oldValue;
                        }
                        if (jmsCreateDestinationIdentifier != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_JMS_CREATE_DESTINATION_IDENTIFIER);
                        }
                    }
                }
            }
            else if (property == PROP_JNDI_NAME) {
                // JNDI name: after setJndiName writes, the non-forced refresh lands here and
                // replaces the wrapper because the text changed.
                if (this.jndiName != null || force) {
                    Value<String> oldValue = jndiName;
                    
                    String val = resource().binding(PROP_JNDI_NAME).read();
                    jndiName = new Value<String>(this, PROP_JNDI_NAME, PROP_JNDI_NAME.encodeKeywords(val));
                    jndiName.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_JNDI_NAME);
                    if (oldValue != null) {
                        if (jndiName.equals(oldValue)) {
                            jndiName = oldValue;
                        }
                        if (jndiName != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_JNDI_NAME);
                        }
                    }
                }
            }
            else if (property == PROP_LOAD_BALANCING_POLICY) {
                // Load balancing policy, refreshed by the same scalar sequence.
                if (this.loadBalancingPolicy != null || force) {
                    Value<LoadBalancingPolicy> oldValue = loadBalancingPolicy;
                    
                    String val = resource().binding(PROP_LOAD_BALANCING_POLICY).read();
                    loadBalancingPolicy = new Value<LoadBalancingPolicy>(this, PROP_LOAD_BALANCING_POLICY, PROP_LOAD_BALANCING_POLICY.encodeKeywords(val));
                    loadBalancingPolicy.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_LOAD_BALANCING_POLICY);
                    if (oldValue != null) {
                        if (loadBalancingPolicy.equals(oldValue)) {
                            loadBalancingPolicy = oldValue;
                        }
                        if (loadBalancingPolicy != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_LOAD_BALANCING_POLICY);
                        }
                    }
                }
            }
            else if (property == PROP_LOCAL_JNDI_NAME) {
                // Local JNDI name, refreshed by the same scalar sequence.
                if (this.localJndiName != null || force) {
                    Value<String> oldValue = localJndiName;
                    
                    String val = resource().binding(PROP_LOCAL_JNDI_NAME).read();
                    localJndiName = new Value<String>(this, PROP_LOCAL_JNDI_NAME, PROP_LOCAL_JNDI_NAME.encodeKeywords(val));
                    localJndiName.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_LOCAL_JNDI_NAME);
                    if (oldValue != null) {
                        if (localJndiName.equals(oldValue)) {
                            localJndiName = oldValue;
                        }
                        if (localJndiName != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_LOCAL_JNDI_NAME);
                        }
                    }
                }
            }
            else if (property == PROP_MAXIMUM_MESSAGE_SIZE) {
                // Maximum message size: its Integer wrapper is rebuilt from the bound text on
                // every qualifying refresh.
                if (this.maximumMessageSize != null || force) {
                    Value<Integer> oldValue = maximumMessageSize;
                    
                    String val = resource().binding(PROP_MAXIMUM_MESSAGE_SIZE).read();
                    maximumMessageSize = new Value<Integer>(this, PROP_MAXIMUM_MESSAGE_SIZE, PROP_MAXIMUM_MESSAGE_SIZE.encodeKeywords(val));
                    maximumMessageSize.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_MAXIMUM_MESSAGE_SIZE);
                    if (oldValue != null) {
                        if (maximumMessageSize.equals(oldValue)) {
                            maximumMessageSize = oldValue;
                        }
                        if (maximumMessageSize != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_MAXIMUM_MESSAGE_SIZE);
                        }
                    }
                }
            }
            else if (property == PROP_MESSAGE_LOGGING_ENABLED) {
                // Message-logging flag, refreshed by the same scalar sequence.
                if (this.messageLoggingEnabled != null || force) {
                    Value<Boolean> oldValue = messageLoggingEnabled;
                    
                    String val = resource().binding(PROP_MESSAGE_LOGGING_ENABLED).read();
                    messageLoggingEnabled = new Value<Boolean>(this, PROP_MESSAGE_LOGGING_ENABLED, PROP_MESSAGE_LOGGING_ENABLED.encodeKeywords(val));
                    messageLoggingEnabled.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_MESSAGE_LOGGING_ENABLED);
                    if (oldValue != null) {
                        if (messageLoggingEnabled.equals(oldValue)) {
                            messageLoggingEnabled = oldValue;
                        }
                        if (messageLoggingEnabled != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_MESSAGE_LOGGING_ENABLED);
                        }
                    }
                }
            }
            else if (property == PROP_MESSAGE_LOGGING_FORMAT) {
                // Second list branch, identical in structure to destination keys: created and
                // bound under force, then refreshed in place.
                if (this.messageLoggingFormat == null) {
                    if (force) {
                        messageLoggingFormat = new ModelElementList<IMessageLoggingFormatPart>( this, PROP_MESSAGE_LOGGING_FORMAT );
                        ListBindingImpl binding = resource().binding(PROP_MESSAGE_LOGGING_FORMAT);
                        messageLoggingFormat.init( binding );
                        refreshPropertyEnabledStatus(PROP_MESSAGE_LOGGING_FORMAT);
                    }
                }
                else {
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_MESSAGE_LOGGING_FORMAT);
                    // As with destination keys, the list's own refresh result decides whether a
                    // separate notification is still needed.
                    boolean notified = messageLoggingFormat.refresh();
                    if (!notified && propertyEnabledStatusChanged) {
                        notifyPropertyChangeListeners(PROP_MESSAGE_LOGGING_FORMAT);
                    }
                }
            }
            else if (property == PROP_MESSAGING_PERFORMANCE_PREFERENCE) {
                // Messaging performance preference, refreshed by the same scalar sequence.
                if (this.messagingPerformancePreference != null || force) {
                    Value<Integer> oldValue = messagingPerformancePreference;
                    
                    String val = resource().binding(PROP_MESSAGING_PERFORMANCE_PREFERENCE).read();
                    messagingPerformancePreference = new Value<Integer>(this, PROP_MESSAGING_PERFORMANCE_PREFERENCE, PROP_MESSAGING_PERFORMANCE_PREFERENCE.encodeKeywords(val));
                    messagingPerformancePreference.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_MESSAGING_PERFORMANCE_PREFERENCE);
                    if (oldValue != null) {
                        if (messagingPerformancePreference.equals(oldValue)) {
                            messagingPerformancePreference = oldValue;
                        }
                        if (messagingPerformancePreference != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_MESSAGING_PERFORMANCE_PREFERENCE);
                        }
                    }
                }
            }
            else if (property == PROP_MULTICAST_PARAMS) {
                // Multicast params handle: created under force, otherwise refreshed in place with
                // no notification from this branch.
                if (multicastParams == null) {
                    if (force) {
                        multicastParams = new ModelElementHandle<IMulticastParams>( this, PROP_MULTICAST_PARAMS );
                        multicastParams.init();
                    }
                }
                else {
                    multicastParams.refresh();
                }
            }
            else if (property == PROP_NAME) {
                // Topic name, refreshed by the same scalar sequence. Trace: old "Topic1", bound
                // null after clearing → wrappers differ, so the new one is kept and listeners
                // fire.
                if (this.name != null || force) {
                    Value<String> oldValue = name;
                    
                    String val = resource().binding(PROP_NAME).read();
                    name = new Value<String>(this, PROP_NAME, PROP_NAME.encodeKeywords(val));
                    name.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_NAME);
                    if (oldValue != null) {
                        if (name.equals(oldValue)) {
                            name = oldValue;
                        }
                        if (name != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_NAME);
                        }
                    }
                }
            }
            else if (property == PROP_NOTES) {
                // Notes, refreshed by the same scalar sequence.
                if (this.notes != null || force) {
                    Value<String> oldValue = notes;
                    
                    String val = resource().binding(PROP_NOTES).read();
                    notes = new Value<String>(this, PROP_NOTES, PROP_NOTES.encodeKeywords(val));
                    notes.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_NOTES);
                    if (oldValue != null) {
                        if (notes.equals(oldValue)) {
                            notes = oldValue;
                        }
                        if (notes != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_NOTES);
                        }
                    }
                }
            }
            else if (property == PROP_PRODUCTION_PAUSED_AT_STARTUP) {
                // Production pause flag, refreshed by the same scalar sequence.
                if (this.productionPausedAtStartup != null || force) {
                    Value<Boolean> oldValue = productionPausedAtStartup;
                    
                    String val = resource().binding(PROP_PRODUCTION_PAUSED_AT_STARTUP).read();
                    productionPausedAtStartup = new Value<Boolean>(this, PROP_PRODUCTION_PAUSED_AT_STARTUP, PROP_PRODUCTION_PAUSED_AT_STARTUP.encodeKeywords(val));
                    productionPausedAtStartup.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PRODUCTION_PAUSED_AT_STARTUP);
                    if (oldValue != null) {
                        if (productionPausedAtStartup.equals(oldValue)) {
                            productionPausedAtStartup = oldValue;
                        }
                        if (productionPausedAtStartup != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_PRODUCTION_PAUSED_AT_STARTUP);
                        }
                    }
                }
            }
            else if (property == PROP_QUOTA) {
                // Quota text, refreshed by the same scalar sequence.
                if (this.quota != null || force) {
                    Value<String> oldValue = quota;
                    
                    String val = resource().binding(PROP_QUOTA).read();
                    quota = new Value<String>(this, PROP_QUOTA, PROP_QUOTA.encodeKeywords(val));
                    quota.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_QUOTA);
                    if (oldValue != null) {
                        if (quota.equals(oldValue)) {
                            quota = oldValue;
                        }
                        if (quota != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_QUOTA);
                        }
                    }
                }
            }
            else if (property == PROP_SAF_EXPORT_POLICY) {
                // SAF export policy, refreshed by the same scalar sequence.
                if (this.safExportPolicy != null || force) {
                    Value<SafExportPolicy> oldValue = safExportPolicy;
                    
                    String val = resource().binding(PROP_SAF_EXPORT_POLICY).read();
                    safExportPolicy = new Value<SafExportPolicy>(this, PROP_SAF_EXPORT_POLICY, PROP_SAF_EXPORT_POLICY.encodeKeywords(val));
                    safExportPolicy.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_SAF_EXPORT_POLICY);
                    if (oldValue != null) {
                        if (safExportPolicy.equals(oldValue)) {
                            safExportPolicy = oldValue;
                        }
                        if (safExportPolicy != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_SAF_EXPORT_POLICY);
                        }
                    }
                }
            }
            else if (property == PROP_SUB_DEPLOYMENT_NAME) {
                // Sub-deployment name, refreshed by the same scalar sequence.
                if (this.subDeploymentName != null || force) {
                    Value<String> oldValue = subDeploymentName;
                    
                    String val = resource().binding(PROP_SUB_DEPLOYMENT_NAME).read();
                    subDeploymentName = new Value<String>(this, PROP_SUB_DEPLOYMENT_NAME, PROP_SUB_DEPLOYMENT_NAME.encodeKeywords(val));
                    subDeploymentName.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_SUB_DEPLOYMENT_NAME);
                    if (oldValue != null) {
                        if (subDeploymentName.equals(oldValue)) {
                            subDeploymentName = oldValue;
                        }
                        if (subDeploymentName != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_SUB_DEPLOYMENT_NAME);
                        }
                    }
                }
            }
            else if (property == PROP_TARGETING_POLICY) {
                // Targeting policy, refreshed by the same scalar sequence.
                if (this.targetingPolicy != null || force) {
                    Value<TargetingPolicy> oldValue = targetingPolicy;
                    
                    String val = resource().binding(PROP_TARGETING_POLICY).read();
                    targetingPolicy = new Value<TargetingPolicy>(this, PROP_TARGETING_POLICY, PROP_TARGETING_POLICY.encodeKeywords(val));
                    targetingPolicy.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_TARGETING_POLICY);
                    if (oldValue != null) {
                        if (targetingPolicy.equals(oldValue)) {
                            targetingPolicy = oldValue;
                        }
                        if (targetingPolicy != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_TARGETING_POLICY);
                        }
                    }
                }
            }
            else if (property == PROP_TEMPLATE) {
                // Template reference: same sequence, except that the rebuilt object is a
                // ReferenceValue over the reference text.
                if (this.template != null || force) {
                    ReferenceValue<IDestinationTemplate> oldValue = template;
                    
                    String val = resource().binding(PROP_TEMPLATE).read();
                    template = new ReferenceValue<IDestinationTemplate>(this, PROP_TEMPLATE, PROP_TEMPLATE.encodeKeywords(val));
                    template.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_TEMPLATE);
                    if (oldValue != null) {
                        if (template.equals(oldValue)) {
                            template = oldValue;
                        }
                        if (template != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_TEMPLATE);
                        }
                    }
                }
            }
            else if (property == PROP_THRESHOLD_BYTES_HIGH) {
                // High byte threshold, rebuilt as a Long wrapper from the bound text.
                if (this.thresholdBytesHigh != null || force) {
                    Value<Long> oldValue = thresholdBytesHigh;
                    
                    String val = resource().binding(PROP_THRESHOLD_BYTES_HIGH).read();
                    thresholdBytesHigh = new Value<Long>(this, PROP_THRESHOLD_BYTES_HIGH, PROP_THRESHOLD_BYTES_HIGH.encodeKeywords(val));
                    thresholdBytesHigh.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_THRESHOLD_BYTES_HIGH);
                    if (oldValue != null) {
                        if (thresholdBytesHigh.equals(oldValue)) {
                            thresholdBytesHigh = oldValue;
                        }
                        if (thresholdBytesHigh != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_THRESHOLD_BYTES_HIGH);
                        }
                    }
                }
            }
            else if (property == PROP_THRESHOLD_BYTES_LOW) {
                // Low byte threshold, refreshed by the same scalar sequence.
                if (this.thresholdBytesLow != null || force) {
                    Value<Long> oldValue = thresholdBytesLow;
                    
                    String val = resource().binding(PROP_THRESHOLD_BYTES_LOW).read();
                    thresholdBytesLow = new Value<Long>(this, PROP_THRESHOLD_BYTES_LOW, PROP_THRESHOLD_BYTES_LOW.encodeKeywords(val));
                    thresholdBytesLow.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_THRESHOLD_BYTES_LOW);
                    if (oldValue != null) {
                        if (thresholdBytesLow.equals(oldValue)) {
                            thresholdBytesLow = oldValue;
                        }
                        if (thresholdBytesLow != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_THRESHOLD_BYTES_LOW);
                        }
                    }
                }
            }
            else if (property == PROP_THRESHOLD_MESSAGES_HIGH) {
                // High message threshold, refreshed by the same scalar sequence.
                if (this.thresholdMessagesHigh != null || force) {
                    Value<Long> oldValue = thresholdMessagesHigh;
                    
                    String val = resource().binding(PROP_THRESHOLD_MESSAGES_HIGH).read();
                    thresholdMessagesHigh = new Value<Long>(this, PROP_THRESHOLD_MESSAGES_HIGH, PROP_THRESHOLD_MESSAGES_HIGH.encodeKeywords(val));
                    thresholdMessagesHigh.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_THRESHOLD_MESSAGES_HIGH);
                    if (oldValue != null) {
                        if (thresholdMessagesHigh.equals(oldValue)) {
                            thresholdMessagesHigh = oldValue;
                        }
                        if (thresholdMessagesHigh != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_THRESHOLD_MESSAGES_HIGH);
                        }
                    }
                }
            }
            else if (property == PROP_THRESHOLD_MESSAGES_LOW) {
                // Low message threshold, refreshed by the same scalar sequence.
                if (this.thresholdMessagesLow != null || force) {
                    Value<Long> oldValue = thresholdMessagesLow;
                    
                    String val = resource().binding(PROP_THRESHOLD_MESSAGES_LOW).read();
                    thresholdMessagesLow = new Value<Long>(this, PROP_THRESHOLD_MESSAGES_LOW, PROP_THRESHOLD_MESSAGES_LOW.encodeKeywords(val));
                    thresholdMessagesLow.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_THRESHOLD_MESSAGES_LOW);
                    if (oldValue != null) {
                        if (thresholdMessagesLow.equals(oldValue)) {
                            thresholdMessagesLow = oldValue;
                        }
                        if (thresholdMessagesLow != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_THRESHOLD_MESSAGES_LOW);
                        }
                    }
                }
            }
            else if (property == PROP_UNIT_OF_ORDER_ROUTING) {
                // Unit-of-order routing, refreshed by the same scalar sequence.
                if (this.unitOfOrderRouting != null || force) {
                    Value<UnitOfOrderRouting> oldValue = unitOfOrderRouting;
                    
                    String val = resource().binding(PROP_UNIT_OF_ORDER_ROUTING).read();
                    unitOfOrderRouting = new Value<UnitOfOrderRouting>(this, PROP_UNIT_OF_ORDER_ROUTING, PROP_UNIT_OF_ORDER_ROUTING.encodeKeywords(val));
                    unitOfOrderRouting.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_UNIT_OF_ORDER_ROUTING);
                    if (oldValue != null) {
                        if (unitOfOrderRouting.equals(oldValue)) {
                            unitOfOrderRouting = oldValue;
                        }
                        if (unitOfOrderRouting != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_UNIT_OF_ORDER_ROUTING);
                        }
                    }
                }
            }
            else if (property == PROP_UNIT_OF_WORK_HANDLING_POLICY) {
                // Unit-of-work handling policy, the last scalar branch. A property matching no
                // branch is simply not refreshed by this method.
                if (this.unitOfWorkHandlingPolicy != null || force) {
                    Value<HandlingPolicy> oldValue = unitOfWorkHandlingPolicy;
                    
                    String val = resource().binding(PROP_UNIT_OF_WORK_HANDLING_POLICY).read();
                    unitOfWorkHandlingPolicy = new Value<HandlingPolicy>(this, PROP_UNIT_OF_WORK_HANDLING_POLICY, PROP_UNIT_OF_WORK_HANDLING_POLICY.encodeKeywords(val));
                    unitOfWorkHandlingPolicy.init();

                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_UNIT_OF_WORK_HANDLING_POLICY);
                    if (oldValue != null) {
                        if (unitOfWorkHandlingPolicy.equals(oldValue)) {
                            unitOfWorkHandlingPolicy = oldValue;
                        }
                        if (unitOfWorkHandlingPolicy != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_UNIT_OF_WORK_HANDLING_POLICY);
                        }
                    }
                }
            }
        }
    }

    /**
     * Generic accessor: returns what the matching typed getter returns, so values come back as
     * their wrappers, lists as the live list and handle properties as the nested element.
     * Unmatched properties go to the base class.
     */
    public Object read(ModelProperty property) {
        // Refined first because the branches below compare by identity with the PROP_ constants.
        property = property.refine( this );

        if (property == PROP_ATTACH_SENDER_CREDENTIALS_POLICY) {
            // Returns the Value wrapper and not the enum itself, since callers of read get the
            // same object as callers of the getter.
            return getAttachSenderCredentialsPolicy();
        }
        else if (property == PROP_CONSUMPTION_PAUSED_AT_STARTUP) {
            return getConsumptionPausedAtStartup();
        }
        else if (property == PROP_DEFAULT_UNIT_OF_ORDER) {
            return getDefaultUnitOfOrder();
        }
        else if (property == PROP_DELIVERY_FAILURE_PARAMS) {
            // Handle properties return the nested element obtained from element(), not the
            // ModelElementHandle.
            return getDeliveryFailureParams();
        }
        else if (property == PROP_DELIVERY_PARAMS_OVERRIDES) {
            return getDeliveryParamsOverrides();
        }
        else if (property == PROP_DESTINATION_KEYS) {
            // List properties return the live ModelElementList, which later refreshes update in
            // place.
            return getDestinationKeys();
        }
        else if (property == PROP_FORWARDING_POLICY) {
            return getForwardingPolicy();
        }
        else if (property == PROP_INCOMPLETE_WORK_EXPIRATION_TIME) {
            return getIncompleteWorkExpirationTime();
        }
        else if (property == PROP_INSERTION_PAUSED_AT_STARTUP) {
            return getInsertionPausedAtStartup();
        }
        else if (property == PROP_JMS_CREATE_DESTINATION_IDENTIFIER) {
            return getJmsCreateDestinationIdentifier();
        }
        else if (property == PROP_JNDI_NAME) {
            return getJndiName();
        }
        else if (property == PROP_LOAD_BALANCING_POLICY) {
            return getLoadBalancingPolicy();
        }
        else if (property == PROP_LOCAL_JNDI_NAME) {
            return getLocalJndiName();
        }
        else if (property == PROP_MAXIMUM_MESSAGE_SIZE) {
            return getMaximumMessageSize();
        }
        else if (property == PROP_MESSAGE_LOGGING_ENABLED) {
            return getMessageLoggingEnabled();
        }
        else if (property == PROP_MESSAGE_LOGGING_FORMAT) {
            return getMessageLoggingFormat();
        }
        else if (property == PROP_MESSAGING_PERFORMANCE_PREFERENCE) {
            return getMessagingPerformancePreference();
        }
        else if (property == PROP_MULTICAST_PARAMS) {
            // Returns the multicast params element, creating its handle on first use through the
            // getter.
            return getMulticastParams();
        }
        else if (property == PROP_NAME) {
            return getName();
        }
        else if (property == PROP_NOTES) {
            return getNotes();
        }
        else if (property == PROP_PRODUCTION_PAUSED_AT_STARTUP) {
            return getProductionPausedAtStartup();
        }
        else if (property == PROP_QUOTA) {
            return getQuota();
        }
        else if (property == PROP_SAF_EXPORT_POLICY) {
            return getSafExportPolicy();
        }
        else if (property == PROP_SUB_DEPLOYMENT_NAME) {
            return getSubDeploymentName();
        }
        else if (property == PROP_TARGETING_POLICY) {
            return getTargetingPolicy();
        }
        else if (property == PROP_TEMPLATE) {
            // Returns the ReferenceValue wrapper for the template.
            return getTemplate();
        }
        else if (property == PROP_THRESHOLD_BYTES_HIGH) {
            return getThresholdBytesHigh();
        }
        else if (property == PROP_THRESHOLD_BYTES_LOW) {
            return getThresholdBytesLow();
        }
        else if (property == PROP_THRESHOLD_MESSAGES_HIGH) {
            return getThresholdMessagesHigh();
        }
        else if (property == PROP_THRESHOLD_MESSAGES_LOW) {
            return getThresholdMessagesLow();
        }
        else if (property == PROP_UNIT_OF_ORDER_ROUTING) {
            return getUnitOfOrderRouting();
        }
        else if (property == PROP_UNIT_OF_WORK_HANDLING_POLICY) {
            return getUnitOfWorkHandlingPolicy();
        }
        else {
            // Properties not declared in the branches above are answered by the base class.
            return super.read(property);
        }
    }

    /**
     * Generic setter for value properties: a String goes to the text setter, and anything else is
     * cast to the property's typed form and goes to the typed overload. Null counts as non-String,
     * so it reaches the typed overload, which passes null on and clears the setting.
     */
    public void write(ValueProperty property, Object value) {
        // Refined and cast back to ValueProperty so the identity comparisons with the PROP_
        // constants below can match.
        property = (ValueProperty) property.refine( this );

        if (property == PROP_ATTACH_SENDER_CREDENTIALS_POLICY) {
            // Trace: write(PROP_ATTACH_SENDER_CREDENTIALS_POLICY, null) → null is not a String →
            // typed setter receives null → text setter receives null → a stored value is cleared.
            if (!(value instanceof String)) {
                setAttachSenderCredentialsPolicy((AttachSenderCredentialsPolicy) value);
            } else {
                setAttachSenderCredentialsPolicy((String) value);
            }
        }
        else if (property == PROP_CONSUMPTION_PAUSED_AT_STARTUP) {
            // Boolean or null goes to the typed overload, and text such as a keyword form goes to
            // the text setter.
            if (!(value instanceof String)) {
                setConsumptionPausedAtStartup((Boolean) value);
            } else {
                setConsumptionPausedAtStartup((String) value);
            }
        }
        else if (property == PROP_DEFAULT_UNIT_OF_ORDER) {
            if (!(value instanceof String)) {
                setDefaultUnitOfOrder((Boolean) value);
            } else {
                setDefaultUnitOfOrder((String) value);
            }
        }
        else if (property == PROP_FORWARDING_POLICY) {
            // Enum constants take the typed path, where they are serialized before the shared
            // comparison.
            if (!(value instanceof String)) {
                setForwardingPolicy((ForwardingPolicy) value);
            } else {
                setForwardingPolicy((String) value);
            }
        }
        else if (property == PROP_INCOMPLETE_WORK_EXPIRATION_TIME) {
            // Integer input is cast here, so for this property the value must be an Integer, a
            // String or null.
            if (!(value instanceof String)) {
                setIncompleteWorkExpirationTime((Integer) value);
            } else {
                setIncompleteWorkExpirationTime((String) value);
            }
        }
        else if (property == PROP_INSERTION_PAUSED_AT_STARTUP) {
            if (!(value instanceof String)) {
                setInsertionPausedAtStartup((Boolean) value);
            } else {
                setInsertionPausedAtStartup((String) value);
            }
        }
        else if (property == PROP_JMS_CREATE_DESTINATION_IDENTIFIER) {
            // String-only property: the value must be a String or null, since any other type fails
            // the cast with a ClassCastException.
            setJmsCreateDestinationIdentifier((String) value);
        }
        else if (property == PROP_JNDI_NAME) {
            // String-only, like the identifier above.
            setJndiName((String) value);
        }
        else if (property == PROP_LOAD_BALANCING_POLICY) {
            if (!(value instanceof String)) {
                setLoadBalancingPolicy((LoadBalancingPolicy) value);
            } else {
                setLoadBalancingPolicy((String) value);
            }
        }
        else if (property == PROP_LOCAL_JNDI_NAME) {
            // String-only local JNDI name.
            setLocalJndiName((String) value);
        }
        else if (property == PROP_MAXIMUM_MESSAGE_SIZE) {
            if (!(value instanceof String)) {
                setMaximumMessageSize((Integer) value);
            } else {
                setMaximumMessageSize((String) value);
            }
        }
        else if (property == PROP_MESSAGE_LOGGING_ENABLED) {
            if (!(value instanceof String)) {
                setMessageLoggingEnabled((Boolean) value);
            } else {
                setMessageLoggingEnabled((String) value);
            }
        }
        else if (property == PROP_MESSAGING_PERFORMANCE_PREFERENCE) {
            if (!(value instanceof String)) {
                setMessagingPerformancePreference((Integer) value);
            } else {
                setMessagingPerformancePreference((String) value);
            }
        }
        else if (property == PROP_NAME) {
            // String-only name. Passing "" clears it through the empty-to-null rule in setName.
            setName((String) value);
        }
        else if (property == PROP_NOTES) {
            // String-only notes.
            setNotes((String) value);
        }
        else if (property == PROP_PRODUCTION_PAUSED_AT_STARTUP) {
            if (!(value instanceof String)) {
                setProductionPausedAtStartup((Boolean) value);
            } else {
                setProductionPausedAtStartup((String) value);
            }
        }
        else if (property == PROP_QUOTA) {
            // String-only quota.
            setQuota((String) value);
        }
        else if (property == PROP_SAF_EXPORT_POLICY) {
            if (!(value instanceof String)) {
                setSafExportPolicy((SafExportPolicy) value);
            } else {
                setSafExportPolicy((String) value);
            }
        }
        else if (property == PROP_SUB_DEPLOYMENT_NAME) {
            // String-only sub-deployment name.
            setSubDeploymentName((String) value);
        }
        else if (property == PROP_TARGETING_POLICY) {
            if (!(value instanceof String)) {
                setTargetingPolicy((TargetingPolicy) value);
            } else {
                setTargetingPolicy((String) value);
            }
        }
        else if (property == PROP_TEMPLATE) {
            // The template is written only as reference text, so an IDestinationTemplate object is
            // not accepted here.
            setTemplate((String) value);
        }
        else if (property == PROP_THRESHOLD_BYTES_HIGH) {
            // The Long thresholds require a Long, a String or null, since an Integer would fail
            // the cast to Long.
            if (!(value instanceof String)) {
                setThresholdBytesHigh((Long) value);
            } else {
                setThresholdBytesHigh((String) value);
            }
        }
        else if (property == PROP_THRESHOLD_BYTES_LOW) {
            if (!(value instanceof String)) {
                setThresholdBytesLow((Long) value);
            } else {
                setThresholdBytesLow((String) value);
            }
        }
        else if (property == PROP_THRESHOLD_MESSAGES_HIGH) {
            if (!(value instanceof String)) {
                setThresholdMessagesHigh((Long) value);
            } else {
                setThresholdMessagesHigh((String) value);
            }
        }
        else if (property == PROP_THRESHOLD_MESSAGES_LOW) {
            if (!(value instanceof String)) {
                setThresholdMessagesLow((Long) value);
            } else {
                setThresholdMessagesLow((String) value);
            }
        }
        else if (property == PROP_UNIT_OF_ORDER_ROUTING) {
            if (!(value instanceof String)) {
                setUnitOfOrderRouting((UnitOfOrderRouting) value);
            } else {
                setUnitOfOrderRouting((String) value);
            }
        }
        else if (property == PROP_UNIT_OF_WORK_HANDLING_POLICY) {
            // The last typed branch casts to HandlingPolicy for the unit-of-work handling policy.
            if (!(value instanceof String)) {
                setUnitOfWorkHandlingPolicy((HandlingPolicy) value);
            } else {
                setUnitOfWorkHandlingPolicy((String) value);
            }
        }
        else {
            // Anything not matched goes to the base class, including the handle and list
            // properties, which have no branch in this method.
            super.write(property, value);
        }
    }
}
