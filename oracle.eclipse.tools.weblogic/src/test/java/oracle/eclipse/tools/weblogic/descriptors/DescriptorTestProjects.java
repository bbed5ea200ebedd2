package oracle.eclipse.tools.weblogic.descriptors;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import oracle.eclipse.tools.weblogic.test.TestHost;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

/**
 * Workspace projects for the descriptor tests, laid out the way WTP keeps them: the component file
 * maps the module root to a content folder, the facet file lists the installed facets.
 */
final class DescriptorTestProjects
{
    private DescriptorTestProjects()
    {
    }

    /**
     * A new project (any old one of that name deleted) with the given content root, facets given
     * as "id=version" and component references given as project names (EARs only).
     */
    static IProject create( final String name, final String root, final String[] facets, final String... refs )
        throws Exception
    {
        TestHost.get();
        final IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject( name );
        if( p.exists() )
        {
            p.delete( true, true, null );
        }
        p.create( null );
        p.open( null );
        final StringBuilder comp = new StringBuilder();
        comp.append( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<project-modules id=\"moduleCoreId\" project-version=\"1.5.0\">\n" );
        comp.append( "  <wb-module deploy-name=\"" ).append( name ).append( "\">\n" );
        comp.append( "    <wb-resource deploy-path=\"/\" source-path=\"/" ).append( root ).append( "\"/>\n" );
        for( String r : refs )
        {
            comp.append( "    <dependent-module archiveName=\"" ).append( r ).append( ".war\" deploy-path=\"/\" handle=\"module:/resource/" )
                .append( r ).append( '/' ).append( r ).append( "\"><dependency-type>uses</dependency-type></dependent-module>\n" );
        }
        comp.append( "  </wb-module>\n</project-modules>\n" );
        write( p.getFile( ".settings/org.eclipse.wst.common.component" ), comp.toString() );
        final StringBuilder fac = new StringBuilder( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<faceted-project>\n" );
        for( String f : facets )
        {
            final String[] iv = f.split( "=" );
            fac.append( "  <installed facet=\"" ).append( iv[ 0 ] ).append( "\" version=\"" ).append( iv[ 1 ] ).append( "\"/>\n" );
        }
        fac.append( "</faceted-project>\n" );
        write( p.getFile( ".settings/org.eclipse.wst.common.project.facet.core.xml" ), fac.toString() );
        mkdirs( p.getFolder( root ) );
        return p;
    }

    /** Writes a workspace file, creating its folders. */
    static IFile write( final IFile file, final String text ) throws CoreException
    {
        mkdirs( file.getParent() );
        final ByteArrayInputStream in = new ByteArrayInputStream( text.getBytes( StandardCharsets.UTF_8 ) );
        if( file.exists() )
        {
            file.setContents( in, IResource.FORCE, null );
        }
        else
        {
            file.create( in, true, null );
        }
        return file;
    }

    /**
     * Waits (10 s at most) until the plug-in's context-root sync jobs, which copy the context root
     * between weblogic.xml and the component file, have run, so that a later edit is not undone.
     */
    static void settle() throws InterruptedException
    {
        final long end = System.currentTimeMillis() + 10000;
        while( System.currentTimeMillis() < end && java.util.Arrays.stream( org.eclipse.core.runtime.jobs.Job.getJobManager().find( null ) )
            .anyMatch( j -> j.getClass().getName().startsWith( "oracle.eclipse.tools.weblogic.internal.ResourceChangeListener$" ) ) )
        {
            Thread.sleep( 50 );
        }
    }

    /** The text of a workspace file as it is on disk. */
    static String read( final IFile file ) throws Exception
    {
        file.refreshLocal( IResource.DEPTH_ZERO, null );
        return new String( java.nio.file.Files.readAllBytes( file.getLocation().toFile().toPath() ), StandardCharsets.UTF_8 );
    }

    static void mkdirs( final IContainer c ) throws CoreException
    {
        if( c instanceof IFolder && !c.exists() )
        {
            mkdirs( c.getParent() );
            ( (IFolder) c ).create( true, true, null );
        }
    }
}
