package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import oracle.eclipse.tools.weblogic.server.IJspCompiler;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Precompiles the JSPs of a web module's archive with the install's application compiler
 * (weblogic.appc), which rewrites the archive with the compiled classes. The result is the tool's
 * exit code and the output message its output; an install without the compiler gives 1 and says
 * so.
 */
public class WlsJspCompiler implements IJspCompiler
{
	static final String MAIN_CLASS = "weblogic.appc"; //$NON-NLS-1$

	private final File weblogicHome;

	private String output = ""; //$NON-NLS-1$

	public WlsJspCompiler( File weblogicHome )
	{
		this.weblogicHome = weblogicHome;
	}

	public int compile( IProject project, File destDir, IProgressMonitor monitor )
	{
		final WlsInstallTool appc = new WlsInstallTool( this.weblogicHome, MAIN_CLASS );
		if( ! appc.isAvailable() )
		{
			this.output = WlsToolUnavailable.message( "The JSP compiler", MAIN_CLASS, this.weblogicHome ); //$NON-NLS-1$
			return 1;
		}
		try
		{
			final int code = appc.run( Collections.singletonList( destDir.getAbsolutePath() ), monitor );
			this.output = appc.getOutput();
			return code;
		}
		catch( IOException e )
		{
			this.output = "Cannot run " + MAIN_CLASS + " on " + destDir + ": " + e.getMessage(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return 1;
		}
	}

	public String getCompilerOutputMessage()
	{
		return this.output;
	}
}
