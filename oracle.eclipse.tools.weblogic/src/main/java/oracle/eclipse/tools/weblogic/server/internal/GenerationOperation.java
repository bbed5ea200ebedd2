package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import oracle.eclipse.tools.common.util.fileio.FileUtil;
import oracle.eclipse.tools.common.util.fileio.virtualfs.ConflictingPathsException;
import oracle.eclipse.tools.common.util.fileio.virtualfs.VirtualFileSystem;
import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.common.util.wtp.WtpProjectUtil;
import oracle.eclipse.tools.util.JavaProjectUtil;
import oracle.eclipse.tools.weblogic.WebLogicServerUtil;
import oracle.eclipse.tools.weblogic.descriptors.IModuleDefinition;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicAppDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.IWeblogicServer;
import oracle.eclipse.tools.weblogic.server.ServerInfo;
import oracle.eclipse.tools.weblogic.server.VirtualEarManager;
import oracle.eclipse.tools.weblogic.server.internal.util.FacetUtil;
import oracle.eclipse.tools.weblogic.server.internal.util.ServerLaunchUtils;
import oracle.eclipse.tools.weblogic.server.model.IWeblogicDeployableModule;
import oracle.eclipse.tools.weblogic.server.model.IWeblogicModule;
import oracle.eclipse.tools.weblogic.server.model.WeblogicPublishOperation;

import org.eclipse.core.internal.resources.Project;
import org.eclipse.core.internal.resources.ProjectDescription;
import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceFilterDescription;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jst.common.internal.modulecore.ClasspathContainerVirtualComponent;
import org.eclipse.jst.j2ee.componentcore.J2EEModuleVirtualArchiveComponent;
import org.eclipse.jst.j2ee.componentcore.J2EEModuleVirtualComponent;
import org.eclipse.jst.j2ee.model.IEARModelProvider;
import org.eclipse.jst.j2ee.model.ModelProviderManager;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.internal.ComponentResource;
import org.eclipse.wst.common.componentcore.internal.StructureEdit;
import org.eclipse.wst.common.componentcore.internal.resources.VirtualArchiveComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.internal.DeletedModule;
import org.eclipse.wst.server.core.internal.Server;

/**
 * Publish operation whose only public work is processRootModule; every helper below adds links to
 * a VirtualFileSystem or Entry list that the caller owns, and the inherited _server field supplies
 * the server for adapters, child modules and the server type id.
 */
class GenerationOperation extends WeblogicPublishOperation
{
    /**
     * Passes localized task title and description strings to the base publish operation together
     * with the server being published.
     */
    public GenerationOperation( final IServer server )
    {
        super( CorePlugin.getString( "msgPublishArtifactTaskTitle" ),
               CorePlugin.getString( "msgPublishArtifactTaskDesc" ),
               server );
    }
    
    /**
     * Reports a fixed order value of 10 to the base publish operation.
     */
    public int getOrder()
    {
        return 10;
    }
    
    /**
     * Returns early, with no descriptor read or written, for several cases: module kind 3, a
     * deleted module, a remote server, a server not in split-source mode, or a server that needs
     * the JSF 2.0 workaround. Otherwise it branches on the module's facets, so a module with
     * neither a web, GAR nor EAR facet also gets no mapping.
     */
    @Override
    public void processRootModule( final IWeblogicModule mod, final IProgressMonitor monitor ) 
        
        throws CoreException
    {
        final int type = mod.getKind();
        
        // The kind value 3 is compared as a raw number; such modules get no mapping at all.
        if( type == 3 )
        {
            return;
        }
        
        final IModule module = mod.getModule();

        // A module already removed from the server has no project content left to map.
        if( module instanceof DeletedModule )
        {
            return;
        }

        // The behaviour adapter supplies both the remote flag and the split-source setting checked
        // just below.
        final WeblogicServerBehaviour weblogicServer = (WeblogicServerBehaviour)
            _server.loadAdapter( WeblogicServerBehaviour.class, monitor );
        
        if( weblogicServer.getWeblogicServer().isRemote() )
        {
            return;
        }
        
        // Split-source mapping only applies when the server deploys from workspace folders; in
        // other modes this operation does nothing.
        if( ! weblogicServer.isDeployInSplitSrcMode() )
        {
            return;
        }
        
        if( WebLogicServerUtil.needWorkAroundForJSF20( _server ) )
        {
            return;
        }
        
        if( FacetUtil.hasWebFacet( module ) || ( mod instanceof WeblogicStandaloneGARModule ) )
        {
            addModuleToAutoGeneratedEarApplication( module, monitor );
        }
        else if( FacetUtil.hasEarFacet( module ) )
        {
            // For an EAR the deployment path is the stage root whose descriptor is read at the
            // start of the try block and rewritten at its end.
            final IPath deployPath = ( (IWeblogicDeployableModule) mod ).getDeploymentPath();
            final File earRoot = deployPath.toFile();
            
            try
            {
                // Links are only added to this in-memory VFS; if any step below throws,
                // writeDescriptor is never reached and the descriptor on disk stays as it was.
                final VirtualFileSystem vfs = VirtualEarManager.readDescriptor( earRoot );
                
                // Map ear level entries
                generateApplicationEntries( module, vfs, monitor );
                
                // Child modules come from the server's view of the EAR, not from the EAR project's
                // own references.
                final IModule[] childModules = _server.getChildModules( new IModule[] { module }, 
                                                                        monitor );
                
                for( final IModule child : childModules )
                {
                    // Map child modules
                    final List<Entry> links = new ArrayList<Entry>();
                    // Each child gets a fresh Entry list, so duplicate checks with links.contains
                    // only apply within one child; the list is patched before linking because link
                    // order follows list order.
                    generateDependentEntries( mod, child.getProject(), links, monitor );
                    patchDependentEntries( links, monitor );
                    for( final Entry entry : links )
                    {
                        // The link target joins base and destination, e.g. base web.war and
                        // destination /WEB-INF/classes give web.war/WEB-INF/classes, since
                        // IPath.append drops the leading separator of the appended path.
                        vfs.link( entry.source.toString(), entry.base.append( entry.destin ).toString() );
                    }
                    
                    // If it is a web module, create "WEB-INF" folder for generated stage directory
                    IFacetedProject facetProject = ProjectFacetsManager.create( child.getProject() );
                    if ( facetProject.hasProjectFacet( FacetUtil.FACET_JST_WEB ) )
                    {
                        // The WEB-INF folder is created on disk under the child's generated web
                        // root, which is a separate location from the EAR stage root.
                        String filePath = WeblogicPublishTask.getGeneratedWebRoot( child.getProject() ) + "/" + "WEB-INF"; 
                        File dir = new File(filePath);
                        FileUtil.mkdirsWithStatus( dir );
                    }
                }

                // Map archives from the ear content folders
                addEarContentArchiveEntries( module, vfs, monitor );
                
                // Referenced archives and classpath container libraries
                addJavaEEDependencyEntries( module, vfs );
                
                // Persists all links added for application entries, child modules, content
                // archives and Java EE dependencies in a single write.
                VirtualEarManager.writeDescriptor( earRoot, vfs );
                
            }
            catch( final ConflictingPathsException cpe )
            {
                // Both conflicting links and I/O failures surface to the publish framework as the
                // same localized split-source error, with the original exception as cause.
                final String msg = CorePlugin.getString( "errorPublishTaskSplitSourceException" );
                throw new CoreException( CorePlugin.createErrorStatus( msg, cpe ) );
            }
            catch( final IOException ioe )
            {
                final String msg = CorePlugin.getString( "errorPublishTaskSplitSourceException" );
                throw new CoreException( CorePlugin.createErrorStatus( msg, ioe ) );
            }
        }

    }

