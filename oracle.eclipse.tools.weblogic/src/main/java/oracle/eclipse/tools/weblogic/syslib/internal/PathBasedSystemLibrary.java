/*
 * Models a path-based system library as a Sapphire element whose property text lives in a Resource
 * binding, with each property cached in a Value object. Getters load a property's Value on first
 * use. Setters write to the binding only when the raw text changes and then refresh the cache.
 * refreshProperty rebuilds a cached Value from the binding and notifies listeners only on a real
 * change or a change in enabled status. Every cache access holds the model root's lock, and the
 * generic read and write methods route a refined property object to the matching typed accessor.
 */
package oracle.eclipse.tools.weblogic.syslib.internal;

import oracle.eclipse.tools.weblogic.syslib.IPathBasedSystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrary;

import org.eclipse.core.runtime.IPath;
import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class PathBasedSystemLibrary extends ModelElement implements IPathBasedSystemLibrary
{

	/**
	 * Each field caches the Value of one property and stays null until that property is first read
	 * or set; refreshProperty only rebuilds a field that is already non-null unless it is forced.
	 */
	private Value<String> javadocLocation;

	private Value<String> libraryName;

	private Value<String> locationKey;

	private Value<IPath> relativePath;

	private Value<String> resolvedPath;

	private Value<IPath> sourceLocation;
	
	public PathBasedSystemLibrary( final IModelParticle parent, final ModelProperty parentProperty,
								final Resource resource )
	{
		super( TYPE, parent, parentProperty, resource );
	}

	public PathBasedSystemLibrary( final Resource resource )
	{
		super( TYPE, null, null, resource );
	}

	/**
	 * Lazy load: a forced refresh fills the cache on first call, and later calls return the same
	 * cached instance until refreshProperty replaces it.
	 */
	public Value<String> getJavadocLocation()
	{
		synchronized( root() )
		{
			if( this.javadocLocation == null )
			{
				refresh( PROP_JAVADOC_LOCATION, true );
			}
			
			return this.javadocLocation;
		}
	}

	/**
	 * A setter turns an empty string into null, so "" and null both mean the property is absent,
	 * and converts keywords with decodeKeywords before comparing.
	 */
	public void setJavadocLocation( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )           { value = null; }
			value = PROP_JAVADOC_LOCATION.decodeKeywords( value );
			
			// The forced refresh guarantees the cached Value exists before getText is called on
			// it, even if the property was never read.
			refresh( PROP_JAVADOC_LOCATION, true );
			
			// The binding is written only when the new text differs from the stored raw text. For
			// example, calling setJavadocLocation("") while nothing is stored gives null on both
			// sides, so nothing is written and no event fires.
			if( ! equal( this.javadocLocation.getText( false ), value ) )
			{
				resource().binding( PROP_JAVADOC_LOCATION ).write( value );
				// The non-forced refresh reloads the cache from what was just written, and
				// refreshProperty fires the change notification.
				refresh( PROP_JAVADOC_LOCATION, false );
			}
		}
	}

	public Value<String> getLibraryName()
	{
		synchronized( root() )
		{
			if( this.libraryName == null )
			{
				refresh( PROP_LIBRARY_NAME, true );
			}
			
			return this.libraryName;
		}
	}

	public Value<String> getLocationKey()
	{
		synchronized( root() )
		{
			if( this.locationKey == null )
			{
				refresh( PROP_LOCATION_KEY, true );
			}
			
			return this.locationKey;
		}
	}

	/**
	 * Follows the same normalise, compare, write and refresh steps as setJavadocLocation.
	 */
	public void setLocationKey( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )           { value = null; }
			value = PROP_LOCATION_KEY.decodeKeywords( value );
			
			refresh( PROP_LOCATION_KEY, true );
			
			if( ! equal( this.locationKey.getText( false ), value ) )
			{
				resource().binding( PROP_LOCATION_KEY ).write( value );
				refresh( PROP_LOCATION_KEY, false );
			}
		}
	}

	public Value<IPath> getRelativePath()
	{
		synchronized( root() )
		{
			if( this.relativePath == null )
			{
				refresh( PROP_RELATIVE_PATH, true );
			}
			
			return this.relativePath;
		}
	}

	/**
	 * String form of the relative path, using the same steps as setJavadocLocation; the IPath
	 * overload below also ends up here.
	 */
	public void setRelativePath( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )           { value = null; }
			value = PROP_RELATIVE_PATH.decodeKeywords( value );
			
			refresh( PROP_RELATIVE_PATH, true );
			
			if( ! equal( this.relativePath.getText( false ), value ) )
			{
				resource().binding( PROP_RELATIVE_PATH ).write( value );
				refresh( PROP_RELATIVE_PATH, false );
			}
		}
	}

	/**
	 * Serialises the path through the property's ValueSerializationService and delegates to the
	 * String setter. Null stays null and clears the property.
	 */
	public void setRelativePath( IPath value )
	{
		setRelativePath
		(
			value != null 
			? service( PROP_RELATIVE_PATH, ValueSerializationService.class ).encode( value )
			: null
		);
	}

	public Value<String> getResolvedPath()
	{
		synchronized( root() )
		{
			if( this.resolvedPath == null )
			{
				refresh( PROP_RESOLVED_PATH, true );
			}
			
			return this.resolvedPath;
		}
	}

	public Value<IPath> getSourceLocation()
	{
		synchronized( root() )
		{
			if( this.sourceLocation == null )
			{
				refresh( PROP_SOURCE_LOCATION, true );
			}
			
			return this.sourceLocation;
		}
	}

	/**
	 * Same steps as setJavadocLocation, applied to the source location.
	 */
	public void setSourceLocation( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )           { value = null; }
			value = PROP_SOURCE_LOCATION.decodeKeywords( value );
			
			refresh( PROP_SOURCE_LOCATION, true );
			
			if( ! equal( this.sourceLocation.getText( false ), value ) )
			{
				resource().binding( PROP_SOURCE_LOCATION ).write( value );
				refresh( PROP_SOURCE_LOCATION, false );
			}
		}
	}

	/**
	 * Encodes the path and delegates to the String setter, as setRelativePath(IPath) does.
	 */
	public void setSourceLocation( IPath value )
	{
		setSourceLocation
		(
			value != null 
			? service( PROP_SOURCE_LOCATION, ValueSerializationService.class ).encode( value )
			: null
		);
	}

	/**
	 * Delegates to SystemLibraryMethods while holding the root lock, so the merge cannot
	 * interleave with other accesses that synchronise on the root.
	 */
	public void merge( final ISystemLibrary library )
	{
		synchronized( root() )
		{
			SystemLibraryMethods.merge( this, library );
		}
	}

	/**
	 * Rebuilds one cached Value from the binding. With force false, a property that was never
	 * loaded stays unloaded, so only values already handed out are kept current.
	 */
	protected void refreshProperty( ModelProperty property, final boolean force )
	{
		synchronized( root() )
		{
			// Refining first makes the identity comparisons below match the property object this
			// element actually uses.
			property = property.refine( this );
			
	        if( property == PROP_JAVADOC_LOCATION )
	        {
	        	if( this.javadocLocation != null || force )
	        	{
	        		final Value<String> oldValue = this.javadocLocation;
	        		final String val = resource().binding( PROP_JAVADOC_LOCATION ).read();
					// The raw binding text goes through encodeKeywords before being wrapped, which
					// mirrors the decodeKeywords call in the setter.
					this.javadocLocation = new Value<String>( this, PROP_JAVADOC_LOCATION, PROP_JAVADOC_LOCATION.encodeKeywords( val ) );
					this.javadocLocation.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_JAVADOC_LOCATION );
					
	                // On the first load there is no previous Value, so no change event fires.
	                if( oldValue != null )
	                {
						// If the new Value equals the old one, the old instance is kept. Callers
						// holding it stay current, and the identity test below sees no change.
						if( this.javadocLocation.equals( oldValue ) )
						{
							this.javadocLocation = oldValue;
						}
	                    
					    // Listeners are notified only when the Value instance really changed or
					    // the enabled status flipped.
					    if( this.javadocLocation != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_JAVADOC_LOCATION );
						}
	                }
				}
	        }
	        else if( property == PROP_LIBRARY_NAME )
	        {
	        	if( this.libraryName != null || force )
	        	{
	        		final Value<String> oldValue = this.libraryName;
	        		final String val = resource().binding( PROP_LIBRARY_NAME ).read();
					this.libraryName = new Value<String>( this, PROP_LIBRARY_NAME, PROP_LIBRARY_NAME.encodeKeywords( val ) );
					this.libraryName.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_LIBRARY_NAME );
					
	                if( oldValue != null )
	                {
						if( this.libraryName.equals( oldValue ) )
						{
							this.libraryName = oldValue;
						}
	                    
					    if( this.libraryName != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_LIBRARY_NAME );
						}
	                }
				}
	        }
	        else if( property == PROP_LOCATION_KEY )
	        {
	        	if( this.locationKey != null || force )
	        	{
	        		final Value<String> oldValue = this.locationKey;
	        		final String val = resource().binding( PROP_LOCATION_KEY ).read();
					this.locationKey = new Value<String>( this, PROP_LOCATION_KEY, PROP_LOCATION_KEY.encodeKeywords( val ) );
					this.locationKey.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_LOCATION_KEY );
					
	                if( oldValue != null )
	                {
						if( this.locationKey.equals( oldValue ) )
						{
							this.locationKey = oldValue;
						}
	                    
					    if( this.locationKey != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_LOCATION_KEY );
						}
	                }
				}
	        }
	        else if( property == PROP_RELATIVE_PATH )
	        {
	        	if( this.relativePath != null || force )
	        	{
	        		final Value<IPath> oldValue = this.relativePath;
	        		final String val = resource().binding( PROP_RELATIVE_PATH ).read();
					this.relativePath = new Value<IPath>( this, PROP_RELATIVE_PATH, PROP_RELATIVE_PATH.encodeKeywords( val ) );
					this.relativePath.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_RELATIVE_PATH );
					
	                if( oldValue != null )
	                {
						if( this.relativePath.equals( oldValue ) )
						{
							this.relativePath = oldValue;
						}
	                    
					    if( this.relativePath != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_RELATIVE_PATH );
						}
	                }
				}
	        }
	        else if( property == PROP_RESOLVED_PATH )
	        {
	        	if( this.resolvedPath != null || force )
	        	{
	        		final Value<String> oldValue = this.resolvedPath;
	        		final String val = resource().binding( PROP_RESOLVED_PATH ).read();
					this.resolvedPath = new Value<String>( this, PROP_RESOLVED_PATH, PROP_RESOLVED_PATH.encodeKeywords( val ) );
					this.resolvedPath.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_RESOLVED_PATH );
					
	                if( oldValue != null )
	                {
						if( this.resolvedPath.equals( oldValue ) )
						{
							this.resolvedPath = oldValue;
						}
	                    
					    if( this.resolvedPath != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_RESOLVED_PATH );
						}
	                }
				}
	        }
	        else if( property == PROP_SOURCE_LOCATION )
	        {
	        	if( this.sourceLocation != null || force )
	        	{
	        		final Value<IPath> oldValue = this.sourceLocation;
	        		final String val = resource().binding( PROP_SOURCE_LOCATION ).read();
					this.sourceLocation = new Value<IPath>( this, PROP_SOURCE_LOCATION, PROP_SOURCE_LOCATION.encodeKeywords( val ) );
					this.sourceLocation.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SOURCE_LOCATION );
					
	                if( oldValue != null )
	                {
						if( this.sourceLocation.equals( oldValue ) )
						{
							this.sourceLocation = oldValue;
						}
	                    
					    if( this.sourceLocation != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_SOURCE_LOCATION );
						}
	                }
				}
	        }
		}
	}

	/**
	 * Generic getter: returns the cached Value from the typed getter for this element's six
	 * properties and passes any other property to the superclass.
	 */
	public Object read( ModelProperty property )
	{
		property = property.refine( this );
		
		if( property == PROP_JAVADOC_LOCATION )
		{
			return getJavadocLocation();
		}
		if( property == PROP_LIBRARY_NAME )
		{
			return getLibraryName();
		}
		if( property == PROP_LOCATION_KEY )
		{
			return getLocationKey();
		}
		if( property == PROP_RELATIVE_PATH )
		{
			return getRelativePath();
		}
		if( property == PROP_RESOLVED_PATH )
		{
			return getResolvedPath();
		}
		if( property == PROP_SOURCE_LOCATION )
		{
			return getSourceLocation();
		}
		
		return super.read( property );
	}

	/**
	 * Generic setter. Library name and resolved path have no setters here, so they fall through to
	 * the superclass along with unknown properties.
	 */
	public void write( ValueProperty property, Object value )
	{
		property = (ValueProperty) property.refine( this );

		if( property == PROP_JAVADOC_LOCATION )
		{
			setJavadocLocation( (String) value );
			return;
		}
		if( property == PROP_LOCATION_KEY )
		{
			setLocationKey( (String) value );
			return;
		}
		// Anything that is not a String, including null, is cast to IPath. A null value therefore
		// reaches setRelativePath((IPath) null) and clears the property.
		if( property == PROP_RELATIVE_PATH )
		{
			if( ! ( value instanceof String ) )
			{
				setRelativePath( (IPath) value );
			}
			else
			{
				setRelativePath( (String) value );
			}
			
			return;
		}
		// Same String-or-IPath dispatch as the relative path branch.
		if( property == PROP_SOURCE_LOCATION )
		{
			if( ! ( value instanceof String ) )
			{
				setSourceLocation( (IPath) value );
			}
			else
			{
				setSourceLocation( (String) value );
			}
			
			return;
		}
		
		super.write( property, value );
	}

}
