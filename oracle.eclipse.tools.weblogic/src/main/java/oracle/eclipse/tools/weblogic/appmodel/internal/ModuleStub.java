/*
 * Exposes a module's name and its list of dependencies as lazily loaded model properties.
 * Subclasses supply the data through readName and initDependencies. Each getter takes the model
 * lock and forces a refresh when its field is still null. refreshProperty, the only method that
 * assigns either field, rebuilds the value and decides whether property listeners must hear about
 * the change.
 */
package oracle.eclipse.tools.weblogic.appmodel.internal;

import oracle.eclipse.tools.weblogic.appmodel.IModule;
import oracle.eclipse.tools.weblogic.appmodel.IModuleDependency;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Value;

@SuppressWarnings( "unused" )

public abstract class ModuleStub

    extends ModelElement
    implements IModule
    
{
    /**
     * Created once by initDependencies and then kept; later refreshes call the list's own refresh
     * instead of replacing the field.
     */
    private ModelElementList<IModuleDependency> dependencies = null;
    private Value<String> name = null;
    
    public ModuleStub( final IModelParticle parent, final ModelProperty parentProperty )
    {
        super( TYPE, parent, parentProperty );
    }
    
    /**
     * Returns the same list object on every call after the first, because the forced refresh
     * builds it only while the field is null.
     */
    public ModelElementList<oracle.eclipse.tools.weblogic.appmodel.IModuleDependency> getDependencies()
    {
        synchronized( this.model )
        {
            if( this.dependencies == null )
            {
                refresh( PROP_DEPENDENCIES, true );
            }
            
            return this.dependencies;
        }
    }
    
    protected abstract ModelElementList<IModuleDependency> initDependencies();
    
    protected abstract String readName();

    public Value<String> getName()
    {
        synchronized( this.model )
        {
            if( this.name == null )
            {
                refresh( PROP_NAME, true );
            }
            
            return this.name;
        }
    }
    
    /**
     * Dispatches on the refined property and ignores any other property. With force false, a name
     * that was never loaded stays unloaded and no dependency list is created.
     */
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( this.model )
        {
            property = property.refine( this );
            
            if( property == PROP_DEPENDENCIES )
            {
                final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DEPENDENCIES );
                
                if( this.dependencies == null && force )
                {
                    this.dependencies = initDependencies();
                }
                
                if( this.dependencies != null )
                {
                    final boolean notified = this.dependencies.refresh();
                    
                    // The list's refresh reports whether it already notified. Listeners are told
                    // directly only when it did not and the enabled status changed, so no change
                    // is missed and none is reported twice.
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_DEPENDENCIES );
                    }
                }
            }
            else if( property == PROP_NAME )
            {
                // Example: the old name is "web" and readName returns "web". The new Value equals
                // the old, the old instance is kept, and listeners hear nothing unless the enabled
                // status flipped. On first load oldValue is null and no event is sent.
                if( this.name != null || force )
                {
                    final Value<String> oldValue = this.name;
                    final String val = readName();
                    this.name = new Value( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
                    this.name.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NAME );

                    if( oldValue != null )
                    {
                        if( this.name.equals( oldValue ) )
                        {
                            this.name = oldValue;
                        }

                        if( this.name != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_NAME );
                        }
                    }
                }
            }
        }
    }

}
