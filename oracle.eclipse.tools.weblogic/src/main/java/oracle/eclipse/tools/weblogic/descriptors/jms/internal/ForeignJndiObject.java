/*
 * Holds four string properties that map a JNDI entry to a possibly foreign location, each cached
 * lazily as a Value read from the Resource. Getters fill a null field with a forced refresh.
 * Setters turn empty strings into null, apply keyword decoding and force a refresh so the cache
 * mirrors the resource. They then write through the binding only when the text differs and re-read
 * afterwards. refreshProperty reassigns the fields, keeps the old Value when equal, and notifies
 * only for already loaded properties whose text or enabled status changed. All field access runs
 * under the monitor of root().
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IForeignJndiObject;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

/**
 ******************************************************************************
 * <p>
 * Defines properties for mapping JNDI name space entries to a location that 
 * may be in a foreign (i.e. non-WebLogic server) location: a local JNDI name, 
 * a remote JNDI name, a name and notes.
 * </p>
 ******************************************************************************
 */


public final class ForeignJndiObject extends ModelElement implements IForeignJndiObject 
{

    /**
     * A null field means the property has not been loaded. An unforced refresh leaves it null, so
     * unread properties cost no resource reads.
     */
    private Value<String> localJndiName;    
    private Value<String> name;    
    private Value<String> notes;    
    private Value<String> remoteJndiName;
    
    
    /**
     * Builds an element under a parent. The parent, its property and the backing resource are all
     * handed to ModelElement.
     */
    public ForeignJndiObject( IModelParticle parent, ModelProperty parentProperty, final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }
    
    
    /**
     * Builds an element with no parent or parent property, using only the resource.
     */
    public ForeignJndiObject( final Resource resource ) 
    {
        super( TYPE, null, null, resource );
    }
    
    public Value<String> getLocalJndiName()
    {
        // Elements that return the same root() share this monitor, so access to the cached fields
        // does not interleave across them.
        synchronized( root() )
        {
            if( this.localJndiName == null )
            {
                // After this forced refresh the field holds a Value, even if the resource has no
                // text, because refreshProperty always constructs one when forced.
                refresh( PROP_LOCAL_JNDI_NAME, true );
            }
            
            return this.localJndiName;
        }
    }
    
    public void setLocalJndiName( final String value )
    {
        synchronized( root() )
        {
            // Null and "" both become null, so either one clears the property.
            String val = ( value == null || value.equals( "" ) ? null : value );
            val = PROP_LOCAL_JNDI_NAME.decodeKeywords( val );
            
            // Forcing a refresh before comparing makes the field non-null and current, so the
            // comparison never dereferences null or trusts a stale cache.
            refresh( PROP_LOCAL_JNDI_NAME, true );

            // An unchanged value writes nothing. Setting "jms/Q" over a stored "jms/Q" leaves the
            // resource untouched.
            if( ! equal( this.localJndiName.getText( false ), val ) )
            {
                resource().binding( PROP_LOCAL_JNDI_NAME ).write( val );
                // Re-reads what was just written. The field is non-null here, so it is rebuilt and
                // listeners hear about the new text.
                refresh( PROP_LOCAL_JNDI_NAME, false );
            }
        }
    }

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
     * Same normalize, decode, refresh, compare and write sequence as setLocalJndiName.
     */
    public void setName( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || value.equals( "" ) ? null : value );
            val = PROP_NAME.decodeKeywords( val );
            
            refresh( PROP_NAME, true );

