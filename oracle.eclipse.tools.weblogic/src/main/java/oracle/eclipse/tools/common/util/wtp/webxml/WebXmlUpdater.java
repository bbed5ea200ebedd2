/*
 * Edits the deployment descriptor as a DOM. The constructor resolves the file once, and each
 * remove method asks root(), which parses the file on first use and caches the Document in a
 * field. The method then gathers the matching elements and hands them to removeAndSave, which
 * detaches them and rewrites the whole file. Because the Document is cached, several calls on one
 * instance build on each other's edits, but changes made to the file by others after the first
 * parse are not seen.
 */
package oracle.eclipse.tools.common.util.wtp.webxml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.util.DomUtil;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFile;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Removes entries from the <code>WEB-INF/web.xml</code> of a web project. Each call saves the
 * file when it changed it. A project without a deployment descriptor is left alone. Problems are
 * logged, not thrown.
 */
public final class WebXmlUpdater
{
    /**
     * Plugin id attached to every logged exception.
     */
    private static final String PLUGIN_ID = "oracle.eclipse.tools.weblogic"; //$NON-NLS-1$

    private final IFile webXml;
    private final IProgressMonitor monitor;
    /**
     * Null until root() parses the file; it stays null after a failed parse, so each later call
     * tries to parse again.
     */
    private Document document;

    public WebXmlUpdater( final IProject project,
                          final IProgressMonitor monitor )
    {
        this.webXml = findWebXml( project );
        this.monitor = monitor;
    }

    private static IFile findWebXml( final IProject project )
    {
        final IVirtualComponent component = ComponentCore.createComponent( project );

        if( component != null )
        {
            final IVirtualFile vfile = component.getRootFolder().getFile( new Path( "WEB-INF/web.xml" ) ); //$NON-NLS-1$

            // The component's mapped file is used only if it exists; otherwise the default
            // WebContent location is used.
            if( vfile != null && vfile.getUnderlyingFile() != null && vfile.getUnderlyingFile().exists() )
            {
                return vfile.getUnderlyingFile();
            }
        }

        // This handle may name a file that does not exist; root() then returns null and the remove
        // methods do nothing.
        return project.getFile( "WebContent/WEB-INF/web.xml" ); //$NON-NLS-1$
    }

    /**
     * Removes each <code>&lt;context-param&gt;</code> with that name and value.
     */
    public void removeContextParam( final String name,
                                    final String value )
    {
        final Element root = root();

        if( root == null )
        {
            return;
        }

        // Matches are collected first so that all removals are written in one save.
        final List<Element> remove = new ArrayList<Element>();

        for( Element param : DomUtil.elements( root, "context-param" ) ) //$NON-NLS-1$
        {
            // name and value are the receivers, so a param without a param-name or param-value
            // child (text null) never matches; both must be non-null. Both must match, so a param
            // with the same name and another value stays.
            if( name.equals( DomUtil.text( param, "param-name" ) ) //$NON-NLS-1$
                && value.equals( DomUtil.text( param, "param-value" ) ) ) //$NON-NLS-1$
            {
                remove.add( param );
            }
        }

        removeAndSave( remove );
    }

    /**
     * Removes each <code>&lt;listener&gt;</code> of that class.
     */
    public void removeListener( final String listenerClass )
    {
        final Element root = root();

        if( root == null )
        {
            return;
        }

        final List<Element> remove = new ArrayList<Element>();

        for( Element listener : DomUtil.elements( root, "listener" ) ) //$NON-NLS-1$
        {
            if( listenerClass.equals( DomUtil.text( listener, "listener-class" ) ) ) //$NON-NLS-1$
            {
                remove.add( listener );
            }
        }

        removeAndSave( remove );
    }

