/*
 * Backs a model element with four value properties (name, notes, physical destination name,
 * weight), each cached in a Value field that is filled lazily from the resource binding. Getters
 * fill the cache on first use through a forced refresh. Setters normalize the input, force a
 * refresh so they compare against what the binding holds now, and write only on a real change
 * before refreshing again. refreshProperty rebuilds a cached Value from the binding and notifies
 * listeners only when the value or enabled status changed. Every accessor locks on the root
 * element, and read and write route generic property access to the typed accessors.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopicMember;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * This class represents a distributed topic member object.
 */

public final class DistributedTopicMember extends ModelElement
	implements IDistributedTopicMember
{
	/**
	 * Each cache stays null until its first read or forced refresh, and an unforced refresh skips
	 * a null cache.
	 */
	private Value<String> name;
	private Value<String> notes;
	private Value<String> physicalDestinationName;
	private Value<Integer> weight;

	public DistributedTopicMember( final IModelParticle parent, final ModelProperty parentProperty,
								   final Resource resource )
	{
		super( TYPE, parent, parentProperty, resource );
	}

	public DistributedTopicMember( final Resource resource )
	{
		// Builds an element with no parent or parent property, resting only on the resource.
		super( TYPE, null, null, resource );
	}

	public Value<String> getName()
	{
		// Locking on root() rather than this gives the whole element tree one monitor, so
		// refreshes and writes from different elements cannot interleave.
		synchronized( this.root() )
		{
			if( this.name == null )
			{
				// The refresh must be forced because an unforced refresh ignores a cache that is
				// still null.
				this.refresh( PROP_NAME, true );
			}

			return this.name;
		}
	}

	public void setName( String value )
	{
		synchronized( this.root() )
		{
			// An empty string becomes null, so "" and an absent value count as the same;
			// setName("") when the binding already reads null writes nothing.
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}

			value = PROP_NAME.decodeKeywords( value );
			// The forced refresh makes the cache current and non-null before the comparison, so
			// the check runs against the binding rather than a stale value.
			this.refresh( PROP_NAME, true );

			// Writing only when the text differs keeps a no-op set from touching the resource or
			// firing listeners.
			if( ! equal( this.name.getText( false ), value ) )
			{
				this.resource().binding( PROP_NAME ).write( value );
				// This unforced refresh reloads the written value, and since the cache now differs
				// it fires the change notification.
				this.refresh( PROP_NAME, false );
			}
		}
	}

	public Value<String> getNotes()
	{
		synchronized( this.root() )
		{
			if( this.notes == null )
			{
				this.refresh( PROP_NOTES, true );
			}

			return this.notes;
		}
	}

	public void setNotes( String value )
	{
		synchronized( this.root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}

			value = PROP_NOTES.decodeKeywords( value );
			this.refresh( PROP_NOTES, true );

			if( ! equal( this.notes.getText( false ), value ) )
			{
				this.resource().binding( PROP_NOTES ).write( value );
				this.refresh( PROP_NOTES, false );
			}
		}
	}

	public Value<String> getPhysicalDestinationName()
	{
		synchronized( this.root() )
		{
			if( this.physicalDestinationName == null )
			{
				this.refresh( PROP_PHYSICAL_DESTINATION_NAME, true );
			}

			return this.physicalDestinationName;
		}
	}

	public void setPhysicalDestinationName( String value )
	{
		synchronized( this.root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}

			value = PROP_PHYSICAL_DESTINATION_NAME.decodeKeywords( value );
			this.refresh( PROP_PHYSICAL_DESTINATION_NAME, true );

			if( ! equal( this.physicalDestinationName.getText( false ), value ) )
			{
				this.resource().binding( PROP_PHYSICAL_DESTINATION_NAME ).write( value );
				this.refresh( PROP_PHYSICAL_DESTINATION_NAME, false );
			}
		}
	}

	public Value<Integer> getWeight()
	{
		synchronized( this.root() )
		{
			if( this.weight == null )
			{
				this.refresh( PROP_WEIGHT, true );
			}

			return this.weight;
		}
	}

	/**
	 * Weight is kept as text in the binding, so this overload follows the same normalize, compare
	 * and write steps as the string properties.
	 */
	public void setWeight( String value )
	{
		synchronized( this.root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}

			value = PROP_WEIGHT.decodeKeywords( value );
			this.refresh( PROP_WEIGHT, true );

			if( ! equal( this.weight.getText( false ), value ) )
			{
				this.resource().binding( PROP_WEIGHT ).write( value );
				this.refresh( PROP_WEIGHT, false );
			}
		}
	}

	public void setWeight( final Integer weight )
	{
		// The integer is encoded through the property's serialization service and then passed to
		// the string overload; null passes through and clears the value.
		this.setWeight( weight != null
				? service( PROP_WEIGHT, ValueSerializationService.class ).encode( weight )
				: null );
	}

	@Override
	@SuppressWarnings( "unchecked" )
	protected void refreshProperty( ModelProperty property, final boolean force )
	{
		synchronized( this.root() )
		{
			// Refining maps the property to this element's variant so the identity tests against
			// the PROP_ constants below can match.
			property = property.refine( this );

			if( property == PROP_NAME )
			{
				// Without force, a property that was never read stays unloaded instead of being
				// built only to be compared.
				if( this.name != null || force )
				{
					final Value<String> oldValue = this.name;
					final String val = this.resource().binding( PROP_NAME ).read();
					// encodeKeywords reverses the decodeKeywords step in the setters, so the
					// cached text holds the keyword form.
					this.name = new Value<String>( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
					this.name.init();

					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_NAME );

					// On the first load oldValue is null, so the new cache is kept and no listener
					// is told.
					if( oldValue != null )
					{
						// Keeping the old instance when the values are equal means holders of the
						// earlier Value keep the same object, and the identity test below then
						// skips the notification.
						if( this.name.equals( oldValue ) )
						{
							this.name = oldValue;
						}

						// A change in enabled status alone also notifies, even when the value is
						// unchanged.
						if( this.name != oldValue || propertyEnabledStatusChanged )
						{
							this.notifyPropertyChangeListeners( PROP_NAME );
						}
					}
				}
			}
			else if( property == PROP_NOTES )
			{
				if( this.notes != null || force )
				{
					final Value<String> oldValue = this.notes;
					final String val = this.resource().binding( PROP_NOTES ).read();
					this.notes = new Value<String>( this, PROP_NOTES, PROP_NOTES.encodeKeywords( val ) );
					this.notes.init();

					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_NOTES );

					if( oldValue != null )
					{
						if( this.notes.equals( oldValue ) )
						{
							this.notes = oldValue;
						}

						if( this.notes != oldValue || propertyEnabledStatusChanged )
						{
							this.notifyPropertyChangeListeners( PROP_NOTES );
						}
					}
				}
			}
			else if( property == PROP_PHYSICAL_DESTINATION_NAME )
			{
				if( this.physicalDestinationName != null || force )
				{
					final Value<String> oldValue = this.physicalDestinationName;
					final String val = this.resource().binding( PROP_PHYSICAL_DESTINATION_NAME ).read();

					this.physicalDestinationName =
							new Value<String>( this,
									PROP_PHYSICAL_DESTINATION_NAME, PROP_PHYSICAL_DESTINATION_NAME.encodeKeywords( val ) );

					this.physicalDestinationName.init();

					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_PHYSICAL_DESTINATION_NAME );

					if( oldValue != null )
					{
						if( this.physicalDestinationName.equals( oldValue ) )
						{
							this.physicalDestinationName = oldValue;
						}

						if( this.physicalDestinationName != oldValue || propertyEnabledStatusChanged )
						{
							this.notifyPropertyChangeListeners( PROP_PHYSICAL_DESTINATION_NAME );
						}
					}
				}
			}
			else if( property == PROP_WEIGHT )
			{
				if( this.weight != null || force )
				{
					final Value<Integer> oldValue = this.weight;
					final String val = this.resource().binding( PROP_WEIGHT ).read();
					this.weight = new Value<Integer>( this, PROP_WEIGHT, PROP_WEIGHT.encodeKeywords( val ) );
					this.weight.init();

					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_WEIGHT );

					if( oldValue != null )
					{
						if( this.weight.equals( oldValue ) )
						{
							this.weight = oldValue;
						}

						if( this.weight != oldValue || propertyEnabledStatusChanged )
						{
							this.notifyPropertyChangeListeners( PROP_WEIGHT );
						}
					}
				}
			}
		}
	}

	@Override
	public Object read( ModelProperty property )
	{
		// The same refinement as in refreshProperty is needed before the identity comparisons.
		property = property.refine( this );

		if( property == PROP_NAME )
		{
			return this.getName();
		}
		else if( property == PROP_NOTES )
		{
			return this.getNotes();
		}
		else if( property == PROP_PHYSICAL_DESTINATION_NAME )
		{
			return this.getPhysicalDestinationName();
		}
		else if( property == PROP_WEIGHT )
		{
			return this.getWeight();
		}

		return super.read( property );
	}

	@Override
	public void write( ValueProperty property, Object value )
	{
		property = (ValueProperty) property.refine( this );

		if( property == PROP_NAME )
		{
			this.setName( (String) value );
			return;
		}
		else if( property == PROP_NOTES )
		{
			this.setNotes( (String) value );
			return;
		}
		else if( property == PROP_PHYSICAL_DESTINATION_NAME )
		{
			this.setPhysicalDestinationName( (String) value );
			return;
		}
		else if( property == PROP_WEIGHT )
		{
			// Weight accepts text or an Integer; anything that is not a String is cast to Integer,
			// so null goes to the Integer overload and clears the value.
			if( ! ( value instanceof String ) )
			{
				this.setWeight( (Integer) value );
			}
			else
			{
				this.setWeight( (String) value );
			}

			return;
		}

		// Properties not declared here fall through to the superclass handling.
		super.write( property, value );
	}
}
