package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.common.util.wtp.WtpProjectUtil;
import oracle.eclipse.tools.weblogic.WebLogicServerUtil;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.IJ2EEDeploymentHelper;
import oracle.eclipse.tools.weblogic.server.IWlsDeployRuntime;
import oracle.eclipse.tools.weblogic.server.WlsDeployRuntimeFactory;
import oracle.eclipse.tools.weblogic.server.internal.util.FacetUtil;
import oracle.eclipse.tools.weblogic.server.internal.util.FileUtil;
import oracle.eclipse.tools.weblogic.server.internal.util.ServerLaunchUtils;
import oracle.eclipse.tools.weblogic.server.model.IWeblogicDeployableModule;
import oracle.eclipse.tools.weblogic.server.model.IWeblogicModule;
import oracle.eclipse.tools.weblogic.server.model.WeblogicPublishOperation;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jst.j2ee.componentcore.J2EEModuleVirtualArchiveComponent;
import org.eclipse.jst.j2ee.internal.project.J2EEProjectUtilities;
import org.eclipse.jst.j2ee.project.JavaEEProjectUtilities;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.internal.ComponentResource;
import org.eclipse.wst.common.componentcore.internal.StructureEdit;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFile;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.internal.DeletedModule;
import org.eclipse.wst.server.core.internal.Server;
import org.eclipse.wst.server.core.model.ServerBehaviourDelegate;

/**
 * A publish operation that prepares for the publishing of a WLS server. This includes setting up the auto-generated
 * ear folder and the split-source folders of ear modules when deploying in split-source mode.
 * 
 */
class PreparationOperation extends WeblogicPublishOperation
{

    /**
     * The single %s receives the concatenated module entries, and each %n becomes the platform
     * line separator when formatted.
     */
    private static final String AUTO_GENERATED_EAR_APP_XML_TEMPLATE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+ //$NON-NLS-1$
    "<application id=\"Application_ID\" version=\"1.4\" "+ //$NON-NLS-1$
        "xmlns=\"http://java.sun.com/xml/ns/j2ee\" "+ //$NON-NLS-1$
        "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "+ //$NON-NLS-1$
        "xsi:schemaLocation=\"http://java.sun.com/xml/ns/j2ee http://java.sun.com/xml/ns/j2ee/application_1_4.xsd\">%n"+ //$NON-NLS-1$
        "   <display-name>_auto_generated_ear_</display-name>%n"+ //$NON-NLS-1$
        "   %s%n"+ //$NON-NLS-1$
    "</application>"; //$NON-NLS-1$

    /**
     * Used only for Java EE projects whose EAR has no META-INF/application.xml, so it declares
     * application version 5.
     */
    private static final String EAR_50_MISSING_APP_XML_TEMPLATE =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>%n" + //$NON-NLS-1$
            "<application id=\"Application_ID\" version=\"5\" " +
            //$NON-NLS-1$
            "xmlns=\"http://java.sun.com/xml/ns/javaee\" " +
            //$NON-NLS-1$
            "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
            //$NON-NLS-1$
            "xsi:schemaLocation=\"http://java.sun.com/xml/ns/javaee http://java.sun.com/xml/ns/javaee/application_5.xsd\">%n" +
            //$NON-NLS-1$
            "   %s%n" + //$NON-NLS-1$
            "</application> "; //$NON-NLS-1$

    /**
     * The first %s is the archive URI and the second is the context root.
     */
    private static final String WEB_MODULE_TEMPLATE = "<module>%n" + //$NON-NLS-1$
        "   <web>%n" + //$NON-NLS-1$
        "       <web-uri>%s</web-uri>%n" + //$NON-NLS-1$
        "       <context-root>%s</context-root>%n" + //$NON-NLS-1$
        "   </web>%n" + //$NON-NLS-1$
        "</module>%n"; //$NON-NLS-1$

    /**
     * A placeholder web module name whose WEB-INF folder createWelcomeWebApp creates, so that its
     * application.xml entry refers to an existing directory.
     */
    private static final String WELCOME1_WAR = "welcome1.war"; //$NON-NLS-1$

