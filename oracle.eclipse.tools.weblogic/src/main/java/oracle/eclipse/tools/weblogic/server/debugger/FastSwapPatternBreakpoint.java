/*
 * Pattern breakpoint used for reloaded class versions. After each successful request it records
 * the greatest installed type name seen so far, and it uninstalls only from a target that has a
 * pattern set for it.
 */
package oracle.eclipse.tools.weblogic.server.debugger;

import com.sun.jdi.ReferenceType;

import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugException;
import org.eclipse.jdt.internal.debug.core.breakpoints.JavaTargetPatternBreakpoint;
import org.eclipse.jdt.internal.debug.core.model.JDIDebugTarget;

public class FastSwapPatternBreakpoint extends JavaTargetPatternBreakpoint {

    public FastSwapPatternBreakpoint(IResource resource, String sourceName, int lineNumber, int charStart, int charEnd,
            int hitCount, boolean register, Map attributes) throws DebugException {
        super(resource, sourceName, lineNumber, charStart, charEnd, hitCount, register, attributes);
    }

    @Override
    protected boolean createRequest(JDIDebugTarget target, ReferenceType type) throws CoreException {
        boolean ret = super.createRequest(target, type);
        if (ret) {
            // Keeps the name that sorts last by String.compareTo. For example, with A1 recorded, a
            // later A2 replaces it, while A0 leaves A1 in place.
            if (fInstalledTypeName.compareTo(type.name()) < 0) {
                fInstalledTypeName = type.name();
            }

        }
        return ret;
    }

    @Override
    public void removeFromTarget(JDIDebugTarget target) throws CoreException {
        // Without a pattern for this target there is nothing installed to remove, so the
        // superclass removal is skipped.
        if (getPattern(target) != null) {
            super.removeFromTarget(target);
        }
    }



}
