/*
 * Debug target that adds a second breakpoint for each plain line breakpoint in a project with fast
 * swap enabled. The second breakpoint matches the class by a type-name pattern, so it can also
 * apply to reloaded versions of the class that carry a name suffix. These mirrors are kept in a
 * list owned by the target. Removing or changing a line breakpoint finds its mirrors by source
 * file name and line number, and either deletes them or copies the enabled state. Termination,
 * reinstall and full removal delete all mirrors from the breakpoint manager and empty the list, so
 * mirrors do not outlive the target or pile up across reinstalls.
 */
package oracle.eclipse.tools.weblogic.server.debugger;

import com.sun.jdi.VirtualMachine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.eclipse.tools.weblogic.WebLogicServerUtil;

import org.eclipse.core.resources.IMarkerDelta;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.jdt.internal.debug.core.breakpoints.JavaBreakpoint;
import org.eclipse.jdt.internal.debug.core.breakpoints.JavaLineBreakpoint;
import org.eclipse.jdt.internal.debug.core.breakpoints.JavaMethodBreakpoint;
import org.eclipse.jdt.internal.debug.core.breakpoints.JavaTargetPatternBreakpoint;
import org.eclipse.jdt.internal.debug.core.model.JDIDebugTarget;

public class WeblogicDebugTarget extends JDIDebugTarget {
    /**
     * Suffix appended to the type name to build the pattern for a mirror.
     */
    private static final String STRING_BEA_VERSION = "_beaVersion";
    /**
     * Mirror breakpoints created by addFastswapBreakpoint. The list is created in
     * initializeBreakpoints, and only cleanUpFastswapBreakpoints empties it.
     */
    private List<JavaLineBreakpoint> fFastswapBreakpoints;

    /**
     * Constructor
     */
    public WeblogicDebugTarget(ILaunch launch, VirtualMachine jvm, String name, boolean supportTerminate,
            boolean supportDisconnect, IProcess process, boolean resume) {
        super(launch, jvm, name, supportTerminate, supportDisconnect, process, resume);

    }

    @Override
    protected void initializeBreakpoints() {
        // The list must exist before the superclass installs the existing breakpoints, because
        // that work runs through breakpointAdded and can reach addFastswapBreakpoint.
        fFastswapBreakpoints = new ArrayList<JavaLineBreakpoint>();
        super.initializeBreakpoints();
    }

    /**
     * reinstall the break points
     */
    public void reinstallBreakpoints() {
        // The order matters: first uninstall everything, then delete the old mirrors, then install
        // again, which creates a new list and new mirrors.
        removeAllBreakpoints();
        cleanUpFastswapBreakpoints();
        initializeBreakpoints();
    }

    @Override
    public void breakpointAdded(IBreakpoint breakpoint) {

        if (!isAvailable()) {
            return;
        }
        // Mirrors are registered with the breakpoint manager, so it reports them back here.
        // Returning early stops a mirror from being mirrored again or recorded in getBreakpoints.
        if (breakpoint instanceof FastSwapPatternBreakpoint) {
            return;
        }

        if (supportsBreakpoint(breakpoint)) {
            try {
                JavaBreakpoint javaBreakpoint = (JavaBreakpoint) breakpoint;
                // The contains check keeps a breakpoint that is reported twice from being
                // installed twice.
                if (!getBreakpoints().contains(breakpoint)) {
                    // A skipped breakpoint is not installed and gets no mirror, but it is still
                    // recorded in the list below.
                    if (!javaBreakpoint.shouldSkipBreakpoint()) {
                        javaBreakpoint.addToTarget(this);
                        IResource resource = javaBreakpoint.getMarker().getResource();
                        IProject proj = resource.getProject();
                       // Only breakpoints whose project has fast swap enabled get a pattern
                       // mirror. A resource with no project gets none.
                       if (proj != null) {
                           if (WebLogicServerUtil.isFastSwapEnabled(proj)) {
                               addFastswapBreakpoint( javaBreakpoint);
                           }
                       }
                    }

                    // Every supported breakpoint not already known is recorded here, whether or
                    // not it was installed or mirrored.
                    getBreakpoints().add(breakpoint);
                }
            } catch (CoreException e) {
                logError(e);
            }
        }
    }

