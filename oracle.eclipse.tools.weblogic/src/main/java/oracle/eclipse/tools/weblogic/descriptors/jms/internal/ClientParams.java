/*
 * Backs a model element whose eleven value properties live in a Resource and are exposed as cached
 * Value objects. Each getter builds its Value lazily through a forced refresh. Each string setter
 * normalises its input, compares it with the cached text, and writes through the resource binding
 * only when the two differ; it then refreshes again so refreshProperty can rebuild the cache and
 * notify listeners. Typed setters serialise their argument to text and hand it to the string
 * setter, while read and write route a generic property to these accessors. Every access to the
 * cached fields happens while holding the monitor of root(), so the element shares one lock with
 * the rest of its model tree.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.AcknowledgePolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.ClientIdPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.IClientParams;
import oracle.eclipse.tools.weblogic.descriptors.jms.MulticastOverrunPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.ReconnectPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.SubscriptionSharingPolicy;
import oracle.eclipse.tools.weblogic.descriptors.jms.SynchronousPrefetchMode;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * The implementation for the {@link IClientParams} interface.
 * 
 * See {@link IClientParams} for documentation on each model property.
 */
public final class ClientParams extends ModelElement implements IClientParams 
{
	/**
	 * Cached wrapper for this property's text, like each field below: it stays null until a getter
	 * or a forced refresh loads it, and refreshProperty treats null as nothing cached, so it skips
	 * unforced refreshes of that property.
	 */
	private Value<AcknowledgePolicy> acknowledgePolicy;
	private Value<Boolean> allowClose;
	/**
	 * The only String-typed property, so it has no typed setter overload and write casts its value
	 * straight to String.
	 */
	private Value<String> clientId;
	private Value<ClientIdPolicy> clientIdPolicy;
	/**
	 * Integer-typed; nothing in this class parses the number itself, and the typed setter turns it
	 * into text with the serialization service.
	 */
	private Value<Integer> messagesMaximum;
	private Value<MulticastOverrunPolicy> overrunPolicy;
	/**
	 * Long-typed, like reconnectPeriod; both take the same serialise-then-compare path in their
	 * typed setters.
	 */
	private Value<Long> reconnectBlockingTime;
	private Value<Long> reconnectPeriod;
	private Value<ReconnectPolicy> reconnectPolicy;
	private Value<SubscriptionSharingPolicy> subscriptionSharingPolicy;
	private Value<SynchronousPrefetchMode> synchronousPrefetchMode;
	
	/**
	 * Creates an element nested under parent through parentProperty, reading and writing through
	 * the given resource; no property is loaded here, so every field starts out null.
	 */
	public ClientParams( final IModelParticle parent, 
						 final ModelProperty parentProperty, 
						 final Resource resource )
	{
		super( IClientParams.TYPE, parent, parentProperty, resource );
	}
	
	/**
	 * Creates an element with no parent and no parent property, backed only by the given resource.
	 */
	public ClientParams( final Resource resource )
	{
		super( IClientParams.TYPE, null, null, resource );
	}

	/**
	 * Returns the cached Value and builds it on first use. A forced refresh is needed because
	 * refreshProperty skips a property whose field is still null unless force is true. The null
	 * check and the return sit under the same root() lock, so another thread cannot replace the
	 * field between them.
	 */
	public Value<AcknowledgePolicy> getAcknowledgePolicy()
	{
		synchronized( root() )
		{
			if( acknowledgePolicy == null )
			{			
				refresh( PROP_ACKNOWLEDGE_POLICY, true );
			}
			
			return acknowledgePolicy;
		}
	}
	
	/**
	 * Stores text for the property but skips both the write and any listener event when the stored
	 * text already matches.
	 */
	public void setAcknowledgePolicy( final String value )
	{	
		synchronized( root() )
		{
			String val = value;
			
			// An empty string is treated the same as null, so both remove the value instead of
			// storing an empty one.
			if( val != null && val.equals( "" ) )
			{
				val = null;
			}
			
			// Applies the property's decodeKeywords, the counterpart of the encodeKeywords that
			// refreshProperty applies to text read from the resource. The comparison below
			// therefore sees both sides in the same form.
			val = PROP_ACKNOWLEDGE_POLICY.decodeKeywords( val );
			// Forced so the cached Value exists before getText is called on it; a setter called
			// before any getter would otherwise dereference a null field.
			refresh( PROP_ACKNOWLEDGE_POLICY, true );

			// getText(false) yields the stored text rather than a default. For example, passing
			// null or "" while the resource holds no value makes equal succeed, so neither the
			// binding nor the listeners are touched.
			if( ! equal( this.acknowledgePolicy.getText( false ), val ) )
			{
				// After the write, an unforced refresh is enough because the field is now
				// non-null; it rebuilds the Value from the resource and fires a change event
				// because the new content differs from the old.
				resource().binding( PROP_ACKNOWLEDGE_POLICY ).write( val );
				refresh( PROP_ACKNOWLEDGE_POLICY, false );
			}
		}
	}
	
