package oracle.eclipse.tools.weblogic.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

import oracle.eclipse.tools.weblogic.WebLogicServerInstall;
import oracle.eclipse.tools.weblogic.WebLogicServerModule;
import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.WlsRuntimeUtil;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntime;
import oracle.eclipse.tools.weblogic.syslib.SystemLibrariesLocation;
import oracle.eclipse.tools.weblogic.test.TestHost;
import oracle.eclipse.tools.weblogic.test.TestInstall;

import org.eclipse.core.runtime.Path;
import org.eclipse.wst.server.core.IRuntimeWorkingCopy;
import org.eclipse.wst.server.core.internal.IRuntimeLocator;
import org.eclipse.wst.server.core.internal.ServerPlugin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Detecting and describing WebLogic installs, and finding them under a folder.
 */
@SuppressWarnings( "restriction" )
public class InstallJobsTest
{
    @TempDir
    File tmp;

    @BeforeAll
    static void host() throws Exception
    {
        TestHost.get();
    }

    /**
     * The stand-in install is described from its WebLogic home: middleware home, patches
     * folder and library locations.
     */
    @Test
    public void describesInstall()
    {
        final File wlHome = TestInstall.wlHome();
        final WebLogicServerInstall install = new WebLogicServerInstall( wlHome );

        assertEquals( wlHome.getParentFile(), install.getMiddlewareHomeLocation() );
        assertEquals( new File( wlHome.getParentFile(), "patch_wls1411" ), install.getPatchesLocation() );

        final List<String> vars = install.getSystemLibrariesLocations().stream()
            .map( SystemLibrariesLocation::getPathVariable ).collect( Collectors.toList() );
        assertEquals( Arrays.asList( WebLogicServerInstall.LIB_LOCATION_WL_INSTALL_DIR,
                                     WebLogicServerInstall.LIB_LOCATION_ORACLE_COMMON_MODULES_DIR ), vars );
    }

    /**
     * The version comes from the leading dotted number of weblogic.jar's Implementation-Version;
     * unknown or unreadable versions give no version, and a detect result is kept until the home
     * folder changes.
     */
    @Test
    public void detectsVersionFromWebLogicJar() throws Exception
    {
        assertEquals( WebLogicServerVersion.VERSION_10_3_6,
                      WebLogicServerVersion.detect( Installs.wlHome( new File( tmp, "a" ), "10.3.6.0" ) ) );
        assertEquals( WebLogicServerVersion.VERSION_14_1_1_0,
                      WebLogicServerVersion.detect( Installs.wlHome( new File( tmp, "b" ), "14.1.1.0.0abc" ) ) );
        assertNull( WebLogicServerVersion.detect( Installs.wlHome( new File( tmp, "c" ), "11.1.1" ) ) );
        assertNull( WebLogicServerVersion.detect( Installs.wlHome( new File( tmp, "d" ), "abc" ) ) );
        assertNull( WebLogicServerVersion.detect( Installs.wlHome( new File( tmp, "e" ), null ) ) );
        assertFalse( WlsRuntimeUtil.isValidWebLogicHome( new File( tmp, "f" ) ) );

        // Null results are cached by home folder: a jar added later counts once the folder changes.
        final File late = new File( tmp, "late" );
        late.mkdirs();
        late.setLastModified( 1000000000000L );
        assertNull( WebLogicServerVersion.detect( late ) );
        Installs.wlHome( late, "12.1.3.0.0" );
        late.setLastModified( 1000000000000L );
        assertNull( WebLogicServerVersion.detect( late ) );
        late.setLastModified( 1100000000000L );
        assertEquals( WebLogicServerVersion.VERSION_12_1_3, WebLogicServerVersion.detect( late ) );
        assertTrue( WlsRuntimeUtil.isValidWebLogicHome( late ) );
    }

