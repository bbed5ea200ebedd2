/*
 * Backs the deployment options element with two cached text properties, a deployment plan path and
 * a module name. Storage is left to a subclass through abstract read, write and remove hooks. Each
 * getter fills its cache lazily with a forced refresh. Each setter rereads, compares and writes
 * only on a real change. refreshProperty rebuilds a cached Value from the read hook and notifies
 * listeners when it changed. All cache reads and writes synchronize on the shared model object, so
 * cache updates across the model's elements are serialized by one lock.
 */
package oracle.eclipse.tools.weblogic.server.properties.internal;

import oracle.eclipse.tools.weblogic.server.properties.IModuleDeploymentOptionsModel;

public abstract class ModuleDeploymentOptionsModelStub extends org.eclipse.sapphire.modeling.ModelElement implements IModuleDeploymentOptionsModel
{
    public ModuleDeploymentOptionsModelStub( final org.eclipse.sapphire.modeling.IModelParticle parent,
                                             final org.eclipse.sapphire.modeling.ModelProperty parentProperty )
    {
        super( TYPE, parent, parentProperty );
    }
    
    // *** deploymentPlan ***
    
    private org.eclipse.sapphire.modeling.Value<org.eclipse.core.runtime.IPath> deploymentPlan = null;
    
    /**
     * Supplies the raw stored text; refreshProperty runs it through encodeKeywords before wrapping
     * it in a Value.
     */
    protected abstract String readDeploymentPlan();
    
    public org.eclipse.sapphire.modeling.Value<org.eclipse.core.runtime.IPath> getDeploymentPlan()
    {
        synchronized( this.model )
        {
            // A null cache means the property was never loaded; the forced refresh builds the
            // Value through refreshProperty before it is returned.
            if( this.deploymentPlan == null )
            {
                refresh( PROP_DEPLOYMENT_PLAN, true );
            }
            
            return this.deploymentPlan;
        }
    }
    
    public void setDeploymentPlan( final String value )
    {
        synchronized( this.model )
        {
            final String newValue;
            
            // An empty string is turned into null, so clearing the field and passing null take the
            // same path.
            if( value != null && value.equals( "" ) )
            {
                newValue = null;
            }
            else
            {
                newValue = value;
            }
            
            final String newValue2 = PROP_DEPLOYMENT_PLAN.decodeKeywords( newValue );
            
            // Rereading first makes the comparison below use the currently stored text rather than
            // a stale cache, and ensures the cache is non-null before getText is called on it.
            refresh( PROP_DEPLOYMENT_PLAN, true );
            
            // Writing only when the text differs skips a needless edit check, write and change
            // notification; setting the same plan twice writes once.
            if( ! equal( this.deploymentPlan.getText( false ), newValue2 ) )
            {
                validateEdit();
                writeDeploymentPlan( newValue2 );
                // A non-forced refresh is enough because the cache was filled above; it rereads
                // what the subclass actually stored and notifies listeners if that differs.
                refresh( PROP_DEPLOYMENT_PLAN, false );
            }
        }
    }
    
    /**
     * Receives decoded text or null; it should store the value so that a later readDeploymentPlan
     * returns it, since the refresh after the write reads it back.
     */
    protected abstract void writeDeploymentPlan( final String value );
    
    public void setDeploymentPlan( final org.eclipse.core.runtime.IPath value )
    {
        // Converts the path to its string form with the element's serialization service and reuses
        // the string setter; a null path is passed on as null.
        setDeploymentPlan( value != null ? service( org.eclipse.sapphire.modeling.serialization.ValueSerializationService.class ).encode( PROP_DEPLOYMENT_PLAN, value ) : null );
    }
    
    // *** moduleName ***
    
    private org.eclipse.sapphire.modeling.Value<String> moduleName = null;
    
    protected abstract String readModuleName();
    
