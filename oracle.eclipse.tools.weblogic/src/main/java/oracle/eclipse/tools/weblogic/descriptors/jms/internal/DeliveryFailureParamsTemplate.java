/*
 * Holds the template form of delivery failure settings as a Sapphire model element: error
 * destination, expiration policy and redelivery limit as single values, plus a list of message
 * logging format parts. Fields cache wrappers built from the resource bindings and stay null until
 * a getter asks for them. Getters force a refresh when the cache is empty, and refreshProperty,
 * overridden here, reads the binding and rebuilds the field. Setters compare normalized text with
 * the cached text, write through the binding on a difference, then refresh to notify listeners.
 * All access synchronizes on root(), and read and write dispatch property objects to the typed
 * accessors.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.ExpirationPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDeliveryFailureParamsTemplate;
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
 * Template delivery failure parameters.
 *
 */
public final class DeliveryFailureParamsTemplate extends ModelElement implements IDeliveryFailureParamsTemplate {

	/**
	 * Null until loaded; only refreshProperty assigns these, each from its own binding.
	 */
	private Value<String> errorDestination;
	private ModelElementList<IMessageLoggingFormatPart> expirationLoggingPolicy;
	private Value<ExpirationPolicy> expirationPolicy;
	private Value<Integer> redeliveryLimit;

	/**
	 * Constructor for an element held in a parent's property.
	 */
	public DeliveryFailureParamsTemplate(final IModelParticle parent, final ModelProperty parentProperty, final Resource resource) {
		super(TYPE, parent, parentProperty, resource);
	}

	/**
	 * Constructor for a root element without parent or parent property.
	 */
	public DeliveryFailureParamsTemplate(Resource resource) {
		super(TYPE, null, null, resource);
	}

	/**
	 * Returns the cached wrapper, loading it from the binding only when the field is still null.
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
			// An empty string is stored as null, so clearing the field leaves it unset in the
			// resource.
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_ERROR_DESTINATION.decodeKeywords(value);

			// Forcing a refresh first guarantees a non-null field holding the binding's current
			// text for the comparison below.
			refresh(PROP_ERROR_DESTINATION, true);

			// Writes only on a real change; for example setting "x" twice writes once, because the
			// second call finds "x" already stored.
			if (!equal(this.errorDestination.getText(false), value)) {
				this.resource().binding(PROP_ERROR_DESTINATION).write(value);
				// This refresh is not forced, but the field is loaded, so it rebuilds the wrapper
				// and fires listeners.
				refresh(PROP_ERROR_DESTINATION, false);
			}
		}
	}

	/**
	 * Creates the list on first request; afterwards the same list object is returned and refreshed
	 * in place.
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
	 * Converts the enum to text through the property's serialization service before the string
	 * setter; null passes through as a clear.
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
	 * Converts the number to text and routes through the string setter; null clears the stored
	 * limit.
	 */
	public void setRedeliveryLimit(Integer value) {
		setRedeliveryLimit(value != null ? this.service(PROP_REDELIVERY_LIMIT, ValueSerializationService.class).encode(value) : null);
	}

	@SuppressWarnings("unchecked")
	protected void refreshProperty(ModelProperty property, boolean force) {
		synchronized (root()) {
			// Value branches rebuild only when the field is loaded or the refresh is forced, so
			// unread properties are not read from the resource.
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

					// With no old value (first load) nothing is announced. An equal rebuilt value
					// restores the old instance and suppresses the change event unless enablement
					// also changed.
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
				// An absent list is created only under force; a present list is refreshed rather
				// than recreated.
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

					// A content change sends no notification from here; an enablement change with
					// unchanged contents does.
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
	 * Dispatches known properties to their getters, which load on demand; unknown ones go to the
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

	public void write(ValueProperty property, Object value) {

		// The list property is not a value property, so it and any other property reach the
		// superclass in the final branch.
		property = (ValueProperty) property.refine(this);

		if (property == PROP_ERROR_DESTINATION) {
			setErrorDestination((String) value);
		} else if (property == PROP_EXPIRATION_POLICY) {
			// Non-String values, null included, go to the typed setter, which turns null into a
			// clear. A value of any other type fails the cast with a ClassCastException.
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
