/*
 * Model element with two text properties, a business remote type name and a JNDI name, each read
 * from and written to the backing Resource through that property's binding. Getters build a cached
 * Value on first use. Setters normalize the input, compare it with freshly reloaded stored text
 * and write only when it differs. refreshProperty rebuilds a cache and decides whether listeners
 * hear about the change. The generic read and write methods route to these accessors by property
 * identity, and each accessor locks on root(), so every element of one model tree shares a single
 * monitor.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IBusinessInterfaceJndiNameMap;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.java.JavaTypeName;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 *  Maps a business remote interface name to a JNDI name.
 */
public final class BusinessInterfaceJndiNameMap

    extends ModelElement
    implements IBusinessInterfaceJndiNameMap
    
{
    /**
     * Cached view of the business remote property; null means not loaded yet, and the field is
     * only assigned inside refreshProperty.
     */
    private Value<JavaTypeName> businessRemote;
    private Value<String> jndiName;
    

    /**
     * Creates an element nested under parent as the content of parentProperty, with its data held
     * in resource.
     */
    public BusinessInterfaceJndiNameMap

        ( final IModelParticle parent, final ModelProperty parentProperty,
          final Resource resource )
        
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Creates a top-level element with no parent or parent property, backed directly by resource.
     */
    public BusinessInterfaceJndiNameMap

        ( final Resource resource )
        
    {
        super( TYPE, null, null, resource );
    }
    
    public Value<JavaTypeName> getBusinessRemote()
    {
        // The first call forces a refresh to load the value; later calls return the same instance
        // until a refresh finds different content.
        synchronized( root() )
        {
            if( this.businessRemote == null )
            {
                refresh( PROP_BUSINESS_REMOTE, true );
            }
            
            return this.businessRemote;
        }
    }
    
    public void setBusinessRemote( final String value )
    {
        synchronized( root() )
        {
            String val = value;
            
            // An empty string is treated as null, so setBusinessRemote("") and
            // setBusinessRemote((String) null) both clear the property.
            if( val != null && val.equals( "" ) )
            {
                val = null;
            }
            
            val = PROP_BUSINESS_REMOTE.decodeKeywords( val );
            
            // The forced refresh guarantees the cache is non-null before getText is called, and
            // that the comparison uses what the resource holds now rather than a stale copy.
            refresh( PROP_BUSINESS_REMOTE, true );
            
            final String oldValue = businessRemote.getText( false );
            
            // Example: with stored text "a.B", passing "a.B" writes nothing and notifies nobody,
            // while passing null writes null and then refreshes.
            if( ! equal( oldValue, val ) )
            {
                resource().binding( PROP_BUSINESS_REMOTE ).write( val );
                // A non-forced refresh is enough here because the cache was loaded above; it
                // rebuilds from the written text and notifies listeners.
                refresh( PROP_BUSINESS_REMOTE, false );
            }
        }
    }
    
    /**
     * Serializes the type name with the property's ValueSerializationService and delegates to the
     * String setter; a null argument passes straight through and clears the property.
     */
    public void setBusinessRemote( final JavaTypeName value )
    {
        setBusinessRemote
        (
            value != null
                ? service( PROP_BUSINESS_REMOTE, ValueSerializationService.class ).encode( value )
                : null
        );
    }
    
    public Value<String> getJndiName()
    {
        synchronized( root() )
        {
            if( this.jndiName == null )
            {
                refresh( PROP_JNDI_NAME, true );
            }
            
            return this.jndiName;
        }
    }
    
    public void setJndiName( final String value )
    {
        synchronized( root() )
        {
            String val = value;
            
            if( val != null && val.equals( "" ) )
            {
                val = null;
            }
            
            val = PROP_JNDI_NAME.decodeKeywords( val );
            
            refresh( PROP_JNDI_NAME, true );
            
            final String oldValue = jndiName.getText( false );
            
            if( ! equal( oldValue, val ) )
            {
                resource().binding( PROP_JNDI_NAME ).write( val );
                refresh( PROP_JNDI_NAME, false );
            }
        }
    }

    @SuppressWarnings( "unchecked" )
    
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            // Refining first lets the identity checks below match the property objects this
            // element declares.
            property = property.refine( this );
            
            if( property == PROP_BUSINESS_REMOTE )
            {
                // Without force, a property that was never loaded stays unloaded, so a plain
                // refresh does no work until a getter asks for the value.
                if( businessRemote != null || force )
                {
                    final Value<JavaTypeName> oldValue = this.businessRemote;
                    final String val = resource().binding( PROP_BUSINESS_REMOTE ).read();
                    this.businessRemote = new Value<JavaTypeName>( this, PROP_BUSINESS_REMOTE, PROP_BUSINESS_REMOTE.encodeKeywords( val ) );
                    this.businessRemote.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_BUSINESS_REMOTE );
                    
                    // Listeners are not notified on the first load, when there was no previous
                    // value.
                    if( oldValue != null )
                    {
                        // An equal new Value is dropped in favor of the old instance, so holders
                        // of the old reference keep a current object and no change is reported
                        // unless the enabled status moved.
                        if( this.businessRemote.equals( oldValue ) )
                        {
                            this.businessRemote = oldValue;
                        }
                        
                        if( this.businessRemote != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_BUSINESS_REMOTE );
                        }
                    }
                }
            }
            else if( property == PROP_JNDI_NAME )
            {
                if( this.jndiName != null || force )
                {
                    final Value<String> oldValue = this.jndiName;
                    final String val = resource().binding( PROP_JNDI_NAME ).read();
                    this.jndiName = new Value<String>( this, PROP_JNDI_NAME, PROP_JNDI_NAME.encodeKeywords( val ) );
                    this.jndiName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_JNDI_NAME );
                    
                    if( oldValue != null )
                    {
                        if( this.jndiName.equals( oldValue ) )
                        {
                            this.jndiName = oldValue;
                        }
                        
                        if( this.jndiName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_JNDI_NAME );
                        }
                    }
                }
            }
            
        }
    }
    
    @Override
    public Object read( final ModelProperty property )
    {
        // Properties are compared by identity after refinement; anything not declared here falls
        // through to ModelElement.
        final ModelProperty refinedProperty = property.refine( this );
        
        if( refinedProperty == PROP_BUSINESS_REMOTE )
        {
            return getBusinessRemote();
        }
        else if( refinedProperty == PROP_JNDI_NAME )
        {
            return getJndiName();
        }
        
        return super.read( refinedProperty );
    }
    
    @Override
    public void write( final ValueProperty property, final Object value )
    {
        final ValueProperty refinedProperty = (ValueProperty) property.refine( this );
        
        if( refinedProperty == PROP_BUSINESS_REMOTE )
        {
            // Any non-String, including null, goes to the JavaTypeName overload; null then reaches
            // the String setter and clears the property.
            if( ! ( value instanceof String ) )
            {
                setBusinessRemote( (JavaTypeName) value );
            }
            else
            {
                setBusinessRemote( (String) value );
            }
        }
        else if( refinedProperty == PROP_JNDI_NAME )
        {
            setJndiName( (String) value );
        }
        else
        {
            super.write( refinedProperty, value );
        }
    }
    
}
