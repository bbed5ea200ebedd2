package oracle.eclipse.tools.weblogic;

import java.io.File;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

/**
 * This interface defines the protocol that must be implemented by any class that
 * contributes to the WebLogic domain locators extension point.
 */

public interface IDomainLocator
{
    /**
     * Implementations return domain directories for the runtime. The caller canonicalizes and
     * deduplicates them, and it logs any exception that is thrown.
     */
    List<File> locateDomains( IRuntime runtime, IProgressMonitor monitor );
}
