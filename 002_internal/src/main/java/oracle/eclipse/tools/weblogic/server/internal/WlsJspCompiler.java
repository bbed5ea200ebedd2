package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;

import oracle.eclipse.tools.weblogic.server.IJspCompiler;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Compiles a web project's JSPs with the install's JSP compiler (weblogic.jspc). The stand-in
 * install has no JSP compiler, so the result is 1 and the output message says why.
 */
public class WlsJspCompiler implements IJspCompiler
{
	static final String MAIN_CLASS = "weblogic.jspc"; //$NON-NLS-1$

	private final File weblogicHome;

	private String output = ""; //$NON-NLS-1$

	public WlsJspCompiler( File weblogicHome )
	{
		this.weblogicHome = weblogicHome;
	}

	public int compile( IProject project, File destDir, IProgressMonitor monitor )
	{
		this.output = WlsToolUnavailable.message( "The JSP compiler", MAIN_CLASS, this.weblogicHome ); //$NON-NLS-1$
		return 1;
	}

	public String getCompilerOutputMessage()
	{
		return this.output;
	}
}
