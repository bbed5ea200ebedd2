/*
 * Model element for a web service port configuration. It has a name value, a handle to an atomic
 * transaction configuration, and four lists bound to the resource: call properties, stub
 * properties, operations and manager policies. Each getter creates its property lazily through
 * refresh with originatedFromBinding true. refreshProperty then either builds the object from the
 * resource's binding or refreshes the existing one, tracks the enabled status and notifies
 * listeners of changes. setName writes through the name binding and refreshes, while read and
 * write route generic property access to the typed members. The getters, setName and
 * refreshProperty all synchronize on root().
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import oracle.eclipse.tools.weblogic.descriptors.common.IProperty;
import oracle.eclipse.tools.weblogic.descriptors.common.IWebServiceOperationConfig;
import oracle.eclipse.tools.weblogic.descriptors.common.IWebServicePortConfig;
import oracle.eclipse.tools.weblogic.descriptors.common.IWebServicesAtomicTransactionConfig;
import oracle.eclipse.tools.weblogic.descriptors.common.IWebServicesManagerPolicy;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ListBindingImpl;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementHandle;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

public final class WebServicePortConfig extends ModelElement implements IWebServicePortConfig 
{
    /**
     * Null until first read; created and initialized only on a refresh from the binding, and only
     * refreshed after that.
     */
    private ModelElementHandle<IWebServicesAtomicTransactionConfig> atomicTransactionConfig;

    /**
     * Holds IProperty elements for PROP_CALL_PROPERTIES; stubProperties has the same element type
     * but its own property and binding.
     */
    private ModelElementList<IProperty> callProperties;

    private Value<String> name;

    /**
     * Elements have the IWebServiceOperationConfig type, which WebServiceOperationConfig
     * implements.
     */
    private ModelElementList<IWebServiceOperationConfig> operations;

    private ModelElementList<IWebServicesManagerPolicy> policies;

    private ModelElementList<IProperty> stubProperties;

    public WebServicePortConfig( final IModelParticle parent, final ModelProperty parentProperty,
            final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    public WebServicePortConfig( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    public ModelElementHandle<IWebServicesAtomicTransactionConfig> getAtomicTransactionConfig()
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

    /**
     * The first call builds the list through refreshProperty. The field is never reassigned
     * afterwards, so later calls return the same list instance.
     */
    public ModelElementList<IProperty> getCallProperties()
    {
        synchronized( root() )
        {
            if( this.callProperties == null )
            {
                this.refresh( PROP_CALL_PROPERTIES, true );
            }
            
            return this.callProperties;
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
            // An empty name becomes null, so empty text and null are written the same way.
            if( value != null && value.equals( "" ) ) //$NON-NLS-1$
            {
                value = null;
            }
            
            value = PROP_NAME.decodeKeywords( value );
            this.refresh( PROP_NAME, true );
            
            // Compares against the explicit text, not a default, and skips the binding write when
            // nothing changed; the refresh with false then rebuilds the name and notifies
            // listeners.
            if( ! equal( this.name.getText( false ), value ) )
            {
                resource().binding( PROP_NAME ).write( value );
                this.refresh( PROP_NAME, false );
            }
        }
    }

    public ModelElementList<IWebServiceOperationConfig> getOperations()
    {
        synchronized( root() )
        {
            if( this.operations == null )
            {
                this.refresh( PROP_OPERATIONS, true );
            }
            
            return this.operations;
        }
    }

    public ModelElementList<IWebServicesManagerPolicy> getPolicies()
    {
        synchronized( root() )
        {
            if( this.policies == null )
            {
                this.refresh( PROP_POLICIES, true );
            }
            
            return this.policies;
        }
    }

    public ModelElementList<IProperty> getStubProperties()
    {
        synchronized( root() )
        {
            if( this.stubProperties == null )
            {
                this.refresh( PROP_STUB_PROPERTIES, true );
            }
            
            return this.stubProperties;
        }
    }

    /**
     * Only the atomic transaction handle answers from its own enabled state; the lists and the
     * name use the base class answer.
     */
    public boolean isPropertyEnabled( final ModelProperty property )
    {
        if( property == PROP_ATOMIC_TRANSACTION_CONFIG )
        {
            // The handle may not exist yet, so it is created before its enabled state is read.
            if( this.atomicTransactionConfig == null )
                this.refresh( PROP_ATOMIC_TRANSACTION_CONFIG, true );
            
            return this.atomicTransactionConfig.enabled();
        }
        else
        {
            return super.isPropertyEnabled( property );
        }
    }

    protected void refreshProperty( ModelProperty property, final boolean originatedFromBinding )
    {
        synchronized( root() )
        {
            // Refining first lets the property be compared by identity with this element's PROP_
            // constants.
            property = property.refine( this );
            
            if( property == PROP_ATOMIC_TRANSACTION_CONFIG )
            {
                if( this.atomicTransactionConfig == null )
                {
                    // A refresh that is not from the binding does nothing until the handle exists,
                    // so properties that were never read are never built.
                    if( originatedFromBinding ) 
                    {
                        this.atomicTransactionConfig 
                            =
                            new ModelElementHandle<IWebServicesAtomicTransactionConfig>( this, PROP_ATOMIC_TRANSACTION_CONFIG );
                        this.atomicTransactionConfig.init();
                    }
                }
                else
                {
                    // An existing handle is refreshed in place rather than replaced.
                    this.atomicTransactionConfig.refresh();
                }
            }
            else if( property == PROP_CALL_PROPERTIES )
            {
                if( this.callProperties == null )
                {
                    if( originatedFromBinding )
                    {
                        // A new list is initialized from the resource's list binding and its
                        // enabled status is recorded, without notifying listeners.
                        this.callProperties = new ModelElementList<IProperty>( this, PROP_CALL_PROPERTIES );
                        ListBindingImpl binding = this.resource().binding( PROP_CALL_PROPERTIES );
                        this.callProperties.init( binding );
                        this.refreshPropertyEnabledStatus( PROP_CALL_PROPERTIES );
                    }
                }
                else
                {
                    // The enabled status is refreshed before the list. An explicit notification is
                    // sent only when the contents are unchanged but the enabled status changed;
                    // none is sent here when refresh reports a change.
                    final boolean sync = this.refreshPropertyEnabledStatus( PROP_CALL_PROPERTIES );
                    final boolean changed = this.callProperties.refresh();
                    
                    if( ! changed && sync )
                    {
                        notifyPropertyChangeListeners( PROP_CALL_PROPERTIES );
                    }
                }
            }
            else if( property == PROP_NAME )
            {
                // The name follows the same rule: it is ignored until created, unless the refresh
                // came from the binding.
                if( this.name != null || originatedFromBinding )
                {
                    final Value<String> oldValue = this.name;
                    final String val = (String) this.resource().binding( PROP_NAME ).read();
                    // The raw text from the binding passes through encodeKeywords before it
                    // becomes the Value's content; setName applies decodeKeywords before writing.
                    this.name = new Value<String>( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
                    this.name.init();
                    
                    final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_NAME );
                    
                    if( oldValue != null )
                    {
                        // An equal new Value is dropped in favour of the old instance, so the
                        // identity test below notifies listeners only for a changed text or
                        // enabled status. On first creation oldValue is null and nothing is sent.
                        if( this.name.equals( oldValue ) )
                            this.name = oldValue;
                        if( this.name != oldValue || propertyEnabledStatusChanged )
                            this.notifyPropertyChangeListeners( PROP_NAME );
                    }
                }
            }
            else if( property == PROP_OPERATIONS )
            {
                if( this.operations == null )
                {
                    if( originatedFromBinding )
                    {
                        // Operations, policies and stub properties repeat the call properties
                        // pattern, each with its own list binding.
                        this.operations = new ModelElementList<IWebServiceOperationConfig>( this, PROP_OPERATIONS );
                        ListBindingImpl binding = this.resource().binding( PROP_OPERATIONS );
                        this.operations.init( binding );
                        this.refreshPropertyEnabledStatus( PROP_OPERATIONS );
                    }
                }
                else
                {
                    final boolean sync = this.refreshPropertyEnabledStatus( PROP_OPERATIONS );
                    final boolean changed = this.operations.refresh();
                    
                    if( ! changed && sync )
                    {
                        notifyPropertyChangeListeners( PROP_OPERATIONS );
                    }
                }
            }
            else if( property == PROP_POLICIES )
            {
                if( this.policies == null )
                {
                    if( originatedFromBinding )
                    {
                        this.policies = new ModelElementList<IWebServicesManagerPolicy>( this, PROP_POLICIES );
                        ListBindingImpl binding = this.resource().binding( PROP_POLICIES );
                        this.policies.init( binding );
                        this.refreshPropertyEnabledStatus( PROP_POLICIES );
                    }
                }
                else
                {
                    final boolean sync = this.refreshPropertyEnabledStatus( PROP_POLICIES );
                    final boolean changed = this.policies.refresh();
                    
                    if( ! changed && sync )
                    {
                        notifyPropertyChangeListeners( PROP_POLICIES );
                    }
                }
            }
            else if( property == PROP_STUB_PROPERTIES )
            {
                if( this.stubProperties == null )
                {
                    if( originatedFromBinding )
                    {
                        this.stubProperties = new ModelElementList<IProperty>( this, PROP_STUB_PROPERTIES );
                        ListBindingImpl binding = this.resource().binding( PROP_STUB_PROPERTIES );
                        this.stubProperties.init( binding );
                        this.refreshPropertyEnabledStatus( PROP_STUB_PROPERTIES );
                    }
                }
                else
                {
                    final boolean sync = this.refreshPropertyEnabledStatus( PROP_STUB_PROPERTIES );
                    final boolean changed = this.stubProperties.refresh();
                    
                    if( ! changed && sync )
                    {
                        notifyPropertyChangeListeners( PROP_STUB_PROPERTIES );
                    }
                }
            }
        }
    }

    public Object read( final ModelProperty property )
    {
        // Properties are refined before dispatch; any property that is not one of these six goes
        // to the base class.
        ModelProperty prop = property.refine(this);
        if( prop == PROP_ATOMIC_TRANSACTION_CONFIG )
        {
            return this.getAtomicTransactionConfig();
        }
        else if( prop == PROP_CALL_PROPERTIES )
        {
            return this.getCallProperties();
        }
        else if( prop == PROP_NAME )
        {
            return this.getName();
        }
        else if( prop == PROP_OPERATIONS )
        {
            return this.getOperations();
        }
        else if( prop == PROP_POLICIES )
        {
            return this.getPolicies();
        }
        else if( prop == PROP_STUB_PROPERTIES )
        {
            return this.getStubProperties();
        }
        else
        {
            return super.read( prop );
        }
    }

    public void write( final ValueProperty property, final Object value )
    {
        // The name is the only value property handled here; every other value property goes to the
        // base write.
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