    /**
     * the javaBreakpoint is the original line breakpoint. it has been added normally to the VM. We now also add an equivalent pattern breakpoint, so
     * that it can also be appied by type pattern on future reloadings of a class with the same class name.
     *
     * @param javaBreakpoint
     */
    @SuppressWarnings("static-access")
	private void addFastswapBreakpoint(JavaBreakpoint javaBreakpoint) {
        try{
            // Only plain line breakpoints are mirrored. Any exception below is logged and drops
            // the mirror, while the original stays installed.
            if (! (javaBreakpoint instanceof JavaLineBreakpoint)) {
                return;// currently support only line breakpoints
            }
            if (  (javaBreakpoint instanceof JavaTargetPatternBreakpoint)) {
                return;// it is already a pattern breakpoint
            }
            if (  (javaBreakpoint instanceof JavaMethodBreakpoint)) {
                return;// method breakpoints are not handled
            }

            FastSwapPatternBreakpoint targetPatternBreakpoint;

            JavaLineBreakpoint javaLineBreakpoint = (JavaLineBreakpoint) javaBreakpoint;

            IResource resource = javaLineBreakpoint.getMarker().getResource();
            String sourceName = resource.getName();
            String typeName = javaLineBreakpoint.getTypeName();
            // Example: type com.x.Foo gives the pattern com.x.Foo followed by the suffix constant.
            String pattern = typeName + "_beaVersion";

            // Example: com.x.Outer$Inner becomes com.x.Outer_Inner plus the suffix. A '$' at index
            // 0 is left as it is, because the test needs an index greater than 0.
            if (typeName.indexOf('$') > 0) { //if innerclass
                pattern = typeName.replace('$', '_') + STRING_BEA_VERSION;
            }
            int lineNumber = javaLineBreakpoint.getLineNumber();
            int charStart = javaLineBreakpoint.getCharStart();
            int charEnd = javaLineBreakpoint.getCharEnd();
            int hitCount = javaLineBreakpoint.getHitCount();
            Map attributes = javaLineBreakpoint.getMarker().getAttributes();
            // The mirror copies the original's source name, line, character range, hit count and
            // marker attributes. Passing true makes the constructor register it with the
            // breakpoint manager.
            targetPatternBreakpoint =  createFastSwapPatternBreakpoint(resource, sourceName, lineNumber, charStart, charEnd, hitCount, true, attributes);
            targetPatternBreakpoint.setPattern(this, pattern);
            // The mirror starts with the original's enabled state; later changes are copied over
            // by breakpointChanged.
            targetPatternBreakpoint.setEnabled(javaLineBreakpoint.isEnabled());
            targetPatternBreakpoint.addToTarget(this);
            // The mirror is added to the list only after it is installed, so a failure in any
            // earlier step leaves nothing to clean up.
            getFastswapBreakpoints().add(targetPatternBreakpoint);
        }catch (Exception e){
            logError(e);
        }

    }


    @Override
    public void breakpointRemoved(IBreakpoint breakpoint, IMarkerDelta delta) {
            // The superclass removes the original first. After that, mirrors are matched only by
            // source file name and line number, because the original's type name is not compared.
            super.breakpointRemoved(breakpoint, delta);
            try {
                if (! (breakpoint instanceof JavaLineBreakpoint)) {
                    return;// currently support only line breakpoints
                }
                if (  (breakpoint instanceof JavaTargetPatternBreakpoint)) {
                    return;// it is already a pattern breakpoint
                }
                if (  (breakpoint instanceof JavaMethodBreakpoint)) {
                    return;// method breakpoints are not handled
                }
                JavaLineBreakpoint javaLineBreakpoint = (JavaLineBreakpoint) breakpoint;
                IResource resource = javaLineBreakpoint.getMarker().getResource();
                String sourceName = resource.getName();
                Iterator<JavaLineBreakpoint> it = getFastswapBreakpoints().iterator();
                while (it.hasNext()) {
                    JavaLineBreakpoint brkPt = it.next();
                    if (brkPt instanceof JavaTargetPatternBreakpoint) {
                        if ( ((JavaTargetPatternBreakpoint)brkPt).getSourceName().equals(sourceName) && brkPt.getLineNumber() == javaLineBreakpoint.getLineNumber()) {
                                // Passing true deletes the mirror's marker. it.remove keeps the
                                // list in step with the breakpoint manager.
                                DebugPlugin.getDefault().getBreakpointManager().removeBreakpoint(brkPt, true);
                                it.remove();
                        }
                    }

                }


            }catch (Exception e){
                // failures are ignored
            }
    }

