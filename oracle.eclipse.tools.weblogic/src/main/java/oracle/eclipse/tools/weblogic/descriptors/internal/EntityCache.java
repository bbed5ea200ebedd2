/*
 * Backs five descriptor properties (caching strategy, max cache size, its units, max queries in
 * cache and name) with Sapphire Value objects that are read from and written to a Resource
 * binding. Each getter builds its Value lazily through refresh, and each setter normalises the
 * text, compares it with what the binding holds and writes only when they differ. refreshProperty
 * rebuilds a cached Value from the binding and decides whether listeners are told. read and write
 * route generic property access to the typed methods, and all of it runs under the monitor of
 * root().
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.EntityCacheSizeUnits;
import oracle.eclipse.tools.weblogic.descriptors.EntityCachingStrategy;
import oracle.eclipse.tools.weblogic.descriptors.IEntityCache;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

@SuppressWarnings( "unused" )

public final class EntityCache

	extends

		ModelElement
		
	implements

		IEntityCache
		
{

	/**
	 * One cached Value per property; each stays null until a getter or a forced refresh loads it,
	 * and only refreshProperty assigns these fields.
	 */
	private Value<EntityCachingStrategy> cachingStrategy;
	private Value<Integer> maxCacheSize;
	private Value<EntityCacheSizeUnits> maxCacheSizeUnits;
	private Value<Integer> maxQueriesInCache;
	private Value<String> name;

	/**
	 * Attaches the element under a parent particle and the property of that parent which holds it.
	 */
	public EntityCache( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
	{
		super( TYPE, parent, parentProperty, resource );
	}

	/**
	 * Builds an element with no parent and no parent property, tied only to the given resource.
	 */
	public EntityCache( final Resource resource )
	{
		super( TYPE, null, null, resource );
	}

	@Override
	public Value<EntityCachingStrategy> getCachingStrategy()
	{
		// Locking on root() rather than on this keeps the lazy check and load atomic with writes
		// made through any element that shares the same root.
		synchronized( root() )
		{
			// The field is assigned only in refreshProperty, so a forced refresh is what turns the
			// null into a loaded Value.
			if( this.cachingStrategy == null )
			{
				refresh( PROP_CACHING_STRATEGY, true );
			}

			return this.cachingStrategy;
		}
	}

	@Override
	public void setCachingStrategy( String value )
	{
		synchronized( root() )
		{
		    // Empty text and null both mean unset, so clearing a field writes null instead of an
		    // empty string.
		    if( value != null && value.equals( "" ) )
		    {
		        value = null;
		    }

			value = PROP_CACHING_STRATEGY.decodeKeywords( value );
			// The forced refresh loads the binding's current text, so the comparison below is
			// correct even if the Value was never read or the resource changed underneath it.
			refresh( PROP_CACHING_STRATEGY, true );

			if( ! equal( this.cachingStrategy.getText( false ), value ) )
			{
				resource().binding( PROP_CACHING_STRATEGY ).write( value );
				// A non-forced refresh rebuilds the now-loaded Value from the written text, and
				// that rebuild is what can raise the change notification.
				refresh( PROP_CACHING_STRATEGY, false );
			}
		}
	}

	@Override
	public void setCachingStrategy( final EntityCachingStrategy value )
	{
		// A null value clears the property; otherwise the property's ValueSerializationService
		// turns it into text, so typed and string writes end in the same string setter.
		setCachingStrategy
		(
			(String) ( value == null ? null : ( (ValueSerializationService) service( PROP_CACHING_STRATEGY, ValueSerializationService.class ) ).encode( value ) )
		);
	}

	@Override
	public Value<Integer> getMaxCacheSize()
	{
		synchronized( root() )
		{
			if( this.maxCacheSize == null )
			{
				refresh( PROP_MAX_CACHE_SIZE, true );
			}

			return this.maxCacheSize;
		}
	}

	@Override
	public void setMaxCacheSize( String value )
	{
		synchronized( root() )
		{
		    if( value != null && value.equals( "" ) )
		    {
		        value = null;
		    }

			value = PROP_MAX_CACHE_SIZE.decodeKeywords( value );
			refresh( PROP_MAX_CACHE_SIZE, true );

			// Example: with "100" stored, setting "100" writes nothing and fires no event; setting
			// "" turns it into null, which differs from "100", so null is written and the property
			// is refreshed.
			if( ! equal( this.maxCacheSize.getText( false ), value ) )
			{
				resource().binding( PROP_MAX_CACHE_SIZE ).write( value );
				refresh( PROP_MAX_CACHE_SIZE, false );
			}
		}
	}

	@Override
	public void setMaxCacheSize( final Integer value )
	{
		setMaxCacheSize
		(
			(String) ( value == null ? null : ( (ValueSerializationService) service( PROP_MAX_CACHE_SIZE, ValueSerializationService.class ) ).encode( value ) )
		);
	}

	@Override
	public Value<EntityCacheSizeUnits> getMaxCacheSizeUnits()
	{
		synchronized( root() )
		{
			// Same lazy load as the other getters, so the first call on an unread property costs
			// one binding read.
			if( this.maxCacheSizeUnits == null )
			{
				refresh( PROP_MAX_CACHE_SIZE_UNITS, true );
			}

			return this.maxCacheSizeUnits;
		}
	}

	@Override
	public void setMaxCacheSizeUnits( String value )
	{
		synchronized( root() )
		{
		    if( value != null && value.equals( "" ) )
		    {
		        value = null;
		    }

			value = PROP_MAX_CACHE_SIZE_UNITS.decodeKeywords( value );
			refresh( PROP_MAX_CACHE_SIZE_UNITS, true );

			if( ! equal( this.maxCacheSizeUnits.getText( false ), value ) )
			{
				resource().binding( PROP_MAX_CACHE_SIZE_UNITS ).write( value );
				refresh( PROP_MAX_CACHE_SIZE_UNITS, false );
			}
		}
	}

	@Override
	public void setMaxCacheSizeUnits( final EntityCacheSizeUnits value )
	{
		setMaxCacheSizeUnits
		(
			(String) ( value == null ? null : ( (ValueSerializationService) service( PROP_MAX_CACHE_SIZE_UNITS, ValueSerializationService.class ) ).encode( value ) )
		);
	}

	@Override
	public Value<Integer> getMaxQueriesInCache()
	{
		synchronized( root() )
		{
			if( this.maxQueriesInCache == null )
			{
				refresh( PROP_MAX_QUERIES_IN_CACHE, true );
			}

			return this.maxQueriesInCache;
		}
	}

	@Override
	public void setMaxQueriesInCache( String value )
	{
		synchronized( root() )
		{
		    if( value != null && value.equals( "" ) )
		    {
		        value = null;
		    }

			value = PROP_MAX_QUERIES_IN_CACHE.decodeKeywords( value );
			refresh( PROP_MAX_QUERIES_IN_CACHE, true );

			if( ! equal( this.maxQueriesInCache.getText( false ), value ) )
			{
				resource().binding( PROP_MAX_QUERIES_IN_CACHE ).write( value );
				refresh( PROP_MAX_QUERIES_IN_CACHE, false );
			}
		}
	}

	@Override
	public void setMaxQueriesInCache( final Integer value )
	{
		setMaxQueriesInCache
		(
			(String) ( value == null ? null : ( (ValueSerializationService) service( PROP_MAX_QUERIES_IN_CACHE, ValueSerializationService.class ) ).encode( value ) )
		);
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

	/**
	 * Name is plain text, so it has only this string setter and no typed overload.
	 */
	@Override
	public void setName( String value )
	{
		synchronized( root() )
		{
		    if( value != null && value.equals( "" ) )
		    {
		        value = null;
		    }

			value = PROP_NAME.decodeKeywords( value );
			refresh( PROP_NAME, true );

			if( ! equal( this.name.getText( false ), value ) )
			{
				resource().binding( PROP_NAME ).write( value );
				refresh( PROP_NAME, false );
			}
		}
	}

	/**
	 * Rebuilds one property's cached Value from the binding and notifies listeners when something
	 * observable changed; force decides whether a property that was never loaded gets loaded now.
	 */
	protected void refreshProperty( ModelProperty property, final boolean force )
	{
		synchronized( root() )
		{
			// Refining maps the incoming property onto this element's variant, so the identity
			// checks below can match the PROP_ constants.
			property = property.refine( this );

			if( property == PROP_CACHING_STRATEGY )
			{
				// Without force, a property that was never loaded stays null, so a refresh never
				// loads values nobody has asked for.
				if( this.cachingStrategy != null || force )
				{
					final Value<EntityCachingStrategy> oldValue = this.cachingStrategy;
					final String val = resource().binding( PROP_CACHING_STRATEGY ).read();
					// Raw binding text goes through encodeKeywords, the counterpart of the
					// decodeKeywords applied in the setters.
					this.cachingStrategy = new Value<EntityCachingStrategy>( this, PROP_CACHING_STRATEGY, PROP_CACHING_STRATEGY.encodeKeywords( val ) );
					this.cachingStrategy.init();

					// Enabled status is re-evaluated on every rebuild because it can change while
					// the text stays the same.
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CACHING_STRATEGY );

					// On the first load there is nothing to compare against, so no event is sent.
					if( oldValue != null )
					{
					    // An equal new Value is dropped in favour of the old instance, so holders
					    // of the old reference keep a current object and the identity test below
					    // sees no change.
					    if( this.cachingStrategy.equals( oldValue ) )
						{
					        this.cachingStrategy = oldValue;
						}

						// Listeners hear only when the value differs or the enabled status
						// flipped; for example, re-reading an unchanged "100" with the same status
						// sends nothing.
						if( this.cachingStrategy != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_CACHING_STRATEGY );
						}
					}
				}
			}
			else if( property == PROP_MAX_CACHE_SIZE )
			{
				// Same rebuild, compare and notify steps as the caching strategy branch, applied
				// to max cache size.
				if( this.maxCacheSize != null || force )
				{
					final Value<Integer> oldValue = this.maxCacheSize;
					final String val = resource().binding( PROP_MAX_CACHE_SIZE ).read();
					this.maxCacheSize = new Value<Integer>( this, PROP_MAX_CACHE_SIZE, PROP_MAX_CACHE_SIZE.encodeKeywords( val ) );
					this.maxCacheSize.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MAX_CACHE_SIZE );

					if( oldValue != null )
					{
					    if( this.maxCacheSize.equals( oldValue ) )
						{
					        this.maxCacheSize = oldValue;
						}

						if( this.maxCacheSize != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_MAX_CACHE_SIZE );
						}
					}
				}
			}
			else if( property == PROP_MAX_CACHE_SIZE_UNITS )
			{
				if( this.maxCacheSizeUnits != null || force )
				{
					final Value<EntityCacheSizeUnits> oldValue = this.maxCacheSizeUnits;
					final String val = resource().binding( PROP_MAX_CACHE_SIZE_UNITS ).read();
					this.maxCacheSizeUnits = new Value<EntityCacheSizeUnits>( this, PROP_MAX_CACHE_SIZE_UNITS, PROP_MAX_CACHE_SIZE_UNITS.encodeKeywords( val ) );
					this.maxCacheSizeUnits.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MAX_CACHE_SIZE_UNITS );

					if( oldValue != null )
					{
					    if( this.maxCacheSizeUnits.equals( oldValue ) )
						{
					        this.maxCacheSizeUnits = oldValue;
						}

						if( this.maxCacheSizeUnits != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_MAX_CACHE_SIZE_UNITS );
						}
					}
				}
			}
			else if( property == PROP_MAX_QUERIES_IN_CACHE )
			{
				if( this.maxQueriesInCache != null || force )
				{
					final Value<Integer> oldValue = this.maxQueriesInCache;
					final String val = resource().binding( PROP_MAX_QUERIES_IN_CACHE ).read();
					this.maxQueriesInCache = new Value<Integer>( this, PROP_MAX_QUERIES_IN_CACHE, PROP_MAX_QUERIES_IN_CACHE.encodeKeywords( val ) );
					this.maxQueriesInCache.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MAX_QUERIES_IN_CACHE );

					if( oldValue != null )
					{
					    if( this.maxQueriesInCache.equals( oldValue ) )
						{
					        this.maxQueriesInCache = oldValue;
						}

						if( this.maxQueriesInCache != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_MAX_QUERIES_IN_CACHE );
						}
					}
				}
			}
			else if( property == PROP_NAME )
			{
				// The name branch follows the same steps, with the raw text kept as a String
				// Value.
				if( this.name != null || force )
				{
					final Value<String> oldValue = this.name;
					final String val = resource().binding( PROP_NAME ).read();
					this.name = new Value<String>( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
					this.name.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NAME );

					if( oldValue != null )
					{
					    if( this.name.equals( oldValue ) )
						{
					        this.name = oldValue;
						}

						if( this.name != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_NAME );
						}
					}
				}
			}
		}
	}

	/**
	 * Generic read refines the property and returns the same lazily loaded Value as the typed
	 * getter; properties not declared here fall through to ModelElement.
	 */
	@Override
	public Object read( ModelProperty property )
	{
		property = property.refine( this );

		if( property == PROP_CACHING_STRATEGY )
		{
			return getCachingStrategy();
		}
		else if( property == PROP_MAX_CACHE_SIZE )
		{
			return getMaxCacheSize();
		}
		else if( property == PROP_MAX_CACHE_SIZE_UNITS )
		{
			return getMaxCacheSizeUnits();
		}
		else if( property == PROP_MAX_QUERIES_IN_CACHE )
		{
			return getMaxQueriesInCache();
		}
		else if( property == PROP_NAME )
		{
			return getName();
		}
		else
		{
			return super.read( property );
		}
	}

	@Override
	public void write( ValueProperty property, final Object value )
	{
		// The property is refined before dispatch, so identity checks against the PROP_ constants
		// work for refined variants too.
		property = (ValueProperty) property.refine( this );

		if( property == PROP_CACHING_STRATEGY )
		{
			// Strings go to the text setters; any other object, null included, goes to the typed
			// setter, so null clears the property through that overload.
			if( ! ( value instanceof String ) )
			{
				setCachingStrategy( (EntityCachingStrategy) value );
			}
			else
			{
				setCachingStrategy( (String) value );
			}

		}
		else if( property == PROP_MAX_CACHE_SIZE )
		{
			if( ! ( value instanceof String ) )
			{
				// A non-String here must be an Integer or null, otherwise the cast throws
				// ClassCastException.
				setMaxCacheSize( (Integer) value );
			}
			else
			{
				setMaxCacheSize( (String) value );
			}

		}
		else if( property == PROP_MAX_CACHE_SIZE_UNITS )
		{
			if( ! ( value instanceof String ) )
			{
				setMaxCacheSizeUnits( (EntityCacheSizeUnits) value );
			}
			else
			{
				setMaxCacheSizeUnits( (String) value );
			}

		}
		else if( property == PROP_MAX_QUERIES_IN_CACHE )
		{
			if( ! ( value instanceof String ) )
			{
				setMaxQueriesInCache( (Integer) value );
			}
			else
			{
				setMaxQueriesInCache( (String) value );
			}

		}
		else if( property == PROP_NAME )
		{
			// Name accepts only text, so every value is cast to String.
			setName( (String) value );
		}
		else
		{
			// Properties this class does not declare are written by ModelElement.
			super.write( property, value );
		}
	}

}
