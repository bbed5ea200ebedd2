/*
 * Works out which JPA runtime component version a WebLogic Server install supports and caches the
 * answer per install location and patch profile. The public detect methods first look for a cached
 * DetectionResult and reuse it only when the call is not forced and the entry is at most one
 * second old. Otherwise they map the server version to a JPA version, reading the commEnv script
 * for 12.1.3 installs or walking jar manifest class paths for 10.3.4 up to 12.1.3. Each computed
 * result is appended to the cache, including a null version for an unknown or pre-9.2 server.
 */
package oracle.eclipse.tools.weblogic.jpa;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.eclipse.tools.common.util.fileio.FileUtil;
import oracle.eclipse.tools.common.util.fileio.ManifestUtil;
import oracle.eclipse.tools.weblogic.WebLogicServerInstall;
import oracle.eclipse.tools.weblogic.WebLogicServerVersion;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.runtime.Platform;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentType;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentVersion;
import org.eclipse.wst.common.project.facet.core.runtime.RuntimeManager;

public final class WebLogicServerJpaComponent
{
    public static final String ID = "oracle.weblogic.jpa";
    /**
     * The component versions below are looked up from this type by version string once, during
     * class initialization.
     */
    public static final IRuntimeComponentType TYPE = RuntimeManager.getRuntimeComponentType( ID );
    public static final IRuntimeComponentVersion VERSION_1_0 = WebLogicServerJpaComponent.TYPE.getVersion( "1.0" );
    public static final IRuntimeComponentVersion VERSION_2_0 = WebLogicServerJpaComponent.TYPE.getVersion( "2.0" );
    public static final IRuntimeComponentVersion VERSION_2_1 = WebLogicServerJpaComponent.TYPE.getVersion( "2.1" );
    public static final IRuntimeComponentVersion VERSION_2_2 = WebLogicServerJpaComponent.TYPE.getVersion( "2.2" );
	/**
	 * Jar file name prefixes checked by the manifest scan: the A prefixes mark the JPA API module,
	 * B marks the JPA 2 support module, and the VER prefixes count as both.
	 */
	public static final String JPA_2_MODULE_A = "javax.persistence_1.0.0.0_2-";
	public static final String JPA_2_MODULE_A1 = "javax.persistence_1.1.0.0_2-";
	public static final String JPA_2_MODULE_B = "com.oracle.jpa2support_1.0.0.0_2-";
	public static final String JPA_2_MODULE_VER_12 = "javax.persistence_2.0.0.0_2-";
	public static final String JPA_2_MODULE_VER_21 = "javax.persistence_2.1.";

	public static IRuntimeComponentVersion detect( final WebLogicServerInstall install )
	{
		return detect( install, false );
	}

	public static IRuntimeComponentVersion detect( final WebLogicServerInstall install,
													final boolean force )
	{
	    // First check cache for previously detected result.

	    DetectionResult result = null;
	    // Only the first cache entry that matches the install is examined. A forced call or a
	    // stale entry causes that entry to be removed, so one fresh entry replaces it.
	    final Iterator<DetectionResult> itr = WebLogicServerJpaComponent.DETECTION_CACHE.iterator();

	    while( itr.hasNext() )
	    {
	        final DetectionResult r = itr.next();

	        if( r.matches( install ) )
	        {
	            if( ( force == false ) && ( r.stale() == false ) )
	            {
	                result = r;
	            }
	            else
	            {
	                itr.remove();
	            }

	            break;
	        }
	    }

	    // If not in cache, compute the version.

		if( result == null )
		{
			final WebLogicServerVersion version = install.getVersion();
			IRuntimeComponentVersion rcv = null;

			// A null version or one below 9.2 leaves rcv null, and that null is still cached and
			// returned.
			if( ( version != null ) &&
			    ( version.compareTo( WebLogicServerVersion.VERSION_9_2 ) >= 0 ) )
			{
				if( version.compareTo( WebLogicServerVersion.VERSION_14_1_1_0 ) >= 0 )
				{
					rcv = VERSION_2_2;
				}
				else if( version.compareTo( WebLogicServerVersion.VERSION_12_2_1 ) >= 0 )
				{
					rcv = VERSION_2_1;
				}
				else if( version.compareTo( WebLogicServerVersion.VERSION_12_1_3 ) >= 0 )
				{
					rcv = VERSION_2_0;

					// Report JPA 2.1 if the commEnv script of the install references the JPA 2.1 jar.
					final File wlsHome = install.getLocation();
					// On win32 the script read is common/bin/commEnv.cmd under the install
					// location; on any other OS it is commEnv.sh.
					final String extension = Platform.getOS().equals( "win32" ) ? "cmd" : "sh"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					final File commonEnv = new File( wlsHome, "/common/bin/commEnv." + extension ); //$NON-NLS-1$
					
					if( commonEnv.exists() )
					{
						try
						{
							final String text = FileUtil.readTextFile( commonEnv );
							// A read failure is swallowed, leaving the answer at 2.0.
							if( text.indexOf( "javax.persistence_2.1.jar" ) > 0 )
							{
								rcv = VERSION_2_1;
							}
						}
						catch( final IOException e )
						{
						    // intentionally empty
						}
					}

                }
				// Scan the manifest class paths of weblogic.jar and the patch profile jar
				// for the JPA API and JPA 2 support modules
				else if( ( version.compareTo( WebLogicServerVersion.VERSION_10_3_4 ) >= 0 ) &&
					     ( version.compareTo( WebLogicServerVersion.VERSION_12_1_3  ) <  0 ) )
				{
					// res[0] records the JPA API module and res[1] the JPA 2 support module. The
					// shared scanned set stops a jar reachable from both weblogic.jar and the
					// patch profile jar from being read twice.
					final boolean[] res = new boolean[ 2 ];
					final Set<File> scanned = new HashSet<File>();

					detect( new File( install.getLocation(), "server/lib/weblogic.jar" ), res, scanned ); //$NON-NLS-1$

					final File patchProfileJarLocation = install.getPatchProfileJarLocation();

					if( patchProfileJarLocation != null )
					{
						// check patch profile
						detect( patchProfileJarLocation, res, scanned );
					}

					rcv = ( res[ 0 ] && res[ 1 ] ) ? VERSION_2_0 : VERSION_1_0;
				}
				else
				{
					rcv = VERSION_1_0;
				}
			}

			result = new DetectionResult( install.getLocation(),
			                              install.getPatchProfile(),
			                              rcv );

			WebLogicServerJpaComponent.DETECTION_CACHE.add( result );
		}

		return result.version;
	}