	/**
	 * Serialises the constant with the property's ValueSerializationService and reuses the string
	 * path; a null argument skips serialisation and clears the property.
	 */
	public void setAcknowledgePolicy( final AcknowledgePolicy value )
	{
		setAcknowledgePolicy( value != null ? service( PROP_ACKNOWLEDGE_POLICY, ValueSerializationService.class ).encode( value ) : null );
	}

	/**
	 * Lazy getter for the flag, using the same forced first refresh as the other getters.
	 */
	public Value<Boolean> getAllowClose()
	{
		synchronized( root() )
		{
			if( allowClose == null )
			{			
				refresh( PROP_ALLOW_CLOSE, true );
			}
			
			return allowClose;
		}
	}
	
	/**
	 * Text form of the flag. Example: if the resource holds "true" and "true" is passed, equal
	 * succeeds and nothing is written; passing "false" writes it, and the following refresh
	 * rebuilds the Value and notifies listeners.
	 */
	public void setAllowClose( final String value )
	{	
		synchronized( root() )
		{
			String val = value;
			
			if( val != null && val.equals( "" ) )
			{
				val = null;
			}
			
			val = PROP_ALLOW_CLOSE.decodeKeywords( val );
			refresh( PROP_ALLOW_CLOSE, true );

			if( ! equal( this.allowClose.getText( false ), val ) )
			{
				resource().binding( PROP_ALLOW_CLOSE ).write( val );
				refresh( PROP_ALLOW_CLOSE, false );
			}
		}
	}
	
	/**
	 * Boolean.TRUE or Boolean.FALSE are encoded to text by the serialization service first; a null
	 * Boolean clears the property rather than writing a text.
	 */
	public void setAllowClose( final Boolean value )
	{
		setAllowClose( value != null ? service( PROP_ALLOW_CLOSE, ValueSerializationService.class ).encode( value ) : null );
	}

	/**
	 * Lazy getter for the client id; the first call reads it from the resource.
	 */
	public Value<String> getClientId()
	{
		synchronized( root() )
		{
			if( clientId == null )
			{			
				refresh( PROP_CLIENT_ID, true );
			}
			
			return clientId;
		}
	}
	
	/**
	 * The only setter for this property; an empty id is stored as absent, not as an empty string,
	 * and unchanged text causes no write.
	 */
	public void setClientId( final String value )
	{	
		synchronized( root() )
		{
			String val = value;
			
			if( val != null && val.equals( "" ) )
			{
				val = null;
			}
			
			val = PROP_CLIENT_ID.decodeKeywords( val );
			refresh( PROP_CLIENT_ID, true );

			if( ! equal( this.clientId.getText( false ), val ) )
			{
				resource().binding( PROP_CLIENT_ID ).write( val );
				refresh( PROP_CLIENT_ID, false );
			}
		}
	}
	
	
	/**
	 * Lazy getter for the client id policy; later calls return the cached instance until a refresh
	 * replaces it.
	 */
	public Value<ClientIdPolicy> getClientIdPolicy()
	{
		synchronized( root() )
		{
			if( clientIdPolicy == null )
			{			
				refresh( PROP_CLIENT_ID_POLICY, true );
			}
			
			return clientIdPolicy;
		}
	}
	
	/**
	 * Text form of the policy; keyword decoding runs before the comparison, so keyword text and
	 * its decoded form count as the same value.
	 */
	public void setClientIdPolicy( final String value )
	{	
		synchronized( root() )
		{
			String val = value;
			
			if( val != null && val.equals( "" ) )
			{
				val = null;
			}
			
			val = PROP_CLIENT_ID_POLICY.decodeKeywords( val );
			refresh( PROP_CLIENT_ID_POLICY, true );

			if( ! equal( this.clientIdPolicy.getText( false ), val ) )
			{
				resource().binding( PROP_CLIENT_ID_POLICY ).write( val );
				refresh( PROP_CLIENT_ID_POLICY, false );
			}
		}
	}
	