    /**
     * Before 12.2.1 the middleware home is the BEAHOME of .product.properties, the modules
     * folder sits in it, patches live in patch_wls&lt;version digits&gt; with one folder per
     * profile; a folder with no version is an invalid install.
     */
    @Test
    public void describesOlderInstallAndPatchProfiles() throws Exception
    {
        final File mw = new File( tmp, "bea" );
        final File home = Installs.wlHome( new File( mw, "wlserver_10.3" ), "10.3.6.0" );
        Installs.text( new File( home, ".product.properties" ), "BEAHOME=" + mw.getPath().replace( '\\', '/' ) + "\n" );
        new File( mw, "modules" ).mkdirs();
        final File patchJar = Installs.jar( new File( mw, "patch_wls1036/profiles/p1/sys_manifest_classpath/weblogic_patch.jar" ), null, null );

        final WebLogicServerInstall install = new WebLogicServerInstall( home, "p1" );
        assertEquals( mw.getCanonicalFile(), install.getMiddlewareHomeLocation() );
        assertEquals( new File( mw.getCanonicalFile(), "modules" ), install.getModulesLocation() );
        assertEquals( new File( mw.getCanonicalFile(), "patch_wls1036" ), install.getPatchesLocation() );
        assertEquals( Arrays.asList( "p1" ), install.getPatchProfiles() );
        assertEquals( patchJar.getCanonicalFile(), install.getPatchProfileJarLocation().getCanonicalFile() );
        assertNull( install.getPatchProfileJarLocation( "p2" ) );
        assertEquals( WebLogicServerInstall.LIB_LOCATION_MODULES_DIR,
                      install.getSystemLibrariesLocations().get( 1 ).getPathVariable() );

        final WebLogicServerInstall invalid = new WebLogicServerInstall( new File( tmp, "nothing" ) );
        assertFalse( invalid.isValid() );
        final RuntimeException e = assertThrows( RuntimeException.class, invalid::getVersion );
        assertTrue( e.getMessage().contains( new File( tmp, "nothing" ).getAbsolutePath() ), e.getMessage() );
    }

    /**
     * The module registry is the greatest weblogic.server[.merge].modules_&lt;version&gt;.*.xml
     * of modules/features with the features it requires; ids are jar names up to the version, or
     * the dotted parent folder plus the name. Without a registry file the modules merge jar's
     * manifest lists the modules.
     */
    @Test
    public void readsModuleRegistry() throws Exception
    {
        final File home = Installs.wlHome( new File( tmp, "mw/wlserver" ), "12.2.1.3.0" );
        final File modules = new File( home, "modules" );
        final File features = new File( modules, "features" );
        Installs.text( new File( features, "weblogic.server.modules_12.2.1.3.0.xml" ),
                       "<feature><modules><module file-name='old.jar'/></modules></feature>" );
        Installs.text( new File( features, "weblogic.server.modules_12.2.1.3.1.xml" ),
                       "<feature><modules><module file-name='javax.ejb_3.0.1.jar'/>"
                       + "<module file-name='org.foo_1.0/lib/bar.jar'/></modules>"
                       + "<requires><and><feature id='extra.feature'/></and></requires></feature>" );
        Installs.text( new File( features, "extra.feature_1.0.xml" ),
                       "<feature><modules><module file-name='com.bea.core.utils-1.9.0.0.jar'/></modules></feature>" );
        Installs.jar( new File( modules, "javax.ejb_3.0.1.jar" ), null, null );
        Installs.jar( new File( modules, "org.foo_1.0/lib/bar.jar" ), null, null );
        Installs.jar( new File( modules, "com.bea.core.utils-1.9.0.0.jar" ), null, null );

        final WebLogicServerInstall install = new WebLogicServerInstall( home );
        final Map<String,String> got = new TreeMap<>();
        for( WebLogicServerModule m : install.getModules() )
        {
            got.put( m.getId(), m.getVersion().toString() );
        }
        final Map<String,String> expected = new TreeMap<>();
        expected.put( "javax.ejb", "3.0.1" );
        expected.put( "org.foo.bar", "0.0.0" );
        expected.put( "com.bea.core.utils", "1.9.0.0" );
        assertEquals( expected, got );

        // Without a registry file, the Class-Path of features/weblogic.server.modules.merge.jar
        // names the modules, relative to the features folder.
        final File home2 = Installs.wlHome( new File( tmp, "mw2/wlserver" ), "12.2.1.3.0" );
        Installs.jar( new File( home2, "modules/features/weblogic.server.modules.merge.jar" ), null,
                      "../javax.jms_2.0.0.jar ../../server/lib/weblogic.jar" );
        final WebLogicServerInstall install2 = new WebLogicServerInstall( home2 );
        assertEquals( new File( home2, "modules/javax.jms_2.0.0.jar" ), install2.getModule( "javax.jms" ).getFile() );
        assertEquals( new File( home2, "server/lib/weblogic.jar" ), install2.getModule( "weblogic" ).getFile() );
        assertEquals( 2, install2.getModules().size() );
    }

