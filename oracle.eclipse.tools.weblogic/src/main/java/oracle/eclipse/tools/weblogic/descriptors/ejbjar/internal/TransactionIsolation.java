package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IMethod;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.ITransactionIsolation;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IsolationLevel;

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
*  Model element holding a transaction isolation level plus the list of methods it applies to.
*/
public final class TransactionIsolation extends ModelElement implements ITransactionIsolation
{
	private ModelElementList<IMethod> methods;

	public TransactionIsolation(IModelParticle parent, ModelProperty parentProperty, Resource resource) 
	{
		super(TYPE, parent, parentProperty, resource);
	}
	
	public TransactionIsolation (Resource resource) 
	{
		super(TYPE, null, null, resource);
	}

	/*!
	*  Returns the transaction isolation level, loading it from the resource on first access.
	*
	*  @return The value of the isolationLevel property.
	*/
	// *** isolationLevel ***
	private Value<IsolationLevel> isolationLevel;
	
	public Value<IsolationLevel> getIsolationLevel()
	{
		synchronized ( root() )
		{
			if ( this.isolationLevel == null )
			{
				// A forced refresh builds the Value from the resource. An unforced one does
				// nothing while the field is still null.
				refresh(PROP_ISOLATION_LEVEL, true);
			}
			
			return this.isolationLevel;
	    }
	}

	/*!
	*  Sets the transaction isolation level; an empty string clears it.
	*
	*  @param value The new value of the isolationLevel property.
	*/
	
	public void setIsolationLevel(String value)
	{
		synchronized ( root() )
		{
			
			if ( value != null && value.equals( "" ) )
			{
			    value = null;
			}

	        value = PROP_ISOLATION_LEVEL.decodeKeywords(value);
	        
			// Forced so the field is loaded before getText below. Without it, a first call would
			// dereference a null field.
			refresh(PROP_ISOLATION_LEVEL, true);

	        // The resource is written only when the stored text differs, so setting the same value
	        // again neither writes nor notifies.
	        if (! equal(this.isolationLevel.getText(false), value))
	        {
	    	    resource().binding(PROP_ISOLATION_LEVEL).write(value);
	    	    // The field is non-null by now, so this unforced refresh rebuilds it from the
	    	    // written text and notifies listeners.
	    	    refresh(PROP_ISOLATION_LEVEL, false);
	    	}
		}
	}

	/*!
	*  Sets the transaction isolation level from its typed form.
	*
	*  @param value The new value of the isolationLevel property.
	*/
	
	public void setIsolationLevel(IsolationLevel value)
	{
        // Null clears the property. Any other value is encoded to text by the property's
        // serialization service first.
        setIsolationLevel(value != null ? ((ValueSerializationService) service(PROP_ISOLATION_LEVEL, ValueSerializationService.class)).encode(value) : null);  	}

	/*!
	*  Returns the list of methods, creating it on first access.
	*
	*  @return The value of the methods property.
	*/
	
	public ModelElementList<IMethod> getMethods() 
	{	
		synchronized (root()) 
		{
			if (this.methods == null) 
			{
				refresh(PROP_METHODS, true);
			}
			
			return this.methods;
		}
	}

	/*!
	*  Synchronizes the properties of this element with the resource.
	*/

	protected void refreshProperty( ModelProperty property, final boolean force )
	{
		synchronized ( root() )
		{
			// Refine before comparing, because the branches below test identity against the PROP
			// constants.
			property = property.refine( this );
			
			if ( property == PROP_ISOLATION_LEVEL )
			{
				// A property that was never read stays unloaded. Only a forced refresh creates it.
				if ( this.isolationLevel != null || force )
				{
					Value<IsolationLevel> oldValue = this.isolationLevel;
					
					String val = resource().binding(PROP_ISOLATION_LEVEL).read();
	        		this.isolationLevel = new Value<IsolationLevel>(this, PROP_ISOLATION_LEVEL, PROP_ISOLATION_LEVEL.encodeKeywords(val));
	        		this.isolationLevel.init();
	        		
		            boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ISOLATION_LEVEL);
		            
		            // The first load has no old value, so it fires no notification.
		            if ( oldValue != null ) 
		            {
		            	// An equal new Value is dropped for the old instance, so callers holding
		            	// the old reference keep a current object and no change is reported.
		            	if (this.isolationLevel.equals(oldValue))
		            	{
		            		this.isolationLevel = oldValue;
		            	}
		            	
			            if ( this.isolationLevel != oldValue || propertyEnabledStatusChanged  )
			            {
			                notifyPropertyChangeListeners(PROP_ISOLATION_LEVEL);
			            }
			            
		            }
				}
			}
			else if ( property == PROP_METHODS )
			{
				// The list is created once and then refreshed in place, so getMethods always
				// returns the same list object.
				if ( this.methods == null ) 
				{
					if ( force ) 
					{
						this.methods = new ModelElementList(this, PROP_METHODS);
						
						ListBindingImpl binding = resource().binding(PROP_METHODS);
				        
						this.methods.init(binding);
			            
			            refreshPropertyEnabledStatus(PROP_METHODS);
					}
				}
				else
				{
		            boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_METHODS);
					
					boolean notified = this.methods.refresh();        
			        
			        // The list's own refresh may already have notified. Notify here only for an
			        // enabled-status change it did not report.
			        if ( ! notified && propertyEnabledStatusChanged ) 
			        {
			            notifyPropertyChangeListeners(PROP_METHODS);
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
		
		if ( property == PROP_ISOLATION_LEVEL )
		{
			return getIsolationLevel();
		}
		else if ( property == PROP_METHODS )
		{
			return getMethods();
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
		
		if ( property == PROP_ISOLATION_LEVEL )
		{
			// Null is not a String, so it takes the typed setter and clears the property. Any
			// other non-String must be an IsolationLevel, or the cast throws ClassCastException.
			if ( !(value instanceof String) )
			{
			    setIsolationLevel ( (IsolationLevel) value );
			}
			else
			{
				setIsolationLevel ( (String) value );
			}
		}
		else
		{
			super.write( property, value );
		}
	}
}
