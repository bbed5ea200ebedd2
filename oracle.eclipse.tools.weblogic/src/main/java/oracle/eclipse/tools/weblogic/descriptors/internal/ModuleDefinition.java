/*
 * Exposes three descriptor values, name, path and type, as lazily cached Value objects backed by
 * the element's resource bindings. Getters fill a cache field on first use through a forced
 * refresh. Setters normalize the text, compare it with what the binding currently holds and write
 * only on a difference, then refresh again so refreshProperty rebuilds the cached Value and
 * notifies listeners. The generic read and write methods route each of the three properties to
 * these accessors and pass any other property to ModelElement. Every accessor locks on root(), so
 * all elements under one root share a single monitor.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

public final class ModuleDefinition extends ModelElement implements oracle.eclipse.tools.weblogic.descriptors.IModuleDefinition
{
    /**
     * Cached wrappers, null until a getter or forced refresh loads them; refreshProperty swaps in
     * a new instance only when the text read from the binding differs.
     */
    private Value<String> name;
    private Value<org.eclipse.core.runtime.IPath> path;
    private Value<oracle.eclipse.tools.weblogic.descriptors.ModuleType> type;
    
    /**
     * Creates an element nested under a parent through the given parent property.
     */
    public ModuleDefinition( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }
    
    /**
     * Creates a top-level element with no parent or parent property, bound directly to the
     * resource.
     */
    public ModuleDefinition( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }
    
    public Value<String> getName()
    {
        // Holding the root lock keeps a concurrent refresh from replacing the field between the
        // null check and the return.
        synchronized( root() )
        {
            if( this.name == null )
            {
                // The refresh has to be forced, because refreshProperty skips any property whose
                // cache is still null unless force is true.
                refresh( PROP_NAME, true );
            }
            
            return this.name;
        }
    }
    
    public void setName( String value )
    {
        synchronized( root() )
        {
            // An empty string counts as null, so setName("") and setName(null) both clear the
            // value.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            // Turns a keyword form back into stored text before the comparison; refreshProperty
            // applies the reverse, encodeKeywords, when it reads.
            value = PROP_NAME.decodeKeywords( value );
            // Forces the cache to match the binding's current text, so the comparison below never
            // runs against stale data or a null field.
            refresh( PROP_NAME, true );
            
            // Writes only on a real change: if the binding already holds "x", setName("x") writes
            // nothing and fires no event.
            if( ! equal( this.name.getText( false ), value ) )
            {
                resource().binding( PROP_NAME ).write( value );
                // An unforced refresh is enough here because the cache now exists; it rebuilds the
                // Value from the written text and notifies listeners.
                refresh( PROP_NAME, false );
            }
        }
    }

    public Value<org.eclipse.core.runtime.IPath> getPath()
    {
        synchronized( root() )
        {
            if( this.path == null )
            {
                refresh( PROP_PATH, true );
            }
            
            return this.path;
        }
    }
    
    public void setPath( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_PATH.decodeKeywords( value );
            refresh( PROP_PATH, true );
            
            if( ! equal( this.path.getText( false ), value ) )
            {
                resource().binding( PROP_PATH ).write( value );
                refresh( PROP_PATH, false );
            }
        }
    }

    public void setPath( final org.eclipse.core.runtime.IPath value )
    {
        // Serializes the typed path to text through the property's ValueSerializationService and
        // reuses the String setter; a null path skips serialization and clears the value.
        setPath( ( value != null ? service( PROP_PATH, org.eclipse.sapphire.modeling.serialization.ValueSerializationService.class ).encode( value ) : null ) );
    }
    
    public Value<oracle.eclipse.tools.weblogic.descriptors.ModuleType> getType()
    {
        synchronized( root() )
        {
            if( this.type == null )
            {
                refresh( PROP_TYPE, true );
            }
            
            return this.type;
        }
    }
    
    public void setType( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_TYPE.decodeKeywords( value );
            refresh( PROP_TYPE, true );
            
            if( ! equal( this.type.getText( false ), value ) )
            {
                resource().binding( PROP_TYPE ).write( value );
                refresh( PROP_TYPE, false );
            }
        }
    }

    public void setType( final oracle.eclipse.tools.weblogic.descriptors.ModuleType value )
    {
        // Same path as setPath(IPath): the enum is serialized to text, and null passes through as
        // null, which clears the value.
        setType( ( value != null ? service( PROP_TYPE, org.eclipse.sapphire.modeling.serialization.ValueSerializationService.class ).encode( value ) : null ) );
    }
    
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            // Refines the property for this element so the identity comparisons below match the
            // constants.
            property = property.refine( this );
            
            if( property == PROP_NAME )
            {
                // Unforced refreshes update only a value that is already loaded; an unread
                // property stays null until its getter asks for it.
                if( this.name != null || force == true )
                {
                    final Value<String> oldValue = this.name;
                    final String val = (String) resource().binding( PROP_NAME ).read();
                    // Stores the binding's text in keyword-encoded form, the inverse of
                    // decodeKeywords in the setter.
                    this.name = new Value<String>( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
                    this.name.init();
                    // Recomputes the enabled state even when the text is unchanged, since a change
                    // there alone is enough to notify listeners.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NAME );
                    
                    // On the first load there is no previous value, so no listener is notified.
                    if( oldValue != null )
                    {
                        if( this.name.equals( oldValue ) )
                        {
                            // An equal new Value is dropped in favour of the old instance, so
                            // existing holders keep the current object and the identity test below
                            // sees no change.
                            this.name = oldValue;
                        }
                        
                        // Notifies when the instance was replaced, meaning the text differs, or
                        // when only the enabled status changed.
                        if( this.name != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_PATH )
            {
                if( this.path != null || force == true )
                {
                    final Value<org.eclipse.core.runtime.IPath> oldValue = this.path;
                    final String val = (String) resource().binding( PROP_PATH ).read();
                    this.path = new Value<org.eclipse.core.runtime.IPath>( this, PROP_PATH, PROP_PATH.encodeKeywords( val ) );
                    this.path.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PATH );
                    
                    if( oldValue != null )
                    {
                        if( this.path.equals( oldValue ) )
                        {
                            this.path = oldValue;
                        }
                        
                        if( this.path != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_PATH );
                        }
                    }
                }
            }
            else if( property == PROP_TYPE )
            {
                if( this.type != null || force == true )
                {
                    final Value<oracle.eclipse.tools.weblogic.descriptors.ModuleType> oldValue = this.type;
                    final String val = (String) resource().binding( PROP_TYPE ).read();
                    this.type = new Value<oracle.eclipse.tools.weblogic.descriptors.ModuleType>( this, PROP_TYPE, PROP_TYPE.encodeKeywords( val ) );
                    this.type.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_TYPE );
                    
                    if( oldValue != null )
                    {
                        if( this.type.equals( oldValue ) )
                        {
                            this.type = oldValue;
                        }
                        
                        if( this.type != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_TYPE );
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Returns the cached Value for the three own properties and loads it on demand; any other
     * property is read by ModelElement.
     */
    public Object read( ModelProperty property )
    {
        property = property.refine( this );
        
        if( property == PROP_NAME )
        {
            return getName();
        }
        else if( property == PROP_PATH )
        {
            return getPath();
        }
        else if( property == PROP_TYPE )
        {
            return getType();
        }
        else
        {
            return super.read( property );
        }
    }
    
    public void write( ValueProperty property, final Object value )
    {
        property = (ValueProperty) property.refine( this );
        
        if( property == PROP_NAME )
        {
            setName( (String) value );
        }
        else if( property == PROP_PATH )
        {
            // Non-String input goes to the typed setter, including null: null instanceof String is
            // false, so write(PROP_PATH, null) reaches setPath((IPath) null), which clears the
            // value.
            if( ! ( value instanceof String ) )
            {
                setPath( (org.eclipse.core.runtime.IPath) value );
            }
            else
            {
                setPath( (String) value );
            }
        }
        else if( property == PROP_TYPE )
        {
            // Same split as for the path: strings go to the text setter, anything else, null
            // included, is cast to ModuleType and serialized.
            if( ! ( value instanceof String ) )
            {
                setType( (oracle.eclipse.tools.weblogic.descriptors.ModuleType) value );
            }
            else
            {
                setType( (String) value );
            }
        }
        else
        {
            super.write( property, value );
        }
    }
}
