package oracle.eclipse.tools.weblogic.server.internal;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import oracle.eclipse.tools.common.util.system.ExecHelper;
import oracle.eclipse.tools.common.util.system.RuntimeResponse;
import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.IWeblogicDomainUpgrade;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntime;
import oracle.eclipse.tools.weblogic.server.ServerInfo;
import oracle.eclipse.tools.weblogic.server.internal.util.FileUtil;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.wst.server.core.IRuntime;

/**
 * Implements {@link IWeblogicDomainUpgrade} based on WebLogic Server ·
 * upgrade utility.
 */
public class SilentUpgradeDomainConfigurator implements IWeblogicDomainUpgrade {

	// Configuration constants
	private static final String SEPARATOR = System.getProperties().getProperty( "file.separator", "/" ); //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * Built with this class's own separator, for example "common/bin" on Unix.
	 */
	private static final String BIN_PATH = "common" + SEPARATOR + "bin"; //$NON-NLS-1$ //$NON-NLS-2$
	private static final String BIN_COMMAND = "upgrade"; //$NON-NLS-1$

	private static final String LOG_FILENAME = "upgrade_domain.log"; //$NON-NLS-1$
	private static final String RESPONSE_FILENAME = "response"; //$NON-NLS-1$
	private static final String RESPONSE_EXT = "xml"; //$NON-NLS-1$
	/**
	 * Classpath resource names always use forward slashes, whatever the OS.
	 */
	private static final String FILENAME_RESPONSES_XML = "oracle/eclipse/tools/weblogic/server/internal/responses.xml"; //$NON-NLS-1$

	// configuration
	private IRuntime runtime;
	private IWeblogicServerRuntime weblogic;
	private IPath domainPath = Path.EMPTY;

	/**
	 * Initializes the upgrade configurator for the given runtime.
	 * 
	 * @param runtime the server runtime
	 * @param monitor progress monitor
	 */
	public void initialize( IRuntime runtime, IProgressMonitor monitor ) {
		assert ( null != runtime );
		this.runtime = runtime;

		this.weblogic = (IWeblogicServerRuntime) runtime.loadAdapter( IWeblogicServerRuntime.class, monitor );
		assert ( null != this.weblogic );
		this.domainPath = Path.EMPTY;
	}

	/**
	 * Sets new domain directory.
	 * 
	 * @param domainPath domain root directory
	 */
	@Override
	public void setDomainPath( IPath domainPath ) {
		assert ( null != domainPath );
		this.domainPath = domainPath;
	}

	/*
	 * @see IWeblogicDomainUpgrade#getDomainPath()
	 */
	@Override
	public IPath getDomainPath() {
		return this.domainPath;
	}

	/*
	 * @see IWeblogicDomainUpgrade#apply()
	 */
	@Override
	public void apply( IProgressMonitor monitor ) throws CoreException {
		// Runtime exceptions from either step are wrapped in a CoreException. done() runs on every
		// exit.
		try {
			monitor.beginTask( CorePlugin.getString( "msgWizardUpgradeDomain" ), 100 ); //$NON-NLS-1$

			monitor.subTask( CorePlugin.getString( "msgWizardGenScript" ) ); //$NON-NLS-1$
			File response = configResponseFile( monitor );
			monitor.worked( 20 );

			monitor.subTask( CorePlugin.getString( "msgWizardExecScript" ) ); //$NON-NLS-1$
			execute( monitor, response );
			monitor.worked( 80 );

			monitor.done();
		}
		catch( RuntimeException re ) {
			re.printStackTrace();
			throw new CoreException( CorePlugin.createErrorStatus( "Exception!", re ) ); //$NON-NLS-1$ // TODO: create exception message
		}
		finally {
			monitor.done();
		}
	}

	// Runs the domain upgrade utility with the given response file
	private void execute( IProgressMonitor monitor, File response ) throws CoreException {
		// path parameters
		String[] cmd = null;
		// toOSString gives native separators in every path passed to the utility.
		String domainRoot = this.domainPath.toOSString();
		String responsePath = response.getAbsolutePath();
		// The upgrade log is written inside the domain directory, unlike the create log.
		String logPath = domainRoot + SEPARATOR + LOG_FILENAME;
		String wlHome = this.runtime.getLocation().toOSString();

		// command line
		String termName = CorePlugin.getString( "msgTerminalUpgradeDomain" ); //$NON-NLS-1$
		String ext = CorePlugin.getScriptExtension();
		// The command path is absolute, so it does not depend on the working directory, which here
		// is the domain directory.
		String command = wlHome + SEPARATOR + BIN_PATH + SEPARATOR + BIN_COMMAND + '.' + ext;
		if( CorePlugin.IS_WINDOWS ) {
			cmd = new String[] { "cmd.exe", //$NON-NLS-1$
					"/C", //$NON-NLS-1$
					"START", //$NON-NLS-1$
					"\"" + termName + "\"", //$NON-NLS-1$ //$NON-NLS-2$
					"/MIN", //$NON-NLS-1$
					"/WAIT", //$NON-NLS-1$
					"cmd.exe", //$NON-NLS-1$
					"/C", //$NON-NLS-1$
					"\"" + command + "\"", //$NON-NLS-1$ //$NON-NLS-2$
					"-mode=silent", //$NON-NLS-1$
					"-type=domain", //$NON-NLS-1$
					"-responses=" + responsePath, //$NON-NLS-1$
					"-log=" + logPath }; //$NON-NLS-1$
		}
		else if( CorePlugin.IS_UNIX ) {
			cmd = new String[] { "xterm", //$NON-NLS-1$
					"-T", //$NON-NLS-1$
					termName,
					"-e", //$NON-NLS-1$
					"sh", //$NON-NLS-1$
					command,
					"-mode=silent", //$NON-NLS-1$
					"-type=domain", //$NON-NLS-1$
					"-responses=" + responsePath, //$NON-NLS-1$
					"-log=" + logPath }; //$NON-NLS-1$
		}
		else {
			String msg = CorePlugin.getString( "errorWizardUnsupportedOS", Platform.getOS() ); //$NON-NLS-1$
			throw new CoreException( CorePlugin.createErrorStatus( msg ) );
		}

		// invoke utility
		try {
			File execDir = new File( domainRoot );
			Thread.yield();
			RuntimeResponse res = ExecHelper.async( cmd, execDir, "Domain upgrade configurator" ); //$NON-NLS-1$

			boolean done = res.isDone();
			// Blocks until the utility exits. Interrupts are ignored.
			while( !done ) {
				try {
					res.join();
					done = res.isDone();
				}
				catch( InterruptedException ie ) {
					// ignore
				}
			}

		}
		catch( IOException ioe ) {
			throw new CoreException( CorePlugin.createErrorStatus( "Exception!", ioe ) ); // TODO create exception msg
		}

	}

