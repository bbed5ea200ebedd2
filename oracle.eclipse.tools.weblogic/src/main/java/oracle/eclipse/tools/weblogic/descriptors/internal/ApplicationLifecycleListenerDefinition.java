package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IApplicationLifecycleListenerDefinition;

import org.eclipse.core.runtime.IPath;
import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
*  Model element holding the class name, jar path and run-as principal of an application lifecycle listener.
*/
// *** ApplicationLifecycleListenerDefinition ***
public final class ApplicationLifecycleListenerDefinition extends ModelElement implements IApplicationLifecycleListenerDefinition
{
	public ApplicationLifecycleListenerDefinition( IModelParticle parent, ModelProperty parentProperty, Resource resource ) 
	{
		super(TYPE, parent, parentProperty, resource);
	}
	
	public ApplicationLifecycleListenerDefinition(Resource resource) 
	{
		super(TYPE, null, null, resource);
	}

	/*!
	*  Returns the listener class name, loading it from the resource on first access.
	*
	*  @return The value of the className property.
	*/
	// *** ClassName ***
	private Value<String> className;
	
	public Value<String> getClassName()
	{
		// Locking on root() keeps the check and the lazy load atomic with the refreshes and
		// setters of this element.
		synchronized ( root() )
		{
			if ( className == null )
			{
				// Forced, because an unforced refresh ignores a property whose field is still
				// null.
				refresh(PROP_CLASS_NAME, true);
			}
			
			return className;
	    }
	}

	/*!
	*  Sets the listener class name; an empty string clears it.
	*
	*  @param value The new value of the className property.
	*/
	
	public void setClassName(String value)
	{
		synchronized ( root() )
		{
			
			if ( value != null && value.equals( "" ) )
			{
			    value = null;
			}

	        value = PROP_CLASS_NAME.decodeKeywords(value);
	        
			// Forced so className is loaded before getText below. Otherwise a first call would
			// dereference null.
			refresh(PROP_CLASS_NAME, true);

	        // The resource is written only when the text differs, so repeating the current value
	        // causes no write and no notification.
	        if (! equal(className.getText(false), value))
	        {
	    	    resource().binding(PROP_CLASS_NAME).write(value);
	    	    // Unforced refresh rebuilds the loaded Value from what was just written and
	    	    // notifies listeners.
	    	    refresh(PROP_CLASS_NAME, false);
	    	}
		}
	}

	/*!
	*  Returns the jar path, loading it from the resource on first access.
	*
	*  @return The value of the jarPath property.
	*/
	// *** JarPath ***
	private Value<IPath> jarPath;
	
	public Value<IPath> getJarPath()
	{
		synchronized ( root() )
		{
			if ( jarPath == null )
			{
				refresh(PROP_JAR_PATH, true);
			}
			
			return jarPath;
	    }
	}

	/*!
	*  Sets the jar path; an empty string clears it.
	*
	*  @param value The new value of the jarPath property.
	*/
	
	public void setJarPath(String value)
	{
		synchronized ( root() )
		{
			
			if ( value != null && value.equals( "" ) )
			{
			    value = null;
			}

	        value = PROP_JAR_PATH.decodeKeywords(value);
	        
			// Forced so jarPath is non-null before it is compared below.
			refresh(PROP_JAR_PATH, true);

	        if (! equal(jarPath.getText(false), value))
	        {
	    	    resource().binding(PROP_JAR_PATH).write(value);
	    	    // Rebuilds jarPath from the resource and notifies listeners of the change.
	    	    refresh(PROP_JAR_PATH, false);
	    	}
		}
	}

	/*!
	*  Sets the jar path from its typed form.
	*
	*  @param value The new value of the jarPath property.
	*/
	
	public void setJarPath(IPath value)
	{
        // Null clears the jar path. Other paths are encoded to text by the property's
        // serialization service first.
        setJarPath(value != null ? ((ValueSerializationService) service(PROP_JAR_PATH, ValueSerializationService.class)).encode(value) : null);  	}

	/*!
	*  Returns the run-as principal name, loading it from the resource on first access.
	*
	*  @return The value of the runAsPrincipalName property.
	*/
	// *** RunAsPrincipalName ***
	private Value<String> runAsPrincipalName;
	
	public Value<String> getRunAsPrincipalName()
	{
		synchronized ( root() )
		{
			if ( runAsPrincipalName == null )
			{
				refresh(PROP_RUN_AS_PRINCIPAL_NAME, true);
			}
			
			return runAsPrincipalName;
	    }
	}

	/*!
	*  Sets the run-as principal name; an empty string clears it.
	*
	*  @param value The new value of the runAsPrincipalName property.
	*/
	
