/*
 * Keeps ten settings (one String, one Integer, eight Boolean) as lazily loaded Value wrappers over
 * a Resource binding, and writes edits back through that binding. A getter loads its field on
 * first use by forcing a refresh, which ends in refreshProperty; that override reads the raw text,
 * wraps it, keeps the old wrapper when equal and notifies listeners on change. Each String setter
 * normalizes and decodes its input, refreshes, writes only a differing value and refreshes again,
 * and typed setters encode and delegate to it. The generic read and write route properties to
 * these members, and cached state is guarded by a lock on root().
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc.internal;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.IJdbcDiagnostics;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class JdbcDiagnostics extends ModelElement
	implements IJdbcDiagnostics
{
	/**
	 * Cached wrappers, one per property; null means not loaded yet. They are assigned only inside
	 * refreshProperty, so every getter and setter depends on a refresh reaching that override
	 * before the field is used.
	 */
	private Value<String> driverInterceptor;
	private Value<Boolean> profileConnectionLastUsage;
	private Value<Boolean> profileConnectionLeak;
	private Value<Boolean> profileConnectionMultithreadedUsage;
	private Value<Boolean> profileConnectionUsage;
	/**
	 * The only Integer-typed property; its typed setter and the write dispatch cast to Integer
	 * rather than Boolean.
	 */
	private Value<Integer> profileHarvestFrequency;
	private Value<Boolean> profileReservationFailed;
	private Value<Boolean> profileReservationWait;
	private Value<Boolean> profileStatementCacheEntry;
	private Value<Boolean> profileStatementUsage;
	
	/**
	 * Constructor for an element nested under a parent; the parent particle and the property that
	 * holds this element are passed straight to ModelElement together with the shared TYPE.
	 */
	public JdbcDiagnostics(IModelParticle parent, ModelProperty parentProperty, Resource resource)
	{
		super(TYPE, parent, parentProperty, resource);
	}
	
	/**
	 * Constructor for a standalone element with no parent or parent property, only a backing
	 * resource.
	 */
	public JdbcDiagnostics(Resource resource)
	{
		super(TYPE, null, null, resource);
	}
	
  /**
   * Loads on demand: the first call forces a refresh so refreshProperty builds the wrapper, and
   * later calls return the cached instance. That instance is replaced only when a refresh finds a
   * value that is not equal to it.
   */
  public Value<String> getDriverInterceptor()
  {
    // Every getter, setter and refreshProperty lock the same root() object, so a check of the
    // cached field cannot interleave with its replacement on another thread.
    synchronized ( root() )
    {
      if( this.driverInterceptor == null )
      {
        // Force must be true here: refreshProperty skips a property whose field is still null
        // unless force is set, which would leave this getter returning null.
        refresh( (ValueProperty) PROP_DRIVER_INTERCEPTOR, true );
      }
      
      return this.driverInterceptor;
    }
  }
  
  /**
   * Raw-text setter for the property; the other setters follow the same steps. Null and empty
   * input both mean the value is cleared.
   */
  public void setDriverInterceptor( String value )
  {
    synchronized ( root() )
    {
      // An empty string is folded into null before decoding, so "" and null are compared and
      // written the same way.
      if( value != null && value.equals( "" ) )
      {
        value = null;
      }
      
      // The keywords are decoded before the comparison below, so the decoded form is what gets
      // compared with the stored text and what reaches the binding.
      value = PROP_DRIVER_INTERCEPTOR.decodeKeywords( value );

      // Forced refresh first, for two reasons: the field may still be null, which would fail at
      // getText below, and it must reflect the current resource so an unchanged value is
      // recognized.
      refresh( (ValueProperty) PROP_DRIVER_INTERCEPTOR, true );
      
      // Writes only on a real difference. For example, if the stored text is "true" and "true" is
      // passed, nothing is written and no listener is notified; passing "" when text exists writes
      // null.
      if( ! equal( this.driverInterceptor.getText( false ), value ) )
      {
        resource().binding( (ValueProperty) PROP_DRIVER_INTERCEPTOR ).write( value );
        // Non-forced refresh is enough now because the field is known to be loaded; it rereads
        // what was just written and notifies listeners if the wrapper changed.
        refresh( (ValueProperty) PROP_DRIVER_INTERCEPTOR, false );
      }
    }
  }
  
  public Value<Boolean> getProfileConnectionLastUsage()
  {
    synchronized ( root() )
    {
      if( this.profileConnectionLastUsage == null )
      {
        refresh( (ValueProperty) PROP_PROFILE_CONNECTION_LAST_USAGE, true );
      }
      
      return this.profileConnectionLastUsage;
    }
  }
  
  /**
   * Same steps as setDriverInterceptor, applied to the connection-last-usage property.
   */
  public void setProfileConnectionLastUsage( String value )
  {
    synchronized ( root() )
    {
      if( value != null && value.equals( "" ) )
      {
        value = null;
      }
      
      value = PROP_PROFILE_CONNECTION_LAST_USAGE.decodeKeywords( value );

      refresh( (ValueProperty) PROP_PROFILE_CONNECTION_LAST_USAGE, true );
      
      if( ! equal( this.profileConnectionLastUsage.getText( false ), value ) )
      {
        resource().binding( (ValueProperty) PROP_PROFILE_CONNECTION_LAST_USAGE ).write( value );
        refresh( (ValueProperty) PROP_PROFILE_CONNECTION_LAST_USAGE, false );
      }
    }
  }
  
  /**
   * Typed overload: a Boolean is turned into text by the property's ValueSerializationService and
   * passed to the String setter; null stays null and so clears the value. Encoding happens before
   * the lock is taken, since only the String setter synchronizes.
   */
  public void setProfileConnectionLastUsage( Boolean value )
  {
    setProfileConnectionLastUsage( value != null ? service( PROP_PROFILE_CONNECTION_LAST_USAGE, ValueSerializationService.class ).encode( value ) : null );
  }

  public Value<Boolean> getProfileConnectionLeak()
  {
    synchronized ( root() )
    {
      if( this.profileConnectionLeak == null )
      {
        refresh( (ValueProperty) PROP_PROFILE_CONNECTION_LEAK, true );
      }
      
      return this.profileConnectionLeak;
    }
  }
  
  /**
   * Same steps as setDriverInterceptor, applied to the connection-leak property.
   */
  public void setProfileConnectionLeak( String value )
  {
    synchronized ( root() )
    {
      if( value != null && value.equals( "" ) )
      {
        value = null;
      }
      
      value = PROP_PROFILE_CONNECTION_LEAK.decodeKeywords( value );

      refresh( (ValueProperty) PROP_PROFILE_CONNECTION_LEAK, true );
      
      if( ! equal( this.profileConnectionLeak.getText( false ), value ) )
      {
        resource().binding( (ValueProperty) PROP_PROFILE_CONNECTION_LEAK ).write( value );
        refresh( (ValueProperty) PROP_PROFILE_CONNECTION_LEAK, false );
      }
    }
  }
  
  /**
   * Encodes the Boolean, or passes null through, then delegates to the String setter above.
   */
  public void setProfileConnectionLeak( Boolean value )
  {
    setProfileConnectionLeak( value != null ? service( PROP_PROFILE_CONNECTION_LEAK, ValueSerializationService.class ).encode( value ) : null );
  }

  public Value<Boolean> getProfileConnectionMultithreadedUsage()
  {
    synchronized ( root() )
    {
      if( this.profileConnectionMultithreadedUsage == null )
      {
        refresh( (ValueProperty) PROP_PROFILE_CONNECTION_MULTITHREADED_USAGE, true );
      }
      
      return this.profileConnectionMultithreadedUsage;
    }
  }
  
  /**
   * Same steps as setDriverInterceptor, applied to the multithreaded-usage property.
   */
  public void setProfileConnectionMultithreadedUsage( String value )
  {
    synchronized ( root() )
    {
      if( value != null && value.equals( "" ) )
      {
        value = null;
      }
      
      value = PROP_PROFILE_CONNECTION_MULTITHREADED_USAGE.decodeKeywords( value );

      refresh( (ValueProperty) PROP_PROFILE_CONNECTION_MULTITHREADED_USAGE, true );
      
      if( ! equal( this.profileConnectionMultithreadedUsage.getText( false ), value ) )
      {
        resource().binding( (ValueProperty) PROP_PROFILE_CONNECTION_MULTITHREADED_USAGE ).write( value );
        refresh( (ValueProperty) PROP_PROFILE_CONNECTION_MULTITHREADED_USAGE, false );
      }
    }
  }
  
  /**
   * Encodes the Boolean, or passes null through, then delegates to the String setter above.
   */
  public void setProfileConnectionMultithreadedUsage( Boolean value )
  {
    setProfileConnectionMultithreadedUsage( value != null ? service( PROP_PROFILE_CONNECTION_MULTITHREADED_USAGE, ValueSerializationService.class ).encode( value ) : null );
  }

  public Value<Boolean> getProfileConnectionUsage()
  {
    synchronized ( root() )
    {
      if( this.profileConnectionUsage == null )
      {
        refresh( (ValueProperty) PROP_PROFILE_CONNECTION_USAGE, true );
      }
      
      return this.profileConnectionUsage;
    }
  }
  
  /**
   * Same steps as setDriverInterceptor, applied to the connection-usage property.
   */
  public void setProfileConnectionUsage( String value )
  {
    synchronized ( root() )
    {
      if( value != null && value.equals( "" ) )
      {
        value = null;
      }
      
      value = PROP_PROFILE_CONNECTION_USAGE.decodeKeywords( value );

      refresh( (ValueProperty) PROP_PROFILE_CONNECTION_USAGE, true );
      
      if( ! equal( this.profileConnectionUsage.getText( false ), value ) )
      {
        resource().binding( (ValueProperty) PROP_PROFILE_CONNECTION_USAGE ).write( value );
        refresh( (ValueProperty) PROP_PROFILE_CONNECTION_USAGE, false );
      }
    }
  }
  
  /**
   * Encodes the Boolean, or passes null through, then delegates to the String setter above.
   */
  public void setProfileConnectionUsage( Boolean value )
  {
    setProfileConnectionUsage( value != null ? service( PROP_PROFILE_CONNECTION_USAGE, ValueSerializationService.class ).encode( value ) : null );
  }

  public Value<Integer> getProfileHarvestFrequency()
  {
    synchronized ( root() )
    {
      if( this.profileHarvestFrequency == null )
      {
        refresh( (ValueProperty) PROP_PROFILE_HARVEST_FREQUENCY, true );
      }
      
      return this.profileHarvestFrequency;
    }
  }
  
  /**
   * Same steps as setDriverInterceptor; the text is stored as given and is only interpreted as an
   * Integer through the Value wrapper.
   */
  public void setProfileHarvestFrequency( String value )
  {
    synchronized ( root() )
    {
      if( value != null && value.equals( "" ) )
      {
        value = null;
      }
      
      value = PROP_PROFILE_HARVEST_FREQUENCY.decodeKeywords( value );

      refresh( (ValueProperty) PROP_PROFILE_HARVEST_FREQUENCY, true );
      
      if( ! equal( this.profileHarvestFrequency.getText( false ), value ) )
      {
        resource().binding( (ValueProperty) PROP_PROFILE_HARVEST_FREQUENCY ).write( value );
        refresh( (ValueProperty) PROP_PROFILE_HARVEST_FREQUENCY, false );
      }
    }
  }
  
  /**
   * Encodes the Integer with the property's serialization service, or passes null through, then
   * delegates to the String setter.
   */
  public void setProfileHarvestFrequency( Integer value )
  {
    setProfileHarvestFrequency( value != null ? service( PROP_PROFILE_HARVEST_FREQUENCY, ValueSerializationService.class ).encode( value ) : null );
  }

  public Value<Boolean> getProfileReservationFailed()
  {
    synchronized ( root() )
    {
      if( this.profileReservationFailed == null )
      {
        refresh( (ValueProperty) PROP_PROFILE_RESERVATION_FAILED, true );
      }
      
      return this.profileReservationFailed;
    }
  }
  
  /**
   * Same steps as setDriverInterceptor, applied to the reservation-failed property.
   */
  public void setProfileReservationFailed( String value )
  {
    synchronized ( root() )
    {
      if( value != null && value.equals( "" ) )
      {
        value = null;
      }
      
      value = PROP_PROFILE_RESERVATION_FAILED.decodeKeywords( value );

      refresh( (ValueProperty) PROP_PROFILE_RESERVATION_FAILED, true );
      
      if( ! equal( this.profileReservationFailed.getText( false ), value ) )
      {
        resource().binding( (ValueProperty) PROP_PROFILE_RESERVATION_FAILED ).write( value );
        refresh( (ValueProperty) PROP_PROFILE_RESERVATION_FAILED, false );
      }
    }
  }
  
  /**
   * Encodes the Boolean, or passes null through, then delegates to the String setter above.
   */
  public void setProfileReservationFailed( Boolean value )
  {
    setProfileReservationFailed( value != null ? service( PROP_PROFILE_RESERVATION_FAILED, ValueSerializationService.class ).encode( value ) : null );
  }

  public Value<Boolean> getProfileReservationWait()
  {
    synchronized ( root() )
    {
      if( this.profileReservationWait == null )
      {
        refresh( (ValueProperty) PROP_PROFILE_RESERVATION_WAIT, true );
      }
      
      return this.profileReservationWait;
    }
  }
  
  /**
   * Same steps as setDriverInterceptor, applied to the reservation-wait property.
   */
  public void setProfileReservationWait( String value )
  {
    synchronized ( root() )
    {
      if( value != null && value.equals( "" ) )
      {
        value = null;
      }
      
      value = PROP_PROFILE_RESERVATION_WAIT.decodeKeywords( value );

      refresh( (ValueProperty) PROP_PROFILE_RESERVATION_WAIT, true );
      
      if( ! equal( this.profileReservationWait.getText( false ), value ) )
      {
        resource().binding( (ValueProperty) PROP_PROFILE_RESERVATION_WAIT ).write( value );
        refresh( (ValueProperty) PROP_PROFILE_RESERVATION_WAIT, false );
      }
    }
  }
  
  /**
   * Encodes the Boolean, or passes null through, then delegates to the String setter above.
   */
  public void setProfileReservationWait( Boolean value )
  {
    setProfileReservationWait( value != null ? service( PROP_PROFILE_RESERVATION_WAIT, ValueSerializationService.class ).encode( value ) : null );
  }

  public Value<Boolean> getProfileStatementCacheEntry()
  {
    synchronized ( root() )
    {
      if( this.profileStatementCacheEntry == null )
      {
        refresh( (ValueProperty) PROP_PROFILE_STATEMENT_CACHE_ENTRY, true );
      }
      
      return this.profileStatementCacheEntry;
    }
  }
  
  /**
   * Same steps as setDriverInterceptor, applied to the statement-cache-entry property.
   */
  public void setProfileStatementCacheEntry( String value )
  {
    synchronized ( root() )
    {
      if( value != null && value.equals( "" ) )
      {
        value = null;
      }
      
      value = PROP_PROFILE_STATEMENT_CACHE_ENTRY.decodeKeywords( value );

      refresh( (ValueProperty) PROP_PROFILE_STATEMENT_CACHE_ENTRY, true );
      
      if( ! equal( this.profileStatementCacheEntry.getText( false ), value ) )
      {
        resource().binding( (ValueProperty) PROP_PROFILE_STATEMENT_CACHE_ENTRY ).write( value );
        refresh( (ValueProperty) PROP_PROFILE_STATEMENT_CACHE_ENTRY, false );
      }
    }
  }
  
  /**
   * Encodes the Boolean, or passes null through, then delegates to the String setter above.
   */
  public void setProfileStatementCacheEntry( Boolean value )
  {
    setProfileStatementCacheEntry( value != null ? service( PROP_PROFILE_STATEMENT_CACHE_ENTRY, ValueSerializationService.class ).encode( value ) : null );
  }

  public Value<Boolean> getProfileStatementUsage()
  {
    synchronized ( root() )
    {
      if( this.profileStatementUsage == null )
      {
        refresh( (ValueProperty) PROP_PROFILE_STATEMENT_USAGE, true );
      }
      
      return this.profileStatementUsage;
    }
  }
  
  /**
   * Same steps as setDriverInterceptor, applied to the statement-usage property.
   */
  public void setProfileStatementUsage( String value )
  {
    synchronized ( root() )
    {
      if( value != null && value.equals( "" ) )
      {
        value = null;
      }
      
      value = PROP_PROFILE_STATEMENT_USAGE.decodeKeywords( value );

      refresh( (ValueProperty) PROP_PROFILE_STATEMENT_USAGE, true );
      
      if( ! equal( this.profileStatementUsage.getText( false ), value ) )
      {
        resource().binding( (ValueProperty) PROP_PROFILE_STATEMENT_USAGE ).write( value );
        refresh( (ValueProperty) PROP_PROFILE_STATEMENT_USAGE, false );
      }
    }
  }
  
  /**
   * Encodes the Boolean, or passes null through, then delegates to the String setter above.
   */
  public void setProfileStatementUsage( Boolean value )
  {
    setProfileStatementUsage( value != null ? service( PROP_PROFILE_STATEMENT_USAGE, ValueSerializationService.class ).encode( value ) : null );
  }
  
	/**
	 * Rebuilds the cached wrapper of one property from the resource. Each branch follows the same
	 * steps: read the raw text, wrap and init it, refresh the enabled status, keep the old wrapper
	 * if equal, and notify listeners on a change. A property matching no branch is ignored here.
	 */
	@Override
	protected void refreshProperty(ModelProperty property, boolean force) {
		synchronized (root()) {
			// The branches below match by identity (==), so it is the refined property, not the
			// argument as passed, that is compared with the constants.
			property = property.refine(this);

			if (property == PROP_DRIVER_INTERCEPTOR) {
				// Without force, a property that was never loaded stays unloaded; only getters and
				// setters pass force true to load it.
				if ((this.driverInterceptor != null) || (force)) {
					final Value<String> oldValue = this.driverInterceptor;
					// The binding returns the raw stored text, which may be null when nothing is
					// stored.
					final String val = (String) resource().binding(
							(ValueProperty) PROP_DRIVER_INTERCEPTOR).read();
					// Keywords are encoded on the way in, mirroring the setter, which decodes them
					// on the way out before writing.
					this.driverInterceptor = new Value<String>(this,
							PROP_DRIVER_INTERCEPTOR,
							PROP_DRIVER_INTERCEPTOR.encodeKeywords(val));
					this.driverInterceptor.init();
					// Runs on each reload, even the first, and its result can trigger a
					// notification although the value itself is unchanged.
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DRIVER_INTERCEPTOR);

					// On the first load there is no old value, so listeners are not notified;
					// loading a property never counts as a change.
					if (oldValue != null) {
						// An equal new wrapper is dropped in favor of the old one, so callers
						// holding the old instance keep a current object and the identity test
						// below sees no change.
						if (this.driverInterceptor.equals(oldValue)) {
							this.driverInterceptor = oldValue;
						}

						// Notifies when the wrapper was really replaced or the enabled status
						// flipped. For example, rereading unchanged text "true" with an unchanged
						// status sends nothing.
						if (this.driverInterceptor != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_DRIVER_INTERCEPTOR);
						}
					}
				}
			} else if (property == PROP_PROFILE_CONNECTION_LAST_USAGE) {
				// Same steps as the driver-interceptor branch, for the connection-last-usage
				// field.
				if ((this.profileConnectionLastUsage != null) || (force)) {
					final Value<Boolean> oldValue = this.profileConnectionLastUsage;
					final String val = (String) resource().binding(
							(ValueProperty) PROP_PROFILE_CONNECTION_LAST_USAGE)
							.read();
					this.profileConnectionLastUsage = new Value<Boolean>(this,
							PROP_PROFILE_CONNECTION_LAST_USAGE,
							PROP_PROFILE_CONNECTION_LAST_USAGE
									.encodeKeywords(val));
					this.profileConnectionLastUsage.init();
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PROFILE_CONNECTION_LAST_USAGE);

					if (oldValue != null) {
						if (this.profileConnectionLastUsage.equals(oldValue)) {
							this.profileConnectionLastUsage = oldValue;
						}

						if (this.profileConnectionLastUsage != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_PROFILE_CONNECTION_LAST_USAGE);
						}
					}
				}
			} else if (property == PROP_PROFILE_CONNECTION_LEAK) {
				// Same steps as the driver-interceptor branch, for the connection-leak field.
				if ((this.profileConnectionLeak != null) || (force)) {
					final Value<Boolean> oldValue = this.profileConnectionLeak;
					final String val = (String) resource().binding(
							(ValueProperty) PROP_PROFILE_CONNECTION_LEAK)
							.read();
					this.profileConnectionLeak = new Value<Boolean>(this,
							PROP_PROFILE_CONNECTION_LEAK,
							PROP_PROFILE_CONNECTION_LEAK.encodeKeywords(val));
					this.profileConnectionLeak.init();
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PROFILE_CONNECTION_LEAK);

					if (oldValue != null) {
						if (this.profileConnectionLeak.equals(oldValue)) {
							this.profileConnectionLeak = oldValue;
						}

						if (this.profileConnectionLeak != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_PROFILE_CONNECTION_LEAK);
						}
					}
				}
			} else if (property == PROP_PROFILE_CONNECTION_MULTITHREADED_USAGE) {
				// Same steps as the driver-interceptor branch, for the multithreaded-usage field.
				if ((this.profileConnectionMultithreadedUsage != null)
						|| (force)) {
					final Value<Boolean> oldValue = this.profileConnectionMultithreadedUsage;
					final String val = (String) resource().binding(
							(ValueProperty) PROP_PROFILE_CONNECTION_MULTITHREADED_USAGE)
							.read();
					this.profileConnectionMultithreadedUsage = new Value<Boolean>(
							this, PROP_PROFILE_CONNECTION_MULTITHREADED_USAGE,
							PROP_PROFILE_CONNECTION_MULTITHREADED_USAGE
									.encodeKeywords(val));
					this.profileConnectionMultithreadedUsage.init();
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PROFILE_CONNECTION_MULTITHREADED_USAGE);

					if (oldValue != null) {
						if (this.profileConnectionMultithreadedUsage
								.equals(oldValue)) {
							this.profileConnectionMultithreadedUsage = oldValue;
						}

						if (this.profileConnectionMultithreadedUsage != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_PROFILE_CONNECTION_MULTITHREADED_USAGE);
						}
					}
				}
			} else if (property == PROP_PROFILE_CONNECTION_USAGE) {
				// Same steps as the driver-interceptor branch, for the connection-usage field.
				if ((this.profileConnectionUsage != null) || (force)) {
					final Value<Boolean> oldValue = this.profileConnectionUsage;
					final String val = (String) resource().binding(
							(ValueProperty) PROP_PROFILE_CONNECTION_USAGE)
							.read();
					this.profileConnectionUsage = new Value<Boolean>(this,
							PROP_PROFILE_CONNECTION_USAGE,
							PROP_PROFILE_CONNECTION_USAGE.encodeKeywords(val));
					this.profileConnectionUsage.init();
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PROFILE_CONNECTION_USAGE);

					if (oldValue != null) {
						if (this.profileConnectionUsage.equals(oldValue)) {
							this.profileConnectionUsage = oldValue;
						}

						if (this.profileConnectionUsage != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_PROFILE_CONNECTION_USAGE);
						}
					}
				}
			} else if (property == PROP_PROFILE_HARVEST_FREQUENCY) {
				// Same steps as the driver-interceptor branch, but the text is wrapped as a Value
				// of Integer.
				if ((this.profileHarvestFrequency != null) || (force)) {
					final Value<Integer> oldValue = this.profileHarvestFrequency;
					final String val = (String) resource().binding(
							(ValueProperty) PROP_PROFILE_HARVEST_FREQUENCY)
							.read();
					this.profileHarvestFrequency = new Value<Integer>(this,
							PROP_PROFILE_HARVEST_FREQUENCY,
							PROP_PROFILE_HARVEST_FREQUENCY.encodeKeywords(val));
					this.profileHarvestFrequency.init();
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PROFILE_HARVEST_FREQUENCY);

					if (oldValue != null) {
						if (this.profileHarvestFrequency.equals(oldValue)) {
							this.profileHarvestFrequency = oldValue;
						}

						if (this.profileHarvestFrequency != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_PROFILE_HARVEST_FREQUENCY);
						}
					}
				}
			} else if (property == PROP_PROFILE_RESERVATION_FAILED) {
				// Same steps as the driver-interceptor branch, for the reservation-failed field.
				if ((this.profileReservationFailed != null) || (force)) {
					final Value<Boolean> oldValue = this.profileReservationFailed;
					final String val = (String) resource().binding(
							(ValueProperty) PROP_PROFILE_RESERVATION_FAILED)
							.read();
					this.profileReservationFailed = new Value<Boolean>(this,
							PROP_PROFILE_RESERVATION_FAILED,
							PROP_PROFILE_RESERVATION_FAILED.encodeKeywords(val));
					this.profileReservationFailed.init();
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PROFILE_RESERVATION_FAILED);

					if (oldValue != null) {
						if (this.profileReservationFailed.equals(oldValue)) {
							this.profileReservationFailed = oldValue;
						}

						if (this.profileReservationFailed != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_PROFILE_RESERVATION_FAILED);
						}
					}
				}
			} else if (property == PROP_PROFILE_RESERVATION_WAIT) {
				// Same steps as the driver-interceptor branch, for the reservation-wait field.
				if ((this.profileReservationWait != null) || (force)) {
					final Value<Boolean> oldValue = this.profileReservationWait;
					final String val = (String) resource().binding(
							(ValueProperty) PROP_PROFILE_RESERVATION_WAIT)
							.read();
					this.profileReservationWait = new Value<Boolean>(this,
							PROP_PROFILE_RESERVATION_WAIT,
							PROP_PROFILE_RESERVATION_WAIT.encodeKeywords(val));
					this.profileReservationWait.init();
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PROFILE_RESERVATION_WAIT);

					if (oldValue != null) {
						if (this.profileReservationWait.equals(oldValue)) {
							this.profileReservationWait = oldValue;
						}

						if (this.profileReservationWait != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_PROFILE_RESERVATION_WAIT);
						}
					}
				}
			} else if (property == PROP_PROFILE_STATEMENT_CACHE_ENTRY) {
				// Same steps as the driver-interceptor branch, for the statement-cache-entry
				// field.
				if ((this.profileStatementCacheEntry != null) || (force)) {
					final Value<Boolean> oldValue = this.profileStatementCacheEntry;
					final String val = (String) resource().binding(
							(ValueProperty) PROP_PROFILE_STATEMENT_CACHE_ENTRY)
							.read();
					this.profileStatementCacheEntry = new Value<Boolean>(this,
							PROP_PROFILE_STATEMENT_CACHE_ENTRY,
							PROP_PROFILE_STATEMENT_CACHE_ENTRY
									.encodeKeywords(val));
					this.profileStatementCacheEntry.init();
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PROFILE_STATEMENT_CACHE_ENTRY);

					if (oldValue != null) {
						if (this.profileStatementCacheEntry.equals(oldValue)) {
							this.profileStatementCacheEntry = oldValue;
						}

						if (this.profileStatementCacheEntry != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_PROFILE_STATEMENT_CACHE_ENTRY);
						}
					}
				}
			} else if (property == PROP_PROFILE_STATEMENT_USAGE) {
				// Same steps as the driver-interceptor branch, for the statement-usage field.
				if ((this.profileStatementUsage != null) || (force)) {
					final Value<Boolean> oldValue = this.profileStatementUsage;
					final String val = (String) resource().binding(
							(ValueProperty) PROP_PROFILE_STATEMENT_USAGE)
							.read();
					this.profileStatementUsage = new Value<Boolean>(this,
							PROP_PROFILE_STATEMENT_USAGE,
							PROP_PROFILE_STATEMENT_USAGE.encodeKeywords(val));
					this.profileStatementUsage.init();
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PROFILE_STATEMENT_USAGE);

					if (oldValue != null) {
						if (this.profileStatementUsage.equals(oldValue)) {
							this.profileStatementUsage = oldValue;
						}

						if (this.profileStatementUsage != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_PROFILE_STATEMENT_USAGE);
						}
					}
				}
			}
		}
	}
	
  /**
   * Generic accessor: returns the Value wrapper from the matching getter, so a read also loads the
   * property on first use. It takes no lock itself; the getters do.
   */
  public Object read( ModelProperty property )
  {
    // Refined first so the identity comparisons below match the constants.
    property = property.refine( this );
    
    if( property == PROP_DRIVER_INTERCEPTOR )
    {
      return getDriverInterceptor();
    }
    else if( property == PROP_PROFILE_CONNECTION_LAST_USAGE )
    {
      return getProfileConnectionLastUsage();
    }
    else if( property == PROP_PROFILE_CONNECTION_LEAK )
    {
      return getProfileConnectionLeak();
    }
    else if( property == PROP_PROFILE_CONNECTION_MULTITHREADED_USAGE )
    {
      return getProfileConnectionMultithreadedUsage();
    }
    else if( property == PROP_PROFILE_CONNECTION_USAGE )
    {
      return getProfileConnectionUsage();
    }
    else if( property == PROP_PROFILE_HARVEST_FREQUENCY )
    {
      return getProfileHarvestFrequency();
    }
    else if( property == PROP_PROFILE_RESERVATION_FAILED )
    {
      return getProfileReservationFailed();
    }
    else if( property == PROP_PROFILE_RESERVATION_WAIT )
    {
      return getProfileReservationWait();
    }
    else if( property == PROP_PROFILE_STATEMENT_CACHE_ENTRY )
    {
      return getProfileStatementCacheEntry();
    }
    else if( property == PROP_PROFILE_STATEMENT_USAGE )
    {
      return getProfileStatementUsage();
    }
    
    // Any property that is not one of the ten is left to ModelElement.
    return super.read( property );
  }
  
  /**
   * Generic mutator that picks the setter overload from the runtime type of value. A String always
   * goes to the raw-text setter; anything else is cast to the property's typed form.
   */
  public void write( final ValueProperty property, final Object value )
  {
    // The refined property is cast back to ValueProperty, both for the comparisons and for the
    // fallback call to super.
    ValueProperty prop = (ValueProperty) property.refine( this );
    
    if( prop == PROP_DRIVER_INTERCEPTOR )
    {
      // Only the String-typed property casts straight to String, so a non-String value for it
      // fails with a ClassCastException.
      setDriverInterceptor( (String) value );
    }
    else if( prop == PROP_PROFILE_CONNECTION_LAST_USAGE )
    {
      // A null value is not an instance of String, so it takes the Boolean branch; the typed
      // setter turns null into null text, which clears the value.
      if( ! ( value instanceof String ) )
      {
        setProfileConnectionLastUsage( (Boolean) value );
      }
      else
      {
        setProfileConnectionLastUsage( (String) value );
      }
    }
    else if( prop == PROP_PROFILE_CONNECTION_LEAK )
    {
      // Same dispatch as above: String goes to the raw-text setter, anything else is cast to
      // Boolean.
      if( ! ( value instanceof String ) )
      {
        setProfileConnectionLeak( (Boolean) value );
      }
      else
      {
        setProfileConnectionLeak( (String) value );
      }
    }
    else if( prop == PROP_PROFILE_CONNECTION_MULTITHREADED_USAGE )
    {
      // Same dispatch as above: String goes to the raw-text setter, anything else is cast to
      // Boolean.
      if( ! ( value instanceof String ) )
      {
        setProfileConnectionMultithreadedUsage( (Boolean) value );
      }
      else
      {
        setProfileConnectionMultithreadedUsage( (String) value );
      }
    }
    else if( prop == PROP_PROFILE_CONNECTION_USAGE )
    {
      // Same dispatch as above: String goes to the raw-text setter, anything else is cast to
      // Boolean.
      if( ! ( value instanceof String ) )
      {
        setProfileConnectionUsage( (Boolean) value );
      }
      else
      {
        setProfileConnectionUsage( (String) value );
      }
    }
    else if( prop == PROP_PROFILE_HARVEST_FREQUENCY )
    {
      // Non-String values here must be Integer; a Boolean passed for this property would fail at
      // the cast.
      if( ! ( value instanceof String ) )
      {
        setProfileHarvestFrequency( (Integer) value );
      }
      else
      {
        setProfileHarvestFrequency( (String) value );
      }
    }
    else if( prop == PROP_PROFILE_RESERVATION_FAILED )
    {
      // Same dispatch as above: String goes to the raw-text setter, anything else is cast to
      // Boolean.
      if( ! ( value instanceof String ) )
      {
        setProfileReservationFailed( (Boolean) value );
      }
      else
      {
        setProfileReservationFailed( (String) value );
      }
    }
    else if( prop == PROP_PROFILE_RESERVATION_WAIT )
    {
      // Same dispatch as above: String goes to the raw-text setter, anything else is cast to
      // Boolean.
      if( ! ( value instanceof String ) )
      {
        setProfileReservationWait( (Boolean) value );
      }
      else
      {
        setProfileReservationWait( (String) value );
      }
    }
    else if( prop == PROP_PROFILE_STATEMENT_CACHE_ENTRY )
    {
      // Same dispatch as above: String goes to the raw-text setter, anything else is cast to
      // Boolean.
      if( ! ( value instanceof String ) )
      {
        setProfileStatementCacheEntry( (Boolean) value );
      }
      else
      {
        setProfileStatementCacheEntry( (String) value );
      }
    }
    else if( prop == PROP_PROFILE_STATEMENT_USAGE )
    {
      // Same dispatch as above: String goes to the raw-text setter, anything else is cast to
      // Boolean.
      if( ! ( value instanceof String ) )
      {
        setProfileStatementUsage( (Boolean) value );
      }
      else
      {
        setProfileStatementUsage( (String) value );
      }
    }
    else
    {
      // Properties outside this element's ten go to ModelElement with the refined property.
      super.write( prop, value );
    }
  }
}
