/*
 * Holds ten settings for testing database connections, each cached as a Value that is read lazily
 * from a Resource binding and written back through that same binding. Every getter, setter and
 * refreshProperty call locks on root(), so all elements sharing a root serialize on one monitor. A
 * getter loads its field on first use with a forced refresh. A setter normalizes its text, forces
 * a refresh, writes only when the text differs, then refreshes again so that listeners hear of the
 * change. read and write route a generic ModelProperty to the matching typed getter or setter and
 * hand anything else to ModelElement.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IDatabaseConnectionTestingProperties;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Model element whose value properties are backed by the Resource given at construction; each
 * cached field below stays null until its property is first read or refreshed.
 */
public final class DatabaseConnectionTestingProperties extends ModelElement implements IDatabaseConnectionTestingProperties {


	/**
	 * Creates an element attached to parent under parentProperty; TYPE is passed so ModelElement
	 * knows which element type this instance implements.
	 */
	public DatabaseConnectionTestingProperties( IModelParticle parent, ModelProperty parentProperty, Resource resource ) {
		super( 
		TYPE, 
		parent, 
		parentProperty, 
		resource );
	}

	/**
	 * Creates an element with no parent and no parent property, reading and writing only through
	 * the given resource.
	 */
	public DatabaseConnectionTestingProperties( Resource resource ) {
		super( TYPE, 
		null, 
		null, 
		resource );
	}

	
	/**
	 * Cached Value for the creation retry frequency; null means not loaded yet, and
	 * refreshProperty swaps in a new instance only when the content read from the binding differs.
	 */
	private Value<Integer> creationRetryFrequency;
	

	/**
	 * Returns the cached Value, loading it first with a forced refresh when null; later calls
	 * return the same instance until refreshProperty finds different content.
	 */
	public Value<Integer> getCreationRetryFrequency()
	{
		// Locking on root() rather than this makes loads and writes on any element of the same
		// model wait for one another.
		synchronized( root() )
		{
			if( this.creationRetryFrequency == null )
			{
				refresh( PROP_CREATION_RETRY_FREQUENCY, true );
			}
			
			return this.creationRetryFrequency;
		}
	}
	
	/**
	 * Text setter for the creation retry frequency, used directly by write for String values and
	 * by the Integer overload after encoding.
	 */
	public void setCreationRetryFrequency( final String value )
	{
		synchronized( root() )
		{
			String expandedValue = value;

			// Empty text is turned into null, so an empty string and null go through the later
			// steps identically.
			if( expandedValue != null && expandedValue.equals( "" ) )
			{
				expandedValue = null;
			}
			
			// Decoding runs before the comparison, so both the equality test and the write below
			// use the decoded text.
			expandedValue = PROP_CREATION_RETRY_FREQUENCY.decodeKeywords( expandedValue );
			
			// A forced refresh guarantees the field is non-null and reflects the resource's
			// current text before it is compared; without it getText would be called on null when
			// a setter runs before any read.
			refresh( PROP_CREATION_RETRY_FREQUENCY, true );
			
			// The write is skipped when the text already matches, so setting "60" twice in a row
			// touches the resource once and fires at most one event.
			if( ! equal( this.creationRetryFrequency.getText( false ), expandedValue ) )
			{
				resource().binding( PROP_CREATION_RETRY_FREQUENCY ).write( expandedValue );
				// A non-forced refresh is enough here because the field is loaded; it rebuilds the
				// Value from what was just written and, since oldValue is non-null there, notifies
				// listeners when the content changed.
				refresh( PROP_CREATION_RETRY_FREQUENCY, false );
			}
		}
	}

	/**
	 * Converts the Integer to text with the property's ValueSerializationService and reuses the
	 * String path; a null Integer skips encoding and is passed on as null.
	 */
	public void setCreationRetryFrequency( final Integer value )
	{
		setCreationRetryFrequency( value != null ? service( PROP_CREATION_RETRY_FREQUENCY, ValueSerializationService.class ).encode( value ) : null );
	}
	
	
	/**
	 * Cached Value for the inactive timeout, loaded and replaced under the same rules as
	 * creationRetryFrequency.
	 */
	private Value<Integer> inactiveTimeout;
	

