/*
 * Gives a module-reference system library seven properties, each stored in a lazily filled Value
 * field and backed by a resource binding. Getters fill a field on first use by calling refresh
 * with force, which reaches refreshProperty. refreshProperty reads the binding's raw string, wraps
 * it in a new Value and swaps it in only when it differs from the cached one. Setters normalise
 * the input, write it through the binding only when it differs from the stored text, then refresh
 * again so listeners hear of the change. Every access locks on root(), so elements sharing one
 * root also share one lock.
 */
package oracle.eclipse.tools.weblogic.syslib.internal;

import oracle.eclipse.tools.weblogic.syslib.IModuleReferenceSystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.ModuleVersionResolutionStrategy;

import org.eclipse.core.runtime.IPath;
import org.eclipse.osgi.service.resolver.VersionRange;
import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Model element for a system library that references a server module by id and version range.
 */

public final class ModuleReferenceSystemLibrary extends ModelElement implements IModuleReferenceSystemLibrary
{
    /**
     * Cached property values; null means the binding has not been read yet. Each field is assigned
     * only inside refreshProperty.
     */
    private Value<String> javadocLocation;
    private Value<String> libraryName;
    private Value<String> moduleId;
    private Value<VersionRange> moduleVersionRange;
    private Value<ModuleVersionResolutionStrategy> moduleVersionResolutionStrategy;
    private Value<String> resolvedPath;
    private Value<IPath> sourceLocation;
    
    /**
     * Creates an element nested under a parent through the given parent property.
     */
    public ModuleReferenceSystemLibrary( final IModelParticle parent,
                                         final ModelProperty parentProperty,
                                         final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Creates a top-level element with no parent or parent property, backed directly by the
     * resource.
     */
    public ModuleReferenceSystemLibrary( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }
    
    /**
     * The first call forces a read from the binding; later calls return the cached Value until
     * refreshProperty replaces it.
     */
    public Value<String> getJavadocLocation()
    {
        // Holding the root lock keeps the null check and the fill atomic, so two threads cannot
        // both build the first Value.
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
     * Setters follow one pattern: blank becomes null, keywords are decoded, the current value is
     * refreshed, and the binding is written only on a real change.
     */
    public void setJavadocLocation( String value )
    {
        synchronized( root() )
        {
            // An empty string is treated as null, so clearing a field and never setting it write
            // the same thing to the binding.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            // Decoding runs before the comparison because refreshProperty caches text in encoded
            // form, and the stored text is compared with the decoded input.
            value = PROP_JAVADOC_LOCATION.decodeKeywords( value );
            // A forced refresh guarantees the field is non-null and reflects the binding before
            // its text is compared below.
            refresh( PROP_JAVADOC_LOCATION, true );

            // Skipping equal values avoids a needless write and a spurious change notification.
            if( ! equal( this.javadocLocation.getText( false ), value ) )
            {
                resource().binding( PROP_JAVADOC_LOCATION ).write( value );
                // The field is already populated, so a plain refresh is enough to rebuild it from
                // the new binding content and notify listeners.
                refresh( PROP_JAVADOC_LOCATION, false );
            }
        }
    }

    /**
     * Has no setter in this class; write hands this property to the superclass.
     */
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
    
    /**
     * Same lazy-fill pattern as the other getters, keyed on PROP_MODULE_ID.
     */
    public Value<String> getModuleId()
    {
        synchronized( root() )
        {
            if( this.moduleId == null )
            {
                refresh( PROP_MODULE_ID, true );
            }

            return this.moduleId;
        }
    }

    /**
     * Same normalise, compare and write sequence as setJavadocLocation, for the module id.
     */
    public void setModuleId( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_MODULE_ID.decodeKeywords( value );
            refresh( PROP_MODULE_ID, true );

            if( ! equal( this.moduleId.getText( false ), value ) )
            {
                resource().binding( PROP_MODULE_ID ).write( value );
                refresh( PROP_MODULE_ID, false );
            }
        }
    }
    
    /**
     * The Value holds the range as text; turning it into a VersionRange is left to the Value
     * itself.
     */
    public Value<VersionRange> getModuleVersionRange()
    {
        synchronized( root() )
        {
            if( this.moduleVersionRange == null )
            {
                refresh( PROP_MODULE_VERSION_RANGE, true );
            }

            return this.moduleVersionRange;
        }
    }

    /**
     * Accepts the range in its textual form; the typed overload funnels into this one.
     */
    public void setModuleVersionRange( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_MODULE_VERSION_RANGE.decodeKeywords( value );
            refresh( PROP_MODULE_VERSION_RANGE, true );

            if( ! equal( this.moduleVersionRange.getText( false ), value ) )
            {
                resource().binding( PROP_MODULE_VERSION_RANGE ).write( value );
                refresh( PROP_MODULE_VERSION_RANGE, false );
            }
        }
    }

