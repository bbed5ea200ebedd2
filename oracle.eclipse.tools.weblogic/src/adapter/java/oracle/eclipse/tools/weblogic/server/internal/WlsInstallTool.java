package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A command-line tool of the WebLogic install, run as java -cp WL_HOME/server/lib/weblogic.jar
 * with the tool's main class, weblogic.jar's manifest Class-Path bringing in the install's
 * modules. The run keeps the tool's exit code and its output (standard output and error).
 */
final class WlsInstallTool
{
	private final File weblogicHome;

	private final String mainClass;

	private int exitCode;

	private String output = ""; //$NON-NLS-1$

	WlsInstallTool( File weblogicHome, String mainClass )
	{
		this.weblogicHome = weblogicHome;
		this.mainClass = mainClass;
	}

	private File weblogicJar()
	{
		return new File( this.weblogicHome, "server/lib/weblogic.jar" ); //$NON-NLS-1$
	}

	/**
	 * Whether the install's class path (weblogic.jar and its manifest Class-Path, without this
	 * JVM's classes) holds the main class.
	 */
	boolean isAvailable()
	{
		if( this.weblogicHome == null || ! weblogicJar().isFile() )
		{
			return false;
		}
		try( URLClassLoader loader = new URLClassLoader( new URL[] { weblogicJar().toURI().toURL() }, null ) )
		{
			return loader.getResource( this.mainClass.replace( '.', '/' ) + ".class" ) != null; //$NON-NLS-1$
		}
		catch( IOException e )
		{
			return false;
		}
	}

	/**
	 * Runs the tool with the arguments in the WebLogic home and waits for it; a cancelled monitor
	 * ends the process. Returns the exit code.
	 */
	int run( List<String> args, IProgressMonitor monitor ) throws IOException
	{
		final List<String> cmd = new ArrayList<String>();
		cmd.add( new File( System.getProperty( "java.home" ), "bin/java" ).getPath() ); //$NON-NLS-1$ //$NON-NLS-2$
		cmd.add( "-cp" ); //$NON-NLS-1$
		cmd.add( weblogicJar().getPath() );
		cmd.add( this.mainClass );
		cmd.addAll( args );
		final File log = File.createTempFile( "wls-tool", ".log" ); //$NON-NLS-1$ //$NON-NLS-2$
		try
		{
			final Process p = new ProcessBuilder( cmd ).directory( this.weblogicHome ).redirectErrorStream( true )
				.redirectOutput( log ).start();
			try
			{
				while( ! p.waitFor( 200, java.util.concurrent.TimeUnit.MILLISECONDS ) )
				{
					if( monitor != null && monitor.isCanceled() )
					{
						p.destroyForcibly();
					}
				}
			}
			catch( InterruptedException e )
			{
				p.destroyForcibly();
				Thread.currentThread().interrupt();
				throw new IOException( this.mainClass + " was interrupted", e ); //$NON-NLS-1$
			}
			this.exitCode = p.exitValue();
			this.output = new String( Files.readAllBytes( log.toPath() ), Charset.defaultCharset() ).trim();
			return this.exitCode;
		}
		finally
		{
			log.delete();
		}
	}

	/**
	 * The tool's output, or, when it printed nothing, its exit code in words.
	 */
	String getOutput()
	{
		return this.output.length() > 0 ? this.output : this.mainClass + " exited with code " + this.exitCode; //$NON-NLS-1$
	}
}
