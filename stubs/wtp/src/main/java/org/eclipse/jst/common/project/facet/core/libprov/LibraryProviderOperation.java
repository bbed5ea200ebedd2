/* Stand-in for Eclipse WTP (org.eclipse.jst.common.project.facet.core.libprov): the install or uninstall operation of a library provider. */
package org.eclipse.jst.common.project.facet.core.libprov;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public abstract class LibraryProviderOperation
{
    public abstract void execute( LibraryProviderOperationConfig config, IProgressMonitor monitor ) throws CoreException;
}