    /**
     * Links each archive or classpath container referenced by the EAR project itself. Archives
     * whose file exists are placed at the EAR root when they are WAR, RAR or GAR files or EJB
     * modules, and under APP-INF/lib otherwise; e.g. /libs/foo.jar becomes APP-INF/lib/foo.jar
     * while /libs/shop.war becomes shop.war. Every classpath container entry goes to APP-INF/lib
     * under its last path segment.
     */
    private void addJavaEEDependencyEntries( final IModule module, final VirtualFileSystem vfs ) 
    
        throws ConflictingPathsException, CoreException
    {
        final IVirtualComponent comp = ComponentCore.createComponent( module.getProject() );
        
        for( IVirtualReference ref : comp.getReferences() )
        {
            IVirtualComponent vcomp = ref.getReferencedComponent();
            
            if( vcomp instanceof VirtualArchiveComponent )
            {
                J2EEModuleVirtualArchiveComponent arch = (J2EEModuleVirtualArchiveComponent)vcomp;
                // The absolute disk file gives both the link source and, through its name, the
                // runtime name inside the EAR.
                File libFile = arch.getUnderlyingDiskFile().getAbsoluteFile();
                
                // A reference whose archive file is missing on disk is skipped rather than linked.
                if( libFile.exists() )
                {
                    IPath rtPath = new Path( libFile.getName() );
                    IPath base = new Path( "APP-INF/lib/" );
                    
                    String rtPathString = rtPath.toPortableString();
                    
                    // The extension test is on the file name only, so a WAR, RAR or GAR keeps its
                    // name at the top of the EAR instead of being treated as a library.
                    if( rtPathString.endsWith( ".war" ) || rtPathString.endsWith( ".rar" ) || rtPathString.endsWith(".gar"))
                    {
                        base = new Path( "" );
                    }
                    else
                    {
                        IProject earProj = module.getProject();
                        
                        // An EJB archive is recognised either by its file name within the EAR
                        // project or by the referenced component itself; in both cases it sits at
                        // the EAR root.
                        if (WtpProjectUtil.isEjbModule( earProj, libFile.getName())){
                            base = new Path( "" );
                        }
                        else  if (WtpProjectUtil.isEjbComponent( vcomp )){
                            base = new Path( "" );
                        }
                    }
                    
                    // The Entry is only used to compose source and target strings here; these
                    // links bypass the Entry list and patchDependentEntries.
                    Entry entry = new Entry( new Path( libFile.getAbsolutePath() ), base, rtPath );
                    vfs.link( entry.source.toString(), entry.base.append( entry.destin ).toString() );
                }
            }
            else if( vcomp instanceof ClasspathContainerVirtualComponent )
            {
                // Container libraries are linked from the classpath entry path directly, without
                // the disk existence check applied to archive references above.
                IPath base = new Path( "APP-INF/lib/" );
                ClasspathContainerVirtualComponent classPathComp = (ClasspathContainerVirtualComponent) vcomp;
                IClasspathContainer cpc = classPathComp.getClasspathContainer();
                
                for( IClasspathEntry cpe : cpc.getClasspathEntries() )
                {
                    String libName = cpe.getPath().lastSegment();
                    IPath rtPath = new Path( libName );
                    IPath path = cpe.getPath();
                    Entry entry = new Entry( path, base, rtPath );
                    vfs.link( entry.source.toString(), entry.base.append( entry.destin ).toString() );
                }
            }
        }
    }
    
    /**
     * Maps a web or GAR module into the stage directory tempDir/<domain
     * name>/_auto_generated_ear_, shared by all such modules of the server's domain. The module's
     * folders are mapped under <module name>.war, or <module name>.gar for a GAR facet, and the
     * generated web root is then linked to that same name; e.g. a web module named shop maps under
     * shop.war. Only Server instances whose IWeblogicServer adapter is not remote are handled;
     * anything else returns silently.
     */
    private void addModuleToAutoGeneratedEarApplication( final IModule module, IProgressMonitor monitor )
    
        throws CoreException
    {
        if (_server instanceof Server) {
            final Server server = (Server) _server;
    
            // The IWeblogicServer adapter is loaded with a null monitor and only used for the
            // remote check.
            final IWeblogicServer ws = (IWeblogicServer) server.loadAdapter(IWeblogicServer.class, null);
            
            if( ws.isRemote() )
            {
                return;
            }
            
            final IPath path = server.getTempDirectory();
            final WeblogicServerBehaviour weblogicServer = (WeblogicServerBehaviour) server.loadAdapter(WeblogicServerBehaviour.class, monitor);
            final ServerInfo serverInfo = weblogicServer.getServerInfo();
            final IPath dirPath = path.append(serverInfo.getDomainName()).append("_auto_generated_ear_");
            final File earRoot = dirPath.toFile();
    
            try {
                final VirtualFileSystem vfs = VirtualEarManager.readDescriptor(earRoot);
                final List<Entry> links = new ArrayList<Entry>();
                // The extension decides both the runtime name and whether the application
                // descriptor must list the module as a GAR.
                String extension = FacetUtil.hasWebLogicGarFacet(module) ? ".gar" : ".war";
                if(".gar".equals( extension ) ){
                    addGarModuleToWeblogicDD( earRoot, module.getName() );
                }
                // A null root project is passed because there is no EAR project here; the base is
                // the module's runtime name, e.g. shop.war.
                generateChildModuleEntries(module.getProject(), links, monitor, earRoot, new Path(module.getName() + extension), null );
                patchDependentEntries( links, monitor );
                for( final Entry entry : links )
                {
                    vfs.link( entry.source.toString(), entry.base.append( entry.destin ).toString() );
                }
                
                // Linked after the patched child entries, so the generated web root comes last
                // among this module's links.
                vfs.link( WeblogicPublishTask.getGeneratedWebRoot( module.getProject() ), new Path(module.getName() + extension ).toString() );
                
                VirtualEarManager.writeDescriptor( earRoot, vfs );
                
            }
            catch( final ConflictingPathsException cpe )
            {
                final String msg = CorePlugin.getString( "errorPublishTaskSplitSourceException" );
                throw new CoreException( CorePlugin.createErrorStatus( msg, cpe ) );
            }
            catch( final IOException ioe )
            {
                final String msg = CorePlugin.getString( "errorPublishTaskSplitSourceException" );
                throw new CoreException( CorePlugin.createErrorStatus( msg, ioe ) );
            }
        }
    }
    
