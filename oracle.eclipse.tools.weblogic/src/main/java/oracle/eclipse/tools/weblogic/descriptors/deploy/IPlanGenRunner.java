/*
 * Defines a single call that runs plan generation for an archive path against a server runtime,
 * and reports failure as a CoreException.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.server.core.IRuntime;

/**
 * Runs the plan generator.
 */
public interface IPlanGenRunner 
{
	void executePlanGen( IRuntime runtime, String archivePath, String planVersion, String planPath, IProgressMonitor monitor ) throws CoreException;
}
