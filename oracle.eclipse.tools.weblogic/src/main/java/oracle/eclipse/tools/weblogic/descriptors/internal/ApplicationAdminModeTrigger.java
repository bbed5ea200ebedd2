package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IApplicationAdminModeTrigger;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
*  Model element holding the stuck thread settings of an application admin mode trigger.
*/
// *** ApplicationAdminModeTrigger ***
public final class ApplicationAdminModeTrigger extends ModelElement implements IApplicationAdminModeTrigger
{
	public ApplicationAdminModeTrigger( IModelParticle parent, ModelProperty parentProperty, Resource resource ) 
	{
		super(TYPE, parent, parentProperty, resource);
	}
	
	public ApplicationAdminModeTrigger(Resource resource) 
	{
		super(TYPE, null, null, resource);
	}

	/*!
	*  Returns the maximum stuck thread time, loading it from the resource on first access.
	*
	*  @return The value of the maxStuckThreadTime property.
	*/
	// *** MaxStuckThreadTime ***
	private Value<Integer> maxStuckThreadTime;
	
	public Value<Integer> getMaxStuckThreadTime()
	{
		// Locking on root() makes the null check and the load one step, so two callers cannot both
		// build the Value.
		synchronized ( root() )
		{
			if ( maxStuckThreadTime == null )
			{
				// Forced, because an unforced refresh skips a property whose field is still null.
				refresh(PROP_MAX_STUCK_THREAD_TIME, true);
			}
			
			return maxStuckThreadTime;
	    }
	}

	/*!
	*  Sets the maximum stuck thread time; an empty string clears it.
	*
	*  @param value The new value of the maxStuckThreadTime property.
	*/
	
	public void setMaxStuckThreadTime(String value)
	{
		synchronized ( root() )
		{
			
			if ( value != null && value.equals( "" ) )
			{
			    value = null;
			}

	        value = PROP_MAX_STUCK_THREAD_TIME.decodeKeywords(value);
	        
			// Forced so maxStuckThreadTime is non-null before getText below, even if it was never
			// read.
			refresh(PROP_MAX_STUCK_THREAD_TIME, true);

	        // Comparing against the stored text avoids a resource write and a change notification
	        // when the value is unchanged.
	        if (! equal(maxStuckThreadTime.getText(false), value))
	        {
	    	    resource().binding(PROP_MAX_STUCK_THREAD_TIME).write(value);
	    	    // Unforced: it rebuilds the already loaded Value from the written text and
	    	    // notifies listeners.
	    	    refresh(PROP_MAX_STUCK_THREAD_TIME, false);
	    	}
		}
	}

	/*!
	*  Sets the maximum stuck thread time from its typed form.
	*
	*  @param value The new value of the maxStuckThreadTime property.
	*/
	
	public void setMaxStuckThreadTime(Integer value)
	{
        // Null clears the property. For example, an Integer of 600 is encoded to its text form and
        // passed to the String setter.
        setMaxStuckThreadTime(value != null ? ((ValueSerializationService) service(PROP_MAX_STUCK_THREAD_TIME, ValueSerializationService.class)).encode(value) : null);  	}

	/*!
	*  Returns the stuck thread count, loading it from the resource on first access.
	*
	*  @return The value of the stuckThreadCount property.
	*/
	// *** StuckThreadCount ***
	private Value<Integer> stuckThreadCount;
	
	public Value<Integer> getStuckThreadCount()
	{
		synchronized ( root() )
		{
			if ( stuckThreadCount == null )
			{
				refresh(PROP_STUCK_THREAD_COUNT, true);
			}
			
			return stuckThreadCount;
	    }
	}

	/*!
	*  Sets the stuck thread count; an empty string clears it.
	*
	*  @param value The new value of the stuckThreadCount property.
	*/
	
	public void setStuckThreadCount(String value)
	{
		synchronized ( root() )
		{
			
			if ( value != null && value.equals( "" ) )
			{
			    value = null;
			}

	        value = PROP_STUCK_THREAD_COUNT.decodeKeywords(value);
	        
			refresh(PROP_STUCK_THREAD_COUNT, true);

	        if (! equal(stuckThreadCount.getText(false), value))
	        {
	    	    resource().binding(PROP_STUCK_THREAD_COUNT).write(value);
	    	    refresh(PROP_STUCK_THREAD_COUNT, false);
	    	}
		}
	}

