package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import oracle.eclipse.tools.weblogic.ejb.IEJBCRunner;
import oracle.eclipse.tools.weblogic.server.CorePlugin;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

/**
 * Runs the install's EJB compiler (weblogic.appc) on the project's EJB module, the exploded jar
 * in the project's build output folder. A non-zero exit code, or an install without the compiler,
 * gives a CoreException whose message is the tool's output.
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
		final WlsInstallTool appc = new WlsInstallTool( this.weblogicHome, MAIN_CLASS );
		if( ! appc.isAvailable() )
		{
			throw new CoreException( CorePlugin.createErrorStatus( WlsToolUnavailable.message( "The EJB compiler", MAIN_CLASS, this.weblogicHome ) ) ); //$NON-NLS-1$
		}
		final IJavaProject jp = JavaCore.create( project );
		final IFolder output = project.getWorkspace().getRoot().getFolder( jp.getOutputLocation() );
		try
		{
			final int code = appc.run( Collections.singletonList( output.getLocation().toOSString() ), monitor );
			output.refreshLocal( IResource.DEPTH_INFINITE, null );
			if( code != 0 )
			{
				throw new CoreException( CorePlugin.createErrorStatus( appc.getOutput() ) );
			}
		}
		catch( IOException e )
		{
			throw new CoreException( CorePlugin.createErrorStatus( "Cannot run " + MAIN_CLASS + " on " + project.getName(), e ) ); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