    /**
     * Removes each <code>&lt;servlet&gt;</code> of that class together with its
     * <code>&lt;servlet-mapping&gt;</code> elements.
     */
    public void removeServlet( final String servletClass )
    {
        final Element root = root();

        if( root == null )
        {
            return;
        }

        final List<Element> remove = new ArrayList<Element>();
        final List<String> names = new ArrayList<String>();

        for( Element servlet : DomUtil.elements( root, "servlet" ) ) //$NON-NLS-1$
        {
            if( servletClass.equals( DomUtil.text( servlet, "servlet-class" ) ) ) //$NON-NLS-1$
            {
                remove.add( servlet );
                // Names are kept so that the mappings of removed servlets go too: servlet "Foo"
                // with class x.Foo removes each servlet-mapping whose servlet-name is "Foo".
                names.add( DomUtil.text( servlet, "servlet-name" ) ); //$NON-NLS-1$
            }
        }

        for( Element mapping : DomUtil.elements( root, "servlet-mapping" ) ) //$NON-NLS-1$
        {
            if( names.contains( DomUtil.text( mapping, "servlet-name" ) ) ) //$NON-NLS-1$
            {
                remove.add( mapping );
            }
        }

        removeAndSave( remove );
    }

    private Element root()
    {
        if( this.document == null )
        {
            if( ! this.webXml.exists() )
            {
                return null;
            }

            try
            {
                final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Namespace awareness lets DomUtil match elements by local name even when they
                // carry a prefix. Entity references are kept as nodes rather than expanded, so
                // they are written back as references.
                factory.setNamespaceAware( true );
                factory.setExpandEntityReferences( false );

                // Passing true reads the file even when the workspace is out of sync with the file
                // system.
                final InputStream in = this.webXml.getContents( true );

                try
                {
                    this.document = factory.newDocumentBuilder().parse( in );
                }
                finally
                {
                    // The stream is closed whether or not parsing succeeds.
                    in.close();
                }
            }
            catch( Exception e )
            {
                // After logging, null makes the calling remove method return without changes.
                LoggingService.logException( PLUGIN_ID, e );
                return null;
            }
        }

        return this.document.getDocumentElement();
    }

    private void removeAndSave( final List<Element> elements )
    {
        // With nothing to remove, nothing is written and the file is left as it is.
        if( elements.isEmpty() )
        {
            return;
        }

        for( Element el : elements )
        {
            // The whitespace-only text node before each element is removed with it, so the removed
            // entry does not leave a blank indented line behind.
            final Node previous = el.getPreviousSibling();

            if( previous != null && previous.getNodeType() == Node.TEXT_NODE && previous.getNodeValue().trim().length() == 0 )
            {
                previous.getParentNode().removeChild( previous );
            }

            el.getParentNode().removeChild( el );
        }

        try
        {
            final Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // Output is always UTF-8, whatever encoding the file declared.
            transformer.setOutputProperty( OutputKeys.ENCODING, "UTF-8" ); //$NON-NLS-1$
            // The transformer writes a DOCTYPE only from these output properties, so the public
            // and system ids are copied from the parsed document to keep a DTD declaration.
            final DocumentType doctype = this.document.getDoctype();
            if( doctype != null && doctype.getPublicId() != null )
            {
                transformer.setOutputProperty( OutputKeys.DOCTYPE_PUBLIC, doctype.getPublicId() );
            }
            if( doctype != null && doctype.getSystemId() != null )
            {
                transformer.setOutputProperty( OutputKeys.DOCTYPE_SYSTEM, doctype.getSystemId() );
            }
            // Serializing to memory first means a transform failure never touches the file.
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            transformer.transform( new DOMSource( this.document ), new StreamResult( out ) );

            // setContents is called with force and keep-history both true, so the file is written
            // even if out of sync and the old contents go into local history.
            this.webXml.setContents( new ByteArrayInputStream( out.toByteArray() ), true, true, this.monitor );
        }
        catch( Exception e )
        {
            // On failure the cached Document still holds the removals, so a later successful save
            // on this instance writes them together with its own.
            LoggingService.logException( PLUGIN_ID, e );
        }
    }
}