	public void setRunAsPrincipalName(String value)
	{
		synchronized ( root() )
		{
			
			if ( value != null && value.equals( "" ) )
			{
			    value = null;
			}

	        value = PROP_RUN_AS_PRINCIPAL_NAME.decodeKeywords(value);
	        
			// Forced so runAsPrincipalName is loaded before getText below.
			refresh(PROP_RUN_AS_PRINCIPAL_NAME, true);

	        if (! equal(runAsPrincipalName.getText(false), value))
	        {
	    	    resource().binding(PROP_RUN_AS_PRINCIPAL_NAME).write(value);
	    	    refresh(PROP_RUN_AS_PRINCIPAL_NAME, false);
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
			// Refine first, because each branch compares by identity with a PROP constant.
			property = property.refine( this );
			
			if ( property == PROP_CLASS_NAME )
			{
				// A property never read is not loaded here unless forced.
				if ( this.className != null || force )
				{
					Value<String> oldValue = this.className;
					
					String val = resource().binding(PROP_CLASS_NAME).read();
	        		this.className = new Value<String>(this, PROP_CLASS_NAME, PROP_CLASS_NAME.encodeKeywords(val));
	        		this.className.init();
	        		
		            boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_CLASS_NAME);
		            
		            // The first load has no old value, so it fires no notification.
		            if ( oldValue != null ) 
		            {
		            	// An equal new Value is dropped for the old instance, so the identity test
		            	// below reports only real changes and old references stay current.
		            	if (this.className.equals(oldValue))
		            	{
		            		this.className = oldValue;
		            	}
		            	
			            // Listeners also hear about a change in enabled status alone.
			            if ( this.className != oldValue || propertyEnabledStatusChanged  )
			            {
			                notifyPropertyChangeListeners(PROP_CLASS_NAME);
			            }
			            
		            }
				}
			}
			else if ( property == PROP_JAR_PATH )
			{
				// Same rule: unloaded and unforced means no work.
				if ( this.jarPath != null || force )
				{
					Value<IPath> oldValue = this.jarPath;
					
					String val = resource().binding(PROP_JAR_PATH).read();
	        		this.jarPath = new Value<IPath>(this, PROP_JAR_PATH, PROP_JAR_PATH.encodeKeywords(val));
	        		this.jarPath.init();
	        		
		            boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_JAR_PATH);
		            
		            if ( oldValue != null ) 
		            {
		            	// An equal Value is replaced by the old instance, as above.
		            	if (this.jarPath.equals(oldValue))
		            	{
		            		this.jarPath = oldValue;
		            	}
		            	
			            if ( this.jarPath != oldValue || propertyEnabledStatusChanged  )
			            {
			                notifyPropertyChangeListeners(PROP_JAR_PATH);
			            }
			            
		            }
				}
			}
			else if ( property == PROP_RUN_AS_PRINCIPAL_NAME )
			{
				// Unloaded and unforced means no work.
				if ( this.runAsPrincipalName != null || force )
				{
					Value<String> oldValue = this.runAsPrincipalName;
					
					String val = resource().binding(PROP_RUN_AS_PRINCIPAL_NAME).read();
	        		this.runAsPrincipalName = new Value<String>(this, PROP_RUN_AS_PRINCIPAL_NAME, PROP_RUN_AS_PRINCIPAL_NAME.encodeKeywords(val));
	        		this.runAsPrincipalName.init();
	        		
		            boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_RUN_AS_PRINCIPAL_NAME);
		            
		            if ( oldValue != null ) 
		            {
		            	// An equal Value is replaced by the old instance, as above.
		            	if (this.runAsPrincipalName.equals(oldValue))
		            	{
		            		this.runAsPrincipalName = oldValue;
		            	}
		            	
			            if ( this.runAsPrincipalName != oldValue || propertyEnabledStatusChanged  )
			            {
			                notifyPropertyChangeListeners(PROP_RUN_AS_PRINCIPAL_NAME);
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
		
		if ( property == PROP_CLASS_NAME )
		{
			return getClassName();
		}
		else if ( property == PROP_JAR_PATH )
		{
			return getJarPath();
		}
		else if ( property == PROP_RUN_AS_PRINCIPAL_NAME )
		{
			return getRunAsPrincipalName();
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
		
		if ( property == PROP_CLASS_NAME )
		{
			// Class name has only a String setter. Null clears it, and any other non-String makes
			// the cast throw ClassCastException.
			setClassName ( (String) value );
		}
		else if ( property == PROP_JAR_PATH )
		{
			// Null is not a String, so it takes the typed setter and clears the path. Any other
			// non-String must be an IPath.
			if ( !(value instanceof String) )
			{
			    setJarPath ( (IPath) value );
			}
			else
			{
				setJarPath ( (String) value );
			}
		}
		else if ( property == PROP_RUN_AS_PRINCIPAL_NAME )
		{
			// Only a String or null is accepted; other types make the cast throw
			// ClassCastException.
			setRunAsPrincipalName ( (String) value );
		}
		else
		{
			super.write( property, value );
		}
	}
}
