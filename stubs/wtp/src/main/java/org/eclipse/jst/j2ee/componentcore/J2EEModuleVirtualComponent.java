/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.componentcore): the component of a Java EE module project; its references add the classpath entries marked as component dependencies. */
package org.eclipse.jst.j2ee.componentcore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathAttribute;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jst.j2ee.classpathdep.ClasspathDependencyUtil;
import org.eclipse.wst.common.componentcore.internal.ComponentCorePlugin;
import org.eclipse.wst.common.componentcore.internal.resources.VirtualComponent;
import org.eclipse.wst.common.componentcore.internal.resources.VirtualReference;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;

public class J2EEModuleVirtualComponent extends VirtualComponent
{
    public J2EEModuleVirtualComponent( final IProject project, final IPath runtimePath )
    {
        super( project, runtimePath );
    }

    /** The references of the component file, then the classpath dependencies (derived). */
    @Override
    public IVirtualReference[] getReferences()
    {
        final List<IVirtualReference> res = new ArrayList<>( Arrays.asList( super.getReferences() ) );
        res.addAll( Arrays.asList( getJavaClasspathReferences() ) );
        return res.toArray( new IVirtualReference[ 0 ] );
    }

    @Override
    public IVirtualReference[] getReferences( final Map<String, Object> options )
    {
        // The options map is ignored here, so every call gives the same references as the
        // no-argument form. In WTP the options, such as the requested reference type, can change
        // which references come back.
        return getReferences();
    }

    /** Library entries of the Java build path carrying the component-dependency attribute. */
    public IVirtualReference[] getJavaClasspathReferences()
    {
        final List<IVirtualReference> res = new ArrayList<>();

        try
        {
            if( !this.project.isAccessible() || !this.project.hasNature( JavaCore.NATURE_ID ) )
            {
                return new IVirtualReference[ 0 ];
            }

            final IJavaProject jp = JavaCore.create( this.project );

            for( Map.Entry<IClasspathEntry, IClasspathAttribute> e
                 : ClasspathDependencyUtil.getComponentClasspathDependencies( jp, false ).entrySet() )
            {
                final IClasspathEntry cpe = e.getKey();
                String value = e.getValue().getValue();
                // An empty or missing attribute value always maps to /WEB-INF/lib in this stub,
                // whatever the module type. In WTP that default holds only for web modules; other
                // modules default to a path into the enclosing EAR.
                IPath rt = value == null || value.length() == 0 ? new Path( "/WEB-INF/lib" ) : new Path( value ); //$NON-NLS-1$

                if( cpe.getEntryKind() == IClasspathEntry.CPE_LIBRARY || cpe.getEntryKind() == IClasspathEntry.CPE_VARIABLE )
                {
                    final String loc = ( cpe.getEntryKind() == IClasspathEntry.CPE_LIBRARY ? "lib/" : "var/" ) //$NON-NLS-1$ //$NON-NLS-2$
                                       + cpe.getPath().makeRelative().toString();
                    final String location = cpe.getEntryKind() == IClasspathEntry.CPE_LIBRARY && cpe.getPath().toFile().isAbsolute()
                                            && cpe.getPath().toFile().exists() ? "lib/" + cpe.getPath().toString() : loc; //$NON-NLS-1$
                    final VirtualReference ref = new VirtualReference( this, new J2EEModuleVirtualArchiveComponent( this.project, location, rt ), rt );
                    ref.setDerived( true );
                    res.add( ref );
                }
            }
        }
        catch( Exception e )
        {
            ComponentCorePlugin.log( e );
        }

        return res.toArray( new IVirtualReference[ 0 ] );
    }
}