	/**
	 * Get a unique filename/file in directory. Returns an unused name.
	 * 
	 * @param dir root directory
	 * @param name base filename
	 * @param ext file extension
	 * @return returns an unused name
	 * @throws CoreException
	 */
	private static File getUniqueFile( File dir, String name, String ext ) throws CoreException {
		// Tries names from name0.ext to name999.ext, for example response0.xml. The file is only
		// named here, not created.
		File file = null;
		for( int i = 0; i < 1000; i++ ) {
			String filePath = name + i + '.' + ext;
			file = new File( dir, filePath );
			if( !file.exists() ) {
				return file;
			}
		}
		String msg = CorePlugin.getString( "errorFileCreation", name + "x." + ext ); //$NON-NLS-1$
		throw new CoreException( CorePlugin.createErrorStatus( msg ) );
	}

	/**
	 * Reads the whole stream as UTF-8 in 1024-char chunks until read reports no more characters.
	 */
	private static StringBuilder read( InputStream is ) throws IOException {
		Reader reader = new BufferedReader( new InputStreamReader( is, StandardCharsets.UTF_8 ) );
		StringBuilder buffer = new StringBuilder();
		char[] chunk = new char[1024];
		while( true ) {
			int count = reader.read( chunk );
			if( count <= 0 )
				break;
			buffer.append( chunk, 0, count );
		}
		return buffer;
	}

	/**
	 * Only the first occurrence of token is replaced. Later occurrences stay in the buffer.
	 */
	private static void replace( StringBuilder buffer, String token, String value ) {
		int start = buffer.indexOf( token );
		int end = start + token.length();
		buffer.replace( start, end, value );
	}

	// Configures response script file
	private File configResponseFile( IProgressMonitor monitor ) throws CoreException {
		InputStream is = null;
		PrintStream ps = null;
		try {

			// verify domain version
			ServerConfiguration config = new ServerConfiguration( this.domainPath );
			if( config.isDiablo() ) {
				String msg = CorePlugin.getString( "errorServerConfigUnknownVersion" ); //$NON-NLS-1$
				throw new CoreException( CorePlugin.createErrorStatus( msg ) );
			}

			ServerInfo info = config.getServerInfo();

			// generate backup zipfile filename
			File backup = getUniqueFile( domainPath.toFile(), "weblogic-domain-backup-", "zip" ); //$NON-NLS-1$ //$NON-NLS-2$

			// get response.xml template
			ClassLoader classLoader = SilentUpgradeDomainConfigurator.class.getClassLoader();
			is = classLoader.getResourceAsStream( FILENAME_RESPONSES_XML );
			StringBuilder buffer = read( is );

			// replace parameters
			replace( buffer, "__WEBLOGIC_VERSION__", "8.1" ); //$NON-NLS-1$ //$NON-NLS-2$
			replace( buffer, "__ADMIN_SERVER_NAME__", info.getServerName() ); //$NON-NLS-1$
			replace( buffer, "__DOMAIN_DIR__", domainPath.toOSString() ); //$NON-NLS-1$
			replace( buffer, "__BACKUP_DIR__", domainPath.toOSString() ); //$NON-NLS-1$
			replace( buffer, "___BACKUP_FILE_NAME__", backup.getName() ); //$NON-NLS-1$

			// create configuration
			File responseFile = getUniqueFile( domainPath.toFile(), RESPONSE_FILENAME, RESPONSE_EXT );
			ps = new PrintStream( responseFile, "UTF-8" ); //$NON-NLS-1$
			// ps is closed in the finally block, which flushes it before the caller uses the
			// returned file.
			ps.print( buffer.toString() );
			return responseFile;
		}
		catch( IOException e ) {
			// Any I/O failure, including reading the template, is reported as a file creation
			// error naming the domain path.
			String msg = CorePlugin.getString( "errorFileCreation", domainPath.toOSString() ); //$NON-NLS-1$
			throw new CoreException( CorePlugin.createErrorStatus( msg ) );
		}
		finally {
			FileUtil.close( is );
			FileUtil.close( ps );
		}
	}

}
