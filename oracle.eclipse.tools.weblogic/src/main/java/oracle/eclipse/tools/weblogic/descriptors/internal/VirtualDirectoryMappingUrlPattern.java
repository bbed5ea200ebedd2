/*
 * A model element holding one string property, the URL pattern text, which is stored in and read
 * back from the bound resource. The getter loads the value lazily through refresh and caches it in
 * a Value. The setter writes through the resource binding only when the text really changes, then
 * re-reads it. refreshProperty rebuilds the cached Value and notifies listeners only on a real
 * change. read and write send generic property access to the typed accessors, and all access locks
 * on the model root.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IVirtualDirectoryMappingUrlPattern;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

public final class VirtualDirectoryMappingUrlPattern extends ModelElement
                                                     implements IVirtualDirectoryMappingUrlPattern
{
    /**
     * Cached value; null means not yet loaded, and an unforced refresh leaves it null.
     */
    private Value<String> patternText;
	
    public VirtualDirectoryMappingUrlPattern( final IModelParticle parent, 
                                   final ModelProperty parentProperty, 
                                   final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }
    
    /**
     * Constructor for an element with no parent, used as a tree root.
     */
    public VirtualDirectoryMappingUrlPattern( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }


    public Value<String> getPatternText()
    {
        // Locking on the root serializes access across every element of the same model tree.
        synchronized( root() )
        {
            if( this.patternText == null )
            {
                // A forced refresh performs the first load from the resource binding.
                refresh( PROP_PATTERN_TEXT, true );
            }
            return this.patternText;
        }
    }

    public void setPatternText( String value )
    {
        synchronized( root() )
        {
            // An empty string is treated as null, so "" clears the pattern rather than storing
            // empty text.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_PATTERN_TEXT.decodeKeywords( value );
            
            // Forcing a refresh compares against the resource's current content rather than a
            // stale cache, and ensures patternText is non-null below.
            refresh( PROP_PATTERN_TEXT, true );
            
            // Setting the same text again writes nothing and triggers no notification.
            if( ! equal( this.patternText.getText( false ), value ) )
            {
                resource().binding( PROP_PATTERN_TEXT ).write( value );
                // Unforced is enough here because the cache is now loaded; it re-reads the written
                // text and notifies listeners if it changed.
                refresh( PROP_PATTERN_TEXT, false );
            }
        }
    }

    protected void refreshProperty( ModelProperty property, boolean force )
    {
        synchronized( root() )
        {
            // Refining maps the property to this element's variant, so the identity comparisons
            // below match.
            property = property.refine( this );
	        
            if( property == PROP_PATTERN_TEXT )
            {
                if( this.patternText != null || force )
                {
                    final Value<String> oldValue = this.patternText;
                    final String val = (String) resource().binding( PROP_PATTERN_TEXT ).read();
                    
                    this.patternText = new Value<String>
                    		( this, PROP_PATTERN_TEXT, PROP_PATTERN_TEXT.encodeKeywords( val ) );
                    
                    // Must run before the equality check below.
                    this.patternText.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PATTERN_TEXT );
                    
                    if( oldValue != null )
                    {
                        // Reusing the old instance when equal lets the identity test below report
                        // no change.
                        if( this.patternText.equals( oldValue ) )
                        {
                            this.patternText = oldValue;
                        }
                        
                        if( this.patternText != oldValue || 
                        		propertyEnabledStatusChanged == true )
                        {
                            // The first load, where oldValue is null, never notifies.
                            notifyPropertyChangeListeners( PROP_PATTERN_TEXT );
                        }
                    }
                }
            }
        }
    }
        
    public Object read( final ModelProperty property )
    {
    	ModelProperty p = property.refine( this );
    	
        if( p == PROP_PATTERN_TEXT )
        {
            return getPatternText();
        }
        
        return super.read( p );
    }
    
    public void write( final ValueProperty property, final Object value )
    {
        ValueProperty p = (ValueProperty) property.refine( this );
        
        if( p == PROP_PATTERN_TEXT )
        {
            setPatternText( (String) value );
        }
        else
        {
            super.write( p, value );
        }
    }

}
