/*
 * Backs a WebLogic Server runtime in the server tooling. It checks that the install directory
 * holds the files listed in a bundled properties resource, that the Eclipse VM and the configured
 * JDK suit the detected WebLogic version, and it registers that JDK in the JDT VM catalog. The
 * runtime's location is the root for every lookup, and the detected version decides which
 * properties file under it supplies values such as JAVA_HOME. Two runtime attributes, the Java
 * home and the patch profile, override the defaults worked out from the install. Domain
 * configurator and upgrade objects are handed out already initialized with this runtime.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import oracle.eclipse.tools.envcheck.LaunchUtil;
import oracle.eclipse.tools.util.JdtUtil;
import oracle.eclipse.tools.weblogic.WebLogicServerInstall;
import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.WlsRuntimeComponentType;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.IExternalProcess;
import oracle.eclipse.tools.weblogic.server.IValidatable;
import oracle.eclipse.tools.weblogic.server.IWeblogicDomainConfigurator;
import oracle.eclipse.tools.weblogic.server.IWeblogicDomainUpgrade;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntimeWorkingCopy;
import oracle.eclipse.tools.weblogic.server.internal.util.FileUtil;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.launching.IVMInstall;
import org.eclipse.jdt.launching.IVMInstallType;
import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.jdt.launching.VMStandin;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.platform.StatusBridge;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentVersion;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IRuntimeWorkingCopy;
import org.eclipse.wst.server.core.model.RuntimeDelegate;

@SuppressWarnings("restriction")
public class WeblogicServerRuntime extends RuntimeDelegate implements IWeblogicServerRuntimeWorkingCopy, IValidatable
{
    /**
     * Classpath resource name, resolved through this class's class loader; its keys (required.dir,
     * required.win.file and so on) name the paths a valid install must contain.
     */
    private static final String JAR_PROPERTIES = "oracle/eclipse/tools/weblogic/server/internal/runtime-jars.properties"; //$NON-NLS-1$
    /**
     * Loaded once, when the class is initialized; a load failure throws a RuntimeException, so the
     * class itself fails to initialize.
     */
    private static final Properties JAR_PATHS_PROP = initalizeJarPathsProperties();
    /**
     * Attribute keys stored on the runtime; both read back as null until a setter has stored a
     * value.
     */
    private static final String WL_PATCH_PROFILE = "wl-patch-profile"; //$NON-NLS-1$
    private static final String WL_JAVA_HOME = "wl-java-home"; //$NON-NLS-1$

    public WeblogicServerRuntime()
    {
        // nothing to do
    }

    /**
     * Create a new WebLogic Server install from this runtime.
     * 
     * @return a new WebLogic Server install from this runtime
     */
    public WebLogicServerInstall getWebLogicServerInstall()
    {
        // Without a runtime location there is no install to wrap, so callers must handle a null
        // result.
        final IRuntime runtime = getRuntime();
        final IPath location = runtime.getLocation();

        if( location != null )
        {
            final WebLogicServerInstall ret 
                = new WebLogicServerInstall( location.toFile() );

            return ret;
        }

        return null;
    }

    public IStatus validateEclipseEnv()
    {
        final WebLogicServerInstall wlserver = getWebLogicServerInstall();        

        if( wlserver != null && wlserver.isValid() )
        {
            final WebLogicServerVersion wlversion = wlserver.getVersion();

            // Both conditions must hold: a WebLogic version of 10.3.0 or later, and a version
            // below 1.6 from LaunchUtil.getEclipseVMVersion(), so 1.5 is rejected for 10.3.0 while
            // 1.6 passes.
            if( wlversion.compareTo( WebLogicServerVersion.VERSION_10_3_0 ) >= 0&&
                LaunchUtil.getEclipseVMVersion().floatValue() < 1.6 )
            {
                final String msg = NLS.bind
                (
                    Resources.cannotUseEssexOnOlderVm,
                    getRuntime().getRuntimeType().getName()
                );
                
                return CorePlugin.createErrorStatus( msg );
            }
        }
        
        return Status.OK_STATUS;
    }

    /**
     * Runs the checks as a chain, each starting only when everything before it returned OK, and
     * returns the first failing status. The order is the Eclipse VM check, the base runtime
     * validation, version detection at the location, the directory and required-file check, and
     * finally the JDK path.
     */
    public IStatus validate()
    {
        IStatus status = validateEclipseEnv();
        
        if( status.isOK() )
        {
            status = super.validate();
        }
        
        if( status.isOK() )
        {
            final IRuntime runtime = getRuntime();
            
            final File wlhome = runtime.getLocation().toFile();
            
            // A null result means no known WebLogic version was found at the location, so the
            // remaining file checks are skipped.
            final IRuntimeComponentVersion rcv = WlsRuntimeComponentType.detectVersion(wlhome);
            
            if( rcv == null )
            {
                final String msg = Resources.bind( Resources.invalidWebLogicHome, wlhome.getAbsolutePath() );
                
                return CorePlugin.createErrorStatus( msg );
            }
        }
        
        if( status.isOK() )
        {
            // first check that the root path exists
            final IPath root = getRuntime().getLocation();
    
            status = validateWeblogicRuntime( root );
            
            if( status.isOK() )
            {
                // then check that the JVM path exists
                IPath vmPath = getJavaVmLocation();
                status = validateVMPath( vmPath );
                
                // The result is discarded; the call is kept for its side effect of creating or
                // relocating the runtime's JVM entry in the JDT catalog while the JDK path is
                // being validated.
                getVMInstall();
                
                if( status.isOK() )
                {
                    return CorePlugin.STATUS_OK;
                }
            }
        }
        
        return status;
    }

    /**
     * Reports a missing or non-directory root as it stands; a missing required file is wrapped in
     * a multi-status whose message names the root.
     */
    private static IStatus validateWeblogicRuntime( final IPath root )
    {
        IStatus status = Paths.validateDirectory( root );

        if( !status.isOK() )
        {
            return status;
        }

        status = validateRequiredFiles( root );

        if( !status.isOK() )
        {
            final String msg = CorePlugin.getString( "errorRuntimeInvalidLocation", root.toOSString() ); //$NON-NLS-1$

            final IStatus result = CorePlugin.createMultiStatus( msg, status );

            return result;
        }

        return CorePlugin.STATUS_OK;
    }

    /**
     * Checks four property keys in a fixed order: the common directories, the platform-specific
     * directories, the platform-specific files, then the common files. It returns the first non-OK
     * status, so only one group's failure is ever reported.
     */
    private static IStatus validateRequiredFiles( final IPath path )
    {
        IStatus status = Paths.verifyExists( path, JAR_PATHS_PROP, "required.dir" ); //$NON-NLS-1$

        if( !status.isOK() )
        {
            return status;
        }

        if ( CorePlugin.IS_WINDOWS )
        {
            status = Paths.verifyExists( path, JAR_PATHS_PROP, "required.win.dir" ); //$NON-NLS-1$
        }
        else
        {
            status = Paths.verifyExists( path, JAR_PATHS_PROP, "required.unix.dir" ); //$NON-NLS-1$
        }

        if( !status.isOK() )
        {
            return status;
        }

        if ( CorePlugin.IS_WINDOWS )
        {
            status = Paths.verifyExists( path, JAR_PATHS_PROP, "required.win.file" ); //$NON-NLS-1$
        }
        else
        {
            status = Paths.verifyExists( path, JAR_PATHS_PROP, "required.unix.file" ); //$NON-NLS-1$
        }

        if( !status.isOK() )
        {
            return status;
        }

        status = Paths.verifyExists( path, JAR_PATHS_PROP, "required.file" ); //$NON-NLS-1$

        if( !status.isOK() )
        {
            return status;
        }

        return CorePlugin.STATUS_OK;
    }

    private IStatus validateVMPath( final IPath path )
    {
        // A null path becomes a null File, and JdtUtil.validateJvm then decides how to report it.
        final File location = ( path == null ) ? null : path.toFile();

        // Requires a JDK rather than a plain JRE, with the Java version constraint taken from the
        // WebLogic version detected for this runtime, and converts the result to an IStatus.
        return StatusBridge.create
        (
            JdtUtil.validateJvm( location ).jdk()
            .version( WebLogicServerVersion.detect
            (
                getRuntime()
                
            ).getJavaVersionConstraint() ).result() 
        );
    }

    /**
     * Called from the JAR_PATHS_PROP initializer; the finally block closes the stream on success
     * and failure alike.
     */
    private static Properties initalizeJarPathsProperties()
    {
        // read and store properties from the properties file
        InputStream is = null;

        try
        {
            is = WeblogicServerRuntime.class
            
                .getClassLoader()
                    .getResourceAsStream( JAR_PROPERTIES );

            final Properties prop = new Properties();
            prop.load( is );

            return prop;
        }
        catch( IOException e )
        {
            final String msg = CorePlugin.getString( "errorRuntimeLoadJarProperties", JAR_PROPERTIES );

            throw new RuntimeException( msg );
        }
        finally
        {
            FileUtil.close( is );
        }
    }

    /**
     * The location is set only when the weblogic.home system property is non-empty and a WebLogic
     * version can be detected there; otherwise only the generic name is applied and the location
     * stays as it was.
     */
    public void setDefaults( final IProgressMonitor monitor )
    {
        final IRuntimeWorkingCopy rwc = getRuntimeWorkingCopy();

        String name = "Oracle WebLogic Server";

        final String wlHome = System.getProperties().getProperty( "weblogic.home" );

        if( wlHome != null && wlHome.length() != 0 )
        {
            final WebLogicServerVersion version = WebLogicServerVersion.detect( new File( wlHome ) );

            if( version != null )
            {
                name = version.createDefaultRuntimeName();

                rwc.setLocation( new Path( wlHome ) );
            }
        }

        rwc.setName( name );
    }

    /**
     * Returns the shared instance loaded at class initialization, so callers see the same
     * Properties object.
     */
    public static Properties getWeblogicJARPaths()
    {
        return JAR_PATHS_PROP;
    }

    /**
     * Starts from JAVA_HOME as recorded in the install's properties. If that is not a valid JDK
     * and ends in "jre", its parent is tried, for example /opt/jdk/jre becomes /opt/jdk. If that
     * still fails, a catalog JDK meeting the version constraint is used. With no JAVA_HOME at all
     * the result is null, and if no JDK is found the invalid path is returned unchanged.
     */
    public IPath getDefaultJavaVmLocation()
    {
        IPath location = null;

        final String jvmReferencedByWls = getProperty( getRuntime(), "JAVA_HOME" );

        if( jvmReferencedByWls != null )
        {
            location = new Path( jvmReferencedByWls );

            boolean locationValid = validateVMPath( location ).isOK();

            if( !locationValid && location.lastSegment().equals( "jre" ) )
            {
                // Go up one level -- maybe the user set the JAVA_HOME to point to the jre.
                location = location.removeLastSegments( 1 );

                locationValid = validateVMPath( location ).isOK();
            }

            if( !locationValid )
            {                
                final IVMInstall jvm 
                    = JdtUtil.findJdkByVersion( WebLogicServerVersion.detect( getRuntime() ).getJavaVersionConstraint() );

                if( jvm != null )
                {
                    location = new Path( jvm.getInstallLocation().getAbsolutePath() );
                }
            }
        }

        return location;
    }

    /**
     * Returns null when the runtime has no location, the directory or properties file does not
     * exist, the key is absent, or reading fails.
     */
    public static String getProperty( final IRuntime runtime, final String propName )
    {
        FileInputStream fis = null;

        try
        {
            final IPath path = runtime.getLocation();

            if( path != null )
            {
                final File dir = path.toFile();

                // check if the runtime was properly initialized
                if( dir.exists() )
                {
                    String propFileName = null;

                    // Construct the name of the properties file to read the property from
                    final WebLogicServerVersion version = WebLogicServerVersion.detect( runtime );

                    // Selects the file by version: 9.2 reads common/lib/platform.properties,
                    // 12.2.1 and later read ../oui/.globalEnv.properties in the parent of the
                    // location, and every other version, including an undetected one, reads
                    // .product.properties.
                    if( version == WebLogicServerVersion.VERSION_9_2 )
                    {
                        propFileName = "common/lib/platform.properties";
                    }
                    else if ( version != null && version.compareTo( WebLogicServerVersion.VERSION_12_2_1 ) >= 0 )
                    {
                        // From 12.2.1 on, read the value from .globalEnv.properties.
                        propFileName = "../oui/.globalEnv.properties";
                    }
                    else
                    {
                        propFileName = ".product.properties";
                    }

                    // Load the properties files and try to read the value
                    final Properties prop = new Properties();
                    final IPath filePath = path.append( propFileName );
                    final File file = filePath.toFile();

                    if( file.exists() )
                    {
                        fis = new FileInputStream( file );
                        prop.load( fis );
                        final String property = prop.getProperty( propName, null );
                        return property;
                    }
                }
            }
        }
        catch( IOException e )
        {
        }
        finally
        {
            FileUtil.close( fis );
        }

        return null;
    }

    /**
     * Unlike getProperty, versions newer than 9.2 always use .product.properties, with no 12.2.1
     * case. Returns null when no version is detected, the file is missing, or reading fails.
     */
    public static Properties getProductProperties( final File wlhome )
    {
        FileInputStream fis = null;

        try
        {
            final WebLogicServerVersion ver = WebLogicServerVersion.detect( wlhome );

            if( ver == null )
            {
                return null;
            }

            String propFileName = null;

            if( ver.compareTo( WebLogicServerVersion.VERSION_9_2 ) > 0 )
            {
                propFileName = ".product.properties";
            }
            else
            {
                propFileName = "common/lib/platform.properties";
            }

            Properties prop = new Properties();

            File file = new File( wlhome, propFileName );

            if( file.exists() )
            {
                fis = new FileInputStream( file );
                prop.load( fis );

                return prop;
            }
        }
        catch( IOException e )
        {
        }
        finally
        {
            FileUtil.close( fis );
        }

        return null;
    }

    @Override
    public IPath getJavaVmLocation()
    {
        // An explicitly stored Java home always wins, even if it is invalid; the default is
        // computed only when the attribute is absent.
        final String javaHomeStr = getAttribute( WL_JAVA_HOME, (String) null );
        
        if( javaHomeStr != null )
        {
            return new Path( javaHomeStr );
        }
        else
        {
            return getDefaultJavaVmLocation();
        }
    }

    @Override
    public void setJavaVmLocation( final IPath path )
    {
        // Storing null clears the override, so getJavaVmLocation falls back to
        // getDefaultJavaVmLocation.
        setAttribute( WL_JAVA_HOME, ( path == null ? null : path.toOSString() ) );
    }

    /**
     * Works out the JDT VM entry for the Java home and returns null when the location is not a
     * valid JVM install. An entry named "<runtime id> JRE" is reused first. Failing that, a
     * location under the middleware home uses or creates an entry named "<runtime id> JDK" marked
     * internal, and any other location goes through JdtUtil.findOrCreateJvm. The VM configuration
     * is saved only when an entry was created or relocated.
     */
    public IVMInstall getVMInstall()
    {
        final IPath location = getJavaVmLocation();
        IVMInstall jvm = null;

        if( JdtUtil.isValidJvmInstall( location ) ) // If the JVM location is valid
        {
            final IVMInstallType standardJvmType = JdtUtil.findStandardJvmType();
            boolean jvmCatalogSaveRequired = false;

            final File locationFile = location.toFile();
            final IRuntime runtime = getRuntime();
            jvm = standardJvmType.findVMInstall( runtime.getId() + " JRE" );

            if( jvm != null ) // Do we already have the right VM associated to the runtime?
            {
                 // Does the location of the JVM found match our expected location?
                 if( ! locationFile.equals( jvm.getInstallLocation() ) )
                 {
                     jvm.setInstallLocation( locationFile );
                     jvmCatalogSaveRequired = true;
                 }
            }
            else
            {
                final IPath fmwhome
                    = new Path( getWebLogicServerInstall().getMiddlewareHomeLocation().getAbsolutePath() );

                // Prefix test on path segments: a JDK under the middleware home gets its own
                // per-runtime entry instead of being shared through the catalog.
                if ( fmwhome.isPrefixOf( location ) )
                {
                    final String id = runtime.getId() + " JDK";
                    jvm = standardJvmType.findVMInstall( id );

                    if( jvm != null ) // Do we already have the right VM associated to the runtime?
                    {
                        // Does the location of the JVM found match our expected location?
                        if( ! locationFile.equals( jvm.getInstallLocation() ) )
                        {
                            jvm.setInstallLocation( locationFile );
                            jvmCatalogSaveRequired = true;
                        }
                    }
                    else
                    {
                        // VMStandin is a working copy; convertToRealVM adds it to the catalog
                        // under the runtime-derived id.
                        final VMStandin jvmWorkingCopy = new VMStandin( standardJvmType, id );
                        jvmWorkingCopy.setName( id );
                        jvmWorkingCopy.setInstallLocation( locationFile );
                        jvmWorkingCopy.setAttribute( "internal", "true" ); //$NON-NLS-1$ //$NON-NLS-2$
                        jvm = jvmWorkingCopy.convertToRealVM();
                        jvmCatalogSaveRequired = true;
                    }
                }
                else
                {
                    // Find one in the JDT workspace catalog matching the location, or create it
                    jvm = JdtUtil.findOrCreateJvm( locationFile );
                }
            }

            if( jvmCatalogSaveRequired )
            {
                try
                {
                    // Persists the catalog change, then asks for the default VM so it is resolved
                    // again after the change; a failure is logged but does not stop the JVM from
                    // being returned.
                    JavaRuntime.saveVMConfiguration(); // Only saved when the JVM associated to the runtime may have changed
                    JavaRuntime.getDefaultVMInstall(); // Force resolution of default VM
                }
                catch( Exception e )
                {
                    WlsCorePlugin.logException( e );
                }
            }
        }

        return jvm;
    }

    public boolean isUsingDefaultJRE()
    {
        return false;
    }

    /**
     * Each factory method below creates its configurator and calls initialize with this runtime
     * and the monitor before returning it, so callers receive an object bound to this runtime.
     */
    public IWeblogicDomainConfigurator createSilentScriptDomainConfigurator( final IProgressMonitor monitor )
    {
        final SilentScriptDomainConfigurator configurator = new SilentScriptDomainConfigurator();
        configurator.initialize( getRuntime(), monitor );

        return configurator;
    }

    public IExternalProcess createDomainConfigurator( final IProgressMonitor monitor )
    {
        final DomainConfigurator configurator = new DomainConfigurator();
        configurator.initialize( getRuntime(), monitor );

        return configurator;
    }

    public IWeblogicDomainUpgrade createSilentDomainUpgrade( final IProgressMonitor monitor )
    {
        final SilentUpgradeDomainConfigurator configurator = new SilentUpgradeDomainConfigurator();
        configurator.initialize( getRuntime(), monitor );

        return configurator;
    }

    public IWeblogicDomainUpgrade createDomainUpgrade( final IProgressMonitor monitor )
    {
        final UpgradeDomainConfigurator configurator = new UpgradeDomainConfigurator();
        configurator.initialize( getRuntime(), monitor );

        return configurator;
    }

    public String getPatchProfile()
    {
        String profile = getAttribute( WL_PATCH_PROFILE, (String) null );

        // Falls back to "default" when nothing is stored or the stored name is not offered by the
        // install. For example, a stored "foo" with possible profiles ["default", "x"] yields
        // "default", and an invalid install offers an empty list, so every stored value falls
        // back.
        if ( profile == null || ! getPossiblePatchProfiles().contains( profile ) )
        {
            profile = "default";
        }

        return profile;
    }

    public void setPatchProfile( final String profile )
    {
        setAttribute( WL_PATCH_PROFILE, profile );
    }

    /**
     * An empty list, rather than null, when the install is missing or invalid, so callers such as
     * getPatchProfile can call contains directly.
     */
    public List<String> getPossiblePatchProfiles()
    {
        final WebLogicServerInstall wlInstall = getWebLogicServerInstall();

        if( wlInstall != null && wlInstall.isValid() )
        {
            return wlInstall.getPatchProfiles();
        }

        return Collections.emptyList();
    }

    /**
     * Returns null when the install is missing or invalid, or when the install has no jar for the
     * current profile.
     */
    public IPath getPatchProfileJarPath()
    {
        final WebLogicServerInstall wlInstall = getWebLogicServerInstall();

        if( wlInstall != null && wlInstall.isValid() )
        {
            final String patchProfile = getPatchProfile();

            if( patchProfile != null )
            {
                final File location = wlInstall.getPatchProfileJarLocation( patchProfile );

                if( location != null )
                {
                    return new Path( location.getAbsolutePath() );
                }
            }
        }

        return null;
    }
    
    /**
     * NLS fields are filled from the message bundle named after WeblogicServerRuntime's class name
     * when this class is first used.
     */
    private static final class Resources extends NLS
    {
        public static String invalidWebLogicHome;
        public static String cannotUseEssexOnOlderVm;
        
        static 
        {
            initializeMessages( WeblogicServerRuntime.class.getName(), Resources.class );
        }
    }

}
