package oracle.eclipse.tools.weblogic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.common.util.sun.ToolsJARLocator;
import oracle.eclipse.tools.common.wtp.core.RuntimeBridgeUtil;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntime;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntimeWorkingCopy;
import oracle.eclipse.tools.weblogic.server.IWlsAdapterListener;
import oracle.eclipse.tools.weblogic.server.WebLogicServerRuntimeComponentType;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentType;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentVersion;
import org.eclipse.wst.server.core.IRuntimeWorkingCopy;
import org.eclipse.wst.server.core.ServerCore;

/**
 * Static helper methods for dealing with WebLogic runtimes
 */
@SuppressWarnings("nls")
public final class WlsRuntimeUtil
{
    /**
     * Classpath variable name used as the first segment of paths built by createWebLogicVarPath.
     */
    public static final String WEBLOGIC_HOME_CP_VARIABLE = "WEBLOGIC_HOME";
    
    /**
     * Returns the WebLogic runtime component for the specified project or <code>null</code> if the
     * project is not associated or does not have a WebLogic runtime component.
     * 
     * @param project A valid project
     * @return The WebLogic runtime component for the specified project.
     */
    @SuppressWarnings("restriction")
	public static IRuntimeComponent getWlsRuntimeComponent(IProject project)
    {
        try
		{
			// ProjectFacetsManager.create returns null for a project that is not faceted, which is
			// reported as having no WebLogic component.
			IFacetedProject fproj = ProjectFacetsManager.create(project);
			if (fproj == null)
			{
			    return null;
			}
			
			return getWlsRuntimeComponent(fproj);
		}
		catch (CoreException e)
		{
	        // A failure to read the facet model is logged and treated the same as having no
	        // WebLogic component.
	        LoggingService.logException("oracle.eclipse.tools.weblogic", e);
			return null;
		}
    }

    /**
     * Returns the WebLogic runtime component for the specified faceted project or <code>null</code> if the
     * faceted project is not associated or does not have a WebLogic runtime component.
     * 
     * @param project A valid faceted project
     * @return The WebLogic runtime component for the specified faceted project.
     */
    @SuppressWarnings("restriction")
    public static IRuntimeComponent getWlsRuntimeComponent(IFacetedProject project)
    {
        // Only the primary runtime is consulted; other runtimes targeted by the project are not
        // searched.
        final IRuntimeComponent rc = getWlsRuntimeComponent(project.getPrimaryRuntime());
        
        if (rc != null)
        {
            return rc;
        }
        
        return null;
    }
    
    /**
     * Returns the WebLogic runtime component associated with the specified Eclipse 
     * Web Tools Platform runtime or <code>null</code> if one doesn't exist.
     * 
     * @param runtime An Eclipse Web Tools Platform runtime
     * @return The associated WebLogic runtime component.
     */
    @SuppressWarnings("restriction")
    public static IRuntimeComponent getWlsRuntimeComponent(IRuntime runtime)
    {
        if(runtime != null)
        {
            // The first component whose type is the WebLogic component type wins; a null runtime
            // or one with no such component yields null.
            for(Iterator iterator = runtime.getRuntimeComponents().iterator(); iterator.hasNext();)
            {
                final IRuntimeComponent rc = (IRuntimeComponent) iterator.next();
                final IRuntimeComponentType rct = rc.getRuntimeComponentType();
                
                // Component types are compared by reference against the shared WebLogic type
                // constant.
                if (rct == WebLogicServerRuntimeComponentType.COMPONENT_TYPE)
                {
                    return rc;
                }                
            }
        }
        
        return null;
    }

    /**
     * Returns the WebLogic runtime version for the specified project or <code>null</code> if the
     * project is not associated or does not have a WebLogic runtime component.
     * 
     * @param project A valid project
     * @return The WebLogic runtime version for the specified project.
     */
    @SuppressWarnings({ "nls", "restriction" })
    public static IRuntimeComponentVersion getWlsRuntimeVersion(IProject project)
    {
        final IRuntimeComponent rc = getWlsRuntimeComponent(project);
        
        if ( rc != null )
        {
            return rc.getRuntimeComponentVersion();
        }
        
        return null;
    }

