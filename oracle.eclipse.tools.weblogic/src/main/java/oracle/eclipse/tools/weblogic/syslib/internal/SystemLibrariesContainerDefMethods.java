/*
 * Fills a container definition with default path-based system libraries for its selected WebLogic
 * install. Nothing is added without an install or for versions below 9.2. The version picks both
 * the jars and their Javadoc locations. It adds one API jar (api.jar up to 12.2.1, weblogic.jar
 * above), always wls-api.jar, and for 12.2.1 or 12.1.2 through 12.1.3 further module jars.
 */
package oracle.eclipse.tools.weblogic.syslib.internal;

import oracle.eclipse.tools.weblogic.WebLogicServerInstall;
import oracle.eclipse.tools.weblogic.syslib.IPathBasedSystemLibrary;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrariesContainerDef;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrary;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.Version;

/**
 * Implementations for various operations from {@link ISystemLibrariesContainerDef}.
 * 
 */
public final class SystemLibrariesContainerDefMethods
{
    public static void addDefaultSystemLibraries( final ISystemLibrariesContainerDef def )
    {
        final WebLogicServerInstall wlsInstall = def.getWebLogicServerInstall().content();
        
        if( wlsInstall == null )
        {
            return;
        }
        
        // The install version is turned into a Sapphire Version through its string form so it can
        // be matched against range strings.
        final Version version = new Version( wlsInstall.getVersion().toString() );
        
        // "[9.2" is a range closed at 9.2 with no upper bound, so for example 9.0 returns here and
        // 9.2 continues.
        if( ! version.matches( "[9.2" ) )
        {
            return;
        }
        
        final ElementList<ISystemLibrary> syslibs = def.getSystemLibraries();
        IPathBasedSystemLibrary apiDotJar = null;
        
        // A square bracket includes its bound and a parenthesis excludes it. For example, 12.2.1
        // takes this branch, while any later version takes the else branch.
        if( version.matches( "[9.2-12.2.1]" ) )
        {
            apiDotJar = syslibs.insert( IPathBasedSystemLibrary.TYPE );
            apiDotJar.setRelativePath( "server/lib/api.jar" );
            
            if( version.matches( "[9.2-10.3)" ) )
            {
                apiDotJar.setJavadocLocation( "http://docs.oracle.com/javaee/1.4/api/" );
            }
            else if( version.matches( "[10.3-12.1.1)" ) )
            {
                apiDotJar.setJavadocLocation( "http://docs.oracle.com/javaee/5/api/" );
            }
            else
            {
                apiDotJar.setJavadocLocation( "http://docs.oracle.com/javaee/6/api/" );
            }
        }
        else
        {
            // Versions after 12.2.1 reference weblogic.jar instead of api.jar.
            
            apiDotJar = syslibs.insert( IPathBasedSystemLibrary.TYPE );
            apiDotJar.setRelativePath( "server/lib/weblogic.jar" );
            apiDotJar.setJavadocLocation( "http://docs.oracle.com/javaee/6/api/" );
        }
        
        // wls-api.jar is added for every version that gets this far, whichever API jar was chosen
        // above.
        IPathBasedSystemLibrary wlsApiDotJar = syslibs.insert( IPathBasedSystemLibrary.TYPE );
        wlsApiDotJar.setRelativePath( "server/lib/wls-api.jar" );
            
        // At most one of these ranges matches. Versions in no range, such as 10.1, 10.2, 12.1.0 or
        // anything above 12.2.1, get wls-api.jar without a Javadoc location.
        if( version.matches( "[9.2-9.3)" ) )
        {
            wlsApiDotJar.setJavadocLocation( "http://download.oracle.com/docs/cd/E13222_01/wls/docs92/javadocs" );
        }
        else if( version.matches( "[10.0-10.1)" ) )
        {
            wlsApiDotJar.setJavadocLocation( "http://download.oracle.com/docs/cd/E13222_01/wls/docs100/javadocs" );
        }
        else if( version.matches( "[10.3.0-10.3.1)" ) )
        {
            wlsApiDotJar.setJavadocLocation( "http://download.oracle.com/docs/cd/E13222_01/wls/docs103/javadocs" );
        }
        else if( version.matches( "[10.3.1-10.3.2)" ) )
        {
            wlsApiDotJar.setJavadocLocation( "http://docs.oracle.com/cd/E12839_01/apirefs.1111/e13941" );
        }
        else if( version.matches( "[10.3.2-10.3.3)" ) )
        {
            wlsApiDotJar.setJavadocLocation( "http://docs.oracle.com/cd/E15523_01/apirefs.1111/e13941" );
        }
        else if( version.matches( "[10.3.3-10.3.4)" ) )
        {
            wlsApiDotJar.setJavadocLocation( "http://docs.oracle.com/cd/E14571_01/apirefs.1111/e13941" );
        }
        else if( version.matches( "[10.3.4-10.3.5)" ) )
        {
            wlsApiDotJar.setJavadocLocation( "http://docs.oracle.com/cd/E17904_01/apirefs.1111/e13941" );
        }
        else if( version.matches( "[10.3.5-10.3.6)" ) )
        {
            wlsApiDotJar.setJavadocLocation( "http://docs.oracle.com/cd/E21764_01/apirefs.1111/e13941" );
        }
        else if( version.matches( "[10.3.6-10.3.7)" ) )
        {
            wlsApiDotJar.setJavadocLocation( "http://docs.oracle.com/cd/E23943_01/apirefs.1111/e13941" );
        }
        else if( version.matches( "[12.1.1-12.2.1]" ) )
        {
            wlsApiDotJar.setJavadocLocation( "http://docs.oracle.com/cd/E24329_01/apirefs.1211/e24391" );
            
            // Only the exact version 12.2.1 adds the two module jars below.
            if( version.equals( new Version( "12.2.1" ) ) )
            {
                final IPathBasedSystemLibrary servletApiJar = syslibs.insert( IPathBasedSystemLibrary.TYPE );
                servletApiJar.setRelativePath( "modules/com.oracle.weblogic.servlet.jar" );
                
                final IPathBasedSystemLibrary webApiJar = syslibs.insert( IPathBasedSystemLibrary.TYPE );
                webApiJar.setRelativePath( "modules/com.bea.core.weblogic.web.api.jar" );
            }
            else if( version.matches( "[12.1.2-12.1.3]" ) )
            {
                final IPathBasedSystemLibrary servletApiJar = syslibs.insert( IPathBasedSystemLibrary.TYPE );
                servletApiJar.setRelativePath( "modules/features/weblogic.server.merged.jar" );
            }
        }
    }
}
