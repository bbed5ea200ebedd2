/*
 * Model element backed by a resource, exposing three string values (category, status, uri) and one
 * list of property elements. Each getter builds its value lazily through a forced refreshProperty
 * that reads the resource binding. Each setter normalizes its input, refreshes, writes through the
 * binding only when the text differs, then refreshes again so the cached value and its listeners
 * catch up. refreshProperty keeps the old Value instance when the reread content is equal and
 * notifies listeners only on a real change. The generic read and write dispatch to these typed
 * accessors, and all access holds the root's lock.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.descriptors.common.IProperty;
import oracle.eclipse.tools.weblogic.descriptors.common.IWebServicesManagerPolicy;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ListBindingImpl;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

public final class WebServicesManagerPolicy extends ModelElement implements IWebServicesManagerPolicy
{
    /**
     * Cached property objects, null until first loaded; while a field is null, a non-forced
     * refresh leaves it untouched.
     */
    private Value<String> category;
    private ModelElementList<IProperty> securityConfigurationProperties;
    private Value<String> status;
    private Value<String> uri;
    
    /**
     * Constructor for an element nested under a parent through the given property.
     */
    public WebServicesManagerPolicy( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }
    
    /**
     * Constructor for an element without a parent or parent property.
     */
    public WebServicesManagerPolicy( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }
    
    @Override
    public Value<String> getCategory()
    {
        // Locking on the root serializes access across the whole model tree, so a lazy load and a
        // concurrent write cannot interleave.
        synchronized( root() )
        {
            if( this.category == null )
            {
                refresh( PROP_CATEGORY, true );
            }
            
            return this.category;
        }
    }
    
    @Override
    public void setCategory( String value )
    {
        synchronized( root() )
        {
            // An empty string is turned into null, so setting "" and setting null write the same
            // thing.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_CATEGORY.decodeKeywords( value );
            
            // A forced refresh guarantees this.category is non-null and current before the
            // comparison below.
            refresh( PROP_CATEGORY, true );
            
            // Writing only when the text differs avoids a resource write and a listener
            // notification when, for example, the same text is set twice.
            if( ! equal( this.category.getText( false ), value ) )
            {
                resource().binding( PROP_CATEGORY ).write( value );
                // A non-forced refresh is enough here because the field is already loaded; it
                // rereads the written value and notifies listeners if it changed.
                refresh( PROP_CATEGORY, false );
            }
        }
    }
    
    @Override
    public ModelElementList<IProperty> getSecurityConfigurationProperties()
    {
        synchronized( root() )
        {
            // The list is created and bound on first request only.
            if( this.securityConfigurationProperties == null )
            {
                refresh( PROP_SECURITY_CONFIGURATION_PROPERTIES, true );
            }
            
            return this.securityConfigurationProperties;
        }
    }
    
    @Override
    public Value<String> getStatus()
    {
        synchronized( root() )
        {
            if( this.status == null )
            {
                refresh( PROP_STATUS, true );
            }
            
            return this.status;
        }
    }
    
    @Override
    public void setStatus( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_STATUS.decodeKeywords( value );
            
            // Same normalize, refresh, compare, write and reread sequence as setCategory.
            refresh( PROP_STATUS, true );
            
            if( ! equal( this.status.getText( false ), value ) )
            {
                resource().binding( PROP_STATUS ).write( value );
                refresh( PROP_STATUS, false );
            }
        }
    }
    
    @Override
    public Value<String> getUri()
    {
        synchronized( root() )
        {
            if( this.uri == null )
            {
                refresh( PROP_URI, true );
            }
            
            return this.uri;
        }
    }
    
    @Override
    public void setUri( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_URI.decodeKeywords( value );
            
            // Same sequence as setCategory, applied to the uri binding.
            refresh( PROP_URI, true );
            
            if( ! equal( this.uri.getText( false ), value ) )
            {
                resource().binding( PROP_URI ).write( value );
                refresh( PROP_URI, false );
            }
        }
    }
    
    @Override
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            // The property is refined against this element before the identity comparisons below,
            // as read and write also do.
            property = property.refine( this );
            
            if( property == PROP_CATEGORY )
            {
                // Without force, a value nobody has loaded yet stays null, so a refresh without
                // force does nothing until a getter or setter has loaded it.
                if( this.category != null || force )
                {
                    final Value<String> oldValue = this.category;
                    
                    @SuppressWarnings( "unchecked" )
                    final
                    
                    String val = (String) resource().binding( PROP_CATEGORY ).read();
                    
                    this.category = new Value<String>( this, PROP_CATEGORY, PROP_CATEGORY.encodeKeywords( val ) );
                    this.category.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CATEGORY );
                    
                    // On first load oldValue is null, so no listener is notified.
                    if( oldValue != null )
                    {
                        // When the reread value equals the old one, the old instance is kept;
                        // listeners are then told only if the enabled status changed.
                        if( this.category.equals( oldValue ) )
                        {
                            this.category = oldValue;
                        }
                        
                        if( this.category != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_CATEGORY );
                        }
                    }
                }
            }
            else if( property == PROP_SECURITY_CONFIGURATION_PROPERTIES )
            {
                if( this.securityConfigurationProperties == null )
                {
                    // An unloaded list is built only on a forced refresh, bound to the list
                    // binding, and its enabled status is computed without notification.
                    if( force )
                    {
                        this.securityConfigurationProperties = new ModelElementList<IProperty>( this, PROP_SECURITY_CONFIGURATION_PROPERTIES );
                        
                        final ListBindingImpl binding = resource().binding( PROP_SECURITY_CONFIGURATION_PROPERTIES );
                        
                        this.securityConfigurationProperties.init( binding );
                        
                        refreshPropertyEnabledStatus( PROP_SECURITY_CONFIGURATION_PROPERTIES );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SECURITY_CONFIGURATION_PROPERTIES );
                    
                    // The list's own refresh reports whether it already notified listeners; a
                    // separate notification covers only an enabled-status change it missed.
                    final boolean notified = this.securityConfigurationProperties.refresh();
                    
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_SECURITY_CONFIGURATION_PROPERTIES );
                    }
                }
            }
            else if( property == PROP_STATUS )
            {
                // Same load, compare and notify logic as for category.
                if( this.status != null || force )
                {
                    final Value<String> oldValue = this.status;
                    
                    @SuppressWarnings( "unchecked" )
                    final
                    
                    String val = (String) resource().binding( PROP_STATUS ).read();
                    
                    this.status = new Value<String>( this, PROP_STATUS, PROP_STATUS.encodeKeywords( val ) );
                    this.status.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_STATUS );
                    
                    if( oldValue != null )
                    {
                        if( this.status.equals( oldValue ) )
                        {
                            this.status = oldValue;
                        }
                        
                        if( this.status != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_STATUS );
                        }
                    }
                }
            }
            else if( property == PROP_URI )
            {
                // Same load, compare and notify logic as for category.
                if( this.uri != null || force )
                {
                    final Value<String> oldValue = this.uri;
                    
                    @SuppressWarnings( "unchecked" )
                    final
                    
                    String val = (String) resource().binding( PROP_URI ).read();
                    
                    this.uri = new Value<String>( this, PROP_URI, PROP_URI.encodeKeywords( val ) );
                    this.uri.init();
                    
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_URI );
                    
                    if( oldValue != null )
                    {
                        if( this.uri.equals( oldValue ) )
                        {
                            this.uri = oldValue;
                        }
                        
                        if( this.uri != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_URI );
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Maps generic property reads to the typed getters, which load lazily; any other property
     * falls through to the base class.
     */
    public Object read( ModelProperty property )
    {
        property = property.refine( this );
        
        if( property == PROP_CATEGORY )
        {
            return getCategory();
        }
        else if( property == PROP_SECURITY_CONFIGURATION_PROPERTIES )
        {
            return getSecurityConfigurationProperties();
        }
        else if( property == PROP_STATUS )
        {
            return getStatus();
        }
        else if( property == PROP_URI )
        {
            return getUri();
        }
        
        return super.read( property );
    }
    
    /**
     * Only the three string values are routed to setters here; the list property is not a value
     * property, and others go to the base class.
     */
    public void write( ValueProperty property, final Object value )
    {
        property = (ValueProperty) property.refine( this );
        
        if( property == PROP_CATEGORY )
        {
            setCategory( (String) value );
            return;
        }
        else if( property == PROP_STATUS )
        {
            setStatus( (String) value );
            return;
        }
        else if( property == PROP_URI )
        {
            setUri( (String) value );
            return;
        }
        
        super.write( property, value );
    }
}