    /**
     * Returns the WebLogic runtime version for the specified project or <code>null</code> if the faceted
     * project is not associated or does not have a WebLogic runtime component.
     * 
     * @param project A valid project
     * @return The WebLogic runtime version for the specified project.
     */
    @SuppressWarnings("restriction")
    public static IRuntimeComponentVersion getWlsRuntimeVersion(IFacetedProject project)
    {
        // Goes back through the underlying IProject, so the faceted project is looked up again
        // from it.
        return getWlsRuntimeVersion(project.getProject());
    }
    
    /**
     * Returns the WebLogic runtime path for the specified project or <code>null</code> if the
     * project is not associated or does not have a WebLogic runtime component.
     * 
     * @param project A valid project
     * @return The WebLogic runtime path for the specified project.
     */
    @SuppressWarnings("nls")
    public static File getWlsRuntimePath(IProject project)
    {
        return getWlsRuntimePath(getWlsRuntimeComponent(project));
    }
    
    /**
     * Returns the WebLogic runtime path for the specified project or <code>null</code> if the
     * project is not associated or does not have a WebLogic runtime component.
     * 
     * @param project A valid project
     * @return The WebLogic runtime path for the specified project.
     */
    public static File getWlsRuntimePath(IFacetedProject project)
    {
        return getWlsRuntimePath(getWlsRuntimeComponent(project));
    }
    
    /**
     * Returns the WebLogic runtime path for the specified WebLogic runtime component
     * or <code>null</code> if runtime is not associated or does not have a WebLogic runtime component.
     * 
     * @param r A valid WebLogic runtime
     * @return The WebLogic path for the specified WebLogic runtime component
     */
    @SuppressWarnings("restriction")
    public static File getWlsRuntimePath(IRuntime r)
    {
        return getWlsRuntimePath(getWlsRuntimeComponent(r));
    }
    
    /**
     * Returns the WebLogic runtime path for the specified WebLogic runtime component.
     * 
     * @param rc A valid WebLogic runtime component
     * @return The WebLogic path
     */
    @SuppressWarnings({ "nls", "restriction" })
    public static File getWlsRuntimePath(IRuntimeComponent rc)
    {
        if ( rc != null )
        {
            // The install directory is read from the "location" property; a missing property gives
            // null rather than a File.
            final String location = rc.getProperty("location");
            
            if (location!=null)
            {
                return new File(location);
            }
        }
        
        return null;
    }
    
    /**
     * Converts a relative path to a path relative to the WEBLOGIC_HOME classpath variable
     * 
     * @param path The relative path to convert
     * 
     * @return the path relative to WEBLOGIC_HOME
     */
    public static IPath createWebLogicVarPath(IPath path)
    {
        // For example, "lib/x.jar" becomes "WEBLOGIC_HOME/lib/x.jar".
        return new Path(WEBLOGIC_HOME_CP_VARIABLE).append(path); //$NON-NLS-1$
    }

    /**
     * Creates and saves an Eclipse Web Tools Platform runtime for the specified WebLogic Home directory.
     * 
     * @param wlhome A WebLogic Home directory
     * @param name A name for the WebLogic runtime
     * @return The saved WebLogic runtime, or <code>null</code> if wlhome is not a WebLogic Home
     * @exception CoreException if there is a problem creating or saving the runtime
     */    
    public static org.eclipse.wst.server.core.IRuntime createWlsRuntime(File wlhome, String name) throws CoreException
    {
    	// No JVM path is given, so the runtime keeps its default JVM, and it is always saved.
    	return createWlsRuntime(wlhome, null, name, true);
    }
   
