/*
 * Backs a JMS group-parameters model element with two string properties, an error destination and
 * a subdeployment name, each cached as a Value built from the resource binding. The getters build
 * that Value on first use by calling refresh, which reaches refreshProperty. The setters write
 * through the binding and then refresh again so that listeners hear of the change. read and write
 * route the generic property calls to these accessors. Every accessor locks on root(), so one lock
 * guards the whole model tree.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IGroupParams;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

/**
 * Implementation class for JMS group parameter definitions.
 * 
 */
public final class GroupParams extends ModelElement implements IGroupParams
{
	/**
	 * Cached error destination; null until first read, after which refreshProperty keeps it
	 * current.
	 */
	private Value<String> errorDestination;
	private Value<String> subDeploymentName;
	
	/**
	 * Creates an element nested under parent at the given property, with resource supplying its
	 * storage.
	 */
	public GroupParams(IModelParticle parent, ModelProperty property, Resource resource)
	{
		super(TYPE, parent, property, resource);
	}

	/**
	 * Creates a top-level element with no parent and no owning property.
	 */
	public GroupParams(Resource resource) 
	{
		super(TYPE, null, null, resource);
	}
	
    /**
     * Return the error destination definition.
     * 
     * @return - ErrorDestination reference
     */
    
    public Value<String> getErrorDestination()
	{
		// The lock is the model root, so a getter here cannot interleave with a refresh or write
		// anywhere else in the same tree.
		synchronized (root())
		{
			if (this.errorDestination == null) 
			{
				// An initial refresh makes refreshProperty read the binding even though nothing is
				// cached yet.
				refresh(PROP_ERROR_DESTINATION, true);
			}
			return this.errorDestination;
		}
	}
	
	/**
     * Set the error destination definition.
     * 
     * @param value - reference to destination
     */

	public void setErrorDestination(String value)
	{
		synchronized (root()) 
		{
			// An empty string is turned into null, so clearing the field removes the value rather
			// than storing empty text.
			if (value != null && value.equals("")) 
			{
				value = null;
			}
			value = PROP_ERROR_DESTINATION.decodeKeywords(value);
			// Makes sure the cached Value exists before its text is compared below; without this
			// the field could still be null.
			refresh(PROP_ERROR_DESTINATION, true);
			// Writes only when the raw text differs, so setting "Q1" over a current "Q1" leaves
			// the binding untouched and fires no event.
			if (! equal(this.errorDestination.getText(false), value)) 
			{
				resource().binding(PROP_ERROR_DESTINATION).write(value);
				// This non-initial refresh re-reads the new text and notifies listeners, since a
				// cached value now exists.
				refresh(PROP_ERROR_DESTINATION, false);
			}
		}
	}
	/**
     * @return the subDeploymentName
     */
	public Value<String> getSubDeploymentName()
	{
		synchronized (root())
		{
			if (this.subDeploymentName == null) 
			{
				refresh(PROP_SUB_DEPLOYMENT_NAME, true);
			}
			return this.subDeploymentName;
		}
	}
	/**
     * @param value the subDeploymentName to set
     */
	public void setSubDeploymentName(String value)
	{
		synchronized (root())
		{
			if (value != null && value.equals(""))
			{
				value = null;
			} 
			value = PROP_SUB_DEPLOYMENT_NAME.decodeKeywords(value);
			refresh(PROP_SUB_DEPLOYMENT_NAME, true);
			if (! equal(this.subDeploymentName.getText(false), value)) 
			{
				resource().binding(PROP_SUB_DEPLOYMENT_NAME).write(value);
				refresh(PROP_SUB_DEPLOYMENT_NAME, false);
			}
		}
	}
	
	/**
	 * Reloads one property from the resource binding. A non-initial refresh of a property that was
	 * never read does nothing, which keeps loading lazy.
	 */
	protected void refreshProperty(ModelProperty property, boolean initialRefresh)
	{
		
		 synchronized ( root() )
		{
		    // Refining gives the form of the property used by this element, so the identity
		    // comparisons below match the PROP constants.
		    property = property.refine( this );
		    
		    if (property == PROP_ERROR_DESTINATION)
		    {
		    	
		    	if ( this.errorDestination != null || initialRefresh == true )
		    	{
		    		final String val = resource().binding( PROP_ERROR_DESTINATION ).read();
		    		
		    		final Value<String> oldValue = this.errorDestination;
		    		
		    		this.errorDestination = new Value<String>
		    		   ( this,
		    			 PROP_ERROR_DESTINATION,
		    			 PROP_ERROR_DESTINATION.encodeKeywords( val ) );
		    		
		    		this.errorDestination.init();

		    		final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ERROR_DESTINATION);
		    		
		    		// No event is fired on the first load, when there is no earlier value to
		    		// change from.
		    		if(oldValue != null)
		    		{
		    			// An equal new Value is dropped for the old instance, so holders of the
		    			// old one stay current; an event fires only on a real content change or a
		    			// change in enabled status.
		    			if(this.errorDestination.equals(oldValue)) 
		    			{
				    		this.errorDestination = oldValue;
				    	}

						if(this.errorDestination != oldValue || propertyEnabledStatusChanged)
						{
							notifyPropertyChangeListeners(PROP_ERROR_DESTINATION);
						}
		    		}
		    	}
		    }
			 else if(property == PROP_SUB_DEPLOYMENT_NAME)
		    {
		    	if (this.subDeploymentName != null || initialRefresh == true )
		    	{
		    		final String val = resource().binding( PROP_SUB_DEPLOYMENT_NAME ).read();
		    		
		    		final Value<String> oldValue = this.subDeploymentName;
		    		
		    		this.subDeploymentName = new Value<String>
		    		   ( this,
		    			 PROP_SUB_DEPLOYMENT_NAME,
		    			 PROP_SUB_DEPLOYMENT_NAME.encodeKeywords( val ) );
		    		
		    		this.subDeploymentName.init();

		    		final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_SUB_DEPLOYMENT_NAME);
		    		
		    		if(oldValue != null)
		    		{
		    			if(this.subDeploymentName.equals(oldValue)) 
		    			{
				    		this.subDeploymentName = oldValue;
				    	}

						if(this.subDeploymentName != oldValue || propertyEnabledStatusChanged)
						{
							notifyPropertyChangeListeners(PROP_SUB_DEPLOYMENT_NAME);
						}
		    		}
		    	}
		    }
		}
	}
	@Override
	public Object read(ModelProperty property)
	{
		// Properties other than the two handled here go to the superclass.
		property = property.refine(this);
		if (property == PROP_ERROR_DESTINATION)
		{
			return getErrorDestination();
		}
		else if(property == PROP_SUB_DEPLOYMENT_NAME)
		{
			return getSubDeploymentName();	
		}
    
		return super.read(property); 
	}

	@Override
	public void write(ValueProperty property, Object value)
	{
		property = (ValueProperty) property.refine(this);
		if (property == PROP_ERROR_DESTINATION)
		{
			// The value is cast to String, since both properties handled here hold text.
			setErrorDestination((String) value);
			return;
		}
		else if(property == PROP_SUB_DEPLOYMENT_NAME)
		{
			setSubDeploymentName((String) value);
			return;
		}

		super.write(property, value);
	}

	
}
