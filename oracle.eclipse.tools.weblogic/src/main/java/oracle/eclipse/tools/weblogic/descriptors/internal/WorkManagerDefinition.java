/*
 * Backs a work-manager definition element with a Resource: four scalar properties (max stuck
 * thread time, name, stuck thread count, stuck thread handling policy) and one list of scheduling
 * guidelines. Each is cached in a field that stays null until the first getter call forces a
 * refresh. Each field is assigned only inside refreshProperty, and all of this runs under the
 * root() lock. Setters normalize and decode text, reload the stored value, write only on a
 * difference and refresh again to notify listeners; typed setters first serialize through the
 * property's ValueSerializationService. read and write map generic property access onto these
 * members and hand anything else to the superclass.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.ISchedulingGuideline;
import oracle.eclipse.tools.weblogic.descriptors.IWorkManagerDefinition;
import oracle.eclipse.tools.weblogic.descriptors.StuckThreadHandlingPolicy;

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
 * Model implementation.
 *
 */
public final class WorkManagerDefinition extends ModelElement implements IWorkManagerDefinition
{
	/**
	 * Lazily built caches; null means never loaded, which also makes an unforced refresh of that
	 * property do nothing.
	 */
	private Value<Integer> maxStuckThreadTime;
	private Value<String> name;
	/**
	 * Created once on the first forced refresh and afterwards refreshed in place rather than
	 * replaced.
	 */
	private ModelElementList<ISchedulingGuideline> schedulingGuidelines;
	private Value<Integer> stuckThreadCount;
	private Value<StuckThreadHandlingPolicy> stuckThreadHandlingPolicy;

	public WorkManagerDefinition(final IModelParticle parent, final ModelProperty parentProperty, final Resource resource)
	{
		super(TYPE, parent, parentProperty, resource);
	}

	/**
	 * Root constructor: no parent element or parent property.
	 */
	public WorkManagerDefinition(final Resource resource)
	{
		super(TYPE, null, null, resource);
	}

	@Override
	public Value<Integer> getMaxStuckThreadTime()
	{
		synchronized (root())
		{
			if (this.maxStuckThreadTime == null)
			{
				this.refresh(PROP_MAX_STUCK_THREAD_TIME, true);
			}
			return this.maxStuckThreadTime;
		}
	}

	@Override
	public void setMaxStuckThreadTime(String value)
	{
		synchronized (root())
		{
			// Empty text is treated as null, so clearing and blanking store the same thing.
			if (value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}
			value = PROP_MAX_STUCK_THREAD_TIME.decodeKeywords(value);
			// The forced refresh rereads the resource so the comparison below is against current
			// storage, and ensures the field is non-null before getText is called.
			this.refresh(PROP_MAX_STUCK_THREAD_TIME, true);

			if (!equal(this.maxStuckThreadTime.getText(false), value))
			{
				// Only a real change is written; the following unforced refresh rebuilds the Value
				// and notifies listeners.
				this.resource().binding(PROP_MAX_STUCK_THREAD_TIME).write(value);
				this.refresh(PROP_MAX_STUCK_THREAD_TIME, false);
			}
		}
	}

	@Override
	public void setMaxStuckThreadTime(final Integer value)
	{
		// For example, a value of 5 is encoded to text by the serialization service and stored
		// through the string setter, while null clears the property.
		this.setMaxStuckThreadTime(value != null ? this.service(PROP_MAX_STUCK_THREAD_TIME, ValueSerializationService.class).encode(value)
				: null);
	}

	@Override
	public Value<String> getName()
	{
		synchronized (root())
		{
			if (this.name == null)
			{
				this.refresh(PROP_NAME, true);
			}
			return this.name;
		}
	}

	@Override
	public void setName(String value)
	{
		synchronized (root())
		{
			if (value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}
			value = PROP_NAME.decodeKeywords(value);
			this.refresh(PROP_NAME, true);

			if (!equal(this.name.getText(false), value))
			{
				this.resource().binding(PROP_NAME).write(value);
				this.refresh(PROP_NAME, false);
			}
		}
	}

	@Override
	public ModelElementList<ISchedulingGuideline> getSchedulingGuidelines()
	{
		synchronized (root())
		{
			// The list is built on the first access by a forced refresh; later calls return the
			// same instance.
			if (this.schedulingGuidelines == null)
			{
				this.refresh(PROP_SCHEDULING_GUIDELINES, true);
			}
			return this.schedulingGuidelines;
		}
	}

	@Override
	public Value<Integer> getStuckThreadCount()
	{
		synchronized (root())
		{
			if (this.stuckThreadCount == null)
			{
				this.refresh(PROP_STUCK_THREAD_COUNT, true);
			}
			return this.stuckThreadCount;
		}
	}

