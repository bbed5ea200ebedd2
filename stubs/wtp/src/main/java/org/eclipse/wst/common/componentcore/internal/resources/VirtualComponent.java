/* Stand-in for Eclipse WTP (org.eclipse.wst.common.componentcore.internal.resources): the component of a workspace project, as its .settings/org.eclipse.wst.common.component describes it. */
package org.eclipse.wst.common.componentcore.internal.resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.internal.ComponentCorePlugin;
import org.eclipse.wst.common.componentcore.internal.ReferencedComponent;
import org.eclipse.wst.common.componentcore.internal.StructureEdit;
import org.eclipse.wst.common.componentcore.internal.WorkbenchComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;

public class VirtualComponent implements IVirtualComponent
{
    public static final String RESOURCE_HANDLE_PREFIX = "module:/resource/"; //$NON-NLS-1$
    public static final String CLASSPATH_HANDLE_PREFIX = "module:/classpath/"; //$NON-NLS-1$

    protected final IProject project;

    public VirtualComponent( final IProject project, final IPath runtimePath )
    {
        // This stub ignores the runtime path argument, which WTP's VirtualComponent keeps.
        this.project = project;
    }

    public VirtualComponent( final IProject project )
    {
        this( project, Path.ROOT );
    }

    public String getName()
    {
        return this.project.getName();
    }

    public String getDeployedName()
    {
        final WorkbenchComponent wc = StructureEdit.getStructureEditForRead( this.project ).getComponent();
        return wc != null && wc.getName() != null && wc.getName().length() > 0 ? wc.getName() : this.project.getName();
    }

    public IProject getProject()
    {
        return this.project;
    }

    public IVirtualComponent getComponent()
    {
        return this;
    }

    public IVirtualFolder getRootFolder()
    {
        return new VirtualFolder( this, Path.ROOT );
    }

    public boolean isBinary()
    {
        return false;
    }

    public boolean exists()
    {
        return StructureEdit.isFlexibleProject( this.project );
    }

    public void create( final int updateFlags, final IProgressMonitor monitor ) throws CoreException
    {
        final StructureEdit se = StructureEdit.getStructureEditForWrite( this.project );

        if( se.getComponent() == null )
        {
            se.createComponent( this.project.getName() );
            se.save();
        }
    }

    public Properties getMetaProperties()
    {
        final Properties props = new Properties();
        final WorkbenchComponent wc = StructureEdit.getStructureEditForRead( this.project ).getComponent();

        if( wc != null )
        {
            for( Map.Entry<String, String> e : wc.getPropertyMap().entrySet() )
            {
                props.setProperty( e.getKey(), e.getValue() );
            }
        }

        return props;
    }

    public void setMetaProperty( final String name, final String value )
    {
        final StructureEdit se = StructureEdit.getStructureEditForWrite( this.project );
        se.createComponent( this.project.getName() ).getPropertyMap().put( name, value );

        try
        {
            se.save();
        }
        catch( CoreException e )
        {
            ComponentCorePlugin.log( e );
        }
    }

    public IVirtualReference[] getReferences()
    {
        final List<IVirtualReference> res = new ArrayList<>();
        final WorkbenchComponent wc = StructureEdit.getStructureEditForRead( this.project ).getComponent();

        if( wc != null )
        {
            for( ReferencedComponent rc : wc.getReferencedComponents() )
            {
                final IVirtualComponent target = resolve( rc.getHandle(), rc.getRuntimePath() );

                if( target != null )
                {
                    final VirtualReference ref = new VirtualReference( this, target, rc.getRuntimePath() );
                    ref.setArchiveName( rc.getArchiveName() );
                    ref.setDependencyType( "consumes".equals( rc.getDependencyType() ) //$NON-NLS-1$
                        ? IVirtualReference.DEPENDENCY_TYPE_CONSUMES : IVirtualReference.DEPENDENCY_TYPE_USES );
                    res.add( ref );
                }
            }
        }

        return res.toArray( new IVirtualReference[ 0 ] );
    }

    public IVirtualReference[] getReferences( final Map<String, Object> options )
    {
        // The options are ignored here, while WTP reads them to choose which kinds of reference to
        // return.
        return getReferences();
    }

    /** A reference by the name of the referenced component (its project name or archive name). */
    public IVirtualReference getReference( final String aComponentName )
    {
        for( IVirtualReference ref : getReferences() )
        {
            if( ref.getReferencedComponent().getName().equals( aComponentName ) )
            {
                return ref;
            }
        }

        return null;
    }

