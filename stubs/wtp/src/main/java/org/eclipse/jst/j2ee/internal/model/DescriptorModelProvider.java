/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.model): reads a project's standard descriptor, found through its virtual component, into the Java EE model, and saves changes. */
package org.eclipse.jst.j2ee.internal.model;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jst.j2ee.internal.plugin.J2EEPlugin;
import org.eclipse.jst.j2ee.model.IModelProvider;
import org.eclipse.jst.javaee.internal.ApplicationImpl;
import org.eclipse.jst.javaee.internal.EJBJarImpl;
import org.eclipse.jst.javaee.internal.WebAppImpl;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFile;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Unlike the WTP model providers, which load descriptors as EMF resources, this stub parses the
 * file with DOM and wraps its root element in the model classes.
 */
public class DescriptorModelProvider implements IModelProvider
{
    public static final String WEB_XML = "WEB-INF/web.xml"; //$NON-NLS-1$
    public static final String EJB_JAR_XML = "META-INF/ejb-jar.xml"; //$NON-NLS-1$
    public static final String APPLICATION_XML = "META-INF/application.xml"; //$NON-NLS-1$

    private static final Map<String, Object[]> CACHE = new HashMap<>();

    protected final IProject project;
    protected final String descriptorPath;

    public DescriptorModelProvider( final IProject project, final String descriptorPath )
    {
        this.project = project;
        this.descriptorPath = descriptorPath;
    }

    /** The descriptor file, found under the component's root folder. */
    public IFile getDescriptorFile()
    {
        final IVirtualComponent c = ComponentCore.createComponent( this.project );

        if( c != null )
        {
            final IVirtualFile vf = c.getRootFolder().getFile( new Path( this.descriptorPath ) );
            final IFile f = vf.getUnderlyingFile();

            if( f != null )
            {
                return f;
            }
        }

        return this.project.getFile( this.descriptorPath );
    }

    /** The parsed descriptor (cached while the file is unchanged); an empty one when there is no file. */
    protected synchronized Document document()
    {
        final IFile f = getDescriptorFile();
        final File file = f.getLocation() == null ? null : f.getLocation().toFile();
        final String key = f.getFullPath().toString();
        final String stamp = file != null && file.isFile() ? file.lastModified() + "/" + file.length() : null; //$NON-NLS-1$
        final Object[] cached = CACHE.get( key );

        if( cached != null && Objects.equals( cached[ 0 ], stamp ) )
        {
            return (Document) cached[ 1 ];
        }

        Document doc = null;

        try
        {
            final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware( true );
            dbf.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false ); //$NON-NLS-1$

            if( stamp != null )
            {
                doc = dbf.newDocumentBuilder().parse( file );
            }
            else
            {
                doc = dbf.newDocumentBuilder().newDocument();
                doc.appendChild( doc.createElementNS( namespace(), rootName() ) );
            }
        }
        catch( Exception e )
        {
            J2EEPlugin.logError( e );
            return null;
        }

        CACHE.put( key, new Object[] { stamp, doc } );
        return doc;
    }

    protected String namespace()
    {
        return "http://java.sun.com/xml/ns/javaee"; //$NON-NLS-1$
    }

    protected String rootName()
    {
        if( this.descriptorPath.equals( WEB_XML ) )
        {
            return "web-app"; //$NON-NLS-1$
        }

        return this.descriptorPath.equals( EJB_JAR_XML ) ? "ejb-jar" : "application"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    public Object getModelObject()
    {
        final Document doc = document();

        if( doc == null )
        {
            return null;
        }

        final Element root = doc.getDocumentElement();

        if( this.descriptorPath.equals( WEB_XML ) )
        {
            return new WebAppImpl( root );
        }

        if( this.descriptorPath.equals( EJB_JAR_XML ) )
        {
            return new EJBJarImpl( root );
        }

        return new ApplicationImpl( root );
    }

    public Object getModelObject( final IPath modelPath )
    {
        return getModelObject();
    }

    public void modify( final Runnable runnable, final IPath modelPath )
    {
        final Document doc = document();
        runnable.run();

        if( doc != null )
        {
            save( doc );
        }
    }

    protected synchronized void save( final Document doc )
    {
        try
        {
            final Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty( OutputKeys.INDENT, "yes" ); //$NON-NLS-1$
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            t.transform( new DOMSource( doc ), new StreamResult( out ) );

            final IFile f = getDescriptorFile();
            org.eclipse.wst.common.project.facet.core.util.internal.FileUtil.writeFile( f, out.toByteArray() );

            final File file = f.getLocation().toFile();
            CACHE.put( f.getFullPath().toString(), new Object[] { file.lastModified() + "/" + file.length(), doc } ); //$NON-NLS-1$
        }
        catch( Exception e )
        {
            J2EEPlugin.logError( e );
        }
    }

    public IStatus validateEdit( final IPath modelPath, final Object context )
    {
        final IFile f = getDescriptorFile();
        return f.exists() ? f.getWorkspace().validateEdit( new IFile[] { f }, context ) : Status.OK_STATUS;
    }
}