    /**
     * Creates an Eclipse Web Tools Platform runtime for the specified WebLogic Home directory.
     * 
     * @param wlhome A WebLogic Home directory
     * @param jvmPath java vm path
     * @param name A name for the WebLogic runtime
     * @param save flag to indicate if the runtime should be saved to disk
     * @return The IRuntime or IRuntimeWorkingCopy  instance
     * @exception CoreException if there is a problem creating or saving the runtime
     */   
    @SuppressWarnings({ "restriction" })
	public static org.eclipse.wst.server.core.IRuntime createWlsRuntime(File wlhome, File jvmPath, String name,
    														 boolean save) throws CoreException
    {
        // Version detection doubles as the check that wlhome is a WebLogic Home; on failure
        // nothing has been created yet.
        final IRuntimeComponentVersion rcv = WlsRuntimeComponentType.detectVersion(wlhome);
        if (rcv==null)
        {
            return null;    // wlhome is wrong
        }
        
        // A null id asks the server framework to generate one.
        final IRuntimeWorkingCopy created = IWeblogicServerRuntime.TYPE.createRuntime(null,null);
        
        // The detected version is only needed for a default name when none is passed.
        final WebLogicServerVersion wlsVersion = WebLogicServerVersion.detect(wlhome);
        
        created.setName(name!=null ? name : wlsVersion.createDefaultRuntimeName());
        created.setLocation(new Path(wlhome.getAbsolutePath()));
        // The JVM location is set only for a path that exists; otherwise the runtime's default is
        // left in place.
        if( jvmPath != null && jvmPath.exists())
        {
	        IWeblogicServerRuntimeWorkingCopy wc = (IWeblogicServerRuntimeWorkingCopy)created.loadAdapter(IWeblogicServerRuntimeWorkingCopy.class,new NullProgressMonitor());
	        wc.setJavaVmLocation(new Path(jvmPath.getAbsolutePath()));
        }
        // Validation runs after name, location and JVM are set; only ERROR aborts, warnings pass,
        // and nothing is saved on failure.
        IStatus validationResult = created.validate(null);
        if( validationResult.getSeverity() == IStatus.ERROR)
        	throw new CoreException(validationResult);
        
        
        if( save )
        {
            created.save(true,null);
            // The components are fetched only for the side effect of bridging the newly saved
            // runtime; the result is discarded.
            RuntimeBridgeUtil.bridge(created.getOriginal()).getRuntimeComponents();
            
            // When saved, the original is returned; otherwise the caller gets the working copy and
            // must save it.
            return created.getOriginal();
        }

        return created;
    }
    