    public void setReferences( final IVirtualReference[] references )
    {
        final StructureEdit se = StructureEdit.getStructureEditForWrite( this.project );
        final WorkbenchComponent wc = se.createComponent( this.project.getName() );
        wc.getReferencedComponents().clear();
        addTo( wc, references );
        save( se );
    }

    public void addReferences( final IVirtualReference[] references )
    {
        final StructureEdit se = StructureEdit.getStructureEditForWrite( this.project );
        final WorkbenchComponent wc = se.createComponent( this.project.getName() );
        addTo( wc, references );
        save( se );
    }

    private static void save( final StructureEdit se )
    {
        try
        {
            se.save();
        }
        catch( CoreException e )
        {
            ComponentCorePlugin.log( e );
        }
    }

    private static void addTo( final WorkbenchComponent wc, final IVirtualReference[] references )
    {
        for( IVirtualReference ref : references )
        {
            if( ref.isDerived() )
            {
                continue;
            }

            final String handle = handle( ref.getReferencedComponent() );
            wc.getReferencedComponents().removeIf( x -> x.getHandle().equals( handle ) && x.getRuntimePath().equals( ref.getRuntimePath() ) );
            final String archiveName = ref instanceof VirtualReference ? ( (VirtualReference) ref ).getRawArchiveName() : ref.getArchiveName();
            wc.getReferencedComponents().add( new ReferencedComponent( handle, ref.getRuntimePath(), archiveName,
                                                                       ref.getDependencyType() == IVirtualReference.DEPENDENCY_TYPE_CONSUMES ? "consumes" : "uses" ) ); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /** The handle under which a component is referenced in the component file. */
    public static String handle( final IVirtualComponent c )
    {
        if( c instanceof org.eclipse.jst.common.internal.modulecore.ClasspathContainerVirtualComponent )
        {
            return CLASSPATH_HANDLE_PREFIX + c.getName();
        }

        if( c instanceof VirtualArchiveComponent )
        {
            return CLASSPATH_HANDLE_PREFIX + ( (VirtualArchiveComponent) c ).getArchiveLocation();
        }

        final String name = c.getProject().getName();
        return RESOURCE_HANDLE_PREFIX + name + "/" + name; //$NON-NLS-1$
    }

    /** The component a handle names, or null when it can't be resolved. */
    protected IVirtualComponent resolve( final String handle, final IPath runtimePath )
    {
        if( handle == null )
        {
            return null;
        }

        if( handle.startsWith( RESOURCE_HANDLE_PREFIX ) )
        {
            final String rest = handle.substring( RESOURCE_HANDLE_PREFIX.length() );
            final int slash = rest.indexOf( '/' );
            final String name = slash < 0 ? rest : rest.substring( 0, slash );
            final IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject( name );
            final IVirtualComponent c = ComponentCore.createComponent( p );
            return c != null ? c : new VirtualComponent( p );
        }

        if( handle.startsWith( CLASSPATH_HANDLE_PREFIX ) )
        {
            final String location = handle.substring( CLASSPATH_HANDLE_PREFIX.length() );
            return ComponentCore.createArchiveComponent( this.project, location, runtimePath );
        }

        return null;
    }

    public IVirtualComponent[] getReferencingComponents()
    {
        final List<IVirtualComponent> res = new ArrayList<>();

        for( IProject p : ResourcesPlugin.getWorkspace().getRoot().getProjects() )
        {
            if( p.equals( this.project ) )
            {
                continue;
            }

            final IVirtualComponent c = ComponentCore.createComponent( p );

            if( c != null )
            {
                for( IVirtualReference ref : c.getReferences() )
                {
                    final IVirtualComponent target = ref.getReferencedComponent();

                    if( !target.isBinary() && this.project.equals( target.getProject() ) )
                    {
                        res.add( c );
                        break;
                    }
                }
            }
        }

        return res.toArray( new IVirtualComponent[ 0 ] );
    }

    @SuppressWarnings( { "rawtypes", "unchecked" } )
    public Object getAdapter( final Class adapter )
    {
        if( adapter.isInstance( this ) )
        {
            return this;
        }

        if( adapter.isInstance( this.project ) )
        {
            return this.project;
        }

        return Platform.getAdapterManager().loadAdapter( this, adapter.getName() );
    }

    public boolean equals( final Object obj )
    {
        return obj != null && obj.getClass() == getClass()
               && ( (VirtualComponent) obj ).project.equals( this.project );
    }

    public int hashCode()
    {
        return this.project.hashCode();
    }

    public String toString()
    {
        return this.project.getName();
    }
}
