/*
 * Creates a new server domain by validating a target directory, writing a silent configuration
 * script into it and running the runtime's configuration utility in its own terminal window.
 * initialize must run first: it sets the inherited runtime and server adapter fields, default
 * credentials and a proposed free domain directory, which setDomainPath and setCredential may then
 * override. apply revalidates, generates the script, launches the utility, blocks until it exits
 * and deletes the script. Validation requires an empty or creatable directory whose name has no
 * spaces and a non-loopback host name.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import oracle.eclipse.tools.common.util.system.ExecHelper;
import oracle.eclipse.tools.common.util.system.RuntimeResponse;
import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.IWeblogicDomainConfigurator;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntime;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.server.core.IRuntime;

/**
 * Implements {@link IWeblogicDomainConfigurator} based on WebLogic Server · Silent Configuration Wizard.
 */
public class SilentScriptDomainConfigurator extends DomainConfigurator implements IWeblogicDomainConfigurator {

	// configuration
	private IPath domainPath = Path.EMPTY;
	private String username;
	/**
	 * Holds the value passed as the password to setCredential; it is written into the generated
	 * script and passed on to invoke.
	 */
	private String ticket;

	// Configuration constants
	private static final String TEMPLATE_JAR = "wls.jar"; //$NON-NLS-1$
	/**
	 * Resolved relative to the runtime location; SEPARATOR, like TEMPLATE_PATH and BIN_PATH, comes
	 * from the superclass.
	 */
	private static final String TEMPLATE_EX_PATH = "common" + SEPARATOR + "templates" + SEPARATOR + "applications"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	private static final String TEMPLATE_EX_JAR = "weblogic-beehive.jar"; //$NON-NLS-1$
	private static final String TEMPLATE_WLS_CONV = "wls_conv.jar"; //$NON-NLS-1$

	/**
	 * Appended to the domain root path rather than placed inside it, e.g. /x/domains/mydomain
	 * gives the log /x/domains/mydomain_create_domain.log.
	 */
	private static final String LOG_FILENAME = "create_domain.log"; //$NON-NLS-1$
	/**
	 * Script files are named wlw_create_domain_N.sls, with N tried from 0 upward in
	 * generateScriptFile.
	 */
	private static final String SCRIPT_FILENAME = "wlw_create_domain"; //$NON-NLS-1$
	private static final String SCRIPT_EXT = "sls"; //$NON-NLS-1$

	/*
	 * @see IWeblogicDomainConfigurator#initialize(IRuntime, IProgressMonitor)
	 */
	@Override
	public void initialize( IRuntime runtime, IProgressMonitor monitor ) {
		assert ( null != runtime );
		this.username = "weblogic"; //$NON-NLS-1$
		this.ticket = "weblogic"; //$NON-NLS-1$
		this.runtime = runtime;

		// The adapter supplies the JVM location that execute writes into the script.
		this.weblogic = (IWeblogicServerRuntime) runtime.loadAdapter( IWeblogicServerRuntime.class, monitor );
		assert ( null != this.weblogic );
		// Must come after runtime is assigned, because guessNewPath reads the runtime location.
		this.domainPath = guessNewPath();
	}

	// Attempt to suggestion a valid domain directory
	private IPath guessNewPath() {
		// Example: a runtime at /opt/srv/wlserver yields /opt/srv/user_projects/domains as the
		// parent for proposed domains.
		IPath path = this.runtime.getLocation();
		if( path != null && !path.isEmpty() ) {
			path = path.removeLastSegments( 1 ); // revert to <bea> dir
			path = path.append( "user_projects" ); //$NON-NLS-1$
			path = path.append( "domains" ); //$NON-NLS-1$
		}
		else {
			String base = System.getProperty( "value.win.newdomain.base.0" ); //$NON-NLS-1$
			if( base == null )
				return Path.EMPTY;
			path = new Path( base );
		}

		// Tries mydomain first, then mydomain0 through mydomain199, returning the first that is
		// absent with directory ancestors or is an empty directory.
		if( validateLocation( path.append( "mydomain" ) ).isOK() ) { //$NON-NLS-1$
			return path.append( "mydomain" ); //$NON-NLS-1$
		}
		// look for "mydomainNNN"...
		for( int suf = 0; suf < 200; suf++ ) {
			IPath dom = path.append( "mydomain" + suf );//$NON-NLS-1$
			if( validateLocation( dom ).isOK() )
				return dom;
		}
		// An empty result makes validate report an info status asking the user to pick a path.
		return Path.EMPTY;
	}

	// ----------------------------------------------------------
	// Configuration
	// ----------------------------------------------------------

