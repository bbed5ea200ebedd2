/*
 * Runs after an archive export and, when the precompile flag is set, compiles the JSPs in the
 * exported archive with the JSP compiler of the project's WebLogic runtime. The project name,
 * runtime and archive path are read from the root export data model held in the participant model.
 * For an EAR, the archive is unzipped into a fresh temporary directory, and each web module's WAR
 * that is found there by project name is compiled. The directory is then zipped back to the
 * archive path and deleted whatever the outcome. For a web project, the exported WAR is handed to
 * the compiler as is.
 */
package oracle.eclipse.tools.weblogic.export.internal;

import java.io.File;
import java.io.IOException;

import oracle.eclipse.tools.common.util.fileio.FileUtil;
import oracle.eclipse.tools.common.util.fileio.ZipUtil;
import oracle.eclipse.tools.common.util.wtp.WtpProjectUtil;
import oracle.eclipse.tools.weblogic.export.WlsArchiveExportParticipantDataModelProperties;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.IJspCompiler;
import oracle.eclipse.tools.weblogic.server.IWlsDeployRuntime;
import oracle.eclipse.tools.weblogic.server.WlsDeployRuntimeFactory;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelOperation;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

public final class WlsArchiveExportParticipantOperation extends AbstractDataModelOperation
{
    public WlsArchiveExportParticipantOperation(IDataModel datamodel)
    {
        super(datamodel);
    }

    
    @Override
    public IStatus execute( final IProgressMonitor monitor, final IAdaptable info )
        throws ExecutionException
    {
        final IDataModel dm = getDataModel();
        
        final Boolean preCompileJspFiles 
            = (Boolean) dm.getProperty( WlsArchiveExportParticipantDataModelProperties.PRE_COMPILE_JSP_FILES );
        
        // Only an explicit TRUE starts precompilation. With FALSE, the provider's default, the
        // method goes straight to the OK status.
        if( preCompileJspFiles.equals( Boolean.TRUE ) )
        {
            final IDataModel rdm = (IDataModel) dm.getProperty( WlsArchiveExportParticipantDataModelProperties.ROOT_ARCHIVE_EXPORT_DATAMODEL );
            
            // Read the exported project, its runtime and the archive destination from the root export data model
            final String projectName 
                = (String) rdm.getProperty( "IJ2EEComponentExportDataModelProperties.PROJECT_NAME" );
            
            final IWorkspace ws = ResourcesPlugin.getWorkspace();            
            final IProject project = ws.getRoot().getProject( projectName );
            
            final IRuntime runtime
                = (IRuntime) rdm.getProperty( "IJ2EEComponentExportDataModelProperties.RUNTIME" );
            
            final String archiveLocation 
                = (String) rdm.getProperty( "IJ2EEComponentExportDataModelProperties.ARCHIVE_DESTINATION" );
            final File archiveFile = new File( archiveLocation );
            
            // If there is no WebLogic deploy runtime or no JSP compiler, the operation ends with a
            // cancel status rather than an error, and the archive is left untouched.
            final IWlsDeployRuntime wlsDeployRuntime = WlsDeployRuntimeFactory.create( runtime );
            
            if( wlsDeployRuntime == null )
            {
                return Status.CANCEL_STATUS;
            }
            
            final IJspCompiler jspCompiler = wlsDeployRuntime.getJspCompiler();
            
            if( jspCompiler == null )
            {
                return Status.CANCEL_STATUS;
            }
            
            // The EAR check comes before the web project check. A project that is neither gets no
            // precompilation, and the method returns OK.
            if( WtpProjectUtil.isEarProject( project ) )
            {
                // Unzip the archive to the temp directory
                final IPath tempDir = getTempDir( project );
                final File tempDirFile = tempDir.toFile();
                
                try
                {
                    ZipUtil.unzip( archiveFile, tempDirFile );
                    
                    // Web modules are matched to archive entries by name. A referenced web project
                    // named shop is expected at shop.war in the root of the unzipped EAR, and if
                    // that file is absent the module is skipped without any message.
                    for( IProject ref : WtpProjectUtil.findProjectsReferencedByEar( project ) )
                    {
                        if( WtpProjectUtil.isDynamicWebProject( ref ) )
                        {
                            final String moduleArchivePath = ref.getName() + ".war";
                            final File moduleArchiveFile = tempDir.append( moduleArchivePath ).toFile();
                            
                            if( moduleArchiveFile.exists() )
                            {
                                int result = jspCompiler.compile( ref, moduleArchiveFile, monitor );
                                
                                // The first non-zero compiler result stops the loop and returns an
                                // error carrying the compiler output. Later modules are not
                                // compiled and the re-zip below is skipped, but the finally block
                                // still removes the temporary directory.
                                if( result != 0 )
                                {
                                    final String msg = jspCompiler.getCompilerOutputMessage();
                                    return WlsCorePlugin.createErrorStatus( msg );
                                }
                            }
                        }
                    }
                    
                    // Repackage the EAR archive with the compiled web modules
                    ZipUtil.zip( tempDirFile, archiveFile );
                }
                catch( IOException e )
                {
                    // An I/O failure is logged and reported as an error.
                    WlsCorePlugin.logException( e );
                    return WlsCorePlugin.createErrorStatus( e.getMessage() );
                }
                finally
                {
                    // A failed delete is only logged, so it never replaces the status already
                    // returned from the try or catch block.
                    try
                    {
                        FileUtil.delete( tempDirFile );
                    }
                    catch( IOException ioe )
                    {
                        WlsCorePlugin.logException( ioe );
                    }
                }
            }
            else if( WtpProjectUtil.isDynamicWebProject( project ) )
            {
                // For a standalone web project the exported WAR file goes to the compiler
                // directly, with no unpacking or repacking.
                final int result = jspCompiler.compile( project, archiveFile, monitor );
                
                if( result != 0 )
                {
                    final String msg = jspCompiler.getCompilerOutputMessage();
                    return WlsCorePlugin.createErrorStatus( msg );
                }
            }
        }
        
        return Status.OK_STATUS;
    }

    
    /**
     * Picks a directory that does not exist yet under the plugin temp area's export folder by
     * trying numeric suffixes from 1 upwards. For example, for project shop, if shop_1 exists and
     * shop_2 does not, it returns export/shop_2. Only the path is computed here; the directory is
     * not created.
     */
    private static IPath getTempDir( final IProject project )
    {
        IPath rootTempDir = WlsCorePlugin.getTempDir().append( "export" );
        
        IPath dir = null;
        
        int i = 1;
        
        while( dir == null )
        {
            final String dirName = project.getName() + "_" + i;
            final IPath dirPath = rootTempDir.append( dirName );
            
            if( dirPath.toFile().exists() )
            {
                i++;
            }
            else
            {
                dir = dirPath;
            }
        }
        
        return dir;
    }
    
}