	/*!
	*  Sets the stuck thread count from its typed form.
	*
	*  @param value The new value of the stuckThreadCount property.
	*/
	
	public void setStuckThreadCount(Integer value)
	{
        setStuckThreadCount(value != null ? ((ValueSerializationService) service(PROP_STUCK_THREAD_COUNT, ValueSerializationService.class)).encode(value) : null);  	}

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
			
			if ( property == PROP_MAX_STUCK_THREAD_TIME )
			{
				// Skipped while unloaded unless forced, so a refresh never loads a property nobody
				// has read.
				if ( this.maxStuckThreadTime != null || force )
				{
					Value<Integer> oldValue = this.maxStuckThreadTime;
					
					String val = resource().binding(PROP_MAX_STUCK_THREAD_TIME).read();
	        		this.maxStuckThreadTime = new Value<Integer>(this, PROP_MAX_STUCK_THREAD_TIME, PROP_MAX_STUCK_THREAD_TIME.encodeKeywords(val));
	        		this.maxStuckThreadTime.init();
	        		
		            boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_MAX_STUCK_THREAD_TIME);
		            
		            // No notification on the first load, when there is no old value.
		            if ( oldValue != null ) 
		            {
		            	// Keeping the old instance when equal makes the identity test below report
		            	// only real changes.
		            	if (this.maxStuckThreadTime.equals(oldValue))
		            	{
		            		this.maxStuckThreadTime = oldValue;
		            	}
		            	
			            // Listeners are also told when only the enabled status changed.
			            if ( this.maxStuckThreadTime != oldValue || propertyEnabledStatusChanged  )
			            {
			                notifyPropertyChangeListeners(PROP_MAX_STUCK_THREAD_TIME);
			            }
			            
		            }
				}
			}
			else if ( property == PROP_STUCK_THREAD_COUNT )
			{
				// Same rule as above: unloaded and unforced means nothing is done.
				if ( this.stuckThreadCount != null || force )
				{
					Value<Integer> oldValue = this.stuckThreadCount;
					
					String val = resource().binding(PROP_STUCK_THREAD_COUNT).read();
	        		this.stuckThreadCount = new Value<Integer>(this, PROP_STUCK_THREAD_COUNT, PROP_STUCK_THREAD_COUNT.encodeKeywords(val));
	        		this.stuckThreadCount.init();
	        		
		            boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_STUCK_THREAD_COUNT);
		            
		            if ( oldValue != null ) 
		            {
		            	// An equal Value is replaced by the old instance so existing references
		            	// stay current.
		            	if (this.stuckThreadCount.equals(oldValue))
		            	{
		            		this.stuckThreadCount = oldValue;
		            	}
		            	
			            if ( this.stuckThreadCount != oldValue || propertyEnabledStatusChanged  )
			            {
			                notifyPropertyChangeListeners(PROP_STUCK_THREAD_COUNT);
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
		
		if ( property == PROP_MAX_STUCK_THREAD_TIME )
		{
			return getMaxStuckThreadTime();
		}
		else if ( property == PROP_STUCK_THREAD_COUNT )
		{
			return getStuckThreadCount();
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
		
		if ( property == PROP_MAX_STUCK_THREAD_TIME )
		{
			// Null is not a String, so it reaches the typed setter and clears the property. A
			// non-String that is not an Integer makes the cast throw ClassCastException.
			if ( !(value instanceof String) )
			{
			    setMaxStuckThreadTime ( (Integer) value );
			}
			else
			{
				setMaxStuckThreadTime ( (String) value );
			}
		}
		else if ( property == PROP_STUCK_THREAD_COUNT )
		{
			// Same dispatch as above. Null clears, and any other non-String must be an Integer.
			if ( !(value instanceof String) )
			{
			    setStuckThreadCount ( (Integer) value );
			}
			else
			{
				setStuckThreadCount ( (String) value );
			}
		}
		else
		{
			super.write( property, value );
		}
	}
}