    private static final String EJB_MODULE_TEMPLATE = "<module>%n" + //$NON-NLS-1$
        "   <ejb>%s</ejb>%n" + //$NON-NLS-1$
        "</module>%n"; //$NON-NLS-1$

    private static final String CONNECTOR_MODULE_TEMPLATE = "<module>%n" + //$NON-NLS-1$
        "   <connector>%s</connector>%n" + //$NON-NLS-1$
        "</module>%n"; //$NON-NLS-1$

    private static final String APP_CLIENT_MODULE_TEMPLATE = "<module>%n" + //$NON-NLS-1$
        "   <java>%s</java>%n" + //$NON-NLS-1$
        "</module>%n"; //$NON-NLS-1$

    public PreparationOperation( IServer server )
    {
        super( CorePlugin.getString( "msgPublishPrepareTaskTitle" ), //$NON-NLS-1$
               CorePlugin.getString( "msgPublishPrepareTaskDesc" ), //$NON-NLS-1$
               server );
    }

    public int getOrder()
    {
        // PROG NOTE: should come before all others.
        return 0;
    }

    @Override
    public void execute( IProgressMonitor monitor, IAdaptable info ) 
    	throws CoreException
    {
        // The cast assumes the server always adapts to WeblogicServerBehaviour.
        WeblogicServerBehaviour wls = (WeblogicServerBehaviour)_server.loadAdapter( WeblogicServerBehaviour.class, monitor );

        if( wls.getWeblogicServer().isRemote() )
            return;
        
        if (!wls.isDeployInSplitSrcMode())
            return;
        
        if (WebLogicServerUtil.needWorkAroundForJSF20(_server))
            return;
        
        prepareAutoGeneratedEARSplitSourceFolder(monitor);
        
        super.execute(monitor, info);
    }

    private void prepareAutoGeneratedEARSplitSourceFolder(IProgressMonitor monitor) throws CoreException
    {
        // Only the Server implementation can be passed to getAutoGeneratedEarPath, so other
        // IServer implementations skip this step.
        if( _server instanceof Server ) // just for cast
        {
            Server server = (Server) _server;     
            IPath dirPath = ServerLaunchUtils.getAutoGeneratedEarPath(server);
            
            if (dirPath == null)
                return;
            
            File dir = dirPath.toFile();

            if (!dir.exists() || !dir.isDirectory())
            {
                // A missing path, or one that is not a directory, is passed to FileUtil.thrust
                // before anything is written below it.
                FileUtil.thrust(dir);
            }

            IPath metaPath = dirPath.append("META-INF"); //$NON-NLS-1$
            File metaFile = metaPath.toFile();
            // application.xml is rebuilt on every run from the server's current module list.
            createMetaFile(metaFile);

            IPath ssPath = dirPath.append( PublishConstants.FILENAME_BEABUILD );
            File ssFile = ssPath.toFile();

            if (ssFile.exists())
            {
                // Here a failed delete of the marker file is only logged as a warning, whereas
                // prepareSplitSourceFolder throws in the same case.
                if (! ssFile.delete())
                {
                    String msg = CorePlugin.getString("errorPublishTaskCleanSplitSource", ssPath.toOSString()); //$NON-NLS-1$
                    CorePlugin.getLevelLog().log ( CorePlugin.createWarnStatus(msg) );
                }

            }
            
            // webapp
            createWelcomeWebApp(dirPath);
        }
    }

    /**
     * Only the WEB-INF directory tree is created under earRoot/welcome1.war, and no descriptor
     * files are written into it.
     */
    private static void createWelcomeWebApp( IPath earRoot ) throws CoreException
    {
        IPath welcomeWarPath = earRoot.append( WELCOME1_WAR );

        IPath welcomeWarWebInfPath = welcomeWarPath.append("WEB-INF"); //$NON-NLS-1$

        oracle.eclipse.tools.common.util.fileio.FileUtil.mkdirsWithStatus( welcomeWarWebInfPath.toFile() );
    }

