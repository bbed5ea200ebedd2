/*
 * The constructor parses the file into a DOM document that the object keeps, then sorts the root's
 * child elements into installed facets, one primary runtime and secondary runtimes. Each wrapper
 * holds a live element of that document, so its setters edit the document in place and nothing
 * reaches disk until save serializes the whole document. A caller reads, changes values through
 * the wrappers, then calls save with the project.
 */
package oracle.eclipse.tools.common.util.wtp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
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
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The facet metadata of a project, read from and written to
 * <code>.settings/org.eclipse.wst.common.project.facet.core.xml</code> directly, without the facet
 * framework, so that facets and runtimes that are not installed can still be seen and changed.
 * The first <code>&lt;runtime&gt;</code> element is the primary runtime and the
 * <code>&lt;secondary-runtime&gt;</code> elements are the others; each
 * <code>&lt;installed&gt;</code> element is an installed facet. Other content is kept on save.
 */
public final class FacetedProjectMetadata
{
    /**
     * Relative to the project root; used both as a workspace file and, through its location, as a
     * file on disk.
     */
    public static final String METADATA_FILE = ".settings/org.eclipse.wst.common.project.facet.core.xml"; //$NON-NLS-1$

    /**
     * Plug-in id of the statuses in the CoreExceptions thrown here.
     */
    private static final String PLUGIN_ID = "oracle.eclipse.tools.weblogic"; //$NON-NLS-1$
    private static final String EL_RUNTIME = "runtime"; //$NON-NLS-1$
    private static final String EL_SECONDARY_RUNTIME = "secondary-runtime"; //$NON-NLS-1$
    private static final String EL_INSTALLED = "installed"; //$NON-NLS-1$
    private static final String ATTR_NAME = "name"; //$NON-NLS-1$
    private static final String ATTR_FACET = "facet"; //$NON-NLS-1$
    private static final String ATTR_VERSION = "version"; //$NON-NLS-1$

    /**
     * Owned by this object; every wrapper points into it, so changes made through wrappers are
     * held here until save.
     */
    private final Document document;
    private final List<InstalledFacet> installedFacets = new ArrayList<InstalledFacet>();
    private final List<Runtime> secondaryRuntimes = new ArrayList<Runtime>();
    /**
     * Set from the first runtime element read; stays null when the file has none.
     */
    private Runtime primaryRuntime;

    /**
     * Reads the project's facet metadata file.
     */
    public FacetedProjectMetadata( final IProject project ) throws CoreException
    {
        // Null when the project has no local location; DocumentBuilder.parse rejects a null file,
        // and the catch below turns that into a CoreException.
        final File file = getMetadataFile( project );

        try
        {
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            final DocumentBuilder builder = factory.newDocumentBuilder();
            this.document = builder.parse( file );
        }
        catch( Exception e )
        {
            // Any parser set-up or parse failure becomes a CoreException naming the file path, or
            // the relative name when no location is known.
            throw new CoreException( new Status( IStatus.ERROR, PLUGIN_ID, "Could not read " + ( file == null ? METADATA_FILE : file.getPath() ), e ) ); //$NON-NLS-1$
        }

        // Only direct children of the root are read; nested elements are ignored.
        final NodeList children = this.document.getDocumentElement().getChildNodes();

        for( int i = 0, n = children.getLength(); i < n; i++ )
        {
            final Node node = children.item( i );

            // Text, whitespace and comment nodes between elements are skipped.
            if( node.getNodeType() != Node.ELEMENT_NODE )
            {
                continue;
            }

            final Element el = (Element) node;
            final String name = el.getNodeName();

            if( name.equals( EL_INSTALLED ) )
            {
                this.installedFacets.add( new InstalledFacet( el ) );
            }
            else if( name.equals( EL_RUNTIME ) )
            {
                // The first runtime element becomes primary and later ones count as secondary:
                // runtime A, secondary-runtime B, runtime C gives primary A and secondaries B, C
                // in document order.
                if( this.primaryRuntime == null )
                {
                    this.primaryRuntime = new Runtime( el );
                }
                else
                {
                    this.secondaryRuntimes.add( new Runtime( el ) );
                }
            }
            else if( name.equals( EL_SECONDARY_RUNTIME ) )
            {
                this.secondaryRuntimes.add( new Runtime( el ) );
            }
        }
    }