            if( ! equal( this.name.getText( false ), val ) )
            {
                resource().binding( PROP_NAME ).write( val );
                refresh( PROP_NAME, false );
            }
        }
    }
    
    public Value<String> getNotes()
    {
        synchronized( root() )
        {
            if( this.notes == null )
            {
                refresh( PROP_NOTES, true );
            }
            
            return this.notes;
        }
    }
    
    public void setNotes( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || value.equals( "" ) ? null : value );
            val = PROP_NOTES.decodeKeywords( val );
            
            refresh( PROP_NOTES, true );

            if( ! equal( this.notes.getText( false ), val ) )
            {
                resource().binding( PROP_NOTES ).write( val );
                refresh( PROP_NOTES, false );
            }
        }
    }
    
    public Value<String> getRemoteJndiName()
    {
        synchronized( root() )
        {
            if( this.remoteJndiName == null )
            {
                refresh( PROP_REMOTE_JNDI_NAME, true );
            }
            
            return this.remoteJndiName;
        }
    }
    
    /**
     * Same write-if-different sequence, applied to the remote JNDI name.
     */
    public void setRemoteJndiName( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || value.equals( "" ) ? null : value );
            val = PROP_REMOTE_JNDI_NAME.decodeKeywords( val );
            
            refresh( PROP_REMOTE_JNDI_NAME, true );

            if( ! equal( this.remoteJndiName.getText( false ), val ) )
            {
                resource().binding( PROP_REMOTE_JNDI_NAME ).write( val );
                refresh( PROP_REMOTE_JNDI_NAME, false );
            }
        }
    }
    
    
    /**
     * Reloads one property's Value from the resource. Without force, a never-loaded property is
     * skipped. With force, it is always loaded.
     */
    protected void refreshProperty( ModelProperty property, boolean force )
    {
        synchronized( root() )
        {
            // The branches compare by identity against the constants, so the property is refined
            // first.
            property = property.refine( this );
            
            if( property == PROP_LOCAL_JNDI_NAME )
            {
                if( this.localJndiName != null || force )
                {
                    final Value<String> oldValue = this.localJndiName;
                    // The raw resource text goes through encodeKeywords before wrapping, while the
                    // setters decode keywords before writing.
                    final String val = resource().binding( PROP_LOCAL_JNDI_NAME ).read();
                    this.localJndiName = new Value<String>( this, PROP_LOCAL_JNDI_NAME, PROP_LOCAL_JNDI_NAME.encodeKeywords( val ) );
                    this.localJndiName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_LOCAL_JNDI_NAME );
                    
                    // A first load has no old Value, so it never notifies listeners.
                    if( oldValue != null )
                    {
                        // Restoring the old instance when equal keeps callers' references current
                        // and makes the next identity test report no change. Only an
                        // enabled-status change would notify in that case.
                        if( this.localJndiName.equals( oldValue ) ) { this.localJndiName = oldValue; }
                        if( this.localJndiName != oldValue || propertyEnabledStatusChanged ) { notifyPropertyChangeListeners( PROP_LOCAL_JNDI_NAME ); }
                    }
                }
            }
            else if( property == PROP_NAME )
            {
                // Same steps as the local JNDI name branch, applied to the name field.
                if( this.name != null || force )
                {
                    final Value<String> oldValue = this.name;
                    final String val = resource().binding( PROP_NAME ).read();
                    this.name = new Value<String>( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
                    this.name.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NAME );
                    
                    if( oldValue != null )
                    {
                        if( this.name.equals( oldValue ) ) { this.name = oldValue; }
                        if( this.name != oldValue || propertyEnabledStatusChanged ) { notifyPropertyChangeListeners( PROP_NAME ); }
                    }
                }
            }
            else if( property == PROP_NOTES )
            {
                if( this.notes != null || force )
                {
                    final Value<String> oldValue = this.notes;
                    final String val = resource().binding( PROP_NOTES ).read();
                    this.notes = new Value<String>( this, PROP_NOTES, PROP_NOTES.encodeKeywords( val ) );
                    this.notes.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NOTES );
                    
                    if( oldValue != null )
                    {
                        if( this.notes.equals( oldValue ) ) { this.notes = oldValue; }
                        if( this.notes != oldValue || propertyEnabledStatusChanged ) { notifyPropertyChangeListeners( PROP_NOTES ); }
                    }
                }
            }
            else if( property == PROP_REMOTE_JNDI_NAME )
            {
                if( this.remoteJndiName != null || force )
                {
                    final Value<String> oldValue = this.remoteJndiName;
                    final String val = resource().binding( PROP_REMOTE_JNDI_NAME ).read();
                    this.remoteJndiName = new Value<String>( this, PROP_REMOTE_JNDI_NAME, PROP_REMOTE_JNDI_NAME.encodeKeywords( val ) );
                    this.remoteJndiName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_REMOTE_JNDI_NAME );
                    
                    if( oldValue != null )
                    {
                        if( this.remoteJndiName.equals( oldValue ) ) { this.remoteJndiName = oldValue; }
                        if( this.remoteJndiName != oldValue || propertyEnabledStatusChanged ) { notifyPropertyChangeListeners( PROP_REMOTE_JNDI_NAME ); }
                    }
                }
            }
        }
    }

    /**
     * Routes a generic read to the lazy getter, which takes the root() lock. Any other property
     * goes to ModelElement.
     */
    @Override 
    public Object read( ModelProperty property )
    {
        property = property.refine( this );
        
        if( property == PROP_LOCAL_JNDI_NAME )
        {
            return getLocalJndiName();
        }
        else if( property == PROP_NAME )
        {
            return getName();
        }
        else if( property == PROP_NOTES )
        {
            return getNotes();
        }
        else if( property == PROP_REMOTE_JNDI_NAME )
        {
            return getRemoteJndiName();
        }

        
        return super.read( property );
    }

    /**
     * Routes a generic write to the matching setter. A value that is neither a String nor null
     * throws ClassCastException at the cast.
     */
    @Override
    public void write( final ValueProperty property, final Object value )
    {
        final ValueProperty p = (ValueProperty) property.refine( this );
        
        if( p == PROP_LOCAL_JNDI_NAME )
        {
            setLocalJndiName( (String) value );
        }
        else if( p == PROP_NAME )
        {
            setName( (String) value );
        }
        else if( p == PROP_NOTES )
        {
            setNotes( (String) value );
        }
        else if( p == PROP_REMOTE_JNDI_NAME )
        {
            setRemoteJndiName( (String) value);
        }
        else
        {
            // Unmatched properties go to ModelElement in their refined form p.
            super.write( p, value );
        }
    }
}
