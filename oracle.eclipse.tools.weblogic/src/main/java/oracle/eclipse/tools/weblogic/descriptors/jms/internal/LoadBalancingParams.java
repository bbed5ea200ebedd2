/*
 * Backs a JMS load-balancing model element with two boolean flags, load balancing and server
 * affinity, each cached as a Value built from the resource binding text. The getters fill the
 * cache through refresh, which reaches refreshProperty. The String setters write through the
 * binding and refresh again to notify listeners. The Boolean setters turn the Boolean into text
 * with the property's serialization service and delegate to the String setters. write chooses
 * between the two setter forms by the runtime type of the value. All access locks on root().
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.ILoadBalancingParams;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Implementation class for JMS load balancing parameter definitions.
 * 
 */
public final class LoadBalancingParams extends ModelElement implements ILoadBalancingParams
{
	/**
	 * Cached load-balancing flag; null until first read, then kept current by refreshProperty.
	 */
	private Value<Boolean> loadBalancingEnabled;
	private Value<Boolean> serverAffinityEnabled;
	
	public LoadBalancingParams(IModelParticle parent, ModelProperty property, Resource resource)
	{
		super(TYPE, parent, property, resource);
	}

    public LoadBalancingParams(final Resource resource) 
    {
        super(TYPE, null, null, resource);
    }
    
    @Override
    public Value<Boolean> getLoadBalancingEnabled()
	{
		// Locking on the root serializes this getter with refreshes and writes across the whole
		// model tree.
		synchronized (this.root())
		{
			if (this.loadBalancingEnabled == null) 
			{
				refresh(PROP_LOAD_BALANCING_ENABLED, true);
			}
			return this.loadBalancingEnabled;
		}
	}
	
	@Override
	public void setLoadBalancingEnabled(String value)
	{
		synchronized (root()) 
		{
			// Empty text is treated as null, so clearing the field removes the stored value.
			if (value != null && value.equals("")) 
			{
				value = null;
			}
			value = PROP_LOAD_BALANCING_ENABLED.decodeKeywords(value);
			// Makes sure the cached Value exists before its text is compared.
			this.refresh(PROP_LOAD_BALANCING_ENABLED, true);
			// Writes and notifies only when the text changes; passing "true" when the stored text
			// is already "true" does nothing.
			if (! equal(this.loadBalancingEnabled.getText(false), value)) 
			{
				resource().binding(PROP_LOAD_BALANCING_ENABLED).write(value);
				this.refresh(PROP_LOAD_BALANCING_ENABLED, false);
			}
		}
	}
	
	@Override
	public void setLoadBalancingEnabled(Boolean loadBalancingEnabledValue)
	{
		// A non-null Boolean becomes text through the property's serialization service before
		// going to the String setter; null passes straight through and clears the value.
		setLoadBalancingEnabled((loadBalancingEnabledValue != null)
				? ((ValueSerializationService) service(PROP_LOAD_BALANCING_ENABLED, ValueSerializationService.class)).encode(loadBalancingEnabledValue)
				: null);
	}
	
	@Override
    public Value<Boolean> getServerAffinityEnabled()
	{
		synchronized (this.root())
		{
			if (this.serverAffinityEnabled == null) 
			{
				this.refresh(PROP_SERVER_AFFINITY_ENABLED, true);
			}
			return this.serverAffinityEnabled;
		}
	}

	/**
	 * Same flow as setLoadBalancingEnabled(String): empty text becomes null, the cache is filled,
	 * and the binding is written and refreshed only on a change.
	 */
	@Override
	public void setServerAffinityEnabled(String value)
	{
		synchronized (root()) 
		{
			if (value != null &&  value.equals("")) 
			{
				value = null;
			}
			value = PROP_SERVER_AFFINITY_ENABLED.decodeKeywords(value);
			this.refresh(PROP_SERVER_AFFINITY_ENABLED, true);
			if (! equal(this.serverAffinityEnabled.getText(false), value)) 
			{
				resource().binding(PROP_SERVER_AFFINITY_ENABLED).write(value);
				this.refresh(PROP_SERVER_AFFINITY_ENABLED, false);
			}
		}
	}
	
	@Override
	public void setServerAffinityEnabled(Boolean serverAffinityEnabledValue)
	{
		setServerAffinityEnabled((serverAffinityEnabledValue != null)
				? ((ValueSerializationService) service(PROP_SERVER_AFFINITY_ENABLED, ValueSerializationService.class)).encode(serverAffinityEnabledValue)
				: null);
	}