	/**
	 * Lazy getter; the first call on a fresh element performs the forced refresh, so it also
	 * initializes the enabled status of this property.
	 */
	public Value<Integer> getInactiveTimeout()
	{
		synchronized( root() )
		{
			if( this.inactiveTimeout == null )
			{
				refresh( PROP_INACTIVE_TIMEOUT, true );
			}
			
			return this.inactiveTimeout;
		}
	}
	
	/**
	 * Follows the same normalize, decode, forced refresh, compare, write and refresh sequence as
	 * setCreationRetryFrequency(String).
	 */
	public void setInactiveTimeout( final String value )
	{
		synchronized( root() )
		{
			String expandedValue = value;

			if( expandedValue != null && expandedValue.equals( "" ) )
			{
				expandedValue = null;
			}
			
			expandedValue = PROP_INACTIVE_TIMEOUT.decodeKeywords( expandedValue );
			
			refresh( PROP_INACTIVE_TIMEOUT, true );
			
			if( ! equal( this.inactiveTimeout.getText( false ), expandedValue ) )
			{
				resource().binding( PROP_INACTIVE_TIMEOUT ).write( expandedValue );
				refresh( PROP_INACTIVE_TIMEOUT, false );
			}
		}
	}

	/**
	 * Encodes through the serialization service, then delegates to the String setter; null clears
	 * through the same path.
	 */
	public void setInactiveTimeout( final Integer value )
	{
		setInactiveTimeout( value != null ? service( PROP_INACTIVE_TIMEOUT, ValueSerializationService.class ).encode( value ) : null );
	}
	
	
	/**
	 * Cached String Value for the initial SQL statement; unlike the numeric properties it has no
	 * typed setter.
	 */
	private Value<String> initSqlStatement;
	

	public Value<String> getInitSqlStatement()
	{
		synchronized( root() )
		{
			if( this.initSqlStatement == null )
			{
				refresh( PROP_INIT_SQL_STATEMENT, true );
			}
			
			return this.initSqlStatement;
		}
	}
	
	/**
	 * The value is already text, so this is the only setter for the property and write casts
	 * straight to String for it.
	 */
	public void setInitSqlStatement( final String value )
	{
		synchronized( root() )
		{
			String expandedValue = value;

			if( expandedValue != null && expandedValue.equals( "" ) )
			{
				expandedValue = null;
			}
			
			expandedValue = PROP_INIT_SQL_STATEMENT.decodeKeywords( expandedValue );
			
			refresh( PROP_INIT_SQL_STATEMENT, true );
			
			if( ! equal( this.initSqlStatement.getText( false ), expandedValue ) )
			{
				resource().binding( PROP_INIT_SQL_STATEMENT ).write( expandedValue );
				refresh( PROP_INIT_SQL_STATEMENT, false );
			}
		}
	}
	
	
	/**
	 * Cached Value for the reserve timeout, loaded lazily like the other numeric properties.
	 */
	private Value<Integer> reserveTimeout;
	

	public Value<Integer> getReserveTimeout()
	{
		synchronized( root() )
		{
			if( this.reserveTimeout == null )
			{
				refresh( PROP_RESERVE_TIMEOUT, true );
			}
			
			return this.reserveTimeout;
		}
	}
	
	/**
	 * Same sequence as the other String setters; the comparison uses getText(false) of the freshly
	 * refreshed Value.
	 */
	public void setReserveTimeout( final String value )
	{
		synchronized( root() )
		{
			String expandedValue = value;

			if( expandedValue != null && expandedValue.equals( "" ) )
			{
				expandedValue = null;
			}
			
			expandedValue = PROP_RESERVE_TIMEOUT.decodeKeywords( expandedValue );
			
			refresh( PROP_RESERVE_TIMEOUT, true );
			
			if( ! equal( this.reserveTimeout.getText( false ), expandedValue ) )
			{
				resource().binding( PROP_RESERVE_TIMEOUT ).write( expandedValue );
				refresh( PROP_RESERVE_TIMEOUT, false );
			}
		}
	}

