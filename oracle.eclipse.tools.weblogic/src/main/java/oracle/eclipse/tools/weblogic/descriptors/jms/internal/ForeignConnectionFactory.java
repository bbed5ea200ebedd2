/*
 * Exposes seven string properties of a foreign JMS connection factory entry, each read lazily from
 * the backing Resource and cached as a Value object. Getters fill the cache on first use with a
 * forced refresh. Setters normalize the input, write through the resource binding only when the
 * text differs, and then refresh so that the cache and listeners catch up. refreshProperty is the
 * one place that reassigns each cached field, and it keeps the old Value instance when nothing
 * changed. read and write route generic property access to these typed accessors, and all field
 * access happens while holding the monitor of root().
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IForeignConnectionFactory;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

/**
 ******************************************************************************
 * Specifies a JMS connection factory that a WebLogic Server JMS application uses to 
 * look up a foreign, remote JMS connection factory for use in creating JMS connections. 
 * The connection factory is found on another messaging product.
 ******************************************************************************
 */


public final class ForeignConnectionFactory extends ModelElement implements IForeignConnectionFactory 
{
        

    /**
     * Cached Value wrappers, one per property. A null field means the property has not been loaded
     * yet, and an unforced refresh leaves a null field alone, so properties nobody has read stay
     * unread.
     */
    private Value<String> localJndiName;    
    private Value<String> name;    
    private Value<String> notes;    
    private Value<String> password;    
    private Value<String> passwordEncrypted;    
    private Value<String> remoteJndiName;    
    private Value<String> username;
    
    
    
    /**
     * Builds an element that sits under a parent. The parent and the property it hangs from go to
     * ModelElement together with the resource that stores the data.
     */
    public ForeignConnectionFactory( IModelParticle parent, ModelProperty parentProperty, Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }
    
    /**
     * Builds an element with no parent and no parent property, backed only by the given resource.
     */
    public ForeignConnectionFactory( Resource resource ) 
    {
        super( TYPE, null, null, resource );
    }
    
    public Value<String> getLocalJndiName()
    {
        // The lock is root() rather than this, so elements that return the same root() share one
        // monitor. A getter on one of them cannot interleave with a setter or a refresh on
        // another.
        synchronized( root() )
        {
            if( this.localJndiName == null )
            {
                // A forced refresh loads the field. refreshProperty assigns it a new Value even
                // when the resource holds no text, so the return below is non-null after a first
                // call.
                refresh( PROP_LOCAL_JNDI_NAME, true );
            }
            
            return this.localJndiName;
        }
    }
    