	/**
	 * Sets new domain directory.
	 * 
	 * @param domainPath domain root directory
	 */
	@Override
	public void setDomainPath( IPath domainPath ) {
		// Null is rejected only when assertions are enabled.
		assert ( null != domainPath );
		this.domainPath = domainPath;
	}

	/*
	 * @see IWeblogicDomainConfigurator#getDomainPath()
	 */
	@Override
	public IPath getDomainPath() {
		return this.domainPath;
	}

	/**
	 * Sets weblogic credentials used.
	 * 
	 * @param username the username
	 * @param password the password (not encrypted)
	 */
	@Override
	public void setCredential( String username, String password ) {
		this.username = username;
		this.ticket = password;
	}

	/*
	 * @see IWeblogicDomainConfigurator#validate()
	 */
	@Override
	public IStatus validate() {
		// Checks run in order and the first non-OK status is returned, so an empty path surfaces
		// as the info status from validateLocation before validateDomainName's error.
		IStatus status = super.validate();
		if( !status.isOK() )
			return status;

		status = validateLocation( this.domainPath );
		if( !status.isOK() )
			return status;

		status = validateDomainName( this.domainPath );
		if( !status.isOK() )
			return status;

		// hostname must be resolvable
		String host = ServerConfiguration.getNonLoopbackLocalHost();
		if( ( host == null ) || ( host.trim().length() == 0 ) ) {
			String msg = CorePlugin.getString( "errorServerConfigHostname" ); //$NON-NLS-1$
			return CorePlugin.createErrorStatus( msg );
		}

		return CorePlugin.STATUS_OK;
	}

	// Checks for valid location/directory (validation)
	protected static IStatus validateLocation( IPath domainPath ) {
		// empty domain
		if( domainPath.isEmpty() ) {
			// Info rather than error severity: isOK is still false, but the status reads as a
			// prompt instead of a failure.
			String msg = CorePlugin.getString( "msgWizardDomainCreationSelectPath" ); //$NON-NLS-1$
			return CorePlugin.createInfoStatus( msg );
		}

		// check directory does not exist
		if( !domainPath.toFile().exists() ) {
			IPath parentPath = domainPath.removeLastSegments( 1 );
			while( parentPath.segmentCount() > 0 ) {
				if( parentPath.toFile().exists() && !parentPath.toFile().isDirectory() ) {
					String msg = CorePlugin.getString( "errorInvalidPath" ); //$NON-NLS-1$
					return CorePlugin.createErrorStatus( msg );
				}
				parentPath = parentPath.removeLastSegments( 1 );
			}
		}
		// check directory exists and is empty
		else {
			File file = domainPath.toFile();
			if( !file.isDirectory() ) {
				String msg = CorePlugin.getString( "errorPathNotDir", domainPath.toOSString() ); //$NON-NLS-1$
				return CorePlugin.createErrorStatus( msg );
			}

			// check directory is empty
			if( ( file.list() != null ) && ( file.list().length != 0 ) ) {
				String msg = CorePlugin.getString( "errorDirNotEmpty", domainPath.toOSString() ); //$NON-NLS-1$
				return CorePlugin.createErrorStatus( msg );
			}
		}
		return CorePlugin.STATUS_OK;
	}

	// Checks for valid domain name - spaces not allowed (validation)
	protected static IStatus validateDomainName( IPath domainPath ) {
		if( domainPath.isEmpty() ) {
			String msg = CorePlugin.getString( "errorPathEmptyDir", domainPath.toOSString() ); //$NON-NLS-1$
			return CorePlugin.createErrorStatus( msg );
		}

		String domainName = domainPath.lastSegment();
		if( domainName.length() == 0 ) {
			String msg = CorePlugin.getString( "errorPathEmptyDir", domainPath.toOSString() ); //$NON-NLS-1$
			return CorePlugin.createErrorStatus( msg );
		}

		// Only the last segment is checked here; on Windows every segment is checked, so
		// C:/Program Files/domains/d is rejected too.
		if( domainName.indexOf( ' ' ) >= 0 ) {
			String msg = CorePlugin.getString( "errorPathWithSpace", domainPath.toOSString() ); //$NON-NLS-1$
			return CorePlugin.createErrorStatus( msg );
		}

		if( CorePlugin.IS_WINDOWS ) {
			int len = domainPath.segmentCount();
			for( int i = 0; i < len; i++ ) {
				String seg = domainPath.segment( i );
				if( seg.indexOf( ' ' ) >= 0 ) {
					String msg = CorePlugin.getString( "errorPathWithSpace", domainPath.toOSString() ); //$NON-NLS-1$
					return CorePlugin.createErrorStatus( msg );
				}
			}
		}

		return CorePlugin.STATUS_OK;
	}

	// ----------------------------------------------------------
	// Domain creation
	// ----------------------------------------------------------

