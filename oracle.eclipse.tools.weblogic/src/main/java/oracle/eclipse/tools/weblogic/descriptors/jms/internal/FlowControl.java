/*
 * Implements IFlowControl as a Sapphire model element whose seven value properties are stored in a
 * Resource and cached here as Value objects. Getters load a cache field on first use through a
 * forced refresh. String setters normalize the text, compare it with the cached text and write
 * through the resource binding only on a difference. Typed setters encode with
 * ValueSerializationService and delegate to the string setters. refreshProperty rebuilds a cached
 * Value from the binding and notifies listeners, while read and write route generic property
 * access to the typed accessors, all synchronized on the object returned by root().
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IFlowControl;
import oracle.eclipse.tools.weblogic.descriptors.jms.OneWaySendMode;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class FlowControl extends ModelElement implements IFlowControl {

	/**
	 * Each cache field stays null until its getter or a forced refresh loads it; refreshProperty
	 * rebuilds a field without force only when it is already non-null, so properties that were
	 * never read are not loaded from the resource.
	 */
	private Value<Boolean> flowControlEnabled;
	private Value<Integer> flowInterval;
	private Value<Integer> flowMaximum;
	private Value<Integer> flowMinimum;
	private Value<Integer> flowSteps;
	private Value<OneWaySendMode> oneWaySendMode;
	private Value<Integer> oneWaySendWindowSize;

	/**
	 * Creates an element attached to a parent through parentProperty, with its property values
	 * read from and written to the given resource.
	 */
	public FlowControl(IModelParticle parent, ModelProperty parentProperty, Resource resource) {
		super(TYPE, parent, parentProperty, resource);
	}

	/**
	 * Creates a root element with no parent or parent property.
	 */
	public FlowControl(Resource resource) {
		super(TYPE, null, null, resource);
	}

	/**
	 * Lazy getter: the first call forces refreshProperty to build the Value from the resource, and
	 * later calls return the cached instance until a refresh replaces it.
	 */
	@Override
	public Value<Boolean> getFlowControlEnabled() {
		synchronized (root()) {
			if (this.flowControlEnabled == null) {
				refresh(PROP_FLOW_CONTROL_ENABLED, true);
			}
			return this.flowControlEnabled;
		}
	}

	@Override
	public void setFlowControlEnabled(String value) {
		synchronized (root()) {
			// An empty string is turned into null, so clearing a field removes the stored value
			// instead of writing empty text.
			if (value != null && value.equals("")) {
				value = null;
			}

			// The text passes through the property's decodeKeywords before comparison and writing,
			// the counterpart of the encodeKeywords applied when reading in refreshProperty.
			value = PROP_FLOW_CONTROL_ENABLED.decodeKeywords(value);

			// The forced refresh reloads the cache from the resource and makes sure the field is
			// non-null, which the getText call below needs; without it a never-read property would
			// throw a NullPointerException here.
			this.refresh(PROP_FLOW_CONTROL_ENABLED, true);

			// Compares raw text, not parsed values, so setting "true" when the stored text is
			// already "true" writes nothing and fires no notification.
			if (!equal(this.flowControlEnabled.getText(false), value)) {
				this.resource().binding(PROP_FLOW_CONTROL_ENABLED).write(value);
				// The non-forced refresh re-reads the written text; because the cache now holds
				// the earlier Value, refreshProperty sees a new, unequal instance and notifies
				// listeners.
				this.refresh(PROP_FLOW_CONTROL_ENABLED, false);
			}
		}
	}

	/**
	 * A null Boolean is passed on as null and clears the value; any other value is encoded to text
	 * by the property's serialization service and then goes through the string setter's
	 * compare-and-write logic.
	 */
	@Override
	public void setFlowControlEnabled(Boolean value) {
		this.setFlowControlEnabled
				(value != null 
					? this.service(PROP_FLOW_CONTROL_ENABLED, ValueSerializationService.class).encode(value)
					: null);
	}

	/**
	 * Same lazy loading as the flow-control-enabled getter, applied to the flow interval.
	 */
	@Override
	public Value<Integer> getFlowInterval() {
		synchronized (root()) {
			if (this.flowInterval == null) {
				refresh(PROP_FLOW_INTERVAL, true);
			}
			return this.flowInterval;
		}
	}

	@Override
	public void setFlowInterval(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_FLOW_INTERVAL.decodeKeywords(value);

			this.refresh(PROP_FLOW_INTERVAL, true);

			if (!equal(this.flowInterval.getText(false), value)) {
				this.resource().binding(PROP_FLOW_INTERVAL).write(value);
				this.refresh(PROP_FLOW_INTERVAL, false);
			}
		}
	}

	@Override
	public void setFlowInterval(Integer value) {
		this.setFlowInterval
				(value != null 
					? this.service(PROP_FLOW_INTERVAL, ValueSerializationService.class).encode(value)
					: null);
	}

	@Override
	public Value<Integer> getFlowMaximum() {
		synchronized (root()) {
			if (this.flowMaximum == null) {
				refresh(PROP_FLOW_MAXIMUM, true);
			}
			return this.flowMaximum;
		}
	}

	@Override
	public void setFlowMaximum(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_FLOW_MAXIMUM.decodeKeywords(value);

			this.refresh(PROP_FLOW_MAXIMUM, true);

			if (!equal(this.flowMaximum.getText(false), value)) {
				this.resource().binding(PROP_FLOW_MAXIMUM).write(value);
				this.refresh(PROP_FLOW_MAXIMUM, false);
			}
		}
	}

	@Override
	public void setFlowMaximum(Integer value) {
		this.setFlowMaximum
				(value != null 
					? this.service(PROP_FLOW_MAXIMUM, ValueSerializationService.class).encode(value)
					: null);
	}

	@Override
	public Value<Integer> getFlowMinimum() {
		synchronized (root()) {
			if (this.flowMinimum == null) {
				refresh(PROP_FLOW_MINIMUM, true);
			}
			return this.flowMinimum;
		}
	}

	@Override
	public void setFlowMinimum(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_FLOW_MINIMUM.decodeKeywords(value);

			this.refresh(PROP_FLOW_MINIMUM, true);

			if (!equal(this.flowMinimum.getText(false), value)) {
				this.resource().binding(PROP_FLOW_MINIMUM).write(value);
				this.refresh(PROP_FLOW_MINIMUM, false);
			}
		}
	}

	@Override
	public void setFlowMinimum(Integer value) {
		this.setFlowMinimum
				(value != null 
					? this.service(PROP_FLOW_MINIMUM, ValueSerializationService.class).encode(value)
					: null);
	}

	@Override
	public Value<Integer> getFlowSteps() {
		synchronized (root()) {
			if (this.flowSteps == null) {
				refresh(PROP_FLOW_STEPS, true);
			}
			return this.flowSteps;
		}
	}

	@Override
	public void setFlowSteps(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_FLOW_STEPS.decodeKeywords(value);

			this.refresh(PROP_FLOW_STEPS, true);

			if (!equal(this.flowSteps.getText(false), value)) {
				this.resource().binding(PROP_FLOW_STEPS).write(value);
				this.refresh(PROP_FLOW_STEPS, false);
			}
		}
	}

	@Override
	public void setFlowSteps(Integer value) {
		this.setFlowSteps
				(value != null 
					? this.service(PROP_FLOW_STEPS, ValueSerializationService.class).encode(value)
					: null);
	}

	@Override
	public Value<OneWaySendMode> getOneWaySendMode() {
		synchronized (root()) {
			if (this.oneWaySendMode == null) {
				refresh(PROP_ONE_WAY_SEND_MODE, true);
			}
			return this.oneWaySendMode;
		}
	}

	@Override
	public void setOneWaySendMode(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_ONE_WAY_SEND_MODE.decodeKeywords(value);

			this.refresh(PROP_ONE_WAY_SEND_MODE, true);

			if (!equal(this.oneWaySendMode.getText(false), value)) {
				this.resource().binding(PROP_ONE_WAY_SEND_MODE).write(value);
				this.refresh(PROP_ONE_WAY_SEND_MODE, false);
			}
		}
	}

	@Override
	public void setOneWaySendMode(OneWaySendMode value) {
		this.setOneWaySendMode
				(value != null 
					? this.service(PROP_ONE_WAY_SEND_MODE, ValueSerializationService.class).encode(value)
					: null);
	}

	@Override
	public Value<Integer> getOneWaySendWindowSize() {
		synchronized (root()) {
			if (this.oneWaySendWindowSize == null) {
				refresh(PROP_ONE_WAY_SEND_WINDOW_SIZE, true);
			}
			return this.oneWaySendWindowSize;
		}
	}

	@Override
	public void setOneWaySendWindowSize(String value) {
		synchronized (root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_ONE_WAY_SEND_WINDOW_SIZE.decodeKeywords(value);

			this.refresh(PROP_ONE_WAY_SEND_WINDOW_SIZE, true);

			if (!equal(this.oneWaySendWindowSize.getText(false), value)) {
				this.resource().binding(PROP_ONE_WAY_SEND_WINDOW_SIZE).write(value);
				this.refresh(PROP_ONE_WAY_SEND_WINDOW_SIZE, false);
			}
		}
	}

	@Override
	public void setOneWaySendWindowSize(Integer value) {
		this.setOneWaySendWindowSize
				(value != null 
					? this.service(PROP_ONE_WAY_SEND_WINDOW_SIZE, ValueSerializationService.class).encode(value)
					: null);
	}

	@Override
	protected void refreshProperty(ModelProperty property, boolean force) {
		synchronized (root()) {
			// The branches below compare by identity with the PROP constants, so the incoming
			// property is first refined against this element.
			property = property.refine(this);

			if (property == PROP_FLOW_CONTROL_ENABLED) {
				// Skips properties that were never loaded unless forced, so a non-forced refresh
				// of an unread property does no resource read.
				if (this.flowControlEnabled != null || force) {
					Value<Boolean> oldValue = this.flowControlEnabled;

					String val = this.resource().binding(PROP_FLOW_CONTROL_ENABLED).read();
					// Keyword encoding is applied to the raw binding text before the Value is
					// built.
					this.flowControlEnabled = new Value<Boolean>(this, PROP_FLOW_CONTROL_ENABLED, PROP_FLOW_CONTROL_ENABLED.encodeKeywords(val));
					this.flowControlEnabled.init();

					// Recomputed on every rebuild; its result lets an enabled-status change
					// trigger a notification even when the text is unchanged.
					boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_FLOW_CONTROL_ENABLED);

					// On the first load there is no earlier value, so no notification is sent.
					if (oldValue != null) {
						// An equal rebuilt value is thrown away in favour of the old instance, so
						// callers holding the previous Value keep an identical object and the
						// identity check below sees no change.
						if (this.flowControlEnabled.equals(oldValue)) {
							this.flowControlEnabled = oldValue;
						}

						// Example: stored text goes from "5" to "6", so the new instance is kept,
						// differs from oldValue and listeners are notified; if the text stays "5"
						// the old instance is restored and nothing fires unless the enabled status
						// changed.
						if (this.flowControlEnabled != oldValue || propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_FLOW_CONTROL_ENABLED);
						}
					}
				}
			}
			else if (property == PROP_FLOW_INTERVAL) {
				// Same rebuild, keep-if-equal and notify logic for the flow interval.
				if (this.flowInterval != null || force) {
					Value<Integer> oldValue = this.flowInterval;

					String val = this.resource().binding(PROP_FLOW_INTERVAL).read();
					this.flowInterval = new Value<Integer>(this, PROP_FLOW_INTERVAL, PROP_FLOW_INTERVAL.encodeKeywords(val));
					this.flowInterval.init();

					boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_FLOW_INTERVAL);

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
			else if (property == PROP_FLOW_MAXIMUM) {
				// Same logic for the flow maximum.
				if (this.flowMaximum != null || force) {
					Value<Integer> oldValue = this.flowMaximum;

					String val = this.resource().binding(PROP_FLOW_MAXIMUM).read();
					this.flowMaximum = new Value<Integer>(this, PROP_FLOW_MAXIMUM, PROP_FLOW_MAXIMUM.encodeKeywords(val));
					this.flowMaximum.init();

					boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_FLOW_MAXIMUM);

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
			else if (property == PROP_FLOW_MINIMUM) {
				// Same logic for the flow minimum.
				if (this.flowMinimum != null || force) {
					Value<Integer> oldValue = this.flowMinimum;

					String val = this.resource().binding(PROP_FLOW_MINIMUM).read();
					this.flowMinimum = new Value<Integer>(this, PROP_FLOW_MINIMUM, PROP_FLOW_MINIMUM.encodeKeywords(val));
					this.flowMinimum.init();

					boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_FLOW_MINIMUM);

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
			else if (property == PROP_FLOW_STEPS) {
				// Same logic for the flow steps.
				if (this.flowSteps != null || force) {
					Value<Integer> oldValue = this.flowSteps;

					String val = this.resource().binding(PROP_FLOW_STEPS).read();
					this.flowSteps = new Value<Integer>(this, PROP_FLOW_STEPS, PROP_FLOW_STEPS.encodeKeywords(val));
					this.flowSteps.init();

					boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_FLOW_STEPS);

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
			else if (property == PROP_ONE_WAY_SEND_MODE) {
				// Same logic for the one-way send mode, building an enum-typed Value.
				if (this.oneWaySendMode != null || force) {
					Value<OneWaySendMode> oldValue = this.oneWaySendMode;

					String val = this.resource().binding(PROP_ONE_WAY_SEND_MODE).read();
					this.oneWaySendMode = new Value<OneWaySendMode>(this, PROP_ONE_WAY_SEND_MODE, PROP_ONE_WAY_SEND_MODE.encodeKeywords(val));
					this.oneWaySendMode.init();

					boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_ONE_WAY_SEND_MODE);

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
			else if (property == PROP_ONE_WAY_SEND_WINDOW_SIZE) {
				// Same logic for the one-way send window size.
				if (this.oneWaySendWindowSize != null || force) {
					Value<Integer> oldValue = this.oneWaySendWindowSize;

					String val = this.resource().binding(PROP_ONE_WAY_SEND_WINDOW_SIZE).read();
					this.oneWaySendWindowSize = new Value<Integer>(this, PROP_ONE_WAY_SEND_WINDOW_SIZE, PROP_ONE_WAY_SEND_WINDOW_SIZE.encodeKeywords(val));
					this.oneWaySendWindowSize.init();

					boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_ONE_WAY_SEND_WINDOW_SIZE);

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
		}
	}

	@Override
	public Object read(ModelProperty property) {
		property = property.refine(this);
	
		if (property == PROP_FLOW_CONTROL_ENABLED) {
			return getFlowControlEnabled();
		} 
		else if (property == PROP_FLOW_INTERVAL) {
			return getFlowInterval();
		} 
		else if (property == PROP_FLOW_MAXIMUM) {
			return getFlowMaximum();
		} 
		else if (property == PROP_FLOW_MINIMUM) {
			return getFlowMinimum();
		} 
		else if (property == PROP_FLOW_STEPS) {
			return getFlowSteps();
		} 
		else if (property == PROP_ONE_WAY_SEND_MODE) {
			return getOneWaySendMode();
		} 
		else if (property == PROP_ONE_WAY_SEND_WINDOW_SIZE) {
			return getOneWaySendWindowSize();
		} 
		else {
			return super.read(property);
		}
	}

	@Override
	public void write(ValueProperty property, Object value) {
		property = (ValueProperty) property.refine(this);
	
		// Example: write(PROP_FLOW_CONTROL_ENABLED, Boolean.TRUE) takes the typed branch and
		// encodes the value, while write(PROP_FLOW_CONTROL_ENABLED, "true") takes the string
		// branch directly.
		if (property == PROP_FLOW_CONTROL_ENABLED) {
			if (!(value instanceof String)) {
				setFlowControlEnabled((Boolean) value);
			}
			else {
				setFlowControlEnabled((String) value);
			}

			return;
		} 
		else if (property == PROP_FLOW_INTERVAL) {
			if (!(value instanceof String)) {
				setFlowInterval((Integer) value);
			}
			else {
				setFlowInterval((String) value);
			}

			return;
		} 
		else if (property == PROP_FLOW_MAXIMUM) {
			if (!(value instanceof String)) {
				setFlowMaximum((Integer) value);
			}
			else {
				setFlowMaximum((String) value);
			}

			return;
		} 
		else if (property == PROP_FLOW_MINIMUM) {
			if (!(value instanceof String)) {
				setFlowMinimum((Integer) value);
			}
			else {
				setFlowMinimum((String) value);
			}

			return;
		} 
		else if (property == PROP_FLOW_STEPS) {
			if (!(value instanceof String)) {
				setFlowSteps((Integer) value);
			}
			else {
				setFlowSteps((String) value);
			}

			return;
		} 
		else if (property == PROP_ONE_WAY_SEND_MODE) {
			if (!(value instanceof String)) {
				setOneWaySendMode((OneWaySendMode) value);
			}
			else {
				setOneWaySendMode((String) value);
			}

			return;
		} 
		else if (property == PROP_ONE_WAY_SEND_WINDOW_SIZE) {
			if (!(value instanceof String)) {
				setOneWaySendWindowSize((Integer) value);
			}
			else {
				setOneWaySendWindowSize((String) value);
			}

			return;
		} 
		else {
			// Properties not declared by this element are handled by the superclass.
			super.write(property, value);
		}
	}	
	
}