	/**
	 * Encodes the policy constant to text and reuses the string setter; null clears it.
	 */
	public void setClientIdPolicy( final ClientIdPolicy value )
	{
		setClientIdPolicy( value != null ? service( PROP_CLIENT_ID_POLICY, ValueSerializationService.class ).encode( value ) : null );
	}

	/**
	 * Lazy getter for the maximum message count.
	 */
	public Value<Integer> getMessagesMaximum()
	{
		synchronized( root() )
		{
			if( messagesMaximum == null )
			{			
				refresh( PROP_MESSAGES_MAXIMUM, true );
			}
			
			return messagesMaximum;
		}
	}
	
	/**
	 * The text is written as given after keyword decoding; nothing here parses it as a number.
	 */
	public void setMessagesMaximum( final String value )
	{	
		synchronized( root() )
		{
			String val = value;
			
			if( val != null && val.equals( "" ) )
			{
				val = null;
			}
			
			val = PROP_MESSAGES_MAXIMUM.decodeKeywords( val );
			refresh( PROP_MESSAGES_MAXIMUM, true );

			if( ! equal( this.messagesMaximum.getText( false ), val ) )
			{
				resource().binding( PROP_MESSAGES_MAXIMUM ).write( val );
				refresh( PROP_MESSAGES_MAXIMUM, false );
			}
		}
	}
	
	/**
	 * Example: 10 is encoded to its text by the serialization service, and that text then goes
	 * through the same compare-then-write path as a string argument would.
	 */
	public void setMessagesMaximum( final Integer value )
	{
		setMessagesMaximum( value != null ? service( PROP_MESSAGES_MAXIMUM, ValueSerializationService.class ).encode( value ) : null );
	}

	/**
	 * Lazy getter for the overrun policy, typed as MulticastOverrunPolicy.
	 */
	public Value<MulticastOverrunPolicy> getOverrunPolicy()
	{
		synchronized( root() )
		{
			if( overrunPolicy == null )
			{			
				refresh( PROP_OVERRUN_POLICY, true );
			}
			
			return overrunPolicy;
		}
	}
	
	/**
	 * Text form of the overrun policy, with the same empty-to-null and compare-before-write rules.
	 */
	public void setOverrunPolicy( final String value )
	{	
		synchronized( root() )
		{
			String val = value;
			
			if( val != null && val.equals( "" ) )
			{
				val = null;
			}
			
			val = PROP_OVERRUN_POLICY.decodeKeywords( val );
			refresh( PROP_OVERRUN_POLICY, true );

			if( ! equal( this.overrunPolicy.getText( false ), val ) )
			{
				resource().binding( PROP_OVERRUN_POLICY ).write( val );
				refresh( PROP_OVERRUN_POLICY, false );
			}
		}
	}
	
	/**
	 * Encodes the overrun policy constant and delegates; null clears the property.
	 */
	public void setOverrunPolicy( final MulticastOverrunPolicy value )
	{
		setOverrunPolicy( value != null ? service( PROP_OVERRUN_POLICY, ValueSerializationService.class ).encode( value ) : null );
	}

	/**
	 * Lazy getter for the reconnect blocking time, typed as Long.
	 */
	public Value<Long> getReconnectBlockingTime()
	{
		synchronized( root() )
		{
			if( reconnectBlockingTime == null )
			{			
				refresh( PROP_RECONNECT_BLOCKING_TIME, true );
			}
			
			return reconnectBlockingTime;
		}
	}
	
	/**
	 * Text form of the blocking time; it is written only when it differs from the stored text.
	 */
	public void setReconnectBlockingTime( final String value )
	{	
		synchronized( root() )
		{
			String val = value;
			
			if( val != null && val.equals( "" ) )
			{
				val = null;
			}
			
			val = PROP_RECONNECT_BLOCKING_TIME.decodeKeywords( val );
			refresh( PROP_RECONNECT_BLOCKING_TIME, true );

			if( ! equal( this.reconnectBlockingTime.getText( false ), val ) )
			{
				resource().binding( PROP_RECONNECT_BLOCKING_TIME ).write( val );
				refresh( PROP_RECONNECT_BLOCKING_TIME, false );
			}
		}
	}
	
	/**
	 * Encodes the Long to text and delegates; a null Long clears the property.
	 */
	public void setReconnectBlockingTime( final Long value )
	{
		setReconnectBlockingTime( value != null ? service( PROP_RECONNECT_BLOCKING_TIME, ValueSerializationService.class ).encode( value ) : null );
	}

