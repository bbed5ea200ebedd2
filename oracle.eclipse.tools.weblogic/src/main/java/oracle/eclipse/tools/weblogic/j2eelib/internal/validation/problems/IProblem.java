/*
 * Common contract: the affected project, an identifying id, and a way to record itself as a
 * marker.
 */
package oracle.eclipse.tools.weblogic.j2eelib.internal.validation.problems;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

public interface IProblem
{
    IProject getProject();
    
    String getProblemId();
    
    void placeMarker() throws CoreException;
}
