/*
 * Holds a distributed-queue element of a Sapphire model and maps each of its properties to a
 * binding on the backing Resource. Each property's current Value, or its member list, is cached in
 * a field that stays null until first requested. Getters fill the cache lazily through
 * refresh(prop, true). Setters normalize and compare the text, write it through
 * resource().binding(...), then call refresh(prop, false) to rebuild the cache and notify
 * listeners. The generic read and write methods dispatch to these accessors, and every cache
 * access locks on root().
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedQueueMember;
import oracle.eclipse.tools.weblogic.descriptors.jms.LoadBalancingPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.SafExportPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.UnitOfOrderRouting;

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
 * This is the implementation class for IDistributedQueue interface.
 *
 */

@SuppressWarnings( "javadoc" )

public final class DistributedQueue

	extends ModelElement
	implements IDistributedQueue
	
{
	/**
	 * Per-property caches; null means the property has not been loaded yet. They are assigned only
	 * in refreshProperty, so the refresh calls in the getters and setters must reach that method
	 * to fill them.
	 */
	private ModelElementList<IDistributedQueueMember> distributedQueueMember;
	private Value<Integer> forwardDelay;
	private Value<String> jndiName;
	private Value<LoadBalancingPolicy> loadBalancingPolicy;
	private Value<String> localJndiName;
	private Value<String> name;
	private Value<String> notes;
	private Value<Boolean> resetDeliveryCountOnForward;
	private Value<SafExportPolicy> safExportPolicy;
	private Value<UnitOfOrderRouting> unitOfOrderRouting;
	
	/**
	 * Creates an element nested under a parent particle and the property that holds it, backed by
	 * the given resource.
	 */
	public DistributedQueue( final IModelParticle parent,
							 final ModelProperty parentProperty,
							 final Resource resource )
	{
		super( TYPE, parent, parentProperty, resource );
	}
	
	/**
	 * Creates a top-level element with no parent or owning property.
	 */
	public DistributedQueue( final Resource resource )
	{
		super( TYPE, null, null, resource );
	}
	
	@Override
	public ModelElementList<IDistributedQueueMember> getDistributedQueueMember()
	{
		// Locking on root() rather than this makes every element of one model share a single
		// monitor, so lazy loading and writes in different elements cannot interleave.
		synchronized( root() )
		{
			if( this.distributedQueueMember == null )
			{
				// refresh with synced=true is what creates the list on first use; with false,
				// refreshProperty leaves a null list untouched.
				refresh( PROP_DISTRIBUTED_QUEUE_MEMBER, true );
			}

			return this.distributedQueueMember;
		}
	}

	@Override
	public Value<Integer> getForwardDelay()
	{
		synchronized( root() )
		{
			if( this.forwardDelay == null )
			{
				refresh( PROP_FORWARD_DELAY, true );
			}

			return this.forwardDelay;
		}
	}

	@Override
	public void setForwardDelay( String val )
	{
		synchronized( root() )
		{
			// An empty string is turned into null, so "" and null both clear the property rather
			// than storing empty text.
			if( val != null && val.equals( "" ) )
			{
				val = null;
			}

			// decodeKeywords is applied to text going to the binding, while refreshProperty
			// applies encodeKeywords to text read back from it.
			val = PROP_FORWARD_DELAY.decodeKeywords( val );

			// Forces the cached Value to exist before the comparison below; without this,
			// this.forwardDelay could still be null on a first-time set and getText would throw.
			refresh( PROP_FORWARD_DELAY, true );

			// Compares raw text (getText(false)) with the normalized input, so setting the current
			// value again writes nothing and fires no change event.
			if( equal( this.forwardDelay.getText( false ), val ) )
			{
				return;
			}

			// The write goes to the resource first; the refresh with synced=false then rebuilds
			// the cached Value from what the binding now reads and notifies listeners if it
			// differs.
			resource().binding( PROP_FORWARD_DELAY ).write( val );
			refresh( PROP_FORWARD_DELAY, false );
		}
	}

	@Override
	public void setForwardDelay( final Integer val )
	{
		// A typed value is serialized to text by the property's ValueSerializationService and goes
		// through the string setter. Null skips encoding and passes null, which clears the
		// property.
		setForwardDelay
			(
			( val != null )
				? service( PROP_FORWARD_DELAY, ValueSerializationService.class ).encode( val )
				: null
			);
	}


	@Override
	public Value<String> getJndiName()
	{
		synchronized( root() )
		{
			// Same lazy load as getForwardDelay: the field stays null until first requested.
			if( this.jndiName == null )
			{
				refresh( PROP_JNDI_NAME, true );
			}

			return this.jndiName;
		}
	}

	@Override
	public void setJndiName( String val )
	{
		synchronized( root() )
		{
			// Same normalize, compare, write and refresh sequence as setForwardDelay(String),
			// applied to the JNDI name binding.
			if( val != null && val.equals( "" ) )
			{
				val = null;
			}

			val = PROP_JNDI_NAME.decodeKeywords( val );

			refresh( PROP_JNDI_NAME, true );

			if( equal( this.jndiName.getText( false ), val ) )
			{
				return;
			}

			resource().binding( PROP_JNDI_NAME ).write( val );
			refresh( PROP_JNDI_NAME, false );
		}
	}

	@Override
	public Value<LoadBalancingPolicy> getLoadBalancingPolicy()
	{
		synchronized( root() )
		{
			if( this.loadBalancingPolicy == null )
			{
				refresh( PROP_LOAD_BALANCING_POLICY, true );
			}

			return this.loadBalancingPolicy;
		}
	}

	@Override
	public void setLoadBalancingPolicy( String val )
	{
		synchronized( root() )
		{
			if( val != null && val.equals( "" ) )
			{
				val = null;
			}

			val = PROP_LOAD_BALANCING_POLICY.decodeKeywords( val );

			refresh( PROP_LOAD_BALANCING_POLICY, true );

			if( equal( this.loadBalancingPolicy.getText( false ), val ) )
			{
				return;
			}

			resource().binding( PROP_LOAD_BALANCING_POLICY ).write( val );
			refresh( PROP_LOAD_BALANCING_POLICY, false );
		}
	}

	@Override
	public void setLoadBalancingPolicy( final LoadBalancingPolicy val )
	{
		// Encodes the enum through the serialization service, so the text stored is whatever that
		// service produces, not necessarily the constant's Java name.
		setLoadBalancingPolicy
			(
			( val != null )
				? service( PROP_LOAD_BALANCING_POLICY, ValueSerializationService.class ).encode( val )
				: null
			);
	}

	@Override
	public Value<String> getLocalJndiName()
	{
		synchronized( root() )
		{
			if( this.localJndiName == null )
			{
				refresh( PROP_LOCAL_JNDI_NAME, true );
			}

			return this.localJndiName;
		}
	}

	@Override
	public void setLocalJndiName( String val )
	{
		synchronized( root() )
		{
			// Follows the same steps as the other string setters; an unchanged value returns
			// before touching the binding.
			if( val != null && val.equals( "" ) )
			{
				val = null;
			}

			val = PROP_LOCAL_JNDI_NAME.decodeKeywords( val );

			refresh( PROP_LOCAL_JNDI_NAME, true );

			if( equal( this.localJndiName.getText( false ), val ) )
			{
				return;
			}

			resource().binding( PROP_LOCAL_JNDI_NAME ).write( val );
			refresh( PROP_LOCAL_JNDI_NAME, false );
		}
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
	public void setName( String val )
	{
		synchronized( root() )
		{
			// Empty or null input clears the name; an unchanged value returns before any write.
			if( val != null && val.equals( "" ) )
			{
				val = null;
			}

			val = PROP_NAME.decodeKeywords( val );

			refresh( PROP_NAME, true );

			if( equal( this.name.getText( false ), val ) )
			{
				return;
			}

			resource().binding( PROP_NAME ).write( val );
			refresh( PROP_NAME, false );
		}
	}

	@Override
	public Value<String> getNotes()
	{
		synchronized( root() )
		{
			if( this.notes == null )
			{
				refresh( PROP_NOTES, true );
			}

			return this.notes;
		}
	}

	@Override
	public void setNotes( String val )
	{
		synchronized( root() )
		{
			// Same sequence as the other setters; notes are stored as free text after keyword
			// decoding.
			if( val != null && val.equals( "" ) )
			{
				val = null;
			}

			val = PROP_NOTES.decodeKeywords( val );

			refresh( PROP_NOTES, true );

			if( equal( this.notes.getText( false ), val ) )
			{
				return;
			}

			resource().binding( PROP_NOTES ).write( val );
			refresh( PROP_NOTES, false );
		}
	}

	@Override
	public Value<Boolean> getResetDeliveryCountOnForward()
	{
		synchronized( root() )
		{
			if( this.resetDeliveryCountOnForward == null )
			{
				refresh( PROP_RESET_DELIVERY_COUNT_ON_FORWARD, true );
			}

			return this.resetDeliveryCountOnForward;
		}
	}

	@Override
	public void setResetDeliveryCountOnForward( String val )
	{
		synchronized( root() )
		{
			// The string overload accepts raw text, so a value that is not a valid boolean is
			// written as given; the typed overload below always produces encoded text.
			if( val != null && val.equals( "" ) )
			{
				val = null;
			}

			val = PROP_RESET_DELIVERY_COUNT_ON_FORWARD.decodeKeywords( val );

			refresh( PROP_RESET_DELIVERY_COUNT_ON_FORWARD, true );

			if( equal( this.resetDeliveryCountOnForward.getText( false ), val ) )
			{
				return;
			}

			resource().binding( PROP_RESET_DELIVERY_COUNT_ON_FORWARD ).write( val );
			refresh( PROP_RESET_DELIVERY_COUNT_ON_FORWARD, false );
		}
	}

	@Override
	public void setResetDeliveryCountOnForward( final Boolean val )
	{
		// A null Boolean clears the property instead of writing a default.
		setResetDeliveryCountOnForward
			(
			( val != null )
				? service( PROP_RESET_DELIVERY_COUNT_ON_FORWARD, ValueSerializationService.class ).encode( val )
				: null
			);
	}

	@Override
	public Value<SafExportPolicy> getSafExportPolicy()
	{
		synchronized( root() )
		{
			if( this.safExportPolicy == null )
			{
				refresh( PROP_SAF_EXPORT_POLICY, true );
			}

			return this.safExportPolicy;
		}
	}

	@Override
	public void setSafExportPolicy( String val )
	{
		synchronized( root() )
		{
			// Same normalize, compare, write and refresh sequence as the other enum-backed
			// setters.
			if( val != null && val.equals( "" ) )
			{
				val = null;
			}

			val = PROP_SAF_EXPORT_POLICY.decodeKeywords( val );

			refresh( PROP_SAF_EXPORT_POLICY, true );

			if( equal( this.safExportPolicy.getText( false ), val ) )
			{
				return;
			}

			resource().binding( PROP_SAF_EXPORT_POLICY ).write( val );
			refresh( PROP_SAF_EXPORT_POLICY, false );
		}
	}

	@Override
	public void setSafExportPolicy( final SafExportPolicy val )
	{
		setSafExportPolicy
			(
			( val != null )
				? service( PROP_SAF_EXPORT_POLICY, ValueSerializationService.class ).encode( val )
				: null
			);
	}

	@Override
	public Value<UnitOfOrderRouting> getUnitOfOrderRouting()
	{
		synchronized( root() )
		{
			if( this.unitOfOrderRouting == null )
			{
				refresh( PROP_UNIT_OF_ORDER_ROUTING, true );
			}

			return this.unitOfOrderRouting;
		}
	}

	@Override
	public void setUnitOfOrderRouting( String val )
	{
		synchronized( root() )
		{
			// Same sequence; the cached Value is forced to exist before its text is compared.
			if( val != null && val.equals( "" ) )
			{
				val = null;
			}

			val = PROP_UNIT_OF_ORDER_ROUTING.decodeKeywords( val );

			refresh( PROP_UNIT_OF_ORDER_ROUTING, true );

			if( equal( this.unitOfOrderRouting.getText( false ), val ) )
			{
				return;
			}

			resource().binding( PROP_UNIT_OF_ORDER_ROUTING ).write( val );
			refresh( PROP_UNIT_OF_ORDER_ROUTING, false );
		}
	}

	@Override
	public void setUnitOfOrderRouting( final UnitOfOrderRouting val )
	{
		setUnitOfOrderRouting
			(
			( val != null )
				? service( PROP_UNIT_OF_ORDER_ROUTING, ValueSerializationService.class ).encode( val )
				: null
			);
	}

	/**
	 * Rebuilds the cache for one property. With synced=false, a property whose cache is still null
	 * is skipped, so a write never loads properties nobody has read. With synced=true, the cache
	 * is created or rebuilt from the binding.
	 */
	protected void refreshProperty( ModelProperty mp, final boolean synced )
	{
		synchronized( root() )
		{
			// Refining maps the incoming property to the form used by this element, so the
			// identity comparisons below match the PROP_ constants.
			mp = mp.refine( this );
	
			if( mp == PROP_DISTRIBUTED_QUEUE_MEMBER )
			{
				if( this.distributedQueueMember == null )
				{
					// The list is created and bound only on a synced refresh; an unsynced refresh
					// of an unloaded list does nothing.
					if( synced )
					{
						this.distributedQueueMember = new ModelElementList( this, PROP_DISTRIBUTED_QUEUE_MEMBER );
						ListBindingImpl binding = resource().binding( PROP_DISTRIBUTED_QUEUE_MEMBER );
						this.distributedQueueMember.init( binding );
						refreshPropertyEnabledStatus( PROP_DISTRIBUTED_QUEUE_MEMBER );
					}
				}
				else
				{
					// For an existing list, listeners are notified here only when the list's own
					// refresh returns false and the enabled-status call returns true.
					final boolean old = refreshPropertyEnabledStatus( PROP_DISTRIBUTED_QUEUE_MEMBER );
					final boolean listPopulated = this.distributedQueueMember.refresh();
					
					if( ! listPopulated && old )
					{
						notifyPropertyChangeListeners( PROP_DISTRIBUTED_QUEUE_MEMBER );
					}
				}
			}
			else if( mp == PROP_FORWARD_DELAY )
			{
				// Example: cache holds text "5" and the binding still reads "5", so the new Value
				// equals the old one, the old instance is kept, and listeners fire only if the
				// enabled status call returns true. If the binding now reads "10", the new
				// instance stays and listeners fire.
				if( this.forwardDelay != null || synced )
				{
					final Value<Integer> oldValue = this.forwardDelay;
					final String val = resource().binding( PROP_FORWARD_DELAY ).read();
					this.forwardDelay =
						new Value( this, PROP_FORWARD_DELAY,
							PROP_FORWARD_DELAY.encodeKeywords( val ) );
					this.forwardDelay.init();
					
					boolean notify = refreshPropertyEnabledStatus( PROP_FORWARD_DELAY );

					// On first load oldValue is null, so creating the cache never notifies
					// listeners.
					if( oldValue != null )
					{
						// Restoring the old instance when contents are equal keeps object identity
						// stable for callers holding the Value, and lets the != test below mean
						// "contents changed".
						if( this.forwardDelay.equals( oldValue ) )
						{
							this.forwardDelay = oldValue;
						}

						if( this.forwardDelay != oldValue || notify )
						{
							notifyPropertyChangeListeners( PROP_FORWARD_DELAY );
						}
					}
				}
			}
			else if( mp == PROP_JNDI_NAME )
			{
				// Same rebuild, compare and notify steps as the forward-delay branch.
				if( this.jndiName != null || synced )
				{
					final Value<String> oldValue = this.jndiName;
					final String val = resource().binding( PROP_JNDI_NAME ).read();
					this.jndiName =
						new Value( this, PROP_JNDI_NAME,
							PROP_JNDI_NAME.encodeKeywords( val ) );
					this.jndiName.init();

					boolean notify = refreshPropertyEnabledStatus( PROP_JNDI_NAME );

					if( oldValue != null )
					{
						if( this.jndiName.equals( oldValue ) )
						{
							this.jndiName = oldValue;
						}

						if( this.jndiName != oldValue || notify )
						{
							notifyPropertyChangeListeners( PROP_JNDI_NAME );
						}
					}
				}
			}
			else if( mp == PROP_LOAD_BALANCING_POLICY )
			{
				// The raw text read from the binding is keyword-encoded before being wrapped, the
				// reverse of the decode done in the setter.
				if( this.loadBalancingPolicy != null || synced )
				{
					final Value<LoadBalancingPolicy> oldValue = this.loadBalancingPolicy;
					final String val = resource().binding( PROP_LOAD_BALANCING_POLICY ).read();
					this.loadBalancingPolicy =
						new Value( this, PROP_LOAD_BALANCING_POLICY,
							PROP_LOAD_BALANCING_POLICY.encodeKeywords( val ) );
					this.loadBalancingPolicy.init();

					boolean notify = refreshPropertyEnabledStatus( PROP_LOAD_BALANCING_POLICY );
			
					if( oldValue != null )
					{
						if( this.loadBalancingPolicy.equals( oldValue ) )
						{
							this.loadBalancingPolicy = oldValue;
						}

						if( this.loadBalancingPolicy != oldValue || notify )
						{
							notifyPropertyChangeListeners( PROP_LOAD_BALANCING_POLICY );
						}
					}
				}
			}
			else if( mp == PROP_LOCAL_JNDI_NAME )
			{
				// Identical pattern; a first load with synced=true creates the Value without
				// notifying.
				if( this.localJndiName != null || synced )
				{
					final Value<String> oldValue = this.localJndiName;
					final String val = resource().binding( PROP_LOCAL_JNDI_NAME ).read();
					this.localJndiName =
						new Value( this, PROP_LOCAL_JNDI_NAME,
							PROP_LOCAL_JNDI_NAME.encodeKeywords( val ) );
					this.localJndiName.init();

					boolean notify = refreshPropertyEnabledStatus( PROP_LOCAL_JNDI_NAME );

					if( oldValue != null )
					{
						if( this.localJndiName.equals( oldValue ) )
						{
							this.localJndiName = oldValue;
						}

						if( this.localJndiName != oldValue || notify )
						{
							notifyPropertyChangeListeners( PROP_LOCAL_JNDI_NAME );
						}
					}
				}
			}
			else if( mp == PROP_NAME )
			{
				// Identical pattern; equal contents keep the existing Value instance.
				if( this.name != null || synced )
				{
					final Value<String> oldValue = this.name;
					final String val = resource().binding( PROP_NAME ).read();
					this.name = new Value( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
					this.name.init();

					boolean notify = refreshPropertyEnabledStatus( PROP_NAME );

					if( oldValue != null )
					{
						if( this.name.equals( oldValue ) )
						{
							this.name = oldValue;
						}

						if( this.name != oldValue || notify )
						{
							notifyPropertyChangeListeners( PROP_NAME );
						}
					}
				}
			}
			else if( mp == PROP_NOTES )
			{
				// Identical pattern for notes.
				if( this.notes != null || synced )
				{
					final Value<String> oldValue = this.notes;
					final String val = resource().binding( PROP_NOTES ).read();
					this.notes =
						new Value( this, PROP_NOTES, PROP_NOTES.encodeKeywords( val ) );
					this.notes.init();

					boolean notify = refreshPropertyEnabledStatus( PROP_NOTES );

					if( oldValue != null )
					{
						if( this.notes.equals( oldValue ) )
						{
							this.notes = oldValue;
						}

						if( this.notes != oldValue || notify )
						{
							notifyPropertyChangeListeners( PROP_NOTES );
						}
					}
				}
			}
			else if( mp == PROP_RESET_DELIVERY_COUNT_ON_FORWARD )
			{
				// Identical pattern for the boolean property.
				if( this.resetDeliveryCountOnForward != null || synced )
				{
					final Value<Boolean> oldValue = this.resetDeliveryCountOnForward;
					final String val = resource().binding( PROP_RESET_DELIVERY_COUNT_ON_FORWARD ).read();
					this.resetDeliveryCountOnForward =
						new Value( this, PROP_RESET_DELIVERY_COUNT_ON_FORWARD,
							PROP_RESET_DELIVERY_COUNT_ON_FORWARD.encodeKeywords( val ) );
					this.resetDeliveryCountOnForward.init();

					boolean notify = refreshPropertyEnabledStatus( PROP_RESET_DELIVERY_COUNT_ON_FORWARD );

					if( oldValue != null )
					{
						if( this.resetDeliveryCountOnForward.equals( oldValue ) )
						{
							this.resetDeliveryCountOnForward = oldValue;
						}

						if( this.resetDeliveryCountOnForward != oldValue || notify )
						{
							notifyPropertyChangeListeners( PROP_RESET_DELIVERY_COUNT_ON_FORWARD );
						}
					}
				}
			}
			else if( mp == PROP_SAF_EXPORT_POLICY )
			{
				// Identical pattern for the enum property.
				if( this.safExportPolicy != null || synced )
				{
					final Value<SafExportPolicy> oldValue = this.safExportPolicy;
					final String val = resource().binding( PROP_SAF_EXPORT_POLICY ).read();
					this.safExportPolicy =
						new Value( this, PROP_SAF_EXPORT_POLICY,
							PROP_SAF_EXPORT_POLICY.encodeKeywords( val ) );
					this.safExportPolicy.init();

					boolean notify = refreshPropertyEnabledStatus( PROP_SAF_EXPORT_POLICY );

					if( oldValue != null )
					{
						if( this.safExportPolicy.equals( oldValue ) )
						{
							this.safExportPolicy = oldValue;
						}

						if( this.safExportPolicy != oldValue || notify )
						{
							notifyPropertyChangeListeners( PROP_SAF_EXPORT_POLICY );
						}
					}
				}
			}
			else if( mp == PROP_UNIT_OF_ORDER_ROUTING )
			{
				// Identical pattern for the last enum property; properties not matched by any
				// branch are ignored here.
				if( this.unitOfOrderRouting != null || synced )
				{
					final Value<UnitOfOrderRouting> oldValue = this.unitOfOrderRouting;
					final String val = resource().binding( PROP_UNIT_OF_ORDER_ROUTING ).read();
					this.unitOfOrderRouting =
						new Value( this, PROP_UNIT_OF_ORDER_ROUTING,
							PROP_UNIT_OF_ORDER_ROUTING.encodeKeywords( val ) );
					this.unitOfOrderRouting.init();

					boolean notify = refreshPropertyEnabledStatus( PROP_UNIT_OF_ORDER_ROUTING );

					if( oldValue != null )
					{
						if( this.unitOfOrderRouting.equals( oldValue ) )
						{
							this.unitOfOrderRouting = oldValue;
						}

						if( this.unitOfOrderRouting != oldValue || notify )
						{
							notifyPropertyChangeListeners( PROP_UNIT_OF_ORDER_ROUTING );
						}
					}
				}
			}
		}
	}
	
	@Override
	public Object read( ModelProperty mp )
	{
		// Generic read: after refinement, each known property is answered by its lazy getter, so
		// reading through this method also loads the cache. Unknown properties go to the
		// superclass.
		mp = mp.refine( this );
	
		if( mp == PROP_DISTRIBUTED_QUEUE_MEMBER )
		{
			return getDistributedQueueMember();
		}
		else if( mp == PROP_FORWARD_DELAY )
		{
			return getForwardDelay();
		}
		else if( mp == PROP_JNDI_NAME )
		{
			return getJndiName();
		}
		else if( mp == PROP_LOAD_BALANCING_POLICY )
		{
			return getLoadBalancingPolicy();
		}
		else if( mp == PROP_LOCAL_JNDI_NAME )
		{
			return getLocalJndiName();
		}
		else if( mp == PROP_NAME )
		{
			return getName();
		}
		else if( mp == PROP_NOTES )
		{
			return getNotes();
		}
		else if( mp == PROP_RESET_DELIVERY_COUNT_ON_FORWARD )
		{
			return getResetDeliveryCountOnForward();
		}
		else if( mp == PROP_SAF_EXPORT_POLICY )
		{
			return getSafExportPolicy();
		}
		else if( mp == PROP_UNIT_OF_ORDER_ROUTING )
		{
			return getUnitOfOrderRouting();
		}
		else
		{
			return super.read( mp );
		}
	}

	@Override
	public void write( ValueProperty mp, final Object val )
	{
		// Generic write. For properties with a typed overload, a String goes to the string setter
		// and any other object, including null, is cast to the typed setter. For example, null is
		// not an instance of String, so it becomes setForwardDelay((Integer) null), which clears
		// the value.
		mp = (ValueProperty) mp.refine( this );

		if( mp == PROP_FORWARD_DELAY )
		{
			if( ! (val instanceof String) )
			{
				// A non-null value of any other type fails the cast with ClassCastException before
				// reaching the setter.
				setForwardDelay( (Integer) val );
			}
			else
			{	
				setForwardDelay( (String) val );
			}
		}
		else if( mp == PROP_JNDI_NAME )
		{	
			// String-only properties are cast directly, so the caller must pass a String or null.
			setJndiName( (String) val );
		}
		else if( mp == PROP_LOAD_BALANCING_POLICY )
		{
			if( ! (val instanceof String) )
			{
				setLoadBalancingPolicy( (LoadBalancingPolicy) val );
			}
			else
			{	
				setLoadBalancingPolicy( (String) val );
			}
		}
		else if( mp == PROP_LOCAL_JNDI_NAME )
		{	
			setLocalJndiName( (String) val );
		}
		else if( mp == PROP_NAME )
		{	
			setName( (String) val );
		}
		else if( mp == PROP_NOTES )
		{	
			setNotes( (String) val );
		}
		else if( mp == PROP_RESET_DELIVERY_COUNT_ON_FORWARD )
		{
			// Boolean or String are the accepted types here; null clears the property through the
			// typed overload.
			if( ! (val instanceof String) )
			{
				setResetDeliveryCountOnForward( (Boolean) val );
			}
			else
			{	
				setResetDeliveryCountOnForward( (String) val );
			}
		}
		else if( mp == PROP_SAF_EXPORT_POLICY )
		{
			if( ! (val instanceof String) )
			{
				setSafExportPolicy( (SafExportPolicy) val );
			}
			else
			{	
				setSafExportPolicy( (String) val );
			}
		}
		else if( mp == PROP_UNIT_OF_ORDER_ROUTING )
		{
			if( ! (val instanceof String) )
			{
				setUnitOfOrderRouting( (UnitOfOrderRouting) val );
			}
			else
			{	
				setUnitOfOrderRouting( (String) val );
			}
		}
		else
		{
			// Properties not declared by this element, including the member list, fall through to
			// the superclass.
			super.write( mp, val );
		}
	}
	
}