    /**
     * Rewrites META-INF/weblogic-application.xml under the stage root: the existing file is
     * deleted first, then one module definition of type GAR is inserted with the given name and a
     * path of <name>.gar, e.g. cache gives cache.gar. A save failure is only logged, not thrown,
     * and the descriptor is disposed on every path.
     */
    private void addGarModuleToWeblogicDD(final File earRoot, final String name) throws CoreException{
        File wlsAppDescription = new File(earRoot , "/META-INF/weblogic-application.xml" );
        FileUtil.deleteWithStatus( wlsAppDescription ).required();        
        final IWebLogicAppDescriptor wlsAppDd = WebLogicDescriptorFactory.getAppDescriptor( wlsAppDescription );
        final IModuleDefinition module = wlsAppDd.getModules().insert();
        module.setType( "GAR" );
        module.setName( name );
        module.setGarPath( name + ".gar" );
        try
        {
            wlsAppDd.resource().save();
        }
        catch( ResourceStoreException e )
        {
            WlsCorePlugin.logException( e );
        }
        finally
        {
            wlsAppDd.dispose();
        }
    }


    /**
     * For each EAR component resource mapped to the runtime root, walks the members of its source
     * folder, skipping META-INF, and hands each one to resolveArchive with a runtime path under
     * the root; e.g. EarContent/lib/a.jar becomes lib/a.jar. Resources with any other runtime path
     * are left to generateApplicationEntries.
     */
    private void addEarContentArchiveEntries( final IModule mod,
                                              final VirtualFileSystem vfs,
                                              final IProgressMonitor monitor ) 
    
        throws ConflictingPathsException, CoreException
    {
        final StructureEdit earStruct = StructureEdit.getStructureEditForRead( mod.getProject() );

        try
        {
            EList resources = earStruct.getComponent().getResources();
            
            Iterator itorRes = resources.iterator();
            
            while( itorRes.hasNext() )
            {
                ComponentResource res = (ComponentResource) itorRes.next();
                
                IPath rtPath = res.getRuntimePath();
                
                if( rtPath.isRoot() == false )
                {
                    continue;
                }
                
                IPath srcPath = res.getSourcePath().makeRelative();        
                // The runtime-root source path is made relative so it resolves as a folder inside
                // the EAR project.
                IResource src = mod.getProject().getFolder( srcPath );

                IFolder srcFolder = src.getAdapter( IFolder.class );
                
                for( IResource child : srcFolder.members() )
                {
                    if( child.getName().equals( "META-INF" ) == false )
                    {
                        resolveArchive( child, rtPath.append( child.getName() ), vfs, monitor );
                    }
                }
            }
        }
        finally
        {
            // The structure edit is read-only but must still be released on every path, including
            // when linking throws.
            earStruct.dispose();
        }
    }
    
    /**
     * Recurses through folders, appending each child name to the runtime path, and links only
     * files ending in .jar, .war, .gar or .rar at their runtime path made relative; other files
     * are ignored. A CoreException from listing members is wrapped with the archive error message,
     * and because each recursion level catches and wraps again, a failure deep in the tree arrives
     * wrapped once per level.
     */
    private void resolveArchive( final IResource src, final IPath rtPath, final VirtualFileSystem vfs,
                                 final IProgressMonitor monitor ) 
    
        throws ConflictingPathsException, CoreException
    {
        try
        {
            if( src.getType() == IResource.FOLDER )
            {
                IFolder srcFolder = src.getAdapter( IFolder.class );
                
                for( IResource child : srcFolder.members() )
                {
                    resolveArchive( child, rtPath.append( child.getName() ), vfs, monitor );
                }
            }
            else
            {
                if( src.getType() == IResource.FILE )
                {
                    if( src.getName().endsWith( ".jar" ) || src.getName().endsWith( ".war" ) || src.getName().endsWith( ".gar" )
                        || src.getName().endsWith( ".rar" ) )
                    {
                        // The link source is the file's filesystem location, e.g.
                        // /ws/ear/EarContent/lib/a.jar linked to lib/a.jar.
                        vfs.link( src.getLocation().toString(), rtPath.makeRelative().toString() );
                    }
                }
            }
        }
        catch( CoreException ce )
        {
            final String msg = CorePlugin.getString( "errorPublishTaskArchive" );
            throw new CoreException( CorePlugin.createErrorStatus( msg, ce ) );
        }
    }

    /**
     * Maps the EAR project's component resources: META-INF is skipped, each resource with a
     * non-root runtime path is linked from project location plus source path to its runtime path
     * made relative, and the root resource is handed to generateSpecialApplicationEntries. E.g.
     * source /EarContent/extra with runtime /extra becomes <project location>/EarContent/extra
     * linked to extra. Conflicts become CoreExceptions, but RuntimeExceptions are only logged,
     * leaving whatever links were already added.
     */
    private void generateApplicationEntries( final IModule mod, final VirtualFileSystem vfs,
                                             final IProgressMonitor monitor ) 
        throws CoreException
    {
        final StructureEdit earStruct = StructureEdit.getStructureEditForRead( mod.getProject() );
        
        // A project without a component yields no entries; dispose here because the finally block
        // below is not yet active.
        if( earStruct.getComponent() == null )
        {
            earStruct.dispose();
            return; // Ignore dangling components.
        }
        
        try
        {
            EList resources = earStruct.getComponent().getResources();
            
            Iterator itorRes = resources.iterator();
            
            while( itorRes.hasNext() )
            {
                ComponentResource res = (ComponentResource) itorRes.next();
                IPath rtPath = res.getRuntimePath();
            
                if( rtPath.equals( WeblogicPublishTask.PATH_META_INF ) )
                {
                    continue;
                }
                else if( rtPath.isRoot() == false )
                {
                    IPath srcPath = res.getSourcePath().makeRelative();        
                    IPath projPath = mod.getProject().getLocation();
                    vfs.link( projPath.append( srcPath ).toString(), rtPath.makeRelative()
                              .toString() );
                }
                else
                {
                    generateSpecialApplicationEntries( mod, res, vfs, monitor );
                }
            }
        }
        catch( final ConflictingPathsException cpe )
        {
            final String msg = CorePlugin.getString( "errorPublishTaskSplitSourceException" );
            throw new CoreException( CorePlugin.createErrorStatus( msg, cpe ) );
        }
        catch( final RuntimeException re )
        {
            final String msg = CorePlugin.getString( "errorPublishProcessModule" );
            WeblogicPublishTask.LOG.log( CorePlugin.createErrorStatus( msg, re ) );
        }
        finally
        {
            earStruct.dispose();
        }
    }
    
    /**
     * Links the APP-INF/classes folder under the root resource's source folder to the
     * PATH_APP_INF_CLASSES runtime path; e.g. root source /EarContent gives <project
     * location>/EarContent plus that path. The first values read into rtPath and srcPath are
     * replaced before use, so only the root source folder and the project location matter.
     */
    private void generateSpecialApplicationEntries( final IModule mod, final ComponentResource rootRes, 
                                                   final VirtualFileSystem vfs, final IProgressMonitor monitor )
    
