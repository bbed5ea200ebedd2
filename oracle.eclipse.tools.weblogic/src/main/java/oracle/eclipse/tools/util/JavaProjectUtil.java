package oracle.eclipse.tools.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IClasspathAttribute;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Java project helpers (a different class from
 * <code>oracle.eclipse.tools.common.util.jdt.JavaProjectUtil</code>).
 */
public final class JavaProjectUtil
{
    private static final String PLUGIN_ID = "oracle.eclipse.tools.weblogic"; //$NON-NLS-1$
    private static final String FACTORY_PATH_FILE = ".factorypath"; //$NON-NLS-1$

    private JavaProjectUtil()
    {
    }

    /**
     * True for an open project with the Java nature; false, never an exception, otherwise.
     */
    public static boolean isJavaProject( final IProject project )
    {
        return oracle.eclipse.tools.common.util.jdt.JavaProjectUtil.isJavaProject( project );
    }

    /**
     * Replaces the raw classpath entry equal to <code>oldEntry</code> in place and saves the
     * classpath.
     */
    public static void replaceClasspathEntry( final IJavaProject project,
                                              final IClasspathEntry oldEntry,
                                              final IClasspathEntry newEntry ) throws CoreException
    {
        oracle.eclipse.tools.common.util.jdt.JavaProjectUtil.replaceClasspathEntry( project, oldEntry, newEntry );
    }

    /**
     * True if the resource lies in one of its project's source folders.
     */
    public static boolean isResourceInsideSourceFolder( final IResource resource )
    {
        final IProject project = resource.getProject();

        if( ! isJavaProject( project ) )
        {
            return false;
        }

        try
        {
            final IPath path = resource.getFullPath();

            for( IClasspathEntry cpe : JavaCore.create( project ).getRawClasspath() )
            {
                if( cpe.getEntryKind() == IClasspathEntry.CPE_SOURCE && cpe.getPath().isPrefixOf( path ) )
                {
                    return true;
                }
            }
        }
        catch( CoreException e )
        {
            return false;
        }

        return false;
    }

    /**
     * A library entry with optional source attachment and Javadoc location (kept in the
     * <code>javadoc_location</code> attribute).
     */
    public static IClasspathEntry newLibraryEntry( final IPath library,
                                                   final IPath sourceAttachment,
                                                   final URL javadocLocation )
    {
        final IClasspathAttribute[] attrs;

        if( javadocLocation == null )
        {
            attrs = new IClasspathAttribute[ 0 ];
        }
        else
        {
            attrs = new IClasspathAttribute[]
            {
                JavaCore.newClasspathAttribute( IClasspathAttribute.JAVADOC_LOCATION_ATTRIBUTE_NAME,
                                                javadocLocation.toExternalForm() )
            };
        }

        return JavaCore.newLibraryEntry( library, sourceAttachment, null, null, attrs, false );
    }

    /**
     * The entry's <code>javadoc_location</code> attribute, or null.
     */
    public static String getJavadocLocation( final IClasspathEntry entry )
    {
        for( IClasspathAttribute attr : entry.getExtraAttributes() )
        {
            if( attr.getName().equals( IClasspathAttribute.JAVADOC_LOCATION_ATTRIBUTE_NAME ) )
            {
                return attr.getValue();
            }
        }

        return null;
    }

    /**
     * Replaces the plug-in entry of the old plug-in in the project's annotation processing factory
     * path (<code>.factorypath</code>) by one for the new plug-in, in the same place and with the
     * same settings. Nothing happens when the project has no factory path or no such entry.
     */
    public static void replaceAptFactoryPathPlugin( final IProject project,
                                                    final String oldPluginId,
                                                    final String newPluginId ) throws CoreException
    {
        final IFile file = project.getFile( FACTORY_PATH_FILE );

        if( ! file.exists() )
        {
            return;
        }

        try
        {
            final Document doc;
            final InputStream in = file.getContents( true );

            try
            {
                doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( in );
            }
            finally
            {
                in.close();
            }

            boolean changed = false;

            for( Element entry : DomUtil.elements( doc.getDocumentElement(), "factorypathentry" ) ) //$NON-NLS-1$
            {
                if( "PLUGIN".equals( entry.getAttribute( "kind" ) ) //$NON-NLS-1$ //$NON-NLS-2$
                    && oldPluginId.equals( entry.getAttribute( "id" ) ) ) //$NON-NLS-1$
                {
                    entry.setAttribute( "id", newPluginId ); //$NON-NLS-1$
                    changed = true;
                }
            }

            if( changed )
            {
                final Transformer transformer = TransformerFactory.newInstance().newTransformer();
                transformer.setOutputProperty( OutputKeys.ENCODING, "UTF-8" ); //$NON-NLS-1$
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                transformer.transform( new DOMSource( doc ), new StreamResult( out ) );

                file.setContents( new ByteArrayInputStream( out.toByteArray() ), true, true, null );
            }
        }
        catch( CoreException e )
        {
            throw e;
        }
        catch( Exception e )
        {
            throw new CoreException( new Status( IStatus.ERROR, PLUGIN_ID, "Could not update " + file.getFullPath(), e ) ); //$NON-NLS-1$
        }
    }
}