    @Override
    public void breakpointChanged(IBreakpoint breakpoint, IMarkerDelta delta) {
            // Only the enabled flag is copied to the matching mirrors. Other changes to the
            // original, such as its hit count, are not carried over.
            super.breakpointChanged(breakpoint, delta);
            try {
            if (! (breakpoint instanceof JavaLineBreakpoint)) {
                return;// currently support only line breakpoints
            }
            if (  (breakpoint instanceof FastSwapPatternBreakpoint)) {
                return;// it is already a pattern breakpoint
            }
            if (  (breakpoint instanceof JavaMethodBreakpoint)) {
                return;// method breakpoints are not handled
            }
            JavaLineBreakpoint javaLineBreakpoint = (JavaLineBreakpoint) breakpoint;

            IResource resource = javaLineBreakpoint.getMarker().getResource();
            String sourceName = resource.getName();
            Iterator<JavaLineBreakpoint> it = getFastswapBreakpoints().iterator();
            while (it.hasNext()) {
                JavaLineBreakpoint brkPt = it.next();
                if (brkPt instanceof JavaTargetPatternBreakpoint) {
                    if ( ((JavaTargetPatternBreakpoint)brkPt).getSourceName().equals(sourceName) && brkPt.getLineNumber() == javaLineBreakpoint.getLineNumber()) {
                        // A change is fired only when the flags differ, so a change that does not
                        // touch the enabled state does not notify listeners.
                        if (javaLineBreakpoint.isEnabled() != brkPt.isEnabled()) {
                            brkPt.setEnabled(javaLineBreakpoint.isEnabled());
                            DebugPlugin.getDefault().getBreakpointManager().fireBreakpointChanged(brkPt);
                        }
                    }
                }

            }

        }catch (Exception e){
            // failures are ignored
        }
    }
    /**
     * Removes the fastswap breakpoints and reinstalls all breakpoints.
     */
    @Override
    protected void reinstallAllBreakpoints() {
        // The old mirrors are deleted before the superclass reinstalls everything. New mirrors
        // come only from breakpointAdded calls made during that reinstall.
        cleanUpFastswapBreakpoints();
        super.reinstallAllBreakpoints();
    }

    /**
     * Notification this debug target has terminated.
     * Perform cleanup.
     */
    @Override
    protected void cleanup() {
        // Mirrors are deleted after the superclass cleanup, so they do not stay registered once
        // the target has terminated.
        super.cleanup();
        cleanUpFastswapBreakpoints();
    }



    /**
     * Remove all installed breakpoints.
     */
    @Override
    protected void removeAllBreakpoints() {
        try {
            // Exceptions are caught and printed so that reinstallBreakpoints goes on to clean up
            // and install again.
            super.removeAllBreakpoints();
        } catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Removes all fastswap pattern breakpoints from the breakpoint manager.
     */
    protected void cleanUpFastswapBreakpoints() {
        // Every element of the list is a FastSwapPatternBreakpoint, so copying into this array
        // type succeeds.
        JavaTargetPatternBreakpoint[] brkPts = new JavaTargetPatternBreakpoint[getFastswapBreakpoints().size()];
        getFastswapBreakpoints().toArray(brkPts);
        try {
            DebugPlugin.getDefault().getBreakpointManager().removeBreakpoints(brkPts, true);
        } catch (CoreException e) {
            e.printStackTrace();
        }
        // The list is emptied even when the removal threw, so each mirror is removed at most once.
        getFastswapBreakpoints().clear();
    }

    private List<JavaLineBreakpoint> getFastswapBreakpoints() {
        return fFastswapBreakpoints;
    }


    public static FastSwapPatternBreakpoint createFastSwapPatternBreakpoint(IResource resource, String sourceName, int lineNumber, int charStart, int charEnd, int hitCount, boolean register, Map attributes) throws CoreException {
        // A null attribute map is replaced by an empty map before the breakpoint is constructed.
        if (attributes == null) {
            attributes = new HashMap(10);
        }
        return  new FastSwapPatternBreakpoint(resource, sourceName, lineNumber, charStart, charEnd, hitCount, register, attributes);
    }

}