    throws CoreException
    {
        try
        {
            IPath rtPath = rootRes.getRuntimePath();
            IPath srcPath = rootRes.getSourcePath();
            IPath projPath = mod.getProject().getLocation();
            srcPath = rootRes.getSourcePath().append( WeblogicPublishTask.PATH_APP_INF_CLASSES );
            rtPath = WeblogicPublishTask.PATH_APP_INF_CLASSES;
            vfs.link( projPath.append( srcPath ).toString(), rtPath.makeRelative().toString() );
        }
        catch( final ConflictingPathsException cpe )
        {
            final String msg = CorePlugin.getString( "errorPublishTaskSplitSourceException" );
            throw new CoreException( CorePlugin.createErrorStatus( msg, cpe ) );
        }
    }

    /**
     * Works out where a child module lives inside the EAR and delegates to
     * generateChildModuleEntries with that base and the EAR's stage root. The base is the module
     * URI from the EAR model, e.g. web.war, except when the child is the EAR project itself, where
     * the empty path puts its content at the EAR root.
     */
    private void generateDependentEntries( final IWeblogicModule mod, 
                                           final IProject childProject,
                                           final List<Entry> links, 
                                           final IProgressMonitor monitor )
        
        throws CoreException
    {
        final IModule module = mod.getModule();
        final IProject rootProject = module.getProject();
        final IVirtualComponent c = ComponentCore.createComponent( childProject );
        final IEARModelProvider earModel = (IEARModelProvider)ModelProviderManager.getModelProvider( rootProject );
        // The URI is looked up even when the child is the root project, though it is only used for
        // other children.
        final String uri = earModel.getModuleURI( c );

        IPath base = null;
        
        if( childProject.equals( rootProject ) )
        {
            base = new Path( "" );
        }
        else
        {
            base = new Path( uri );
        }
        
        final IPath dirPath = ((IWeblogicDeployableModule)mod).getDeploymentPath();
        final File earRoot = dirPath.toFile();
        
        generateChildModuleEntries( childProject, links, monitor, earRoot, base, rootProject );
    }
    
    /**
     * Turns the child project's component resources into Entry records under base, then adds web
     * WEB-INF/lib entries, library entries for utility, RAR and EJB modules, and GAR lib entries
     * according to the project's facets. Source folders that are Java source roots are replaced by
     * their output folder so the compiled classes are mapped. A resource that cannot be mapped in
     * split-source mode throws a CoreException out of this method; RuntimeExceptions are logged
     * and leave the entries added so far in links.
     */
    private void generateChildModuleEntries( final IProject childProject, final List<Entry> links, 
            final IProgressMonitor monitor, final File virtualEarRoot, final IPath base, final IProject rootProject ) throws CoreException {
		// For non-Java projects the empty map means no source folder is ever replaced by an output
		// folder.
		final Map<IPath, IPath> javaBuildPath;

		if (JavaProjectUtil.isJavaProject(childProject)) {
			javaBuildPath = getJavaSourcePath(childProject);
		} else {
			javaBuildPath = new HashMap<IPath, IPath>();
		}
		
		final StructureEdit childStruct = StructureEdit.getStructureEditForRead(childProject);
		
		// Without a component there is nothing to map; disposed here because the try/finally below
		// has not started.
		if( childStruct.getComponent() == null )
		{
		    childStruct.dispose();
		    return;
		}
		
		try {
			final IFacetedProject facetProject = ProjectFacetsManager.create(childProject);
			IPath base2 = base;
			
			//Map the utility module into APP-INF/lib
			if ( facetProject.hasProjectFacet( FacetUtil.FACET_JST_UTE ) )
			{
			    // Utility modules are nested under APP-INF/lib, e.g. base util.jar becomes
			    // APP-INF/lib/util.jar, and this adjusted base is used for every entry of the
			    // project.
			    base2 = new Path("APP-INF/lib/").append(base);	
			}
			
			final EList res = childStruct.getComponent().getResources();

			for (final Iterator itorRes = res.iterator(); itorRes.hasNext();) {
				final ComponentResource childComp = (ComponentResource) itorRes.next();
				IPath srcPath = childComp.getSourcePath().makeRelative();
				IPath rtPath = childComp.getRuntimePath();
				IPath path = null;

				// E.g. a source folder src whose output is build/classes makes the entry point at
				// <project location>/build/classes instead of the sources.
				if (javaBuildPath.containsKey(srcPath)) {
					srcPath = javaBuildPath.get(srcPath);
					path = childProject.getLocation().append(srcPath);
				} else {
					path = childProject.getLocation().append(srcPath);
					final IFolder fodler = childProject.getFolder(srcPath);
					
					// Real folders are only accepted for runtime /, paths starting with
					// /WEB-INF/classes, or /lib; their raw location is used so a linked folder
					// maps to its target on disk. Any other runtime path throws.
					if ( fodler.isVirtual() == false )
					{
					    if (rtPath.toString().equals("/")
								|| rtPath.toString().startsWith("/WEB-INF/classes")
								|| rtPath.toString().equals("/lib"))
					    {
							path = new Path( fodler.getRawLocation().toPortableString() );
					    }
						else
						{
		                    String msg = CorePlugin.getString("errorProcessSplitSrcMapping",
		                            fodler.getRawLocation(), rtPath);
		                    msg += CorePlugin.getString("splitSrcLinkedResourceToRoot");
		                    msg += CorePlugin.getString("switchToExplodedArchiveMode");
		                    throw new CoreException(CorePlugin.createErrorStatus(msg));
						}
					}
					
					// Virtual folders have no disk location to link, so they always fail in
					// split-source mode with a hint to switch to exploded archive mode.
					if( fodler.isVirtual() ) 
					{
						String msg = CorePlugin.getString("errorProcessSplitSrcMapping", srcPath,
								rtPath);
						msg += CorePlugin.getString("virtualFolderNotSupportedInSplitSrc");
						msg += (msg = CorePlugin.getString("switchToExplodedArchiveMode"));
						throw new CoreException(CorePlugin.createErrorStatus(msg));
					}

					// Resource filters are not fatal: the folder is still mapped and only a
					// warning is logged, because the mapping would expose files the filter hides.
					if ( hasFilters( (Resource) fodler ) )
					{
						String msg = new StringBuilder("Error procossing split source deployment mapping:").append(srcPath).append(" = ").append(rtPath).toString();
						msg += CorePlugin.getString("resourceFilterNotSupportedInSplitSrc", srcPath); 
						msg += (msg = CorePlugin.getString("switchToExplodedArchiveMode"));
						LoggingService.logWarning("oracle.eclipse.tools.weblogic", msg);
					}
				}

				final Entry entry = new Entry(path, base2, rtPath);
				
				// Skip the component resource if it is already in the links.
				// This is possible since WTP may return "src=/WebContent, rt_path=/"  & "src=/WebContent, rt_path=/WEB-INF/classes" 
				if( links.contains( entry ) || 
						(rtPath.toString().equals("/WEB-INF/classes") && srcPath.toString().endsWith("/WEB-INF/classes")) )
				{
					continue;
				}
				links.add( entry );
				
				// For web projects each root resource is followed by a second root entry from the
				// generated web root, so both the sources and generated content appear at the web
				// module's root.
				if ( facetProject.hasProjectFacet( FacetUtil.FACET_JST_WEB ) )
				{
					IPath weboutputPath = new Path( WeblogicPublishTask.getGeneratedWebRoot( childProject ) );
					
					if ( rtPath.toString().equals("/") )
					{
						Entry entry2 = new Entry(weboutputPath, base2, rtPath);
						if( links.contains( entry2 ) == false )
						{
							links.add(entry2);
						}
					}
				}
			}

			// Map WEB-INF/lib of a web module
			if ( facetProject.hasProjectFacet( FacetUtil.FACET_JST_WEB ) )
			{
			    // Called after the resource loop so the WEB-INF/lib entries, including those with
			    // empty destinations, come after the resource entries in the list.
			    generateWebInfLibEntries( childProject, virtualEarRoot, base2, links, monitor );
			}
			
			//Map libraries of utility, ejb and resource adapter modules into APP-INF/lib of the application
			if ( facetProject.hasProjectFacet( FacetUtil.FACET_JST_UTE ) 
					|| facetProject.hasProjectFacet( FacetUtil.FACET_JST_RAR ) 
					|| facetProject.hasProjectFacet( FacetUtil.FACET_JST_EJB ))
			{
				generateAppLibEntries( childProject, links );
			}
			
			// The GAR facet is looked up by its facet id each time rather than through FacetUtil.
			final IProjectFacet GAR_FACET = ProjectFacetsManager.getProjectFacet("oracle.coherence.gar");
			if( facetProject.hasProjectFacet( GAR_FACET ))
			{
				generateGarLibEntries( childProject, links, virtualEarRoot, base2 );
			}
		}
		catch (final RuntimeException re) {
			final String msg = CorePlugin.getString("errorPublishProcessModule");
			WeblogicPublishTask.LOG.log(CorePlugin.createErrorStatus(msg, re));
		}
		finally {
			childStruct.dispose();
		}
	}
    