    /**
     * True when the project has a facet metadata file.
     */
    public static boolean isFacetedProject( final IProject project )
    {
        // A null, closed or missing project is not faceted.
        if( project == null || ! project.isAccessible() )
        {
            return false;
        }

        // The workspace view is asked first; the disk check below still finds a file the workspace
        // has not refreshed yet.
        if( project.getFile( METADATA_FILE ).exists() )
        {
            return true;
        }

        final File file = getMetadataFile( project );
        return file != null && file.isFile();
    }

    private static File getMetadataFile( final IProject project )
    {
        // getLocation is null when the file has no local file system location.
        final IPath location = project.getFile( METADATA_FILE ).getLocation();
        return ( location == null ) ? null : location.toFile();
    }

    public Collection<InstalledFacet> getInstalledFacets()
    {
        // The list is read-only, but its entries can still be changed through setVersion.
        return Collections.unmodifiableList( this.installedFacets );
    }

    /**
     * The primary targeted runtime, or null when the project targets none.
     */
    public Runtime getPrimaryRuntime()
    {
        return this.primaryRuntime;
    }

    public Iterable<Runtime> getSecondaryRuntimes()
    {
        return Collections.unmodifiableList( this.secondaryRuntimes );
    }

    /**
     * Writes the metadata back to the project's facet metadata file.
     */
    public void save( final IProject project ) throws CoreException
    {
        final byte[] bytes;

        try
        {
            final Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty( OutputKeys.ENCODING, "UTF-8" ); //$NON-NLS-1$
            this.document.setXmlStandalone( true );
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            transformer.transform( new DOMSource( this.document ), new StreamResult( out ) );
            // The whole document is serialized in memory before the file is touched, so a
            // transform failure leaves the file unchanged.
            bytes = out.toByteArray();
        }
        catch( Exception e )
        {
            throw new CoreException( new Status( IStatus.ERROR, PLUGIN_ID, e.getMessage(), e ) );
        }

        final IFile file = project.getFile( METADATA_FILE );
        final InputStream in = new ByteArrayInputStream( bytes );

        if( file.exists() )
        {
            // Force and keep-history are both true, so the old contents stay in local history.
            file.setContents( in, true, true, null );
        }
        else
        {
            // Refreshing picks up a file that is on disk but not yet known to the workspace, so it
            // is overwritten through setContents with history kept rather than created.
            file.refreshLocal( IResource.DEPTH_ZERO, null );

            if( file.exists() )
            {
                file.setContents( in, true, true, null );
            }
            else
            {
                // Only when the file is neither in the workspace nor on disk.
                file.create( in, true, null );
            }
        }
    }

    /**
     * One <code>&lt;installed facet="" version=""/&gt;</code> entry.
     */
    public static final class InstalledFacet
    {
        /**
         * A live element of the owning document; writes change that document.
         */
        private final Element element;

        InstalledFacet( final Element element )
        {
            this.element = element;
        }

        public String getFacetId()
        {
            // DOM getAttribute returns an empty string, not null, when the attribute is absent.
            return this.element.getAttribute( ATTR_FACET );
        }

        public String getVersion()
        {
            return this.element.getAttribute( ATTR_VERSION );
        }

        public void setVersion( final String version )
        {
            // Only the in-memory document changes; it reaches the file on the next save.
            this.element.setAttribute( ATTR_VERSION, version );
        }
    }

    /**
     * One targeted runtime entry.
     */
    public static final class Runtime
    {
        private final Element element;

        Runtime( final Element element )
        {
            this.element = element;
        }

        public String getName()
        {
            return this.element.getAttribute( ATTR_NAME );
        }

        public void setName( final String name )
        {
            // Only the in-memory document changes; it reaches the file on the next save.
            this.element.setAttribute( ATTR_NAME, name );
        }
    }
}