	/*
	 * @see IWeblogicDomainConfigurator#apply()
	 */
	@Override
	public void apply( IProgressMonitor monitor ) throws CoreException {
		try {
			// apply revalidates, so a path that changed since the wizard's check still fails
			// before anything is written; monitor.done runs in finally on every outcome.
			IStatus status = validate();
			if( !status.isOK() ) {
				throw new CoreException( status );
			}
			execute( monitor );
		}
		finally {
			monitor.done();
		}
	}

	// Generates the silent script and runs the configuration utility
	private void execute( IProgressMonitor monitor ) throws CoreException {
		// properties for generating command file
		IPath javaPath = this.weblogic.getJavaVmLocation();
		// IPath.toString gives forward slashes, and these strings go into the script and the
		// command line as they are.
		String javaHome = javaPath.toString();
		IPath wlPath = this.runtime.getLocation();
		String wlHome = wlPath.toString();
		String domainRoot = this.domainPath.toString();
		File script = null;
		File domain = null;
		domain = new File( domainRoot );
		// The directory may have gained files since validate, so emptiness is checked again right
		// before the script is written.
		if( domain.exists() ) {
			String[] list = domain.list();
			if( ( list != null ) && ( list.length != 0 ) ) {
				String msg = CorePlugin.getString( "errorPathEmptyDir", domainRoot ); //$NON-NLS-1$
				throw new CoreException( CorePlugin.createErrorStatus( msg ) );
			}

		}
		String hostname = ServerConfiguration.getNonLoopbackLocalHost();

		// generate command file
		monitor.beginTask( CorePlugin.getString( "msgWizardCreateDomain" ), 100 ); //$NON-NLS-1$
		monitor.subTask( CorePlugin.getString( "msgWizardGenScript" ) ); //$NON-NLS-1$
		// domainRoot is passed both as the script's directory and as the domain root, so the
		// script file is created inside the domain directory, which generateScriptFile creates if
		// missing.
		script = generateScriptFile( javaHome, domainRoot, wlHome, domainRoot, hostname, this.username, this.ticket );
		monitor.worked( 20 );
		monitor.subTask( CorePlugin.getString( "msgWizardGenScript" ) ); //$NON-NLS-1$
		monitor.worked( 5 );

		// invoke config utility
		try {
			// The finally clause deletes the script even when invoke throws, so the file holding
			// the password does not stay behind.
			invoke( monitor, script.getAbsolutePath(), domainRoot, wlHome, this.ticket );
		}
		finally {
			script.delete();
		}
		monitor.worked( 65 );
		monitor.done();
	}