    /**
     * Returns true if the specified Eclipse Web Tools runtime instance is
     * a WebLogic runtime
     * 
     * @param runtime An Eclipse Web Tools Platform runtime
     * @return True if the specified runtime is a WebLogic runtime
     */
    public static boolean isWlsRuntime(IRuntime runtime)
    {
        if (getWlsRuntimeComponent(runtime) != null)
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Returns true if the specified Eclipse Web Tools runtime instance is
     * a WebLogic runtime
     * 
     * @param runtime An Eclipse Web Tools Platform runtime
     * @return True if the specified runtime is a WebLogic runtime
     */
    @SuppressWarnings("restriction")
    public static boolean isWlsRuntime(org.eclipse.wst.server.core.IRuntime runtime)
    {
        // This overload relies on WebLogicServerUtil rather than looking for a WebLogic facet
        // runtime component.
        return WebLogicServerUtil.isWebLogicRuntime(runtime);
    }
    
    /**
     * Returns true if at least one WebLogic runtime is defined
     * 
     * @return True if a WebLogic runtime is defined
     */
    public static boolean isWlsRuntimeDefined()
    {
        // Stops at the first WebLogic runtime; no runtimes means false.
        for(org.eclipse.wst.server.core.IRuntime r : ServerCore.getRuntimes())
        {
            if (isWlsRuntime(r))
            {
                return true;
            }
        }
        
        return false;
    }

    /**
     * Returns true if the specified File is a valid WebLogic Home directory.
     * This is determined by if a valid WebLogic Server runtime type can be detected
     * for the directory.
     * 
     * @param f A File object pointing to a purported WebLogic Home directory
     * @return True if the specified file is a WebLogic Home directory.
     */
    public static boolean isValidWebLogicHome(File f)
    {
        // Uses the same detection that createWlsRuntime uses to reject a directory.
        if (WlsRuntimeComponentType.detectVersion(f)!=null)
        {
            return true;
        }
        
        return false;
    }    
    
    /**
     * Returns the Tools JAR file of the Java VM configured for the specified WebLogic runtime.
     * 
     * @param component The WebLogic runtime component
     * @return The Tools JAR File instance, or <code>null</code> if none is found
     */
    @SuppressWarnings("restriction")
	public static File getToolsJAR(IRuntimeComponent component)
    {
        if (component != null)
        {
            final IRuntime runtime = component.getRuntime();
            
            if (runtime != null)
            {
                // The facet runtime is bridged to a server runtime so the configured JVM can be
                // read through the adapter, which may be absent.
                final org.eclipse.wst.server.core.IRuntime r = RuntimeBridgeUtil.bridge(runtime);
                final IWeblogicServerRuntime wsr =
                    r.getAdapter(IWeblogicServerRuntime.class);
                
                final IPath javaVMLocation = (wsr != null ? wsr.getJavaVmLocation() : null);
                if (javaVMLocation != null)
                {
                    // No component, runtime, adapter or JVM location means null is returned.
                    return ToolsJARLocator.findToolsJAR(javaVMLocation.toFile());
                }
            }
        }
        
        return null;
    }

    /**
     * Tries to read the .product.properties file to get the MW_HOME property. If the file
     * doesn't exist or does not point to an existing MW_HOME, the parent of the WL Home is used.
     * 
     * @param wlhome - file path to the wlhome
     * @return path to MW_HOME as a file object instance
     */
    public static File getMwHome(File wlhome)
    {
    	
    	try
    	{
    		Properties prodProp = new Properties();
    		// The properties file is looked for directly inside wlhome.
    		File prodPropFile = new File(wlhome,".product.properties");
    		if(!prodPropFile.exists())
    			return wlhome.getParentFile();
    		
    		FileInputStream fis = null;
    		try
    		{
    			fis = new FileInputStream(prodPropFile);
    			prodProp.load(fis);
    			String mwHome = (String)prodProp.get("MW_HOME");
    			// MW_HOME is used only when it names an existing path; otherwise the parent of
    			// wlhome is returned.
    			if( mwHome != null && new File(mwHome).exists() )
    				return new File(mwHome);
    			return wlhome.getParentFile();
    		}
    		finally
    		{
    			// Runs on every path, including the returns inside the try, so the stream is
    			// always closed once opened.
    			if( fis != null)
    				fis.close();
    		}
        }
    	catch( FileNotFoundException e)
      	{
      		e.printStackTrace();
      	}
      	catch( IOException e)
      	{
      		e.printStackTrace();
      	}
      	// Read failures fall back to the parent of wlhome, which is null if wlhome has no parent.
      	return wlhome.getParentFile();
    	
    }
    
    /**
     * Linear search of all server runtimes by id; returns null when none matches, including for a
     * null id.
     */
    public static org.eclipse.wst.server.core.IRuntime getRuntime(String runtimeid)
    {
    	 for(org.eclipse.wst.server.core.IRuntime r : ServerCore.getRuntimes())
    	 {
    		 if( r.getId().equals(runtimeid))
    			 return r;
    	 }
    	 
    	 return null;
    }

    /**
     * Caches the first listener created; while it stays null the extension lookup is repeated on
     * each call, unless creating the listener failed.
     */
    private static IWlsAdapterListener wlsAdapter = null;
    private static boolean wlsAdapterFailed = false;
    private static String WLS_ADAPTER_LISTENER_EXT_POINT =
        "oracle.eclipse.tools.weblogic.wlsAdapterListener";
    /**
     * @return The first implementation of IWlsAdapterListener. If no extension is found,
     * returns null.
     */
    public static IWlsAdapterListener getWlsAdapter()
    {
        if( wlsAdapter == null && ! wlsAdapterFailed )
        {
            IExtensionRegistry registry = Platform.getExtensionRegistry();
            IExtensionPoint extPoint =
                registry.getExtensionPoint( WLS_ADAPTER_LISTENER_EXT_POINT );
            
            IConfigurationElement [] configs = extPoint.getConfigurationElements();
            if( configs != null && configs.length > 0 )
            {
                try
                {
                    // Only the first contribution is instantiated; any others are ignored.
                    Object obj = configs[0].createExecutableExtension("class");
                    // An object not implementing IWlsAdapterListener leaves the cache null, so
                    // null is returned.
                    if( obj instanceof IWlsAdapterListener )
                        wlsAdapter = (IWlsAdapterListener) obj;
                } catch( CoreException ex )
                {
                    wlsAdapterFailed = true;
                    LoggingService.logException("oracle.eclipse.tools.weblogic", ex);
                    
                }
            }
        }
        return wlsAdapter;
    }
}
