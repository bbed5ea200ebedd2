/*
 * Holds delivery failure settings as a Sapphire model element: three single values (error
 * destination, expiration policy, redelivery limit) and one list of message logging format parts.
 * Each is cached in a field that stays null until first use. Getters fill the cache through
 * refresh with force set, and refreshProperty, overridden here, rebuilds a field from its resource
 * binding. Setters normalize the text, write through the binding only when it differs, then
 * refresh so listeners can be told. Every access locks on root(), so elements under one root share
 * a monitor, and the generic read and write methods route property objects to the typed accessors.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.ExpirationPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDeliveryFailureParams;
import oracle.eclipse.tools.weblogic.descriptors.jms.IMessageLoggingFormatPart;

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
 * Delivery failure parameters.
 *
 */
public final class DeliveryFailureParams extends ModelElement implements IDeliveryFailureParams {

	/**
	 * Cached wrappers over the resource bindings; null means the property has not been loaded yet,
	 * and refreshProperty is the only place they are replaced.
	 */
	private Value<String> errorDestination;
	private ModelElementList<IMessageLoggingFormatPart> expirationLoggingPolicy;
	private Value<ExpirationPolicy> expirationPolicy;
	private Value<Integer> redeliveryLimit;

	/**
	 * Used for an element nested under a parent's property.
	 */
	public DeliveryFailureParams(final IModelParticle parent, final ModelProperty parentProperty, final Resource resource) {
		super(TYPE, parent, parentProperty, resource);
	}

	/**
	 * Used for a root element that has no parent or parent property.
	 */
	public DeliveryFailureParams(Resource resource) {
		super(TYPE, null, null, resource);
	}

	/**
	 * Lazily loads the value on first call; later calls return the cached wrapper until
	 * refreshProperty swaps it.
	 */
	public Value<String> getErrorDestination() {
		synchronized (root()) {
			if (this.errorDestination == null) {
				refresh(PROP_ERROR_DESTINATION, true);
			}

			return this.errorDestination;
		}
	}

	public void setErrorDestination(String value) {
		synchronized (root()) {
			// Treats an empty string as null, so clearing the field and leaving it unset compare
			// equal.
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_ERROR_DESTINATION.decodeKeywords(value);

			// The forced refresh ensures the field is non-null before getText is called and
			// reflects the binding's current text rather than a stale cache.
			refresh(PROP_ERROR_DESTINATION, true);

			// Skips the write when the text is unchanged; for example setting "" with nothing
			// stored gives null against null, so nothing is written and no event fires.
			if (!equal(this.errorDestination.getText(false), value)) {
				this.resource().binding(PROP_ERROR_DESTINATION).write(value);
				// The field is now non-null, so this unforced refresh rebuilds it and notifies
				// listeners of the new value.
				refresh(PROP_ERROR_DESTINATION, false);
			}
		}
	}

	/**
	 * The list object is created once and then kept; later refreshes update its contents in place.
	 */
	public ModelElementList<IMessageLoggingFormatPart> getExpirationLoggingPolicy() {
		synchronized (root()) {
			if (this.expirationLoggingPolicy == null) {
				refresh(PROP_EXPIRATION_LOGGING_POLICY, true);
			}

			return this.expirationLoggingPolicy;
		}
	}

	public Value<ExpirationPolicy> getExpirationPolicy() {
		synchronized (root()) {
			if (this.expirationPolicy == null) {
				refresh(PROP_EXPIRATION_POLICY, true);
			}

			return this.expirationPolicy;
		}
	}

