/* Stand-in for Eclipse WTP (org.eclipse.wst.common.componentcore): reads and writes a project's .settings/org.eclipse.wst.common.component. */
package org.eclipse.wst.common.componentcore.internal;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class StructureEdit
{
    public static final String MODULE_META_FILE_NAME = ".settings/org.eclipse.wst.common.component"; //$NON-NLS-1$
    public static final String MODULE_CORE_NATURE_ID = "org.eclipse.wst.common.modulecore.ModuleCoreNature"; //$NON-NLS-1$

    private final IProject project;
    private final boolean forWrite;
    private WorkbenchComponent component;
    private String projectVersion = "1.5.0"; //$NON-NLS-1$
    private String moduleId;

    private StructureEdit( final IProject project, final boolean forWrite )
    {
        this.project = project;
        this.forWrite = forWrite;
        // Each edit parses the file afresh here, while WTP edits share one cached model, so
        // changes made through one WTP edit are visible to other edits before any save; here they
        // are not.
        load();
    }

    public static StructureEdit getStructureEditForRead( final IProject project )
    {
        return new StructureEdit( project, false );
    }

    public static StructureEdit getStructureEditForWrite( final IProject project )
    {
        return new StructureEdit( project, true );
    }

    public static IFile metadataFile( final IProject project )
    {
        return project.getFile( MODULE_META_FILE_NAME );
    }

    /** Whether the project has a component metadata file. */
    public static boolean isFlexibleProject( final IProject project )
    {
        if( project == null || !project.isAccessible() )
        {
            return false;
        }

        final IFile f = metadataFile( project );
        return f.getLocation() != null && f.getLocation().toFile().isFile();
    }

    public IProject getProject()
    {
        return this.project;
    }

    /** The wb-module of the project, or null when the project has none. */
    public WorkbenchComponent getComponent()
    {
        return this.component;
    }

    /** Creates the wb-module when there is none (an edit for write only). */
    public WorkbenchComponent createComponent( final String name )
    {
        if( this.component == null )
        {
            this.component = new WorkbenchComponent( name );
        }

        return this.component;
    }

    private void load()
    {
        if( !isFlexibleProject( this.project ) )
        {
            return;
        }

        final File file = metadataFile( this.project ).getLocation().toFile();

        try
        {
            final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( file );
            final Element root = doc.getDocumentElement();

            if( root.hasAttribute( "project-version" ) ) //$NON-NLS-1$
            {
                this.projectVersion = root.getAttribute( "project-version" ); //$NON-NLS-1$
            }

            if( root.hasAttribute( "id" ) ) //$NON-NLS-1$
            {
                this.moduleId = root.getAttribute( "id" ); //$NON-NLS-1$
            }

            for( Node n = root.getFirstChild(); n != null; n = n.getNextSibling() )
            {
                if( n instanceof Element && ( (Element) n ).getTagName().equals( "wb-module" ) ) //$NON-NLS-1$
                {
                    this.component = read( (Element) n );
                    break;
                }
            }
        }
        catch( Exception e )
        {
            ComponentCorePlugin.log( e );
        }
    }

    private static WorkbenchComponent read( final Element module )
    {
        final WorkbenchComponent wc = new WorkbenchComponent( module.getAttribute( "deploy-name" ) ); //$NON-NLS-1$

        for( Node n = module.getFirstChild(); n != null; n = n.getNextSibling() )
        {
            if( !( n instanceof Element ) )
            {
                continue;
            }

            final Element el = (Element) n;
            final String tag = el.getTagName();

            if( tag.equals( "wb-resource" ) ) //$NON-NLS-1$
            {
                wc.getResources().add( new ComponentResource( new Path( el.getAttribute( "source-path" ) ).makeAbsolute(), //$NON-NLS-1$
                                                              new Path( el.getAttribute( "deploy-path" ) ).makeAbsolute(), //$NON-NLS-1$
                                                              el.hasAttribute( "tag" ) ? el.getAttribute( "tag" ) : null ) ); //$NON-NLS-1$ //$NON-NLS-2$
            }
            else if( tag.equals( "dependent-module" ) ) //$NON-NLS-1$
            {
                String type = null;

                for( Node c = el.getFirstChild(); c != null; c = c.getNextSibling() )
                {
                    if( c instanceof Element && ( (Element) c ).getTagName().equals( "dependency-type" ) ) //$NON-NLS-1$
                    {
                        type = c.getTextContent().trim();
                    }
                }

                wc.getReferencedComponents().add( new ReferencedComponent( el.getAttribute( "handle" ), //$NON-NLS-1$
                                                                           new Path( el.hasAttribute( "deploy-path" ) ? el.getAttribute( "deploy-path" ) : "/" ).makeAbsolute(), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                                                           el.hasAttribute( "archiveName" ) ? el.getAttribute( "archiveName" ) : null, //$NON-NLS-1$ //$NON-NLS-2$
                                                                           type == null ? "uses" : type ) ); //$NON-NLS-1$
            }
            else if( tag.equals( "property" ) ) //$NON-NLS-1$
            {
                wc.getPropertyMap().put( el.getAttribute( "name" ), el.getAttribute( "value" ) ); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }

        return wc;
    }

    public void save() throws CoreException
    {
        if( !this.forWrite || this.component == null )
        {
            return;
        }

        final StringBuilder buf = new StringBuilder();
        buf.append( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<project-modules" ); //$NON-NLS-1$

        if( this.moduleId != null )
        {
            buf.append( " id=\"" ).append( esc( this.moduleId ) ).append( '"' ); //$NON-NLS-1$
        }

        buf.append( " project-version=\"" ).append( esc( this.projectVersion ) ).append( "\">\n" ); //$NON-NLS-1$ //$NON-NLS-2$
        buf.append( "    <wb-module deploy-name=\"" ).append( esc( this.component.getName() ) ).append( "\">\n" ); //$NON-NLS-1$ //$NON-NLS-2$

        for( ComponentResource r : this.component.getResources() )
        {
            buf.append( "        <wb-resource deploy-path=\"" ).append( esc( r.getRuntimePath().toString() ) ) //$NON-NLS-1$
               .append( "\" source-path=\"" ).append( esc( r.getSourcePath().toString() ) ).append( '"' ); //$NON-NLS-1$

            if( r.getTag() != null )
            {
                buf.append( " tag=\"" ).append( esc( r.getTag() ) ).append( '"' ); //$NON-NLS-1$
            }

            buf.append( "/>\n" ); //$NON-NLS-1$
        }

        for( ReferencedComponent rc : this.component.getReferencedComponents() )
        {
            buf.append( "        <dependent-module" ); //$NON-NLS-1$

            if( rc.getArchiveName() != null )
            {
                buf.append( " archiveName=\"" ).append( esc( rc.getArchiveName() ) ).append( '"' ); //$NON-NLS-1$
            }

            buf.append( " deploy-path=\"" ).append( esc( rc.getRuntimePath().toString() ) ) //$NON-NLS-1$
               .append( "\" handle=\"" ).append( esc( rc.getHandle() ) ).append( "\">\n" ); //$NON-NLS-1$ //$NON-NLS-2$
            buf.append( "            <dependency-type>" ).append( esc( rc.getDependencyType() ) ).append( "</dependency-type>\n" ); //$NON-NLS-1$ //$NON-NLS-2$
            buf.append( "        </dependent-module>\n" ); //$NON-NLS-1$
        }

        for( Map.Entry<String, String> p : this.component.getPropertyMap().entrySet() )
        {
            buf.append( "        <property name=\"" ).append( esc( p.getKey() ) ).append( "\" value=\"" ) //$NON-NLS-1$ //$NON-NLS-2$
               .append( esc( p.getValue() ) ).append( "\"/>\n" ); //$NON-NLS-1$
        }

        buf.append( "    </wb-module>\n</project-modules>\n" ); //$NON-NLS-1$

        final IFile f = metadataFile( this.project );
        final IFolder folder = (IFolder) f.getParent();

        if( !folder.exists() )
        {
            folder.create( true, true, null );
        }

        // Written beside the file and moved over it, so that a reader sees the old or the new file,
        // never a half-written one; a later time stamp lets the refresh report the change.
        final java.nio.file.Path file = f.getLocation().toFile().toPath();

        try
        {
            final java.nio.file.Path tmp = Files.createTempFile( file.getParent(), ".component", null ); //$NON-NLS-1$
            Files.write( tmp, buf.toString().getBytes( StandardCharsets.UTF_8 ) );
            tmp.toFile().setLastModified( Math.max( System.currentTimeMillis(), f.getLocalTimeStamp() + 1 ) );
            Files.move( tmp, file, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING );
        }
        catch( IOException e )
        {
            throw new CoreException( new Status( IStatus.ERROR, ComponentCorePlugin.PLUGIN_ID, e.getMessage(), e ) );
        }

        f.refreshLocal( IResource.DEPTH_ZERO, null );
    }

    private static String esc( final String s )
    {
        return s == null ? "" : s.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( "\"", "&quot;" ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
    }

    /**
     * Empty in this stub, so calling it has no effect; WTP's dispose releases the edit's access to
     * the shared model.
     */
    public void dispose()
    {
    }
}
