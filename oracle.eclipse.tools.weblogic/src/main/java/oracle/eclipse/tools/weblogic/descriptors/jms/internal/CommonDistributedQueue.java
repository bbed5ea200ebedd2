/*
 * Model element for a distributed queue with two settings, an integer forward delay and a boolean
 * that resets the delivery count on forward, each cached as a Value and kept in step with its
 * resource binding. Getters fill a cache lazily through a forced refresh, string setters write
 * through the binding only when the text changes, typed setters serialise to text first, and
 * refreshProperty rebuilds the cache and notifies listeners. The generic read and write methods
 * route to these by property, and all cache access holds the root element's lock.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.ICommonDistributedQueue;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Default implementation of ICommonDistributedQueue
 */

public final class CommonDistributedQueue extends ModelElement implements ICommonDistributedQueue {

	/**
	 * Cached values, null until first read; refreshProperty is the only code here that assigns
	 * them.
	 */
	private Value<Integer> forwardDelay;
	private Value<Boolean> resetDeliveryCountOnForward;


	/**
	 * @param parent
	 *            -- this elements parent
	 * @param parentProperty
	 *            -- this elements parent property
	 * @param resource
	 *            -- the underling model resource
	 */
	public CommonDistributedQueue(final IModelParticle parent, final ModelProperty parentProperty,
			final Resource resource) {
		super(TYPE, parent, parentProperty, resource);
	}
	
	public CommonDistributedQueue(final Resource resource) {
		super(TYPE, null, null, resource);
	}

	/**
	 * On first access the forced refresh is what populates the cache, so the returned Value is
	 * built from the binding's current text.
	 */
	public Value<Integer> getForwardDelay() {
		synchronized (root()) {
			if (this.forwardDelay == null) {
				this.refresh(PROP_FORWARD_DELAY, true);
			}
			return this.forwardDelay;
		}
	}

	public void setForwardDelay(String value) {
		synchronized (root()) {
			// Empty text is normalised to null before keyword decoding, so clearing the field
			// removes the delay rather than writing an empty string.
			if ((value != null) && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}
			value = PROP_FORWARD_DELAY.decodeKeywords(value);
			this.refresh(PROP_FORWARD_DELAY, true);
			// Compares the decoded input with the cached text; for example writing "5" when the
			// binding already holds "5" skips the binding write and the second refresh.
			if (!equal(this.forwardDelay.getText(false), value)) {
				this.resource().binding(PROP_FORWARD_DELAY).write(value);
				// The cache is non-null here, so this unforced refresh still rereads the binding
				// and notifies listeners of the new value.
				this.refresh(PROP_FORWARD_DELAY, false);
			}
		}
	}

	/**
	 * The Integer is serialised by the property's ValueSerializationService; null passes straight
	 * through and clears the value.
	 */
	public void setForwardDelay(final Integer value) {
		this.setForwardDelay(value != null ? this.service(PROP_FORWARD_DELAY, ValueSerializationService.class)
				.encode(value) : null);
	}

	public Value<Boolean> getResetDeliveryCountOnForward() {
		synchronized (root()) {
			if (this.resetDeliveryCountOnForward == null) {
				this.refresh(PROP_RESET_DELIVERY_COUNT_ON_FORWARD, true);
			}
			return this.resetDeliveryCountOnForward;
		}
	}

	public void setResetDeliveryCountOnForward(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}
			value = PROP_RESET_DELIVERY_COUNT_ON_FORWARD.decodeKeywords(value);
			this.refresh(PROP_RESET_DELIVERY_COUNT_ON_FORWARD, true);
			if (!equal(this.resetDeliveryCountOnForward.getText(false), value)) {
				this.resource().binding(PROP_RESET_DELIVERY_COUNT_ON_FORWARD).write(value);
				this.refresh(PROP_RESET_DELIVERY_COUNT_ON_FORWARD, false);
			}
		}
	}

	public void setResetDeliveryCountOnForward(final Boolean value) {
		this.setResetDeliveryCountOnForward(value != null ? this.service(PROP_RESET_DELIVERY_COUNT_ON_FORWARD,
				ValueSerializationService.class).encode(value) : null);
	}

	@Override
	protected void refreshProperty(ModelProperty property, final boolean force) {
		synchronized (root()) {
			property = property.refine(this);
			if (property == PROP_FORWARD_DELAY) {
				if (this.forwardDelay != null || force) {
					final Value<Integer> oldValue = this.forwardDelay;
					final String val = this.resource().binding(PROP_FORWARD_DELAY).read();
					this.forwardDelay = new Value<Integer>(this, PROP_FORWARD_DELAY,
							PROP_FORWARD_DELAY.encodeKeywords(val));
					this.forwardDelay.init();
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_FORWARD_DELAY);
					// No event fires on first load; afterwards an equal rebuilt value is swapped
					// back for the old instance so listeners hear only real or enabled-status
					// changes.
					if (oldValue != null) {
						if (this.forwardDelay.equals(oldValue)) {
							this.forwardDelay = oldValue;
						}
						if (this.forwardDelay != oldValue || propertyEnabledStatusChanged) {
							this.notifyPropertyChangeListeners(PROP_FORWARD_DELAY);
						}
					}
				}
			}
			else
			if (property == PROP_RESET_DELIVERY_COUNT_ON_FORWARD) {
				if (this.resetDeliveryCountOnForward != null || force) {
					final Value<Boolean> oldValue = this.resetDeliveryCountOnForward;
					final String val = this.resource().binding(PROP_RESET_DELIVERY_COUNT_ON_FORWARD).read();
					this.resetDeliveryCountOnForward = new Value<Boolean>(this, PROP_RESET_DELIVERY_COUNT_ON_FORWARD,
							PROP_RESET_DELIVERY_COUNT_ON_FORWARD.encodeKeywords(val));
					this.resetDeliveryCountOnForward.init();
					final boolean propertyEnabledStatusChanged = this
							.refreshPropertyEnabledStatus(PROP_RESET_DELIVERY_COUNT_ON_FORWARD);
					if (oldValue != null) {
						if (this.resetDeliveryCountOnForward.equals(oldValue)) {
							this.resetDeliveryCountOnForward = oldValue;
						}
						if (this.resetDeliveryCountOnForward != oldValue || propertyEnabledStatusChanged) {
							this.notifyPropertyChangeListeners(PROP_RESET_DELIVERY_COUNT_ON_FORWARD);
						}
					}
				}
			}
		}
	}

	@Override
	public Object read(ModelProperty property) {
		property = property.refine(this);
		if (property == PROP_FORWARD_DELAY) {
			return this.getForwardDelay();
		}
		else if (property == PROP_RESET_DELIVERY_COUNT_ON_FORWARD) {
			return this.getResetDeliveryCountOnForward();
		}
		return super.read(property);
	}

	@Override
	public void write(ValueProperty property, final Object value) {
		property = (ValueProperty) property.refine(this);
		if (property == PROP_FORWARD_DELAY) {
			// Any non-String value, including null, is cast and sent to the typed setter, so a
			// null clears the delay through that path.
			if (!(value instanceof String)) {
				this.setForwardDelay((Integer) value);
			} else {
				this.setForwardDelay((String) value);
			}
			return;
		}
		else if (property == PROP_RESET_DELIVERY_COUNT_ON_FORWARD) {
			// Same dispatch for the boolean: a Boolean or null goes to the typed setter, text to
			// the string setter.
			if (!(value instanceof String)) {
				this.setResetDeliveryCountOnForward((Boolean) value);
			} else {
				this.setResetDeliveryCountOnForward((String) value);
			}
			return;
		}
		super.write(property, value);
	}

}
