/*
 * Holds four profiling settings read from a descriptor resource: two integers and two booleans.
 * Each is kept in a lazily built Value field that refreshProperty fills from the resource binding.
 * A getter builds its value on first use, and a string setter writes to the binding only when the
 * text has changed. Typed setters serialize their argument and hand the text to the string setter,
 * while read and write route generic property access to these accessors. Every accessor that
 * touches the cached fields locks on root(), so one monitor guards the whole model tree.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IDatabasePreparedStatementProfilingConfig;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class DatabasePreparedStatementProfilingConfig extends ModelElement implements IDatabasePreparedStatementProfilingConfig
{
	public DatabasePreparedStatementProfilingConfig( final IModelParticle parent,
													 final ModelProperty property,
													 final Resource resource )
	{
		super ( TYPE, parent, property, resource );
	}

	public DatabasePreparedStatementProfilingConfig( final Resource resource )
	{
		super ( TYPE, null, null, resource );
	}

	// *** CacheThreshold ***

	private Value<Integer> cacheThreshold;

	@Override
	public Value<Integer> getCacheThreshold()
	{
		// The field stays null until someone reads it, so the first call forces a refresh, which
		// builds the Value from the binding through refreshProperty.
		synchronized ( this.root() )
		{
			if ( this.cacheThreshold == null )
			{
				this.refresh( PROP_CACHE_THRESHOLD, true );
			}

			return this.cacheThreshold;
		}
	}

	@Override
	public void setCacheThreshold( String value )
	{
		synchronized ( this.root() )
		{
			// An empty string is turned into null, so clearing a field and typing nothing store
			// the same thing.
			if ( value != null && value.equals( "" ) )
			{
				value = null;
			}

			value = PROP_CACHE_THRESHOLD.decodeKeywords( value );

			// The forced refresh re-reads the binding first, so the comparison below checks
			// against the stored text rather than a stale or missing cache.
			this.refresh( PROP_CACHE_THRESHOLD, true );

			// Writing only when the text differs avoids touching the resource and firing listeners
			// for a no-op set.
			if ( ! equal( this.cacheThreshold.getText( false ), value ) )
			{
				this.resource().binding( PROP_CACHE_THRESHOLD ).write( value );

				// The field is non-null by now, so a non-forced refresh is enough to rebuild it
				// from the new binding text and notify listeners of the change.
				this.refresh( PROP_CACHE_THRESHOLD, false );
			}
		}
	}

	@Override
	public void setCacheThreshold( final Integer value )
	{
		// A null Integer passes through as null and clears the value; anything else is encoded by
		// the property's serialization service and then takes the same path as typed text.
		this.setCacheThreshold
		(
			value != null ? service( PROP_CACHE_THRESHOLD, ValueSerializationService.class ).encode( value ) : null
		);
	}

	// *** MaxParameterLength ***

	private Value<Integer> maxParameterLength;

	@Override
	public Value<Integer> getMaxParameterLength()
	{
		synchronized ( this.root() )
		{
			if ( this.maxParameterLength == null )
			{
				this.refresh( PROP_MAX_PARAMETER_LENGTH, true );
			}

			return this.maxParameterLength;
		}
	}

	@Override
	public void setMaxParameterLength( String value )
	{
		synchronized ( this.root() )
		{
			if ( value != null && value.equals( "" ) )
			{
				value = null;
			}

			value = PROP_MAX_PARAMETER_LENGTH.decodeKeywords( value );

			this.refresh( PROP_MAX_PARAMETER_LENGTH, true );

			if ( ! equal( this.maxParameterLength.getText( false ), value ) )
			{
				this.resource().binding( PROP_MAX_PARAMETER_LENGTH ).write( value );

				this.refresh( PROP_MAX_PARAMETER_LENGTH, false );
			}
		}
	}

	@Override
	public void setMaxParameterLength( final Integer value )
	{
		// Same path as the CacheThreshold typed setter: null clears, anything else is encoded to
		// text first.
		this.setMaxParameterLength
		(
			value != null ? service( PROP_MAX_PARAMETER_LENGTH, ValueSerializationService.class ).encode( value ) : null
		);
	}

	// *** ParameterLoggingEnabled ***

	private Value<Boolean> parameterLoggingEnabled;

	@Override
	public Value<Boolean> isParameterLoggingEnabled()
	{
		synchronized ( this.root() )
		{
			if ( this.parameterLoggingEnabled == null )
			{
				this.refresh( PROP_PARAMETER_LOGGING_ENABLED, true );
			}

			return this.parameterLoggingEnabled;
		}
	}

	@Override
	public void setParameterLoggingEnabled( String value )
	{
		synchronized ( this.root() )
		{
			if ( value != null && value.equals( "" ) )
			{
				value = null;
			}

			value = PROP_PARAMETER_LOGGING_ENABLED.decodeKeywords( value );

			this.refresh( PROP_PARAMETER_LOGGING_ENABLED, true );

			if ( ! equal( this.parameterLoggingEnabled.getText( false ), value ) )
			{
				this.resource().binding( PROP_PARAMETER_LOGGING_ENABLED ).write( value );

				this.refresh( PROP_PARAMETER_LOGGING_ENABLED, false );
			}
		}
	}

	@Override
	public void setParameterLoggingEnabled( final Boolean value )
	{
		// Booleans are encoded the same way before reaching the string setter.
		this.setParameterLoggingEnabled
		(
			value != null ? service( PROP_PARAMETER_LOGGING_ENABLED, ValueSerializationService.class ).encode( value ) : null
		);
	}

	// *** ProfilingEnabled ***

	private Value<Boolean> profilingEnabled;

	@Override
	public Value<Boolean> isProfilingEnabled()
	{
		synchronized ( this.root() )
		{
			if ( this.profilingEnabled == null )
			{
				this.refresh( PROP_PROFILING_ENABLED, true );
			}

			return this.profilingEnabled;
		}
	}

	@Override
	public void setProfilingEnabled( String value )
	{
		synchronized ( this.root() )
		{
			if ( value != null && value.equals( "" ) )
			{
				value = null;
			}

			value = PROP_PROFILING_ENABLED.decodeKeywords( value );

			this.refresh( PROP_PROFILING_ENABLED, true );

			if ( ! equal( this.profilingEnabled.getText( false ), value ) )
			{
				this.resource().binding( PROP_PROFILING_ENABLED ).write( value );

				this.refresh( PROP_PROFILING_ENABLED, false );
			}
		}
	}

	@Override
	public void setProfilingEnabled( final Boolean value )
	{
		this.setProfilingEnabled
		(
			value != null ? service( PROP_PROFILING_ENABLED, ValueSerializationService.class ).encode( value ) : null
		);
	}

	// *** Refresh Support ***

	protected void refreshProperty( ModelProperty property, final boolean force )
	{
		// Holds the same root lock as the accessors, since it replaces cached fields that they
		// read.
		synchronized ( this.root() )
		{
			// Refining maps the argument to this element's own property instance, so the identity
			// checks against the PROP_ constants below match.
			property = property.refine( this );

			if ( property == PROP_CACHE_THRESHOLD )
			{
				// A value nobody has read yet is left unbuilt unless the refresh is forced, which
				// keeps loading lazy.
				if ( this.cacheThreshold != null || force )
				{
					final Value<Integer> oldValue = this.cacheThreshold;
					final String val = this.resource().binding( PROP_CACHE_THRESHOLD ).read();
					// The raw binding text goes through encodeKeywords, the counterpart of the
					// decodeKeywords call in the setters.
					this.cacheThreshold = new Value<Integer>( this, PROP_CACHE_THRESHOLD, PROP_CACHE_THRESHOLD.encodeKeywords( val ) );
					this.cacheThreshold.init();
					// Enabled status is refreshed on every rebuild, so a status change alone can
					// trigger a notification below.
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_CACHE_THRESHOLD );

					// A null old value means this is the first load, so there is nothing to
					// compare against and no listener is told.
					if ( oldValue != null )
					{
						// An equal new Value is swapped back for the old instance, so holders of
						// the old reference keep a current object and the identity check below
						// reports only real changes.
						if ( this.cacheThreshold.equals( oldValue ) )
						{
							this.cacheThreshold = oldValue;
						}

						// Listeners fire when the value object really changed or when the enabled
						// status flipped, even if the text stayed the same.
						if ( this.cacheThreshold != oldValue || propertyEnabledStatusChanged )
						{
							this.notifyPropertyChangeListeners( PROP_CACHE_THRESHOLD );
						}
					}
				}
			}
			else if ( property == PROP_MAX_PARAMETER_LENGTH )
			{
				// Same rebuild, swap-back and notify steps as the CacheThreshold branch.
				if ( this.maxParameterLength != null || force )
				{
					final Value<Integer> oldValue = this.maxParameterLength;
					final String val = this.resource().binding( PROP_MAX_PARAMETER_LENGTH ).read();
					this.maxParameterLength = new Value<Integer>( this, PROP_MAX_PARAMETER_LENGTH, PROP_MAX_PARAMETER_LENGTH.encodeKeywords( val ) );
					this.maxParameterLength.init();
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_MAX_PARAMETER_LENGTH );

					if ( oldValue != null )
					{
						if ( this.maxParameterLength.equals( oldValue ) )
						{
							this.maxParameterLength = oldValue;
						}

						if ( this.maxParameterLength != oldValue || propertyEnabledStatusChanged )
						{
							this.notifyPropertyChangeListeners( PROP_MAX_PARAMETER_LENGTH );
						}
					}
				}
			}
			else if ( property == PROP_PARAMETER_LOGGING_ENABLED )
			{
				// Same steps for the boolean parameter-logging value.
				if ( this.parameterLoggingEnabled != null || force )
				{
					final Value<Boolean> oldValue = this.parameterLoggingEnabled;
					final String val = this.resource().binding( PROP_PARAMETER_LOGGING_ENABLED ).read();
					this.parameterLoggingEnabled = new Value<Boolean>( this, PROP_PARAMETER_LOGGING_ENABLED, PROP_PARAMETER_LOGGING_ENABLED.encodeKeywords( val ) );
					this.parameterLoggingEnabled.init();
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_PARAMETER_LOGGING_ENABLED );

					if ( oldValue != null )
					{
						if ( this.parameterLoggingEnabled.equals( oldValue ) )
						{
							this.parameterLoggingEnabled = oldValue;
						}

						if ( this.parameterLoggingEnabled != oldValue || propertyEnabledStatusChanged )
						{
							this.notifyPropertyChangeListeners( PROP_PARAMETER_LOGGING_ENABLED );
						}
					}
				}
			}
			else if ( property == PROP_PROFILING_ENABLED )
			{
				// Same steps for the boolean profiling flag.
				if ( this.profilingEnabled != null || force )
				{
					final Value<Boolean> oldValue = this.profilingEnabled;
					final String val = this.resource().binding( PROP_PROFILING_ENABLED ).read();
					this.profilingEnabled = new Value<Boolean>( this, PROP_PROFILING_ENABLED, PROP_PROFILING_ENABLED.encodeKeywords( val ) );
					this.profilingEnabled.init();
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_PROFILING_ENABLED );

					if ( oldValue != null )
					{
						if ( this.profilingEnabled.equals( oldValue ) )
						{
							this.profilingEnabled = oldValue;
						}

						if ( this.profilingEnabled != oldValue || propertyEnabledStatusChanged )
						{
							this.notifyPropertyChangeListeners( PROP_PROFILING_ENABLED );
						}
					}
				}
			}
		}
	}

	@Override
	public Object read( ModelProperty property )
	{
		// The property is refined first so the identity comparisons work for this element's
		// property instances.
		property = property.refine( this );

		if ( property == PROP_CACHE_THRESHOLD )
		{
			return getCacheThreshold();
		}
		else if ( property == PROP_MAX_PARAMETER_LENGTH )
		{
			return getMaxParameterLength();
		}
		else if ( property == PROP_PARAMETER_LOGGING_ENABLED )
		{
			return isParameterLoggingEnabled();
		}
		else if ( property == PROP_PROFILING_ENABLED )
		{
			return isProfilingEnabled();
		}
		else
		{
			// Properties not declared here are left to the base class.
			return super.read( property );
		}
	}

	@Override
	public void write( ValueProperty property, Object value )
	{
		property = (ValueProperty) property.refine( this );

		if ( property == PROP_CACHE_THRESHOLD )
		{
			// Anything that is not a String, including null, goes to the typed overload; a null
			// there clears the value.
			if ( ! ( value instanceof String ) )
			{
				setCacheThreshold( (Integer) value );
			}
			else
			{
				setCacheThreshold( (String) value );
			}
		}
		else if ( property == PROP_MAX_PARAMETER_LENGTH )
		{
			if ( ! ( value instanceof String ) )
			{
				setMaxParameterLength( (Integer) value );
			}
			else
			{
				setMaxParameterLength( (String) value );
			}
		}
		else if ( property == PROP_PARAMETER_LOGGING_ENABLED )
		{
			// Boolean properties follow the same split between text and typed input.
			if ( ! ( value instanceof String ) )
			{
				setParameterLoggingEnabled( (Boolean) value );
			}
			else
			{
				setParameterLoggingEnabled( (String) value );
			}
		}
		else if ( property == PROP_PROFILING_ENABLED )
		{
			if ( ! ( value instanceof String ) )
			{
				setProfilingEnabled( (Boolean) value );
			}
			else
			{
				setProfilingEnabled( (String) value );
			}
		}
		else
		{
			// Unknown properties fall through to the base class.
			super.write( property, value );
		}
	}
}