    public org.eclipse.sapphire.modeling.Value<String> getModuleName()
    {
        synchronized( this.model )
        {
            if( this.moduleName == null )
            {
                refresh( PROP_MODULE_NAME, true );
            }
            
            return this.moduleName;
        }
    }
    
    public void setModuleName( final String value )
    {
        synchronized( this.model )
        {
            final String newValue;
            
            if( value != null && value.equals( "" ) )
            {
                newValue = null;
            }
            else
            {
                newValue = value;
            }
            
            final String newValue2 = PROP_MODULE_NAME.decodeKeywords( newValue );
            
            refresh( PROP_MODULE_NAME, true );
            
            if( ! equal( this.moduleName.getText( false ), newValue2 ) )
            {
                validateEdit();
                writeModuleName( newValue2 );
                refresh( PROP_MODULE_NAME, false );
            }
        }
    }
    
    protected abstract void writeModuleName( final String value );
    
    // *** Model Refresh ***
    
    protected void refreshProperty( org.eclipse.sapphire.modeling.ModelProperty property, final boolean force )
    {
        synchronized( this.model )
        {
            // refine maps the property to this element's own instance, which lets the branches
            // below compare by identity.
            property = property.refine( this );
            
            if( property == PROP_DEPLOYMENT_PLAN )
            {
                // Without force, an unloaded property stays unloaded, so refreshing a value nobody
                // has read never calls the read hook.
                if( this.deploymentPlan != null || force )
                {
                    final org.eclipse.sapphire.modeling.Value<org.eclipse.core.runtime.IPath> oldValue = this.deploymentPlan;
                    final String val = readDeploymentPlan();
                    this.deploymentPlan = new org.eclipse.sapphire.modeling.Value( this, PROP_DEPLOYMENT_PLAN, PROP_DEPLOYMENT_PLAN.encodeKeywords( val ) );
                    this.deploymentPlan.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DEPLOYMENT_PLAN );
                    
                    // On first load oldValue is null, so building the cache notifies no listener.
                    if( oldValue != null )
                    {
                        // An equal new Value is dropped in favor of the old instance, so the
                        // identity test below is true only on a content change or an
                        // enabled-status change.
                        if( this.deploymentPlan.equals( oldValue ) )
                        {
                            this.deploymentPlan = oldValue;
                        }
                        
                        if( this.deploymentPlan != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_DEPLOYMENT_PLAN );
                        }
                    }
                }
            }
            else if( property == PROP_MODULE_NAME )
            {
                // Same steps as the deployment plan branch, applied to the module name.
                if( this.moduleName != null || force )
                {
                    final org.eclipse.sapphire.modeling.Value<String> oldValue = this.moduleName;
                    final String val = readModuleName();
                    this.moduleName = new org.eclipse.sapphire.modeling.Value( this, PROP_MODULE_NAME, PROP_MODULE_NAME.encodeKeywords( val ) );
                    this.moduleName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MODULE_NAME );
                    
                    if( oldValue != null )
                    {
                        if( this.moduleName.equals( oldValue ) )
                        {
                            this.moduleName = oldValue;
                        }
                        
                        if( this.moduleName != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_MODULE_NAME );
                        }
                    }
                }
            }
        }
    }
    
    // *** Removal ***
    
    public void remove()
    {
        synchronized( this.model )
        {
            // The edit check and removal from storage run under the model lock; the parent is
            // notified below after the lock is released.
            validateEdit();
            doRemove();
        }
        
        final org.eclipse.sapphire.modeling.IModelParticle parent = getParent();
        
        if( parent != null )
        {
            // A list parent is told an element left it; any other parent rereads the property that
            // held this element.
            if( parent instanceof org.eclipse.sapphire.modeling.ModelElementList<?> )
            {
                ( (org.eclipse.sapphire.modeling.ModelElementList<?>) parent ).handleElementRemovedEvent();
            }
            else
            {
                ( (org.eclipse.sapphire.modeling.IModelElement) parent ).refresh( getParentProperty() );
            }
        }
    }
    
    protected abstract void doRemove();
    
}
