/*
 * Model element for a distributed destination with two enumerated settings, a load balancing
 * policy and a unit-of-order routing, each cached as a Value and synchronised with its resource
 * binding. Every property follows the same cycle: a getter fills its cache lazily with a forced
 * refresh, the string setter writes through the binding only when the text differs and then
 * refreshes, and refreshProperty rebuilds the cache and notifies listeners. Typed setters
 * serialise the enum to text and reuse the string setter, and the generic read and write entry
 * points dispatch to these methods by property. Cache access is serialised on the root element's
 * lock.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.ICommonDistributedDestination;
import oracle.eclipse.tools.weblogic.descriptors.jms.LoadBalancingPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.UnitOfOrderRouting;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Default implementation of ICommonDistributedDestination
 */

public final class CommonDistributedDestination extends ModelElement implements ICommonDistributedDestination {

	/**
	 * Both caches stay null until first read; refreshProperty rebuilds a cache only when it is
	 * already loaded or the refresh is forced.
	 */
	private Value<LoadBalancingPolicy> loadBalancingPolicy;
	private Value<UnitOfOrderRouting> unitOfOrderRouting;

	/**
	 * @param parent
	 *            -- this elements parent
	 * @param parentProperty
	 *            -- this elements parent property
	 * @param resource
	 *            -- the underling model resource
	 */
	public CommonDistributedDestination(final IModelParticle parent, final ModelProperty parentProperty,
			final Resource resource) {
		super(TYPE, parent, parentProperty, resource);
	}

	public CommonDistributedDestination(final Resource resource) {
		super(TYPE, null, null, resource);
	}

	public Value<LoadBalancingPolicy> getLoadBalancingPolicy() {
		synchronized (root()) {
			if (this.loadBalancingPolicy == null) {
				this.refresh(PROP_LOAD_BALANCING_POLICY, true);
			}
			return this.loadBalancingPolicy;
		}
	}

	public void setLoadBalancingPolicy(String value) {
		synchronized (root()) {
			// An empty string counts as null, so clearing the field removes the setting instead of
			// storing empty text.
			if ((value != null) && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}
			value = PROP_LOAD_BALANCING_POLICY.decodeKeywords(value);
			// The forced refresh makes sure the cache exists and reflects the binding before its
			// text is compared, so the write is skipped when nothing changed.
			this.refresh(PROP_LOAD_BALANCING_POLICY, true);
			if (!equal(this.loadBalancingPolicy.getText(false), value)) {
				this.resource().binding(PROP_LOAD_BALANCING_POLICY).write(value);
				this.refresh(PROP_LOAD_BALANCING_POLICY, false);
			}
		}
	}

	/**
	 * Encodes the enum through the property's ValueSerializationService and passes the text on;
	 * null goes through as null and clears the setting.
	 */
	public void setLoadBalancingPolicy(final LoadBalancingPolicy value) {
		this.setLoadBalancingPolicy(value != null ? this.service(PROP_LOAD_BALANCING_POLICY,
				ValueSerializationService.class).encode(value) : null);
	}

	public Value<UnitOfOrderRouting> getUnitOfOrderRouting() {
		synchronized (root()) {
			if (this.unitOfOrderRouting == null) {
				this.refresh(PROP_UNIT_OF_ORDER_ROUTING, true);
			}
			return this.unitOfOrderRouting;
		}
	}

	public void setUnitOfOrderRouting(String value) {
		synchronized (root()) {
			if ((value != null) && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}
			value = PROP_UNIT_OF_ORDER_ROUTING.decodeKeywords(value);
			this.refresh(PROP_UNIT_OF_ORDER_ROUTING, true);
			if (!equal(this.unitOfOrderRouting.getText(false), value)) {
				this.resource().binding(PROP_UNIT_OF_ORDER_ROUTING).write(value);
				this.refresh(PROP_UNIT_OF_ORDER_ROUTING, false);
			}
		}
	}