	@Override
	public void setStuckThreadCount(String value)
	{
		synchronized (root())
		{
			if (value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}
			value = PROP_STUCK_THREAD_COUNT.decodeKeywords(value);
			this.refresh(PROP_STUCK_THREAD_COUNT, true);

			if (!equal(this.stuckThreadCount.getText(false), value))
			{
				this.resource().binding(PROP_STUCK_THREAD_COUNT).write(value);
				this.refresh(PROP_STUCK_THREAD_COUNT, false);
			}
		}
	}

	@Override
	public void setStuckThreadCount(final Integer value)
	{
		this.setStuckThreadCount(value != null ? this.service(PROP_STUCK_THREAD_COUNT, ValueSerializationService.class).encode(value) : null);
	}

	@Override
	public Value<StuckThreadHandlingPolicy> getStuckThreadHandlingPolicy()
	{
		synchronized (root())
		{
			if (this.stuckThreadHandlingPolicy == null)
			{
				this.refresh(PROP_STUCK_THREAD_HANDLING_POLICY, true);
			}
			return this.stuckThreadHandlingPolicy;
		}
	}

	@Override
	public void setStuckThreadHandlingPolicy(String value)
	{
		synchronized (root())
		{
			if (value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}
			value = PROP_STUCK_THREAD_HANDLING_POLICY.decodeKeywords(value);
			// Same reload, compare and write sequence as the other setters, applied to the policy
			// text.
			this.refresh(PROP_STUCK_THREAD_HANDLING_POLICY, true);

			if (!equal(this.stuckThreadHandlingPolicy.getText(false), value))
			{
				this.resource().binding(PROP_STUCK_THREAD_HANDLING_POLICY).write(value);
				this.refresh(PROP_STUCK_THREAD_HANDLING_POLICY, false);
			}
		}
	}

	@Override
	public void setStuckThreadHandlingPolicy(final StuckThreadHandlingPolicy value)
	{
		this.setStuckThreadHandlingPolicy(value != null ? this.service(PROP_STUCK_THREAD_HANDLING_POLICY, ValueSerializationService.class)
				.encode(value) : null);
	}

