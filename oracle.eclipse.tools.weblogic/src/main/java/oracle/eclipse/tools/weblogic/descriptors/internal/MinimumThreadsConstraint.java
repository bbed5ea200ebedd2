/*
 * Holds two properties of a minimum threads constraint: a thread count typed as Integer and a
 * name. It uses the same cycle as MessageDestination. Getters load a field on first use, and
 * setters write to the resource binding only when the decoded text differs. refreshProperty
 * rebuilds the cached Value and notifies listeners on a change, all under the root() lock.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IMinimumThreadsConstraint;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class MinimumThreadsConstraint extends ModelElement implements IMinimumThreadsConstraint 
{
	/**
	 * Both fields are null until first read or set, and refreshProperty swaps in a new Value only
	 * when the reloaded one differs.
	 */
	private Value<Integer> minimumThreadCount;
	private Value<String> name;

	public MinimumThreadsConstraint( IModelParticle parent, ModelProperty parentProperty, Resource resource ) 
	{
		super( TYPE, parent, parentProperty, resource );
	}

	public MinimumThreadsConstraint( Resource resource ) 
	{
		super( TYPE, null, null, resource );
	}

	/**
	 * Loads the count on the first call through refresh with notify set, then returns the cached
	 * Value.
	 */
	public Value<Integer> getMinimumThreadCount()
	{
		synchronized( root() )
		{
			if( this.minimumThreadCount == null ) 
			{
				refresh( IMinimumThreadsConstraint.PROP_MINIMUM_THREAD_COUNT, true );
			}
			
			return this.minimumThreadCount;
		}
	}

	/**
	 * Empty text is turned into null, so setMinimumThreadCount("") clears the count. The property
	 * is loaded before getText is called on it, and the binding is written only when the decoded
	 * text differs; for example, a cached "4" against a new "4" writes nothing.
	 */
	public void setMinimumThreadCount( final String value )
	{
		synchronized( root() )
		{
			String val;
			if( value == null || ! value.equals( "" ) )
			{
				val = value;
			}
			else
			{
				val = null;
			}
			
			val = IMinimumThreadsConstraint.PROP_MINIMUM_THREAD_COUNT.decodeKeywords( val );

			refresh( IMinimumThreadsConstraint.PROP_MINIMUM_THREAD_COUNT, true );

			if( ! equal( this.minimumThreadCount.getText( false ), val ) )
			{
				resource().binding( IMinimumThreadsConstraint.PROP_MINIMUM_THREAD_COUNT ).write( val );
				refresh( IMinimumThreadsConstraint.PROP_MINIMUM_THREAD_COUNT, false );
			}
		}
	}

	/**
	 * Integer input is encoded to text by the property's serialization service before the String
	 * setter runs; null clears the count.
	 */
	public void setMinimumThreadCount(final Integer value)
	{
		setMinimumThreadCount(value != null ? service(PROP_MINIMUM_THREAD_COUNT, ValueSerializationService.class).encode(value) : null);
	}

	public Value<String> getName()
	{
		synchronized( root() )
		{
			if( this.name == null ) 
			{
				refresh( IMinimumThreadsConstraint.PROP_NAME, true );
			}
			
			return this.name;
		}
	}

	public void setName( final String value )
	{
		synchronized( root() )
		{
			String val;
			if( value == null || ! value.equals( "" ) )
			{
				val = value;
			}
			else
			{
				val = null;
			}
			
			val = IMinimumThreadsConstraint.PROP_NAME.decodeKeywords( val );

			refresh( IMinimumThreadsConstraint.PROP_NAME, true );

			if( ! equal( this.name.getText( false ), val ) )
			{
				resource().binding( IMinimumThreadsConstraint.PROP_NAME ).write( val );
				refresh( IMinimumThreadsConstraint.PROP_NAME, false );
			}
		}
	}

	/**
	 * Reloads one of the two properties from its binding; any other property is ignored.
	 */
	protected void refreshProperty( ModelProperty property, boolean notify )
	{
		synchronized( root() )
		{
			property = property.refine( this );
			
			if( property == IMinimumThreadsConstraint.PROP_MINIMUM_THREAD_COUNT ) 
			{
				// An unloaded field is built only when notify is true, and listeners hear of a
				// change only when an earlier value existed to compare against.
				if( this.minimumThreadCount != null || notify )
				{
					final Value<Integer> oldValue = this.minimumThreadCount;
					
					final String val = resource().binding( IMinimumThreadsConstraint.PROP_MINIMUM_THREAD_COUNT ).read();
					this.minimumThreadCount = new Value<Integer>( this, IMinimumThreadsConstraint.PROP_MINIMUM_THREAD_COUNT, IMinimumThreadsConstraint.PROP_MINIMUM_THREAD_COUNT.encodeKeywords( val ) );
					this.minimumThreadCount.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( IMinimumThreadsConstraint.PROP_MINIMUM_THREAD_COUNT );
					
					if( oldValue != null ) 
					{
						// Keeping the old instance when the values are equal leaves the same Value
						// object with anyone who already holds it.
						if( this.minimumThreadCount.equals( oldValue ) ) 
						{
							this.minimumThreadCount = oldValue;
						}
						
						if( this.minimumThreadCount != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( IMinimumThreadsConstraint.PROP_MINIMUM_THREAD_COUNT );
						}
					}
				}
			}
			else if( property == IMinimumThreadsConstraint.PROP_NAME ) 
			{
				if( this.name != null || notify )
				{
					final Value<String> oldValue = this.name;
					
					final String val = resource().binding( IMinimumThreadsConstraint.PROP_NAME ).read();
					this.name = new Value<String>( this, IMinimumThreadsConstraint.PROP_NAME, IMinimumThreadsConstraint.PROP_NAME.encodeKeywords( val ) );
					this.name.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( IMinimumThreadsConstraint.PROP_NAME );
					
					if( oldValue != null ) 
					{
						if( this.name.equals( oldValue ) ) 
						{
							this.name = oldValue;
						}
						
						if( this.name != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( IMinimumThreadsConstraint.PROP_NAME );
						}
					}
				}
			}
		}
	}

	/**
	 * The two known properties go to their lazy getters; anything else falls through to the
	 * superclass read.
	 */
	public Object read( ModelProperty property )
	{
		property = property.refine( this );
		
		if( property == IMinimumThreadsConstraint.PROP_MINIMUM_THREAD_COUNT ) 
		{
			return getMinimumThreadCount();
		}
		else if( property == IMinimumThreadsConstraint.PROP_NAME ) 
		{
			return getName();
		}
		else 
		{
			return super.read( property );
		}
	}

	/**
	 * The name branch casts to String, so any other non-null type there fails with
	 * ClassCastException.
	 */
	public void write( final ValueProperty property, final Object value )
	{
		final ValueProperty prop = (ValueProperty) property.refine( this );
		
		if( prop == IMinimumThreadsConstraint.PROP_MINIMUM_THREAD_COUNT ) 
		{
			// Anything not a String, including null, goes to the Integer overload, and null clears
			// the count; text such as "4" is taken as already serialized.
			if(!(value instanceof String))
			{
				setMinimumThreadCount((Integer)value);
			}
			else
			{
				setMinimumThreadCount((String)value);
			}
		}
		else if( prop == IMinimumThreadsConstraint.PROP_NAME ) 
		{
			setName( (String) value );
		}
		else 
		{
			super.write( prop, value );
		}
	}
}
