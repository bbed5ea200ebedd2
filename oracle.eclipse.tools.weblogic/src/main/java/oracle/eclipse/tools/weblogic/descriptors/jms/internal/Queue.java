/*
 * Implements a JMS queue model element as a lazily built cache over a resource binding: each
 * scalar property is held as a Value or ReferenceValue wrapper, two nested properties as element
 * handles and two as element lists. Getters, setters and the generic read/write dispatchers all
 * lock on root() and go through refresh, whose override refreshProperty re-reads the binding,
 * rebuilds or refreshes the cached object and decides whether listeners are notified. Text setters
 * normalise the argument, force a refresh, compare with the cached text and write to the binding
 * only when it differs, then refresh again. Typed setters encode through the property's
 * ValueSerializationService and reuse the text setters.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.AttachSenderCredentialsPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.HandlingPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDeliveryFailureParams;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDeliveryParamsOverrides;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationKeyReference;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationTemplate;
import oracle.eclipse.tools.weblogic.descriptors.jms.IMessageLoggingFormatPart;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueue;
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
 * 
 * Jms Queue
 *  
 *
 */
public final class Queue extends ModelElement implements IQueue {
	
	// *** AttachSenderCredentialsPolicy ***
	
    private Value<AttachSenderCredentialsPolicy> attachSenderCredentialsPolicy;

	/**
	 * Lazy accessor pattern shared by every scalar getter: the field stays null until the first
	 * call, when a forced refresh reaches refreshProperty and builds the Value from the binding's
	 * text. After that the cached wrapper is returned. refreshProperty may swap in a new instance
	 * when the stored text changes, so a reference held across edits can go stale.
	 */
	public Value<AttachSenderCredentialsPolicy> getAttachSenderCredentialsPolicy() {
		// The monitor is whatever root() returns rather than this, so work on elements locking the
		// same root object is serialised; the nested refresh inside re-enters that monitor, which
		// Java's reentrant locking permits.
		synchronized (root()) {
			// The field is assigned only inside refreshProperty, so this null test is the one
			// place a first build is triggered from the getter.
			if (this.attachSenderCredentialsPolicy == null) {
				// Once built, the getter does not re-read the binding; it returns whatever the
				// last refresh cached.
				refresh(PROP_ATTACH_SENDER_CREDENTIALS_POLICY, true);
			}
			return this.attachSenderCredentialsPolicy;
		}
	}
	 

	/**
	 * Text setter in which both the enum overload and write() end. It normalises the argument,
	 * brings the cache up to date, and writes to the binding only when the text differs, after
	 * which a second refresh lets listeners hear of the change.
	 */
	public void setAttachSenderCredentialsPolicy(String value) {
		synchronized (root()) {
			// Empty text is folded into null, so "" and null behave identically: with a non-null
			// cached text either one passes null to the binding's write.
			if (value != null && value.equals("")) value = null;
			// decodeKeywords turns the caller's text into the form that is written to the binding;
			// refreshProperty applies the opposite call, encodeKeywords, when it reads the text
			// back.
			value = PROP_ATTACH_SENDER_CREDENTIALS_POLICY.decodeKeywords(value);
			// This forced refresh is required: on a first-ever call the field is still null and
			// getText below would fail, and on later calls it makes the old text reflect the
			// binding now rather than an earlier read.
			refresh(PROP_ATTACH_SENDER_CREDENTIALS_POLICY, true);
			
			// The old text comes from the wrapper just rebuilt, so the comparison is against the
			// data currently stored.
			final String oldValue = this.attachSenderCredentialsPolicy.getText(false);
			
			// Identical text skips both the binding write and the second refresh, so setting the
			// same value twice produces one write at most and no extra notification.
			if (!equal(oldValue, value)) {
				// The binding for this property receives the decoded text, or null when the
				// argument was empty or null.
				resource().binding(PROP_ATTACH_SENDER_CREDENTIALS_POLICY).write(value);
				// An unforced refresh still rebuilds the wrapper because the field is non-null by
				// now; refreshProperty then compares the new Value with the old one and notifies
				// listeners if they differ.
				refresh(PROP_ATTACH_SENDER_CREDENTIALS_POLICY, false);
			}
		}	
	}
	

	/**
	 * Enum overload: the constant is turned into text by the property's ValueSerializationService
	 * and passed to the text setter, so both overloads share normalisation, comparison and
	 * notification. The service call runs before the text setter takes the lock; a null enum skips
	 * the service and arrives as null text.
	 */
	public void setAttachSenderCredentialsPolicy(AttachSenderCredentialsPolicy value) {
		setAttachSenderCredentialsPolicy(value != null ? service(PROP_ATTACH_SENDER_CREDENTIALS_POLICY, ValueSerializationService.class).encode(value) : null);
	}
	
	// *** ConsumptionPausedAtStartup ***
    private Value<Boolean> consumptionPausedAtStartup;

	/**
	 * Same lazy build as the other scalar getters; the wrapper is constructed from the binding's
	 * text, so any conversion of that text to a Boolean is left to Value.
	 */
	public Value<Boolean> getConsumptionPausedAtStartup() {
		synchronized (root()) {
			if (this.consumptionPausedAtStartup == null) {
				// Without this forced refresh the method would return null on first use, since
				// only refreshProperty assigns the field.
				refresh(PROP_CONSUMPTION_PAUSED_AT_STARTUP, true);
			}
			return this.consumptionPausedAtStartup;
		}
	}
	 

	/**
	 * No parsing happens in this overload: after empty-to-null and keyword decoding, whatever text
	 * the caller gives is compared and written as is.
	 */
	public void setConsumptionPausedAtStartup(String value) {
		synchronized (root()) {
			// Example: with some text already stored, setConsumptionPausedAtStartup("") gives
			// value null, equal(old, null) is false, so null goes to the binding and the unforced
			// refresh that follows notifies listeners.
			if (value != null && value.equals("")) value = null;
			value = PROP_CONSUMPTION_PAUSED_AT_STARTUP.decodeKeywords(value);
			refresh(PROP_CONSUMPTION_PAUSED_AT_STARTUP, true);
			
			// Reading the old text only after the forced refresh means an edit made directly to
			// the resource since the last read is taken into account.
			final String oldValue = this.consumptionPausedAtStartup.getText(false);
			
			if (!equal(oldValue, value)) {
				// The write targets this property's binding only; other properties' cached
				// wrappers are untouched until their own refresh.
				resource().binding(PROP_CONSUMPTION_PAUSED_AT_STARTUP).write(value);
				refresh(PROP_CONSUMPTION_PAUSED_AT_STARTUP, false);
			}
		}	
	}
	

	/**
	 * Boolean overload: Boolean.TRUE or Boolean.FALSE is encoded by the serialization service
	 * before the text setter runs; a null Boolean is forwarded as null text.
	 */
	public void setConsumptionPausedAtStartup(Boolean value) {
		setConsumptionPausedAtStartup(value != null ? service(PROP_CONSUMPTION_PAUSED_AT_STARTUP, ValueSerializationService.class).encode(value) : null);
	}
	
	// *** DefaultUnitOfOrder ***
    private Value<Boolean> defaultUnitOfOrder;

	/**
	 * refreshProperty rebuilds this wrapper on each re-read but keeps the old instance when the
	 * new one is equal, so identity stays stable across refreshes that find no change.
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
	 * Same guarded write as the other text setters. The sequence normalise, forced refresh,
	 * compare, write, unforced refresh must stay in this order so the compare sees current data
	 * and listeners fire only after the write.
	 */
	public void setDefaultUnitOfOrder(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) value = null;
			value = PROP_DEFAULT_UNIT_OF_ORDER.decodeKeywords(value);
			// Decoding comes before the refresh, but neither depends on the other; what must hold
			// is that this refresh precedes getText.
			refresh(PROP_DEFAULT_UNIT_OF_ORDER, true);
			
			final String oldValue = this.defaultUnitOfOrder.getText(false);
			