	/**
	 * Lazy getter for the reconnect period, typed as Long.
	 */
	public Value<Long> getReconnectPeriod()
	{
		synchronized( root() )
		{
			if( reconnectPeriod == null )
			{			
				refresh( PROP_RECONNECT_PERIOD, true );
			}
			
			return reconnectPeriod;
		}
	}
	
	/**
	 * Text form of the reconnect period, with the same normalisation and compare-before-write
	 * steps.
	 */
	public void setReconnectPeriod( final String value )
	{	
		synchronized( root() )
		{
			String val = value;
			
			if( val != null && val.equals( "" ) )
			{
				val = null;
			}
			
			val = PROP_RECONNECT_PERIOD.decodeKeywords( val );
			refresh( PROP_RECONNECT_PERIOD, true );

			if( ! equal( this.reconnectPeriod.getText( false ), val ) )
			{
				resource().binding( PROP_RECONNECT_PERIOD ).write( val );
				refresh( PROP_RECONNECT_PERIOD, false );
			}
		}
	}
	
	/**
	 * Encodes the Long period and delegates; null clears it.
	 */
	public void setReconnectPeriod( final Long value )
	{
		setReconnectPeriod( value != null ? service( PROP_RECONNECT_PERIOD, ValueSerializationService.class ).encode( value ) : null );
	}

	/**
	 * Lazy getter for the reconnect policy.
	 */
	public Value<ReconnectPolicy> getReconnectPolicy()
	{
		synchronized( root() )
		{
			if( reconnectPolicy == null )
			{			
				refresh( PROP_RECONNECT_POLICY, true );
			}
			
			return reconnectPolicy;
		}
	}
	
	/**
	 * Text form of the reconnect policy; an empty string removes it.
	 */
	public void setReconnectPolicy( final String value )
	{	
		synchronized( root() )
		{
			String val = value;
			
			if( val != null && val.equals( "" ) )
			{
				val = null;
			}
			
			val = PROP_RECONNECT_POLICY.decodeKeywords( val );
			refresh( PROP_RECONNECT_POLICY, true );

			if( ! equal( this.reconnectPolicy.getText( false ), val ) )
			{
				resource().binding( PROP_RECONNECT_POLICY ).write( val );
				refresh( PROP_RECONNECT_POLICY, false );
			}
		}
	}
	
	/**
	 * Encodes the reconnect policy constant and delegates; null clears it.
	 */
	public void setReconnectPolicy( final ReconnectPolicy value )
	{
		setReconnectPolicy( value != null ? service( PROP_RECONNECT_POLICY, ValueSerializationService.class ).encode( value ) : null );
	}

	/**
	 * Lazy getter for the subscription sharing policy.
	 */
	public Value<SubscriptionSharingPolicy> getSubscriptionSharingPolicy()
	{
		synchronized( root() )
		{
			if( subscriptionSharingPolicy == null )
			{			
				refresh( PROP_SUBSCRIPTION_SHARING_POLICY, true );
			}
			
			return subscriptionSharingPolicy;
		}
	}
	
	/**
	 * Text form of the subscription sharing policy; unchanged text leaves the resource and
	 * listeners alone.
	 */
	public void setSubscriptionSharingPolicy( final String value )
	{	
		synchronized( root() )
		{
			String val = value;
			
			if( val != null && val.equals( "" ) )
			{
				val = null;
			}
			
			val = PROP_SUBSCRIPTION_SHARING_POLICY.decodeKeywords( val );
			refresh( PROP_SUBSCRIPTION_SHARING_POLICY, true );

			if( ! equal( this.subscriptionSharingPolicy.getText( false ), val ) )
			{
				resource().binding( PROP_SUBSCRIPTION_SHARING_POLICY ).write( val );
				refresh( PROP_SUBSCRIPTION_SHARING_POLICY, false );
			}
		}
	}
	
	/**
	 * Encodes the sharing policy constant and delegates; null clears it.
	 */
	public void setSubscriptionSharingPolicy( final SubscriptionSharingPolicy value )
	{
		setSubscriptionSharingPolicy( value != null ? service( PROP_SUBSCRIPTION_SHARING_POLICY, ValueSerializationService.class ).encode( value ) : null );
	}

	/**
	 * Lazy getter for the synchronous prefetch mode.
	 */
	public Value<SynchronousPrefetchMode> getSynchronousPrefetchMode()
	{
		synchronized( root() )
		{
			if( synchronousPrefetchMode == null )
			{			
				refresh( PROP_SYNCHRONOUS_PREFETCH_MODE, true );
			}
			
			return synchronousPrefetchMode;
		}
	}
	
