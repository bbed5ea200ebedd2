/*
 * Models a class-loader structure element that holds two lists, nested class-loader structures and
 * module references, and binds both lazily to the element's Resource. Each getter loads its list
 * on the first call through a forced refresh. refreshProperty is the only place either list field
 * is assigned. Every accessor locks on root(), so elements that share that root take turns for
 * reads, refreshes and the two delegated queries. read routes the generic property API to the
 * typed getters.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import java.util.List;

import oracle.eclipse.tools.weblogic.descriptors.IClassLoaderStructure;
import oracle.eclipse.tools.weblogic.descriptors.IModuleRef;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ListBindingImpl;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;

public final class ClassLoaderStructure extends ModelElement implements IClassLoaderStructure
{

    /**
     * Null until first requested; after that the same list instance is kept and later refreshes
     * update it in place rather than replacing it.
     */
    private ModelElementList<IClassLoaderStructure> childClassLoaderStructures;
    private ModelElementList<IModuleRef> moduleRefs;

    public ClassLoaderStructure( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Builds an element with no parent and no parent property, directly over the given resource.
     */
    public ClassLoaderStructure( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    public ModelElementList<IClassLoaderStructure> getChildClassLoaderStructures()
    {
        synchronized ( root() )
        {
            // A null field means the list was never loaded, so a forced refresh creates and binds
            // it before it is returned.
            if ( this.childClassLoaderStructures == null )
            {
                refresh( PROP_CHILD_CLASS_LOADER_STRUCTURES, true );
            }

            return this.childClassLoaderStructures;
        }
    }

    public ModelElementList<IModuleRef> getModuleRefs()
    {
        synchronized ( root() )
        {
            if ( this.moduleRefs == null )
            {
                refresh( PROP_MODULE_REFS, true );
            }

            return this.moduleRefs;
        }
    }

    /**
     * Returns a raw List computed by ClassLoaderStructureMethods; holding the root lock keeps this
     * tree from being refreshed while that helper runs.
     */
    public List getModuleRefs( String uri )
    {
        synchronized ( root() )
        {
            return oracle.eclipse.tools.weblogic.descriptors.internal.ClassLoaderStructureMethods.getModuleRefs( this, uri );
        }
    }

    public int getNestingDepth()
    {
        synchronized ( root() )
        {
            return oracle.eclipse.tools.weblogic.descriptors.internal.ClassLoaderStructureMethods.getNestingDepth( this );
        }
    }

    protected void refreshProperty( ModelProperty property, boolean force )
    {
        synchronized ( root() )
        {
            // Refining against this element first makes the identity comparisons below match the
            // property constants this type declares.
            property = property.refine( this );

            if ( property == PROP_CHILD_CLASS_LOADER_STRUCTURES )
            {
                // A list that was never loaded is only created on a forced refresh; a non-forced
                // refresh of an unloaded list does nothing, which keeps loading lazy.
                if ( this.childClassLoaderStructures == null )
                {
                    if ( force )
                    {
                        // Creating the list, binding it to the resource's list binding and then
                        // evaluating the enabled status sends no notification, because no listener
                        // can have seen an earlier state.
                        this.childClassLoaderStructures = new ModelElementList<IClassLoaderStructure>( this, PROP_CHILD_CLASS_LOADER_STRUCTURES );
                        final ListBindingImpl binding = resource().binding( PROP_CHILD_CLASS_LOADER_STRUCTURES );
                        this.childClassLoaderStructures.init( binding );
                        refreshPropertyEnabledStatus( PROP_CHILD_CLASS_LOADER_STRUCTURES );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CHILD_CLASS_LOADER_STRUCTURES );
                    final boolean notified = this.childClassLoaderStructures.refresh();

                    // The list's own refresh reports whether it already notified listeners; a
                    // separate event is sent only when it did not and the enabled status changed,
                    // so listeners get one event rather than two.
                    if ( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_CHILD_CLASS_LOADER_STRUCTURES );
                    }
                }
            }
            else if ( property == PROP_MODULE_REFS )
            {
                // Same lifecycle as the nested-structure list above, applied to module references.
                if ( this.moduleRefs == null )
                {
                    if ( force )
                    {
                        this.moduleRefs = new ModelElementList<IModuleRef>( this, PROP_MODULE_REFS );
                        final ListBindingImpl binding = resource().binding( PROP_MODULE_REFS );
                        this.moduleRefs.init( binding );
                        refreshPropertyEnabledStatus( PROP_MODULE_REFS );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MODULE_REFS );
                    final boolean notified = this.moduleRefs.refresh();

                    if ( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_MODULE_REFS );
                    }
                }
            }
        }
    }

    @Override
    public Object read( ModelProperty property )
    {
        // Properties not handled here go to the base class, already refined.
        property = property.refine( this );

        if ( property == PROP_CHILD_CLASS_LOADER_STRUCTURES )
        {
            return getChildClassLoaderStructures();
        }
        else if ( property == PROP_MODULE_REFS )
        {
            return getModuleRefs();
        }

        return super.read( property );
    }

}
