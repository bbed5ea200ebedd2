/*
 * Backs a distributed-topic model element whose property values are cached objects built from, and
 * written back to, the resource's bindings. Getters lock on the root element and force a first
 * refresh while their cached field is still null. String setters turn empty text into null,
 * refresh, compare with the current raw text, and write and refresh again only when the text
 * differs. refreshProperty is where cached values are rebuilt and where the choice to notify
 * listeners is made. read and write route generic property access to the typed methods by
 * comparing the refined property, and pass anything unmatched to the superclass.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopic;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopicMember;
import oracle.eclipse.tools.weblogic.descriptors.jms.LoadBalancingPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.SafExportPolicy;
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
 * Every getter, setter and refreshProperty branch synchronizes on root(), so all elements under
 * one root share a single lock while cached values are built or replaced.
 */
public final class DistributedTopic extends ModelElement implements IDistributedTopic {
	
	/**
	 * Null until first requested; once created, the list is refreshed in place by refreshProperty
	 * and never replaced.
	 */
	private ModelElementList<IDistributedTopicMember> distributedTopicMembers;

	/**
	 * Null means not loaded yet; refreshProperty replaces it only when the text read from the
	 * binding differs from the cached value.
	 */
	private Value<String> jndiName;

	/**
	 * Built from the string read from the binding; turning that text into a LoadBalancingPolicy is
	 * left to Value.
	 */
	private Value<LoadBalancingPolicy> loadBalancingPolicy;

	private Value<String> localJndiName;

	private Value<String> name;

	private Value<String> notes;

	private Value<SafExportPolicy> safExportPolicy;

	private Value<UnitOfOrderRouting> unitOfOrderRouting;

	/**
	 * Used for an element nested under a parent through parentProperty.
	 */
	public DistributedTopic(IModelParticle parent, ModelProperty parentProperty, Resource resource) {
		super(TYPE, parent, parentProperty, resource);
	}

