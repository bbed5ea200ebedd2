package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IApplicationParam;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

/**
*  Model element holding the description, name and value of an application parameter.
*/
// *** ApplicationParam ***
public final class ApplicationParam extends ModelElement implements IApplicationParam
{
	public ApplicationParam( IModelParticle parent, ModelProperty parentProperty, Resource resource ) 
	{
		super(TYPE, parent, parentProperty, resource);
	}
	
	public ApplicationParam(Resource resource) 
	{
		super(TYPE, null, null, resource);
	}

	/*!
	*  Returns the parameter description, loading it from the resource on first access.
	*
	*  @return The value of the description property.
	*/
	// *** Description ***
	private Value<String> description;
	
	public Value<String> getDescription()
	{
		// Locking on root() keeps the null check and the load atomic with refreshes and setters.
		synchronized ( root() )
		{
			if ( description == null )
			{
				// Forced, because an unforced refresh skips a property whose field is still null.
				refresh(PROP_DESCRIPTION, true);
			}
			
			return description;
	    }
	}

	/*!
	*  Sets the parameter description; an empty string clears it.
	*
	*  @param value The new value of the description property.
	*/
	
	public void setDescription(String value)
	{
		synchronized ( root() )
		{
			
			if ( value != null && value.equals( "" ) )
			{
			    value = null;
			}

	        value = PROP_DESCRIPTION.decodeKeywords(value);
	        
			// Forced so description is loaded before getText below. A first call would otherwise
			// dereference null.
			refresh(PROP_DESCRIPTION, true);

	        // The resource is written only when the text changes, so resetting the same text
	        // neither writes nor notifies.
	        if (! equal(description.getText(false), value))
	        {
	    	    resource().binding(PROP_DESCRIPTION).write(value);
	    	    // Unforced refresh rebuilds the loaded Value from the written text and notifies
	    	    // listeners.
	    	    refresh(PROP_DESCRIPTION, false);
	    	}
		}
	}

	/*!
	*  Returns the parameter name, loading it from the resource on first access.
	*
	*  @return The value of the name property.
	*/
	// *** Name ***
	private Value<String> name;
	
	public Value<String> getName()
	{
		synchronized ( root() )
		{
			if ( name == null )
			{
				refresh(PROP_NAME, true);
			}
			
			return name;
	    }
	}

	/*!
	*  Sets the parameter name; an empty string clears it.
	*
	*  @param value The new value of the name property.
	*/
	
	public void setName(String value)
	{
		synchronized ( root() )
		{
			
			if ( value != null && value.equals( "" ) )
			{
			    value = null;
			}

	        value = PROP_NAME.decodeKeywords(value);
	        
			// Forced so name is non-null for the comparison below.
			refresh(PROP_NAME, true);

	        if (! equal(name.getText(false), value))
	        {
	    	    resource().binding(PROP_NAME).write(value);
	    	    refresh(PROP_NAME, false);
	    	}
		}
	}

	/*!
	*  Returns the parameter value, loading it from the resource on first access.
	*
	*  @return The value of the value property.
	*/
	// *** Value ***
	private Value<String> value;

	public Value<String> getValue()
	{
		synchronized ( root() )
		{
			if ( this.value == null )
			{
				refresh(PROP_VALUE, true);
			}
			
			return this.value;
	    }
	}

	/*!
	*  Sets the parameter value; an empty string clears it.
	*
	*  @param value The new value of the value property.
	*/
	
	public void setValue(String value)
	{
		synchronized ( root() )
		{
			
			// Here value is the parameter, and the field is reached as this.value.
			if ( value != null && value.equals( "" ) )
			{
			    value = null;
			}

	        value = PROP_VALUE.decodeKeywords(value);
	        
			// Forced so the field this.value is loaded before it is compared below.
			refresh(PROP_VALUE, true);

	        // this.value is the stored Value, while the parameter value is the new text.
	        if (! equal(this.value.getText(false), value))
	        {
	    	    resource().binding(PROP_VALUE).write(value);
	    	    refresh(PROP_VALUE, false);
	    	}
		}
	}