	public void setUnitOfOrderRouting(final UnitOfOrderRouting value) {
		this.setUnitOfOrderRouting(value != null ? this.service(PROP_UNIT_OF_ORDER_ROUTING,
				ValueSerializationService.class).encode(value) : null);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void refreshProperty(ModelProperty property, final boolean force) {
		synchronized (root()) {
			property = property.refine(this);
			if (property == PROP_LOAD_BALANCING_POLICY) {
				// An unloaded cache is left alone unless forced, so values nobody has read are not
				// built just to be refreshed.
				if (this.loadBalancingPolicy != null || force) {
					final Value<LoadBalancingPolicy> oldValue = this.loadBalancingPolicy;
					final String val = this.resource().binding(PROP_LOAD_BALANCING_POLICY).read();
					this.loadBalancingPolicy = new Value<LoadBalancingPolicy>(this, PROP_LOAD_BALANCING_POLICY,
							PROP_LOAD_BALANCING_POLICY.encodeKeywords(val));
					this.loadBalancingPolicy.init();
					final boolean propertyEnabledStatusChanged = this
							.refreshPropertyEnabledStatus(PROP_LOAD_BALANCING_POLICY);
					if (oldValue != null) {
						// When the rebuilt value equals the old one the old instance is kept, so
						// the identity test below notifies only on a real change or an
						// enabled-status change; on first load oldValue is null and nothing is
						// fired.
						if (this.loadBalancingPolicy.equals(oldValue)) {
							this.loadBalancingPolicy = oldValue;
						}
						if (this.loadBalancingPolicy != oldValue || propertyEnabledStatusChanged) {
							this.notifyPropertyChangeListeners(PROP_LOAD_BALANCING_POLICY);
						}
					}
				}
			}

			else if (property == PROP_UNIT_OF_ORDER_ROUTING) {
				if (this.unitOfOrderRouting != null || force) {
					final Value<UnitOfOrderRouting> oldValue = this.unitOfOrderRouting;
					final String val = this.resource().binding(PROP_UNIT_OF_ORDER_ROUTING).read();
					this.unitOfOrderRouting = new Value<UnitOfOrderRouting>(this, PROP_UNIT_OF_ORDER_ROUTING,
							PROP_UNIT_OF_ORDER_ROUTING.encodeKeywords(val));
					this.unitOfOrderRouting.init();
					final boolean propertyEnabledStatusChanged = this
							.refreshPropertyEnabledStatus(PROP_UNIT_OF_ORDER_ROUTING);
					if (oldValue != null) {
						if (this.unitOfOrderRouting.equals(oldValue)) {
							this.unitOfOrderRouting = oldValue;
						}
						if (this.unitOfOrderRouting != oldValue || propertyEnabledStatusChanged) {
							this.notifyPropertyChangeListeners(PROP_UNIT_OF_ORDER_ROUTING);
						}
					}
				}
			}
		}
	}

	@Override
	public Object read(ModelProperty property) {
		property = property.refine(this);
		if (property == PROP_LOAD_BALANCING_POLICY) {
			return this.getLoadBalancingPolicy();
		}
		if (property == PROP_UNIT_OF_ORDER_ROUTING) {
			return this.getUnitOfOrderRouting();
		}
		return super.read(property);
	}

	@Override
	public void write(ValueProperty property, final Object value) {
		property = (ValueProperty) property.refine(this);
		if (property == PROP_LOAD_BALANCING_POLICY) {
			// Anything that is not a String, including null, goes to the typed setter; a null
			// value therefore clears the policy through the typed path.
			if (!(value instanceof String)) {
				this.setLoadBalancingPolicy((LoadBalancingPolicy) value);
			} else {
				this.setLoadBalancingPolicy((String) value);
			}
			return;
		}
		if (property == PROP_UNIT_OF_ORDER_ROUTING) {
			if (!(value instanceof String)) {
				this.setUnitOfOrderRouting((UnitOfOrderRouting) value);
			} else {
				this.setUnitOfOrderRouting((String) value);
			}
			return;
		}
		super.write(property, value);
	}

}