	public void setReserveTimeout( final Integer value )
	{
		setReserveTimeout( value != null ? service( PROP_RESERVE_TIMEOUT, ValueSerializationService.class ).encode( value ) : null );
	}
	
	
	/**
	 * Cached String Value for the table name; like the initial SQL statement it is set only from
	 * text.
	 */
	private Value<String> tableName;
	

	public Value<String> getTableName()
	{
		synchronized( root() )
		{
			if( this.tableName == null )
			{
				refresh( PROP_TABLE_NAME, true );
			}
			
			return this.tableName;
		}
	}
	
	/**
	 * Same sequence as setInitSqlStatement; an empty name is handled as null.
	 */
	public void setTableName( final String value )
	{
		synchronized( root() )
		{
			String expandedValue = value;

			if( expandedValue != null && expandedValue.equals( "" ) )
			{
				expandedValue = null;
			}
			
			expandedValue = PROP_TABLE_NAME.decodeKeywords( expandedValue );
			
			refresh( PROP_TABLE_NAME, true );
			
			if( ! equal( this.tableName.getText( false ), expandedValue ) )
			{
				resource().binding( PROP_TABLE_NAME ).write( expandedValue );
				refresh( PROP_TABLE_NAME, false );
			}
		}
	}
	
	
	/**
	 * Cached Value for the test frequency; it is kept separate from testFrequencyMinutes, and each
	 * has its own field, binding and events.
	 */
	private Value<Integer> testFrequency;
	

	public Value<Integer> getTestFrequency()
	{
		synchronized( root() )
		{
			if( this.testFrequency == null )
			{
				refresh( PROP_TEST_FREQUENCY, true );
			}
			
			return this.testFrequency;
		}
	}
	
	public void setTestFrequency( final String value )
	{
		synchronized( root() )
		{
			String expandedValue = value;

			if( expandedValue != null && expandedValue.equals( "" ) )
			{
				expandedValue = null;
			}
			
			expandedValue = PROP_TEST_FREQUENCY.decodeKeywords( expandedValue );
			
			refresh( PROP_TEST_FREQUENCY, true );
			
			if( ! equal( this.testFrequency.getText( false ), expandedValue ) )
			{
				resource().binding( PROP_TEST_FREQUENCY ).write( expandedValue );
				refresh( PROP_TEST_FREQUENCY, false );
			}
		}
	}

	public void setTestFrequency( final Integer value )
	{
		setTestFrequency( value != null ? service( PROP_TEST_FREQUENCY, ValueSerializationService.class ).encode( value ) : null );
	}
	
	
	/**
	 * Cached Value for the test frequency in minutes; refreshing one frequency property never
	 * touches the other's field.
	 */
	private Value<Integer> testFrequencyMinutes;
	

	public Value<Integer> getTestFrequencyMinutes()
	{
		synchronized( root() )
		{
			if( this.testFrequencyMinutes == null )
			{
				refresh( PROP_TEST_FREQUENCY_MINUTES, true );
			}
			
			return this.testFrequencyMinutes;
		}
	}
	
	public void setTestFrequencyMinutes( final String value )
	{
		synchronized( root() )
		{
			String expandedValue = value;

			if( expandedValue != null && expandedValue.equals( "" ) )
			{
				expandedValue = null;
			}
			
			expandedValue = PROP_TEST_FREQUENCY_MINUTES.decodeKeywords( expandedValue );
			
			refresh( PROP_TEST_FREQUENCY_MINUTES, true );
			
			if( ! equal( this.testFrequencyMinutes.getText( false ), expandedValue ) )
			{
				resource().binding( PROP_TEST_FREQUENCY_MINUTES ).write( expandedValue );
				refresh( PROP_TEST_FREQUENCY_MINUTES, false );
			}
		}
	}