	/*!
	*  Synchronizes the properties of this element with the resource.
	*/

	protected void refreshProperty( ModelProperty property, final boolean force )
	{
		synchronized ( root() )
		{
			// Refine first, because the branches below compare by identity with the PROP
			// constants.
			property = property.refine( this );
			
			if ( property == PROP_DESCRIPTION )
			{
				// Unloaded and unforced means nothing is read or reported.
				if ( this.description != null || force )
				{
					Value<String> oldValue = this.description;
					
					String val = resource().binding(PROP_DESCRIPTION).read();
	        		this.description = new Value<String>(this, PROP_DESCRIPTION, PROP_DESCRIPTION.encodeKeywords(val));
	        		this.description.init();
	        		
		            boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DESCRIPTION);
		            
		            // The first load has no old value and notifies no one.
		            if ( oldValue != null ) 
		            {
		            	// Keeping the old instance when equal makes the identity test below detect
		            	// only real changes.
		            	if (this.description.equals(oldValue))
		            	{
		            		this.description = oldValue;
		            	}
		            	
			            // A change in enabled status alone also notifies listeners.
			            if ( this.description != oldValue || propertyEnabledStatusChanged  )
			            {
			                notifyPropertyChangeListeners(PROP_DESCRIPTION);
			            }
			            
		            }
				}
			}
			else if ( property == PROP_NAME )
			{
				// Same rule: a property never read is loaded only when forced.
				if ( this.name != null || force )
				{
					Value<String> oldValue = this.name;
					
					String val = resource().binding(PROP_NAME).read();
	        		this.name = new Value<String>(this, PROP_NAME, PROP_NAME.encodeKeywords(val));
	        		this.name.init();
	        		
		            boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_NAME);
		            
		            if ( oldValue != null ) 
		            {
		            	// An equal Value is replaced by the old instance so existing references
		            	// stay current.
		            	if (this.name.equals(oldValue))
		            	{
		            		this.name = oldValue;
		            	}
		            	
			            if ( this.name != oldValue || propertyEnabledStatusChanged  )
			            {
			                notifyPropertyChangeListeners(PROP_NAME);
			            }
			            
		            }
				}
			}
			else if ( property == PROP_VALUE )
			{
				// Same rule as above for the value property.
				if ( this.value != null || force )
				{
					Value<String> oldValue = this.value;
					
					String val = resource().binding(PROP_VALUE).read();
	        		this.value = new Value<String>(this, PROP_VALUE, PROP_VALUE.encodeKeywords(val));
	        		this.value.init();
	        		
		            boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_VALUE);
		            
		            if ( oldValue != null ) 
		            {
		            	// An equal Value is replaced by the old instance so existing references
		            	// stay current.
		            	if (this.value.equals(oldValue))
		            	{
		            		this.value = oldValue;
		            	}
		            	
			            if ( this.value != oldValue || propertyEnabledStatusChanged  )
			            {
			                notifyPropertyChangeListeners(PROP_VALUE);
			            }
			            
		            }
				}
			}
		}
	}

	/*!
	*  Returns the value of the specified property of this element.
	*/
	
	public Object read( ModelProperty property ) 
	{
		property = property.refine( this );
		
		if ( property == PROP_DESCRIPTION )
		{
			return getDescription();
		}
		else if ( property == PROP_NAME )
		{
			return getName();
		}
		else if ( property == PROP_VALUE )
		{
			return getValue();
		}
		else
		{
			return super.read( property );
		}
	}

	/*!
	*  Modifies the value of the specified property of this element.
	*/
	
	public void write( ValueProperty property, final Object value ) 
	{
		property = (ValueProperty) property.refine( this );
		
		if ( property == PROP_DESCRIPTION )
		{
			// All three properties take a String or null, where null clears the property. Other
			// types make the cast throw ClassCastException.
			setDescription ( (String) value );
		}
		else if ( property == PROP_NAME )
		{
			setName ( (String) value );
		}
		else if ( property == PROP_VALUE )
		{
			setValue ( (String) value );
		}
		else
		{
			super.write( property, value );
		}
	}
}
