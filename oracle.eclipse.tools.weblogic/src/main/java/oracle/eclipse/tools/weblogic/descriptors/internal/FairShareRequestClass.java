/*
 * Backs two descriptor properties, fair share as an Integer and name as text, with Sapphire Value
 * objects read from and written to a Resource binding. Getters load lazily and setters write only
 * when the text differs from what the binding holds. refreshProperty rebuilds the cached Value and
 * notifies listeners only on an observable change, all under root()'s monitor, while read and
 * write send generic access to these methods.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IFairShareRequestClass;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

@SuppressWarnings( "unused" )

public final class FairShareRequestClass

	extends

		ModelElement
		
	implements

		IFairShareRequestClass
		
{

	/**
	 * Both stay null until the first read or a forced refresh, and only refreshProperty assigns
	 * them.
	 */
	private Value<Integer> fairShare;
	private Value<String> name;

	public FairShareRequestClass( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
	{
		super( TYPE, parent, parentProperty, resource );
	}

	public FairShareRequestClass( final Resource resource )
	{
		super( TYPE, null, null, resource );
	}

	@Override
	public Value<Integer> getFairShare()
	{
		synchronized( root() )
		{
			if( this.fairShare == null )
			{
				refresh( PROP_FAIR_SHARE, true );
			}

			return this.fairShare;
		}
	}

	@Override
	public void setFairShare( String value )
	{
		synchronized( root() )
		{
		    // "" and null both clear the fair share, so an empty field is never written as empty
		    // text.
		    if( value != null && value.equals( "" ) )
		    {
		        value = null;
		    }

			value = PROP_FAIR_SHARE.decodeKeywords( value );
			refresh( PROP_FAIR_SHARE, true );

			// Example: with "10" stored, setting "10" leaves the binding untouched and sends no
			// event.
			if( ! equal( this.fairShare.getText( false ), value ) )
			{
				resource().binding( PROP_FAIR_SHARE ).write( value );
				refresh( PROP_FAIR_SHARE, false );
			}
		}
	}

	@Override
	public void setFairShare( final Integer value )
	{
		// Null clears the property; otherwise ValueSerializationService encodes the Integer as
		// text for the string setter.
		setFairShare
		(
			(String) ( value == null ? null : ( (ValueSerializationService) service( PROP_FAIR_SHARE, ValueSerializationService.class ) ).encode( value ) )
		);
	}

	@Override
	public Value<String> getName()
	{
		synchronized( root() )
		{
			if( this.name == null )
			{
				refresh( PROP_NAME, true );
			}

			return this.name;
		}
	}

	@Override
	public void setName( String value )
	{
		synchronized( root() )
		{
		    if( value != null && value.equals( "" ) )
		    {
		        value = null;
		    }

			value = PROP_NAME.decodeKeywords( value );
			refresh( PROP_NAME, true );

			if( ! equal( this.name.getText( false ), value ) )
			{
				resource().binding( PROP_NAME ).write( value );
				refresh( PROP_NAME, false );
			}
		}
	}

	protected void refreshProperty( ModelProperty property, final boolean force )
	{
		synchronized( root() )
		{
			property = property.refine( this );

			if( property == PROP_FAIR_SHARE )
			{
				// Without force, an unloaded property stays unloaded.
				if( this.fairShare != null || force )
				{
					final Value<Integer> oldValue = this.fairShare;
					final String val = resource().binding( PROP_FAIR_SHARE ).read();
					this.fairShare = new Value<Integer>( this, PROP_FAIR_SHARE, PROP_FAIR_SHARE.encodeKeywords( val ) );
					this.fairShare.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_FAIR_SHARE );

					if( oldValue != null )
					{
					    // Keeping the old instance when the values are equal means re-reading
					    // unchanged text raises no event unless the enabled status changed.
					    if( this.fairShare.equals( oldValue ) )
						{
					        this.fairShare = oldValue;
						}

						if( this.fairShare != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_FAIR_SHARE );
						}
					}
				}
			}
			else if( property == PROP_NAME )
			{
				if( this.name != null || force )
				{
					final Value<String> oldValue = this.name;
					final String val = resource().binding( PROP_NAME ).read();
					this.name = new Value<String>( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
					this.name.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NAME );

					// The first load has no old value to compare against, so nothing is notified.
					if( oldValue != null )
					{
					    if( this.name.equals( oldValue ) )
						{
					        this.name = oldValue;
						}

						if( this.name != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_NAME );
						}
					}
				}
			}
		}
	}

	@Override
	public Object read( ModelProperty property )
	{
		property = property.refine( this );

		if( property == PROP_FAIR_SHARE )
		{
			return getFairShare();
		}
		else if( property == PROP_NAME )
		{
			return getName();
		}
		else
		{
			return super.read( property );
		}
	}

	@Override
	public void write( ValueProperty property, final Object value )
	{
		property = (ValueProperty) property.refine( this );

		if( property == PROP_FAIR_SHARE )
		{
			// A String such as "10" goes to the text setter; anything else must be an Integer or
			// null, or the cast throws ClassCastException.
			if( ! ( value instanceof String ) )
			{
				setFairShare( (Integer) value );
			}
			else
			{
				setFairShare( (String) value );
			}

		}
		else if( property == PROP_NAME )
		{
			// Name accepts only text, so every value is cast to String.
			setName( (String) value );
		}
		else
		{
			// Properties not declared here are written by ModelElement.
			super.write( property, value );
		}
	}

}
