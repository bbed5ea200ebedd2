/*
 * Keeps the fourteen settings of a SAF imported destinations group, ten single values and three
 * lists, as lazily built Sapphire model objects backed by a Resource. Each getter builds its
 * cached field on first use by forcing a refresh, and each setter normalises text, forces a
 * refresh, compares and writes through the resource binding only when the text differs.
 * refreshProperty rebuilds a cached value from the binding and notifies listeners only on a real
 * change or a flip in enabled status. The generic read and write methods dispatch by property to
 * these accessors, and all state changes happen while holding the lock returned by root().
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IMessageLoggingFormatPart;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFImportedDestinations;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFTopic;
import oracle.eclipse.tools.weblogic.descriptors.jms.TargetingPolicy;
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
 * Model element for the SAF Imported Destinations group.
 */
public final class SAFImportedDestinations extends ModelElement

	implements ISAFImportedDestinations

{

	/**
	 * Each cached value stays null until its getter or a forced refresh first asks for it; after
	 * that, refreshProperty replaces it only when the bound text or enabled status has changed.
	 */
	private Value<String> jndiPrefix;
	private Value<Boolean> messageLoggingEnabled;
	/**
	 * The three list fields are created once, bound to their list binding, and then kept for the
	 * life of the element; later refreshes update the list in place instead of replacing it.
	 */
	private ModelElementList<IMessageLoggingFormatPart> messageLoggingFormat;
	private Value<String> name;
	private Value<String> notes;
	private Value<Boolean> safDefaultTimeEnabled;
	private Value<String> safErrorHandling;
	private ModelElementList<ISAFQueue> safQueues;
	private Value<String> safRemoteContext;
	private ModelElementList<ISAFTopic> safTopics;
	private Value<String> subDeploymentName;
	private Value<TargetingPolicy> targetingPolicy;
	private Value<Long> timeToLiveDefault;
	private Value<UnitOfOrderRouting> unitOfOrderRouting;

	/**
	 * Creates an instance of SAFImportedDestinations attached to a parent.
	 *
	 * @param parent                 the parent element of this element
	 * @param parentProperty         the parent property of this element
	 * @param resource               the resource that holds the data member values
	 */

	public SAFImportedDestinations( final IModelParticle parent, final ModelProperty parentProperty,
			final Resource resource )
	{
		// TYPE is the element type passed to the superclass, so property lookups and refine calls
		// resolve against this group's properties.
		super( SAFImportedDestinations.TYPE, parent, parentProperty, resource );
	}

	/**
	 * Creates an SAFImportedDestinations instance without any parent connection.
	 *
	 * @param resource               the resource that holds the data member values
	 */

	public SAFImportedDestinations( final Resource resource )
	{
		// With null parent and parent property, this element is the root of its own tree, so
		// root() here is the lock used by all synchronized blocks in this class.
		super( SAFImportedDestinations.TYPE, null, null, resource );
	}

	/**
	 * Returns the cached value, building it on first call by forcing a refresh so refreshProperty
	 * reads the binding and fills the field; later calls return the same object until a refresh
	 * finds a change.
	 */
	public Value<String> getJndiPrefix()
	{
		synchronized ( root() )
		{
			if ( this.jndiPrefix == null )
			{
				// A forced refresh is needed because refreshProperty skips value properties whose
				// field is still null unless force is true.
				refresh( PROP_JNDI_PREFIX, true );
			}

			return this.jndiPrefix;
		}
	}

	/**
	 * Pattern shared by every string setter below: normalise empty text to null, decode keywords,
	 * load the current value, and write only when the text differs. For example, setting "" when
	 * the bound text is already absent leaves the resource untouched and fires no event.
	 */
	public void setJndiPrefix( String value )
	{
		synchronized ( root() )
		{
			// An empty string and null both mean no value, so "" is turned into null before
			// comparison and writing.
			if ( value != null && value.equals( "" ) )
			{
				value = null;
			}

			// Keywords are decoded before the comparison because the comparison uses
			// getText(false), so both sides must be in the same raw form.
			value = PROP_JNDI_PREFIX.decodeKeywords( value );

			// Forcing the refresh makes sure the field is non-null and current before getText is
			// called on it.
			refresh( PROP_JNDI_PREFIX, true );

			// Skipping equal text avoids a needless resource write and the change notification
			// that would follow.
			if ( ! equal( this.jndiPrefix.getText( false ), value ) )
			{
				// The raw text is written to the binding, and the second refresh is not forced
				// because the field already exists; it re-reads the stored text and notifies
				// listeners if the value changed.
				resource().binding( PROP_JNDI_PREFIX ).write( value );
				refresh( PROP_JNDI_PREFIX, false );
			}
		}
	}

	/**
	 * Lazily built like the other value getters; the Value wraps the bound text and is typed
	 * Boolean for the model.
	 */
	public Value<Boolean> getMessageLoggingEnabled()
	{
		synchronized ( root() )
		{
			if ( this.messageLoggingEnabled == null )
			{
				refresh( PROP_MESSAGE_LOGGING_ENABLED, true );
			}

			return this.messageLoggingEnabled;
		}
	}

	/**
	 * String form of the setter, taking the serialised text; the Boolean overload below funnels
	 * into this one.
	 */
	public void setMessageLoggingEnabled( String value )
	{
		synchronized ( root() )
		{
			if ( value != null && value.equals( "" ) )
			{
				value = null;
			}

			value = PROP_MESSAGE_LOGGING_ENABLED.decodeKeywords( value );

			refresh( PROP_MESSAGE_LOGGING_ENABLED, true );

			if ( ! equal( this.messageLoggingEnabled.getText( false ), value ) )
			{
				resource().binding( PROP_MESSAGE_LOGGING_ENABLED ).write( value );
				refresh( PROP_MESSAGE_LOGGING_ENABLED, false );
			}
		}
	}

	/**
	 * A Boolean is first turned into text by the property's ValueSerializationService so it
	 * follows the same compare-and-write path as raw text; null clears the value.
	 */
	public void setMessageLoggingEnabled( final Boolean value )
	{
		setMessageLoggingEnabled
			( value != null ? service( PROP_MESSAGE_LOGGING_ENABLED, ValueSerializationService.class ).encode( value ) : null );
	}

	/**
	 * The list is created and bound on first call through a forced refresh; callers get the same
	 * list object afterwards, whose contents refresh in place.
	 */
	public ModelElementList<IMessageLoggingFormatPart> getMessageLoggingFormat()
	{
		synchronized ( root() )
		{
			if ( this.messageLoggingFormat == null )
			{
				refresh( PROP_MESSAGE_LOGGING_FORMAT, true );
			}

			return this.messageLoggingFormat;
		}
	}

	/**
	 * Lazily loads the cached name value through a forced refresh.
	 */
	public Value<String> getName()
	{
		synchronized ( root() )
		{
			if ( this.name == null )
			{
				refresh( PROP_NAME, true );
			}

			return this.name;
		}
	}

	/**
	 * Same normalise, compare and write sequence as setJndiPrefix, applied to the name property.
	 */
	public void setName( String value )
	{
		synchronized ( root() )
		{
			if ( value != null && value.equals( "" ) )
			{
				value = null;
			}

			value = PROP_NAME.decodeKeywords( value );

			refresh( PROP_NAME, true );

			if ( ! equal( this.name.getText( false ), value ) )
			{
				resource().binding( PROP_NAME ).write( value );
				refresh( PROP_NAME, false );
			}
		}
	}

	/**
	 * Lazily loads the cached notes value through a forced refresh.
	 */
	public Value<String> getNotes()
	{
		synchronized ( root() )
		{
			if ( this.notes == null )
			{
				refresh( PROP_NOTES, true );
			}

			return this.notes;
		}
	}

	/**
	 * Same normalise, compare and write sequence as setJndiPrefix, applied to the notes property.
	 */
	public void setNotes( String value )
	{
		synchronized ( root() )
		{
			if ( value != null && value.equals( "" ) )
			{
				value = null;
			}

			value = PROP_NOTES.decodeKeywords( value );

			refresh( PROP_NOTES, true );

			if ( ! equal( this.notes.getText( false ), value ) )
			{
				resource().binding( PROP_NOTES ).write( value );
				refresh( PROP_NOTES, false );
			}
		}
	}

	/**
	 * Uses an is-prefix but otherwise matches the other getters: build on first call, return the
	 * cached Value afterwards.
	 */
	public Value<Boolean> isSafDefaultTimeEnabled()
	{
		synchronized ( root() )
		{
			if ( this.safDefaultTimeEnabled == null )
			{
				refresh( PROP_SAF_DEFAULT_TIME_ENABLED, true );
			}

			return this.safDefaultTimeEnabled;
		}
	}

	/**
	 * Same text setter sequence; the Boolean overload below encodes its argument and then calls
	 * this.
	 */
	public void setSafDefaultTimeEnabled( String value )
	{
		synchronized ( root() )
		{
			if ( value != null && value.equals( "" ) )
			{
				value = null;
			}

			value = PROP_SAF_DEFAULT_TIME_ENABLED.decodeKeywords( value );

			refresh( PROP_SAF_DEFAULT_TIME_ENABLED, true );

			if ( ! equal( this.safDefaultTimeEnabled.getText( false ), value ) )
			{
				resource().binding( PROP_SAF_DEFAULT_TIME_ENABLED ).write( value );
				refresh( PROP_SAF_DEFAULT_TIME_ENABLED, false );
			}
		}
	}

	/**
	 * Encodes the Boolean with the property's serialization service, or passes null to clear the
	 * stored text.
	 */
	public void setSafDefaultTimeEnabled( final Boolean value )
	{
		setSafDefaultTimeEnabled
			( value != null ? service( PROP_SAF_DEFAULT_TIME_ENABLED, ValueSerializationService.class ).encode( value ) : null );
	}

	/**
	 * Lazily loads the cached error handling value through a forced refresh.
	 */
	public Value<String> getSafErrorHandling()
	{
		synchronized ( root() )
		{
			if ( this.safErrorHandling == null )
			{
				refresh( PROP_SAF_ERROR_HANDLING, true );
			}

			return this.safErrorHandling;
		}
	}

	/**
	 * Same normalise, compare and write sequence as setJndiPrefix, applied to the error handling
	 * property.
	 */
	public void setSafErrorHandling( String value )
	{
		synchronized ( root() )
		{
			if ( value != null && value.equals( "" ) )
			{
				value = null;
			}

			value = PROP_SAF_ERROR_HANDLING.decodeKeywords( value );

			refresh( PROP_SAF_ERROR_HANDLING, true );

			if ( ! equal( this.safErrorHandling.getText( false ), value ) )
			{
				resource().binding( PROP_SAF_ERROR_HANDLING ).write( value );
				refresh( PROP_SAF_ERROR_HANDLING, false );
			}
		}
	}

	/**
	 * Bound list of SAF queues, created on first access and refreshed in place afterwards.
	 */
	public ModelElementList<ISAFQueue> getSafQueues()
	{
		synchronized ( root() )
		{
			if ( this.safQueues == null )
			{
				refresh( PROP_SAF_QUEUES, true );
			}

			return this.safQueues;
		}
	}

	/**
	 * Lazily loads the cached remote context value through a forced refresh.
	 */
	public Value<String> getSafRemoteContext()
	{
		synchronized ( root() )
		{
			if ( this.safRemoteContext == null )
			{
				refresh( PROP_SAF_REMOTE_CONTEXT, true );
			}

			return this.safRemoteContext;
		}
	}

	/**
	 * Same normalise, compare and write sequence as setJndiPrefix, applied to the remote context
	 * property.
	 */
	public void setSafRemoteContext( String value )
	{
		synchronized ( root() )
		{
			if ( value != null && value.equals( "" ) )
			{
				value = null;
			}

			value = PROP_SAF_REMOTE_CONTEXT.decodeKeywords( value );

			refresh( PROP_SAF_REMOTE_CONTEXT, true );

			if ( ! equal( this.safRemoteContext.getText( false ), value ) )
			{
				resource().binding( PROP_SAF_REMOTE_CONTEXT ).write( value );
				refresh( PROP_SAF_REMOTE_CONTEXT, false );
			}
		}
	}

	/**
	 * Bound list of SAF topics, created on first access and refreshed in place afterwards.
	 */
	public ModelElementList<ISAFTopic> getSafTopics()
	{
		synchronized ( root() )
		{
			if ( this.safTopics == null )
			{
				refresh( PROP_SAF_TOPICS, true );
			}

			return this.safTopics;
		}
	}

	/**
	 * Lazily loads the cached sub-deployment name through a forced refresh.
	 */
	public Value<String> getSubDeploymentName()
	{
		synchronized ( root() )
		{
			if ( this.subDeploymentName == null )
			{
				refresh( PROP_SUB_DEPLOYMENT_NAME, true );
			}

			return this.subDeploymentName;
		}
	}

	/**
	 * Same normalise, compare and write sequence as setJndiPrefix, applied to the sub-deployment
	 * name property.
	 */
	public void setSubDeploymentName( String value )
	{
		synchronized ( root() )
		{
			if ( value != null && value.equals( "" ) )
			{
				value = null;
			}

			value = PROP_SUB_DEPLOYMENT_NAME.decodeKeywords( value );

			refresh( PROP_SUB_DEPLOYMENT_NAME, true );

			if ( ! equal( this.subDeploymentName.getText( false ), value ) )
			{
				resource().binding( PROP_SUB_DEPLOYMENT_NAME ).write( value );
				refresh( PROP_SUB_DEPLOYMENT_NAME, false );
			}
		}
	}

	/**
	 * Holds the bound text as a Value typed by the TargetingPolicy enum; the text itself is what
	 * is stored and compared.
	 */
	public Value<TargetingPolicy> getTargetingPolicy()
	{
		synchronized ( root() )
		{
			if ( this.targetingPolicy == null )
			{
				refresh( PROP_TARGETING_POLICY, true );
			}

			return this.targetingPolicy;
		}
	}

	/**
	 * Accepts the serialised text form; the enum overload below encodes to text and calls this.
	 */
	public void setTargetingPolicy( String value )
	{
		synchronized ( root() )
		{
			if ( value != null && value.equals( "" ) )
			{
				value = null;
			}

			value = PROP_TARGETING_POLICY.decodeKeywords( value );

			refresh( PROP_TARGETING_POLICY, true );

			if ( ! equal( this.targetingPolicy.getText( false ), value ) )
			{
				resource().binding( PROP_TARGETING_POLICY ).write( value );
				refresh( PROP_TARGETING_POLICY, false );
			}
		}
	}

	/**
	 * The enum constant is turned into text by the serialization service, so only its encoded form
	 * reaches the binding.
	 */
	public void setTargetingPolicy( final TargetingPolicy value )
	{
		setTargetingPolicy
			( value != null ? service( PROP_TARGETING_POLICY, ValueSerializationService.class ).encode( value ) : null );
	}

	/**
	 * Holds the bound text as a Value typed Long; the comparison in the setter is on text, so "10"
	 * and "010" count as different values.
	 */
	public Value<Long> getTimeToLiveDefault()
	{
		synchronized ( root() )
		{
			if ( this.timeToLiveDefault == null )
			{
				refresh( PROP_TIME_TO_LIVE_DEFAULT, true );
			}

			return this.timeToLiveDefault;
		}
	}

	/**
	 * Accepts the serialised text form; the Long overload below encodes and calls this.
	 */
	public void setTimeToLiveDefault( String value )
	{
		synchronized ( root() )
		{
			if ( value != null && value.equals( "" ) )
			{
				value = null;
			}

			value = PROP_TIME_TO_LIVE_DEFAULT.decodeKeywords( value );

			refresh( PROP_TIME_TO_LIVE_DEFAULT, true );

			if ( ! equal( this.timeToLiveDefault.getText( false ), value ) )
			{
				resource().binding( PROP_TIME_TO_LIVE_DEFAULT ).write( value );
				refresh( PROP_TIME_TO_LIVE_DEFAULT, false );
			}
		}
	}

	/**
	 * Encodes the Long through the property's serialization service, or clears the value when
	 * null.
	 */
	public void setTimeToLiveDefault( final Long value )
	{
		setTimeToLiveDefault
			( value != null ? service( PROP_TIME_TO_LIVE_DEFAULT, ValueSerializationService.class ).encode( value ) : null );
	}

	/**
	 * Holds the bound text as a Value typed by the UnitOfOrderRouting enum.
	 */
	public Value<UnitOfOrderRouting> getUnitOfOrderRouting()
	{
		synchronized ( root() )
		{
			if ( this.unitOfOrderRouting == null )
			{
				refresh( PROP_UNIT_OF_ORDER_ROUTING, true );
			}

			return this.unitOfOrderRouting;
		}
	}

	/**
	 * Accepts the serialised text form; the enum overload below encodes and calls this.
	 */
	public void setUnitOfOrderRouting( String value )
	{
		synchronized ( root() )
		{
			if ( value != null && value.equals( "" ) )
			{
				value = null;
			}

			value = PROP_UNIT_OF_ORDER_ROUTING.decodeKeywords( value );

			refresh( PROP_UNIT_OF_ORDER_ROUTING, true );

			if ( ! equal( this.unitOfOrderRouting.getText( false ), value ) )
			{
				resource().binding( PROP_UNIT_OF_ORDER_ROUTING ).write( value );
				refresh( PROP_UNIT_OF_ORDER_ROUTING, false );
			}
		}
	}

	/**
	 * The enum constant is converted to its text form first, so both overloads share one write
	 * path.
	 */
	public void setUnitOfOrderRouting( final UnitOfOrderRouting value )
	{
		setUnitOfOrderRouting
			( value != null ? service( PROP_UNIT_OF_ORDER_ROUTING, ValueSerializationService.class ).encode( value ) : null );
	}

	/**
	 * Rebuilds one cached property from the resource. Value properties are skipped while unloaded
	 * unless forced, and listeners are not told about the first load, only about later changes.
	 * List properties are created on a forced first load and refreshed in place after that.
	 */
	@Override
	protected void refreshProperty( ModelProperty property, boolean force )
	{
		synchronized ( root() )
		{
			// Refining to this element's version of the property makes the identity checks below
			// match the PROP_ constants.
			property = property.refine( this );

			if ( property == PROP_JNDI_PREFIX )
			{
				// An unloaded value is left unloaded on an ordinary refresh, so values nobody has
				// read are never built.
				if ( this.jndiPrefix != null || force )
				{
					final Value<String> oldValue = this.jndiPrefix;

					// The binding returns the raw stored text, which may be null when nothing is
					// set.
					final String val = resource().binding( PROP_JNDI_PREFIX ).read();

					// Keywords are encoded on the way in, the reverse of decodeKeywords in the
					// setter; init() must run before the value is compared or handed out.
					this.jndiPrefix = new Value<String>( this, PROP_JNDI_PREFIX, PROP_JNDI_PREFIX.encodeKeywords( val ) );
					this.jndiPrefix.init();

					// The enabled status is refreshed on every pass, even when the text is
					// unchanged, because it can change on its own and must still be reported.
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_JNDI_PREFIX );

					// A null old value means this is the first load, so there is nothing to
					// compare against and no event is fired.
					if ( oldValue != null )
					{
						// If the new value equals the old one, the old object is kept, so callers
						// holding the earlier Value keep a current reference and no value change
						// is reported.
						if ( this.jndiPrefix.equals( oldValue ) )
						{
							this.jndiPrefix = oldValue;
						}

						// Listeners fire when a different object remains, meaning the text
						// changed, or when enabled status flipped. For example, unchanged text
						// with a status flip still notifies once.
						if ( this.jndiPrefix != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_JNDI_PREFIX );
						}
					}
				}
			}
			else if ( property == PROP_MESSAGE_LOGGING_ENABLED )
			{
				if ( this.messageLoggingEnabled != null || force )
				{
					final Value<Boolean> oldValue = this.messageLoggingEnabled;

					final String val = resource().binding( PROP_MESSAGE_LOGGING_ENABLED ).read();

					this.messageLoggingEnabled = new Value<Boolean>( this, PROP_MESSAGE_LOGGING_ENABLED, PROP_MESSAGE_LOGGING_ENABLED.encodeKeywords( val ) );
					this.messageLoggingEnabled.init();


					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MESSAGE_LOGGING_ENABLED );

					if ( oldValue != null )
					{
						if ( this.messageLoggingEnabled.equals( oldValue ) )
						{
							this.messageLoggingEnabled = oldValue;
						}

						if ( this.messageLoggingEnabled != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_MESSAGE_LOGGING_ENABLED );
						}
					}
				}
			}
			else if ( property == PROP_MESSAGE_LOGGING_FORMAT )
			{
				// Lists are built only on a forced first load; an ordinary refresh of an unloaded
				// list does nothing.
				if ( this.messageLoggingFormat == null )
				{
					if ( force )
					{
						this.messageLoggingFormat = new ModelElementList<IMessageLoggingFormatPart>( this, PROP_MESSAGE_LOGGING_FORMAT );
						final ListBindingImpl binding = resource().binding( PROP_MESSAGE_LOGGING_FORMAT );
						this.messageLoggingFormat.init( binding );
						// On first creation the enabled status is computed but not reported,
						// matching the value properties, which also stay silent on first load.
						refreshPropertyEnabledStatus( PROP_MESSAGE_LOGGING_FORMAT );
					}
				}
				else
				{
					// Status is computed before the list refresh so a flip can be reported even
					// when the contents are unchanged.
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MESSAGE_LOGGING_FORMAT );
					// The list refresh returns whether it already notified listeners; that result
					// is used to avoid a second event for the same refresh.
					final boolean notified = this.messageLoggingFormat.refresh();

					// The extra event is sent only when the list stayed silent but enabled status
					// changed.
					if ( ! notified && propertyEnabledStatusChanged )
					{
						notifyPropertyChangeListeners( PROP_MESSAGE_LOGGING_FORMAT );
					}
				}
			}
			else if ( property == PROP_NAME )
			{
				// Same rebuild, keep-if-equal and notify logic as the JNDI prefix branch, for the
				// name property.
				if ( this.name != null || force )
				{
					final Value<String> oldValue = this.name;

					final String val = resource().binding( PROP_NAME ).read();

					this.name = new Value<String>( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
					this.name.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NAME );

					if ( oldValue != null )
					{
						if ( this.name.equals( oldValue ) )
						{
							this.name = oldValue;
						}

						if ( this.name != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_NAME );
						}
					}
				}
			}
			else if ( property == PROP_NOTES )
			{
				// Same rebuild and notify logic, for the notes property.
				if ( this.notes != null || force )
				{
					final Value<String> oldValue = this.notes;

					final String val = resource().binding( PROP_NOTES ).read();

					this.notes = new Value<String>( this, PROP_NOTES, PROP_NOTES.encodeKeywords( val ) );
					this.notes.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NOTES );

					if ( oldValue != null )
					{
						if ( this.notes.equals( oldValue ) )
						{
							this.notes = oldValue;
						}

						if ( this.notes != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_NOTES );
						}
					}
				}
			}
			else if ( property == PROP_SAF_DEFAULT_TIME_ENABLED )
			{
				// Same rebuild and notify logic, with the value typed Boolean.
				if ( this.safDefaultTimeEnabled != null || force )
				{
					final Value<Boolean> oldValue = this.safDefaultTimeEnabled;

					final String val = resource().binding( PROP_SAF_DEFAULT_TIME_ENABLED ).read();

					this.safDefaultTimeEnabled = new Value<Boolean>( this, PROP_SAF_DEFAULT_TIME_ENABLED, PROP_SAF_DEFAULT_TIME_ENABLED.encodeKeywords( val ) );
					this.safDefaultTimeEnabled.init();


					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SAF_DEFAULT_TIME_ENABLED );

					if ( oldValue != null )
					{
						if ( this.safDefaultTimeEnabled.equals( oldValue ) )
						{
							this.safDefaultTimeEnabled = oldValue;
						}

						if ( this.safDefaultTimeEnabled != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_SAF_DEFAULT_TIME_ENABLED );
						}
					}
				}
			}
			else if ( property == PROP_SAF_ERROR_HANDLING )
			{
				// Same rebuild and notify logic, for the error handling property.
				if ( this.safErrorHandling != null || force )
				{
					final Value<String> oldValue = this.safErrorHandling;

					final String val = resource().binding( PROP_SAF_ERROR_HANDLING ).read();

					this.safErrorHandling = new Value<String>( this, PROP_SAF_ERROR_HANDLING, PROP_SAF_ERROR_HANDLING.encodeKeywords( val ) );
					this.safErrorHandling.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SAF_ERROR_HANDLING );

					if ( oldValue != null )
					{
						if ( this.safErrorHandling.equals( oldValue ) )
						{
							this.safErrorHandling = oldValue;
						}

						if ( this.safErrorHandling != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_SAF_ERROR_HANDLING );
						}
					}
				}
			}
			else if ( property == PROP_SAF_QUEUES )
			{
				// Same create-once-then-refresh logic as the logging format list, for SAF queues.
				if ( this.safQueues == null )
				{
					if ( force )
					{
						this.safQueues = new ModelElementList<ISAFQueue>( this, PROP_SAF_QUEUES );
						final ListBindingImpl binding = resource().binding( PROP_SAF_QUEUES );
						this.safQueues.init( binding );
						refreshPropertyEnabledStatus( PROP_SAF_QUEUES );
					}
				}
				else
				{
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SAF_QUEUES );
					final boolean notified = this.safQueues.refresh();

					if ( ! notified && propertyEnabledStatusChanged )
					{
						notifyPropertyChangeListeners( PROP_SAF_QUEUES );
					}
				}
			}
			else if ( property == PROP_SAF_REMOTE_CONTEXT )
			{
				// Same rebuild and notify logic, for the remote context property.
				if ( this.safRemoteContext != null || force )
				{
					final Value<String> oldValue = this.safRemoteContext;

					final String val = resource().binding( PROP_SAF_REMOTE_CONTEXT ).read();

					this.safRemoteContext = new Value<String>( this, PROP_SAF_REMOTE_CONTEXT, PROP_SAF_REMOTE_CONTEXT.encodeKeywords( val ) );
					this.safRemoteContext.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SAF_REMOTE_CONTEXT );

					if ( oldValue != null )
					{
						if ( this.safRemoteContext.equals( oldValue ) )
						{
							this.safRemoteContext = oldValue;
						}

						if ( this.safRemoteContext != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_SAF_REMOTE_CONTEXT );
						}
					}
				}
			}
			else if ( property == PROP_SAF_TOPICS )
			{
				// Same create-once-then-refresh logic, for SAF topics.
				if ( this.safTopics == null )
				{
					if ( force )
					{
						this.safTopics = new ModelElementList<ISAFTopic>( this, PROP_SAF_TOPICS );
						final ListBindingImpl binding = resource().binding( PROP_SAF_TOPICS );
						this.safTopics.init( binding );
						refreshPropertyEnabledStatus( PROP_SAF_TOPICS );
					}
				}
				else
				{
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SAF_TOPICS );
					final boolean notified = this.safTopics.refresh();

					if ( ! notified && propertyEnabledStatusChanged )
					{
						notifyPropertyChangeListeners( PROP_SAF_TOPICS );
					}
				}
			}
			else if ( property == PROP_SUB_DEPLOYMENT_NAME )
			{
				// Same rebuild and notify logic, for the sub-deployment name.
				if ( this.subDeploymentName != null || force )
				{
					final Value<String> oldValue = this.subDeploymentName;

					final String val = resource().binding( PROP_SUB_DEPLOYMENT_NAME ).read();

					this.subDeploymentName = new Value<String>( this, PROP_SUB_DEPLOYMENT_NAME, PROP_SUB_DEPLOYMENT_NAME.encodeKeywords( val ) );
					this.subDeploymentName.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SUB_DEPLOYMENT_NAME );

					if ( oldValue != null )
					{
						if ( this.subDeploymentName.equals( oldValue ) )
						{
							this.subDeploymentName = oldValue;
						}

						if ( this.subDeploymentName != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_SUB_DEPLOYMENT_NAME );
						}
					}
				}
			}
			else if ( property == PROP_TARGETING_POLICY )
			{
				// Same rebuild and notify logic, with the value typed by TargetingPolicy.
				if ( this.targetingPolicy != null || force )
				{
					final Value<TargetingPolicy> oldValue = this.targetingPolicy;

					final String val = resource().binding( PROP_TARGETING_POLICY ).read();

					this.targetingPolicy = new Value<TargetingPolicy>( this, PROP_TARGETING_POLICY, PROP_TARGETING_POLICY.encodeKeywords( val ) );
					this.targetingPolicy.init();


					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TARGETING_POLICY );

					if ( oldValue != null )
					{
						if ( this.targetingPolicy.equals( oldValue ) )
						{
							this.targetingPolicy = oldValue;
						}

						if ( this.targetingPolicy != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_TARGETING_POLICY );
						}
					}
				}
			}
			else if ( property == PROP_TIME_TO_LIVE_DEFAULT )
			{
				// Same rebuild and notify logic, with the value typed Long.
				if ( this.timeToLiveDefault != null || force )
				{
					final Value<Long> oldValue = this.timeToLiveDefault;

					final String val = resource().binding( PROP_TIME_TO_LIVE_DEFAULT ).read();

					this.timeToLiveDefault = new Value<Long>( this, PROP_TIME_TO_LIVE_DEFAULT, PROP_TIME_TO_LIVE_DEFAULT.encodeKeywords( val ) );
					this.timeToLiveDefault.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TIME_TO_LIVE_DEFAULT );

					if ( oldValue != null )
					{
						if ( this.timeToLiveDefault.equals( oldValue ) )
						{
							this.timeToLiveDefault = oldValue;
						}

						if ( this.timeToLiveDefault != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_TIME_TO_LIVE_DEFAULT );
						}
					}
				}
			}
			else if ( property == PROP_UNIT_OF_ORDER_ROUTING )
			{
				// Same rebuild and notify logic, with the value typed by UnitOfOrderRouting.
				if ( this.unitOfOrderRouting != null || force )
				{
					final Value<UnitOfOrderRouting> oldValue = this.unitOfOrderRouting;

					final String val = resource().binding( PROP_UNIT_OF_ORDER_ROUTING ).read();

					this.unitOfOrderRouting = new Value<UnitOfOrderRouting>( this, PROP_UNIT_OF_ORDER_ROUTING, PROP_UNIT_OF_ORDER_ROUTING.encodeKeywords( val ) );
					this.unitOfOrderRouting.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_UNIT_OF_ORDER_ROUTING );

					if ( oldValue != null )
					{
						if ( this.unitOfOrderRouting.equals( oldValue ) )
						{
							this.unitOfOrderRouting = oldValue;
						}

						if ( this.unitOfOrderRouting != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_UNIT_OF_ORDER_ROUTING );
						}
					}
				}
			}
		}
	}

	/**
	 * Generic read path that maps each property to its typed getter, so reads through this method
	 * get the same lazy loading and locking as direct getter calls.
	 */
	@Override

	public Object read( ModelProperty __property )
	{
		// Refining first makes the identity comparisons against the PROP_ constants work for the
		// property passed in.
		final ModelProperty property = __property.refine( this );

		if ( property == PROP_JNDI_PREFIX )
		{
			return getJndiPrefix();
		}
		else if ( property == PROP_MESSAGE_LOGGING_ENABLED )
		{
			return getMessageLoggingEnabled();
		}
		else if ( property == PROP_MESSAGE_LOGGING_FORMAT )
		{
			return getMessageLoggingFormat();
		}
		else if ( property == PROP_NAME )
		{
			return getName();
		}
		else if ( property == PROP_NOTES )
		{
			return getNotes();
		}
		else if ( property == PROP_SAF_DEFAULT_TIME_ENABLED )
		{
			return isSafDefaultTimeEnabled();
		}
		else if ( property == PROP_SAF_ERROR_HANDLING )
		{
			return getSafErrorHandling();
		}
		else if ( property == PROP_SAF_QUEUES )
		{
			return getSafQueues();
		}
		else if ( property == PROP_SAF_REMOTE_CONTEXT )
		{
			return getSafRemoteContext();
		}
		else if ( property == PROP_SAF_TOPICS )
		{
			return getSafTopics();
		}
		else if ( property == PROP_SUB_DEPLOYMENT_NAME )
		{
			return getSubDeploymentName();
		}
		else if ( property == PROP_TARGETING_POLICY )
		{
			return getTargetingPolicy();
		}
		else if ( property == PROP_TIME_TO_LIVE_DEFAULT )
		{
			return getTimeToLiveDefault();
		}
		else if ( property == PROP_UNIT_OF_ORDER_ROUTING )
		{
			return getUnitOfOrderRouting();
		}
		else
		{
			// Any property not declared here is handled by the superclass.
			return super.read( property );
		}
	}

	/**
	 * Generic write path for value properties; list properties have no case here. For enum,
	 * Boolean and Long properties, a String argument goes to the text setter and any other object
	 * goes to the typed setter, which encodes it.
	 */
	@Override

	public void write( ValueProperty __property, Object val )
	{
		// The refined property is cast back to ValueProperty, since only value properties can be
		// written here.
		final ValueProperty property = (ValueProperty) __property.refine( this );

		if ( property == PROP_JNDI_PREFIX )
		{
			// The argument must be a String or null; any other type fails the cast.
			setJndiPrefix( (String) val );
		}
		else if ( property == PROP_MESSAGE_LOGGING_ENABLED )
		{
			// A null value is not a String, so it goes to the Boolean overload, which passes null
			// on and clears the stored text.
			if ( ! ( val instanceof String ) )
			{
				setMessageLoggingEnabled( (Boolean) val );
			}
			else
			{
				setMessageLoggingEnabled( (String) val );
			}
		}
		else if ( property == PROP_NAME )
		{
			setName( (String) val );
		}
		else if ( property == PROP_NOTES )
		{
			setNotes( (String) val );
		}
		else if ( property == PROP_SAF_DEFAULT_TIME_ENABLED )
		{
			if ( ! ( val instanceof String ) )
			{
				setSafDefaultTimeEnabled( (Boolean) val );
			}
			else
			{
				setSafDefaultTimeEnabled( (String) val );
			}
		}
		else if ( property == PROP_SAF_ERROR_HANDLING )
		{
			setSafErrorHandling( (String) val );
		}
		else if ( property == PROP_SAF_REMOTE_CONTEXT )
		{
			setSafRemoteContext( (String) val );
		}
		else if ( property == PROP_SUB_DEPLOYMENT_NAME )
		{
			setSubDeploymentName( (String) val );
		}
		else if ( property == PROP_TARGETING_POLICY )
		{
			// Same String-or-typed dispatch as the Boolean properties, here with a TargetingPolicy
			// constant encoded before writing.
			if ( ! ( val instanceof String ) )
			{
				setTargetingPolicy( (TargetingPolicy) val );
			}
			else
			{
				setTargetingPolicy( (String) val );
			}
		}
		else if ( property == PROP_TIME_TO_LIVE_DEFAULT )
		{
			// Same dispatch with a Long; for example, 3600L is encoded to text by the
			// serialization service and then compared with the stored text.
			if ( ! ( val instanceof String ) )
			{
				setTimeToLiveDefault( (Long) val );
			}
			else
			{
				setTimeToLiveDefault( (String) val );
			}
		}
		else if ( property == PROP_UNIT_OF_ORDER_ROUTING )
		{
			// Same dispatch with a UnitOfOrderRouting constant encoded to its text form.
			if ( ! ( val instanceof String ) )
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
			// Unmatched properties are passed on to the superclass with the refined property.
			super.write( property, val );
		}
	}
}