	/**
	 * Reloads one flag from the binding. A property that was never read is skipped unless this is
	 * an initial refresh, so loading stays lazy.
	 */
	protected void refreshProperty(ModelProperty property, boolean initialRefresh)
	{
		 synchronized ( root() )
		{
		    property = property.refine( this );
		    
		    if (property == PROP_LOAD_BALANCING_ENABLED)
		    {
		    	if ( this.loadBalancingEnabled != null || initialRefresh == true) 
		    	{
		    		// The binding yields raw text, and the Value<Boolean> is built from that text.
		    		final String boolVal = resource().binding( PROP_LOAD_BALANCING_ENABLED ).read()   ;
		    		
		    		final Value<Boolean> oldValue = this.loadBalancingEnabled;
		    		
		    		this.loadBalancingEnabled = new Value<Boolean>
		    		   ( this,
		    			 PROP_LOAD_BALANCING_ENABLED,
		    			 PROP_LOAD_BALANCING_ENABLED.encodeKeywords( boolVal ) );
		    		
		    		this.loadBalancingEnabled.init();

		    		final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_LOAD_BALANCING_ENABLED);
		    		
		    		// No event on the first load, since there is no earlier value.
		    		if(oldValue != null)
		    		{
		    			// An equal new Value is replaced by the old instance so its identity is
		    			// kept; listeners are notified only on a content change or an
		    			// enabled-status change.
		    			if(this.loadBalancingEnabled.equals(oldValue)) 
		    			{
				    		this.loadBalancingEnabled = oldValue;
				    	}

						if(this.loadBalancingEnabled != oldValue || propertyEnabledStatusChanged)
						{
							notifyPropertyChangeListeners(PROP_LOAD_BALANCING_ENABLED);
						}
		    		}
		    	}
		    }
		    else if (property == PROP_SERVER_AFFINITY_ENABLED)
		    {
		    	if (this.serverAffinityEnabled != null || initialRefresh == true) 
		    	{
		    		final String boolVal = resource().binding( PROP_SERVER_AFFINITY_ENABLED ).read();
		    		
		    		final Value<Boolean> oldValue = this.serverAffinityEnabled;
		    		
		    		this.serverAffinityEnabled = new Value<Boolean>
		    		   ( this,
		    			 PROP_SERVER_AFFINITY_ENABLED,
		    			 PROP_SERVER_AFFINITY_ENABLED.encodeKeywords( boolVal ) );
		    		
		    		this.serverAffinityEnabled.init();				    		

		    		final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_SERVER_AFFINITY_ENABLED);
		    		
		    		if(oldValue != null)
		    		{
		    			if(this.serverAffinityEnabled.equals(oldValue)) 
		    			{
				    		this.serverAffinityEnabled = oldValue;
				    	}

						if(this.serverAffinityEnabled != oldValue || propertyEnabledStatusChanged)
						{
							notifyPropertyChangeListeners(PROP_SERVER_AFFINITY_ENABLED);
						}
		    		}
		    	}
		    }
		}
	}
	
	@Override
	public Object read(final ModelProperty property)
	{		
		// Refining gives this element's form of the property, so the identity checks match the
		// PROP constants.
		final ModelProperty propertyToRead = property.refine(this);
		if (propertyToRead == PROP_LOAD_BALANCING_ENABLED)
		{
			return getLoadBalancingEnabled();
		} 
		else if (propertyToRead == PROP_SERVER_AFFINITY_ENABLED)
		{
			return getServerAffinityEnabled();
		}
		return super.read(propertyToRead); 
	}

	@Override
	public void write(final ValueProperty property, final Object value)
	{
		final ValueProperty propertyToWrite = (ValueProperty) property.refine(this);		
		if (propertyToWrite == PROP_LOAD_BALANCING_ENABLED)
		{
			// Any non-String value, null included, goes to the Boolean overload, which passes null
			// on to the String setter as null. A String such as "false" goes straight to the
			// String setter.
			if (! (value instanceof String))
			{
				setLoadBalancingEnabled((Boolean) value);
			} 
			else 
			{
				setLoadBalancingEnabled((String) value);
			}
			return;
		} 
		else if (propertyToWrite == PROP_SERVER_AFFINITY_ENABLED)
		{
			if (! (value instanceof String))
			{
				setServerAffinityEnabled((Boolean) value);
			} 
			else 
			{
				setServerAffinityEnabled((String) value);
			}
			return;
		}
		// Properties not handled here go to the superclass.
		super.write(propertyToWrite, value);
	}
}