    private void createMetaFile(File metaFolder) throws CoreException
    {
        IModule[] modules = _server.getModules();

        StringBuilder buf = new StringBuilder();

        // create minimal welcome webapp for the auto generated ear
        buf.append( String.format( WEB_MODULE_TEMPLATE, WELCOME1_WAR, "welcome1" ) ); //$NON-NLS-1$

        HashMap<String, String> contextRootList = new HashMap<String, String>();
        
        // With no modules the method returns before writing, so any existing application.xml stays
        // as it was and buf is discarded.
        if( modules.length == 0 )
        {
            return;
        }

        // Loop to handle if there are any Coherence modules in split source mode
        // notify user and fail with valid error message
        for( IModule module : modules )
        {
            // Any Coherence module stops all preparation: the error status is set on that module
            // and also thrown.
            if( module.getModuleType().getId().equals("oracle.coherence.gar") ) { //$NON-NLS-1$
                String msg = "WebLogic server does not support deployment of standalone Coherence " //$NON-NLS-1$
                    + "module '%s' in virtual application mode." //$NON-NLS-1$
                    + "Please change publishing mode to exploded archive in server properties page."; //$NON-NLS-1$
                msg = String.format( msg, module.getName() );

                IStatus sts = WlsCorePlugin.createErrorStatus( msg );

                ((Server) _server).setModuleStatus( new IModule[] { module }, sts );

                throw new CoreException( sts );
            }
        }
        // add modules
        for( int i = 0; i < modules.length; i++ )
        {
            IModule module = modules[i];
            IProject project = module.getProject();

            // create an application.xml module entry for the web module
            if( FacetUtil.hasWebFacet( module ) )
            {
                String contextRoot = J2EEProjectUtilities.getServerContextRoot(project);

                // The first web module to claim a context root wins. If modules A and B both use
                // app, A is added as A.war at app, and B is only logged and left out.
                if (contextRootList.get(contextRoot) == null)
                {
                    contextRootList.put(contextRoot, module.getName());
                    buf.append( String.format( WEB_MODULE_TEMPLATE, module.getName()
                                               + ".war", //$NON-NLS-1$
                                               contextRoot ) );
                }
                else
                {//duplicate context root
                	String existingModule = contextRootList.get(contextRoot);
                	String message = "Context root of web module "+module.getName()+" is conflicting with "+existingModule+String.format("%n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                	message += module.getName()+" will not be published. "; //$NON-NLS-1$
                	message += "Please fix the conflict and republish."; //$NON-NLS-1$
                	
                	LoggingService.logWarning("oracle.eclipse.tools.weblogic",message); //$NON-NLS-1$
                }
            }
        }

        // complete app xml string that will be written to preparation ear
        String strXml = String.format( AUTO_GENERATED_EAR_APP_XML_TEMPLATE,
                                       buf.toString() );

        writeApplicationXml( metaFolder, strXml );
    }

    /**
     * Creates the folder if needed and overwrites application.xml with UTF-8 text. Closing the
     * writer flushes the text. The finally block still closes the stream if writing fails. An
     * IOException is wrapped in a CoreException carrying the plugin id and the file path.
     */
    static void writeApplicationXml(File metaFolder, String applicationXmlText) throws CoreException
    {
        if( !metaFolder.exists() || !metaFolder.isDirectory() )
            FileUtil.thrust(metaFolder);

        File applicationXml = new File(metaFolder, "application.xml"); //$NON-NLS-1$

        try
        {
            FileOutputStream fos = new FileOutputStream( applicationXml );
            try
            {
                Writer out = new OutputStreamWriter( fos, "UTF8" ); //$NON-NLS-1$
                out.write( applicationXmlText );
                out.close();
            }
            finally
            {
                fos.close();
            }
        }
        catch( IOException e )
        {
            String msg = CorePlugin.getString("errorWritingApplicationXml", applicationXml.toString()); //$NON-NLS-1$
            throw new CoreException( new Status( IStatus.ERROR, "oracle.eclipse.tools.weblogic", 0, msg, e  ) ); //$NON-NLS-1$
        }
    }

    /**
     * Null modules, kind REMOVED modules and deleted modules are skipped.
     */
    @Override
    public void processRootModule( IWeblogicModule mod, IProgressMonitor monitor ) throws CoreException
    {
        if( mod == null || mod.getKind() == ServerBehaviourDelegate.REMOVED )
            return;

        IModule module = mod.getModule();

        if (module instanceof DeletedModule)
            return;

        // PROG NOTE: only process ears, not jars, wars or rars.
        if( !FacetUtil.hasEarFacet( module ) )
            return;

        prepareSplitSourceFolder( mod, monitor );

    }

    /**
     * newMetaDir records whether META-INF was just created, which forces the root content to be
     * copied even when the module reports no changes.
     */
    private void prepareSplitSourceFolder( IWeblogicModule mod, IProgressMonitor monitor ) throws CoreException
    {
        IModule module = mod.getModule();

        IWeblogicDeployableModule ddm = (IWeblogicDeployableModule) mod;

        IPath dirPath = ddm.getDeploymentPath();
        File dir = dirPath.toFile();
        IPath metaPath = dirPath.append("META-INF"); //$NON-NLS-1$
        File metaFile = metaPath.toFile();

        boolean newMetaDir = false;

        if(dir.exists() && dir.isDirectory())
        {
            if(! metaFile.exists() || ! metaFile.isDirectory())
            {
                FileUtil.thrust(metaFile);
                newMetaDir = true;
            }

            IPath ssPath = dirPath.append( PublishConstants.FILENAME_BEABUILD );
            File ssFile = ssPath.toFile();

            if(ssFile.exists())
            {
                if(! ssFile.delete())
                {
                    String msg = CorePlugin.getString("errorPublishTaskCleanSplitSource", ssPath.toOSString()); //$NON-NLS-1$
                    throw new CoreException(CorePlugin.createErrorStatus(msg));
                }
            }
        }
        else
        {
            // Only the deployment folder is created here, and META-INF is created later by
            // writeApplicationXml if an application.xml is written.
            FileUtil.thrust(dir);

            newMetaDir = true;
        }

        IProject proj = module.getProject();
        IVirtualComponent comp = ComponentCore.createComponent(proj);

        // Copying and password conversion happen only for a new META-INF or a changed module,
        // while the default application.xml check below runs every time.
        if( newMetaDir || hasModuleChanges(mod) )
        {

            Set<IResource> filesToCopy = new HashSet<IResource>();

            // A StructureEdit opened for read must be disposed, so disposal sits in finally and
            // still runs if reading members throws.
            StructureEdit earStruct = StructureEdit.getStructureEditForRead(proj);
            try
            {
                EList resources = earStruct.getComponent().getResources();

                for(Iterator itorRes = resources.iterator(); itorRes.hasNext();)
                {
                    ComponentResource componentResource = (ComponentResource) itorRes.next();
                    IPath rtPath = componentResource.getRuntimePath();

                    // Only resources mapped to the runtime root are scanned. Direct members whose
                    // names end in APP-INF or .war are skipped, and the set keeps each resource
                    // once.
                    if(rtPath.isRoot())
                    {
                        IPath srcPath = componentResource.getSourcePath().makeRelative();
                        IFolder folder = proj.getFolder(srcPath);

                        for( IResource member : folder.members() )
                        {
                            String name = member.getName();

                            if(! name.endsWith("APP-INF") && ! name.endsWith(".war")) //$NON-NLS-1$ //$NON-NLS-2$
                                filesToCopy.add( member);
                        }
                    }
                }
            }
            finally
            {
                earStruct.dispose();
            }

            IResource[] listResourceToCopy = new IResource[filesToCopy.size()];
            filesToCopy.toArray(listResourceToCopy);

            // Folders are copied as trees and files as single files, each under its own name in
            // the deployment folder.
            for( IResource resToCopy : listResourceToCopy )
            {
                if(resToCopy instanceof IFolder)
                {
                    File destFolder = new File(dirPath.toFile(), resToCopy.getName());

                    FileUtil.copy( (IFolder) resToCopy, destFolder );
                }
                else
                {
                    File destFile = new File(dirPath.toFile(), resToCopy.getName());

                    FileUtil.copy( (IFile) resToCopy, destFile );
                }
            }
            // The domain folder is needed to convert passwords, and the cast assumes the server
            // adapts to WeblogicServer.
            WeblogicServer server = (WeblogicServer)_server.loadAdapter(WeblogicServer.class, null);
            File domainDir = server.getDomainPath().toFile();

            // Convert the encrypted passwords in the *-jms.xml and *-jdbc.xml descriptor files
            this.convertEncryptedPassword(proj, dirPath, domainDir);

        }

        createDefault50ApplicationXml(module, comp, metaFile);

    }

    /**
     * Builds an application.xml only when the project is a Java EE project and its virtual
     * component has no META-INF/application.xml. Entries come from the component's references, and
     * the file is written into metaFile.
     */
    public static void createDefault50ApplicationXml(IModule module,
                                                     IVirtualComponent comp, File metaFile)
            throws CoreException
    {
        IProject earProject = module.getProject();
        if (!J2EEProjectUtilities.isJEEProject(earProject))
        {
            return;
        }
        IVirtualFile appXmlFile = ComponentCore.createFile(earProject,
                new Path("META-INF").append("application.xml")); //$NON-NLS-1$ //$NON-NLS-2$

        if (!appXmlFile.exists()) // only handle 50 ears without app xml
        {

            HashSet<String> binaryModules = new HashSet<String>();
            StringBuilder modulesBuff = new StringBuilder();

            IVirtualReference[] refs = comp.getReferences();

            for( IVirtualReference ref : refs )
            {
                IVirtualComponent childComp = ref.getReferencedComponent();

                if(childComp != null)
                {
                    String archiveName = ref.getArchiveName();
                    IProject project = childComp.getProject();
                    // Spaces become underscores for connector and client names, so a project named
                    // My Connector is listed as My_Connector.rar. Web and EJB entries use the
                    // reference's archive name instead.
                    String projName = project.getName().replace(' ', '_');

                    if( JavaEEProjectUtilities.isDynamicWebProject(project) )
                    {
                        String contextRoot = J2EEProjectUtilities
                                .getServerContextRoot(project);
                        modulesBuff.append(String
                                .format(WEB_MODULE_TEMPLATE, archiveName,
                                        contextRoot));
                    }
                    else if ( JavaEEProjectUtilities.isJCAProject(project) )
                    {
                        modulesBuff.append(String.format(
                                CONNECTOR_MODULE_TEMPLATE, projName + ".rar")); //$NON-NLS-1$
                    }
                    else if ( JavaEEProjectUtilities.isEJBProject(project) )
                    {
                        modulesBuff.append(String.format(
                                EJB_MODULE_TEMPLATE, archiveName));
                    }
                    else if ( JavaEEProjectUtilities.isApplicationClientProject(project) )
                    {
                        modulesBuff.append(String.format(
                                APP_CLIENT_MODULE_TEMPLATE, projName + ".jar"));  //$NON-NLS-1$
                    }

                    // Binary archive references outside /lib and /APP-INF/lib also add entries
                    // keyed by deployed file name. binaryModules keeps each such name to a single
                    // entry.
                    if(childComp.isBinary() && (childComp instanceof J2EEModuleVirtualArchiveComponent) )
                    {
                        J2EEModuleVirtualArchiveComponent archive = (J2EEModuleVirtualArchiveComponent) childComp;
                        String deployPath = archive.getRuntimePath()
                                .toPortableString();

                        // Ignores the binaries that are placed in /lib
                        if(!deployPath.startsWith("/lib") && !deployPath.startsWith("/APP-INF/lib/")) { //$NON-NLS-1$ //$NON-NLS-2$
                            String deployName = archive.getDeployedName();
                            // The directory part is dropped, so libs/shop.war becomes shop.war.
                            deployName = deployName.substring(deployName
                                    .lastIndexOf('/') + 1);
                            if(! binaryModules.contains(deployName))
                            {
                                binaryModules.add(deployName);
                                if(deployName.endsWith(".jar")) { //$NON-NLS-1$
                                    // A jar is listed only when it is recognized as an EJB module
                                    // or component, and other jars add nothing.
                                    if(WtpProjectUtil.isEjbModule(module.getProject(), deployName) ||
                                            WtpProjectUtil.isEjbComponent(childComp)) {
                                        modulesBuff.append(String.format(
                                                EJB_MODULE_TEMPLATE, deployName));
                                    }
                                }
                                else if(deployName.endsWith(".war")) { //$NON-NLS-1$
                                    // The context root is the file name before .war, so shop.war
                                    // gets context root shop.
                                    String contextRoot = deployName.substring( 0, deployName .indexOf(".war") ); //$NON-NLS-1$
                                    modulesBuff.append(String.format( WEB_MODULE_TEMPLATE, deployName, contextRoot));
                                }
                                else if(deployName.endsWith(".rar")) { //$NON-NLS-1$
                                    modulesBuff.append(String.format(CONNECTOR_MODULE_TEMPLATE, deployName));
                                }
                            }
                        }
                    }
                }
            }

            // If no reference produced an entry, the placeholder welcome1.war is listed with the
            // module's name as context root. Its WEB-INF is created in the parent of META-INF,
            // which is the EAR deployment folder.
            if(modulesBuff.length() == 0)
            {
                modulesBuff.append( String.format( WEB_MODULE_TEMPLATE, WELCOME1_WAR, module.getName() ) );
                createWelcomeWebApp( new Path(metaFile.getParentFile().getAbsolutePath()));
            }

            String appXmlText = String.format(EAR_50_MISSING_APP_XML_TEMPLATE,
                    modulesBuff.toString());

            writeApplicationXml(metaFile, appXmlText);
        }
    }

    /**
     * Walks the deployment folder recursively and passes each file ending in -jms.xml or -jdbc.xml
     * to the matching converter. A deploy runtime is created for each such file, and the file is
     * skipped when there is no runtime, no helper or no domain folder.
     */
    private void convertEncryptedPassword(IProject proj, IPath path,
                                          File domainDir) throws CoreException
    {
        File toDir = path.toFile();
        File[] toFiles = toDir.listFiles();

        for (File file : toFiles)
        {
            if (file.isFile())
            {
                if (file.getName().endsWith("-jms.xml")) { //$NON-NLS-1$
                    IJ2EEDeploymentHelper helper = null;
                    IWlsDeployRuntime wlsDeployRuntime = WlsDeployRuntimeFactory
                            .create(proj);

                    if (wlsDeployRuntime != null)
                    {
                        helper = wlsDeployRuntime.getJ2EEDeploymentHelper();

                        if (helper != null && domainDir != null)
                        {
                            JMSSystemModulePublishTask.convertJmsPassword(
                                    this._server, domainDir, helper, file);
                        }
                    }
                }
                else if (file.getName().endsWith("-jdbc.xml")) //$NON-NLS-1$
                {
                    IJ2EEDeploymentHelper helper = null;
                    IWlsDeployRuntime wlsDeployRuntime = WlsDeployRuntimeFactory
                            .create(proj);

                    if (wlsDeployRuntime != null)
                    {
                        helper = wlsDeployRuntime.getJ2EEDeploymentHelper();

                        if (helper != null && domainDir != null)
                        {
                            JDBCSystemModulePublishTask.convertJdbcPassword(
                                    this._server, domainDir, helper, file);
                        }
                    }
                }
            }
            else if ( file.isDirectory() )
            {
                // Subfolders are handled by recursion, with path extended by the folder name so
                // that files below it resolve correctly.
                convertEncryptedPassword(proj, path.append(file.getName()), domainDir);
            }
        }
    }
}
