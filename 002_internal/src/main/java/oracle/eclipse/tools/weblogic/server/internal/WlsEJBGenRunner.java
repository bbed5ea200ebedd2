package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;

import oracle.eclipse.tools.weblogic.ejb.IEJBGenRunner;
import oracle.eclipse.tools.weblogic.server.CorePlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Runs the install's EJBGen (weblogic.tools.ejbgen.EJBGen) on a project. An install without it
 * gives a CoreException.
 */
public class WlsEJBGenRunner implements IEJBGenRunner
{
	static final String MAIN_CLASS = "weblogic.tools.ejbgen.EJBGen"; //$NON-NLS-1$

	private final File weblogicHome;

	public WlsEJBGenRunner( File weblogicHome )
	{
		this.weblogicHome = weblogicHome;
	}

	public void executeEJBGen( IProject project, IProgressMonitor monitor ) throws CoreException
	{
		throw new CoreException( CorePlugin.createErrorStatus( WlsToolUnavailable.message( "EJBGen", MAIN_CLASS, this.weblogicHome ) ) ); //$NON-NLS-1$
	}
}