	/**
	 * Used for a top-level element, so no parent or parent property is recorded.
	 */
	public DistributedTopic(final Resource resource) {
		super(TYPE, null, null, resource);
	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopic#getDistributedTopicMembers()
	 */
	
	public ModelElementList<IDistributedTopicMember> getDistributedTopicMembers() {

		// Holding the root lock keeps another thread's refresh from swapping the field between the
		// null check and the return.
		synchronized (root()) {

			if (this.distributedTopicMembers == null) {

				// force must be true here, because refreshProperty does nothing for a property
				// that is still unloaded unless forced.
				refresh(PROP_DISTRIBUTED_TOPIC_MEMBERS, true);

			}

			return this.distributedTopicMembers;

		}

	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopic#getJndiName()
	 */
	
	public Value<String> getJndiName() {

		synchronized (root()) {

			if (this.jndiName == null) {

				refresh(PROP_JNDI_NAME, true);

			}

			return this.jndiName;

		}

	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopic#setJndiName(java.lang.String)
	 */
	
	public void setJndiName(String value) {

		synchronized (root()) {

			// Empty text is handled the same as null, so setJndiName("") and setJndiName(null)
			// both compare and write null.
			if (value != null && value.equals("")) {

				value = null;

			}

			// encodeKeywords is applied when reading from the binding and decodeKeywords when
			// writing to it, so the comparison below and the write both use the decoded text.
			value = PROP_JNDI_NAME.decodeKeywords(value);

			// The forced refresh guarantees that jndiName is non-null before getText is called and
			// that it reflects what the binding holds now, not an older cached value.
			refresh(PROP_JNDI_NAME, true);

			// Writing only on a difference means setting the same text twice causes no write and
			// no listener notification.
			if (!equal(this.jndiName.getText(false), value)) {

				resource().binding(PROP_JNDI_NAME).write(value);

				// The field is already loaded, so this unforced refresh rebuilds the value from
				// what the binding now holds and notifies listeners of the change.
				refresh(PROP_JNDI_NAME, false);

			}

		}

	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopic#getLoadBalancingPolicy()
	 */
	
	public Value<LoadBalancingPolicy> getLoadBalancingPolicy() {

		synchronized (root()) {

			if (this.loadBalancingPolicy == null) {

				refresh(PROP_LOAD_BALANCING_POLICY, true);

			}

			return this.loadBalancingPolicy;

		}

	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopic#setLoadBalancingPolicy(java.lang.String)
	 */
	
	public void setLoadBalancingPolicy(String value) {

		synchronized (root()) {

			if (value != null && value.equals("")) {

				value = null;

			}

			value = PROP_LOAD_BALANCING_POLICY.decodeKeywords(value);

			refresh(PROP_LOAD_BALANCING_POLICY, true);

			if (!equal(this.loadBalancingPolicy.getText(false), value)) {

				resource().binding(PROP_LOAD_BALANCING_POLICY).write(value);

				refresh(PROP_LOAD_BALANCING_POLICY, false);

			}

		}

	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopic#setLoadBalancingPolicy(oracle.eclipse.tools.weblogic.descriptors.jms.LoadBalancingPolicy)
	 */
	
	public void setLoadBalancingPolicy(LoadBalancingPolicy value) {

		// A null enum is passed through as null, which clears the property just as an empty string
		// does; otherwise the serialization service turns the enum into text and the string setter
		// does the rest.
		setLoadBalancingPolicy(value != null

				? ((ValueSerializationService) service(PROP_LOAD_BALANCING_POLICY, ValueSerializationService.class)).encode(value)

				: null);

	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopic#getLocalJndiName()
	 */
	
	public Value<String> getLocalJndiName() {

		synchronized (root()) {

			if (this.localJndiName == null) {

				refresh(PROP_LOCAL_JNDI_NAME, true);

			}

			return this.localJndiName;

		}

	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopic#setLocalJndiName(java.lang.String)
	 */
	
	public void setLocalJndiName(String value) {

		synchronized (root()) {

			if (value != null && value.equals("")) {

				value = null;

			}

			value = PROP_LOCAL_JNDI_NAME.decodeKeywords(value);

			refresh(PROP_LOCAL_JNDI_NAME, true);

			// As in the other setters, the binding is written only when the decoded text differs
			// from the freshly read raw text.
			if (!equal(this.localJndiName.getText(false), value)) {

				resource().binding(PROP_LOCAL_JNDI_NAME).write(value);

				refresh(PROP_LOCAL_JNDI_NAME, false);

			}

		}

	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopic#getName()
	 */
	
	public Value<String> getName() {

		synchronized (root()) {

			if (this.name == null) {

				refresh(PROP_NAME, true);

			}

			return this.name;

		}

	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopic#setName(java.lang.String)
	 */
	
	public void setName(String value) {

		synchronized (root()) {

			if (value != null && value.equals("")) {

				value = null;

			}

			value = PROP_NAME.decodeKeywords(value);

			refresh(PROP_NAME, true);

			if (!equal(this.name.getText(false), value)) {

				resource().binding(PROP_NAME).write(value);

				refresh(PROP_NAME, false);

			}

		}

	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopic#getNotes()
	 */
	
	public Value<String> getNotes() {

		synchronized (root()) {

			if (this.notes == null) {

				refresh(PROP_NOTES, true);

			}

			return this.notes;

		}

	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopic#setNotes(java.lang.String)
	 */
	
	public void setNotes(String value) {

		synchronized (root()) {

			if (value != null && value.equals("")) {

				value = null;

			}

			value = PROP_NOTES.decodeKeywords(value);

			refresh(PROP_NOTES, true);

			if (!equal(this.notes.getText(false), value)) {

				resource().binding(PROP_NOTES).write(value);

				refresh(PROP_NOTES, false);

			}

		}

	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopic#getSafExportPolicy()
	 */
	
	public Value<SafExportPolicy> getSafExportPolicy() {

		synchronized (root()) {

			if (this.safExportPolicy == null) {

				refresh(PROP_SAF_EXPORT_POLICY, true);

			}

			return this.safExportPolicy;

		}

	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopic#setSafExportPolicy(java.lang.String)
	 */
	
	public void setSafExportPolicy(String value) {

		synchronized (root()) {

			if (value != null && value.equals("")) {

				value = null;

			}

			value = PROP_SAF_EXPORT_POLICY.decodeKeywords(value);

			refresh(PROP_SAF_EXPORT_POLICY, true);

			if (!equal(this.safExportPolicy.getText(false), value)) {

				resource().binding(PROP_SAF_EXPORT_POLICY).write(value);

				refresh(PROP_SAF_EXPORT_POLICY, false);

			}

		}

	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopic#setSafExportPolicy(oracle.eclipse.tools.weblogic.descriptors.jms.SafExportPolicy)
	 */
	
	public void setSafExportPolicy(SafExportPolicy value) {

		// Same path as the load-balancing setter: a non-null enum is encoded through the
		// serialization service, and null clears the property.
		setSafExportPolicy(value != null

				? ((ValueSerializationService) service(PROP_SAF_EXPORT_POLICY, ValueSerializationService.class)).encode(value)

				: null);

	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopic#getUnitOfOrderRouting()
	 */
	
	public Value<UnitOfOrderRouting> getUnitOfOrderRouting() {

		synchronized (root()) {

			if (this.unitOfOrderRouting == null) {

				refresh(PROP_UNIT_OF_ORDER_ROUTING, true);

			}

			return this.unitOfOrderRouting;

		}

	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopic#setUnitOfOrderRouting(java.lang.String)
	 */
	
	public void setUnitOfOrderRouting(String value) {

		synchronized (root()) {

			if (value != null && value.equals("")) {

				value = null;

			}

			value = PROP_UNIT_OF_ORDER_ROUTING.decodeKeywords(value);

			refresh(PROP_UNIT_OF_ORDER_ROUTING, true);

			if (!equal(this.unitOfOrderRouting.getText(false), value)) {

				resource().binding(PROP_UNIT_OF_ORDER_ROUTING).write(value);

				refresh(PROP_UNIT_OF_ORDER_ROUTING, false);

			}

		}

	}

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopic#setUnitOfOrderRouting(oracle.eclipse.tools.weblogic.descriptors.jms.UnitOfOrderRouting)
	 */
	
	public void setUnitOfOrderRouting(UnitOfOrderRouting value) {

		// Encodes the enum to text, or passes null, and leaves normalization, comparison and
		// writing to the string overload.
		setUnitOfOrderRouting(value != null

				? ((ValueSerializationService) service(PROP_UNIT_OF_ORDER_ROUTING, ValueSerializationService.class)).encode(value)

				: null);

	}

	/**
	 * With force false, only properties that are already loaded are re-read; an unloaded one stays
	 * null until a getter or setter forces it. A first, forced load never notifies listeners;
	 * later refreshes notify when the text or the enabled status changed.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void refreshProperty(ModelProperty property, final boolean force) {

		synchronized (root()) {

			// refine returns the form of the property that applies to this element, and the
			// branches below compare by identity against that result.
			property = property.refine(this);

			if (property == PROP_DISTRIBUTED_TOPIC_MEMBERS) {

				if (this.distributedTopicMembers == null) {

					if (force) {

						// The list is created and bound to the resource's list binding only once;
						// later refreshes update its contents instead of replacing it.
						this.distributedTopicMembers = new ModelElementList(this, PROP_DISTRIBUTED_TOPIC_MEMBERS);

						final ListBindingImpl binding = resource().binding(PROP_DISTRIBUTED_TOPIC_MEMBERS);

						this.distributedTopicMembers.init(binding);

						// On first load the return value is ignored, so enabling the list property
						// never triggers a notification here.
						refreshPropertyEnabledStatus(PROP_DISTRIBUTED_TOPIC_MEMBERS);

					}

				} else {

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DISTRIBUTED_TOPIC_MEMBERS);

					final boolean notified = this.distributedTopicMembers.refresh();

					// list.refresh() reports whether it already notified; a separate notification
					// is sent only for an enabled-status change it did not cover, so listeners are
					// not told twice.
					if (!notified && propertyEnabledStatusChanged) {

						notifyPropertyChangeListeners(PROP_DISTRIBUTED_TOPIC_MEMBERS);

					}

				}

			} else if (property == PROP_JNDI_NAME) {

				// An unloaded value is rebuilt only when forced, so a non-forced refresh never
				// reads the binding for a property nobody has asked for.
				if (this.jndiName != null || force) {

					final Value<String> oldValue = this.jndiName;

					// May return null when the binding holds nothing; the new Value is still built
					// from it.
					final String val = resource().binding(PROP_JNDI_NAME).read();

					this.jndiName = new Value<String>(this, PROP_JNDI_NAME, PROP_JNDI_NAME.encodeKeywords(val));

					this.jndiName.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_JNDI_NAME);

					// A null oldValue marks a first load, which never notifies.
					if (oldValue != null) {

						// Example: the binding still holds the same name, the new Value equals the
						// old one, the old instance is kept, and listeners are notified only if
						// the enabled status changed.
						if (this.jndiName.equals(oldValue)) {

							this.jndiName = oldValue;

						}

						// The identity check is true only when the new instance was kept, meaning
						// the text differs from before.
						if (this.jndiName != oldValue || propertyEnabledStatusChanged) {

							notifyPropertyChangeListeners(PROP_JNDI_NAME);

						}

					}

				}

			} else if (property == PROP_LOAD_BALANCING_POLICY) {

				if (this.loadBalancingPolicy != null || force) {

					final Value<LoadBalancingPolicy> oldValue = this.loadBalancingPolicy;

					final String val = resource().binding(PROP_LOAD_BALANCING_POLICY).read();

					// The enum value is rebuilt from text on each refresh; equality with the old
					// Value decides below whether the old instance is kept.
					this.loadBalancingPolicy = new Value<LoadBalancingPolicy>(this, PROP_LOAD_BALANCING_POLICY, PROP_LOAD_BALANCING_POLICY

							.encodeKeywords(val));

					this.loadBalancingPolicy.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_LOAD_BALANCING_POLICY);

					if (oldValue != null) {

						if (this.loadBalancingPolicy.equals(oldValue)) {

							this.loadBalancingPolicy = oldValue;

						}

						if (this.loadBalancingPolicy != oldValue || propertyEnabledStatusChanged) {

							notifyPropertyChangeListeners(PROP_LOAD_BALANCING_POLICY);

						}

					}

				}

			} else if (property == PROP_LOCAL_JNDI_NAME) {

				if (this.localJndiName != null || force) {

					final Value<String> oldValue = this.localJndiName;

					final String val = resource().binding(PROP_LOCAL_JNDI_NAME).read();

					this.localJndiName = new Value<String>(this, PROP_LOCAL_JNDI_NAME, PROP_LOCAL_JNDI_NAME.encodeKeywords(val));

					this.localJndiName.init();

					// The enabled status is re-evaluated on every refresh, so a notification can
					// happen even when the text is unchanged.
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_LOCAL_JNDI_NAME);

					if (oldValue != null) {

						if (this.localJndiName.equals(oldValue)) {

							this.localJndiName = oldValue;

						}

						if (this.localJndiName != oldValue || propertyEnabledStatusChanged) {

							notifyPropertyChangeListeners(PROP_LOCAL_JNDI_NAME);

						}

					}

				}

			} else if (property == PROP_NAME) {

				if (this.name != null || force) {

					final Value<String> oldValue = this.name;

					final String val = resource().binding(PROP_NAME).read();

					this.name = new Value<String>(this, PROP_NAME, PROP_NAME.encodeKeywords(val));

					this.name.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_NAME);

					if (oldValue != null) {

						if (this.name.equals(oldValue)) {

							this.name = oldValue;

						}

						if (this.name != oldValue || propertyEnabledStatusChanged) {

							notifyPropertyChangeListeners(PROP_NAME);

						}

					}

				}

			} else if (property == PROP_NOTES) {

				if (this.notes != null || force) {

					final Value<String> oldValue = this.notes;

					final String val = resource().binding(PROP_NOTES).read();

					// Notes follow the same rebuild, compare and restore steps as the other text
					// properties.
					this.notes = new Value<String>(this, PROP_NOTES, PROP_NOTES.encodeKeywords(val));

					this.notes.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_NOTES);

					if (oldValue != null) {

						if (this.notes.equals(oldValue)) {

							this.notes = oldValue;

						}

						if (this.notes != oldValue || propertyEnabledStatusChanged) {

							notifyPropertyChangeListeners(PROP_NOTES);

						}

					}

				}

			} else if (property == PROP_SAF_EXPORT_POLICY) {

				if (this.safExportPolicy != null || force) {

					final Value<SafExportPolicy> oldValue = this.safExportPolicy;

					final String val = resource().binding(PROP_SAF_EXPORT_POLICY).read();

					this.safExportPolicy = new Value<SafExportPolicy>(this, PROP_SAF_EXPORT_POLICY, PROP_SAF_EXPORT_POLICY

							.encodeKeywords(val));

					this.safExportPolicy.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_SAF_EXPORT_POLICY);

					if (oldValue != null) {

						if (this.safExportPolicy.equals(oldValue)) {

							this.safExportPolicy = oldValue;

						}

						if (this.safExportPolicy != oldValue || propertyEnabledStatusChanged) {

							notifyPropertyChangeListeners(PROP_SAF_EXPORT_POLICY);

						}

					}

				}

			} else if (property == PROP_UNIT_OF_ORDER_ROUTING) {

				if (this.unitOfOrderRouting != null || force) {

					final Value<UnitOfOrderRouting> oldValue = this.unitOfOrderRouting;

					final String val = resource().binding(PROP_UNIT_OF_ORDER_ROUTING).read();

					// Built from encoded text; the old instance is restored below when the two
					// compare equal.
					this.unitOfOrderRouting = new Value<UnitOfOrderRouting>(this, PROP_UNIT_OF_ORDER_ROUTING, PROP_UNIT_OF_ORDER_ROUTING

							.encodeKeywords(val));

					this.unitOfOrderRouting.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_UNIT_OF_ORDER_ROUTING);

					if (oldValue != null) {

						if (this.unitOfOrderRouting.equals(oldValue)) {

							this.unitOfOrderRouting = oldValue;

						}

						if (this.unitOfOrderRouting != oldValue || propertyEnabledStatusChanged) {

							notifyPropertyChangeListeners(PROP_UNIT_OF_ORDER_ROUTING);

						}

					}

				}

			}

		}

	}

	/* (non-Javadoc)
	 * @see org.eclipse.sapphire.modeling.ModelElement#read(org.eclipse.sapphire.modeling.ModelProperty)
	 */
	
	@Override
	public Object read(ModelProperty property) {

		// Refining first lets identity comparisons match the properties declared for this element
		// type.
		property = property.refine(this);

		if (property == PROP_DISTRIBUTED_TOPIC_MEMBERS) {

			// Goes through the getter, so reading the member list loads it on demand.
			return getDistributedTopicMembers();

		} else if (property == PROP_JNDI_NAME) {

			return getJndiName();

		} else if (property == PROP_LOAD_BALANCING_POLICY) {

			return getLoadBalancingPolicy();

		} else if (property == PROP_LOCAL_JNDI_NAME) {

			return getLocalJndiName();

		} else if (property == PROP_NAME) {

			return getName();

		} else if (property == PROP_NOTES) {

			return getNotes();

		} else if (property == PROP_SAF_EXPORT_POLICY) {

			return getSafExportPolicy();

		} else if (property == PROP_UNIT_OF_ORDER_ROUTING) {

			return getUnitOfOrderRouting();

		}

		// Properties not declared here are left to the superclass.
		return super.read(property);

	}

	/* (non-Javadoc)
	 * @see org.eclipse.sapphire.modeling.ModelElement#write(org.eclipse.sapphire.modeling.ValueProperty, java.lang.Object)
	 */
	
	@Override
	public void write(ValueProperty property, final Object value) {

		// The member list property has no branch in this method, so it, like any other unmatched
		// property, reaches super.write.
		property = (ValueProperty) property.refine(this);

		if (property == PROP_JNDI_NAME) {

			// A value that is not a String or null throws ClassCastException here.
			setJndiName((String) value);

			return;

		} else if (property == PROP_LOAD_BALANCING_POLICY) {

			// Anything that is not a String, including null, goes to the enum overload; a null
			// value there clears the property.
			if (!(value instanceof String)) {

				setLoadBalancingPolicy((LoadBalancingPolicy) value);

			}

			else {

				setLoadBalancingPolicy((String) value);

			}

			return;

		} else if (property == PROP_LOCAL_JNDI_NAME) {

			setLocalJndiName((String) value);

			return;

		} else if (property == PROP_NAME) {

			setName((String) value);

			return;

		} else if (property == PROP_NOTES) {

			setNotes((String) value);

			return;

		} else if (property == PROP_SAF_EXPORT_POLICY) {

			// Strings take the text path with normalization; other values are cast to
			// SafExportPolicy and encoded first.
			if (!(value instanceof String)) {

				setSafExportPolicy((SafExportPolicy) value);

			}

			else {

				setSafExportPolicy((String) value);

			}

			return;

		} else if (property == PROP_UNIT_OF_ORDER_ROUTING) {

			// The same split between enum and text applies to unit-of-order routing.
			if (!(value instanceof String)) {

				setUnitOfOrderRouting((UnitOfOrderRouting) value);

			}

			else {

				setUnitOfOrderRouting((String) value);

			}

			return;

		}

		// Reached only when no branch above matched.
		super.write(property, value);

	}

}