	public void setExpirationPolicy(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_EXPIRATION_POLICY.decodeKeywords(value);

			refresh(PROP_EXPIRATION_POLICY, true);

			if (!equal(this.expirationPolicy.getText(false), value)) {
				this.resource().binding(PROP_EXPIRATION_POLICY).write(value);
				refresh(PROP_EXPIRATION_POLICY, false);
			}
		}
	}

	/**
	 * Encodes the enum to text with the property's serialization service and reuses the string
	 * path; null clears the value.
	 */
	public void setExpirationPolicy(ExpirationPolicy value) {
		setExpirationPolicy(value != null ? this.service(PROP_EXPIRATION_POLICY, ValueSerializationService.class).encode(value) : null);
	}

	public Value<Integer> getRedeliveryLimit() {
		synchronized (root()) {
			if (this.redeliveryLimit == null) {
				refresh(PROP_REDELIVERY_LIMIT, true);
			}

			return this.redeliveryLimit;
		}
	}

	public void setRedeliveryLimit(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_REDELIVERY_LIMIT.decodeKeywords(value);

			refresh(PROP_REDELIVERY_LIMIT, true);

			if (!equal(this.redeliveryLimit.getText(false), value)) {
				this.resource().binding(PROP_REDELIVERY_LIMIT).write(value);
				refresh(PROP_REDELIVERY_LIMIT, false);
			}
		}
	}

	/**
	 * Encodes the number to text and delegates to the string setter, so both overloads share
	 * normalization and change detection.
	 */
	public void setRedeliveryLimit(Integer value) {
		setRedeliveryLimit(value != null ? this.service(PROP_REDELIVERY_LIMIT, ValueSerializationService.class).encode(value) : null);
	}

	/**
	 * A value property is rebuilt only when already loaded or when forced, so unread properties
	 * stay unloaded.
	 */
	protected void refreshProperty(ModelProperty property, boolean force) {
		synchronized (root()) {
			property = property.refine(this);

			if (property == PROP_ERROR_DESTINATION) {
				if (this.errorDestination != null || force) {
					Value<String> oldValue = this.errorDestination;
					String val = (String) this.resource().binding(PROP_ERROR_DESTINATION).read();
					this.errorDestination = new Value<String>(this, PROP_ERROR_DESTINATION, PROP_ERROR_DESTINATION
							.encodeKeywords(val));
					this.errorDestination.init();
					boolean fireNotification = true;
					boolean refreshEnablementChangeNotified = refreshPropertyEnabledStatus(PROP_ERROR_DESTINATION);

					// On first load there is no old value, so no change notification is sent. When
					// the rebuilt value equals the old one, the old instance is kept and
					// notification happens only if enablement changed.
					if (oldValue != null) {
						if (this.errorDestination.equals(oldValue)) {
							this.errorDestination = oldValue;
							fireNotification = false;
						}

						if (fireNotification || refreshEnablementChangeNotified) {
							notifyPropertyChangeListeners(PROP_ERROR_DESTINATION);
						}
					}
				}
			} else if (property == PROP_EXPIRATION_LOGGING_POLICY) {
				// A missing list is built only when forced; an existing list is refreshed instead
				// of replaced.
				if (this.expirationLoggingPolicy == null) {
					if (force) {
						this.expirationLoggingPolicy = new ModelElementList<IMessageLoggingFormatPart>(this, PROP_EXPIRATION_LOGGING_POLICY);
						ListBindingImpl binding = this.resource().binding(PROP_EXPIRATION_LOGGING_POLICY);
						this.expirationLoggingPolicy.init(binding);
						refreshPropertyEnabledStatus(PROP_EXPIRATION_LOGGING_POLICY);
					}
				} else {
					boolean refreshEnablementChangeNotified = refreshPropertyEnabledStatus(PROP_EXPIRATION_LOGGING_POLICY);
					boolean contentChanged = this.expirationLoggingPolicy.refresh();

					// When the contents changed, no notification is sent from here; one is sent
					// only for an enablement change alone.
					if (!contentChanged && refreshEnablementChangeNotified) {
						notifyPropertyChangeListeners(PROP_EXPIRATION_LOGGING_POLICY);
					}
				}
			} else if (property == PROP_EXPIRATION_POLICY) {
				if (this.expirationPolicy != null || force) {
					Value<ExpirationPolicy> oldValue = this.expirationPolicy;
					String val = (String) this.resource().binding(PROP_EXPIRATION_POLICY).read();
					this.expirationPolicy = new Value<ExpirationPolicy>(this, PROP_EXPIRATION_POLICY, PROP_EXPIRATION_POLICY
							.encodeKeywords(val));
					this.expirationPolicy.init();
					boolean fireNotification = true;
					boolean refreshEnablementChangeNotified = refreshPropertyEnabledStatus(PROP_EXPIRATION_POLICY);

					if (oldValue != null) {
						if (this.expirationPolicy.equals(oldValue)) {
							this.expirationPolicy = oldValue;
							fireNotification = false;
						}

						if (fireNotification || refreshEnablementChangeNotified) {
							notifyPropertyChangeListeners(PROP_EXPIRATION_POLICY);
						}
					}
				}
			} else if (property == PROP_REDELIVERY_LIMIT) {
				if (this.redeliveryLimit != null || force) {
					Value<Integer> oldValue = this.redeliveryLimit;
					String val = (String) this.resource().binding(PROP_REDELIVERY_LIMIT).read();
					this.redeliveryLimit = new Value<Integer>(this, PROP_REDELIVERY_LIMIT, PROP_REDELIVERY_LIMIT
							.encodeKeywords(val));
					this.redeliveryLimit.init();
					boolean fireNotification = true;
					boolean refreshEnablementChangeNotified = refreshPropertyEnabledStatus(PROP_REDELIVERY_LIMIT);

					if (oldValue != null) {
						if (this.redeliveryLimit.equals(oldValue)) {
							this.redeliveryLimit = oldValue;
							fireNotification = false;
						}

						if (fireNotification || refreshEnablementChangeNotified) {
							notifyPropertyChangeListeners(PROP_REDELIVERY_LIMIT);
						}
					}
				}
			}
		}
	}

	/**
	 * Maps each known property to its getter, which loads it if needed; anything else goes to the
	 * superclass.
	 */
	public Object read(ModelProperty property) {
		property = property.refine(this);

		if (property == PROP_ERROR_DESTINATION) {
			return getErrorDestination();
		} else if (property == PROP_EXPIRATION_LOGGING_POLICY) {
			return getExpirationLoggingPolicy();
		} else if (property == PROP_EXPIRATION_POLICY) {
			return getExpirationPolicy();
		} else if (property == PROP_REDELIVERY_LIMIT) {
			return getRedeliveryLimit();
		}

		return super.read(property);
	}

	/**
	 * Only value properties arrive here, so the list property falls through to the superclass. A
	 * non-String value is cast to the typed form, and null also takes that path, where it becomes
	 * a clear.
	 */
	public void write(ValueProperty property, Object value) {
		property = (ValueProperty) property.refine(this);

		if (property == PROP_ERROR_DESTINATION) {
			setErrorDestination((String) value);
		} else if (property == PROP_EXPIRATION_POLICY) {
			if (!(value instanceof String)) {
				setExpirationPolicy((ExpirationPolicy) value);
			} else {
				setExpirationPolicy((String) value);
			}
		} else if (property == PROP_REDELIVERY_LIMIT) {
			if (!(value instanceof String)) {
				setRedeliveryLimit((Integer) value);
			} else {
				setRedeliveryLimit((String) value);
			}
		} else {
			super.write(property, value);
		}
	}
}