	public void setTestFrequencyMinutes( final Integer value )
	{
		setTestFrequencyMinutes( value != null ? service( PROP_TEST_FREQUENCY_MINUTES, ValueSerializationService.class ).encode( value ) : null );
	}
	
	
	/**
	 * Cached Boolean Value; the three Boolean properties follow the same caching and refresh rules
	 * as the numeric ones.
	 */
	private Value<Boolean> testOnCreateEnabled;
	

	/**
	 * Boolean getters use the is prefix but load lazily exactly like the numeric getters.
	 */
	public Value<Boolean> isTestOnCreateEnabled()
	{
		synchronized( root() )
		{
			if( this.testOnCreateEnabled == null )
			{
				refresh( PROP_TEST_ON_CREATE_ENABLED, true );
			}
			
			return this.testOnCreateEnabled;
		}
	}
	
	public void setTestOnCreateEnabled( final String value )
	{
		synchronized( root() )
		{
			String expandedValue = value;

			if( expandedValue != null && expandedValue.equals( "" ) )
			{
				expandedValue = null;
			}
			
			expandedValue = PROP_TEST_ON_CREATE_ENABLED.decodeKeywords( expandedValue );
			
			refresh( PROP_TEST_ON_CREATE_ENABLED, true );
			
			if( ! equal( this.testOnCreateEnabled.getText( false ), expandedValue ) )
			{
				resource().binding( PROP_TEST_ON_CREATE_ENABLED ).write( expandedValue );
				refresh( PROP_TEST_ON_CREATE_ENABLED, false );
			}
		}
	}

	/**
	 * Encodes the Boolean with the property's ValueSerializationService before reusing the text
	 * setter; null is passed through unencoded.
	 */
	public void setTestOnCreateEnabled( final Boolean value )
	{
		setTestOnCreateEnabled( value != null ? service( PROP_TEST_ON_CREATE_ENABLED, ValueSerializationService.class ).encode( value ) : null );
	}
	
	
	private Value<Boolean> testOnReleaseEnabled;
	

	public Value<Boolean> isTestOnReleaseEnabled()
	{
		synchronized( root() )
		{
			if( this.testOnReleaseEnabled == null )
			{
				refresh( PROP_TEST_ON_RELEASE_ENABLED, true );
			}
			
			return this.testOnReleaseEnabled;
		}
	}
	
	public void setTestOnReleaseEnabled( final String value )
	{
		synchronized( root() )
		{
			String expandedValue = value;

			if( expandedValue != null && expandedValue.equals( "" ) )
			{
				expandedValue = null;
			}
			
			expandedValue = PROP_TEST_ON_RELEASE_ENABLED.decodeKeywords( expandedValue );
			
			refresh( PROP_TEST_ON_RELEASE_ENABLED, true );
			
			if( ! equal( this.testOnReleaseEnabled.getText( false ), expandedValue ) )
			{
				resource().binding( PROP_TEST_ON_RELEASE_ENABLED ).write( expandedValue );
				refresh( PROP_TEST_ON_RELEASE_ENABLED, false );
			}
		}
	}

	/**
	 * Same encode-then-delegate pattern as setTestOnCreateEnabled(Boolean).
	 */
	public void setTestOnReleaseEnabled( final Boolean value )
	{
		setTestOnReleaseEnabled( value != null ? service( PROP_TEST_ON_RELEASE_ENABLED, ValueSerializationService.class ).encode( value ) : null );
	}
	
	
	private Value<Boolean> testOnReserveEnabled;
	

	public Value<Boolean> isTestOnReserveEnabled()
	{
		synchronized( root() )
		{
			if( this.testOnReserveEnabled == null )
			{
				refresh( PROP_TEST_ON_RESERVE_ENABLED, true );
			}
			
			return this.testOnReserveEnabled;
		}
	}
	