	protected void refreshProperty(ModelProperty property, final boolean force)
	{
		synchronized (root())
		{
			// Refinement maps the property to the form used by this element, so the identity
			// checks below can match.
			property = property.refine(this);

			if (property == PROP_MAX_STUCK_THREAD_TIME)
			{
				if (this.maxStuckThreadTime != null || force)
				{
					final Value<Integer> oldValue = this.maxStuckThreadTime;
					// Reads the raw text from the resource binding; encodeKeywords reverses the
					// decodeKeywords applied in the setter before the text is wrapped in a new
					// Value.
					final String val = this.resource().binding(PROP_MAX_STUCK_THREAD_TIME).read();
					this.maxStuckThreadTime = new Value<Integer>(this, PROP_MAX_STUCK_THREAD_TIME, PROP_MAX_STUCK_THREAD_TIME.encodeKeywords(val));
					this.maxStuckThreadTime.init();

					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_MAX_STUCK_THREAD_TIME);

					// No notification is sent on the first load, when there is no old value to
					// compare with.
					if (oldValue != null)
					{
						// If the rebuilt Value equals the old one, the old instance is kept, so
						// identity is preserved and an event fires only when the enabled status
						// changed.
						if (this.maxStuckThreadTime.equals(oldValue))
						{
							this.maxStuckThreadTime = oldValue;
						}

						if (this.maxStuckThreadTime != oldValue || propertyEnabledStatusChanged)
						{
							this.notifyPropertyChangeListeners(PROP_MAX_STUCK_THREAD_TIME);
						}
					}
				}
			}
			else if (property == PROP_NAME)
			{
				if (this.name != null || force)
				{
					final Value<String> oldValue = this.name;
					final String val = this.resource().binding(PROP_NAME).read();
					this.name = new Value<String>(this, PROP_NAME, PROP_NAME.encodeKeywords(val));
					this.name.init();

					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_NAME);

					if (oldValue != null)
					{
						if (this.name.equals(oldValue))
						{
							this.name = oldValue;
						}

						// When the stored name text has changed, the new Value is a different
						// instance, so listeners are notified.
						if (this.name != oldValue || propertyEnabledStatusChanged)
						{
							this.notifyPropertyChangeListeners(PROP_NAME);
						}
					}
				}
			}
			else if (property == PROP_SCHEDULING_GUIDELINES)
			{
				// A list that was never loaded is created only on a forced refresh and bound to
				// the resource's list binding; no notification is sent at creation.
				if (this.schedulingGuidelines == null)
				{
					if (force)
					{
						this.schedulingGuidelines = new ModelElementList<ISchedulingGuideline>(this, PROP_SCHEDULING_GUIDELINES);
						final ListBindingImpl binding = this.resource().binding(PROP_SCHEDULING_GUIDELINES);
						this.schedulingGuidelines.init(binding);
						this.refreshPropertyEnabledStatus(PROP_SCHEDULING_GUIDELINES);
					}
				}
				else
				{
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_SCHEDULING_GUIDELINES);
					// The list's own refresh reports whether it already notified listeners; a
					// separate event fires only when it did not and the enabled status changed, so
					// listeners are not notified twice.
					final boolean notified = this.schedulingGuidelines.refresh();

					if (!notified && propertyEnabledStatusChanged)
					{
						this.notifyPropertyChangeListeners(PROP_SCHEDULING_GUIDELINES);
					}
				}
			}
			else if (property == PROP_STUCK_THREAD_COUNT)
			{
				if (this.stuckThreadCount != null || force)
				{
					final Value<Integer> oldValue = this.stuckThreadCount;
					final String val = this.resource().binding(PROP_STUCK_THREAD_COUNT).read();
					this.stuckThreadCount = new Value<Integer>(this, PROP_STUCK_THREAD_COUNT, PROP_STUCK_THREAD_COUNT.encodeKeywords(val));
					this.stuckThreadCount.init();

					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_STUCK_THREAD_COUNT);

					if (oldValue != null)
					{
						if (this.stuckThreadCount.equals(oldValue))
						{
							this.stuckThreadCount = oldValue;
						}

						if (this.stuckThreadCount != oldValue || propertyEnabledStatusChanged)
						{
							this.notifyPropertyChangeListeners(PROP_STUCK_THREAD_COUNT);
						}
					}
				}
			}
			else if (property == PROP_STUCK_THREAD_HANDLING_POLICY)
			{
				if (this.stuckThreadHandlingPolicy != null || force)
				{
					final Value<StuckThreadHandlingPolicy> oldValue = this.stuckThreadHandlingPolicy;
					final String val = this.resource().binding(PROP_STUCK_THREAD_HANDLING_POLICY).read();
					this.stuckThreadHandlingPolicy = new Value<StuckThreadHandlingPolicy>(this, PROP_STUCK_THREAD_HANDLING_POLICY,
							PROP_STUCK_THREAD_HANDLING_POLICY.encodeKeywords(val));
					this.stuckThreadHandlingPolicy.init();

					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_STUCK_THREAD_HANDLING_POLICY);

					if (oldValue != null)
					{
						if (this.stuckThreadHandlingPolicy.equals(oldValue))
						{
							this.stuckThreadHandlingPolicy = oldValue;
						}

						if (this.stuckThreadHandlingPolicy != oldValue || propertyEnabledStatusChanged)
						{
							this.notifyPropertyChangeListeners(PROP_STUCK_THREAD_HANDLING_POLICY);
						}
					}
				}
			}
		}
	}

	@Override
	public Object read(ModelProperty property)
	{
		// Generic reads go through the lazy getters, so reading a property also loads it;
		// unmatched properties go to the superclass.
		property = property.refine(this);

		if (property == PROP_MAX_STUCK_THREAD_TIME)
		{
			return this.getMaxStuckThreadTime();
		}
		else if (property == PROP_NAME)
		{
			return this.getName();
		}
		else if (property == PROP_SCHEDULING_GUIDELINES)
		{
			return this.getSchedulingGuidelines();
		}
		else if (property == PROP_STUCK_THREAD_COUNT)
		{
			return this.getStuckThreadCount();
		}
		else if (property == PROP_STUCK_THREAD_HANDLING_POLICY)
		{
			return this.getStuckThreadHandlingPolicy();
		}

		return super.read(property);
	}

	@Override
	public void write(ValueProperty property, final Object value)
	{
		property = (ValueProperty)property.refine(this);

		if (property == PROP_MAX_STUCK_THREAD_TIME)
		{
			// Non-String values, null included, are cast to Integer and serialized, so null clears
			// the property; String input is stored as given after empty-to-null normalization.
			if (!(value instanceof String))
			{
				this.setMaxStuckThreadTime((Integer)value);
			}
			else
			{
				this.setMaxStuckThreadTime((String)value);
			}
		}
		else if (property == PROP_NAME)
		{
			this.setName((String)value);
		}
		else if (property == PROP_STUCK_THREAD_COUNT)
		{
			if (!(value instanceof String))
			{
				this.setStuckThreadCount((Integer)value);
			}
			else
			{
				this.setStuckThreadCount((String)value);
			}
		}
		else if (property == PROP_STUCK_THREAD_HANDLING_POLICY)
		{
			// The policy follows the same split: an enum-typed value or null goes through
			// serialization, and a String goes through the text setter.
			if (!(value instanceof String))
			{
				this.setStuckThreadHandlingPolicy((StuckThreadHandlingPolicy)value);
			}
			else
			{
				this.setStuckThreadHandlingPolicy((String)value);
			}
		}
		else
		{
			super.write(property, value);
		}
	}
}