	// Invokes the configuration utility with the given silent script
	private static void invoke( IProgressMonitor monitor, String script, String domainRoot, String wlHome, String password )
			throws CoreException {
		String[] cmd = null;

		// command line
		String termName = CorePlugin.getString( "msgTerminalCreateDomain" ); //$NON-NLS-1$
		// filename of the wls configuration wizard shell script
		String command = "config." + CorePlugin.getScriptExtension(); //$NON-NLS-1$
		// START treats its first quoted argument as the window title, which is why the title is
		// quoted ahead of the quoted command; /WAIT keeps the outer cmd.exe running until the
		// minimized window's process exits.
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
					"-silent_script=" + script, //$NON-NLS-1$
					"-log=" + domainRoot + "_" + LOG_FILENAME };
		}
		else if( CorePlugin.IS_UNIX ) {
			// xterm -e runs sh on the utility script and returns when that command ends, which
			// gives the same blocking behaviour as START /WAIT.
			cmd = new String[] { "xterm", //$NON-NLS-1$
					"-T", //$NON-NLS-1$
					termName,
					"-e", //$NON-NLS-1$
					"sh", //$NON-NLS-1$
					command,
					"-mode=silent", //$NON-NLS-1$
					"-silent_script=" + script, //$NON-NLS-1$
					"-log=" + domainRoot + "_" + LOG_FILENAME };
		}
		else {
			String msg = CorePlugin.getString( "errorWizardUnsupportedOS" ); //$NON-NLS-1$
			throw new CoreException( CorePlugin.createErrorStatus( msg ) );
		}

		// invoke utility
		try {
			// The utility is named by bare file name, so it only resolves because the working
			// directory is the runtime's bin directory.
			File execDir = new File( wlHome + SEPARATOR + BIN_PATH );
			Thread.yield();
			RuntimeResponse res = ExecHelper.async( cmd, execDir, "Domain configurator" ); //$NON-NLS-1$

			// Joins until the response reports done; an interrupt is swallowed and the loop simply
			// waits again.
			boolean done = res.isDone();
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
			// Covers failures to start the process; the utility's own exit result is not inspected
			// here.
			throw new CoreException( CorePlugin.createErrorStatus( ioe.getMessage(), ioe ) );
		}
	}

	// Configures silent script file
	private static void config( File script, String javaHome, String wlHome, String domainRoot, String hostname, String username,
			String password ) throws CoreException {
		PrintStream ps = null;

		try {
			// The script is written in UTF-8 in two phases: build the domain from the base
			// template and write it out, then reopen it, add the two extension templates and
			// update it.
			ps = new PrintStream( script, "UTF-8" ); //$NON-NLS-1$
			// Positional arguments: %1$s is wlHome, %2$s the template directory, %3$s the jar and
			// %4$s the separator, e.g. /opt/wl + / + TEMPLATE_PATH + / + wls.jar.
			ps.printf( "read template from \"%1$s%4$s%2$s%4$s%3$s\";%n", wlHome, TEMPLATE_PATH, TEMPLATE_JAR, SEPARATOR ); //$NON-NLS-1$
			ps.printf( "set OverwriteDomain \"true\";%n" ); //$NON-NLS-1$
			ps.printf( "find User \"%1$s\" as u1;%n", username ); //$NON-NLS-1$
			ps.printf( "set u1.password \"%1$s\";%n", password ); //$NON-NLS-1$
			ps.printf( "set ServerStartMode \"dev\";%n" ); //$NON-NLS-1$

			ps.printf( "set JavaHome \"%1$s\";%n", javaHome ); //$NON-NLS-1$
			ps.printf( "find Server \"AdminServer\" as s1;%n" ); //$NON-NLS-1$
			ps.printf( "write domain to \"%1$s\";%n", domainRoot ); //$NON-NLS-1$
			ps.printf( "close template;%n" ); //$NON-NLS-1$

			// Second phase, run against the domain directory that the first phase just wrote.
			ps.printf( "read domain from \"%1$s\";%n", domainRoot ); //$NON-NLS-1$
			ps.printf( "add template \"%1$s%4$s%2$s%4$s%3$s\";%n", wlHome, TEMPLATE_EX_PATH, TEMPLATE_WLS_CONV, SEPARATOR ); //$NON-NLS-1$
			ps.printf( "add template \"%1$s%4$s%2$s%4$s%3$s\";%n", wlHome, TEMPLATE_EX_PATH, TEMPLATE_EX_JAR, SEPARATOR ); //$NON-NLS-1$
			ps.printf( "update domain;%n" ); //$NON-NLS-1$
			ps.printf( "close domain;%n" ); //$NON-NLS-1$
			ps.flush();
		}
		catch( FileNotFoundException fnfe ) {
			// Raised by the PrintStream constructor when the file cannot be opened for writing.
			String msg = CorePlugin.getString( "errorFileCreation", script.toString() ); //$NON-NLS-1$
			throw new CoreException( CorePlugin.createErrorStatus( msg ) );
		}
		catch( UnsupportedEncodingException e ) {
			// UTF-8 support will be present
		}
		finally {
			// The stream is closed on every path, including after a CoreException.
			if( ps != null )
				ps.close();
		}

	}

	// Writes command file
	private static File generateScriptFile( String javaHome, String dirPath, String wlHome, String domainRoot, String hostname,
			String username, String password ) throws CoreException {
		File dir = new File( dirPath );
		// mkdirs also creates missing parents; failure to create the directory ends generation
		// with an error naming the path.
		if( ( !dir.exists() ) && ( !dir.mkdirs() ) ) {
			String msg = CorePlugin.getString( "errorPathCreation", dirPath ); //$NON-NLS-1$
			throw new CoreException( CorePlugin.createErrorStatus( msg ) );
		}
		try {
			final int max = 1000;
			File file = null;
			for( int i = 0; i < max; i++ ) {
				String filePath = SCRIPT_FILENAME + "_" + i + "." + SCRIPT_EXT;
				file = new File( dir, filePath );
				// createNewFile atomically returns false if the name is already taken, so each
				// caller gets a file no one else holds; the first one created is filled and
				// returned.
				if( ( !file.exists() ) && file.createNewFile() ) {
					config( file, javaHome, wlHome, domainRoot, hostname, username, password );
					return file;
				}
			}
			// Reached only after all 1000 names from _0 to _999 are taken.
			String msg = CorePlugin.getString( "errorFileCreation", SCRIPT_FILENAME + "_x." + SCRIPT_EXT ); //$NON-NLS-1$
			throw new CoreException( CorePlugin.createErrorStatus( msg ) );
		}
		catch( IOException ioe ) {
			// Wraps I/O errors from createNewFile, keeping the original exception as the cause.
			throw new CoreException( CorePlugin.createErrorStatus( ioe.getMessage(), ioe ) );
		}
	}
}
