/*
 * Model element for one web service operation configuration. It holds a name value and a handle to
 * an operation-level atomic transaction configuration, both backed by bindings from the element's
 * resource. The getters build each property lazily by calling refresh with originatedFromBinding
 * true, because refreshProperty creates nothing without that flag; later refreshes rebuild or
 * refresh the existing object. setName writes through the binding and then refreshes so that
 * listeners hear about the change. read and write route generic property access to these typed
 * methods, and the getters, setName and refreshProperty synchronize on root().
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.descriptors.common.IWebServiceOperationConfig;
import oracle.eclipse.tools.weblogic.descriptors.common.IWebServicesAtomicTransactionConfigOpLevel;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementHandle;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

public final class WebServiceOperationConfig extends ModelElement implements IWebServiceOperationConfig 
{
    /**
     * Null until first read; refreshProperty then creates and initializes the handle once and
     * afterwards only refreshes it.
     */
    private ModelElementHandle<IWebServicesAtomicTransactionConfigOpLevel> atomicTransactionConfig;

    /**
     * Null until first read; refreshProperty replaces it with a new Value only when the text
     * reread from the binding differs.
     */
    private Value<String> name;

    public WebServiceOperationConfig( final IModelParticle parent, final ModelProperty parentProperty,
            final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    public WebServiceOperationConfig( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    public ModelElementHandle<IWebServicesAtomicTransactionConfigOpLevel> getAtomicTransactionConfig()
    {
        synchronized( root() )
        {
            if( this.atomicTransactionConfig == null )
            {
                this.refresh( PROP_ATOMIC_TRANSACTION_CONFIG, true );
            }
            
            return this.atomicTransactionConfig;
        }
    }

    public Value<String> getName()
    {
        synchronized( root() )
        {
            if( this.name == null )
            {
                this.refresh( PROP_NAME, true );
            }
            
            return this.name;
        }
    }

    public void setName( String value )
    {
        synchronized( root() )
        {
            // An empty string is treated like null, so both are written the same way.
            if( value != null && value.equals( "" ) ) //$NON-NLS-1$
            {
                value = null;
            }
            
            value = PROP_NAME.decodeKeywords( value );
            // Makes sure this.name exists before its text is compared, because the property may
            // not have been read yet.
            this.refresh( PROP_NAME, true );
            
            // The binding is written only when the explicit text differs. The following refresh,
            // which is not from the binding, then rebuilds the Value and notifies listeners.
            if( ! equal( this.name.getText( false ), value ) )
            {
                resource().binding( PROP_NAME ).write( value );
                this.refresh( PROP_NAME, false );
            }
        }
    }

    public boolean isPropertyEnabled( final ModelProperty property )
    {
        if( property == PROP_ATOMIC_TRANSACTION_CONFIG )
        {
            // Creates the handle if needed, so its enabled state can be read even if nothing has
            // read the property yet.
            if( this.atomicTransactionConfig == null )
                this.refresh( PROP_ATOMIC_TRANSACTION_CONFIG, true );
            
            return this.atomicTransactionConfig.enabled();
        }
        
        return super.isPropertyEnabled( property );
    }

    protected void refreshProperty( ModelProperty property, final boolean originatedFromBinding )
    {
        synchronized( root() )
        {
            property = property.refine( this );
            
            if( property == PROP_ATOMIC_TRANSACTION_CONFIG )
            {
                if( this.atomicTransactionConfig == null )
                {
                    if( originatedFromBinding )
                    {
                        this.atomicTransactionConfig = new ModelElementHandle<IWebServicesAtomicTransactionConfigOpLevel>( this, PROP_ATOMIC_TRANSACTION_CONFIG );
                        this.atomicTransactionConfig.init();
                    }
                }
                else
                {
                    this.atomicTransactionConfig.refresh();
                }
            }
            else if( property == PROP_NAME )
            {
                // A refresh that does not come from the binding is ignored until the name has been
                // created, so values that were never read are never built.
                if( this.name != null || originatedFromBinding )
                {
                    final Value<String> oldValue = this.name;
                    final String val = (String) this.resource().binding( PROP_NAME ).read();
                    this.name = new Value<String>( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
                    this.name.init();
                    
                    final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_NAME );
                    
                    if( oldValue != null )
                    {
                        // Keeping the old instance when the new Value is equal lets the identity
                        // check below skip notification. Listeners fire only on a real text change
                        // or a change in enabled status, and never on first creation, because
                        // oldValue is null then.
                        if( this.name.equals( oldValue ) )
                            this.name = oldValue;
                        if( this.name != oldValue || propertyEnabledStatusChanged )
                            this.notifyPropertyChangeListeners( PROP_NAME );
                    }
                }
            }
        }
    }

    public Object read( final ModelProperty property )
    {
        // The property is refined for this element before the identity comparisons, so refined
        // variants reach the same getters.
        ModelProperty prop = property.refine(this);
        if( prop == PROP_ATOMIC_TRANSACTION_CONFIG )
        {
            return this.getAtomicTransactionConfig();
        }
        else if( prop == PROP_NAME )
        {
            return this.getName();
        }
        else
        {
            return super.read( prop );
        }
    }

    public void write( final ValueProperty property, final Object value )
    {
        ValueProperty prop = (ValueProperty) property.refine(this);
        if( prop == PROP_NAME )
        {
            this.setName( (String) value );
        }
        else
        {
            super.write( prop, value );
        }
    }

}
