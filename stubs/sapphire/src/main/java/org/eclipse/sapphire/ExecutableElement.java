/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): an element that is an operation with an execute method. */
package org.eclipse.sapphire;

import org.eclipse.sapphire.modeling.ProgressMonitor;
import org.eclipse.sapphire.modeling.Status;

public interface ExecutableElement extends Element {
    Status execute(ProgressMonitor monitor);
}