    /**
     * Serialises the range to a string with the property's ValueSerializationService, then reuses
     * the string setter. Null passes straight through and clears the value.
     */
    public void setModuleVersionRange( VersionRange value )
    {
        setModuleVersionRange( value != null ? service( PROP_MODULE_VERSION_RANGE, ValueSerializationService.class ).encode( value ) : null );
    }
    
    public Value<ModuleVersionResolutionStrategy> getModuleVersionResolutionStrategy()
    {
        synchronized( root() )
        {
            if( this.moduleVersionResolutionStrategy == null )
            {
                refresh( PROP_MODULE_VERSION_RESOLUTION_STRATEGY, true );
            }

            return this.moduleVersionResolutionStrategy;
        }
    }

    /**
     * Expects the enum constant's encoded text; an empty string clears the strategy like null
     * does.
     */
    public void setModuleVersionResolutionStrategy( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_MODULE_VERSION_RESOLUTION_STRATEGY.decodeKeywords( value );
            refresh( PROP_MODULE_VERSION_RESOLUTION_STRATEGY, true );

            if( ! equal( this.moduleVersionResolutionStrategy.getText( false ), value ) )
            {
                resource().binding( PROP_MODULE_VERSION_RESOLUTION_STRATEGY ).write( value );
                refresh( PROP_MODULE_VERSION_RESOLUTION_STRATEGY, false );
            }
        }
    }

    /**
     * Encodes the enum through the serialization service so both overloads store identical text.
     */
    public void setModuleVersionResolutionStrategy( ModuleVersionResolutionStrategy value )
    {
        setModuleVersionResolutionStrategy( value != null ? service( PROP_MODULE_VERSION_RESOLUTION_STRATEGY, ValueSerializationService.class ).encode( value ) : null );
    }
    
    /**
     * Read-only here: write has no branch for it, so writes go to the superclass.
     */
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
    
    /**
     * Cached as a Value of IPath; the binding still supplies plain text.
     */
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
     * String form of the source location setter; the IPath overload delegates here.
     */
    public void setSourceLocation( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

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
     * A null path clears the location; otherwise the path is encoded to text first.
     */
    public void setSourceLocation( IPath value )
    {
        setSourceLocation( value != null ? service( PROP_SOURCE_LOCATION, ValueSerializationService.class ).encode( value ) : null );
    }
    
    /**
     * Merges another library's data into this one. Taking the root lock makes the merge atomic
     * with respect to this element's getters and setters.
     */
    public void merge( ISystemLibrary library )
    {
        synchronized( root() )
        {
            SystemLibraryMethods.merge( this, library );
        }
    }
    
    /**
     * Rebuilds the cached Value for one property. A field that was never read is skipped unless
     * force is set, so fields stay lazy. On the first fill oldValue is null, so no listener is
     * notified.
     */
    @Override
    protected void refreshProperty( ModelProperty property,
                                    boolean force )
    {
        synchronized( root() )
        {
            // Refining maps the property to the form that applies to this element before the
            // identity comparisons below.
            property = property.refine( this );
            
            if( property == PROP_JAVADOC_LOCATION )
            {
                // Skips the rebuild when nobody has read this property yet and the caller did not
                // force it.
                if( this.javadocLocation != null || force )
                {
                    final Value<String> oldValue = this.javadocLocation;
                    // Bindings return raw strings, and encodeKeywords turns them into the text
                    // form that Value stores.
                    final String val = (String) resource().binding( PROP_JAVADOC_LOCATION ).read();

                    this.javadocLocation  = new Value<String>( this, PROP_JAVADOC_LOCATION, PROP_JAVADOC_LOCATION.encodeKeywords( val ) );
                    // The new Value is initialised before it is compared with the old one or
                    // published.
                    this.javadocLocation.init();

                    // Computed before the equality check because a change in enabled status alone
                    // must still notify listeners.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_JAVADOC_LOCATION );

                    if( oldValue != null )
                    {
                        // An equal new Value is dropped in favour of the old instance. This keeps
                        // the object identity stable for callers that hold the old reference.
                        if( this.javadocLocation.equals( oldValue ) )
                        {
                            this.javadocLocation  = oldValue;
                        }

                        // A new instance stays only when the content changed. So a notification
                        // fires when content changed or when enabled status flipped, and not on a
                        // no-op refresh.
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
                    // Same rebuild sequence as the javadoc branch, applied to the library name.
                    final String val = (String) resource().binding( PROP_LIBRARY_NAME ).read();

                    this.libraryName = new Value<String>( this, PROP_LIBRARY_NAME, PROP_LIBRARY_NAME.encodeKeywords( val ) );
                    this.libraryName.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_LIBRARY_NAME );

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
            else if( property == PROP_MODULE_ID )
            {
                if( this.moduleId != null || force )
                {
                    final Value<String> oldValue = this.moduleId;
                    // Same rebuild sequence for the module id.
                    final String val = (String) resource().binding( PROP_MODULE_ID ).read();

                    this.moduleId  = new Value<String>( this, PROP_MODULE_ID, PROP_MODULE_ID.encodeKeywords( val ) );
                    this.moduleId.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MODULE_ID );

                    if( oldValue != null )
                    {
                        if( this.moduleId.equals( oldValue ) )
                        {
                            this.moduleId  = oldValue;
                        }

                        if( this.moduleId != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_MODULE_ID );
                        }
                    }
                }
            }
            else if( property == PROP_MODULE_VERSION_RANGE )
            {
                if( this.moduleVersionRange != null || force )
                {
                    final Value<VersionRange> oldValue = this.moduleVersionRange;
                    // The range binding returns text; it is wrapped in a Value of VersionRange
                    // without parsing here.
                    final String val = (String) resource().binding( PROP_MODULE_VERSION_RANGE ).read();

                    this.moduleVersionRange  = new Value<VersionRange>( this, PROP_MODULE_VERSION_RANGE, PROP_MODULE_VERSION_RANGE.encodeKeywords( val ) );
                    this.moduleVersionRange.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MODULE_VERSION_RANGE );

                    if( oldValue != null )
                    {
                        if( this.moduleVersionRange.equals( oldValue ) )
                        {
                            this.moduleVersionRange  = oldValue;
                        }

                        if( this.moduleVersionRange != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_MODULE_VERSION_RANGE );
                        }
                    }
                }
            }
            else if( property == PROP_MODULE_VERSION_RESOLUTION_STRATEGY )
            {
                if( this.moduleVersionResolutionStrategy != null || force )
                {
                    final Value<ModuleVersionResolutionStrategy> oldValue = this.moduleVersionResolutionStrategy;
                    // For the strategy, the binding reports an enum constant name derived from the
                    // XML, and that name becomes the Value text.
                    final String val = (String) resource().binding( PROP_MODULE_VERSION_RESOLUTION_STRATEGY ).read();

                    this.moduleVersionResolutionStrategy  = new Value<ModuleVersionResolutionStrategy>( this, PROP_MODULE_VERSION_RESOLUTION_STRATEGY, PROP_MODULE_VERSION_RESOLUTION_STRATEGY.encodeKeywords( val ) );
                    this.moduleVersionResolutionStrategy.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MODULE_VERSION_RESOLUTION_STRATEGY );

                    if( oldValue != null )
                    {
                        if( this.moduleVersionResolutionStrategy.equals( oldValue ) )
                        {
                            this.moduleVersionResolutionStrategy  = oldValue;
                        }

                        if( this.moduleVersionResolutionStrategy != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_MODULE_VERSION_RESOLUTION_STRATEGY );
                        }
                    }
                }
            }
            else if( property == PROP_RESOLVED_PATH )
            {
                if( this.resolvedPath != null || force )
                {
                    final Value<String> oldValue = this.resolvedPath;
                    // Resolved path is refreshed like the others even though this class never
                    // writes it.
                    final String val = (String) resource().binding( PROP_RESOLVED_PATH ).read();

                    this.resolvedPath  = new Value<String>( this, PROP_RESOLVED_PATH, PROP_RESOLVED_PATH.encodeKeywords( val ) );
                    this.resolvedPath.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_RESOLVED_PATH );

                    if( oldValue != null )
                    {
                        if( this.resolvedPath.equals( oldValue ) )
                        {
                            this.resolvedPath  = oldValue;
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
                    // Source location text is wrapped in a Value of IPath.
                    final String val = (String) resource().binding( PROP_SOURCE_LOCATION ).read();

                    this.sourceLocation = new Value<IPath>( this, PROP_SOURCE_LOCATION, PROP_SOURCE_LOCATION.encodeKeywords( val ) );
                    this.sourceLocation.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SOURCE_LOCATION );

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
     * Maps each of the seven properties to its getter, so a generic read also triggers the lazy
     * fill; any other property is left to the superclass.
     */
    @Override
    @SuppressWarnings( "unchecked" )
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
        
        if( property == PROP_MODULE_ID )
        {
            return getModuleId();
        }
        
        if( property == PROP_MODULE_VERSION_RANGE )
        {
            return getModuleVersionRange();
        }
        
        if( property == PROP_MODULE_VERSION_RESOLUTION_STRATEGY )
        {
            return getModuleVersionResolutionStrategy();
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
     * Routes generic writes to the typed setters. Library name and resolved path have no branch
     * here and fall through to the superclass.
     */
    @Override
    @SuppressWarnings( "unchecked" )
    public void write( ValueProperty property, Object value )
    {
        property = (ValueProperty) property.refine( this );

        if( property == PROP_JAVADOC_LOCATION )
        {
            setJavadocLocation( (String) value );
        }
        else if( property == PROP_MODULE_ID )
        {
            setModuleId( (String) value );
        }
        else if( property == PROP_MODULE_VERSION_RANGE )
        {
            // Both typed objects and strings are accepted. For example, a VersionRange goes
            // through encoding first, while a string such as a range typed by a user goes straight
            // to the string setter.
            if( ! ( value instanceof String ) )
            {
                setModuleVersionRange( (VersionRange) value );
            }
            else
            {
                setModuleVersionRange( (String) value );
            }
        }
        else if( property == PROP_MODULE_VERSION_RESOLUTION_STRATEGY )
        {
            // An enum constant is encoded first; a string is taken as already encoded.
            if( ! ( value instanceof String ) )
            {
                setModuleVersionResolutionStrategy( (ModuleVersionResolutionStrategy) value );
            }
            else
            {
                setModuleVersionResolutionStrategy( (String) value );
            }
        }
        else if( property == PROP_SOURCE_LOCATION )
        {
            // An IPath is serialised first, while a String is stored as given.
            if( ! ( value instanceof String ) )
            {
                setSourceLocation( (IPath) value );
            }
            else
            {
                setSourceLocation( (String) value );
            }
        }
        else
        {
            super.write( property, value );
        }
    }

}