    /**
     * The WTP runtime locator contributed for "weblogic" walks a folder and hands out one
     * validated runtime working copy per install, with unique default names; hidden folders and
     * folders inside an install are not searched, and an install whose JDK does not fit is left out.
     */
    @Test
    public void locatorFindsInstallsUnderFolder() throws Exception
    {
        final String javaHome = System.getProperty( "java.home" ).replace( '\\', '/' );
        final File first = Installs.wlHome( new File( tmp, "a/wlserver" ), "14.1.1.0.0" );
        Installs.text( new File( tmp, "a/oui/.globalEnv.properties" ), "JAVA_HOME=" + javaHome + "\n" );
        final File second = Installs.wlHome( new File( tmp, "b/c/wlserver" ), "14.1.1.0.0" );
        Installs.text( new File( tmp, "b/c/oui/.globalEnv.properties" ), "JAVA_HOME=" + javaHome + "\n" );
        Installs.wlHome( new File( first, "nested" ), "14.1.1.0.0" );
        Installs.wlHome( new File( tmp, ".hidden/wlserver" ), "14.1.1.0.0" );
        final File old = Installs.wlHome( new File( tmp, "d/wlserver_10.3" ), "10.3.6.0" );
        Installs.text( new File( old, ".product.properties" ),
                       "BEAHOME=" + new File( tmp, "d" ).getPath().replace( '\\', '/' ) + "\nJAVA_HOME=" + javaHome + "\n" );

        IRuntimeLocator locator = null;
        for( IRuntimeLocator l : ServerPlugin.getRuntimeLocators() )
        {
            if( l.supportsType( IWeblogicServerRuntime.TYPE_ID ) )
            {
                locator = l;
            }
        }
        assertNotNull( locator );

        final List<IRuntimeWorkingCopy> found = new ArrayList<>();
        locator.searchForRuntimes( new Path( tmp.getPath() ), found::add, null );

        final Set<String> locations = new TreeSet<>();
        final Set<String> names = new TreeSet<>();
        for( IRuntimeWorkingCopy wc : found )
        {
            assertEquals( IWeblogicServerRuntime.TYPE_ID, wc.getRuntimeType().getId() );
            assertTrue( wc.validate( null ).isOK() );
            locations.add( wc.getLocation().toFile().getPath() );
            names.add( wc.getName() );
        }
        assertEquals( 2, found.size() );
        assertEquals( new TreeSet<>( Arrays.asList( first.getPath(), second.getPath() ) ), locations );
        // Without other runtimes of that name: "Oracle WebLogic Server 14.1.1.0" and "... (2)".
        final String firstName = WebLogicServerVersion.VERSION_14_1_1_0.createDefaultRuntimeName();
        final String secondName = WebLogicServerVersion.VERSION_14_1_1_0.createDefaultRuntimeName( Arrays.asList( firstName ) );
        assertTrue( secondName.startsWith( "Oracle WebLogic Server 14.1.1.0 (" ), secondName );
        assertEquals( new TreeSet<>( Arrays.asList( firstName, secondName ) ), names );
    }
}