			if (!equal(oldValue, value)) {
				resource().binding(PROP_DEFAULT_UNIT_OF_ORDER).write(value);
				// Because refreshProperty notifies only on a changed Value or enabled state, this
				// refresh produces at most one event for the write above.
				refresh(PROP_DEFAULT_UNIT_OF_ORDER, false);
			}
		}	
	}
	

	/**
	 * The Boolean's text is produced by the service registered for this property, so the exact
	 * text written depends on that service.
	 */
	public void setDefaultUnitOfOrder(Boolean value) {
		setDefaultUnitOfOrder(value != null ? service(PROP_DEFAULT_UNIT_OF_ORDER, ValueSerializationService.class).encode(value) : null);
	}
	
    
    /**
     * See {@link IDeliveryFailureParams}
     */
    private ModelElementHandle<IDeliveryFailureParams> deliveryFailureParams;

    /**
     * Returns the nested element rather than the handle: the first call forces refreshProperty to
     * create and init a ModelElementHandle, and element() then supplies what the handle currently
     * holds.
     */
    public IDeliveryFailureParams getDeliveryFailureParams() {
		synchronized (root()) {
			// element() below is called with no null check, so this forced refresh on first use is
			// what makes the handle exist.
			if (deliveryFailureParams == null) {
				refresh(PROP_DELIVERY_FAILURE_PARAMS, true);
			}
	 					
	
			// Each call asks the handle again instead of caching the element, so the result
			// follows the handle's own refreshes.
			return this.deliveryFailureParams.element();
		}
    }
    
    /**
     * See {@link IDeliveryParamsOverrides}
     */
    private ModelElementHandle<IDeliveryParamsOverrides> deliveryParamsOverrides;

    /**
     * Mirrors getDeliveryFailureParams for the overrides element: a lazily created handle, with
     * element() returned under the root lock.
     */
    public IDeliveryParamsOverrides getDeliveryParamsOverrides() {
		synchronized (root()) {
			if (deliveryParamsOverrides == null) {
				// The handle field is assigned only in refreshProperty, and only when forced and
				// still null, so it is created at most once.
				refresh(PROP_DELIVERY_PARAMS_OVERRIDES, true);
			}
	 					
	
			return this.deliveryParamsOverrides.element();
		}
    }
    
    /**
     * See {@link IDestinationKeyReference}
     */
    private ModelElementList<IDestinationKeyReference> destinationKeys;

    /**
     * Returns the list object itself. It is created and bound once; refreshProperty afterwards
     * only calls refresh on it and does not reassign the field, so a reference kept by a caller
     * stays the live list.
     */
    public ModelElementList<IDestinationKeyReference> getDestinationKeys() {
		synchronized (root()) {
			if (this.destinationKeys == null) {
				// Forced creation initialises the list against the resource's ListBindingImpl for
				// this property.
				refresh(PROP_DESTINATION_KEYS, true);
			}
	 					
	
			return this.destinationKeys;
		}
    }
    
	// *** IncompleteWorkExpirationTime ***
    private Value<Integer> incompleteWorkExpirationTime;

	/**
	 * Integer-valued counterpart of the lazy getters; the wrapper holds the binding's text after
	 * encodeKeywords, with numeric interpretation left to Value.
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
	 * Example: setIncompleteWorkExpirationTime("") becomes null, while
	 * setIncompleteWorkExpirationTime("abc") reaches the binding unchanged apart from keyword
	 * decoding, as no numeric check is made here.
	 */
	public void setIncompleteWorkExpirationTime(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) value = null;
			value = PROP_INCOMPLETE_WORK_EXPIRATION_TIME.decodeKeywords(value);
			refresh(PROP_INCOMPLETE_WORK_EXPIRATION_TIME, true);
			
			final String oldValue = this.incompleteWorkExpirationTime.getText(false);
			
			// The compare is on text, so "30" and " 30" count as different values and both would
			// be written.
			if (!equal(oldValue, value)) {
				resource().binding(PROP_INCOMPLETE_WORK_EXPIRATION_TIME).write(value);
				refresh(PROP_INCOMPLETE_WORK_EXPIRATION_TIME, false);
			}
		}	
	}
	

	/**
	 * Integer overload: Integer.valueOf(30) is encoded to text by the property's serialization
	 * service and fed to the text setter; null is forwarded as null.
	 */
	public void setIncompleteWorkExpirationTime(Integer value) {
		setIncompleteWorkExpirationTime(value != null ? service(PROP_INCOMPLETE_WORK_EXPIRATION_TIME, ValueSerializationService.class).encode(value) : null);
	}
	
	// *** InsertionPausedAtStartup ***
    private Value<Boolean> insertionPausedAtStartup;

	/**
	 * Boolean flag getter following the same lazy, root-locked pattern.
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
	 * The unforced refresh after the write rebuilds the cache from what the binding reads back, so
	 * the cached wrapper shows the stored form, which need not be the exact argument.
	 */
	public void setInsertionPausedAtStartup(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) value = null;
			value = PROP_INSERTION_PAUSED_AT_STARTUP.decodeKeywords(value);
			refresh(PROP_INSERTION_PAUSED_AT_STARTUP, true);
			
			final String oldValue = this.insertionPausedAtStartup.getText(false);
			
			if (!equal(oldValue, value)) {
				resource().binding(PROP_INSERTION_PAUSED_AT_STARTUP).write(value);
				// When the binding reads back text equal to the previous wrapper's,
				// refreshProperty keeps the old instance and notifies only if enablement changed.
				refresh(PROP_INSERTION_PAUSED_AT_STARTUP, false);
			}
		}	
	}
	

	/**
	 * Boolean overload delegating through the serialization service to the text setter.
	 */
	public void setInsertionPausedAtStartup(Boolean value) {
		setInsertionPausedAtStartup(value != null ? service(PROP_INSERTION_PAUSED_AT_STARTUP, ValueSerializationService.class).encode(value) : null);
	}
	
	// *** JmsCreateDestinationIdentifier ***
    private Value<String> jmsCreateDestinationIdentifier;

	/**
	 * String-typed property: there is a text setter only, and write() casts whatever it receives
	 * for this property straight to String.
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
	 * Example: when the cached text already equals the argument, the method returns after the
	 * compare with no write; passing null instead writes null and notifies listeners, provided
	 * text was stored.
	 */
	public void setJmsCreateDestinationIdentifier(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) value = null;
			value = PROP_JMS_CREATE_DESTINATION_IDENTIFIER.decodeKeywords(value);
			refresh(PROP_JMS_CREATE_DESTINATION_IDENTIFIER, true);
			
			final String oldValue = this.jmsCreateDestinationIdentifier.getText(false);
			
			if (!equal(oldValue, value)) {
				resource().binding(PROP_JMS_CREATE_DESTINATION_IDENTIFIER).write(value);
				refresh(PROP_JMS_CREATE_DESTINATION_IDENTIFIER, false);
			}
		}	
	}
	

	// *** JndiName ***
    private Value<String> jndiName;

	/**
	 * Lazy String wrapper; like every Value field here it is assigned only in refreshProperty.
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
	 * Text-only setter; an empty name is passed to the binding as null, not as an empty string,
	 * because of the normalisation below.
	 */
	public void setJndiName(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) value = null;
			value = PROP_JNDI_NAME.decodeKeywords(value);
			refresh(PROP_JNDI_NAME, true);
			
			final String oldValue = this.jndiName.getText(false);
			
			if (!equal(oldValue, value)) {
				resource().binding(PROP_JNDI_NAME).write(value);
				refresh(PROP_JNDI_NAME, false);
			}
		}	
	}
	

	// *** LocalJndiName ***
    private Value<String> localJndiName;

	/**
	 * Same lazy String wrapper as getJndiName, kept in its own field and refreshed independently.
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
	 * Uses the same compare-then-write sequence, so setting the same local name twice causes at
	 * most one binding write.
	 */
	public void setLocalJndiName(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) value = null;
			value = PROP_LOCAL_JNDI_NAME.decodeKeywords(value);
			refresh(PROP_LOCAL_JNDI_NAME, true);
			
			final String oldValue = this.localJndiName.getText(false);
			
			if (!equal(oldValue, value)) {
				resource().binding(PROP_LOCAL_JNDI_NAME).write(value);
				refresh(PROP_LOCAL_JNDI_NAME, false);
			}
		}	
	}
	

	// *** MaximumMessageSize ***
    private Value<Integer> maximumMessageSize;

	/**
	 * Integer wrapper for the size setting, built lazily from the binding text.
	 */
	public Value<Integer> getMaximumMessageSize() {
		synchronized (root()) {
			if (this.maximumMessageSize == null) {
				refresh(PROP_MAXIMUM_MESSAGE_SIZE, true);
			}
			return this.maximumMessageSize;
		}
	}
	 

	public void setMaximumMessageSize(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) value = null;
			// Forcing refresh here rather than calling the getter keeps the re-read unconditional,
			// so the compare works against fresh data even when the wrapper already exists.
			value = PROP_MAXIMUM_MESSAGE_SIZE.decodeKeywords(value);
			refresh(PROP_MAXIMUM_MESSAGE_SIZE, true);
			
			final String oldValue = this.maximumMessageSize.getText(false);
			
			if (!equal(oldValue, value)) {
				resource().binding(PROP_MAXIMUM_MESSAGE_SIZE).write(value);
				refresh(PROP_MAXIMUM_MESSAGE_SIZE, false);
			}
		}	
	}
	

	/**
	 * Integer overload: the text format is decided by the serialization service registered for
	 * this property, then the text path handles comparison and writing.
	 */
	public void setMaximumMessageSize(Integer value) {
		setMaximumMessageSize(value != null ? service(PROP_MAXIMUM_MESSAGE_SIZE, ValueSerializationService.class).encode(value) : null);
	}
	
	// *** MessageLoggingEnabled ***
    private Value<Boolean> messageLoggingEnabled;

	/**
	 * Boolean wrapper for the logging flag; it is independent of the logging format list, and
	 * nothing in this class ties the two together.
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
	 * Text setter for the flag; empty text clears it the same way null does.
	 */
	public void setMessageLoggingEnabled(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) value = null;
			value = PROP_MESSAGE_LOGGING_ENABLED.decodeKeywords(value);
			refresh(PROP_MESSAGE_LOGGING_ENABLED, true);
			
			final String oldValue = this.messageLoggingEnabled.getText(false);
			
			if (!equal(oldValue, value)) {
				resource().binding(PROP_MESSAGE_LOGGING_ENABLED).write(value);
				refresh(PROP_MESSAGE_LOGGING_ENABLED, false);
			}
		}	
	}
	

	/**
	 * Boolean overload; null skips the serialization service and clears the flag through the text
	 * setter.
	 */
	public void setMessageLoggingEnabled(Boolean value) {
		setMessageLoggingEnabled(value != null ? service(PROP_MESSAGE_LOGGING_ENABLED, ValueSerializationService.class).encode(value) : null);
	}
	
    
    /**
     * See {@link IMessageLoggingFormatPart}
     */
    private ModelElementList<IMessageLoggingFormatPart> messageLoggingFormat;

    /**
     * Live list of logging format parts; created on first access and then refreshed in place by
     * refreshProperty, so every call after the first returns the same ModelElementList instance.
     */
    public ModelElementList<IMessageLoggingFormatPart> getMessageLoggingFormat() {
		synchronized (root()) {
			if (this.messageLoggingFormat == null) {
				refresh(PROP_MESSAGE_LOGGING_FORMAT, true);
			}
	 					
	
			return this.messageLoggingFormat;
		}
    }
    
	// *** MessagingPerformancePreference ***
    private Value<Integer> messagingPerformancePreference;

	/**
	 * Integer wrapper for the performance preference, built lazily like the other numeric
	 * properties.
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
	 * Any text is accepted here; whether it is a valid number is not checked before the binding
	 * write.
	 */
	public void setMessagingPerformancePreference(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) value = null;
			value = PROP_MESSAGING_PERFORMANCE_PREFERENCE.decodeKeywords(value);
			refresh(PROP_MESSAGING_PERFORMANCE_PREFERENCE, true);
			
			final String oldValue = this.messagingPerformancePreference.getText(false);
			
			if (!equal(oldValue, value)) {
				resource().binding(PROP_MESSAGING_PERFORMANCE_PREFERENCE).write(value);
				refresh(PROP_MESSAGING_PERFORMANCE_PREFERENCE, false);
			}
		}	
	}
	

	/**
	 * Integer overload encoding through the property's serialization service.
	 */
	public void setMessagingPerformancePreference(Integer value) {
		setMessagingPerformancePreference(value != null ? service(PROP_MESSAGING_PERFORMANCE_PREFERENCE, ValueSerializationService.class).encode(value) : null);
	}
	
	// *** Name ***
    private Value<String> name;

	/**
	 * Name wrapper, built lazily; read(PROP_NAME) returns this same wrapper, not the raw text.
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
	 * setName("") and setName(null) take the identical path from the normalisation on, so a name
	 * cannot be set to empty text through this method.
	 */
	public void setName(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) value = null;
			value = PROP_NAME.decodeKeywords(value);
			refresh(PROP_NAME, true);
			
			final String oldValue = this.name.getText(false);
			
			if (!equal(oldValue, value)) {
				resource().binding(PROP_NAME).write(value);
				refresh(PROP_NAME, false);
			}
		}	
	}
	

	// *** Notes ***
    private Value<String> notes;

	/**
	 * Notes wrapper; the same lazy, cached pattern as the name.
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
	 * Notes go through keyword decoding like every other text property before being compared and
	 * written.
	 */
	public void setNotes(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) value = null;
			value = PROP_NOTES.decodeKeywords(value);
			refresh(PROP_NOTES, true);
			
			final String oldValue = this.notes.getText(false);
			
			if (!equal(oldValue, value)) {
				resource().binding(PROP_NOTES).write(value);
				refresh(PROP_NOTES, false);
			}
		}	
	}
	

	// *** ProductionPausedAtStartup ***
    private Value<Boolean> productionPausedAtStartup;

	/**
	 * Boolean wrapper for the production flag, built on first access.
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
	 * Text setter for the flag; a non-empty value is written only when it differs from the text
	 * the binding currently holds.
	 */
	public void setProductionPausedAtStartup(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) value = null;
			value = PROP_PRODUCTION_PAUSED_AT_STARTUP.decodeKeywords(value);
			refresh(PROP_PRODUCTION_PAUSED_AT_STARTUP, true);
			
			final String oldValue = this.productionPausedAtStartup.getText(false);
			
			if (!equal(oldValue, value)) {
				resource().binding(PROP_PRODUCTION_PAUSED_AT_STARTUP).write(value);
				refresh(PROP_PRODUCTION_PAUSED_AT_STARTUP, false);
			}
		}	
	}
	

	/**
	 * Boolean overload forwarding encoded text to the setter above.
	 */
	public void setProductionPausedAtStartup(Boolean value) {
		setProductionPausedAtStartup(value != null ? service(PROP_PRODUCTION_PAUSED_AT_STARTUP, ValueSerializationService.class).encode(value) : null);
	}
	
	// *** Quota ***
    private Value<String> quota;

	/**
	 * Quota is held as String text here, not as a typed value, so only the text setter exists for
	 * it.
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
	 * Quota text is compared and written as given after decoding; no lookup of the named quota
	 * happens here.
	 */
	public void setQuota(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) value = null;
			value = PROP_QUOTA.decodeKeywords(value);
			refresh(PROP_QUOTA, true);
			
			final String oldValue = this.quota.getText(false);
			
			if (!equal(oldValue, value)) {
				resource().binding(PROP_QUOTA).write(value);
				refresh(PROP_QUOTA, false);
			}
		}	
	}
	

	// *** SafExportPolicy ***
    private Value<SafExportPolicy> safExportPolicy;

	/**
	 * Enum-typed wrapper for the SAF export policy, built from the binding's text on first access.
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
	 * Accepts text directly, so a caller may pass text that matches no SafExportPolicy constant;
	 * it is written as is.
	 */
	public void setSafExportPolicy(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) value = null;
			value = PROP_SAF_EXPORT_POLICY.decodeKeywords(value);
			refresh(PROP_SAF_EXPORT_POLICY, true);
			
			final String oldValue = this.safExportPolicy.getText(false);
			
			if (!equal(oldValue, value)) {
				resource().binding(PROP_SAF_EXPORT_POLICY).write(value);
				refresh(PROP_SAF_EXPORT_POLICY, false);
			}
		}	
	}
	

	/**
	 * Enum overload: the constant's text comes from the serialization service, keeping enum and
	 * text writes consistent.
	 */
	public void setSafExportPolicy(SafExportPolicy value) {
		setSafExportPolicy(value != null ? service(PROP_SAF_EXPORT_POLICY, ValueSerializationService.class).encode(value) : null);
	}
	
	// *** SubDeploymentName ***
    private Value<String> subDeploymentName;

	/**
	 * String wrapper for the sub-deployment name, lazily built.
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
	 * Text-only setter; write() routes to it with a plain String cast.
	 */
	public void setSubDeploymentName(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) value = null;
			value = PROP_SUB_DEPLOYMENT_NAME.decodeKeywords(value);
			refresh(PROP_SUB_DEPLOYMENT_NAME, true);
			
			final String oldValue = this.subDeploymentName.getText(false);
			
			if (!equal(oldValue, value)) {
				resource().binding(PROP_SUB_DEPLOYMENT_NAME).write(value);
				refresh(PROP_SUB_DEPLOYMENT_NAME, false);
			}
		}	
	}
	

	// *** TargetingPolicy ***
    private Value<TargetingPolicy> targetingPolicy;

	/**
	 * Enum-typed wrapper for the targeting policy, lazily built like the other policies.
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
	 * Same guarded text write; a change notifies listeners registered for the targeting policy
	 * property only.
	 */
	public void setTargetingPolicy(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) value = null;
			value = PROP_TARGETING_POLICY.decodeKeywords(value);
			refresh(PROP_TARGETING_POLICY, true);
			
			final String oldValue = this.targetingPolicy.getText(false);
			
			if (!equal(oldValue, value)) {
				resource().binding(PROP_TARGETING_POLICY).write(value);
				refresh(PROP_TARGETING_POLICY, false);
			}
		}	
	}
	

	/**
	 * Enum overload via the property's serialization service.
	 */
	public void setTargetingPolicy(TargetingPolicy value) {
		setTargetingPolicy(value != null ? service(PROP_TARGETING_POLICY, ValueSerializationService.class).encode(value) : null);
	}
	
	// *** Template ***
    private ReferenceValue<IDestinationTemplate> template;

	/**
	 * ReferenceValue rather than plain Value: the wrapper is built the same way from the binding's
	 * text, typed to IDestinationTemplate; any resolution of the reference to a template is left
	 * to ReferenceValue.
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
	 * Sets the reference by its text; there is no overload taking an IDestinationTemplate, so
	 * callers pass the reference string.
	 */
	public void setTemplate(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) value = null;
			value = PROP_TEMPLATE.decodeKeywords(value);
			refresh(PROP_TEMPLATE, true);
			
			final String oldValue = this.template.getText(false);
			
			if (!equal(oldValue, value)) {
				resource().binding(PROP_TEMPLATE).write(value);
				refresh(PROP_TEMPLATE, false);
			}
		}	
	}
	

	// *** ThresholdBytesHigh ***
    private Value<Long> thresholdBytesHigh;

	/**
	 * Long wrapper for the high byte threshold. Nothing in this class relates the low and high
	 * thresholds; each is read and written independently.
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
	 * Text setter; a value that fits no Long is still written, as nothing here parses it.
	 */
	public void setThresholdBytesHigh(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) value = null;
			value = PROP_THRESHOLD_BYTES_HIGH.decodeKeywords(value);
			refresh(PROP_THRESHOLD_BYTES_HIGH, true);
			
			final String oldValue = this.thresholdBytesHigh.getText(false);
			
			if (!equal(oldValue, value)) {
				resource().binding(PROP_THRESHOLD_BYTES_HIGH).write(value);
				refresh(PROP_THRESHOLD_BYTES_HIGH, false);
			}
		}	
	}
	

	/**
	 * Long overload: for example Long.valueOf(1048576) is encoded by the serialization service,
	 * then compared and written through the text setter.
	 */
	public void setThresholdBytesHigh(Long value) {
		setThresholdBytesHigh(value != null ? service(PROP_THRESHOLD_BYTES_HIGH, ValueSerializationService.class).encode(value) : null);
	}
	
	// *** ThresholdBytesLow ***
    private Value<Long> thresholdBytesLow;

	/**
	 * Long wrapper for the low byte threshold, lazily built.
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
	 * Same sequence as the high threshold setter, with its own binding and its own notification.
	 */
	public void setThresholdBytesLow(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) value = null;
			value = PROP_THRESHOLD_BYTES_LOW.decodeKeywords(value);
			refresh(PROP_THRESHOLD_BYTES_LOW, true);
			
			final String oldValue = this.thresholdBytesLow.getText(false);
			
			if (!equal(oldValue, value)) {
				resource().binding(PROP_THRESHOLD_BYTES_LOW).write(value);
				refresh(PROP_THRESHOLD_BYTES_LOW, false);
			}
		}	
	}
	

	/**
	 * Long overload for the low byte threshold.
	 */
	public void setThresholdBytesLow(Long value) {
		setThresholdBytesLow(value != null ? service(PROP_THRESHOLD_BYTES_LOW, ValueSerializationService.class).encode(value) : null);
	}
	
	// *** ThresholdMessagesHigh ***
    private Value<Long> thresholdMessagesHigh;

	/**
	 * Long wrapper for the high message-count threshold.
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
	 * Text setter; empty text clears the threshold.
	 */
	public void setThresholdMessagesHigh(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) value = null;
			value = PROP_THRESHOLD_MESSAGES_HIGH.decodeKeywords(value);
			refresh(PROP_THRESHOLD_MESSAGES_HIGH, true);
			
			final String oldValue = this.thresholdMessagesHigh.getText(false);
			
			if (!equal(oldValue, value)) {
				resource().binding(PROP_THRESHOLD_MESSAGES_HIGH).write(value);
				refresh(PROP_THRESHOLD_MESSAGES_HIGH, false);
			}
		}	
	}
	

	/**
	 * Long overload for the high message threshold.
	 */
	public void setThresholdMessagesHigh(Long value) {
		setThresholdMessagesHigh(value != null ? service(PROP_THRESHOLD_MESSAGES_HIGH, ValueSerializationService.class).encode(value) : null);
	}
	
	// *** ThresholdMessagesLow ***
    private Value<Long> thresholdMessagesLow;

	/**
	 * Long wrapper for the low message-count threshold.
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
	 * Text setter for the low message threshold, using the shared guarded write.
	 */
	public void setThresholdMessagesLow(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) value = null;
			value = PROP_THRESHOLD_MESSAGES_LOW.decodeKeywords(value);
			refresh(PROP_THRESHOLD_MESSAGES_LOW, true);
			
			final String oldValue = this.thresholdMessagesLow.getText(false);
			
			if (!equal(oldValue, value)) {
				resource().binding(PROP_THRESHOLD_MESSAGES_LOW).write(value);
				refresh(PROP_THRESHOLD_MESSAGES_LOW, false);
			}
		}	
	}
	

	/**
	 * Long overload for the low message threshold.
	 */
	public void setThresholdMessagesLow(Long value) {
		setThresholdMessagesLow(value != null ? service(PROP_THRESHOLD_MESSAGES_LOW, ValueSerializationService.class).encode(value) : null);
	}
	
	// *** UnitOfWorkHandlingPolicy ***
    private Value<HandlingPolicy> unitOfWorkHandlingPolicy;

	/**
	 * Wrapper typed to HandlingPolicy, built lazily from the binding's text.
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
	 * Same text setter pattern as the other enum-typed properties.
	 */
	public void setUnitOfWorkHandlingPolicy(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) value = null;
			value = PROP_UNIT_OF_WORK_HANDLING_POLICY.decodeKeywords(value);
			refresh(PROP_UNIT_OF_WORK_HANDLING_POLICY, true);
			
			final String oldValue = this.unitOfWorkHandlingPolicy.getText(false);
			
			if (!equal(oldValue, value)) {
				resource().binding(PROP_UNIT_OF_WORK_HANDLING_POLICY).write(value);
				refresh(PROP_UNIT_OF_WORK_HANDLING_POLICY, false);
			}
		}	
	}
	

	/**
	 * HandlingPolicy overload; a null policy is passed on as null text.
	 */
	public void setUnitOfWorkHandlingPolicy(HandlingPolicy value) {
		setUnitOfWorkHandlingPolicy(value != null ? service(PROP_UNIT_OF_WORK_HANDLING_POLICY, ValueSerializationService.class).encode(value) : null);
	}
	
    /**
     * Standard constructor for a child model element. 
     * 
     */
    public Queue( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        // Child form: the parent and the property under which this element sits are passed to the
        // base class along with TYPE and the resource.
        super( TYPE, parent, parentProperty, resource );
    }
    
    /**
     * Standard constructor for a root model element. 
     */
    public Queue( final Resource resource )
    {
        // Root form: a null parent and a null parent property mark an element with nothing above
        // it.
        super( TYPE, null, null, resource );
    }

    /**
     * Overrides the enablement check for the two handle properties only: their answer comes from
     * the handle's enabled(), creating the handle first if needed. Every other property, scalars
     * and lists included, is answered by the base class.
     */
    public boolean isPropertyEnabled( final ModelProperty property )
    {
        if( property == PROP_DELIVERY_FAILURE_PARAMS )
        {
     		// Same lazy creation as in the getter, so asking whether the property is enabled can
     		// itself build the handle.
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
        else
        {
            // For scalars and lists, enablement is recomputed through refreshPropertyEnabledStatus
            // in refreshProperty, and the base class answers here.
            return super.isPropertyEnabled( property );
        }
    }
    
    /**
     * Central refresh logic behind every refresh call in this class. For each property it either
     * does nothing (never built and not forced), builds the cache for the first time, or rebuilds
     * or refreshes it from the binding and notifies listeners when the value or enabled state
     * changed.
     */
    @Override
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        // The whole dispatch runs under the root lock, matching the getters and setters that call
        // into it.
        synchronized( root() )
        {
            // refine(this) is applied before the identity comparisons, which match against the
            // PROP_ constants with ==.
            property = property.refine( this );
            
            // *** AttachSenderCredentialsPolicy ***
            if( property == PROP_ATTACH_SENDER_CREDENTIALS_POLICY )
            {
                // The null-or-force guard keeps refreshes lazy: an unforced refresh does not build
                // a property nobody has read yet, and sends no notification for it.
                if( this.attachSenderCredentialsPolicy != null || force )
                {
                    // The previous wrapper is kept so the new one can be compared with it and
                    // possibly discarded.
                    final Value<AttachSenderCredentialsPolicy> oldValue = this.attachSenderCredentialsPolicy;
                    // The text comes straight from the resource binding, so a change made to the
                    // underlying resource outside this class shows up on the next refresh.
                    final String val = resource().binding(PROP_ATTACH_SENDER_CREDENTIALS_POLICY).read();
                    // encodeKeywords is applied to the raw binding text before it goes into the
                    // wrapper, the reverse of the decodeKeywords step in the setter.
                    this.attachSenderCredentialsPolicy = new Value<AttachSenderCredentialsPolicy>(this, PROP_ATTACH_SENDER_CREDENTIALS_POLICY, PROP_ATTACH_SENDER_CREDENTIALS_POLICY.encodeKeywords(val));
                    // init() runs on the new wrapper before it is compared or handed out.
                    this.attachSenderCredentialsPolicy.init();
                    
                    // Enabled status is recomputed on every rebuild, the first included, and its
                    // change flag alone can trigger a notification when the value is unchanged.
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ATTACH_SENDER_CREDENTIALS_POLICY);
                    
                    // A null old wrapper means this was the first build, so listeners are not
                    // notified; first access through a getter is silent.
                    if (oldValue != null) {
	                    // When the rebuilt value equals the old one, the old instance is restored,
	                    // so the identity check below fails and holders of the earlier reference
	                    // still have the current object.
	                    if (this.attachSenderCredentialsPolicy.equals(oldValue)) {
	                    	this.attachSenderCredentialsPolicy = oldValue;
	                    }
	                    
	                    // Example: old text A and binding still A with enablement unchanged means
	                    // the old instance is kept and no event is sent; binding now B keeps the
	                    // new instance and sends one event; binding A with enablement flipped
	                    // keeps the old instance but still sends an event.
	                    if (this.attachSenderCredentialsPolicy != oldValue || propertyEnabledStatusChanged) {
	                        notifyPropertyChangeListeners(PROP_ATTACH_SENDER_CREDENTIALS_POLICY);
	                    }
                    }
                }
            }
            // *** ConsumptionPausedAtStartup ***
            else if( property == PROP_CONSUMPTION_PAUSED_AT_STARTUP )
            {
                // Same rebuild, compare and notify steps as the policy branch above, producing a
                // Boolean-typed Value.
                if( this.consumptionPausedAtStartup != null || force )
                {
                    final Value<Boolean> oldValue = this.consumptionPausedAtStartup;
                    final String val = resource().binding(PROP_CONSUMPTION_PAUSED_AT_STARTUP).read();
                    this.consumptionPausedAtStartup = new Value<Boolean>(this, PROP_CONSUMPTION_PAUSED_AT_STARTUP, PROP_CONSUMPTION_PAUSED_AT_STARTUP.encodeKeywords(val));
                    this.consumptionPausedAtStartup.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_CONSUMPTION_PAUSED_AT_STARTUP);
                    
                    if (oldValue != null) {
	                    if (this.consumptionPausedAtStartup.equals(oldValue)) {
	                    	this.consumptionPausedAtStartup = oldValue;
	                    }
	                    
	                    if (this.consumptionPausedAtStartup != oldValue || propertyEnabledStatusChanged) {
	                        notifyPropertyChangeListeners(PROP_CONSUMPTION_PAUSED_AT_STARTUP);
	                    }
                    }
                }
            }
            // *** DefaultUnitOfOrder ***
            else if( property == PROP_DEFAULT_UNIT_OF_ORDER )
            {
                // The unit-of-order flag follows the identical steps; its old instance survives an
                // equal re-read.
                if( this.defaultUnitOfOrder != null || force )
                {
                    final Value<Boolean> oldValue = this.defaultUnitOfOrder;
                    final String val = resource().binding(PROP_DEFAULT_UNIT_OF_ORDER).read();
                    this.defaultUnitOfOrder = new Value<Boolean>(this, PROP_DEFAULT_UNIT_OF_ORDER, PROP_DEFAULT_UNIT_OF_ORDER.encodeKeywords(val));
                    this.defaultUnitOfOrder.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DEFAULT_UNIT_OF_ORDER);
                    
                    if (oldValue != null) {
	                    if (this.defaultUnitOfOrder.equals(oldValue)) {
	                    	this.defaultUnitOfOrder = oldValue;
	                    }
	                    
	                    if (this.defaultUnitOfOrder != oldValue || propertyEnabledStatusChanged) {
	                        notifyPropertyChangeListeners(PROP_DEFAULT_UNIT_OF_ORDER);
	                    }
                    }
                }
            }
            // *** DeliveryFailureParams ***
            else if( property == PROP_DELIVERY_FAILURE_PARAMS )
            {
                // Handle branch: the handle is created at most once. A null field without force
                // leaves it absent; otherwise an existing handle is refreshed in place rather than
                // replaced.
                if( this.deliveryFailureParams == null )
                {
                    if( force )
                    {
                    	// Creation is followed by init() at once, before any caller can reach
                    	// element().
                    	this.deliveryFailureParams = new ModelElementHandle<IDeliveryFailureParams>( this, PROP_DELIVERY_FAILURE_PARAMS );
                	    this.deliveryFailureParams.init();                    	
                    }
                }
                else
                {
                	// This branch calls neither refreshPropertyEnabledStatus nor
                	// notifyPropertyChangeListeners itself; enablement for handles is read from
                	// the handle by isPropertyEnabled.
                	this.deliveryFailureParams.refresh();
                }
            }
            // *** DeliveryParamsOverrides ***
            else if( property == PROP_DELIVERY_PARAMS_OVERRIDES )
            {
                // Same create-once, refresh-in-place treatment for the overrides handle.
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
            // *** DestinationKeys ***
            else if( property == PROP_DESTINATION_KEYS )
            {
                // List branch: the list object is created once and then refreshed in place, unlike
                // the Value fields, which are replaced on change.
                if( this.destinationKeys == null )
                {
                    if( force )
                    {
                    	this.destinationKeys = new ModelElementList<IDestinationKeyReference>( this, PROP_DESTINATION_KEYS );
                    	// The list is bound to the resource's ListBindingImpl for this property
                    	// before its enabled status is computed.
                    	final ListBindingImpl binding = this.resource().binding( PROP_DESTINATION_KEYS );
                    	this.destinationKeys.init( binding );
                	    // First creation recomputes enabled status but ignores the result, so
                	    // nothing is notified on the first build.
                	    refreshPropertyEnabledStatus( PROP_DESTINATION_KEYS );
                    }
                }
                else
                {
                	// Enabled status is recomputed before the list so that both results are known
                	// before deciding on a notification.
                	boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DESTINATION_KEYS);
                	boolean notified = this.destinationKeys.refresh();
                	
                	// The list's refresh reports whether it already notified; this branch adds an
                	// event only when it did not and enablement changed, avoiding a second event
                	// when the list already sent one.
                	if (!notified && propertyEnabledStatusChanged) {
                	    notifyPropertyChangeListeners(PROP_DESTINATION_KEYS);
                	}
                }
            }
 // *** IncompleteWorkExpirationTime ***
            else if( property == PROP_INCOMPLETE_WORK_EXPIRATION_TIME )
            {
                // Integer-typed branch with the same equality and identity handling as the scalar
                // branches above.
                if( this.incompleteWorkExpirationTime != null || force )
                {
                    final Value<Integer> oldValue = this.incompleteWorkExpirationTime;
                    final String val = resource().binding(PROP_INCOMPLETE_WORK_EXPIRATION_TIME).read();
                    this.incompleteWorkExpirationTime = new Value<Integer>(this, PROP_INCOMPLETE_WORK_EXPIRATION_TIME, PROP_INCOMPLETE_WORK_EXPIRATION_TIME.encodeKeywords(val));
                    this.incompleteWorkExpirationTime.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_INCOMPLETE_WORK_EXPIRATION_TIME);
                    
                    if (oldValue != null) {
	                    if (this.incompleteWorkExpirationTime.equals(oldValue)) {
	                    	this.incompleteWorkExpirationTime = oldValue;
	                    }
	                    
	                    if (this.incompleteWorkExpirationTime != oldValue || propertyEnabledStatusChanged) {
	                        notifyPropertyChangeListeners(PROP_INCOMPLETE_WORK_EXPIRATION_TIME);
	                    }
                    }
                }
            }
 // *** InsertionPausedAtStartup ***
            else if( property == PROP_INSERTION_PAUSED_AT_STARTUP )
            {
                // Boolean branch for insertion pausing; a first forced build sends no event, later
                // rebuilds notify only on change.
                if( this.insertionPausedAtStartup != null || force )
                {
                    final Value<Boolean> oldValue = this.insertionPausedAtStartup;
                    final String val = resource().binding(PROP_INSERTION_PAUSED_AT_STARTUP).read();
                    this.insertionPausedAtStartup = new Value<Boolean>(this, PROP_INSERTION_PAUSED_AT_STARTUP, PROP_INSERTION_PAUSED_AT_STARTUP.encodeKeywords(val));
                    this.insertionPausedAtStartup.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_INSERTION_PAUSED_AT_STARTUP);
                    
                    if (oldValue != null) {
	                    if (this.insertionPausedAtStartup.equals(oldValue)) {
	                    	this.insertionPausedAtStartup = oldValue;
	                    }
	                    
	                    if (this.insertionPausedAtStartup != oldValue || propertyEnabledStatusChanged) {
	                        notifyPropertyChangeListeners(PROP_INSERTION_PAUSED_AT_STARTUP);
	                    }
                    }
                }
            }
 // *** JmsCreateDestinationIdentifier ***
            else if( property == PROP_JMS_CREATE_DESTINATION_IDENTIFIER )
            {
                // String branch; the comparison is between Value objects, so an unchanged
                // identifier keeps its old wrapper.
                if( this.jmsCreateDestinationIdentifier != null || force )
                {
                    final Value<String> oldValue = this.jmsCreateDestinationIdentifier;
                    final String val = resource().binding(PROP_JMS_CREATE_DESTINATION_IDENTIFIER).read();
                    this.jmsCreateDestinationIdentifier = new Value<String>(this, PROP_JMS_CREATE_DESTINATION_IDENTIFIER, PROP_JMS_CREATE_DESTINATION_IDENTIFIER.encodeKeywords(val));
                    this.jmsCreateDestinationIdentifier.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_JMS_CREATE_DESTINATION_IDENTIFIER);
                    
                    if (oldValue != null) {
	                    if (this.jmsCreateDestinationIdentifier.equals(oldValue)) {
	                    	this.jmsCreateDestinationIdentifier = oldValue;
	                    }
	                    
	                    if (this.jmsCreateDestinationIdentifier != oldValue || propertyEnabledStatusChanged) {
	                        notifyPropertyChangeListeners(PROP_JMS_CREATE_DESTINATION_IDENTIFIER);
	                    }
                    }
                }
            }
 // *** JndiName ***
            else if( property == PROP_JNDI_NAME )
            {
                // JNDI name branch, identical in shape to the other String branches.
                if( this.jndiName != null || force )
                {
                    final Value<String> oldValue = this.jndiName;
                    final String val = resource().binding(PROP_JNDI_NAME).read();
                    this.jndiName = new Value<String>(this, PROP_JNDI_NAME, PROP_JNDI_NAME.encodeKeywords(val));
                    this.jndiName.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_JNDI_NAME);
                    
                    if (oldValue != null) {
	                    if (this.jndiName.equals(oldValue)) {
	                    	this.jndiName = oldValue;
	                    }
	                    
	                    if (this.jndiName != oldValue || propertyEnabledStatusChanged) {
	                        notifyPropertyChangeListeners(PROP_JNDI_NAME);
	                    }
                    }
                }
            }
 // *** LocalJndiName ***
            else if( property == PROP_LOCAL_JNDI_NAME )
            {
                // Local JNDI name branch; it is refreshed separately from the JNDI name, so an
                // event for one says nothing about the other.
                if( this.localJndiName != null || force )
                {
                    final Value<String> oldValue = this.localJndiName;
                    final String val = resource().binding(PROP_LOCAL_JNDI_NAME).read();
                    this.localJndiName = new Value<String>(this, PROP_LOCAL_JNDI_NAME, PROP_LOCAL_JNDI_NAME.encodeKeywords(val));
                    this.localJndiName.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_LOCAL_JNDI_NAME);
                    
                    if (oldValue != null) {
	                    if (this.localJndiName.equals(oldValue)) {
	                    	this.localJndiName = oldValue;
	                    }
	                    
	                    if (this.localJndiName != oldValue || propertyEnabledStatusChanged) {
	                        notifyPropertyChangeListeners(PROP_LOCAL_JNDI_NAME);
	                    }
                    }
                }
            }
 // *** MaximumMessageSize ***
            else if( property == PROP_MAXIMUM_MESSAGE_SIZE )
            {
                // Integer branch for the message size.
                if( this.maximumMessageSize != null || force )
                {
                    final Value<Integer> oldValue = this.maximumMessageSize;
                    final String val = resource().binding(PROP_MAXIMUM_MESSAGE_SIZE).read();
                    this.maximumMessageSize = new Value<Integer>(this, PROP_MAXIMUM_MESSAGE_SIZE, PROP_MAXIMUM_MESSAGE_SIZE.encodeKeywords(val));
                    this.maximumMessageSize.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_MAXIMUM_MESSAGE_SIZE);
                    
                    if (oldValue != null) {
	                    if (this.maximumMessageSize.equals(oldValue)) {
	                    	this.maximumMessageSize = oldValue;
	                    }
	                    
	                    if (this.maximumMessageSize != oldValue || propertyEnabledStatusChanged) {
	                        notifyPropertyChangeListeners(PROP_MAXIMUM_MESSAGE_SIZE);
	                    }
                    }
                }
            }
 // *** MessageLoggingEnabled ***
            else if( property == PROP_MESSAGE_LOGGING_ENABLED )
            {
                // Boolean branch for the logging flag, independent of the format list branch
                // below.
                if( this.messageLoggingEnabled != null || force )
                {
                    final Value<Boolean> oldValue = this.messageLoggingEnabled;
                    final String val = resource().binding(PROP_MESSAGE_LOGGING_ENABLED).read();
                    this.messageLoggingEnabled = new Value<Boolean>(this, PROP_MESSAGE_LOGGING_ENABLED, PROP_MESSAGE_LOGGING_ENABLED.encodeKeywords(val));
                    this.messageLoggingEnabled.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_MESSAGE_LOGGING_ENABLED);
                    
                    if (oldValue != null) {
	                    if (this.messageLoggingEnabled.equals(oldValue)) {
	                    	this.messageLoggingEnabled = oldValue;
	                    }
	                    
	                    if (this.messageLoggingEnabled != oldValue || propertyEnabledStatusChanged) {
	                        notifyPropertyChangeListeners(PROP_MESSAGE_LOGGING_ENABLED);
	                    }
                    }
                }
            }
            // *** MessageLoggingFormat ***
            else if( property == PROP_MESSAGE_LOGGING_FORMAT )
            {
                // Same create-once, refresh-in-place handling as the destination keys list.
                if( this.messageLoggingFormat == null )
                {
                    if( force )
                    {
                    	this.messageLoggingFormat = new ModelElementList<IMessageLoggingFormatPart>( this, PROP_MESSAGE_LOGGING_FORMAT );
                    	final ListBindingImpl binding = this.resource().binding( PROP_MESSAGE_LOGGING_FORMAT );
                    	this.messageLoggingFormat.init( binding );
                	    refreshPropertyEnabledStatus( PROP_MESSAGE_LOGGING_FORMAT );
                    }
                }
                else
                {
                	boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_MESSAGE_LOGGING_FORMAT);
                	// As with destination keys, an event from the list's own refresh suppresses
                	// the extra one below.
                	boolean notified = this.messageLoggingFormat.refresh();
                	
                	if (!notified && propertyEnabledStatusChanged) {
                	    notifyPropertyChangeListeners(PROP_MESSAGE_LOGGING_FORMAT);
                	}
                }
            }
 // *** MessagingPerformancePreference ***
            else if( property == PROP_MESSAGING_PERFORMANCE_PREFERENCE )
            {
                // Integer branch for the performance preference.
                if( this.messagingPerformancePreference != null || force )
                {
                    final Value<Integer> oldValue = this.messagingPerformancePreference;
                    final String val = resource().binding(PROP_MESSAGING_PERFORMANCE_PREFERENCE).read();
                    this.messagingPerformancePreference = new Value<Integer>(this, PROP_MESSAGING_PERFORMANCE_PREFERENCE, PROP_MESSAGING_PERFORMANCE_PREFERENCE.encodeKeywords(val));
                    this.messagingPerformancePreference.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_MESSAGING_PERFORMANCE_PREFERENCE);
                    
                    if (oldValue != null) {
	                    if (this.messagingPerformancePreference.equals(oldValue)) {
	                    	this.messagingPerformancePreference = oldValue;
	                    }
	                    
	                    if (this.messagingPerformancePreference != oldValue || propertyEnabledStatusChanged) {
	                        notifyPropertyChangeListeners(PROP_MESSAGING_PERFORMANCE_PREFERENCE);
	                    }
                    }
                }
            }
 // *** Name ***
            else if( property == PROP_NAME )
            {
                // Name branch; listeners registered for PROP_NAME hear of a rename only after the
                // binding reads back a different value.
                if( this.name != null || force )
                {
                    final Value<String> oldValue = this.name;
                    final String val = resource().binding(PROP_NAME).read();
                    this.name = new Value<String>(this, PROP_NAME, PROP_NAME.encodeKeywords(val));
                    this.name.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_NAME);
                    
                    if (oldValue != null) {
	                    if (this.name.equals(oldValue)) {
	                    	this.name = oldValue;
	                    }
	                    
	                    if (this.name != oldValue || propertyEnabledStatusChanged) {
	                        notifyPropertyChangeListeners(PROP_NAME);
	                    }
                    }
                }
            }
 // *** Notes ***
            else if( property == PROP_NOTES )
            {
                // Notes branch, same rebuild-and-compare steps.
                if( this.notes != null || force )
                {
                    final Value<String> oldValue = this.notes;
                    final String val = resource().binding(PROP_NOTES).read();
                    this.notes = new Value<String>(this, PROP_NOTES, PROP_NOTES.encodeKeywords(val));
                    this.notes.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_NOTES);
                    
                    if (oldValue != null) {
	                    if (this.notes.equals(oldValue)) {
	                    	this.notes = oldValue;
	                    }
	                    
	                    if (this.notes != oldValue || propertyEnabledStatusChanged) {
	                        notifyPropertyChangeListeners(PROP_NOTES);
	                    }
                    }
                }
            }
 // *** ProductionPausedAtStartup ***
            else if( property == PROP_PRODUCTION_PAUSED_AT_STARTUP )
            {
                // Boolean branch for production pausing.
                if( this.productionPausedAtStartup != null || force )
                {
                    final Value<Boolean> oldValue = this.productionPausedAtStartup;
                    final String val = resource().binding(PROP_PRODUCTION_PAUSED_AT_STARTUP).read();
                    this.productionPausedAtStartup = new Value<Boolean>(this, PROP_PRODUCTION_PAUSED_AT_STARTUP, PROP_PRODUCTION_PAUSED_AT_STARTUP.encodeKeywords(val));
                    this.productionPausedAtStartup.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PRODUCTION_PAUSED_AT_STARTUP);
                    
                    if (oldValue != null) {
	                    if (this.productionPausedAtStartup.equals(oldValue)) {
	                    	this.productionPausedAtStartup = oldValue;
	                    }
	                    
	                    if (this.productionPausedAtStartup != oldValue || propertyEnabledStatusChanged) {
	                        notifyPropertyChangeListeners(PROP_PRODUCTION_PAUSED_AT_STARTUP);
	                    }
                    }
                }
            }
 // *** Quota ***
            else if( property == PROP_QUOTA )
            {
                // Quota branch, holding the quota as String text.
                if( this.quota != null || force )
                {
                    final Value<String> oldValue = this.quota;
                    final String val = resource().binding(PROP_QUOTA).read();
                    this.quota = new Value<String>(this, PROP_QUOTA, PROP_QUOTA.encodeKeywords(val));
                    this.quota.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_QUOTA);
                    
                    if (oldValue != null) {
	                    if (this.quota.equals(oldValue)) {
	                    	this.quota = oldValue;
	                    }
	                    
	                    if (this.quota != oldValue || propertyEnabledStatusChanged) {
	                        notifyPropertyChangeListeners(PROP_QUOTA);
	                    }
                    }
                }
            }
 // *** SafExportPolicy ***
            else if( property == PROP_SAF_EXPORT_POLICY )
            {
                // Enum-typed branch for the SAF export policy.
                if( this.safExportPolicy != null || force )
                {
                    final Value<SafExportPolicy> oldValue = this.safExportPolicy;
                    final String val = resource().binding(PROP_SAF_EXPORT_POLICY).read();
                    this.safExportPolicy = new Value<SafExportPolicy>(this, PROP_SAF_EXPORT_POLICY, PROP_SAF_EXPORT_POLICY.encodeKeywords(val));
                    this.safExportPolicy.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_SAF_EXPORT_POLICY);
                    
                    if (oldValue != null) {
	                    if (this.safExportPolicy.equals(oldValue)) {
	                    	this.safExportPolicy = oldValue;
	                    }
	                    
	                    if (this.safExportPolicy != oldValue || propertyEnabledStatusChanged) {
	                        notifyPropertyChangeListeners(PROP_SAF_EXPORT_POLICY);
	                    }
                    }
                }
            }
 // *** SubDeploymentName ***
            else if( property == PROP_SUB_DEPLOYMENT_NAME )
            {
                // Sub-deployment name branch.
                if( this.subDeploymentName != null || force )
                {
                    final Value<String> oldValue = this.subDeploymentName;
                    final String val = resource().binding(PROP_SUB_DEPLOYMENT_NAME).read();
                    this.subDeploymentName = new Value<String>(this, PROP_SUB_DEPLOYMENT_NAME, PROP_SUB_DEPLOYMENT_NAME.encodeKeywords(val));
                    this.subDeploymentName.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_SUB_DEPLOYMENT_NAME);
                    
                    if (oldValue != null) {
	                    if (this.subDeploymentName.equals(oldValue)) {
	                    	this.subDeploymentName = oldValue;
	                    }
	                    
	                    if (this.subDeploymentName != oldValue || propertyEnabledStatusChanged) {
	                        notifyPropertyChangeListeners(PROP_SUB_DEPLOYMENT_NAME);
	                    }
                    }
                }
            }
 // *** TargetingPolicy ***
            else if( property == PROP_TARGETING_POLICY )
            {
                // Enum-typed branch for the targeting policy.
                if( this.targetingPolicy != null || force )
                {
                    final Value<TargetingPolicy> oldValue = this.targetingPolicy;
                    final String val = resource().binding(PROP_TARGETING_POLICY).read();
                    this.targetingPolicy = new Value<TargetingPolicy>(this, PROP_TARGETING_POLICY, PROP_TARGETING_POLICY.encodeKeywords(val));
                    this.targetingPolicy.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_TARGETING_POLICY);
                    
                    if (oldValue != null) {
	                    if (this.targetingPolicy.equals(oldValue)) {
	                    	this.targetingPolicy = oldValue;
	                    }
	                    
	                    if (this.targetingPolicy != oldValue || propertyEnabledStatusChanged) {
	                        notifyPropertyChangeListeners(PROP_TARGETING_POLICY);
	                    }
                    }
                }
            }
 // *** Template ***
            else if( property == PROP_TEMPLATE )
            {
                // The template branch differs only in building a ReferenceValue; equality and
                // identity are handled the same way.
                if( this.template != null || force )
                {
                    final ReferenceValue<IDestinationTemplate> oldValue = this.template;
                    final String val = resource().binding(PROP_TEMPLATE).read();
                    this.template = new ReferenceValue<IDestinationTemplate>(this, PROP_TEMPLATE, PROP_TEMPLATE.encodeKeywords(val));
                    this.template.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_TEMPLATE);
                    
                    if (oldValue != null) {
	                    if (this.template.equals(oldValue)) {
	                    	this.template = oldValue;
	                    }
	                    
	                    if (this.template != oldValue || propertyEnabledStatusChanged) {
	                        notifyPropertyChangeListeners(PROP_TEMPLATE);
	                    }
                    }
                }
            }
 // *** ThresholdBytesHigh ***
            else if( property == PROP_THRESHOLD_BYTES_HIGH )
            {
                // Long branch for the high byte threshold; the low threshold is refreshed in its
                // own branch and never as a side effect of this one.
                if( this.thresholdBytesHigh != null || force )
                {
                    final Value<Long> oldValue = this.thresholdBytesHigh;
                    final String val = resource().binding(PROP_THRESHOLD_BYTES_HIGH).read();
                    this.thresholdBytesHigh = new Value<Long>(this, PROP_THRESHOLD_BYTES_HIGH, PROP_THRESHOLD_BYTES_HIGH.encodeKeywords(val));
                    this.thresholdBytesHigh.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_THRESHOLD_BYTES_HIGH);
                    
                    if (oldValue != null) {
	                    if (this.thresholdBytesHigh.equals(oldValue)) {
	                    	this.thresholdBytesHigh = oldValue;
	                    }
	                    
	                    if (this.thresholdBytesHigh != oldValue || propertyEnabledStatusChanged) {
	                        notifyPropertyChangeListeners(PROP_THRESHOLD_BYTES_HIGH);
	                    }
                    }
                }
            }
 // *** ThresholdBytesLow ***
            else if( property == PROP_THRESHOLD_BYTES_LOW )
            {
                // Long branch for the low byte threshold.
                if( this.thresholdBytesLow != null || force )
                {
                    final Value<Long> oldValue = this.thresholdBytesLow;
                    final String val = resource().binding(PROP_THRESHOLD_BYTES_LOW).read();
                    this.thresholdBytesLow = new Value<Long>(this, PROP_THRESHOLD_BYTES_LOW, PROP_THRESHOLD_BYTES_LOW.encodeKeywords(val));
                    this.thresholdBytesLow.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_THRESHOLD_BYTES_LOW);
                    
                    if (oldValue != null) {
	                    if (this.thresholdBytesLow.equals(oldValue)) {
	                    	this.thresholdBytesLow = oldValue;
	                    }
	                    
	                    if (this.thresholdBytesLow != oldValue || propertyEnabledStatusChanged) {
	                        notifyPropertyChangeListeners(PROP_THRESHOLD_BYTES_LOW);
	                    }
                    }
                }
            }
 // *** ThresholdMessagesHigh ***
            else if( property == PROP_THRESHOLD_MESSAGES_HIGH )
            {
                // Long branch for the high message threshold.
                if( this.thresholdMessagesHigh != null || force )
                {
                    final Value<Long> oldValue = this.thresholdMessagesHigh;
                    final String val = resource().binding(PROP_THRESHOLD_MESSAGES_HIGH).read();
                    this.thresholdMessagesHigh = new Value<Long>(this, PROP_THRESHOLD_MESSAGES_HIGH, PROP_THRESHOLD_MESSAGES_HIGH.encodeKeywords(val));
                    this.thresholdMessagesHigh.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_THRESHOLD_MESSAGES_HIGH);
                    
                    if (oldValue != null) {
	                    if (this.thresholdMessagesHigh.equals(oldValue)) {
	                    	this.thresholdMessagesHigh = oldValue;
	                    }
	                    
	                    if (this.thresholdMessagesHigh != oldValue || propertyEnabledStatusChanged) {
	                        notifyPropertyChangeListeners(PROP_THRESHOLD_MESSAGES_HIGH);
	                    }
                    }
                }
            }
 // *** ThresholdMessagesLow ***
            else if( property == PROP_THRESHOLD_MESSAGES_LOW )
            {
                // Long branch for the low message threshold.
                if( this.thresholdMessagesLow != null || force )
                {
                    final Value<Long> oldValue = this.thresholdMessagesLow;
                    final String val = resource().binding(PROP_THRESHOLD_MESSAGES_LOW).read();
                    this.thresholdMessagesLow = new Value<Long>(this, PROP_THRESHOLD_MESSAGES_LOW, PROP_THRESHOLD_MESSAGES_LOW.encodeKeywords(val));
                    this.thresholdMessagesLow.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_THRESHOLD_MESSAGES_LOW);
                    
                    if (oldValue != null) {
	                    if (this.thresholdMessagesLow.equals(oldValue)) {
	                    	this.thresholdMessagesLow = oldValue;
	                    }
	                    
	                    if (this.thresholdMessagesLow != oldValue || propertyEnabledStatusChanged) {
	                        notifyPropertyChangeListeners(PROP_THRESHOLD_MESSAGES_LOW);
	                    }
                    }
                }
            }
 // *** UnitOfWorkHandlingPolicy ***
            else if( property == PROP_UNIT_OF_WORK_HANDLING_POLICY )
            {
                // HandlingPolicy branch, last of the dispatch; a property matching none of the
                // branches is ignored by this override.
                if( this.unitOfWorkHandlingPolicy != null || force )
                {
                    final Value<HandlingPolicy> oldValue = this.unitOfWorkHandlingPolicy;
                    final String val = resource().binding(PROP_UNIT_OF_WORK_HANDLING_POLICY).read();
                    this.unitOfWorkHandlingPolicy = new Value<HandlingPolicy>(this, PROP_UNIT_OF_WORK_HANDLING_POLICY, PROP_UNIT_OF_WORK_HANDLING_POLICY.encodeKeywords(val));
                    this.unitOfWorkHandlingPolicy.init();
                    
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_UNIT_OF_WORK_HANDLING_POLICY);
                    
                    if (oldValue != null) {
	                    if (this.unitOfWorkHandlingPolicy.equals(oldValue)) {
	                    	this.unitOfWorkHandlingPolicy = oldValue;
	                    }
	                    
	                    if (this.unitOfWorkHandlingPolicy != oldValue || propertyEnabledStatusChanged) {
	                        notifyPropertyChangeListeners(PROP_UNIT_OF_WORK_HANDLING_POLICY);
	                    }
                    }
                }
            }
        }
    }

    // *** Property Getters ***
       
    @Override
    public Object read( ModelProperty property )
    {
        // Generic entry point: each matched property returns its getter's result, which is the
        // wrapper for scalars, the nested element for handles and the list for lists; the getters
        // do the locking and lazy building.
        property = property.refine( this );
        
        // Each test returns as soon as it matches, so a matched property never reaches super.read.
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
        // For the handle properties the caller gets the element itself, not the
        // ModelElementHandle.
        if( property == PROP_DELIVERY_FAILURE_PARAMS )
        {
            return getDeliveryFailureParams();
        }
        if( property == PROP_DELIVERY_PARAMS_OVERRIDES )
        {
            return getDeliveryParamsOverrides();
        }
        // For list properties the live list is returned, the same instance on every call after
        // creation.
        if( property == PROP_DESTINATION_KEYS )
        {
            return getDestinationKeys();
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
        if( property == PROP_UNIT_OF_WORK_HANDLING_POLICY )
        {
            return getUnitOfWorkHandlingPolicy();
        }
        // Properties not declared in this class are answered by the base class.
        return super.read( property );
    }
    
    // *** Property Setters ***
    
    @Override
    public void write( ValueProperty property, final Object value ) 
    {
        // The cast back to ValueProperty after refine means the refined property is expected to
        // still be a value property.
        property = (ValueProperty) property.refine( this );
        
        // Typed properties accept either text or a typed object: a String goes to the text setter,
        // anything else is cast to the property's type. Example:
        // write(PROP_ATTACH_SENDER_CREDENTIALS_POLICY, null) fails the instanceof test, so null is
        // cast and the enum overload forwards null text.
        if( property == PROP_ATTACH_SENDER_CREDENTIALS_POLICY )
        {
            if( ! ( value instanceof String ) )
            {
                // A value that is neither a String nor an AttachSenderCredentialsPolicy throws
                // ClassCastException at this cast.
                setAttachSenderCredentialsPolicy( (AttachSenderCredentialsPolicy) value );
            }
            else
            {
                setAttachSenderCredentialsPolicy( (String) value );
            }
            
			// Returning here keeps a handled property from also reaching super.write.
			return;  
        }
        if( property == PROP_CONSUMPTION_PAUSED_AT_STARTUP )
        {
            if( ! ( value instanceof String ) )
            {
                // A Boolean takes the typed path; the text "true" would take the String path
                // instead and skip the serialization service.
                setConsumptionPausedAtStartup( (Boolean) value );
            }
            else
            {
                setConsumptionPausedAtStartup( (String) value );
            }
            
			return;  
        }
        if( property == PROP_DEFAULT_UNIT_OF_ORDER )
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
        if( property == PROP_INCOMPLETE_WORK_EXPIRATION_TIME )
        {
            if( ! ( value instanceof String ) )
            {
                // write(PROP_INCOMPLETE_WORK_EXPIRATION_TIME, 30) autoboxes to Integer and takes
                // this typed path.
                setIncompleteWorkExpirationTime( (Integer) value );
            }
            else
            {
                setIncompleteWorkExpirationTime( (String) value );
            }
            
			return;  
        }
        if( property == PROP_INSERTION_PAUSED_AT_STARTUP )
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
        // String-only properties have no typed overload, so the value is cast straight to String;
        // null passes through as null.
        if( property == PROP_JMS_CREATE_DESTINATION_IDENTIFIER )
        {
            setJmsCreateDestinationIdentifier( (String) value );
            return;  
        }
        if( property == PROP_JNDI_NAME )
        {
            setJndiName( (String) value );
            return;  
        }
        if( property == PROP_LOCAL_JNDI_NAME )
        {
            setLocalJndiName( (String) value );
            return;  
        }
        if( property == PROP_MAXIMUM_MESSAGE_SIZE )
        {
            if( ! ( value instanceof String ) )
            {
                // An Integer is encoded by the serialization service; a Long passed here would
                // fail the cast.
                setMaximumMessageSize( (Integer) value );
            }
            else
            {
                setMaximumMessageSize( (String) value );
            }
            
			return;  
        }
        if( property == PROP_MESSAGE_LOGGING_ENABLED )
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
        if( property == PROP_MESSAGING_PERFORMANCE_PREFERENCE )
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
        if( property == PROP_NAME )
        {
            setName( (String) value );
            return;  
        }
        if( property == PROP_NOTES )
        {
            setNotes( (String) value );
            return;  
        }
        if( property == PROP_PRODUCTION_PAUSED_AT_STARTUP )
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
        if( property == PROP_QUOTA )
        {
            setQuota( (String) value );
            return;  
        }
        if( property == PROP_SAF_EXPORT_POLICY )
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
        if( property == PROP_SUB_DEPLOYMENT_NAME )
        {
            setSubDeploymentName( (String) value );
            return;  
        }
        if( property == PROP_TARGETING_POLICY )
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
        if( property == PROP_TEMPLATE )
        {
            // The template is written by its reference text; the cast requires a String or null.
            setTemplate( (String) value );
            return;  
        }
        if( property == PROP_THRESHOLD_BYTES_HIGH )
        {
            if( ! ( value instanceof String ) )
            {
                // Long-typed thresholds need a Long object; an Integer value fails this cast.
                setThresholdBytesHigh( (Long) value );
            }
            else
            {
                setThresholdBytesHigh( (String) value );
            }
            
			return;  
        }
        if( property == PROP_THRESHOLD_BYTES_LOW )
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
        if( property == PROP_THRESHOLD_MESSAGES_HIGH )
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
        if( property == PROP_THRESHOLD_MESSAGES_LOW )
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
        if( property == PROP_UNIT_OF_WORK_HANDLING_POLICY )
        {
            if( ! ( value instanceof String ) )
            {
                // HandlingPolicy values take the typed path; their text form takes the String
                // path.
                setUnitOfWorkHandlingPolicy( (HandlingPolicy) value );
            }
            else
            {
                setUnitOfWorkHandlingPolicy( (String) value );
            }
            
			return;  
        }
        // Anything not matched above, including properties declared by base types, goes to the
        // base class.
        super.write( property, value );
    }
	
}
