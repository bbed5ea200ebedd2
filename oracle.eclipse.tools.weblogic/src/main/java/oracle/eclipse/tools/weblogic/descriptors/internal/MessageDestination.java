/*
 * Stores six properties of a message destination element, each cached in a Value field and backed
 * by a binding on the element's Resource. Getters load a field on first use through refresh, and
 * setters normalize the incoming text and compare it with the cached text. A setter writes to the
 * binding only when the text differs, then refreshes again. refreshProperty rebuilds a field from
 * the binding and notifies listeners only on an actual change, while read and write route a
 * generic property to the typed accessors. Getters, String setters and refreshProperty all
 * synchronize on root(), so elements sharing a root share one lock.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import java.net.URL;

import oracle.eclipse.tools.weblogic.descriptors.IMessageDestination;
import oracle.eclipse.tools.weblogic.descriptors.ResourceLookupMethod;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class MessageDestination extends ModelElement implements IMessageDestination 
{
	/**
	 * Each field stays null until its property is first read or set; refreshProperty then replaces
	 * it, or keeps the old instance when the rebuilt one compares equal.
	 */
	private Value<String> destinationName;
	private Value<String> initialContextFactory;
	private Value<String> jndiName;
	private Value<ResourceLookupMethod> lookupMethod;
	private Value<URL> providerUrl;
	private Value<String> resourceLink;

	/**
	 * Builds a child element attached to parent under parentProperty; all six fields start null
	 * and are loaded on demand.
	 */
	public MessageDestination( IModelParticle parent, ModelProperty parentProperty, Resource resource ) 
	{
		super( TYPE, parent, parentProperty, resource );
	}

	/**
	 * Builds an element with no parent or parent property, directly over the given resource.
	 */
	public MessageDestination( Resource resource ) 
	{
		super( TYPE, null, null, resource );
	}

	/**
	 * Lazy getter: a null field is loaded with refresh(..., true) before it is returned, and every
	 * getter in this class follows the same pattern. Later calls return the cached Value until
	 * refreshProperty replaces it.
	 */
	public Value<String> getDestinationName()
	{
		synchronized( root() )
		{
			if( this.destinationName == null ) 
			{
				refresh( IMessageDestination.PROP_DESTINATION_NAME, true );
			}
			
			return this.destinationName;
		}
	}

	/**
	 * Every String setter here has this shape: the empty string is turned into null, so
	 * setDestinationName("") clears the value, while null and any other text pass through
	 * unchanged.
	 */
	public void setDestinationName( final String value )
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
			
			// The decoded text, not the caller's original, is what gets compared and written
			// below.
			val = IMessageDestination.PROP_DESTINATION_NAME.decodeKeywords( val );

			// Loads the field if needed, so the getText call below cannot hit a null field when a
			// setter runs before any getter.
			refresh( IMessageDestination.PROP_DESTINATION_NAME, true );

			// Writes only on a real change; for example, if the cached text is "q1" and val is
			// also "q1", nothing is written and no second refresh follows.
			if( ! equal( this.destinationName.getText( false ), val ) )
			{
				resource().binding( IMessageDestination.PROP_DESTINATION_NAME ).write( val );
				// The field is already loaded at this point, so this refresh rebuilds it from the
				// new binding content even though notify is false.
				refresh( IMessageDestination.PROP_DESTINATION_NAME, false );
			}
		}
	}

	public Value<String> getInitialContextFactory()
	{
		synchronized( root() )
		{
			if( this.initialContextFactory == null ) 
			{
				refresh( IMessageDestination.PROP_INITIAL_CONTEXT_FACTORY, true );
			}
			
			return this.initialContextFactory;
		}
	}

	public void setInitialContextFactory( final String value )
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
			
			val = IMessageDestination.PROP_INITIAL_CONTEXT_FACTORY.decodeKeywords( val );

			refresh( IMessageDestination.PROP_INITIAL_CONTEXT_FACTORY, true );

			if( ! equal( this.initialContextFactory.getText( false ), val ) )
			{
				resource().binding( IMessageDestination.PROP_INITIAL_CONTEXT_FACTORY ).write( val );
				refresh( IMessageDestination.PROP_INITIAL_CONTEXT_FACTORY, false );
			}
		}
	}

	public Value<String> getJndiName()
	{
		synchronized( root() )
		{
			if( this.jndiName == null ) 
			{
				refresh( IMessageDestination.PROP_JNDI_NAME, true );
			}
			
			return this.jndiName;
		}
	}

	public void setJndiName( final String value )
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
			
			val = IMessageDestination.PROP_JNDI_NAME.decodeKeywords( val );

			refresh( IMessageDestination.PROP_JNDI_NAME, true );

			if( ! equal( this.jndiName.getText( false ), val ) )
			{
				resource().binding( IMessageDestination.PROP_JNDI_NAME ).write( val );
				refresh( IMessageDestination.PROP_JNDI_NAME, false );
			}
		}
	}

	public Value<ResourceLookupMethod> getLookupMethod()
	{
		synchronized( root() )
		{
			if( this.lookupMethod == null ) 
			{
				refresh( IMessageDestination.PROP_LOOKUP_METHOD, true );
			}
			
			return this.lookupMethod;
		}
	}

	/**
	 * Takes the serialized text form; the enum overload below encodes a ResourceLookupMethod into
	 * this form first.
	 */
	public void setLookupMethod( final String value )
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
			
			val = IMessageDestination.PROP_LOOKUP_METHOD.decodeKeywords( val );

			refresh( IMessageDestination.PROP_LOOKUP_METHOD, true );

			if( ! equal( this.lookupMethod.getText( false ), val ) )
			{
				resource().binding( IMessageDestination.PROP_LOOKUP_METHOD ).write( val );
				refresh( IMessageDestination.PROP_LOOKUP_METHOD, false );
			}
		}
	}

	/**
	 * Encodes the enum through the property's ValueSerializationService and forwards the text to
	 * the String setter; null skips encoding and clears the value.
	 */
	public void setLookupMethod(final ResourceLookupMethod value)
	{
		setLookupMethod(value != null ? service(PROP_LOOKUP_METHOD, ValueSerializationService.class).encode(value) : null);
	}

	public Value<URL> getProviderUrl()
	{
		synchronized( root() )
		{
			if( this.providerUrl == null ) 
			{
				refresh( IMessageDestination.PROP_PROVIDER_URL, true );
			}
			
			return this.providerUrl;
		}
	}

	public void setProviderUrl( final String value )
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
			
			val = IMessageDestination.PROP_PROVIDER_URL.decodeKeywords( val );

			refresh( IMessageDestination.PROP_PROVIDER_URL, true );

			if( ! equal( this.providerUrl.getText( false ), val ) )
			{
				resource().binding( IMessageDestination.PROP_PROVIDER_URL ).write( val );
				refresh( IMessageDestination.PROP_PROVIDER_URL, false );
			}
		}
	}

	/**
	 * Works like the lookup method overload: a URL is encoded to text by the property's
	 * serialization service, and null clears the value.
	 */
	public void setProviderUrl(final URL value)
	{
		setProviderUrl(value != null ? service(PROP_PROVIDER_URL, ValueSerializationService.class).encode(value) : null);
	}

	public Value<String> getResourceLink()
	{
		synchronized( root() )
		{
			if( this.resourceLink == null ) 
			{
				refresh( IMessageDestination.PROP_RESOURCE_LINK, true );
			}
			
			return this.resourceLink;
		}
	}

	public void setResourceLink( final String value )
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
			
			val = IMessageDestination.PROP_RESOURCE_LINK.decodeKeywords( val );

			refresh( IMessageDestination.PROP_RESOURCE_LINK, true );

			if( ! equal( this.resourceLink.getText( false ), val ) )
			{
				resource().binding( IMessageDestination.PROP_RESOURCE_LINK ).write( val );
				refresh( IMessageDestination.PROP_RESOURCE_LINK, false );
			}
		}
	}

	/**
	 * Reloads one property from its binding; a property matching none of the six constants below
	 * is ignored.
	 */
	protected void refreshProperty( ModelProperty property, boolean notify )
	{
		synchronized( root() )
		{
			// The refined property is what the identity checks below compare against the interface
			// constants.
			property = property.refine( this );
			
			if( property == IMessageDestination.PROP_DESTINATION_NAME ) 
			{
				// A field that was never loaded stays null unless notify is true, so a refresh
				// with notify false never loads an unread property.
				if( this.destinationName != null || notify )
				{
					final Value<String> oldValue = this.destinationName;
					
					// Reads the raw text from the resource binding and wraps it, keyword-encoded,
					// in a fresh Value.
					final String val = resource().binding( IMessageDestination.PROP_DESTINATION_NAME ).read();
					this.destinationName = new Value<String>( this, IMessageDestination.PROP_DESTINATION_NAME, IMessageDestination.PROP_DESTINATION_NAME.encodeKeywords( val ) );
					this.destinationName.init();
					
					// Runs on every rebuild, so a change in enabled status alone can still trigger
					// a notice below.
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( IMessageDestination.PROP_DESTINATION_NAME );
					
					// On the first load there is no earlier value, so no listener is notified even
					// when notify is true.
					if( oldValue != null ) 
					{
						// An equal rebuild keeps the old instance, so code holding the previous
						// Value keeps the same object.
						if( this.destinationName.equals( oldValue ) ) 
						{
							this.destinationName = oldValue;
						}
						
						// Fires when the text or the enabled status changed; for example, old "q1"
						// and new "q1" with unchanged status fire nothing, while "q1" to "q2"
						// fires once.
						if( this.destinationName != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( IMessageDestination.PROP_DESTINATION_NAME );
						}
					}
				}
			}
			else if( property == IMessageDestination.PROP_INITIAL_CONTEXT_FACTORY ) 
			{
				if( this.initialContextFactory != null || notify )
				{
					final Value<String> oldValue = this.initialContextFactory;
					
					final String val = resource().binding( IMessageDestination.PROP_INITIAL_CONTEXT_FACTORY ).read();
					this.initialContextFactory = new Value<String>( this, IMessageDestination.PROP_INITIAL_CONTEXT_FACTORY, IMessageDestination.PROP_INITIAL_CONTEXT_FACTORY.encodeKeywords( val ) );
					this.initialContextFactory.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( IMessageDestination.PROP_INITIAL_CONTEXT_FACTORY );
					
					if( oldValue != null ) 
					{
						if( this.initialContextFactory.equals( oldValue ) ) 
						{
							this.initialContextFactory = oldValue;
						}
						
						if( this.initialContextFactory != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( IMessageDestination.PROP_INITIAL_CONTEXT_FACTORY );
						}
					}
				}
			}
			else if( property == IMessageDestination.PROP_JNDI_NAME ) 
			{
				if( this.jndiName != null || notify )
				{
					final Value<String> oldValue = this.jndiName;
					
					final String val = resource().binding( IMessageDestination.PROP_JNDI_NAME ).read();
					this.jndiName = new Value<String>( this, IMessageDestination.PROP_JNDI_NAME, IMessageDestination.PROP_JNDI_NAME.encodeKeywords( val ) );
					this.jndiName.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( IMessageDestination.PROP_JNDI_NAME );
					
					if( oldValue != null ) 
					{
						if( this.jndiName.equals( oldValue ) ) 
						{
							this.jndiName = oldValue;
						}
						
						if( this.jndiName != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( IMessageDestination.PROP_JNDI_NAME );
						}
					}
				}
			}
			else if( property == IMessageDestination.PROP_LOOKUP_METHOD ) 
			{
				if( this.lookupMethod != null || notify )
				{
					final Value<ResourceLookupMethod> oldValue = this.lookupMethod;
					
					final String val = resource().binding( IMessageDestination.PROP_LOOKUP_METHOD ).read();
					this.lookupMethod = new Value<ResourceLookupMethod>( this, IMessageDestination.PROP_LOOKUP_METHOD, IMessageDestination.PROP_LOOKUP_METHOD.encodeKeywords( val ) );
					this.lookupMethod.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( IMessageDestination.PROP_LOOKUP_METHOD );
					
					if( oldValue != null ) 
					{
						if( this.lookupMethod.equals( oldValue ) ) 
						{
							this.lookupMethod = oldValue;
						}
						
						if( this.lookupMethod != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( IMessageDestination.PROP_LOOKUP_METHOD );
						}
					}
				}
			}
			else if( property == IMessageDestination.PROP_PROVIDER_URL ) 
			{
				if( this.providerUrl != null || notify )
				{
					final Value<URL> oldValue = this.providerUrl;
					
					final String val = resource().binding( IMessageDestination.PROP_PROVIDER_URL ).read();
					this.providerUrl = new Value<URL>( this, IMessageDestination.PROP_PROVIDER_URL, IMessageDestination.PROP_PROVIDER_URL.encodeKeywords( val ) );
					this.providerUrl.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( IMessageDestination.PROP_PROVIDER_URL );
					
					if( oldValue != null ) 
					{
						if( this.providerUrl.equals( oldValue ) ) 
						{
							this.providerUrl = oldValue;
						}
						
						if( this.providerUrl != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( IMessageDestination.PROP_PROVIDER_URL );
						}
					}
				}
			}
			else if( property == IMessageDestination.PROP_RESOURCE_LINK ) 
			{
				if( this.resourceLink != null || notify )
				{
					final Value<String> oldValue = this.resourceLink;
					
					final String val = resource().binding( IMessageDestination.PROP_RESOURCE_LINK ).read();
					this.resourceLink = new Value<String>( this, IMessageDestination.PROP_RESOURCE_LINK, IMessageDestination.PROP_RESOURCE_LINK.encodeKeywords( val ) );
					this.resourceLink.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( IMessageDestination.PROP_RESOURCE_LINK );
					
					if( oldValue != null ) 
					{
						if( this.resourceLink.equals( oldValue ) ) 
						{
							this.resourceLink = oldValue;
						}
						
						if( this.resourceLink != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( IMessageDestination.PROP_RESOURCE_LINK );
						}
					}
				}
			}
		}
	}

	/**
	 * Dispatches a generic property to its typed getter by identity after refining; any other
	 * property goes to the superclass.
	 */
	public Object read( ModelProperty property )
	{
		property = property.refine( this );
		
		if( property == IMessageDestination.PROP_DESTINATION_NAME ) 
		{
			return getDestinationName();
		}
		else if( property == IMessageDestination.PROP_INITIAL_CONTEXT_FACTORY ) 
		{
			return getInitialContextFactory();
		}
		else if( property == IMessageDestination.PROP_JNDI_NAME ) 
		{
			return getJndiName();
		}
		else if( property == IMessageDestination.PROP_LOOKUP_METHOD ) 
		{
			return getLookupMethod();
		}
		else if( property == IMessageDestination.PROP_PROVIDER_URL ) 
		{
			return getProviderUrl();
		}
		else if( property == IMessageDestination.PROP_RESOURCE_LINK ) 
		{
			return getResourceLink();
		}
		else 
		{
			return super.read( property );
		}
	}

	/**
	 * Routes a generic write to the matching setter. Plain text properties cast value to String,
	 * so a non-String value there fails with ClassCastException.
	 */
	public void write( final ValueProperty property, final Object value )
	{
		final ValueProperty prop = (ValueProperty) property.refine( this );
		
		if( prop == IMessageDestination.PROP_DESTINATION_NAME ) 
		{
			setDestinationName( (String) value );
		}
		else if( prop == IMessageDestination.PROP_INITIAL_CONTEXT_FACTORY ) 
		{
			setInitialContextFactory( (String) value );
		}
		else if( prop == IMessageDestination.PROP_JNDI_NAME ) 
		{
			setJndiName( (String) value );
		}
		else if( prop == IMessageDestination.PROP_LOOKUP_METHOD ) 
		{
			// Non-String values, including null, go to the enum overload, which clears the
			// property for null; an object that is neither String nor ResourceLookupMethod fails
			// the cast.
			if(!(value instanceof String))
			{
				setLookupMethod((ResourceLookupMethod)value);
			}
			else
			{
				setLookupMethod((String)value);
			}
		}
		else if( prop == IMessageDestination.PROP_PROVIDER_URL ) 
		{
			// A URL object is encoded to text first, and a String is taken as already serialized;
			// null takes the URL branch and clears the value.
			if(!(value instanceof String))
			{
				setProviderUrl((URL)value);
			}
			else
			{
				setProviderUrl((String)value);
			}
		}
		else if( prop == IMessageDestination.PROP_RESOURCE_LINK ) 
		{
			setResourceLink( (String) value );
		}
		else 
		{
			super.write( prop, value );
		}
	}
}
