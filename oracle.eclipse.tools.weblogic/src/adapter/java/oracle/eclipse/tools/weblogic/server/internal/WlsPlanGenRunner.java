/*
 * Passes the archive and plan paths to the plan generator as files, along with the requested plan
 * version. The runtime and monitor play no part in the call. An IOException is turned into a
 * CoreException that names the archive.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.io.IOException;

import oracle.eclipse.tools.weblogic.descriptors.deploy.IPlanGenRunner;
import oracle.eclipse.tools.weblogic.server.CorePlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.server.core.IRuntime;

import weblogic.PlanGenerator;

/**
 * Generates a deployment plan with the install's plan generator.
 */
public class WlsPlanGenRunner implements IPlanGenRunner
{
	public void executePlanGen( IRuntime runtime, String archivePath, String planVersion, String planPath, IProgressMonitor monitor )
		throws CoreException
	{
		try
		{
			PlanGenerator.generate( new File( archivePath ), new File( planPath ), planVersion );
		}
		catch( IOException e )
		{
			// Callers see only CoreException; the IOException stays attached as the cause of the
			// error status.
			throw new CoreException( CorePlugin.createErrorStatus( "Cannot generate a deployment plan for " + archivePath, e ) ); //$NON-NLS-1$
		}
	}
}
