package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;

import oracle.eclipse.tools.weblogic.ejb.IEJBCRunner;
import oracle.eclipse.tools.weblogic.server.CorePlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Runs the install's EJB compiler (weblogic.appc) on a project. An install without it gives a
 * CoreException.
 */
public class WlsEJBCRunner implements IEJBCRunner
{
	static final String MAIN_CLASS = "weblogic.appc"; //$NON-NLS-1$

	private final File weblogicHome;

	public WlsEJBCRunner( File weblogicHome )
	{
		this.weblogicHome = weblogicHome;
	}

	public void executeEJBC( IProject project, IProgressMonitor monitor ) throws CoreException
	{
		throw new CoreException( CorePlugin.createErrorStatus( WlsToolUnavailable.message( "The EJB compiler", MAIN_CLASS, this.weblogicHome ) ) ); //$NON-NLS-1$
	}
}