	/**
	 * Text form of the prefetch mode, with the same steps as the other string setters.
	 */
	public void setSynchronousPrefetchMode( final String value )
	{	
		synchronized( root() )
		{
			String val = value;
			
			if( val != null && val.equals( "" ) )
			{
				val = null;
			}
			
			val = PROP_SYNCHRONOUS_PREFETCH_MODE.decodeKeywords( val );
			refresh( PROP_SYNCHRONOUS_PREFETCH_MODE, true );

			if( ! equal( this.synchronousPrefetchMode.getText( false ), val ) )
			{
				resource().binding( PROP_SYNCHRONOUS_PREFETCH_MODE ).write( val );
				refresh( PROP_SYNCHRONOUS_PREFETCH_MODE, false );
			}
		}
	}
	
	/**
	 * Encodes the prefetch mode constant and delegates; null clears it.
	 */
	public void setSynchronousPrefetchMode( final SynchronousPrefetchMode value )
	{
		setSynchronousPrefetchMode( value != null ? service( PROP_SYNCHRONOUS_PREFETCH_MODE, ValueSerializationService.class ).encode( value ) : null );
	}

	/**
	 * Rebuilds one property's cached Value from the resource and notifies listeners when it
	 * changed. The force flag decides the uncached case: when it is false, a property whose field
	 * is null is left alone; when it is true, the property is read and cached.
	 */
	@Override
	protected void refreshProperty( ModelProperty property, final boolean force ) 
	{
		synchronized( root() )
		{
			// refine maps the incoming property onto the instance used by this element, so the
			// identity comparisons with the PROP_ constants below can match.
			property = property.refine( this );
			
			if( property == IClientParams.PROP_ACKNOWLEDGE_POLICY )
			{
				// Skips the work unless a Value is already cached or the caller forces a load.
				if( this.acknowledgePolicy != null || force )
				{
					final Value<AcknowledgePolicy> oldValue = this.acknowledgePolicy;
					// The raw text from the binding is wrapped after encodeKeywords, so the Value
					// holds the same form that the setters compare against.
					final String val = resource().binding( PROP_ACKNOWLEDGE_POLICY ).read();
					this.acknowledgePolicy = new Value<AcknowledgePolicy>( this, PROP_ACKNOWLEDGE_POLICY, PROP_ACKNOWLEDGE_POLICY.encodeKeywords( val ) );
					
					// init runs before the new Value is compared or can be returned by a getter.
					this.acknowledgePolicy.init();
					
					// Evaluated on every rebuild, so a change in enabled state alone still fires a
					// notification below.
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ACKNOWLEDGE_POLICY );
					
					// On the first load there is no previous Value, so no listener is notified.
					if( oldValue != null )
					{
						// Content equal to the previous Value restores the old instance, so
						// holders of the old object keep a current one, and identity serves as the
						// change test.
						if( this.acknowledgePolicy.equals( oldValue ) )
						{
							this.acknowledgePolicy = oldValue;
						}
						
						// Example: old text "a" and new text "a" with the enabled state unchanged
						// restore the old instance, and no event fires; new text "b" keeps the new
						// instance, and listeners are notified.
						if( this.acknowledgePolicy != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_ACKNOWLEDGE_POLICY );
						}
					}
				}
			}
			else if( property == IClientParams.PROP_ALLOW_CLOSE )
			{
				// Same rebuild, keep-if-equal and notify sequence, applied to the flag.
				if( this.allowClose != null || force )
				{
					final Value<Boolean> oldValue = this.allowClose;
					final String val = resource().binding( PROP_ALLOW_CLOSE ).read();
					this.allowClose = new Value<Boolean>( this, PROP_ALLOW_CLOSE, PROP_ALLOW_CLOSE.encodeKeywords( val ) );
					
					this.allowClose.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ALLOW_CLOSE );
					
					if( oldValue != null )
					{
						if( this.allowClose.equals( oldValue ) )
						{
							this.allowClose = oldValue;
						}
						
						if( this.allowClose != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_ALLOW_CLOSE );
						}
					}
				}
			}
			else if( property == IClientParams.PROP_CLIENT_ID )
			{
				// Same sequence for the client id; an unchanged id keeps its old Value instance.
				if( this.clientId != null || force )
				{
					final Value<String> oldValue = this.clientId;
					final String val = resource().binding( PROP_CLIENT_ID ).read();
					this.clientId = new Value<String>( this, PROP_CLIENT_ID, PROP_CLIENT_ID.encodeKeywords( val ) );
					
					this.clientId.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CLIENT_ID );
					
					if( oldValue != null )
					{
						if( this.clientId.equals( oldValue ) )
						{
							this.clientId = oldValue;
						}
						
						if( this.clientId != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_CLIENT_ID );
						}
					}
				}
			}
			else if( property == IClientParams.PROP_CLIENT_ID_POLICY )
			{
				// Same sequence for the client id policy.
				if( this.clientIdPolicy != null || force )
				{
					final Value<ClientIdPolicy> oldValue = this.clientIdPolicy;
					final String val = resource().binding( PROP_CLIENT_ID_POLICY ).read();
					this.clientIdPolicy = new Value<ClientIdPolicy>( this, PROP_CLIENT_ID_POLICY, PROP_CLIENT_ID_POLICY.encodeKeywords( val ) );
					
					this.clientIdPolicy.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CLIENT_ID_POLICY );
					
					if( oldValue != null )
					{
						if( this.clientIdPolicy.equals( oldValue ) )
						{
							this.clientIdPolicy = oldValue;
						}
						
						if( this.clientIdPolicy != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_CLIENT_ID_POLICY );
						}
					}
				}
			}
			else if( property == IClientParams.PROP_MESSAGES_MAXIMUM )
			{
				// Same sequence for the maximum message count.
				if( this.messagesMaximum != null || force )
				{
					final Value<Integer> oldValue = this.messagesMaximum;
					final String val = resource().binding( PROP_MESSAGES_MAXIMUM ).read();
					this.messagesMaximum = new Value<Integer>( this, PROP_MESSAGES_MAXIMUM, PROP_MESSAGES_MAXIMUM.encodeKeywords( val ) );
					
					this.messagesMaximum.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MESSAGES_MAXIMUM );
					
					if( oldValue != null )
					{
						if( this.messagesMaximum.equals( oldValue ) )
						{
							this.messagesMaximum = oldValue;
						}
						
						if( this.messagesMaximum != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_MESSAGES_MAXIMUM );
						}
					}
				}
			}
			else if( property == IClientParams.PROP_OVERRUN_POLICY )
			{
				// Same sequence for the overrun policy.
				if( this.overrunPolicy != null || force )
				{
					final Value<MulticastOverrunPolicy> oldValue = this.overrunPolicy;
					final String val = resource().binding( PROP_OVERRUN_POLICY ).read();
					this.overrunPolicy = new Value<MulticastOverrunPolicy>( this, PROP_OVERRUN_POLICY, PROP_OVERRUN_POLICY.encodeKeywords( val ) );
					
					this.overrunPolicy.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_OVERRUN_POLICY );
					
					if( oldValue != null )
					{
						if( this.overrunPolicy.equals( oldValue ) )
						{
							this.overrunPolicy = oldValue;
						}
						
						if( this.overrunPolicy != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_OVERRUN_POLICY );
						}
					}
				}
			}
			else if( property == IClientParams.PROP_RECONNECT_BLOCKING_TIME )
			{
				// Same sequence for the reconnect blocking time.
				if( this.reconnectBlockingTime != null || force )
				{
					final Value<Long> oldValue = this.reconnectBlockingTime;
					final String val = resource().binding( PROP_RECONNECT_BLOCKING_TIME ).read();
					this.reconnectBlockingTime = new Value<Long>( this, PROP_RECONNECT_BLOCKING_TIME, PROP_RECONNECT_BLOCKING_TIME.encodeKeywords( val ) );
					
					this.reconnectBlockingTime.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_RECONNECT_BLOCKING_TIME );
					
					if( oldValue != null )
					{
						if( this.reconnectBlockingTime.equals( oldValue ) )
						{
							this.reconnectBlockingTime = oldValue;
						}
						
						if( this.reconnectBlockingTime != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_RECONNECT_BLOCKING_TIME );
						}
					}
				}
			}
			else if( property == IClientParams.PROP_RECONNECT_PERIOD )
			{
				// Same sequence for the reconnect period.
				if( this.reconnectPeriod != null || force )
				{
					final Value<Long> oldValue = this.reconnectPeriod;
					final String val = resource().binding( PROP_RECONNECT_PERIOD ).read();
					this.reconnectPeriod = new Value<Long>( this, PROP_RECONNECT_PERIOD, PROP_RECONNECT_PERIOD.encodeKeywords( val ) );
					
					this.reconnectPeriod.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_RECONNECT_PERIOD );
					
					if( oldValue != null )
					{
						if( this.reconnectPeriod.equals( oldValue ) )
						{
							this.reconnectPeriod = oldValue;
						}
						
						if( this.reconnectPeriod != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_RECONNECT_PERIOD );
						}
					}
				}
			}
			else if( property == IClientParams.PROP_RECONNECT_POLICY )
			{
				// Same sequence for the reconnect policy.
				if( this.reconnectPolicy != null || force )
				{
					final Value<ReconnectPolicy> oldValue = this.reconnectPolicy;
					final String val = resource().binding( PROP_RECONNECT_POLICY ).read();
					this.reconnectPolicy = new Value<ReconnectPolicy>( this, PROP_RECONNECT_POLICY, PROP_RECONNECT_POLICY.encodeKeywords( val ) );
					
					this.reconnectPolicy.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_RECONNECT_POLICY );
					
					if( oldValue != null )
					{
						if( this.reconnectPolicy.equals( oldValue ) )
						{
							this.reconnectPolicy = oldValue;
						}
						
						if( this.reconnectPolicy != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_RECONNECT_POLICY );
						}
					}
				}
			}
			else if( property == IClientParams.PROP_SUBSCRIPTION_SHARING_POLICY )
			{
				// Same sequence for the subscription sharing policy.
				if( this.subscriptionSharingPolicy != null || force )
				{
					final Value<SubscriptionSharingPolicy> oldValue = this.subscriptionSharingPolicy;
					final String val = resource().binding( PROP_SUBSCRIPTION_SHARING_POLICY ).read();
					this.subscriptionSharingPolicy = new Value<SubscriptionSharingPolicy>( this, PROP_SUBSCRIPTION_SHARING_POLICY, PROP_SUBSCRIPTION_SHARING_POLICY.encodeKeywords( val ) );
					
					this.subscriptionSharingPolicy.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SUBSCRIPTION_SHARING_POLICY );
					
					if( oldValue != null )
					{
						if( this.subscriptionSharingPolicy.equals( oldValue ) )
						{
							this.subscriptionSharingPolicy = oldValue;
						}
						
						if( this.subscriptionSharingPolicy != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_SUBSCRIPTION_SHARING_POLICY );
						}
					}
				}
			}
			else if( property == IClientParams.PROP_SYNCHRONOUS_PREFETCH_MODE )
			{
				// Same sequence for the prefetch mode; a property matched by none of these
				// branches passes through this override with no action and no call to the
				// superclass.
				if( this.synchronousPrefetchMode != null || force )
				{
					final Value<SynchronousPrefetchMode> oldValue = this.synchronousPrefetchMode;
					final String val = resource().binding( PROP_SYNCHRONOUS_PREFETCH_MODE ).read();
					this.synchronousPrefetchMode = new Value<SynchronousPrefetchMode>( this, PROP_SYNCHRONOUS_PREFETCH_MODE, PROP_SYNCHRONOUS_PREFETCH_MODE.encodeKeywords( val ) );
					
					this.synchronousPrefetchMode.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SYNCHRONOUS_PREFETCH_MODE );
					
					if( oldValue != null )
					{
						if( this.synchronousPrefetchMode.equals( oldValue ) )
						{
							this.synchronousPrefetchMode = oldValue;
						}
						
						if( this.synchronousPrefetchMode != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_SYNCHRONOUS_PREFETCH_MODE );
						}
					}
				}
			}
		}
	}

	/**
	 * Generic accessor that returns the matching getter's Value, so a read through this path also
	 * triggers the lazy first load.
	 */
	@Override
	public Object read( ModelProperty property ) 
	{
		property = property.refine( this );
		
		if( property == PROP_ACKNOWLEDGE_POLICY )
		{
			return getAcknowledgePolicy();
		}
		else if( property == PROP_ALLOW_CLOSE )
		{
			return getAllowClose();
		}
		else if( property == PROP_CLIENT_ID )
		{
			return getClientId();
		}
		else if( property == PROP_CLIENT_ID_POLICY )
		{
			return getClientIdPolicy();
		}
		else if( property == PROP_MESSAGES_MAXIMUM )
		{
			return getMessagesMaximum();
		}
		else if( property == PROP_OVERRUN_POLICY )
		{
			return getOverrunPolicy();
		}
		else if( property == PROP_RECONNECT_BLOCKING_TIME )
		{
			return getReconnectBlockingTime();
		}
		else if( property == PROP_RECONNECT_PERIOD )
		{
			return getReconnectPeriod();
		}
		else if( property == PROP_RECONNECT_POLICY )
		{
			return getReconnectPolicy();
		}
		else if( property == PROP_SUBSCRIPTION_SHARING_POLICY )
		{
			return getSubscriptionSharingPolicy();
		}
		else if( property == PROP_SYNCHRONOUS_PREFETCH_MODE )
		{
			return getSynchronousPrefetchMode();
		}
		else
		{
			// Properties not declared by this element are delegated to ModelElement.
			return super.read( property );
		}
	}
	
	/**
	 * Routes a generic write by property and by value type: a String goes to the text setter, and
	 * any other value, null included, is cast to the property's type and goes to the typed setter.
	 * A value of some other type fails at the cast with a ClassCastException.
	 */
	@Override
	public void write( final ValueProperty property, final Object value )
	{
		// refine returns a ModelProperty, so it is cast back to ValueProperty for the comparisons
		// and the superclass call.
		final ValueProperty prop = (ValueProperty) property.refine( this );
		
		if( prop == PROP_ACKNOWLEDGE_POLICY )
		{
			// Example: "" takes the String branch and clears the property; null fails the
			// instanceof test and reaches the typed setter, which also passes null on and clears
			// it.
			if( ! ( value instanceof String ) )
			{
				setAcknowledgePolicy( (AcknowledgePolicy) value );
			}
			else
			{
				setAcknowledgePolicy( (String) value );
			}
		}
		else if( prop == PROP_ALLOW_CLOSE )
		{
			if( ! ( value instanceof String ) )
			{
				setAllowClose( (Boolean) value );
			}
			else
			{
				setAllowClose( (String) value );
			}
		}
		else if( prop == PROP_CLIENT_ID )
		{
			// No instanceof test is needed, because this property's type is String and the value
			// is cast to String directly.
			setClientId( (String) value );
		}
		else if( prop == PROP_CLIENT_ID_POLICY )
		{
			if( ! ( value instanceof String ) )
			{
				setClientIdPolicy( (ClientIdPolicy) value );
			}
			else
			{
				setClientIdPolicy( (String) value );
			}
		}
		else if( prop == PROP_MESSAGES_MAXIMUM )
		{
			if( ! ( value instanceof String ) )
			{
				setMessagesMaximum( (Integer) value );
			}
			else
			{
				setMessagesMaximum( (String) value );
			}
		}
		else if( prop == PROP_OVERRUN_POLICY )
		{
			if( ! ( value instanceof String ) )
			{
				setOverrunPolicy( (MulticastOverrunPolicy) value );
			}
			else
			{
				setOverrunPolicy( (String) value );
			}
		}
		else if( prop == PROP_RECONNECT_BLOCKING_TIME )
		{
			if( ! ( value instanceof String ) )
			{
				// A Long is required here; an Integer value fails the cast instead of being
				// widened.
				setReconnectBlockingTime( (Long) value );
			}
			else
			{
				setReconnectBlockingTime( (String) value );
			}
		}
		else if( prop == PROP_RECONNECT_PERIOD )
		{
			if( ! ( value instanceof String ) )
			{
				setReconnectPeriod( (Long) value );
			}
			else
			{
				setReconnectPeriod( (String) value );
			}
		}
		else if( prop == PROP_RECONNECT_POLICY )
		{
			if( ! ( value instanceof String ) )
			{
				setReconnectPolicy( (ReconnectPolicy) value );
			}
			else
			{
				setReconnectPolicy( (String) value );
			}
		}
		else if( prop == PROP_SUBSCRIPTION_SHARING_POLICY )
		{
			if( ! ( value instanceof String ) )
			{
				setSubscriptionSharingPolicy( (SubscriptionSharingPolicy) value );
			}
			else
			{
				setSubscriptionSharingPolicy( (String) value );
			}
		}
		else if( prop == PROP_SYNCHRONOUS_PREFETCH_MODE )
		{
			if( ! ( value instanceof String ) )
			{
				setSynchronousPrefetchMode( (SynchronousPrefetchMode) value );
			}
			else
			{
				setSynchronousPrefetchMode( (String) value );
			}
		}
		else
		{
			// Any other property is passed to ModelElement with the refined property.
			super.write( prop, value );
		}
	}
	
}