	private void generateGarLibEntries( final IProject childProject, final List<Entry> links, final File virtualEarRoot, final IPath base ) {
		Entry entry = null; 
			IFolder libFolderPath = childProject.getFolder("/lib");
			File libFolder = libFolderPath.getLocation().toFile();
			if(libFolder.exists()) {
				File[] files = libFolder.listFiles();
				for(File f : files) {
					entry = new Entry(new Path(f.getAbsolutePath()), base, new Path("/lib/" +  f.getName()));
					// The duplicate check also prevents a second copy of the same jar within one
					// Entry list.
					if( links.contains(entry) == false ) {
						links.add(entry);
						// copy the jars to the final ear stage directory  
						File targetPath = new File(virtualEarRoot.getAbsolutePath() + "/" + base.toPortableString() + "/" + "lib/" + f.getName());
						try {
							FileUtil.copy(f, targetPath);
						} catch (IOException ioe) {
							WeblogicPublishTask.LOG.log( CorePlugin.createErrorStatus( "Error copying GAR lib files to split source stage area", ioe ) );							
						}
					}
				}
			}
		
		// Archive references get the same /lib mapping and copy as files found in the lib folder.
		final IVirtualComponent comp = ComponentCore.createComponent( childProject );
		
	    for( final IVirtualReference ref : comp.getReferences() )
	    {
		      final IVirtualComponent refComp = ref.getReferencedComponent();
		    
		      if( refComp instanceof VirtualArchiveComponent )
		      {
		    	  final VirtualArchiveComponent archComp = (VirtualArchiveComponent) refComp;
		    	  final File file = archComp.getUnderlyingDiskFile();
		    	  final IPath jarPath = new Path( "/lib/" ).append(file.getName());
		    	  final IPath path1 = new Path( file.getAbsolutePath() );
		    	  entry = new Entry( path1, base, jarPath );
		          if( links.contains(entry) == false ) {
		              links.add(entry);
		              // copy the jars to the final ear stage directory
		              try {
		            	  File targetPath = new File(virtualEarRoot.getAbsolutePath() + "/" +base.toPortableString()+ "/" + jarPath.toPortableString());
		            	  FileUtil.copy(file, targetPath);
		              }catch (IOException ioe) {
		            	  WeblogicPublishTask.LOG.log( CorePlugin.createErrorStatus( "Error copying GAR lib files to split source stage area", ioe ) );							
		              }
		          }
		      }
	    }
	}
	
	/**
	 * Maps the project's library references into APP-INF/lib with base /, e.g. /repo/a.jar becomes
	 * /APP-INF/lib/a.jar. Archive references use their file name, classpath container entries
	 * their last path segment, and referenced Java EE module projects are mapped as <project
	 * name>.jar from each of their output folders. Entries equal to one already present are
	 * skipped.
	 */
	private void generateAppLibEntries( final IProject childProject, final List<Entry> links ) 
        
        throws CoreException
	{	
		final IVirtualComponent comp = ComponentCore.createComponent( childProject );
		
	    for( final IVirtualReference ref : comp.getReferences() )
	    {
	      final IVirtualComponent refComp = ref.getReferencedComponent();
	    
	      if( refComp instanceof VirtualArchiveComponent )
	      {
	        final VirtualArchiveComponent archComp = (VirtualArchiveComponent) refComp;
	        final File file = archComp.getUnderlyingDiskFile();
	        final IPath rtPath = new Path( "APP-INF/lib/" ).append( file.getName() );
	        final IPath path = new Path( file.getAbsolutePath() );
	        final Entry entry = new Entry( path, new Path( "/" ), rtPath );
	        
	        if( links.contains( entry ) == false )
	        {
	            links.add( entry );
	        }
	      }
	      else if( refComp instanceof ClasspathContainerVirtualComponent )
	      {
	        final ClasspathContainerVirtualComponent classPathComp = (ClasspathContainerVirtualComponent) refComp;
	        final IClasspathContainer cpc = classPathComp.getClasspathContainer();
	        
	        for( final IClasspathEntry cpe : cpc.getClasspathEntries() )
	        {
	            final String libName = cpe.getPath().lastSegment();
	            final IPath rtPath = new Path( "APP-INF/lib/" ).append( libName );
	            final IPath path = cpe.getPath();
	            final Entry entry = new Entry( path, new Path( "/" ), rtPath );
	            
	            if( links.contains( entry ) == false )
	            {
	                links.add( entry );
	            }
	        }
	      }
	      else if( refComp instanceof J2EEModuleVirtualComponent )
	      {
	        final J2EEModuleVirtualComponent refModule = (J2EEModuleVirtualComponent) refComp;
	        final IProject refProj = refModule.getProject();
	        // Several source folders sharing one output folder produce the same Entry, which the
	        // duplicate check collapses into one.
	        final Map<IPath, IPath> srcPathMap = getJavaSourcePath( refProj );
	        
	        for( final IPath p : srcPathMap.values() )
	        {
	            final String libName = refProj.getName() + ".jar";
	            final IPath rtPath = new Path( "APP-INF/lib/" ).append( libName );
	            final Entry entry = new Entry( refProj.getLocation().append( p ), new Path( "/" ),
	                                           rtPath );
	            
	            if( links.contains( entry ) == false )
	            {
	                links.add( entry );
	            }
	        }
	      }
	    }
	}
	