	/**
	 * Walks depth-first from a jar through the jars its manifest class path lists, setting the
	 * result flags from file name prefixes. The scanned set stops cycles, and recursion halts once
	 * both flags are true.
	 */
	private static void detect( final File jar,
								final boolean[] result,
								final Set<File> scanned )
	{
		if( scanned.contains( jar ) )
		{
			return;
		}

		scanned.add( jar );

		final String name = jar.getName();

		if( name.startsWith( JPA_2_MODULE_A ) ||
			name.startsWith( JPA_2_MODULE_A1 ) )
		{
			result[ 0 ] = true;
		}
		else if( name.startsWith( JPA_2_MODULE_B ) )
		{
			result[ 1 ] = true;
		}
		else if ( (name.startsWith( JPA_2_MODULE_VER_12 ))
				||  name.startsWith( JPA_2_MODULE_VER_21 ))
		{
			result[ 0 ] = true;
			result[ 1 ] = true;			
		}


		// An unreadable manifest is logged and ends the walk below this jar, keeping whatever
		// flags were already set.
		if( ( result[ 0 ] == false ) || ( result[ 1 ] == false ) )
		{
			try
			{
				for( final File refjar : ManifestUtil.readManifestClasspath( jar ) )
				{
					detect( refjar, result, scanned );

					if( ( result[ 0 ] == true ) && ( result[ 1 ] == true ) )
					{
						break;
					}
				}
			}
			catch( final IOException e )
			{
				WlsCorePlugin.logException(e);
			}
		}
	}

	private static List<DetectionResult> DETECTION_CACHE = new ArrayList<DetectionResult>();
    /**
     * Entries older than this many milliseconds are treated as stale.
     */
    private static final long DETECTION_CACHE_TIMEOUT = 1000;

	private static final class DetectionResult
	{
	    public final File wlhome;
	    public final String patchProfile;
		public final IRuntimeComponentVersion version;
		public final long timestamp;

        public DetectionResult( final File wlhome,
                                final String patchProfile,
                                final IRuntimeComponentVersion version )
        {
            this.wlhome = wlhome;
            this.patchProfile = patchProfile;
            this.version = version;
            this.timestamp = System.currentTimeMillis();
        }

        public boolean matches( final WebLogicServerInstall install )
        {
            if( this.wlhome.equals( install.getLocation() ) )
            {
                // Reference equality covers two null patch profiles; otherwise equals compares
                // them, so a null profile never matches a non-null one.
                if( this.patchProfile == install.getPatchProfile() ||
                    ( this.patchProfile != null && this.patchProfile.equals( install.getPatchProfile() ) ) )
                {
                    return true;
                }
            }

            return false;
        }

        public boolean stale()
        {
            // For example, an entry stamped at 5000 ms is still fresh at 6000 and stale at 6001.
            if( System.currentTimeMillis() - this.timestamp > DETECTION_CACHE_TIMEOUT )
            {
                return true;
            }

            return false;
        }
	}

}
