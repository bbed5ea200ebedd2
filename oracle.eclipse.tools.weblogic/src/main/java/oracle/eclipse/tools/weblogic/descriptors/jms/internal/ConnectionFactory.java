/*
 * Backs a connection-factory model element with one cached Value per property, each read from and
 * written to the underlying Resource through that property's binding. A getter fills its field on
 * first use by forcing a refresh. refreshProperty rebuilds the field from the binding text, keeps
 * the old Value instance when the new one is equal, and notifies listeners only when the content
 * or the enabled status changed. String setters turn empty text into null, skip the write when the
 * stored text already matches, and then refresh again so listeners see the change. Typed setters
 * encode through the property's ValueSerializationService and hand off to the String setter, and
 * the generic read and write dispatch by refined property identity to these accessors.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.AcknowledgePolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.ClientIdPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.DefaultDeliveryMode;
import oracle.eclipse.tools.weblogic.descriptors.jms.DefaultUnitOfOrder;
import oracle.eclipse.tools.weblogic.descriptors.jms.IConnectionFactory;
import oracle.eclipse.tools.weblogic.descriptors.jms.MulticastOverrunPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.OneWaySendMode;
import oracle.eclipse.tools.weblogic.descriptors.jms.ReconnectPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.SubscriptionSharingPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.SynchronousPrefetchMode;
import oracle.eclipse.tools.weblogic.descriptors.jms.TargetingPolicy;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Both constructors pass TYPE to the superclass, so every instance reports the same element type,
 * whether it is a root or a child. TYPE and the PROP_ constants used throughout are not declared
 * in this class and are reached through its supertypes. Every accessor and refreshProperty
 * synchronizes on root(), so all elements that share one root also share one monitor.
 */