    /**
     * Maps the WEB-INF/lib references of a web module.
     */
    private void generateWebInfLibEntries( final IProject childProject, final File virtualEarRoot, final IPath base, 
                                           final List<Entry> links, final IProgressMonitor monitor ) 
         
        throws CoreException
    {

        // Only references flagged as WEB-INF/lib references are handled: archives go through
        // generateExternalLibEntries, referenced Java EE modules through
        // generateWebUtilityEntries, and classpath container entries become WEB-INF/lib/<name>
        // entries under base. Classpath component dependencies of the Java project are then mapped
        // through copyExternalLibEntries.
        final IVirtualComponent comp = ComponentCore.createComponent( childProject );
        
        // The stage copy of WEB-INF/lib, at <stage root>/<base>/PATH_WEB_INF_LIB, is deleted
        // before mapping so copies made below start from an empty folder.
        final File webInfLib = new File( new File( virtualEarRoot, base.toOSString() ),
                                         WeblogicPublishTask.PATH_WEB_INF_LIB.toOSString() );
        
        oracle.eclipse.tools.weblogic.server.internal.util.FileUtil.deleteDirectory( webInfLib, monitor );
        
        for( final IVirtualReference ref : comp.getReferences() )
        {            
            if( WtpProjectUtil.isWebInfLibReference( ref ) )
            {
                final IVirtualComponent refComp = ref.getReferencedComponent();
                
                if( refComp instanceof VirtualArchiveComponent )
                {
                    final VirtualArchiveComponent archComp = (VirtualArchiveComponent) refComp;
                    final File file = (File) archComp.getAdapter( File.class );
                    // E.g. base web.war and archive name a.jar give web.war joined with
                    // PATH_WEB_INF_LIB and a.jar as the mapped path.
                    final IPath mapPath = base.append( WeblogicPublishTask.PATH_WEB_INF_LIB )
                                    .append( ref.getArchiveName() );
                    generateExternalLibEntries( virtualEarRoot, mapPath, file, links, monitor );
                }
                else if( refComp instanceof J2EEModuleVirtualComponent )
                {
                    final J2EEModuleVirtualComponent j2eeComp = (J2EEModuleVirtualComponent) refComp;

                    // The web module's own base is passed, so the utility module is mapped
                    // relative to the web module rather than to the EAR root.
                    IPath compDeployPath = base;
                    
                    generateWebUtilityEntries( virtualEarRoot, childProject, compDeployPath, j2eeComp.getProject(),
                                               links, monitor );
                }
                else if( refComp instanceof ClasspathContainerVirtualComponent )
                {
                    final ClasspathContainerVirtualComponent classPathComp = (ClasspathContainerVirtualComponent) refComp;
                    final IClasspathContainer cpc = classPathComp.getClasspathContainer();
                    
                    for( final IClasspathEntry cpe : cpc.getClasspathEntries() )
                    {
                        final String libName = cpe.getPath().lastSegment();
                        final IPath rtPath = new Path( "WEB-INF/lib/" ).append( libName );
                        final IPath path = cpe.getPath();
                        final Entry entry = new Entry( path, base, rtPath );
                        
                        if( links.contains( entry ) == false )
                        {
                            links.add( entry);
                        }
                    }
                }
            }
        }

        //Add WEB-INF/lib entries for classpath component dependencies
        IJavaProject proj = JavaCore.create( childProject );
        // Each map entry pairs a library path (key) with a runtime path (value); the library lands
        // under base plus that runtime path, e.g. base web.war and runtime /WEB-INF/lib give
        // web.war/WEB-INF/lib.
        HashMap<String, String> mapClspathCompDep = ServerLaunchUtils.getClasspathComponentDependencies( proj );
        
        for( final Map.Entry<String, String> entry : mapClspathCompDep.entrySet() )
        {
           final String libPath = entry.getKey();
           final String rtPath = entry.getValue();
           final IPath compDeployPath = base.append( new Path(rtPath));

           URI dependentUri = URI.createFileURI(libPath);
           
           copyExternalLibEntries( virtualEarRoot, childProject, compDeployPath, dependentUri, links, monitor );            	                   
        }
     
    }
    
    /**
     * Returns true when the folder itself has filters in its project description or any container
     * above it, up to but not including the workspace root, reports filters. It returns false when
     * the folder has no project or the project has no description. A CoreException while reading a
     * parent's filters is printed and the walk moves on to the next parent.
     */
    public boolean hasFilters(final Resource folder)
    {
    	final IProject project = folder.getProject();
    	
    	if( project == null )
    	{
    		return false;
    	}
    	
        // The internal Project and ProjectDescription types are used because they expose filters
        // per project-relative path without going through IContainer.
        ProjectDescription desc = ((Project) project).internalGetDescription();
        
        if( desc == null )
        {
        	return false;
        }
        
        LinkedList filters = desc.getFilter(folder.getProjectRelativePath());
        
        if( filters != null && filters.size() > 0 )
        {
        	return true;
        }
        
        IContainer parent = folder.getParent();
        
        ResourcesPlugin.getPlugin();
        
        IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
        
        // Parents are compared to the workspace root by identity; the walk climbs one level per
        // iteration whether or not reading filters failed.
        while (parent != root) 
        {
            try 
            {
            	IResourceFilterDescription filterDescs[] = parent.getFilters();
              
            	if ((filterDescs != null) && (filterDescs.length > 0)) 
            	{
                	return true;
              	}
            	
            	parent = parent.getParent();
            } catch ( CoreException e ) 
            {
            	e.printStackTrace();
            	parent = parent.getParent();
            }
        }
        
    	return false;
    }
    
    /**
     * Maps a classpath component dependency and copies the jar into the ear stage directory
     * when it is needed there.
     */
    private void copyExternalLibEntries( final File earRoot, final IProject proj, final IPath mapRoot, 
    									final URI dependentUri, final List<Entry> links, final IProgressMonitor monitor ) 
         
        throws CoreException
    {
		// The mapped path is mapRoot plus the URI's last segment, e.g. mapRoot web.war/WEB-INF/lib
		// and /libs/a.jar give web.war/WEB-INF/lib/a.jar. The source is the file path for file
		// URIs, otherwise the segments from the third on joined with slashes. The Entry uses the
		// mapped path as base and an empty destination, so its link target is the jar path itself.
		// The jar is copied into the stage directory only when the target does not exist and,
		// except on the 9.2 server type, only when it contains TLD entries.
		Entry entry = null;
		int segmentCount = dependentUri.segmentCount();
		IPath  mapPath = mapRoot.append(dependentUri.segment(segmentCount-1));

		StringBuilder buf = new StringBuilder();
		if( dependentUri.isFile() == false )
		{
			for(int i=2; i<segmentCount; i++)
			{
				buf.append(dependentUri.segment(i)).append("/");
			}
		}		
		else
		{
			buf.append(dependentUri.toFileString());
		}
		

		IPath path = new Path(buf.toString());
		entry = new Entry(path, mapPath, Path.EMPTY);
		// Added without a duplicate check, unlike most entries in this file.
		links.add( entry);
		
		File targetPath = new File( earRoot, mapPath.toOSString() );
        if ( false == targetPath.exists() )
        {
        	try 
        	{
        		String serverTypeId = _server.getServerType().getId();
        		// The 9.2 server type gets every such jar copied; other server types only get jars
        		// that contain tag library descriptors.
        		boolean isWls92Server = serverTypeId.equals("com.bea.wlw.server92");
        		if(!isWls92Server)
        		{
        			File jarFile = new File(path.toOSString());
        			if( !this.hasTldFiles(jarFile))
        			{
        				return;
        			}
        		}
        		// Parent folders are created before copying because the WEB-INF/lib stage folder
        		// was deleted earlier in generateWebInfLibEntries.
        		FileUtil.mkdirsWithStatus( targetPath.getParentFile() ).required();
        		FileUtil.copy( new File(path.toOSString()), targetPath );
        	}
        	catch (IOException e) 
            {
              e.printStackTrace();
            }
        }
                    
    }
    
