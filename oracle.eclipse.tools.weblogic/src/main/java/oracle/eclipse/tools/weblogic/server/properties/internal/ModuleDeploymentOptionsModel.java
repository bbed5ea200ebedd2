/*
 * A model element holding a module's deployment options: a deployment plan path and a module name,
 * each cached as a Value and loaded lazily from the resource bindings. Getters force a first
 * refresh, and both setters write to the binding only when the text changes. refreshProperty
 * rebuilds a value, keeps the old instance when the content is equal, and notifies listeners only
 * on a real or enabled-status change. The path setter turns an IPath into text and then reuses the
 * String setter, and write routes generic writes to the matching setter. All access synchronizes
 * on root(), the lock shared by the whole model tree.
 */
package oracle.eclipse.tools.weblogic.server.properties.internal;

import oracle.eclipse.tools.weblogic.server.properties.IModuleDeploymentOptionsModel;

import org.eclipse.core.runtime.IPath;
import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 *  <p>This type holds the deployment options of a module</p>
 */
@SuppressWarnings( { "unused", "unchecked" } )
public final class ModuleDeploymentOptionsModel extends ModelElement

                      implements IModuleDeploymentOptionsModel
{

    // Cached plan value typed as IPath; it is kept as text in the binding and rebuilt on each
    // refresh.
    private Value<IPath> deploymentPlan;
    // Cached module name; null until first read.
    private Value<String> moduleName;
    
    public ModuleDeploymentOptionsModel(IModelParticle parent, ModelProperty parentProperty, Resource resource)
    {
    	super( TYPE, parent, parentProperty, resource );
    } // Constructor()
	
    public ModuleDeploymentOptionsModel( Resource resource )
    {
    	super( TYPE, null, null, resource );
    } // Constructor()

    /* deploymentPlan */


    public Value<IPath> getDeploymentPlan()
    {
        synchronized( root() )
        {
            // A null field means not loaded yet; the forced refresh makes refreshProperty read the
            // binding and set it.
            if( this.deploymentPlan == null )
            {
                refresh( PROP_DEPLOYMENT_PLAN, true );
            }
            
            return this.deploymentPlan;
        }
    } // getDeploymentPlan()

    // Example: stored "plan.xml", value "" becomes null, which differs, so null is written to the
    // binding and the refresh notifies listeners. The same text again writes nothing.
    public void setDeploymentPlan( String value )
    {
        synchronized( root() )
        {
            // an empty string clears the property
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            String val = PROP_DEPLOYMENT_PLAN.decodeKeywords( value );
        
            // Forcing the load first keeps the getText call below from hitting a null field.
            refresh( PROP_DEPLOYMENT_PLAN, true );
            
            final String oldValue = this.deploymentPlan.getText( false );
            
            if( ! equal( oldValue, val ) )
            {
                this.resource().binding( PROP_DEPLOYMENT_PLAN ).write( val );
                // A plain refresh re-reads the written text and notifies, because the field
                // already exists.
                refresh( PROP_DEPLOYMENT_PLAN, false );
            }
        } // synchronized( this.root() )

    } // setDeploymentPlan( String )

    /**
     * <p>This sets the deployment plan to be used for a module for deployment.</p>
     * 
     * @param value path of the deployment plan file
     */
    public void setDeploymentPlan( final IPath value )
    {
        // Converts the path to text with the property's ValueSerializationService and reuses the
        // String setter, so the empty-string and change checks apply. A null path passes null and
        // clears the plan.
        setDeploymentPlan
        (
            value == null
            ? null
            : ( (ValueSerializationService) this.service
                ( 
                    PROP_DEPLOYMENT_PLAN, ValueSerializationService.class 
                ) ).encode( value )
        );
    } // setDeploymentPlan( IPath )

    /* moduleName */


    public Value<String> getModuleName()
    {
        synchronized( root() )
        {
            if( this.moduleName == null )
            {
                refresh( PROP_MODULE_NAME, true );
            }
            
            return this.moduleName;
        }
    } // getModuleName()

    public void setModuleName( String value )
    {
        synchronized( root() )
        {
            // an empty string clears the property
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            String val = PROP_MODULE_NAME.decodeKeywords( value );
        
            refresh( PROP_MODULE_NAME, true );
            
            final String oldValue = this.moduleName.getText( false );
            
            if( ! equal( oldValue, val ) )
            {
                this.resource().binding( PROP_MODULE_NAME ).write( val );
                refresh( PROP_MODULE_NAME, false );
            }
        } // synchronized( this.root() )

    } // setModuleName( String )
    
    /* readers and writers */

    protected void refreshProperty
    (
        ModelProperty property, final boolean binding
    )
    {
        synchronized( this.root() )
        {
            // Refining yields this element's own property instance, which the identity comparisons
            // below rely on.
            property = property.refine( this );

            if( property == PROP_DEPLOYMENT_PLAN )
            {
                // When nothing is loaded and no force is given, nothing is read; values load on
                // demand.
                if( this.deploymentPlan != null || binding )
                {
                    final Value<IPath> oldValue = this.deploymentPlan;
                    
                    String val 
					= this.resource().binding( PROP_DEPLOYMENT_PLAN ).read();

					this.deploymentPlan 
						= new Value<IPath>
					  		  (
								this, PROP_DEPLOYMENT_PLAN, PROP_DEPLOYMENT_PLAN.encodeKeywords(val) 
					  		  );
                    this.deploymentPlan.init();
                    
                    final boolean propertyEnabledStatusChanged 
						= refreshPropertyEnabledStatus( PROP_DEPLOYMENT_PLAN );

                    // First load: there is no previous value, so no notification is sent.
                    if( oldValue != null )
                    {
                        // Keeping the old instance when content is equal makes the identity test
                        // below report no change.
                        if( this.deploymentPlan.equals( oldValue ) )
                        {
                            this.deploymentPlan = oldValue;
                        }

                        if( this.deploymentPlan != oldValue 
							|| propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_DEPLOYMENT_PLAN );
                        }
                    }
                }
            }
            
            else if( property == PROP_MODULE_NAME )
            {
                // Same load, keep and notify rules as the deployment plan.
                if( this.moduleName != null || binding )
                {
                    final Value<String> oldValue = this.moduleName;
                    
                    String val = this.resource().binding( PROP_MODULE_NAME ).read();

                    this.moduleName = new Value<String>( this, PROP_MODULE_NAME, PROP_MODULE_NAME.encodeKeywords(val) );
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
            
        } // synchronized( this.root() )

    } // refreshProperty()
    
    /* delegate methods */

    public Object read( final ModelProperty property )
    {
        // Routes reads through the lazy getters; other properties are handled by the superclass.
        final ModelProperty p = property.refine( this );
        
        if( p == PROP_DEPLOYMENT_PLAN )
        {
            return getDeploymentPlan();
        }
        else if( p == PROP_MODULE_NAME )
        {
            return getModuleName();
        }
        
        return super.read( p );
        
    } // read()

    public void write
    (
        final ValueProperty property, final Object value
    )
    {
        final ValueProperty p 
			= (ValueProperty) property.refine( this );
        
        if( p == PROP_DEPLOYMENT_PLAN )
        {
            // A String goes to the text setter. Anything else is cast to IPath, so null also
            // reaches the IPath setter, which passes null on and clears the plan.
            if( value instanceof String )
            {
            	setDeploymentPlan( (String) value );
            }
            else
            {
            	setDeploymentPlan( (IPath) value );
            }
	        return;
        }
        
        else if( p == PROP_MODULE_NAME )
        {
            // The module name accepts only text; a null is passed through and clears it.
            setModuleName( (String) value );
            
            return;
        }
        super.write( p, value );
        
    } // write()

} // ModuleDeploymentOptionsModel