public final class ConnectionFactory extends ModelElement
    implements IConnectionFactory {

    /**
     * Each field caches the Value for one property and stays null until its getter or a forced
     * refresh loads it. Null therefore means "not loaded yet", not "no value": refreshProperty
     * always assigns a new non-null Value, even when the binding returns null text. Only
     * refreshProperty assigns these fields.
     */
    private Value<AcknowledgePolicy> acknowledgePolicy;
    private Value<Boolean> allowClose;
    private Value<Boolean> attachJmsxUserId;
    /**
     * clientId is one of eight String-typed properties, with defaultTimeToDeliver, jndiName,
     * localJndiName, name, notes, subDeploymentName and userGeneratedUooName. These have only the
     * String setter, and write() casts their values straight to String with no typed branch.
     */
    private Value<String> clientId;
    private Value<ClientIdPolicy> clientIdPolicy;
    private Value<Integer> defaultCompressionThreshold;
    private Value<DefaultDeliveryMode> defaultDeliveryMode;
    private Value<Integer> defaultPriority;
    private Value<Long> defaultRedeliveryDelay;
    /**
     * Unlike the Long-typed time fields around it, this one holds text, so it has no typed setter
     * and no ValueSerializationService encoding step.
     */
    private Value<String> defaultTimeToDeliver;
    private Value<Long> defaultTimeToLive;
    private Value<DefaultUnitOfOrder> defaultUnitOfOrder;
    private Value<Boolean> flowControlEnabled;
    private Value<Integer> flowInterval;
    private Value<Integer> flowMaximum;
    private Value<Integer> flowMinimum;
    private Value<Integer> flowSteps;
    private Value<String> jndiName;
    private Value<Boolean> loadBalancingEnabled;
    private Value<String> localJndiName;
    private Value<Integer> messagesMaximum;
    private Value<String> name;
    private Value<String> notes;
    private Value<OneWaySendMode> oneWaySendMode;
    private Value<Integer> oneWaySendWindowSize;
    private Value<MulticastOverrunPolicy> overrunPolicy;
    private Value<Long> reconnectBlockingTime;
    private Value<Long> reconnectPeriod;
    private Value<ReconnectPolicy> reconnectPolicy;
    private Value<Long> sendTimeout;
    private Value<Boolean> serverAffinityEnabled;
    private Value<String> subDeploymentName;
    private Value<SubscriptionSharingPolicy> subscriptionSharingPolicy;
    private Value<SynchronousPrefetchMode> synchronousPrefetchMode;
    private Value<TargetingPolicy> targetingPolicy;
    private Value<Long> transactionTimeout;
    private Value<String> userGeneratedUooName;
    private Value<Boolean> xaEnabled;

    /**
     * Creates an element nested under parent as the value of parentProperty. The resource supplies
     * the bindings that every getter, setter and refresh below reads and writes through.
     */
    public ConnectionFactory(IModelParticle parent, ModelProperty parentProperty, Resource resource) {
        super(TYPE, parent, parentProperty, resource);
    }

    /**
     * Creates an element with no parent and no parent property. Only the resource is given, and
     * all property reads and writes still go through its bindings.
     */
    public ConnectionFactory(final Resource resource) {
        super(TYPE, null, null, resource);
    }

    /**
     * Returns the cached Value and loads it first when needed. The forced refresh makes
     * refreshProperty run its branch even though the field is null, and because only that branch
     * assigns the field, the result is non-null once the refresh reaches it. A first load sends no
     * change notification, since there is no older Value to compare against.
     */
    public Value<AcknowledgePolicy> getAcknowledgePolicy() {
        // Holding the root monitor makes the null check and the load one step, so two threads
        // cannot both see null and build separate Value objects for this property.
        synchronized (root()) {
            if (this.acknowledgePolicy == null) {
                refresh(PROP_ACKNOWLEDGE_POLICY, true);
            }
            return this.acknowledgePolicy;
        }
    }

    /**
     * Writes raw text for the property. The typed overload and write() both end up here, so this
     * is the only code that calls the binding's write for this property.
     */
    public void setAcknowledgePolicy(String value) {
        synchronized (root()) {
            // Empty text is turned into null, so "" and null both mean unset. For example,
            // setAcknowledgePolicy("") on a property whose stored text is already null writes
            // nothing.
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            // Decoding here is the reverse of the encodeKeywords call that refreshProperty applies
            // to text it reads. The binding therefore receives text in the form it later hands
            // back.
            value = PROP_ACKNOWLEDGE_POLICY.decodeKeywords(value);
            // The forced refresh loads the field if nothing has read it yet, so the getText call
            // below cannot meet a null field. It also picks up any change made to the resource
            // since the last load, and that reload can notify listeners on its own.
            refresh(PROP_ACKNOWLEDGE_POLICY, true);
            // The write is skipped when the reloaded text already equals the new text. Calling the
            // setter twice with the same text therefore writes and notifies at most once.
            if (!equal(this.acknowledgePolicy.getText(false), value)) {
                // The write goes to the binding, not to the field, so the cached Value is stale
                // until the refresh that follows.
                resource().binding(PROP_ACKNOWLEDGE_POLICY).write(value);
                // A non-forced refresh is enough, because the forced one above left the field
                // non-null. It rebuilds the Value from the new text and notifies listeners if the
                // rebuilt Value differs from the old one or the enabled status changed.
                refresh(PROP_ACKNOWLEDGE_POLICY, false);
            }
        }
    }

    /**
     * Encodes the enum constant with the ValueSerializationService found for this property and
     * passes the text to the String setter. A null argument skips encoding and clears the
     * property, the same as an empty string.
     */
    public void setAcknowledgePolicy(final AcknowledgePolicy value) {
        setAcknowledgePolicy(value != null ? ((ValueSerializationService) service(PROP_ACKNOWLEDGE_POLICY, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Same lazy load as the other getters. The Value is typed Boolean, but the binding stores
     * text, and the Value wraps that text after keyword encoding.
     */
    public Value<Boolean> getAllowClose() {
        synchronized (root()) {
            if (this.allowClose == null) {
                refresh(PROP_ALLOW_CLOSE, true);
            }
            return this.allowClose;
        }
    }

    /**
     * Follows the shared setter sequence: empty becomes null, decode keywords, force-load,
     * compare, write only on a difference, then refresh to notify.
     */
    public void setAllowClose(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_ALLOW_CLOSE.decodeKeywords(value);
            refresh(PROP_ALLOW_CLOSE, true);
            // The comparison is on text, so two different spellings that parse to the same Boolean
            // still count as different and cause a write.
            if (!equal(this.allowClose.getText(false), value)) {
                resource().binding(PROP_ALLOW_CLOSE).write(value);
                refresh(PROP_ALLOW_CLOSE, false);
            }
        }
    }

    /**
     * Turns a Boolean into text through the property's serialization service before taking the
     * String path. Boolean null becomes a null String, which unsets the property.
     */
    public void setAllowClose(final Boolean value) {
        setAllowClose(value != null ? ((ValueSerializationService) service(PROP_ALLOW_CLOSE, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Returns the cached Value for this Boolean property. Repeated calls return the same instance
     * until a refresh finds text that is not equal to the old text.
     */
    public Value<Boolean> getAttachJmsxUserId() {
        synchronized (root()) {
            if (this.attachJmsxUserId == null) {
                refresh(PROP_ATTACH_JMSX_USER_ID, true);
            }
            return this.attachJmsxUserId;
        }
    }

    /**
     * The root monitor covers the whole read-compare-write-refresh sequence, so no other accessor
     * on this model can slip a change in between the comparison and the write.
     */
    public void setAttachJmsxUserId(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_ATTACH_JMSX_USER_ID.decodeKeywords(value);
            refresh(PROP_ATTACH_JMSX_USER_ID, true);
            // The field was loaded by the forced refresh on the line above, which is what makes
            // this dereference valid even on the first call.
            if (!equal(this.attachJmsxUserId.getText(false), value)) {
                resource().binding(PROP_ATTACH_JMSX_USER_ID).write(value);
                refresh(PROP_ATTACH_JMSX_USER_ID, false);
            }
        }
    }

    /**
     * Encodes and delegates to the String setter. Any change to how empty or null input is handled
     * belongs in the String overload, where every path ends up.
     */
    public void setAttachJmsxUserId(final Boolean value) {
        setAttachJmsxUserId(value != null ? ((ValueSerializationService) service(PROP_ATTACH_JMSX_USER_ID, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * String-typed property, so the Value already carries the text type and no serialization
     * service is involved.
     */
    public Value<String> getClientId() {
        synchronized (root()) {
            if (this.clientId == null) {
                refresh(PROP_CLIENT_ID, true);
            }
            return this.clientId;
        }
    }

    /**
     * The only setter for this property, since it has no typed overload. write() reaches it by
     * casting the value to String.
     */
    public void setClientId(String value) {
        synchronized (root()) {
            if (value != null) {
                // Null stays null, and only exactly "" is turned into null. Text made of
                // whitespace is passed on unchanged.
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_CLIENT_ID.decodeKeywords(value);
            refresh(PROP_CLIENT_ID, true);
            if (!equal(this.clientId.getText(false), value)) {
                resource().binding(PROP_CLIENT_ID).write(value);
                refresh(PROP_CLIENT_ID, false);
            }
        }
    }

    /**
     * Lazily loads the enum-typed Value for this property on first access.
     */
    public Value<ClientIdPolicy> getClientIdPolicy() {
        synchronized (root()) {
            if (this.clientIdPolicy == null) {
                refresh(PROP_CLIENT_ID_POLICY, true);
            }
            return this.clientIdPolicy;
        }
    }

    /**
     * Text arrives here either from a caller or from the typed overload after encoding. Both take
     * the same unset-on-empty and skip-if-equal path.
     */
    public void setClientIdPolicy(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_CLIENT_ID_POLICY.decodeKeywords(value);
            refresh(PROP_CLIENT_ID_POLICY, true);
            // Comparing with the text the getter exposes, after a forced reload, means a value
            // changed behind this element's back is measured against the current resource state,
            // not a stale cache.
            if (!equal(this.clientIdPolicy.getText(false), value)) {
                resource().binding(PROP_CLIENT_ID_POLICY).write(value);
                refresh(PROP_CLIENT_ID_POLICY, false);
            }
        }
    }

    /**
     * A null enum clears the property: the ternary sends null, the String setter keeps it as null,
     * and the write happens only when text is currently stored.
     */
    public void setClientIdPolicy(final ClientIdPolicy value) {
        setClientIdPolicy(value != null ? ((ValueSerializationService) service(PROP_CLIENT_ID_POLICY, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Integer-typed property. The Value wraps the stored text, and it is not parsed here.
     */
    public Value<Integer> getDefaultCompressionThreshold() {
        synchronized (root()) {
            if (this.defaultCompressionThreshold == null) {
                refresh(PROP_DEFAULT_COMPRESSION_THRESHOLD, true);
            }
            return this.defaultCompressionThreshold;
        }
    }

    /**
     * No range or format checking happens in this setter. Whatever text passes the empty-to-null
     * step and keyword decoding is written as is when it differs from the stored text.
     */
    public void setDefaultCompressionThreshold(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_DEFAULT_COMPRESSION_THRESHOLD.decodeKeywords(value);
            refresh(PROP_DEFAULT_COMPRESSION_THRESHOLD, true);
            // If the stored text equals the new text, the method returns without writing and
            // without a second refresh, so listeners hear nothing from this call beyond what the
            // forced reload above reported.
            if (!equal(this.defaultCompressionThreshold.getText(false), value)) {
                resource().binding(PROP_DEFAULT_COMPRESSION_THRESHOLD).write(value);
                refresh(PROP_DEFAULT_COMPRESSION_THRESHOLD, false);
            }
        }
    }

    /**
     * The Integer is encoded by the property's serialization service, so the text format is set by
     * that service and not by Integer.toString here.
     */
    public void setDefaultCompressionThreshold(final Integer value) {
        setDefaultCompressionThreshold(value != null ? ((ValueSerializationService) service(PROP_DEFAULT_COMPRESSION_THRESHOLD, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Returns the delivery-mode Value, loading it on first use through the forced refresh.
     */
    public Value<DefaultDeliveryMode> getDefaultDeliveryMode() {
        synchronized (root()) {
            if (this.defaultDeliveryMode == null) {
                refresh(PROP_DEFAULT_DELIVERY_MODE, true);
            }
            return this.defaultDeliveryMode;
        }
    }

    /**
     * Shared setter sequence for an enum-typed property. The enum overload and write() both funnel
     * into this String form.
     */
    public void setDefaultDeliveryMode(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_DEFAULT_DELIVERY_MODE.decodeKeywords(value);
            refresh(PROP_DEFAULT_DELIVERY_MODE, true);
            // getText(false) is read from the Value that the forced refresh just rebuilt or kept,
            // so the comparison reflects the resource as it is now.
            if (!equal(this.defaultDeliveryMode.getText(false), value)) {
                resource().binding(PROP_DEFAULT_DELIVERY_MODE).write(value);
                refresh(PROP_DEFAULT_DELIVERY_MODE, false);
            }
        }
    }

    /**
     * Encodes a DefaultDeliveryMode constant to text. Null skips the service lookup entirely.
     */
    public void setDefaultDeliveryMode(final DefaultDeliveryMode value) {
        setDefaultDeliveryMode(value != null ? ((ValueSerializationService) service(PROP_DEFAULT_DELIVERY_MODE, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Lazily loaded Integer-typed Value. Until the first call, the field stays null and refreshes
     * without force skip this property.
     */
    public Value<Integer> getDefaultPriority() {
        synchronized (root()) {
            if (this.defaultPriority == null) {
                refresh(PROP_DEFAULT_PRIORITY, true);
            }
            return this.defaultPriority;
        }
    }

    /**
     * Writes new priority text only when it differs from what is stored. Empty input means unset.
     */
    public void setDefaultPriority(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_DEFAULT_PRIORITY.decodeKeywords(value);
            refresh(PROP_DEFAULT_PRIORITY, true);
            // Example: a stored text equal to the decoded input ends the call here. Otherwise the
            // binding is written and the non-forced refresh rebuilds the Value and notifies.
            if (!equal(this.defaultPriority.getText(false), value)) {
                resource().binding(PROP_DEFAULT_PRIORITY).write(value);
                refresh(PROP_DEFAULT_PRIORITY, false);
            }
        }
    }

    /**
     * Typed entry point. It encodes through the service registered for PROP_DEFAULT_PRIORITY and
     * hands off to the String setter.
     */
    public void setDefaultPriority(final Integer value) {
        setDefaultPriority(value != null ? ((ValueSerializationService) service(PROP_DEFAULT_PRIORITY, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Long-typed property loaded on first access. The returned Value is the cached one until a
     * refresh replaces it.
     */
    public Value<Long> getDefaultRedeliveryDelay() {
        synchronized (root()) {
            if (this.defaultRedeliveryDelay == null) {
                refresh(PROP_DEFAULT_REDELIVERY_DELAY, true);
            }
            return this.defaultRedeliveryDelay;
        }
    }

    /**
     * Same sequence as every String setter here. Nothing here converts units or checks the number.
     */
    public void setDefaultRedeliveryDelay(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_DEFAULT_REDELIVERY_DELAY.decodeKeywords(value);
            refresh(PROP_DEFAULT_REDELIVERY_DELAY, true);
            // When this test fails, neither the write nor the second refresh runs, so an unchanged
            // value causes no resource write.
            if (!equal(this.defaultRedeliveryDelay.getText(false), value)) {
                resource().binding(PROP_DEFAULT_REDELIVERY_DELAY).write(value);
                refresh(PROP_DEFAULT_REDELIVERY_DELAY, false);
            }
        }
    }

    /**
     * A Long is turned into text by the property's serialization service. Null clears the property
     * through the String path.
     */
    public void setDefaultRedeliveryDelay(final Long value) {
        setDefaultRedeliveryDelay(value != null ? ((ValueSerializationService) service(PROP_DEFAULT_REDELIVERY_DELAY, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Loads the text Value for this property on first use, through a forced refresh.
     */
    public Value<String> getDefaultTimeToDeliver() {
        synchronized (root()) {
            if (this.defaultTimeToDeliver == null) {
                refresh(PROP_DEFAULT_TIME_TO_DELIVER, true);
            }
            return this.defaultTimeToDeliver;
        }
    }

    /**
     * The only setter for this property. write() casts its value to String before calling it.
     */
    public void setDefaultTimeToDeliver(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_DEFAULT_TIME_TO_DELIVER.decodeKeywords(value);
            refresh(PROP_DEFAULT_TIME_TO_DELIVER, true);
            // Text is compared as text, so "" becomes null first and then matches an unset stored
            // value, and nothing is written.
            if (!equal(this.defaultTimeToDeliver.getText(false), value)) {
                resource().binding(PROP_DEFAULT_TIME_TO_DELIVER).write(value);
                refresh(PROP_DEFAULT_TIME_TO_DELIVER, false);
            }
        }
    }

    /**
     * Long-typed counterpart to the text-typed time-to-deliver field above. It is loaded lazily in
     * the same way.
     */
    public Value<Long> getDefaultTimeToLive() {
        synchronized (root()) {
            if (this.defaultTimeToLive == null) {
                refresh(PROP_DEFAULT_TIME_TO_LIVE, true);
            }
            return this.defaultTimeToLive;
        }
    }

    /**
     * Shared setter sequence. Decoding keywords happens before the equality test, so a keyword and
     * its decoded text compare as the same value.
     */
    public void setDefaultTimeToLive(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_DEFAULT_TIME_TO_LIVE.decodeKeywords(value);
            refresh(PROP_DEFAULT_TIME_TO_LIVE, true);
            // A skipped write also skips the notifying refresh. The only notification possible on
            // that path comes from the forced reload above.
            if (!equal(this.defaultTimeToLive.getText(false), value)) {
                resource().binding(PROP_DEFAULT_TIME_TO_LIVE).write(value);
                refresh(PROP_DEFAULT_TIME_TO_LIVE, false);
            }
        }
    }

    /**
     * Encodes the Long and delegates. A null Long unsets the property.
     */
    public void setDefaultTimeToLive(final Long value) {
        setDefaultTimeToLive(value != null ? ((ValueSerializationService) service(PROP_DEFAULT_TIME_TO_LIVE, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Returns the enum-typed Value, built on first call by refreshProperty's matching branch.
     */
    public Value<DefaultUnitOfOrder> getDefaultUnitOfOrder() {
        synchronized (root()) {
            if (this.defaultUnitOfOrder == null) {
                refresh(PROP_DEFAULT_UNIT_OF_ORDER, true);
            }
            return this.defaultUnitOfOrder;
        }
    }

    /**
     * All callers end up in this String form, so behaviour on empty, null and unchanged input is
     * the same for the enum overload and for write().
     */
    public void setDefaultUnitOfOrder(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_DEFAULT_UNIT_OF_ORDER.decodeKeywords(value);
            refresh(PROP_DEFAULT_UNIT_OF_ORDER, true);
            // The forced reload above means this comparison never uses a Value cached before
            // someone else changed the resource.
            if (!equal(this.defaultUnitOfOrder.getText(false), value)) {
                resource().binding(PROP_DEFAULT_UNIT_OF_ORDER).write(value);
                refresh(PROP_DEFAULT_UNIT_OF_ORDER, false);
            }
        }
    }

    /**
     * Encodes a DefaultUnitOfOrder constant into text and calls the String setter. Null goes
     * straight through as null.
     */
    public void setDefaultUnitOfOrder(final DefaultUnitOfOrder value) {
        setDefaultUnitOfOrder(value != null ? ((ValueSerializationService) service(PROP_DEFAULT_UNIT_OF_ORDER, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Boolean-typed Value, loaded lazily and kept as the same instance while its text does not
     * change.
     */
    public Value<Boolean> getFlowControlEnabled() {
        synchronized (root()) {
            if (this.flowControlEnabled == null) {
                refresh(PROP_FLOW_CONTROL_ENABLED, true);
            }
            return this.flowControlEnabled;
        }
    }

    /**
     * The enclosing root monitor is re-entrant, so the nested refresh calls can take it again
     * without deadlocking.
     */
    public void setFlowControlEnabled(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_FLOW_CONTROL_ENABLED.decodeKeywords(value);
            refresh(PROP_FLOW_CONTROL_ENABLED, true);
            // The binding write and the notifying refresh run only when the decoded text differs
            // from the stored text.
            if (!equal(this.flowControlEnabled.getText(false), value)) {
                resource().binding(PROP_FLOW_CONTROL_ENABLED).write(value);
                refresh(PROP_FLOW_CONTROL_ENABLED, false);
            }
        }
    }

    /**
     * Boolean overload. It encodes through the service for this property, and a null Boolean
     * unsets it.
     */
    public void setFlowControlEnabled(final Boolean value) {
        setFlowControlEnabled(value != null ? ((ValueSerializationService) service(PROP_FLOW_CONTROL_ENABLED, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Integer-typed Value loaded on first use. Nothing here relates it to the other flow fields.
     */
    public Value<Integer> getFlowInterval() {
        synchronized (root()) {
            if (this.flowInterval == null) {
                refresh(PROP_FLOW_INTERVAL, true);
            }
            return this.flowInterval;
        }
    }

    /**
     * Same guard-then-write sequence as the other setters. No cross-check against the flow minimum
     * or maximum is made here.
     */
    public void setFlowInterval(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_FLOW_INTERVAL.decodeKeywords(value);
            refresh(PROP_FLOW_INTERVAL, true);
            // Unchanged text returns early, so repeated identical writes from a form field do not
            // touch the resource.
            if (!equal(this.flowInterval.getText(false), value)) {
                resource().binding(PROP_FLOW_INTERVAL).write(value);
                refresh(PROP_FLOW_INTERVAL, false);
            }
        }
    }

    /**
     * Encodes the Integer through the property's serialization service and delegates to the String
     * setter.
     */
    public void setFlowInterval(final Integer value) {
        setFlowInterval(value != null ? ((ValueSerializationService) service(PROP_FLOW_INTERVAL, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Lazily loaded Integer-typed Value. The field stays null until this getter or a forced
     * refresh runs.
     */
    public Value<Integer> getFlowMaximum() {
        synchronized (root()) {
            if (this.flowMaximum == null) {
                refresh(PROP_FLOW_MAXIMUM, true);
            }
            return this.flowMaximum;
        }
    }

    /**
     * Writes new text when it differs. The order of steps matters: the forced refresh must come
     * before getText, or the first call on an unloaded property would find a null field.
     */
    public void setFlowMaximum(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_FLOW_MAXIMUM.decodeKeywords(value);
            refresh(PROP_FLOW_MAXIMUM, true);
            // Only a real text difference reaches the write. The refresh after it then rebuilds
            // the cache and notifies listeners.
            if (!equal(this.flowMaximum.getText(false), value)) {
                resource().binding(PROP_FLOW_MAXIMUM).write(value);
                refresh(PROP_FLOW_MAXIMUM, false);
            }
        }
    }

    /**
     * Typed overload for Integer input. A null argument clears the property.
     */
    public void setFlowMaximum(final Integer value) {
        setFlowMaximum(value != null ? ((ValueSerializationService) service(PROP_FLOW_MAXIMUM, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Returns the cached Value. The first call loads it without notifying anyone.
     */
    public Value<Integer> getFlowMinimum() {
        synchronized (root()) {
            if (this.flowMinimum == null) {
                refresh(PROP_FLOW_MINIMUM, true);
            }
            return this.flowMinimum;
        }
    }

    /**
     * The setter keeps no ordering between minimum and maximum. Each property is written
     * independently of the other.
     */
    public void setFlowMinimum(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_FLOW_MINIMUM.decodeKeywords(value);
            refresh(PROP_FLOW_MINIMUM, true);
            // Comparison on decoded text. For example, setting "" when text is stored leads to a
            // write of null followed by a notifying refresh.
            if (!equal(this.flowMinimum.getText(false), value)) {
                resource().binding(PROP_FLOW_MINIMUM).write(value);
                refresh(PROP_FLOW_MINIMUM, false);
            }
        }
    }

    /**
     * Encodes and delegates. Equal-text input causes no write, whichever overload it came through.
     */
    public void setFlowMinimum(final Integer value) {
        setFlowMinimum(value != null ? ((ValueSerializationService) service(PROP_FLOW_MINIMUM, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Integer-typed Value loaded on first call through a forced refresh.
     */
    public Value<Integer> getFlowSteps() {
        synchronized (root()) {
            if (this.flowSteps == null) {
                refresh(PROP_FLOW_STEPS, true);
            }
            return this.flowSteps;
        }
    }

    /**
     * Shared setter sequence, ending in a non-forced refresh that is enough because the field is
     * loaded by then.
     */
    public void setFlowSteps(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_FLOW_STEPS.decodeKeywords(value);
            refresh(PROP_FLOW_STEPS, true);
            // If nothing changed, nothing is written and no second refresh happens.
            if (!equal(this.flowSteps.getText(false), value)) {
                resource().binding(PROP_FLOW_STEPS).write(value);
                refresh(PROP_FLOW_STEPS, false);
            }
        }
    }

    /**
     * Typed overload: it serializes the Integer to text and then follows the String path.
     */
    public void setFlowSteps(final Integer value) {
        setFlowSteps(value != null ? ((ValueSerializationService) service(PROP_FLOW_STEPS, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Text-typed Value with no typed setter. It is loaded lazily like the rest.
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
     * The only setter for this name. write() reaches it by a direct String cast.
     */
    public void setJndiName(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_JNDI_NAME.decodeKeywords(value);
            refresh(PROP_JNDI_NAME, true);
            // Keyword decoding comes before this comparison, so stored text is measured against
            // decoded input.
            if (!equal(this.jndiName.getText(false), value)) {
                resource().binding(PROP_JNDI_NAME).write(value);
                refresh(PROP_JNDI_NAME, false);
            }
        }
    }

    /**
     * Boolean-typed Value loaded on first access.
     */
    public Value<Boolean> getLoadBalancingEnabled() {
        synchronized (root()) {
            if (this.loadBalancingEnabled == null) {
                refresh(PROP_LOAD_BALANCING_ENABLED, true);
            }
            return this.loadBalancingEnabled;
        }
    }

    /**
     * Every path that changes this property, whether typed, generic or String, ends in this
     * method's single binding write.
     */
    public void setLoadBalancingEnabled(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_LOAD_BALANCING_ENABLED.decodeKeywords(value);
            refresh(PROP_LOAD_BALANCING_ENABLED, true);
            // No write and no listener notification from this call when the text is already equal.
            if (!equal(this.loadBalancingEnabled.getText(false), value)) {
                resource().binding(PROP_LOAD_BALANCING_ENABLED).write(value);
                refresh(PROP_LOAD_BALANCING_ENABLED, false);
            }
        }
    }

    /**
     * Encodes a Boolean through this property's serialization service. Null passes through as null
     * and unsets the property.
     */
    public void setLoadBalancingEnabled(final Boolean value) {
        setLoadBalancingEnabled(value != null ? ((ValueSerializationService) service(PROP_LOAD_BALANCING_ENABLED, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Text-typed Value without a typed overload, loaded lazily.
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
     * Same sequence as the other String-only setters: empty to null, decode, force-load, compare,
     * write, refresh.
     */
    public void setLocalJndiName(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_LOCAL_JNDI_NAME.decodeKeywords(value);
            refresh(PROP_LOCAL_JNDI_NAME, true);
            // The write is skipped on equal text, so clearing an already empty value has no effect
            // on the resource.
            if (!equal(this.localJndiName.getText(false), value)) {
                resource().binding(PROP_LOCAL_JNDI_NAME).write(value);
                refresh(PROP_LOCAL_JNDI_NAME, false);
            }
        }
    }

    /**
     * Integer-typed Value loaded on first call.
     */
    public Value<Integer> getMessagesMaximum() {
        synchronized (root()) {
            if (this.messagesMaximum == null) {
                refresh(PROP_MESSAGES_MAXIMUM, true);
            }
            return this.messagesMaximum;
        }
    }

    /**
     * No numeric validation happens here. The text that comes out of keyword decoding is what gets
     * written.
     */
    public void setMessagesMaximum(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_MESSAGES_MAXIMUM.decodeKeywords(value);
            refresh(PROP_MESSAGES_MAXIMUM, true);
            // Unchanged text leaves both the resource and the listeners untouched by the write
            // half of the method.
            if (!equal(this.messagesMaximum.getText(false), value)) {
                resource().binding(PROP_MESSAGES_MAXIMUM).write(value);
                refresh(PROP_MESSAGES_MAXIMUM, false);
            }
        }
    }

    /**
     * Encodes an Integer through the property's serialization service and delegates.
     */
    public void setMessagesMaximum(final Integer value) {
        setMessagesMaximum(value != null ? ((ValueSerializationService) service(PROP_MESSAGES_MAXIMUM, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Returns the cached text Value for the element's name, loading it on first use.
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
     * Writes the name text. Empty input unsets it instead of storing an empty string.
     */
    public void setName(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_NAME.decodeKeywords(value);
            refresh(PROP_NAME, true);
            // The forced reload on the previous line guarantees a non-null field here even when
            // the name was never read.
            if (!equal(this.name.getText(false), value)) {
                resource().binding(PROP_NAME).write(value);
                refresh(PROP_NAME, false);
            }
        }
    }

    /**
     * Lazily loaded text Value for the notes property.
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
     * Single setter for notes. write() casts to String and calls it directly.
     */
    public void setNotes(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_NOTES.decodeKeywords(value);
            refresh(PROP_NOTES, true);
            // Equal text ends the call without writing, so re-saving the same notes costs no
            // resource write.
            if (!equal(this.notes.getText(false), value)) {
                resource().binding(PROP_NOTES).write(value);
                refresh(PROP_NOTES, false);
            }
        }
    }

    /**
     * Enum-typed Value, loaded on first access.
     */
    public Value<OneWaySendMode> getOneWaySendMode() {
        synchronized (root()) {
            if (this.oneWaySendMode == null) {
                refresh(PROP_ONE_WAY_SEND_MODE, true);
            }
            return this.oneWaySendMode;
        }
    }

    /**
     * Shared sequence for the String form, which the enum overload and write() both use.
     */
    public void setOneWaySendMode(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_ONE_WAY_SEND_MODE.decodeKeywords(value);
            refresh(PROP_ONE_WAY_SEND_MODE, true);
            // The write and notification happen only on a real text difference after keyword
            // decoding.
            if (!equal(this.oneWaySendMode.getText(false), value)) {
                resource().binding(PROP_ONE_WAY_SEND_MODE).write(value);
                refresh(PROP_ONE_WAY_SEND_MODE, false);
            }
        }
    }

    /**
     * Encodes a OneWaySendMode constant into text. A null constant unsets the property.
     */
    public void setOneWaySendMode(final OneWaySendMode value) {
        setOneWaySendMode(value != null ? ((ValueSerializationService) service(PROP_ONE_WAY_SEND_MODE, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Integer-typed Value loaded lazily.
     */
    public Value<Integer> getOneWaySendWindowSize() {
        synchronized (root()) {
            if (this.oneWaySendWindowSize == null) {
                refresh(PROP_ONE_WAY_SEND_WINDOW_SIZE, true);
            }
            return this.oneWaySendWindowSize;
        }
    }

    /**
     * The setter does not relate this size to the send mode above. Each is stored on its own.
     */
    public void setOneWaySendWindowSize(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_ONE_WAY_SEND_WINDOW_SIZE.decodeKeywords(value);
            refresh(PROP_ONE_WAY_SEND_WINDOW_SIZE, true);
            // Skipping the write on equal text also skips the second refresh and its notification.
            if (!equal(this.oneWaySendWindowSize.getText(false), value)) {
                resource().binding(PROP_ONE_WAY_SEND_WINDOW_SIZE).write(value);
                refresh(PROP_ONE_WAY_SEND_WINDOW_SIZE, false);
            }
        }
    }

    /**
     * Typed Integer overload that encodes and delegates.
     */
    public void setOneWaySendWindowSize(final Integer value) {
        setOneWaySendWindowSize(value != null ? ((ValueSerializationService) service(PROP_ONE_WAY_SEND_WINDOW_SIZE, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Returns the Value typed with MulticastOverrunPolicy, loaded through a forced refresh on
     * first call.
     */
    public Value<MulticastOverrunPolicy> getOverrunPolicy() {
        synchronized (root()) {
            if (this.overrunPolicy == null) {
                refresh(PROP_OVERRUN_POLICY, true);
            }
            return this.overrunPolicy;
        }
    }

    /**
     * The String setter that every path for this property ends up in.
     */
    public void setOverrunPolicy(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_OVERRUN_POLICY.decodeKeywords(value);
            refresh(PROP_OVERRUN_POLICY, true);
            // Decoded input is compared with the freshly reloaded stored text. The binding is
            // written only when they differ.
            if (!equal(this.overrunPolicy.getText(false), value)) {
                resource().binding(PROP_OVERRUN_POLICY).write(value);
                refresh(PROP_OVERRUN_POLICY, false);
            }
        }
    }

    /**
     * Encodes the MulticastOverrunPolicy constant through the property's serialization service.
     * Null clears the property.
     */
    public void setOverrunPolicy(final MulticastOverrunPolicy value) {
        setOverrunPolicy(value != null ? ((ValueSerializationService) service(PROP_OVERRUN_POLICY, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Long-typed Value loaded on first use.
     */
    public Value<Long> getReconnectBlockingTime() {
        synchronized (root()) {
            if (this.reconnectBlockingTime == null) {
                refresh(PROP_RECONNECT_BLOCKING_TIME, true);
            }
            return this.reconnectBlockingTime;
        }
    }

    /**
     * Shared sequence. No unit conversion or bounds check is made on the text.
     */
    public void setReconnectBlockingTime(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_RECONNECT_BLOCKING_TIME.decodeKeywords(value);
            refresh(PROP_RECONNECT_BLOCKING_TIME, true);
            // Equal text returns early, with no write and no second refresh.
            if (!equal(this.reconnectBlockingTime.getText(false), value)) {
                resource().binding(PROP_RECONNECT_BLOCKING_TIME).write(value);
                refresh(PROP_RECONNECT_BLOCKING_TIME, false);
            }
        }
    }

    /**
     * Encodes a Long and follows the String path. A null Long unsets the property.
     */
    public void setReconnectBlockingTime(final Long value) {
        setReconnectBlockingTime(value != null ? ((ValueSerializationService) service(PROP_RECONNECT_BLOCKING_TIME, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Lazily loaded Long-typed Value.
     */
    public Value<Long> getReconnectPeriod() {
        synchronized (root()) {
            if (this.reconnectPeriod == null) {
                refresh(PROP_RECONNECT_PERIOD, true);
            }
            return this.reconnectPeriod;
        }
    }

    /**
     * Writes the new period text only if it differs from the stored text after decoding.
     */
    public void setReconnectPeriod(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_RECONNECT_PERIOD.decodeKeywords(value);
            refresh(PROP_RECONNECT_PERIOD, true);
            // When the forced reload above found a change made elsewhere, listeners were already
            // told there. This test then compares against that new text.
            if (!equal(this.reconnectPeriod.getText(false), value)) {
                resource().binding(PROP_RECONNECT_PERIOD).write(value);
                refresh(PROP_RECONNECT_PERIOD, false);
            }
        }
    }

    /**
     * Typed Long overload. It serializes and delegates.
     */
    public void setReconnectPeriod(final Long value) {
        setReconnectPeriod(value != null ? ((ValueSerializationService) service(PROP_RECONNECT_PERIOD, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Enum-typed Value loaded on first call.
     */
    public Value<ReconnectPolicy> getReconnectPolicy() {
        synchronized (root()) {
            if (this.reconnectPolicy == null) {
                refresh(PROP_RECONNECT_POLICY, true);
            }
            return this.reconnectPolicy;
        }
    }

    /**
     * Every change to this policy goes through this method's binding write.
     */
    public void setReconnectPolicy(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_RECONNECT_POLICY.decodeKeywords(value);
            refresh(PROP_RECONNECT_POLICY, true);
            // Example: setting the text already stored skips the write, and the getter keeps
            // returning the same Value instance.
            if (!equal(this.reconnectPolicy.getText(false), value)) {
                resource().binding(PROP_RECONNECT_POLICY).write(value);
                refresh(PROP_RECONNECT_POLICY, false);
            }
        }
    }

    /**
     * Encodes a ReconnectPolicy constant. Null skips the service lookup and unsets the property.
     */
    public void setReconnectPolicy(final ReconnectPolicy value) {
        setReconnectPolicy(value != null ? ((ValueSerializationService) service(PROP_RECONNECT_POLICY, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Long-typed Value, loaded lazily.
     */
    public Value<Long> getSendTimeout() {
        synchronized (root()) {
            if (this.sendTimeout == null) {
                refresh(PROP_SEND_TIMEOUT, true);
            }
            return this.sendTimeout;
        }
    }

    /**
     * Same guarded write as the other setters, under the root monitor.
     */
    public void setSendTimeout(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_SEND_TIMEOUT.decodeKeywords(value);
            refresh(PROP_SEND_TIMEOUT, true);
            // Only differing text reaches the binding and the notifying refresh.
            if (!equal(this.sendTimeout.getText(false), value)) {
                resource().binding(PROP_SEND_TIMEOUT).write(value);
                refresh(PROP_SEND_TIMEOUT, false);
            }
        }
    }

    /**
     * Encodes the Long through the property's serialization service and delegates.
     */
    public void setSendTimeout(final Long value) {
        setSendTimeout(value != null ? ((ValueSerializationService) service(PROP_SEND_TIMEOUT, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Boolean-typed Value loaded on first access.
     */
    public Value<Boolean> getServerAffinityEnabled() {
        synchronized (root()) {
            if (this.serverAffinityEnabled == null) {
                refresh(PROP_SERVER_AFFINITY_ENABLED, true);
            }
            return this.serverAffinityEnabled;
        }
    }

    /**
     * Shared sequence. The earlier forced refresh is what prevents a null dereference on the first
     * call.
     */
    public void setServerAffinityEnabled(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_SERVER_AFFINITY_ENABLED.decodeKeywords(value);
            refresh(PROP_SERVER_AFFINITY_ENABLED, true);
            // No write when equal, so toggling to the value already stored is silent apart from
            // any change the reload itself found.
            if (!equal(this.serverAffinityEnabled.getText(false), value)) {
                resource().binding(PROP_SERVER_AFFINITY_ENABLED).write(value);
                refresh(PROP_SERVER_AFFINITY_ENABLED, false);
            }
        }
    }

    /**
     * Boolean overload: it encodes, or passes null, and then follows the String path.
     */
    public void setServerAffinityEnabled(final Boolean value) {
        setServerAffinityEnabled(value != null ? ((ValueSerializationService) service(PROP_SERVER_AFFINITY_ENABLED, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Enum-typed Value loaded on first use.
     */
    public Value<SubscriptionSharingPolicy> getSubscriptionSharingPolicy() {
        synchronized (root()) {
            if (this.subscriptionSharingPolicy == null) {
                refresh(PROP_SUBSCRIPTION_SHARING_POLICY, true);
            }
            return this.subscriptionSharingPolicy;
        }
    }

    /**
     * The String form that the enum overload and write() both call.
     */
    public void setSubscriptionSharingPolicy(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_SUBSCRIPTION_SHARING_POLICY.decodeKeywords(value);
            refresh(PROP_SUBSCRIPTION_SHARING_POLICY, true);
            // The binding is written only on a real difference in decoded text.
            if (!equal(this.subscriptionSharingPolicy.getText(false), value)) {
                resource().binding(PROP_SUBSCRIPTION_SHARING_POLICY).write(value);
                refresh(PROP_SUBSCRIPTION_SHARING_POLICY, false);
            }
        }
    }

    /**
     * Encodes a SubscriptionSharingPolicy constant. A null constant clears the property.
     */
    public void setSubscriptionSharingPolicy(final SubscriptionSharingPolicy value) {
        setSubscriptionSharingPolicy(value != null ? ((ValueSerializationService) service(PROP_SUBSCRIPTION_SHARING_POLICY, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Text-typed Value without a typed overload, loaded lazily.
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
     * Single setter. write() reaches it with a direct String cast.
     */
    public void setSubDeploymentName(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_SUB_DEPLOYMENT_NAME.decodeKeywords(value);
            refresh(PROP_SUB_DEPLOYMENT_NAME, true);
            // Equal text, including null against an unset value, skips the write.
            if (!equal(this.subDeploymentName.getText(false), value)) {
                resource().binding(PROP_SUB_DEPLOYMENT_NAME).write(value);
                refresh(PROP_SUB_DEPLOYMENT_NAME, false);
            }
        }
    }

    /**
     * Enum-typed Value loaded on first call.
     */
    public Value<SynchronousPrefetchMode> getSynchronousPrefetchMode() {
        synchronized (root()) {
            if (this.synchronousPrefetchMode == null) {
                refresh(PROP_SYNCHRONOUS_PREFETCH_MODE, true);
            }
            return this.synchronousPrefetchMode;
        }
    }

    /**
     * Shared sequence. The second refresh runs only after an actual write.
     */
    public void setSynchronousPrefetchMode(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_SYNCHRONOUS_PREFETCH_MODE.decodeKeywords(value);
            refresh(PROP_SYNCHRONOUS_PREFETCH_MODE, true);
            // The comparison uses the reloaded text, so it reflects the resource's current
            // content.
            if (!equal(this.synchronousPrefetchMode.getText(false), value)) {
                resource().binding(PROP_SYNCHRONOUS_PREFETCH_MODE).write(value);
                refresh(PROP_SYNCHRONOUS_PREFETCH_MODE, false);
            }
        }
    }

    /**
     * Encodes a SynchronousPrefetchMode constant and delegates. Null unsets the property.
     */
    public void setSynchronousPrefetchMode(final SynchronousPrefetchMode value) {
        setSynchronousPrefetchMode(value != null ? ((ValueSerializationService) service(PROP_SYNCHRONOUS_PREFETCH_MODE, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Enum-typed Value, loaded lazily through a forced refresh.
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
     * The String setter that all paths for this property end in.
     */
    public void setTargetingPolicy(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_TARGETING_POLICY.decodeKeywords(value);
            refresh(PROP_TARGETING_POLICY, true);
            // Unchanged text means no write and no notifying refresh.
            if (!equal(this.targetingPolicy.getText(false), value)) {
                resource().binding(PROP_TARGETING_POLICY).write(value);
                refresh(PROP_TARGETING_POLICY, false);
            }
        }
    }

    /**
     * Encodes a TargetingPolicy constant through the property's serialization service.
     */
    public void setTargetingPolicy(final TargetingPolicy value) {
        setTargetingPolicy(value != null ? ((ValueSerializationService) service(PROP_TARGETING_POLICY, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Long-typed Value loaded on first access.
     */
    public Value<Long> getTransactionTimeout() {
        synchronized (root()) {
            if (this.transactionTimeout == null) {
                refresh(PROP_TRANSACTION_TIMEOUT, true);
            }
            return this.transactionTimeout;
        }
    }

    /**
     * Same guarded write. No range check is made on the timeout text.
     */
    public void setTransactionTimeout(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_TRANSACTION_TIMEOUT.decodeKeywords(value);
            refresh(PROP_TRANSACTION_TIMEOUT, true);
            // Writes and notifies only when the decoded text differs from the stored text.
            if (!equal(this.transactionTimeout.getText(false), value)) {
                resource().binding(PROP_TRANSACTION_TIMEOUT).write(value);
                refresh(PROP_TRANSACTION_TIMEOUT, false);
            }
        }
    }

    /**
     * Encodes a Long and delegates. A null Long unsets the property.
     */
    public void setTransactionTimeout(final Long value) {
        setTransactionTimeout(value != null ? ((ValueSerializationService) service(PROP_TRANSACTION_TIMEOUT, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Text-typed Value with no typed overload, loaded lazily.
     */
    public Value<String> getUserGeneratedUooName() {
        synchronized (root()) {
            if (this.userGeneratedUooName == null) {
                refresh(PROP_USER_GENERATED_UOO_NAME, true);
            }
            return this.userGeneratedUooName;
        }
    }

    /**
     * Single setter for this text. write() casts its value to String and calls it.
     */
    public void setUserGeneratedUooName(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_USER_GENERATED_UOO_NAME.decodeKeywords(value);
            refresh(PROP_USER_GENERATED_UOO_NAME, true);
            // Equal text returns early without touching the resource.
            if (!equal(this.userGeneratedUooName.getText(false), value)) {
                resource().binding(PROP_USER_GENERATED_UOO_NAME).write(value);
                refresh(PROP_USER_GENERATED_UOO_NAME, false);
            }
        }
    }

    /**
     * Boolean-typed Value loaded on first call. It is the last property in every dispatch chain
     * below.
     */
    public Value<Boolean> getXaEnabled() {
        synchronized (root()) {
            if (this.xaEnabled == null) {
                refresh(PROP_XA_ENABLED, true);
            }
            return this.xaEnabled;
        }
    }

    /**
     * Shared sequence for the String form.
     */
    public void setXaEnabled(String value) {
        synchronized (root()) {
            if (value != null) {
                if (value.equals("")) {
                    value = null;
                }
            }
            value = PROP_XA_ENABLED.decodeKeywords(value);
            refresh(PROP_XA_ENABLED, true);
            // The write happens only on a text difference, then the non-forced refresh rebuilds
            // the Value and notifies.
            if (!equal(this.xaEnabled.getText(false), value)) {
                resource().binding(PROP_XA_ENABLED).write(value);
                refresh(PROP_XA_ENABLED, false);
            }
        }
    }

    /**
     * Encodes a Boolean, or passes null, and then follows the String path.
     */
    public void setXaEnabled(final Boolean value) {
        setXaEnabled(value != null ? ((ValueSerializationService) service(PROP_XA_ENABLED, ValueSerializationService.class)).encode(value) : null);
    }

    /**
     * Rebuilds one property's cached Value from its binding. With force it loads even a field that
     * is still null. Without force it rebuilds only fields already loaded, so properties nobody
     * has read stay unloaded. A property that matches no branch is left alone here.
     */
    @Override
    protected void refreshProperty(ModelProperty property, final boolean force) {
        synchronized (root()) {
            // The branches compare by identity, so they can match only after the property is
            // refined for this element.
            property = property.refine(this);
            if ((property == PROP_ACKNOWLEDGE_POLICY)) {
                // Runs when the field is loaded or the caller forces it. A null field with force
                // false stays null.
                if (this.acknowledgePolicy != null || force) {
                    final Value<AcknowledgePolicy> oldValue = this.acknowledgePolicy;
                    // The binding is read on every refresh of a loaded field, not just the first,
                    // so changes made directly to the resource are picked up.
                    final String val = resource().binding(PROP_ACKNOWLEDGE_POLICY).read();
                    // The text is keyword-encoded before wrapping, the reverse of the
                    // decodeKeywords step in the setter.
                    this.acknowledgePolicy = new Value(this, PROP_ACKNOWLEDGE_POLICY, PROP_ACKNOWLEDGE_POLICY.encodeKeywords(val));
                    // init runs before the new Value is compared or handed out by the getter.
                    this.acknowledgePolicy.init();
                    // Enabled status is refreshed on every pass, first load included, but its
                    // result is used only when an older Value exists.
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ACKNOWLEDGE_POLICY);
                    // No notification on a first load: with no old Value, there is nothing
                    // listeners could have seen change.
                    if (oldValue != null) {
                        // Keeping the old instance when the new one is equal makes the identity
                        // test below mean "content changed", and it lets getters keep returning
                        // the same object.
                        if (this.acknowledgePolicy.equals(oldValue)) {
                            this.acknowledgePolicy = oldValue;
                        }
                        // Example: same text but enabled status flipped keeps the old instance,
                        // the flag is true, and listeners are notified. Changed text with the same
                        // status gives a new instance and a notification. Neither change means no
                        // notification.
                        if (this.acknowledgePolicy != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_ACKNOWLEDGE_POLICY);
                        }
                    }
                }
            }
            else if ((property == PROP_ALLOW_CLOSE)) {
                // Same rebuild for the Boolean property: read, encode, wrap, init, then notify
                // only on a real change.
                if (this.allowClose != null || force) {
                    final Value<Boolean> oldValue = this.allowClose;
                    final String val = resource().binding(PROP_ALLOW_CLOSE).read();
                    this.allowClose = new Value(this, PROP_ALLOW_CLOSE, PROP_ALLOW_CLOSE.encodeKeywords(val));
                    this.allowClose.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ALLOW_CLOSE);
                    if (oldValue != null) {
                        if (this.allowClose.equals(oldValue)) {
                            this.allowClose = oldValue;
                        }
                        // Identity differs only when the equality check above did not restore the
                        // old instance, which means the text really changed.
                        if (this.allowClose != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_ALLOW_CLOSE);
                        }
                    }
                }
            }
            else if ((property == PROP_ATTACH_JMSX_USER_ID)) {
                // Runs for a loaded field or on force. An unloaded field is skipped when force is
                // false.
                if (this.attachJmsxUserId != null || force) {
                    final Value<Boolean> oldValue = this.attachJmsxUserId;
                    final String val = resource().binding(PROP_ATTACH_JMSX_USER_ID).read();
                    this.attachJmsxUserId = new Value(this, PROP_ATTACH_JMSX_USER_ID, PROP_ATTACH_JMSX_USER_ID.encodeKeywords(val));
                    this.attachJmsxUserId.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ATTACH_JMSX_USER_ID);
                    if (oldValue != null) {
                        if (this.attachJmsxUserId.equals(oldValue)) {
                            this.attachJmsxUserId = oldValue;
                        }
                        if (this.attachJmsxUserId != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_ATTACH_JMSX_USER_ID);
                        }
                    }
                }
            }
            else if ((property == PROP_CLIENT_ID)) {
                // Text-typed property, rebuilt the same way. A null read still produces a non-null
                // Value wrapping null.
                if (this.clientId != null || force) {
                    final Value<String> oldValue = this.clientId;
                    final String val = resource().binding(PROP_CLIENT_ID).read();
                    this.clientId = new Value(this, PROP_CLIENT_ID, PROP_CLIENT_ID.encodeKeywords(val));
                    this.clientId.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_CLIENT_ID);
                    // A forced first load from the getter passes through here with oldValue null
                    // and returns without notifying.
                    if (oldValue != null) {
                        if (this.clientId.equals(oldValue)) {
                            this.clientId = oldValue;
                        }
                        if (this.clientId != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_CLIENT_ID);
                        }
                    }
                }
            }
            else if ((property == PROP_CLIENT_ID_POLICY)) {
                // Enum-typed property. The Value is built from encoded text, and parsing into the
                // enum is left to the Value.
                if (this.clientIdPolicy != null || force) {
                    final Value<ClientIdPolicy> oldValue = this.clientIdPolicy;
                    final String val = resource().binding(PROP_CLIENT_ID_POLICY).read();
                    this.clientIdPolicy = new Value(this, PROP_CLIENT_ID_POLICY, PROP_CLIENT_ID_POLICY.encodeKeywords(val));
                    this.clientIdPolicy.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_CLIENT_ID_POLICY);
                    if (oldValue != null) {
                        if (this.clientIdPolicy.equals(oldValue)) {
                            this.clientIdPolicy = oldValue;
                        }
                        if (this.clientIdPolicy != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_CLIENT_ID_POLICY);
                        }
                    }
                }
            }
            else if ((property == PROP_DEFAULT_COMPRESSION_THRESHOLD)) {
                // Integer-typed property rebuilt from the binding text on each qualifying refresh.
                if (this.defaultCompressionThreshold != null || force) {
                    final Value<Integer> oldValue = this.defaultCompressionThreshold;
                    final String val = resource().binding(PROP_DEFAULT_COMPRESSION_THRESHOLD).read();
                    this.defaultCompressionThreshold = new Value(this, PROP_DEFAULT_COMPRESSION_THRESHOLD, PROP_DEFAULT_COMPRESSION_THRESHOLD.encodeKeywords(val));
                    this.defaultCompressionThreshold.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DEFAULT_COMPRESSION_THRESHOLD);
                    if (oldValue != null) {
                        // Equal content puts back the previous instance, so callers holding the
                        // old Value still hold the current one.
                        if (this.defaultCompressionThreshold.equals(oldValue)) {
                            this.defaultCompressionThreshold = oldValue;
                        }
                        if (this.defaultCompressionThreshold != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_DEFAULT_COMPRESSION_THRESHOLD);
                        }
                    }
                }
            }
            else if ((property == PROP_DEFAULT_DELIVERY_MODE)) {
                // The same read-wrap-compare-notify sequence, for the delivery-mode property.
                if (this.defaultDeliveryMode != null || force) {
                    final Value<DefaultDeliveryMode> oldValue = this.defaultDeliveryMode;
                    final String val = resource().binding(PROP_DEFAULT_DELIVERY_MODE).read();
                    this.defaultDeliveryMode = new Value(this, PROP_DEFAULT_DELIVERY_MODE, PROP_DEFAULT_DELIVERY_MODE.encodeKeywords(val));
                    this.defaultDeliveryMode.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DEFAULT_DELIVERY_MODE);
                    if (oldValue != null) {
                        if (this.defaultDeliveryMode.equals(oldValue)) {
                            this.defaultDeliveryMode = oldValue;
                        }
                        if (this.defaultDeliveryMode != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_DEFAULT_DELIVERY_MODE);
                        }
                    }
                }
            }
            else if ((property == PROP_DEFAULT_PRIORITY)) {
                // Priority branch. It is skipped entirely when the field is unloaded and force is
                // false.
                if (this.defaultPriority != null || force) {
                    final Value<Integer> oldValue = this.defaultPriority;
                    final String val = resource().binding(PROP_DEFAULT_PRIORITY).read();
                    this.defaultPriority = new Value(this, PROP_DEFAULT_PRIORITY, PROP_DEFAULT_PRIORITY.encodeKeywords(val));
                    this.defaultPriority.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DEFAULT_PRIORITY);
                    if (oldValue != null) {
                        if (this.defaultPriority.equals(oldValue)) {
                            this.defaultPriority = oldValue;
                        }
                        if (this.defaultPriority != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_DEFAULT_PRIORITY);
                        }
                    }
                }
            }
            else if ((property == PROP_DEFAULT_REDELIVERY_DELAY)) {
                // Long-typed branch. Reading and wrapping happen even when the result turns out
                // equal to the old Value.
                if (this.defaultRedeliveryDelay != null || force) {
                    final Value<Long> oldValue = this.defaultRedeliveryDelay;
                    final String val = resource().binding(PROP_DEFAULT_REDELIVERY_DELAY).read();
                    this.defaultRedeliveryDelay = new Value(this, PROP_DEFAULT_REDELIVERY_DELAY, PROP_DEFAULT_REDELIVERY_DELAY.encodeKeywords(val));
                    this.defaultRedeliveryDelay.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DEFAULT_REDELIVERY_DELAY);
                    if (oldValue != null) {
                        if (this.defaultRedeliveryDelay.equals(oldValue)) {
                            this.defaultRedeliveryDelay = oldValue;
                        }
                        if (this.defaultRedeliveryDelay != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_DEFAULT_REDELIVERY_DELAY);
                        }
                    }
                }
            }
            else if ((property == PROP_DEFAULT_TIME_TO_DELIVER)) {
                // Text-typed time-to-deliver branch, with the same identity-preserving comparison.
                if (this.defaultTimeToDeliver != null || force) {
                    final Value<String> oldValue = this.defaultTimeToDeliver;
                    final String val = resource().binding(PROP_DEFAULT_TIME_TO_DELIVER).read();
                    this.defaultTimeToDeliver = new Value(this, PROP_DEFAULT_TIME_TO_DELIVER, PROP_DEFAULT_TIME_TO_DELIVER.encodeKeywords(val));
                    this.defaultTimeToDeliver.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DEFAULT_TIME_TO_DELIVER);
                    if (oldValue != null) {
                        if (this.defaultTimeToDeliver.equals(oldValue)) {
                            this.defaultTimeToDeliver = oldValue;
                        }
                        if (this.defaultTimeToDeliver != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_DEFAULT_TIME_TO_DELIVER);
                        }
                    }
                }
            }
            else if ((property == PROP_DEFAULT_TIME_TO_LIVE)) {
                // Long-typed time-to-live branch.
                if (this.defaultTimeToLive != null || force) {
                    final Value<Long> oldValue = this.defaultTimeToLive;
                    final String val = resource().binding(PROP_DEFAULT_TIME_TO_LIVE).read();
                    this.defaultTimeToLive = new Value(this, PROP_DEFAULT_TIME_TO_LIVE, PROP_DEFAULT_TIME_TO_LIVE.encodeKeywords(val));
                    this.defaultTimeToLive.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DEFAULT_TIME_TO_LIVE);
                    if (oldValue != null) {
                        if (this.defaultTimeToLive.equals(oldValue)) {
                            this.defaultTimeToLive = oldValue;
                        }
                        if (this.defaultTimeToLive != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_DEFAULT_TIME_TO_LIVE);
                        }
                    }
                }
            }
            else if ((property == PROP_DEFAULT_UNIT_OF_ORDER)) {
                // Unit-of-order branch. A listener hears from it only on a content or
                // enabled-status change.
                if (this.defaultUnitOfOrder != null || force) {
                    final Value<DefaultUnitOfOrder> oldValue = this.defaultUnitOfOrder;
                    final String val = resource().binding(PROP_DEFAULT_UNIT_OF_ORDER).read();
                    this.defaultUnitOfOrder = new Value(this, PROP_DEFAULT_UNIT_OF_ORDER, PROP_DEFAULT_UNIT_OF_ORDER.encodeKeywords(val));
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
            else if ((property == PROP_FLOW_CONTROL_ENABLED)) {
                // Boolean flow-control branch.
                if (this.flowControlEnabled != null || force) {
                    final Value<Boolean> oldValue = this.flowControlEnabled;
                    final String val = resource().binding(PROP_FLOW_CONTROL_ENABLED).read();
                    this.flowControlEnabled = new Value(this, PROP_FLOW_CONTROL_ENABLED, PROP_FLOW_CONTROL_ENABLED.encodeKeywords(val));
                    this.flowControlEnabled.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_FLOW_CONTROL_ENABLED);
                    if (oldValue != null) {
                        if (this.flowControlEnabled.equals(oldValue)) {
                            this.flowControlEnabled = oldValue;
                        }
                        if (this.flowControlEnabled != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_FLOW_CONTROL_ENABLED);
                        }
                    }
                }
            }
            else if ((property == PROP_FLOW_INTERVAL)) {
                // Flow-interval branch. Each flow property refreshes on its own, and nothing here
                // refreshes the others with it.
                if (this.flowInterval != null || force) {
                    final Value<Integer> oldValue = this.flowInterval;
                    final String val = resource().binding(PROP_FLOW_INTERVAL).read();
                    this.flowInterval = new Value(this, PROP_FLOW_INTERVAL, PROP_FLOW_INTERVAL.encodeKeywords(val));
                    this.flowInterval.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_FLOW_INTERVAL);
                    if (oldValue != null) {
                        if (this.flowInterval.equals(oldValue)) {
                            this.flowInterval = oldValue;
                        }
                        if (this.flowInterval != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_FLOW_INTERVAL);
                        }
                    }
                }
            }
            else if ((property == PROP_FLOW_MAXIMUM)) {
                // Flow-maximum branch.
                if (this.flowMaximum != null || force) {
                    final Value<Integer> oldValue = this.flowMaximum;
                    final String val = resource().binding(PROP_FLOW_MAXIMUM).read();
                    this.flowMaximum = new Value(this, PROP_FLOW_MAXIMUM, PROP_FLOW_MAXIMUM.encodeKeywords(val));
                    this.flowMaximum.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_FLOW_MAXIMUM);
                    if (oldValue != null) {
                        if (this.flowMaximum.equals(oldValue)) {
                            this.flowMaximum = oldValue;
                        }
                        if (this.flowMaximum != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_FLOW_MAXIMUM);
                        }
                    }
                }
            }
            else if ((property == PROP_FLOW_MINIMUM)) {
                // Flow-minimum branch.
                if (this.flowMinimum != null || force) {
                    final Value<Integer> oldValue = this.flowMinimum;
                    final String val = resource().binding(PROP_FLOW_MINIMUM).read();
                    this.flowMinimum = new Value(this, PROP_FLOW_MINIMUM, PROP_FLOW_MINIMUM.encodeKeywords(val));
                    this.flowMinimum.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_FLOW_MINIMUM);
                    if (oldValue != null) {
                        if (this.flowMinimum.equals(oldValue)) {
                            this.flowMinimum = oldValue;
                        }
                        if (this.flowMinimum != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_FLOW_MINIMUM);
                        }
                    }
                }
            }
            else if ((property == PROP_FLOW_STEPS)) {
                // Flow-steps branch.
                if (this.flowSteps != null || force) {
                    final Value<Integer> oldValue = this.flowSteps;
                    final String val = resource().binding(PROP_FLOW_STEPS).read();
                    this.flowSteps = new Value(this, PROP_FLOW_STEPS, PROP_FLOW_STEPS.encodeKeywords(val));
                    this.flowSteps.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_FLOW_STEPS);
                    if (oldValue != null) {
                        if (this.flowSteps.equals(oldValue)) {
                            this.flowSteps = oldValue;
                        }
                        if (this.flowSteps != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_FLOW_STEPS);
                        }
                    }
                }
            }
            else if ((property == PROP_JNDI_NAME)) {
                // JNDI name branch, text-typed.
                if (this.jndiName != null || force) {
                    final Value<String> oldValue = this.jndiName;
                    final String val = resource().binding(PROP_JNDI_NAME).read();
                    this.jndiName = new Value(this, PROP_JNDI_NAME, PROP_JNDI_NAME.encodeKeywords(val));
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
            else if ((property == PROP_LOAD_BALANCING_ENABLED)) {
                // Load-balancing branch, Boolean-typed.
                if (this.loadBalancingEnabled != null || force) {
                    final Value<Boolean> oldValue = this.loadBalancingEnabled;
                    final String val = resource().binding(PROP_LOAD_BALANCING_ENABLED).read();
                    this.loadBalancingEnabled = new Value(this, PROP_LOAD_BALANCING_ENABLED, PROP_LOAD_BALANCING_ENABLED.encodeKeywords(val));
                    this.loadBalancingEnabled.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_LOAD_BALANCING_ENABLED);
                    if (oldValue != null) {
                        if (this.loadBalancingEnabled.equals(oldValue)) {
                            this.loadBalancingEnabled = oldValue;
                        }
                        if (this.loadBalancingEnabled != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_LOAD_BALANCING_ENABLED);
                        }
                    }
                }
            }
            else if ((property == PROP_LOCAL_JNDI_NAME)) {
                // Local JNDI name branch, text-typed.
                if (this.localJndiName != null || force) {
                    final Value<String> oldValue = this.localJndiName;
                    final String val = resource().binding(PROP_LOCAL_JNDI_NAME).read();
                    this.localJndiName = new Value(this, PROP_LOCAL_JNDI_NAME, PROP_LOCAL_JNDI_NAME.encodeKeywords(val));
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
            else if ((property == PROP_MESSAGES_MAXIMUM)) {
                // Messages-maximum branch, Integer-typed.
                if (this.messagesMaximum != null || force) {
                    final Value<Integer> oldValue = this.messagesMaximum;
                    final String val = resource().binding(PROP_MESSAGES_MAXIMUM).read();
                    this.messagesMaximum = new Value(this, PROP_MESSAGES_MAXIMUM, PROP_MESSAGES_MAXIMUM.encodeKeywords(val));
                    this.messagesMaximum.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_MESSAGES_MAXIMUM);
                    if (oldValue != null) {
                        if (this.messagesMaximum.equals(oldValue)) {
                            this.messagesMaximum = oldValue;
                        }
                        if (this.messagesMaximum != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_MESSAGES_MAXIMUM);
                        }
                    }
                }
            }
            else if ((property == PROP_NAME)) {
                // Name branch. The setter's second refresh lands here with a non-null field and
                // notifies when the name changed.
                if (this.name != null || force) {
                    final Value<String> oldValue = this.name;
                    final String val = resource().binding(PROP_NAME).read();
                    this.name = new Value(this, PROP_NAME, PROP_NAME.encodeKeywords(val));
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
            else if ((property == PROP_NOTES)) {
                // Notes branch, text-typed.
                if (this.notes != null || force) {
                    final Value<String> oldValue = this.notes;
                    final String val = resource().binding(PROP_NOTES).read();
                    this.notes = new Value(this, PROP_NOTES, PROP_NOTES.encodeKeywords(val));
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
            else if ((property == PROP_ONE_WAY_SEND_MODE)) {
                // One-way send mode branch, enum-typed.
                if (this.oneWaySendMode != null || force) {
                    final Value<OneWaySendMode> oldValue = this.oneWaySendMode;
                    final String val = resource().binding(PROP_ONE_WAY_SEND_MODE).read();
                    this.oneWaySendMode = new Value(this, PROP_ONE_WAY_SEND_MODE, PROP_ONE_WAY_SEND_MODE.encodeKeywords(val));
                    this.oneWaySendMode.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ONE_WAY_SEND_MODE);
                    if (oldValue != null) {
                        if (this.oneWaySendMode.equals(oldValue)) {
                            this.oneWaySendMode = oldValue;
                        }
                        if (this.oneWaySendMode != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_ONE_WAY_SEND_MODE);
                        }
                    }
                }
            }
            else if ((property == PROP_ONE_WAY_SEND_WINDOW_SIZE)) {
                // One-way send window size branch, Integer-typed.
                if (this.oneWaySendWindowSize != null || force) {
                    final Value<Integer> oldValue = this.oneWaySendWindowSize;
                    final String val = resource().binding(PROP_ONE_WAY_SEND_WINDOW_SIZE).read();
                    this.oneWaySendWindowSize = new Value(this, PROP_ONE_WAY_SEND_WINDOW_SIZE, PROP_ONE_WAY_SEND_WINDOW_SIZE.encodeKeywords(val));
                    this.oneWaySendWindowSize.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ONE_WAY_SEND_WINDOW_SIZE);
                    if (oldValue != null) {
                        if (this.oneWaySendWindowSize.equals(oldValue)) {
                            this.oneWaySendWindowSize = oldValue;
                        }
                        if (this.oneWaySendWindowSize != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_ONE_WAY_SEND_WINDOW_SIZE);
                        }
                    }
                }
            }
            else if ((property == PROP_OVERRUN_POLICY)) {
                // Overrun policy branch. The Value is typed with MulticastOverrunPolicy.
                if (this.overrunPolicy != null || force) {
                    final Value<MulticastOverrunPolicy> oldValue = this.overrunPolicy;
                    final String val = resource().binding(PROP_OVERRUN_POLICY).read();
                    this.overrunPolicy = new Value(this, PROP_OVERRUN_POLICY, PROP_OVERRUN_POLICY.encodeKeywords(val));
                    this.overrunPolicy.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_OVERRUN_POLICY);
                    if (oldValue != null) {
                        if (this.overrunPolicy.equals(oldValue)) {
                            this.overrunPolicy = oldValue;
                        }
                        if (this.overrunPolicy != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_OVERRUN_POLICY);
                        }
                    }
                }
            }
            else if ((property == PROP_RECONNECT_BLOCKING_TIME)) {
                // Reconnect blocking time branch, Long-typed.
                if (this.reconnectBlockingTime != null || force) {
                    final Value<Long> oldValue = this.reconnectBlockingTime;
                    final String val = resource().binding(PROP_RECONNECT_BLOCKING_TIME).read();
                    this.reconnectBlockingTime = new Value(this, PROP_RECONNECT_BLOCKING_TIME, PROP_RECONNECT_BLOCKING_TIME.encodeKeywords(val));
                    this.reconnectBlockingTime.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_RECONNECT_BLOCKING_TIME);
                    if (oldValue != null) {
                        if (this.reconnectBlockingTime.equals(oldValue)) {
                            this.reconnectBlockingTime = oldValue;
                        }
                        if (this.reconnectBlockingTime != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_RECONNECT_BLOCKING_TIME);
                        }
                    }
                }
            }
            else if ((property == PROP_RECONNECT_PERIOD)) {
                // Reconnect period branch, Long-typed.
                if (this.reconnectPeriod != null || force) {
                    final Value<Long> oldValue = this.reconnectPeriod;
                    final String val = resource().binding(PROP_RECONNECT_PERIOD).read();
                    this.reconnectPeriod = new Value(this, PROP_RECONNECT_PERIOD, PROP_RECONNECT_PERIOD.encodeKeywords(val));
                    this.reconnectPeriod.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_RECONNECT_PERIOD);
                    if (oldValue != null) {
                        if (this.reconnectPeriod.equals(oldValue)) {
                            this.reconnectPeriod = oldValue;
                        }
                        if (this.reconnectPeriod != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_RECONNECT_PERIOD);
                        }
                    }
                }
            }
            else if ((property == PROP_RECONNECT_POLICY)) {
                // Reconnect policy branch, enum-typed.
                if (this.reconnectPolicy != null || force) {
                    final Value<ReconnectPolicy> oldValue = this.reconnectPolicy;
                    final String val = resource().binding(PROP_RECONNECT_POLICY).read();
                    this.reconnectPolicy = new Value(this, PROP_RECONNECT_POLICY, PROP_RECONNECT_POLICY.encodeKeywords(val));
                    this.reconnectPolicy.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_RECONNECT_POLICY);
                    if (oldValue != null) {
                        if (this.reconnectPolicy.equals(oldValue)) {
                            this.reconnectPolicy = oldValue;
                        }
                        if (this.reconnectPolicy != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_RECONNECT_POLICY);
                        }
                    }
                }
            }
            else if ((property == PROP_SEND_TIMEOUT)) {
                // Send timeout branch, Long-typed.
                if (this.sendTimeout != null || force) {
                    final Value<Long> oldValue = this.sendTimeout;
                    final String val = resource().binding(PROP_SEND_TIMEOUT).read();
                    this.sendTimeout = new Value(this, PROP_SEND_TIMEOUT, PROP_SEND_TIMEOUT.encodeKeywords(val));
                    this.sendTimeout.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_SEND_TIMEOUT);
                    if (oldValue != null) {
                        if (this.sendTimeout.equals(oldValue)) {
                            this.sendTimeout = oldValue;
                        }
                        if (this.sendTimeout != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_SEND_TIMEOUT);
                        }
                    }
                }
            }
            else if ((property == PROP_SERVER_AFFINITY_ENABLED)) {
                // Server affinity branch, Boolean-typed.
                if (this.serverAffinityEnabled != null || force) {
                    final Value<Boolean> oldValue = this.serverAffinityEnabled;
                    final String val = resource().binding(PROP_SERVER_AFFINITY_ENABLED).read();
                    this.serverAffinityEnabled = new Value(this, PROP_SERVER_AFFINITY_ENABLED, PROP_SERVER_AFFINITY_ENABLED.encodeKeywords(val));
                    this.serverAffinityEnabled.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_SERVER_AFFINITY_ENABLED);
                    if (oldValue != null) {
                        if (this.serverAffinityEnabled.equals(oldValue)) {
                            this.serverAffinityEnabled = oldValue;
                        }
                        if (this.serverAffinityEnabled != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_SERVER_AFFINITY_ENABLED);
                        }
                    }
                }
            }
            else if ((property == PROP_SUBSCRIPTION_SHARING_POLICY)) {
                // Subscription sharing policy branch, enum-typed.
                if (this.subscriptionSharingPolicy != null || force) {
                    final Value<SubscriptionSharingPolicy> oldValue = this.subscriptionSharingPolicy;
                    final String val = resource().binding(PROP_SUBSCRIPTION_SHARING_POLICY).read();
                    this.subscriptionSharingPolicy = new Value(this, PROP_SUBSCRIPTION_SHARING_POLICY, PROP_SUBSCRIPTION_SHARING_POLICY.encodeKeywords(val));
                    this.subscriptionSharingPolicy.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_SUBSCRIPTION_SHARING_POLICY);
                    if (oldValue != null) {
                        if (this.subscriptionSharingPolicy.equals(oldValue)) {
                            this.subscriptionSharingPolicy = oldValue;
                        }
                        if (this.subscriptionSharingPolicy != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_SUBSCRIPTION_SHARING_POLICY);
                        }
                    }
                }
            }
            else if ((property == PROP_SUB_DEPLOYMENT_NAME)) {
                // Sub-deployment name branch, text-typed.
                if (this.subDeploymentName != null || force) {
                    final Value<String> oldValue = this.subDeploymentName;
                    final String val = resource().binding(PROP_SUB_DEPLOYMENT_NAME).read();
                    this.subDeploymentName = new Value(this, PROP_SUB_DEPLOYMENT_NAME, PROP_SUB_DEPLOYMENT_NAME.encodeKeywords(val));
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
            else if ((property == PROP_SYNCHRONOUS_PREFETCH_MODE)) {
                // Synchronous prefetch mode branch, enum-typed.
                if (this.synchronousPrefetchMode != null || force) {
                    final Value<SynchronousPrefetchMode> oldValue = this.synchronousPrefetchMode;
                    final String val = resource().binding(PROP_SYNCHRONOUS_PREFETCH_MODE).read();
                    this.synchronousPrefetchMode = new Value(this, PROP_SYNCHRONOUS_PREFETCH_MODE, PROP_SYNCHRONOUS_PREFETCH_MODE.encodeKeywords(val));
                    this.synchronousPrefetchMode.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_SYNCHRONOUS_PREFETCH_MODE);
                    if (oldValue != null) {
                        if (this.synchronousPrefetchMode.equals(oldValue)) {
                            this.synchronousPrefetchMode = oldValue;
                        }
                        if (this.synchronousPrefetchMode != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_SYNCHRONOUS_PREFETCH_MODE);
                        }
                    }
                }
            }
            else if ((property == PROP_TARGETING_POLICY)) {
                // Targeting policy branch, enum-typed.
                if (this.targetingPolicy != null || force) {
                    final Value<TargetingPolicy> oldValue = this.targetingPolicy;
                    final String val = resource().binding(PROP_TARGETING_POLICY).read();
                    this.targetingPolicy = new Value(this, PROP_TARGETING_POLICY, PROP_TARGETING_POLICY.encodeKeywords(val));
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
            else if ((property == PROP_TRANSACTION_TIMEOUT)) {
                // Transaction timeout branch, Long-typed.
                if (this.transactionTimeout != null || force) {
                    final Value<Long> oldValue = this.transactionTimeout;
                    final String val = resource().binding(PROP_TRANSACTION_TIMEOUT).read();
                    this.transactionTimeout = new Value(this, PROP_TRANSACTION_TIMEOUT, PROP_TRANSACTION_TIMEOUT.encodeKeywords(val));
                    this.transactionTimeout.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_TRANSACTION_TIMEOUT);
                    if (oldValue != null) {
                        if (this.transactionTimeout.equals(oldValue)) {
                            this.transactionTimeout = oldValue;
                        }
                        if (this.transactionTimeout != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_TRANSACTION_TIMEOUT);
                        }
                    }
                }
            }
            else if ((property == PROP_USER_GENERATED_UOO_NAME)) {
                // Text-typed branch for the user-generated name.
                if (this.userGeneratedUooName != null || force) {
                    final Value<String> oldValue = this.userGeneratedUooName;
                    final String val = resource().binding(PROP_USER_GENERATED_UOO_NAME).read();
                    this.userGeneratedUooName = new Value(this, PROP_USER_GENERATED_UOO_NAME, PROP_USER_GENERATED_UOO_NAME.encodeKeywords(val));
                    this.userGeneratedUooName.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_USER_GENERATED_UOO_NAME);
                    if (oldValue != null) {
                        if (this.userGeneratedUooName.equals(oldValue)) {
                            this.userGeneratedUooName = oldValue;
                        }
                        if (this.userGeneratedUooName != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_USER_GENERATED_UOO_NAME);
                        }
                    }
                }
            }
            else if ((property == PROP_XA_ENABLED)) {
                // Last branch. A property that matches none of these branches passes through the
                // whole chain with no effect.
                if (this.xaEnabled != null || force) {
                    final Value<Boolean> oldValue = this.xaEnabled;
                    final String val = resource().binding(PROP_XA_ENABLED).read();
                    this.xaEnabled = new Value(this, PROP_XA_ENABLED, PROP_XA_ENABLED.encodeKeywords(val));
                    this.xaEnabled.init();
                    boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_XA_ENABLED);
                    if (oldValue != null) {
                        if (this.xaEnabled.equals(oldValue)) {
                            this.xaEnabled = oldValue;
                        }
                        if (this.xaEnabled != oldValue || propertyEnabledStatusChanged) {
                            notifyPropertyChangeListeners(PROP_XA_ENABLED);
                        }
                    }
                }
            }
        }
    }

    /**
     * Generic read keyed by property identity. Each known property is sent to its getter, which
     * loads the Value lazily, and any other property goes to the superclass. The result is the
     * Value object itself, not its parsed content.
     */
    public Object read(ModelProperty property) {
        // Refined first so that the identity tests below match the same constants that
        // refreshProperty and the setters use.
        property = property.refine(this);
        if (property == PROP_ACKNOWLEDGE_POLICY) {
            return getAcknowledgePolicy();
        }
        if (property == PROP_ALLOW_CLOSE) {
            return getAllowClose();
        }
        if (property == PROP_ATTACH_JMSX_USER_ID) {
            return getAttachJmsxUserId();
        }
        if (property == PROP_CLIENT_ID) {
            return getClientId();
        }
        if (property == PROP_CLIENT_ID_POLICY) {
            return getClientIdPolicy();
        }
        if (property == PROP_DEFAULT_COMPRESSION_THRESHOLD) {
            return getDefaultCompressionThreshold();
        }
        if (property == PROP_DEFAULT_DELIVERY_MODE) {
            return getDefaultDeliveryMode();
        }
        if (property == PROP_DEFAULT_PRIORITY) {
            return getDefaultPriority();
        }
        if (property == PROP_DEFAULT_REDELIVERY_DELAY) {
            return getDefaultRedeliveryDelay();
        }
        if (property == PROP_DEFAULT_TIME_TO_DELIVER) {
            return getDefaultTimeToDeliver();
        }
        if (property == PROP_DEFAULT_TIME_TO_LIVE) {
            return getDefaultTimeToLive();
        }
        if (property == PROP_DEFAULT_UNIT_OF_ORDER) {
            return getDefaultUnitOfOrder();
        }
        if (property == PROP_FLOW_CONTROL_ENABLED) {
            return getFlowControlEnabled();
        }
        if (property == PROP_FLOW_INTERVAL) {
            return getFlowInterval();
        }
        if (property == PROP_FLOW_MAXIMUM) {
            return getFlowMaximum();
        }
        if (property == PROP_FLOW_MINIMUM) {
            return getFlowMinimum();
        }
        if (property == PROP_FLOW_STEPS) {
            return getFlowSteps();
        }
        if (property == PROP_JNDI_NAME) {
            return getJndiName();
        }
        if (property == PROP_LOAD_BALANCING_ENABLED) {
            return getLoadBalancingEnabled();
        }
        if (property == PROP_LOCAL_JNDI_NAME) {
            return getLocalJndiName();
        }
        if (property == PROP_MESSAGES_MAXIMUM) {
            return getMessagesMaximum();
        }
        if (property == PROP_NAME) {
            return getName();
        }
        if (property == PROP_NOTES) {
            return getNotes();
        }
        if (property == PROP_ONE_WAY_SEND_MODE) {
            return getOneWaySendMode();
        }
        if (property == PROP_ONE_WAY_SEND_WINDOW_SIZE) {
            return getOneWaySendWindowSize();
        }
        if (property == PROP_OVERRUN_POLICY) {
            return getOverrunPolicy();
        }
        if (property == PROP_RECONNECT_BLOCKING_TIME) {
            return getReconnectBlockingTime();
        }
        if (property == PROP_RECONNECT_PERIOD) {
            return getReconnectPeriod();
        }
        if (property == PROP_RECONNECT_POLICY) {
            return getReconnectPolicy();
        }
        if (property == PROP_SEND_TIMEOUT) {
            return getSendTimeout();
        }
        if (property == PROP_SERVER_AFFINITY_ENABLED) {
            return getServerAffinityEnabled();
        }
        if (property == PROP_SUBSCRIPTION_SHARING_POLICY) {
            return getSubscriptionSharingPolicy();
        }
        if (property == PROP_SUB_DEPLOYMENT_NAME) {
            return getSubDeploymentName();
        }
        if (property == PROP_SYNCHRONOUS_PREFETCH_MODE) {
            return getSynchronousPrefetchMode();
        }
        if (property == PROP_TARGETING_POLICY) {
            return getTargetingPolicy();
        }
        if (property == PROP_TRANSACTION_TIMEOUT) {
            return getTransactionTimeout();
        }
        if (property == PROP_USER_GENERATED_UOO_NAME) {
            return getUserGeneratedUooName();
        }
        if (property == PROP_XA_ENABLED) {
            return getXaEnabled();
        }
        // Properties this class does not define are left to the superclass.
        return super.read(property);
    }

    /**
     * Generic write for value properties. A String goes to the String setter, and anything else,
     * null included, goes to the typed setter, which encodes it. Properties with only a String
     * setter cast the value straight to String. Unmatched properties go to super.write.
     */
    public void write(ValueProperty property, final Object value) {
        property = (ValueProperty) property.refine(this);
        if (property == PROP_ACKNOWLEDGE_POLICY) {
            // Null is not an instance of String, so null takes the typed branch.
            // setAcknowledgePolicy(null) then passes null on, which clears the property like "".
            if (!(value instanceof String)) {
                // A value of any other class fails this cast with ClassCastException before a
                // setter runs.
                setAcknowledgePolicy((oracle.eclipse.tools.weblogic.descriptors.jms.AcknowledgePolicy) value);
            }
            else {
                setAcknowledgePolicy((String) value);
            }
            return;
        }
        // Boolean property: a Boolean or null goes to the typed setter, and text goes to the
        // String setter.
        if (property == PROP_ALLOW_CLOSE) {
            if (!(value instanceof String)) {
                setAllowClose((Boolean) value);
            }
            else {
                setAllowClose((String) value);
            }
            return;
        }
        if (property == PROP_ATTACH_JMSX_USER_ID) {
            if (!(value instanceof String)) {
                setAttachJmsxUserId((Boolean) value);
            }
            else {
                setAttachJmsxUserId((String) value);
            }
            return;
        }
        // String-only property: the cast accepts null and text. A non-String value fails the cast.
        if (property == PROP_CLIENT_ID) {
            setClientId((String) value);
            return;
        }
        // Enum property, dispatched like the others by whether the value is already text.
        if (property == PROP_CLIENT_ID_POLICY) {
            if (!(value instanceof String)) {
                setClientIdPolicy((oracle.eclipse.tools.weblogic.descriptors.jms.ClientIdPolicy) value);
            }
            else {
                setClientIdPolicy((String) value);
            }
            return;
        }
        // Integer property: an Integer is encoded by the typed setter, and text is written after
        // the empty-to-null step.
        if (property == PROP_DEFAULT_COMPRESSION_THRESHOLD) {
            if (!(value instanceof String)) {
                setDefaultCompressionThreshold((Integer) value);
            }
            else {
                setDefaultCompressionThreshold((String) value);
            }
            return;
        }
        // Enum property dispatch.
        if (property == PROP_DEFAULT_DELIVERY_MODE) {
            if (!(value instanceof String)) {
                setDefaultDeliveryMode((oracle.eclipse.tools.weblogic.descriptors.jms.DefaultDeliveryMode) value);
            }
            else {
                setDefaultDeliveryMode((String) value);
            }
            return;
        }
        // Integer property dispatch.
        if (property == PROP_DEFAULT_PRIORITY) {
            if (!(value instanceof String)) {
                setDefaultPriority((Integer) value);
            }
            else {
                setDefaultPriority((String) value);
            }
            return;
        }
        // Long property: a Long goes to the typed setter, and text goes to the String setter.
        if (property == PROP_DEFAULT_REDELIVERY_DELAY) {
            if (!(value instanceof String)) {
                setDefaultRedeliveryDelay((Long) value);
            }
            else {
                setDefaultRedeliveryDelay((String) value);
            }
            return;
        }
        // Text-typed time property, so there is no typed branch, unlike the Long-typed
        // time-to-live below.
        if (property == PROP_DEFAULT_TIME_TO_DELIVER) {
            setDefaultTimeToDeliver((String) value);
            return;
        }
        // Long property dispatch.
        if (property == PROP_DEFAULT_TIME_TO_LIVE) {
            if (!(value instanceof String)) {
                setDefaultTimeToLive((Long) value);
            }
            else {
                setDefaultTimeToLive((String) value);
            }
            return;
        }
        // Enum property dispatch.
        if (property == PROP_DEFAULT_UNIT_OF_ORDER) {
            if (!(value instanceof String)) {
                setDefaultUnitOfOrder((oracle.eclipse.tools.weblogic.descriptors.jms.DefaultUnitOfOrder) value);
            }
            else {
                setDefaultUnitOfOrder((String) value);
            }
            return;
        }
        // Boolean property dispatch.
        if (property == PROP_FLOW_CONTROL_ENABLED) {
            if (!(value instanceof String)) {
                setFlowControlEnabled((Boolean) value);
            }
            else {
                setFlowControlEnabled((String) value);
            }
            return;
        }
        // Integer property dispatch. Each flow property is written on its own.
        if (property == PROP_FLOW_INTERVAL) {
            if (!(value instanceof String)) {
                setFlowInterval((Integer) value);
            }
            else {
                setFlowInterval((String) value);
            }
            return;
        }
        // Integer property dispatch.
        if (property == PROP_FLOW_MAXIMUM) {
            if (!(value instanceof String)) {
                setFlowMaximum((Integer) value);
            }
            else {
                setFlowMaximum((String) value);
            }
            return;
        }
        // Integer property dispatch.
        if (property == PROP_FLOW_MINIMUM) {
            if (!(value instanceof String)) {
                setFlowMinimum((Integer) value);
            }
            else {
                setFlowMinimum((String) value);
            }
            return;
        }
        // Integer property dispatch.
        if (property == PROP_FLOW_STEPS) {
            if (!(value instanceof String)) {
                setFlowSteps((Integer) value);
            }
            else {
                setFlowSteps((String) value);
            }
            return;
        }
        // String-only property, cast directly.
        if (property == PROP_JNDI_NAME) {
            setJndiName((String) value);
            return;
        }
        // Boolean property dispatch.
        if (property == PROP_LOAD_BALANCING_ENABLED) {
            if (!(value instanceof String)) {
                setLoadBalancingEnabled((Boolean) value);
            }
            else {
                setLoadBalancingEnabled((String) value);
            }
            return;
        }
        // String-only property, cast directly.
        if (property == PROP_LOCAL_JNDI_NAME) {
            setLocalJndiName((String) value);
            return;
        }
        // Integer property dispatch.
        if (property == PROP_MESSAGES_MAXIMUM) {
            if (!(value instanceof String)) {
                setMessagesMaximum((Integer) value);
            }
            else {
                setMessagesMaximum((String) value);
            }
            return;
        }
        // String-only property. A null value reaches setName as null and unsets the name.
        if (property == PROP_NAME) {
            setName((String) value);
            return;
        }
        // String-only property, cast directly.
        if (property == PROP_NOTES) {
            setNotes((String) value);
            return;
        }
        // Enum property dispatch.
        if (property == PROP_ONE_WAY_SEND_MODE) {
            if (!(value instanceof String)) {
                setOneWaySendMode((oracle.eclipse.tools.weblogic.descriptors.jms.OneWaySendMode) value);
            }
            else {
                setOneWaySendMode((String) value);
            }
            return;
        }
        // Integer property dispatch.
        if (property == PROP_ONE_WAY_SEND_WINDOW_SIZE) {
            if (!(value instanceof String)) {
                setOneWaySendWindowSize((Integer) value);
            }
            else {
                setOneWaySendWindowSize((String) value);
            }
            return;
        }
        // Enum property dispatch. The value is cast to MulticastOverrunPolicy when it is not text.
        if (property == PROP_OVERRUN_POLICY) {
            if (!(value instanceof String)) {
                setOverrunPolicy((oracle.eclipse.tools.weblogic.descriptors.jms.MulticastOverrunPolicy) value);
            }
            else {
                setOverrunPolicy((String) value);
            }
            return;
        }
        // Long property dispatch.
        if (property == PROP_RECONNECT_BLOCKING_TIME) {
            if (!(value instanceof String)) {
                setReconnectBlockingTime((Long) value);
            }
            else {
                setReconnectBlockingTime((String) value);
            }
            return;
        }
        // Long property dispatch.
        if (property == PROP_RECONNECT_PERIOD) {
            if (!(value instanceof String)) {
                setReconnectPeriod((Long) value);
            }
            else {
                setReconnectPeriod((String) value);
            }
            return;
        }
        // Enum property dispatch.
        if (property == PROP_RECONNECT_POLICY) {
            if (!(value instanceof String)) {
                setReconnectPolicy((oracle.eclipse.tools.weblogic.descriptors.jms.ReconnectPolicy) value);
            }
            else {
                setReconnectPolicy((String) value);
            }
            return;
        }
        // Long property dispatch.
        if (property == PROP_SEND_TIMEOUT) {
            if (!(value instanceof String)) {
                setSendTimeout((Long) value);
            }
            else {
                setSendTimeout((String) value);
            }
            return;
        }
        // Boolean property dispatch.
        if (property == PROP_SERVER_AFFINITY_ENABLED) {
            if (!(value instanceof String)) {
                setServerAffinityEnabled((Boolean) value);
            }
            else {
                setServerAffinityEnabled((String) value);
            }
            return;
        }
        // Enum property dispatch.
        if (property == PROP_SUBSCRIPTION_SHARING_POLICY) {
            if (!(value instanceof String)) {
                setSubscriptionSharingPolicy((oracle.eclipse.tools.weblogic.descriptors.jms.SubscriptionSharingPolicy) value);
            }
            else {
                setSubscriptionSharingPolicy((String) value);
            }
            return;
        }
        // String-only property, cast directly.
        if (property == PROP_SUB_DEPLOYMENT_NAME) {
            setSubDeploymentName((String) value);
            return;
        }
        // Enum property dispatch.
        if (property == PROP_SYNCHRONOUS_PREFETCH_MODE) {
            if (!(value instanceof String)) {
                setSynchronousPrefetchMode((oracle.eclipse.tools.weblogic.descriptors.jms.SynchronousPrefetchMode) value);
            }
            else {
                setSynchronousPrefetchMode((String) value);
            }
            return;
        }
        // Enum property dispatch.
        if (property == PROP_TARGETING_POLICY) {
            if (!(value instanceof String)) {
                setTargetingPolicy((oracle.eclipse.tools.weblogic.descriptors.jms.TargetingPolicy) value);
            }
            else {
                setTargetingPolicy((String) value);
            }
            return;
        }
        // Long property dispatch.
        if (property == PROP_TRANSACTION_TIMEOUT) {
            if (!(value instanceof String)) {
                setTransactionTimeout((Long) value);
            }
            else {
                setTransactionTimeout((String) value);
            }
            return;
        }
        // String-only property, cast directly.
        if (property == PROP_USER_GENERATED_UOO_NAME) {
            setUserGeneratedUooName((String) value);
            return;
        }
        // Boolean property dispatch, the last one handled here.
        if (property == PROP_XA_ENABLED) {
            if (!(value instanceof String)) {
                setXaEnabled((Boolean) value);
            }
            else {
                setXaEnabled((String) value);
            }
            return;
        }
        // Reached only when the refined property matches none of the identities above.
        super.write(property, value);
    }
}