    /**
     * Map external libs to the WEB-INF/lib of the webapp
     */
    private void generateExternalLibEntries( final File earRoot, final IPath mapPath, final File sourcePath, 
                                             final List<Entry> links, final IProgressMonitor monitor ) 
        
        throws CoreException
    {
        Entry entry = null;

        // Works like copyExternalLibEntries with an already resolved file: the Entry's base is the
        // full mapped path and its destination is empty, and the stage copy happens only if the
        // target is missing and, on servers other than 9.2, the jar contains TLD entries.
        final IPath path = new Path( sourcePath.getAbsolutePath() );
        entry = new Entry( path, mapPath, Path.EMPTY );
        links.add( entry );
        
        final File targetPath = new File( earRoot, mapPath.toOSString() );
        
        // An existing target is kept as is; since generateWebInfLibEntries deletes the stage
        // WEB-INF/lib first, this mainly avoids copying the same jar twice in one run.
        if( false == targetPath.exists() )
        {
            try
            {
            	String serverTypeId = _server.getServerType().getId();
        		boolean isWls92Server = serverTypeId.equals("com.bea.wlw.server92");
        		if(!isWls92Server)
        		{
        			File jarFile = new File(path.toOSString());
        			if( !this.hasTldFiles(jarFile))
        			{
        				return;
        			}
        		}
        		
                FileUtil.mkdirsWithStatus( targetPath.getParentFile() ).required();
                FileUtil.copy( new File( path.toOSString() ), targetPath );
            }
            catch( IOException e )
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Scans the archive's entry names for .TLD in any case at an index above zero, so
     * META-INF/c.tld counts, a name merely containing .tld in the middle also counts, and a name
     * starting with .tld does not. A file that cannot be opened or read as a zip yields false, and
     * the zip is closed whenever it was opened.
     */
    private boolean hasTldFiles(final File jarFile)
    {
    	    		
		boolean ret = false;
		try {
     	    ZipFile zip = null;
     	    try {
	    		zip = new ZipFile(jarFile);
	    		Enumeration<? extends ZipEntry> itr = zip.entries();
	    		
	    		while(itr.hasMoreElements()) {
	    			ZipEntry zipEntry = itr.nextElement();
	    			String name = zipEntry.getName();
	    			if(name.toUpperCase().indexOf(".TLD") >0) {
	    				ret = true;
	    				break;
	    			}
	    		}	    			    		
	    	} catch(IOException e){} finally {
	    		if(zip != null) {
	    			zip.close();
	    		}
	    	}	
	    } catch(IOException e) {}
		
    	return ret;
    }
    
    /**
     * Map a utility module referenced by the webapp to "WEB-INF/lib" of the webapp,
     * or to "WEB-INF/classes" of the webapp on a 9.2 server
     */
    private void generateWebUtilityEntries( final File virtualEarRoot, final IProject proj, final IPath mapRoot, 
                                            final IProject uteProj, final List<Entry> links,
                                            final IProgressMonitor monitor )
        
        throws CoreException
    {                

        // Maps a utility project referenced from a web module: its resources and library
        // references are linked under the web module, with compiled output placed according to the
        // server type.
        Entry entry = null;
       
        final IPath mapPath;

        String serverTypeId = _server.getServerType().getId();
        boolean isWls92Server = serverTypeId.equals("com.bea.wlw.server92");
        
        // On the 9.2 server type the utility's output goes to mapRoot/PATH_WEB_INF/classes;
        // otherwise it becomes a jar-like entry mapRoot/PATH_WEB_INF/lib/<project
        // name><extension>, e.g. util with .jar gives .../lib/util.jar.
        if ( isWls92Server )
        {
            mapPath = mapRoot.append(WeblogicPublishTask.PATH_WEB_INF).append("classes");
            
        }
        else
        {
            String uteExt = FacetUtil.getResourceExtension( uteProj );
            mapPath = mapRoot.append(WeblogicPublishTask.PATH_WEB_INF).append("lib").append( uteProj.getName() + uteExt );
        }
        
        final StructureEdit childStruct = StructureEdit.getStructureEditForRead( uteProj );
        try
        {
       
            //map classes folder
            if ( JavaProjectUtil.isJavaProject( uteProj ) && ( childStruct.getComponent() != null ) )
            {
                final Map<IPath, IPath> javaBuildPath = getJavaSourcePath( uteProj );
                final EList res = childStruct.getComponent().getResources();
                for( final Iterator itorRes = res.iterator(); itorRes.hasNext(); )
                {
                    final ComponentResource childComp = (ComponentResource) itorRes.next();
                    IPath srcPath = childComp.getSourcePath().makeRelative();
                    final IPath rtPath = childComp.getRuntimePath();
                    IPath path = null;
                    if (javaBuildPath.containsKey( srcPath ) )
                    {
                        srcPath = javaBuildPath.get( srcPath );                    
                    }

                    path = uteProj.getLocation().append( srcPath );                
                    // Each resource's runtime path is nested under mapPath, so runtime / maps the
                    // output folder to the jar or classes path itself.
                    entry = new Entry( path, mapPath, rtPath );
                
                    if( links.contains( entry ) == false )
                    {
                        links.add( entry );
                    }
                }
            
                final IVirtualComponent comp = ComponentCore.createComponent( uteProj );
            
                for( final IVirtualReference ref : comp.getReferences() )
                {
                    final IVirtualComponent refComp = ref.getReferencedComponent();
               
                    // Library archives of the utility module are mapped into the web module's
                    // WEB-INF/lib by file name, relative to mapRoot rather than mapPath.
                    if( refComp instanceof VirtualArchiveComponent )
                    {
                        //Map library references of the utility module to the web module, under WEB-INF/lib.
                    	final VirtualArchiveComponent archComp = (VirtualArchiveComponent) refComp;
                        final File file = archComp.getUnderlyingDiskFile();
                        final IPath rtPath = WeblogicPublishTask.PATH_WEB_INF.append( "lib" ).append( file.getName() );
                        final IPath path = new Path( file.getAbsolutePath() );
                        entry = new Entry( path, mapRoot, rtPath );
                    
                        if( links.contains( entry ) == false )
                        {
                            links.add( entry );
                            // Only on the 9.2 server type is the archive also copied into the
                            // stage directory, and only when the target file is not already there.
                            if ( isWls92Server )
                            {
                                final File webAppRoot = new File(virtualEarRoot, mapRoot.toString());
                                final File targetPath = new File( webAppRoot, rtPath.toString() );
                                if ( false == targetPath.exists() )
                                {
                                    try {
                                        FileUtil.mkdirsWithStatus( targetPath.getParentFile() ).required();
                                        FileUtil.copy( file, targetPath );
                                    
                                    }catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    else if( refComp instanceof ClasspathContainerVirtualComponent )
                    {
                        //Map the classpath container references of the utility module 
                        //to the web module.
                    
                        final ClasspathContainerVirtualComponent classPathComp = (ClasspathContainerVirtualComponent) refComp;
                        final IClasspathContainer cpc = classPathComp.getClasspathContainer();
                    
                        for( final IClasspathEntry cpe : cpc.getClasspathEntries() )
                        {
                            final String libName = cpe.getPath().lastSegment();
                            final IPath rtPath = new Path( "WEB-INF/lib/" ).append( libName );
                            final IPath path = cpe.getPath();
                            final Entry entry2 = new Entry( path, mapRoot, rtPath );
                        
                            if( links.contains( entry2 ) == false )
                            {
                                links.add( entry2 );
                            }
                        }
                    }
                }
            }
        }
        finally
        {
            childStruct.dispose();
        }
      
        
    }
    
    /**
     * Maps each source folder of the project to its output folder.
     */
    private Map<IPath, IPath> getJavaSourcePath( final IProject childProject )
        
        throws CoreException
    {
        // Keys are source folders and values output folders, both with the project segment removed
        // and made relative, e.g. /proj/src with output /proj/build/classes gives src ->
        // build/classes. Entries without their own output use the project's default output
        // location. Callers only read the result, which matters because the empty map returned for
        // a missing Java project cannot be modified.
        final IJavaProject javaProj = JavaCore.create( childProject );

        if( javaProj == null )
        {
            return Collections.emptyMap();
        }
        
        final IClasspathEntry[] entries = javaProj.getRawClasspath();
        final Map<IPath, IPath> map = new HashMap<IPath, IPath>( entries.length );
        
        for( int i = 0; i < entries.length; i++ )
        {
            if( entries[i].getEntryKind() == IClasspathEntry.CPE_SOURCE )
            {
                IPath moduleSrc = entries[i].getPath().removeFirstSegments( 1 );
                IPath moduleOut = entries[i].getOutputLocation();
                
                if ( moduleOut == null )
                {
                    moduleOut = javaProj.getOutputLocation();                    
                }
                
                moduleOut = moduleOut.removeFirstSegments( 1 );
                map.put( moduleSrc.makeRelative(), moduleOut.makeRelative() );
            }
        }
        
        return map;
    }
    
    /**
     * Reorders and rewrites entries in place; both passes stop scanning at an entry whose
     * destination equals Path.EMPTY, such as those made by generateExternalLibEntries and
     * copyExternalLibEntries. The first pass walks backward from the end and stops at the last
     * such entry; the second walks forward and stops at the first.
     */
    private void patchDependentEntries( final List<Entry> links, final IProgressMonitor monitor )
    {
        // place /WEB-INF entries before the root entry
        
        for( int i = links.size() - 1; i >= 0; i-- )
        {
            final Entry entry = links.get( i );

            if( entry.destin.equals( WeblogicPublishTask.PATH_WEB_INF ) )
            {
                // The search only looks at earlier positions; the WEB-INF entry is moved to the
                // index of the nearest earlier entry whose destination equals PATH_EMPTY, pushing
                // that entry and those after it one place later.
                for( int j = i-1; j >= 0; j-- )
                {
                    final Entry findRoot = links.get( j );
                    
                    if( findRoot.destin.equals( WeblogicPublishTask.PATH_EMPTY ) )
                    {
                        // remove uses Entry.equals, so it removes the first entry equal to this
                        // one, which is the moved entry unless an equal duplicate sits earlier.
                        links.remove( entry );
                        links.add( j, entry );
                        break;
                    }
                }
            }
            else if( entry.destin.equals( Path.EMPTY ) )
            {
                break;
            }
        }
        
        // map /WEB-INF entries to their parent folders
        
        final int end = links.size();
        
        // The bound is captured before the loop; the pass only replaces entries with set, so the
        // list size does not change.
        for( int i = 0; i < end; i++ )
        {
            final Entry entry = links.get( i );

            if( entry.destin.equals( WeblogicPublishTask.PATH_WEB_INF ) )
            {
                // E.g. source /ws/web/WebContent/WEB-INF becomes /ws/web/WebContent and the
                // destination loses its last segment too, so the parent folder is mapped instead
                // of WEB-INF alone.
                final IPath newSource = entry.source.removeLastSegments( 1 );
                final IPath newDestin = entry.destin.removeLastSegments( 1 );
                
                links.set( i, new Entry( newSource, entry.base, newDestin ) );
            }
            else if( entry.destin.equals( Path.EMPTY ) )
            {
                break;
            }
        }
    }
    
    /**
     * One pending link: the source location on disk, the base inside the stage EAR, and the
     * destination appended to the base to form the link target. Equality compares all three paths,
     * which the links.contains checks throughout this file rely on to skip duplicates.
     */
    private static final class Entry
    {
        /**
         * Filesystem path of the folder or archive being linked.
         */
        private final IPath source;
        /**
         * Runtime prefix such as a module URI; some callers put the full mapped path here and
         * leave the destination empty.
         */
        private final IPath base;
        /**
         * Runtime path below base; patchDependentEntries compares it with PATH_WEB_INF, PATH_EMPTY
         * and Path.EMPTY.
         */
        private final IPath destin;
        
        public Entry( final IPath source, final IPath base, final IPath destin )
        {
            this.source = source;
            this.base = base;
            this.destin = destin;
        }
        
        public boolean equals( final Object object )
        {
            if( ! ( object instanceof Entry ) )
            {
                return false;
            }
            
            final Entry that = (Entry) object;

            // Each field is compared by identity first, then null-safely with equals, so two null
            // fields count as equal.
            if( source != that.source )
            {
                if( source == null || that.source == null )
                {
                    return false;
                }

                if( ! source.equals( that.source ) )
                {
                    return false;
                }
            }

            if( base != that.base )
            {
                if( base == null || that.base == null )
                {
                    return false;
                }
                
                if( ! base.equals( that.base ) )
                {
                    return false;
                }
            }
            
            if( destin != that.destin )
            {
                if( destin == null || that.destin == null )
                {
                    return false;
                }
                
                if( ! destin.equals( that.destin ) )
                {
                    return false;
                }
            }
            
            return true;
        }
        
        public int hashCode()
        {
            // Only the source is hashed; this stays consistent with equals because equal entries
            // always have equal sources.
            return source == null ? 0 : source.hashCode();
        }
        
        public String toString()
        {
            // Renders source=base/destin, e.g. /ws/p/build/classes=web.war//WEB-INF/classes when
            // the destination has a leading separator.
            return new StringBuilder().append( source.toPortableString() ).append( "=" )
                                      .append( base.toPortableString() ).append( "/" )
                                      .append( destin.toPortableString() ).toString();
        }
    }
}
