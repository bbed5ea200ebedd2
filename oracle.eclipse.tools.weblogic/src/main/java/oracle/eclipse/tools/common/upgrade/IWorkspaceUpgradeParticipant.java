package oracle.eclipse.tools.common.upgrade;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * One upgrade step for workspace-level data (runtimes, servers, registries) made by older
 * versions of the tools.
 */
public interface IWorkspaceUpgradeParticipant
{
    /**
     * True when the workspace needs this upgrade.
     */
    boolean check() throws CoreException;

    /**
     * Performs the upgrade.
     */
    void execute( IProgressMonitor monitor ) throws CoreException;
}