	public void setTestOnReserveEnabled( final String value )
	{
		synchronized( root() )
		{
			String expandedValue = value;

			if( expandedValue != null && expandedValue.equals( "" ) )
			{
				expandedValue = null;
			}
			
			expandedValue = PROP_TEST_ON_RESERVE_ENABLED.decodeKeywords( expandedValue );
			
			refresh( PROP_TEST_ON_RESERVE_ENABLED, true );
			
			if( ! equal( this.testOnReserveEnabled.getText( false ), expandedValue ) )
			{
				resource().binding( PROP_TEST_ON_RESERVE_ENABLED ).write( expandedValue );
				refresh( PROP_TEST_ON_RESERVE_ENABLED, false );
			}
		}
	}

	/**
	 * Same encode-then-delegate pattern; write reaches this overload for any non-String value,
	 * null included.
	 */
	public void setTestOnReserveEnabled( final Boolean value )
	{
		setTestOnReserveEnabled( value != null ? service( PROP_TEST_ON_RESERVE_ENABLED, ValueSerializationService.class ).encode( value ) : null );
	}
	
	

	/**
	 * Called through refresh(property, force); for the matching property it rebuilds the cached
	 * Value when the field is already loaded or force is set, so a non-forced refresh of a
	 * never-read property does nothing.
	 */
	protected void refreshProperty( ModelProperty property, boolean force )
	{
		synchronized( root() )
		{
			// The == checks below compare against the refined property, so refinement has to
			// happen before dispatch.
			property = property.refine( this );
			
			if( property == PROP_CREATION_RETRY_FREQUENCY )
			{		
				// Skipping unloaded fields on a non-forced refresh avoids reading the binding for
				// properties nobody has asked for yet.
				if( this.creationRetryFrequency != null || force )
				{	
					final Value<Integer> oldValue = this.creationRetryFrequency;
					
					// Raw text comes from the binding and passes through encodeKeywords before it
					// becomes the new Value's content.
					final String val = resource().binding( PROP_CREATION_RETRY_FREQUENCY ).read();
					this.creationRetryFrequency = new Value<Integer>( this, PROP_CREATION_RETRY_FREQUENCY, PROP_CREATION_RETRY_FREQUENCY.encodeKeywords( val ) );
					// init runs before the new Value is compared or published through the field.
					this.creationRetryFrequency.init();
					// The enabled status is refreshed on every rebuild, and a change in it alone
					// is enough to fire an event below.
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CREATION_RETRY_FREQUENCY );
				
					// On the first load oldValue is null, so no listeners are notified; a getter's
					// lazy load therefore never fires an event.
					if( oldValue != null )
					{
						if( this.creationRetryFrequency.equals( oldValue ) )
						{
							// Restoring the old instance when the contents are equal keeps Value
							// identity stable, so the identity test below only reports real
							// changes and callers holding the earlier object are not given a
							// duplicate.
							this.creationRetryFrequency = oldValue;
						}
					
						// Example: old content 60, resource now holds 90, so the new instance
						// stays and one event fires; if the resource still holds 60 but the
						// enabled status flipped, the old instance is kept yet an event still
						// fires.
						if( this.creationRetryFrequency != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_CREATION_RETRY_FREQUENCY );
						}
					}
				}
			}
			else if( property == PROP_INACTIVE_TIMEOUT )
			{		
				// Each remaining branch repeats the creation retry frequency steps for its own
				// field and constant; a property matching none of the branches leaves every field
				// untouched.
				if( this.inactiveTimeout != null || force )
				{	
					final Value<Integer> oldValue = this.inactiveTimeout;
					
					final String val = resource().binding( PROP_INACTIVE_TIMEOUT ).read();
					this.inactiveTimeout = new Value<Integer>( this, PROP_INACTIVE_TIMEOUT, PROP_INACTIVE_TIMEOUT.encodeKeywords( val ) );
					this.inactiveTimeout.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_INACTIVE_TIMEOUT );
				
					if( oldValue != null )
					{
						if( this.inactiveTimeout.equals( oldValue ) )
						{
							this.inactiveTimeout = oldValue;
						}
					
						if( this.inactiveTimeout != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_INACTIVE_TIMEOUT );
						}
					}
				}
			}
			else if( property == PROP_INIT_SQL_STATEMENT )
			{		
				if( this.initSqlStatement != null || force )
				{	
					final Value<String> oldValue = this.initSqlStatement;
					
					final String val = resource().binding( PROP_INIT_SQL_STATEMENT ).read();
					this.initSqlStatement = new Value<String>( this, PROP_INIT_SQL_STATEMENT, PROP_INIT_SQL_STATEMENT.encodeKeywords( val ) );
					this.initSqlStatement.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_INIT_SQL_STATEMENT );
				
					if( oldValue != null )
					{
						if( this.initSqlStatement.equals( oldValue ) )
						{
							this.initSqlStatement = oldValue;
						}
					
						if( this.initSqlStatement != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_INIT_SQL_STATEMENT );
						}
					}
				}
			}
			else if( property == PROP_RESERVE_TIMEOUT )
			{		
				if( this.reserveTimeout != null || force )
				{	
					final Value<Integer> oldValue = this.reserveTimeout;
					
					final String val = resource().binding( PROP_RESERVE_TIMEOUT ).read();
					// Every rebuild creates a new Value even when unchanged; only the equality
					// check afterwards decides which instance survives.
					this.reserveTimeout = new Value<Integer>( this, PROP_RESERVE_TIMEOUT, PROP_RESERVE_TIMEOUT.encodeKeywords( val ) );
					this.reserveTimeout.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_RESERVE_TIMEOUT );
				
					if( oldValue != null )
					{
						if( this.reserveTimeout.equals( oldValue ) )
						{
							this.reserveTimeout = oldValue;
						}
					
						if( this.reserveTimeout != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_RESERVE_TIMEOUT );
						}
					}
				}
			}
			else if( property == PROP_TABLE_NAME )
			{		
				if( this.tableName != null || force )
				{	
					final Value<String> oldValue = this.tableName;
					
					final String val = resource().binding( PROP_TABLE_NAME ).read();
					this.tableName = new Value<String>( this, PROP_TABLE_NAME, PROP_TABLE_NAME.encodeKeywords( val ) );
					this.tableName.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TABLE_NAME );
				
					if( oldValue != null )
					{
						if( this.tableName.equals( oldValue ) )
						{
							this.tableName = oldValue;
						}
					
						if( this.tableName != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_TABLE_NAME );
						}
					}
				}
			}
			else if( property == PROP_TEST_FREQUENCY )
			{		
				if( this.testFrequency != null || force )
				{	
					final Value<Integer> oldValue = this.testFrequency;
					
					final String val = resource().binding( PROP_TEST_FREQUENCY ).read();
					this.testFrequency = new Value<Integer>( this, PROP_TEST_FREQUENCY, PROP_TEST_FREQUENCY.encodeKeywords( val ) );
					this.testFrequency.init();
					// The enabled status of the two frequency properties is refreshed
					// independently, each only when its own branch runs.
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TEST_FREQUENCY );
				
					if( oldValue != null )
					{
						if( this.testFrequency.equals( oldValue ) )
						{
							this.testFrequency = oldValue;
						}
					
						if( this.testFrequency != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_TEST_FREQUENCY );
						}
					}
				}
			}
			else if( property == PROP_TEST_FREQUENCY_MINUTES )
			{		
				if( this.testFrequencyMinutes != null || force )
				{	
					final Value<Integer> oldValue = this.testFrequencyMinutes;
					
					final String val = resource().binding( PROP_TEST_FREQUENCY_MINUTES ).read();
					this.testFrequencyMinutes = new Value<Integer>( this, PROP_TEST_FREQUENCY_MINUTES, PROP_TEST_FREQUENCY_MINUTES.encodeKeywords( val ) );
					this.testFrequencyMinutes.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TEST_FREQUENCY_MINUTES );
				
					if( oldValue != null )
					{
						if( this.testFrequencyMinutes.equals( oldValue ) )
						{
							this.testFrequencyMinutes = oldValue;
						}
					
						if( this.testFrequencyMinutes != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_TEST_FREQUENCY_MINUTES );
						}
					}
				}
			}
			else if( property == PROP_TEST_ON_CREATE_ENABLED )
			{		
				if( this.testOnCreateEnabled != null || force )
				{	
					final Value<Boolean> oldValue = this.testOnCreateEnabled;
					
					final String val = resource().binding( PROP_TEST_ON_CREATE_ENABLED ).read();
					this.testOnCreateEnabled = new Value<Boolean>( this, PROP_TEST_ON_CREATE_ENABLED, PROP_TEST_ON_CREATE_ENABLED.encodeKeywords( val ) );
					this.testOnCreateEnabled.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TEST_ON_CREATE_ENABLED );
				
					if( oldValue != null )
					{
						if( this.testOnCreateEnabled.equals( oldValue ) )
						{
							this.testOnCreateEnabled = oldValue;
						}
					
						if( this.testOnCreateEnabled != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_TEST_ON_CREATE_ENABLED );
						}
					}
				}
			}
			else if( property == PROP_TEST_ON_RELEASE_ENABLED )
			{		
				if( this.testOnReleaseEnabled != null || force )
				{	
					final Value<Boolean> oldValue = this.testOnReleaseEnabled;
					
					final String val = resource().binding( PROP_TEST_ON_RELEASE_ENABLED ).read();
					this.testOnReleaseEnabled = new Value<Boolean>( this, PROP_TEST_ON_RELEASE_ENABLED, PROP_TEST_ON_RELEASE_ENABLED.encodeKeywords( val ) );
					this.testOnReleaseEnabled.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TEST_ON_RELEASE_ENABLED );
				
					if( oldValue != null )
					{
						if( this.testOnReleaseEnabled.equals( oldValue ) )
						{
							this.testOnReleaseEnabled = oldValue;
						}
					
						if( this.testOnReleaseEnabled != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_TEST_ON_RELEASE_ENABLED );
						}
					}
				}
			}
			else if( property == PROP_TEST_ON_RESERVE_ENABLED )
			{		
				if( this.testOnReserveEnabled != null || force )
				{	
					final Value<Boolean> oldValue = this.testOnReserveEnabled;
					
					final String val = resource().binding( PROP_TEST_ON_RESERVE_ENABLED ).read();
					// Boolean properties are rebuilt the same way; their content stays text until
					// the Value interprets it.
					this.testOnReserveEnabled = new Value<Boolean>( this, PROP_TEST_ON_RESERVE_ENABLED, PROP_TEST_ON_RESERVE_ENABLED.encodeKeywords( val ) );
					this.testOnReserveEnabled.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TEST_ON_RESERVE_ENABLED );
				
					if( oldValue != null )
					{
						if( this.testOnReserveEnabled.equals( oldValue ) )
						{
							this.testOnReserveEnabled = oldValue;
						}
					
						if( this.testOnReserveEnabled != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_TEST_ON_RESERVE_ENABLED );
						}
					}
				}
			}
		}
	}

	/**
	 * Routes generic reads to the typed getters, so they get the same lazy load and root lock;
	 * read itself takes no lock.
	 */
	@Override
	public Object read( ModelProperty property )
	{
		// Refinement must come first because dispatch below is by identity with the PROP_
		// constants.
		property = property.refine( this );

		if( property == PROP_CREATION_RETRY_FREQUENCY )
		{
			return getCreationRetryFrequency();
		}
		else if( property == PROP_INACTIVE_TIMEOUT )
		{
			return getInactiveTimeout();
		}
		else if( property == PROP_INIT_SQL_STATEMENT )
		{
			return getInitSqlStatement();
		}
		else if( property == PROP_RESERVE_TIMEOUT )
		{
			return getReserveTimeout();
		}
		else if( property == PROP_TABLE_NAME )
		{
			return getTableName();
		}
		else if( property == PROP_TEST_FREQUENCY )
		{
			return getTestFrequency();
		}
		else if( property == PROP_TEST_FREQUENCY_MINUTES )
		{
			return getTestFrequencyMinutes();
		}
		else if( property == PROP_TEST_ON_CREATE_ENABLED )
		{
			return isTestOnCreateEnabled();
		}
		else if( property == PROP_TEST_ON_RELEASE_ENABLED )
		{
			return isTestOnReleaseEnabled();
		}
		else if( property == PROP_TEST_ON_RESERVE_ENABLED )
		{
			return isTestOnReserveEnabled();
		}

		// Any property not handled above is left to ModelElement.
		return super.read( property );
	}

	/**
	 * Routes generic writes to the typed setters; for numeric and Boolean properties a String
	 * value takes the text path and anything else is cast to the property's Java type.
	 */
	@Override
	public void write( ValueProperty property, Object value )
	{
		property = (ValueProperty) property.refine( this );

		if( property == PROP_CREATION_RETRY_FREQUENCY )
		{
			// null is not an instance of String, so a null value goes to the Integer setter, which
			// forwards null to the String setter.
			if( ! ( value instanceof String ) )
			{
				setCreationRetryFrequency( (Integer) value );
			}
			else
			{
				setCreationRetryFrequency( (String) value );
			}
			
			return;
		}
		else if( property == PROP_INACTIVE_TIMEOUT )
		{
			if( ! ( value instanceof String ) )
			{
				setInactiveTimeout( (Integer) value );
			}
			else
			{
				setInactiveTimeout( (String) value );
			}
			
			return;
		}
		else if( property == PROP_INIT_SQL_STATEMENT )
		{
			// The initial SQL statement and table name have only String setters, so the value is
			// cast straight to String here.
			setInitSqlStatement( (String) value );
			
			return;
		}
		else if( property == PROP_RESERVE_TIMEOUT )
		{
			if( ! ( value instanceof String ) )
			{
				setReserveTimeout( (Integer) value );
			}
			else
			{
				setReserveTimeout( (String) value );
			}
			
			return;
		}
		else if( property == PROP_TABLE_NAME )
		{
			setTableName( (String) value );
			
			return;
		}
		else if( property == PROP_TEST_FREQUENCY )
		{
			if( ! ( value instanceof String ) )
			{
				setTestFrequency( (Integer) value );
			}
			else
			{
				setTestFrequency( (String) value );
			}
			
			return;
		}
		else if( property == PROP_TEST_FREQUENCY_MINUTES )
		{
			if( ! ( value instanceof String ) )
			{
				setTestFrequencyMinutes( (Integer) value );
			}
			else
			{
				setTestFrequencyMinutes( (String) value );
			}
			
			return;
		}
		else if( property == PROP_TEST_ON_CREATE_ENABLED )
		{
			// Boolean properties use the same split, casting any non-String value, null included,
			// to Boolean.
			if( ! ( value instanceof String ) )
			{
				setTestOnCreateEnabled( (Boolean) value );
			}
			else
			{
				setTestOnCreateEnabled( (String) value );
			}
			
			return;
		}
		else if( property == PROP_TEST_ON_RELEASE_ENABLED )
		{
			if( ! ( value instanceof String ) )
			{
				setTestOnReleaseEnabled( (Boolean) value );
			}
			else
			{
				setTestOnReleaseEnabled( (String) value );
			}
			
			return;
		}
		else if( property == PROP_TEST_ON_RESERVE_ENABLED )
		{
			if( ! ( value instanceof String ) )
			{
				setTestOnReserveEnabled( (Boolean) value );
			}
			else
			{
				setTestOnReserveEnabled( (String) value );
			}
			
			return;
		}

		// Properties not matched above fall through to ModelElement.write.
		super.write( property, value );
	}

}
