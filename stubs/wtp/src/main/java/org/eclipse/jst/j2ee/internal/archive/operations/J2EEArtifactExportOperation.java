/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.internal.archive.operations): exports a Java EE component to an archive (its deployable content, compiled classes instead of Java sources, referenced modules as nested archives), then runs the operation of each archive export participant on its data model. */
package org.eclipse.jst.j2ee.internal.archive.operations;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jst.j2ee.archive.IArchiveExportParticipant;
import org.eclipse.jst.j2ee.datamodel.properties.IJ2EEComponentExportDataModelProperties;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualContainer;
import org.eclipse.wst.common.componentcore.resources.IVirtualFile;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.eclipse.wst.common.componentcore.resources.IVirtualResource;
import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelOperation;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelOperation;

public abstract class J2EEArtifactExportOperation extends AbstractDataModelOperation implements IJ2EEComponentExportDataModelProperties
{
    public J2EEArtifactExportOperation()
    {
        super();
    }

    public J2EEArtifactExportOperation( final IDataModel model )
    {
        super( model );
    }

    /** Where the component's compiled classes go in its archive ("" for the root). */
    protected String getClassesPath()
    {
        return ""; //$NON-NLS-1$
    }

    @Override
    @SuppressWarnings( "unchecked" )
    public IStatus execute( final IProgressMonitor monitor, final IAdaptable info ) throws ExecutionException
    {
        final IVirtualComponent component = (IVirtualComponent) this.model.getProperty( COMPONENT );
        final String dest = (String) this.model.getProperty( ARCHIVE_DESTINATION );

        if( component == null || dest == null || dest.length() == 0 )
        {
            return new Status( IStatus.ERROR, "org.eclipse.jst.j2ee", "Nothing to export, or no destination" ); //$NON-NLS-1$ //$NON-NLS-2$
        }

        try
        {
            final File file = new File( dest );
            if( file.getParentFile() != null )
            {
                file.getParentFile().mkdirs();
            }
            writeArchive( component, getClassesPath(), file );
        }
        catch( IOException | CoreException e )
        {
            throw new ExecutionException( "Export of " + component.getName() + " failed", e ); //$NON-NLS-1$ //$NON-NLS-2$
        }

        final Map<String, IDataModel> models = (Map<String, IDataModel>) this.model.getProperty( ARCHIVE_EXPORT_PARTICIPANT_DATA_MODELS );
        IStatus result = Status.OK_STATUS;

        if( models != null )
        {
            for( Map.Entry<String, IDataModel> e : models.entrySet() )
            {
                final IArchiveExportParticipant p = J2EEComponentExportDataModelProvider.getParticipant( this.model, e.getKey() );
                final IDataModelOperation op = p == null ? null : p.createOperation( e.getValue() );
                final IStatus st = op == null ? null : op.execute( monitor, info );

                // The first problem is kept, unless a later participant fails outright.
                if( st != null && !st.isOK() && ( result.isOK() || st.getSeverity() == IStatus.ERROR ) )
                {
                    result = st;
                }
            }
        }

        return result;
    }

    /** Writes the component's archive: its content, its classes, and its references as nested archives. */
    static void writeArchive( final IVirtualComponent component, final String classesPath, final File file ) throws IOException, CoreException
    {
        final Set<String> names = new HashSet<>();

        try( ZipOutputStream out = new ZipOutputStream( new FileOutputStream( file ) ) )
        {
            addContent( out, names, component.getRootFolder() );

            final IProject project = component.getProject();
            if( project != null && project.hasNature( JavaCore.NATURE_ID ) )
            {
                final IJavaProject jp = JavaCore.create( project );
                final IPath output = jp.getOutputLocation();
                final IResource classes = output == null ? null : project.getWorkspace().getRoot().findMember( output );
                if( classes instanceof IContainer )
                {
                    addClasses( out, names, (IContainer) classes, classesPath );
                }
            }

            for( IVirtualReference ref : component.getReferences() )
            {
                final IVirtualComponent referenced = ref.getReferencedComponent();
                // Binary references, such as jar archives, are left out of the exported archive in
                // this stub. WTP packs referenced archives into the export as well.
                if( referenced == null || referenced.isBinary() )
                {
                    continue;
                }
                final File nested = File.createTempFile( "export", ".zip" ); //$NON-NLS-1$ //$NON-NLS-2$
                try
                {
                    final String archiveName = ref.getArchiveName();
                    writeArchive( referenced, archiveName.endsWith( ".war" ) ? "WEB-INF/classes/" : "", nested ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    final String dir = ref.getRuntimePath() == null ? "" : ref.getRuntimePath().makeRelative().toString(); //$NON-NLS-1$
                    put( out, names, ( dir.length() == 0 ? "" : dir + "/" ) + archiveName, Files.readAllBytes( nested.toPath() ) ); //$NON-NLS-1$ //$NON-NLS-2$
                }
                finally
                {
                    nested.delete();
                }
            }
        }
    }

    private static void addContent( final ZipOutputStream out, final Set<String> names, final IVirtualContainer folder ) throws IOException, CoreException
    {
        for( IVirtualResource r : folder.members() )
        {
            if( r instanceof IVirtualContainer )
            {
                addContent( out, names, (IVirtualContainer) r );
            }
            else if( r instanceof IVirtualFile && !"java".equals( r.getFileExtension() ) ) //$NON-NLS-1$
            {
                final IFile f = ( (IVirtualFile) r ).getUnderlyingFile();
                if( f != null && f.exists() )
                {
                    put( out, names, r.getRuntimePath().makeRelative().toString(), read( f ) );
                }
            }
        }
    }

    private static void addClasses( final ZipOutputStream out, final Set<String> names, final IContainer dir, final String prefix ) throws IOException, CoreException
    {
        for( IResource r : dir.members() )
        {
            if( r instanceof IContainer )
            {
                addClasses( out, names, (IContainer) r, prefix + r.getName() + "/" ); //$NON-NLS-1$
            }
            else if( r instanceof IFile )
            {
                put( out, names, prefix + r.getName(), read( (IFile) r ) );
            }
        }
    }

    private static byte[] read( final IFile f ) throws IOException, CoreException
    {
        try( InputStream in = f.getContents( true ) )
        {
            return in.readAllBytes();
        }
    }

    private static void put( final ZipOutputStream out, final Set<String> names, final String name, final byte[] content ) throws IOException
    {
        if( names.add( name ) )
        {
            out.putNextEntry( new ZipEntry( name ) );
            out.write( content );
            out.closeEntry();
        }
    }
}