    public void setLocalJndiName( final String value )
    {
        synchronized( root() )
        {
            // Null and the empty string are treated alike and both become null. Passing ""
            // therefore clears the property in the same way as passing null.
            String val = ( value == null || value.equals( "" ) ? null : value );
            val = PROP_LOCAL_JNDI_NAME.decodeKeywords( val );
            
            // Forcing the refresh first guarantees that localJndiName is non-null and mirrors what
            // the resource holds now. Without it the comparison below could dereference null or
            // compare against a stale cache.
            refresh( PROP_LOCAL_JNDI_NAME, true );

            // The write happens only on a real difference. Setting "jms/A" over a stored "jms/A"
            // writes nothing, and the forced refresh above keeps the old instance, so listeners
            // hear nothing unless the enabled status changed.
            if( ! equal( this.localJndiName.getText( false ), val ) )
            {
                resource().binding( PROP_LOCAL_JNDI_NAME ).write( val );
                // This unforced refresh re-reads the text just written. The field is non-null at
                // this point, so it is rebuilt, and listeners are notified because the new text
                // differs from the cached one.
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
     * Follows the same steps as setLocalJndiName: normalize, decode keywords, forced refresh,
     * compare, write, then re-read.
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
    
    /**
     * Same sequence as the other setters. Passing an empty string clears the notes when they
     * currently hold text.
     */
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
    
    public Value<String> getPassword()
    {
        synchronized( root() )
        {
            if( this.password == null )
            {
                refresh( PROP_PASSWORD, true );
            }
            
            return this.password;
        }
    }
    
    /**
     * The value passes through the binding unchanged apart from the empty-to-null step and keyword
     * decoding. Passing "" or null clears a stored password.
     */
    public void setPassword( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || value.equals( "" ) ? null : value );
            val = PROP_PASSWORD.decodeKeywords( val );
            
            refresh( PROP_PASSWORD, true );

            if( ! equal( this.password.getText( false ), val ) )
            {
                resource().binding( PROP_PASSWORD ).write( val );
                refresh( PROP_PASSWORD, false );
            }
        }
    }
    
    public Value<String> getPasswordEncrypted()
    {
        synchronized( root() )
        {
            if( this.passwordEncrypted == null )
            {
                refresh( PROP_PASSWORD_ENCRYPTED, true );
            }
            
            return this.passwordEncrypted;
        }
    }
    
    /**
     * Same write-if-different sequence as the plain password setter, applied to the separate
     * encrypted property.
     */
    public void setPasswordEncrypted( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || value.equals( "" ) ? null : value );
            val = PROP_PASSWORD_ENCRYPTED.decodeKeywords( val );
            
            refresh( PROP_PASSWORD_ENCRYPTED, true );

            if( ! equal( this.passwordEncrypted.getText( false ), val ) )
            {
                resource().binding( PROP_PASSWORD_ENCRYPTED ).write( val );
                refresh( PROP_PASSWORD_ENCRYPTED, false );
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
    
    public Value<String> getUsername()
    {
        synchronized( root() )
        {
            if( this.username == null )
            {
                refresh( PROP_USERNAME, true );
            }
            
            return this.username;
        }
    }
    
    /**
     * Same sequence as the other setters. The username is compared and written independently of
     * the password properties.
     */
    public void setUsername( final String value )
    {
        synchronized( root() )
        {
            String val = ( value == null || value.equals( "" ) ? null : value );
            val = PROP_USERNAME.decodeKeywords( val );
            
            refresh( PROP_USERNAME, true );

            if( ! equal( this.username.getText( false ), val ) )
            {
                resource().binding( PROP_USERNAME ).write( val );
                refresh( PROP_USERNAME, false );
            }
        }
    }
    
    /**
     * Rebuilds the cached Value for one property from the resource. With force false, a property
     * whose field is still null is skipped, so only properties already loaded get reloaded. With
     * force true, the property is always loaded.
     */
    protected void refreshProperty( ModelProperty property, boolean force )
    {
        synchronized( root() )
        {
            // The branches below compare the refined property against the constants by identity,
            // so a property is refined first before it is matched.
            property = property.refine( this );
            
            if( property == PROP_LOCAL_JNDI_NAME )
            {
                if( this.localJndiName != null || force )
                {
                    final Value<String> oldValue = this.localJndiName;
                    // The raw resource text is wrapped after encodeKeywords, while the setters
                    // apply decodeKeywords before writing.
                    final String val = resource().binding( PROP_LOCAL_JNDI_NAME ).read();
                    this.localJndiName = new Value<String>( this, PROP_LOCAL_JNDI_NAME, PROP_LOCAL_JNDI_NAME.encodeKeywords( val ) );
                    this.localJndiName.init();
                    // Enabled status is recomputed on every reload. A change there is enough on
                    // its own to notify listeners, even when the text is unchanged.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_LOCAL_JNDI_NAME );
                    
                    // On the very first load oldValue is null, so no listener is notified.
                    // Notifications only report changes to a property that was already loaded.
                    if( oldValue != null )
                    {
                        // When the new Value equals the old one, the old instance is put back, so
                        // callers holding it still hold the current object. The identity test on
                        // the next line then reports no change. Example: cached "jms/A" and
                        // resource still "jms/A" means the old Value stays and nothing fires
                        // unless the enabled status changed.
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
            else if( property == PROP_PASSWORD )
            {
                // Same reload, keep-if-equal and notify steps, applied to the password field.
                if( this.password != null || force )
                {
                    final Value<String> oldValue = this.password;
                    final String val = resource().binding( PROP_PASSWORD ).read();
                    this.password = new Value<String>( this, PROP_PASSWORD, PROP_PASSWORD.encodeKeywords( val ) );
                    this.password.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PASSWORD );
                    
                    if( oldValue != null )
                    {
                        if( this.password.equals( oldValue ) ) { this.password = oldValue; }
                        if( this.password != oldValue || propertyEnabledStatusChanged ) { notifyPropertyChangeListeners( PROP_PASSWORD ); }
                    }
                }
            }
            else if( property == PROP_PASSWORD_ENCRYPTED )
            {
                if( this.passwordEncrypted != null || force )
                {
                    final Value<String> oldValue = this.passwordEncrypted;
                    final String val = resource().binding( PROP_PASSWORD_ENCRYPTED ).read();
                    this.passwordEncrypted = new Value<String>( this, PROP_PASSWORD_ENCRYPTED, PROP_PASSWORD_ENCRYPTED.encodeKeywords( val ) );
                    this.passwordEncrypted.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PASSWORD_ENCRYPTED );
                    
                    if( oldValue != null )
                    {
                        if( this.passwordEncrypted.equals( oldValue ) ) { this.passwordEncrypted = oldValue; }
                        if( this.passwordEncrypted != oldValue || propertyEnabledStatusChanged ) { notifyPropertyChangeListeners( PROP_PASSWORD_ENCRYPTED ); }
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
            else if( property == PROP_USERNAME )
            {
                // Last branch. A property that matches none of the branches is ignored here
                // without error.
                if( this.username != null || force )
                {
                    final Value<String> oldValue = this.username;
                    final String val = resource().binding( PROP_USERNAME ).read();
                    this.username = new Value<String>( this, PROP_USERNAME, PROP_USERNAME.encodeKeywords( val ) );
                    this.username.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_USERNAME );
                    
                    if( oldValue != null )
                    {
                        if( this.username.equals( oldValue ) ) { this.username = oldValue; }
                        if( this.username != oldValue || propertyEnabledStatusChanged ) { notifyPropertyChangeListeners( PROP_USERNAME ); }
                    }
                }
            }
        }
    }

    /**
     * Generic read entry point. This method takes no lock itself, but each getter it calls locks
     * root(), so a read here loads and caches the value exactly as a direct getter call would.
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
        else if( property == PROP_PASSWORD )
        {
            return getPassword();
        }
        else if( property == PROP_PASSWORD_ENCRYPTED )
        {
            return getPasswordEncrypted();
        }
        else if( property == PROP_REMOTE_JNDI_NAME )
        {
            return getRemoteJndiName();
        }
        else if( property == PROP_USERNAME )
        {
            return getUsername();
        }

        
        // Anything that matched none of the branches is left to ModelElement.
        return super.read( property );
    }

    /**
     * Generic write entry point. It routes each property to its setter, which does the
     * normalization, change check and notification.
     */
    @Override
    public void write( final ValueProperty property, final Object value )
    {
        final ValueProperty p = (ValueProperty) property.refine( this );
        
        if( p == PROP_LOCAL_JNDI_NAME )
        {
            // The cast needs a String or null. Any other object throws ClassCastException before
            // anything is written.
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
        else if( p == PROP_PASSWORD )
        {
            setPassword( (String) value );
        }
        else if( p == PROP_PASSWORD_ENCRYPTED )
        {
            setPasswordEncrypted( (String) value );
        }
        else if( p == PROP_REMOTE_JNDI_NAME )
        {
            setRemoteJndiName( (String) value );
        }
        else if( p == PROP_USERNAME )
        {
            setUsername( (String) value );
        }
        else
        {
            // Unmatched properties are passed on in their refined form p, not as the original
            // argument.
            super.write( p, value );
        }
    }
}
