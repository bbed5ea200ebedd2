/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.platform): converts between Sapphire and Eclipse progress monitors. */
package org.eclipse.sapphire.platform;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.sapphire.modeling.ProgressMonitor;

public final class ProgressMonitorBridge {
    private ProgressMonitorBridge() {
    }

    public static IProgressMonitor create(final ProgressMonitor monitor) {
        if (monitor == null) {
            return new NullProgressMonitor();
        }
        return new NullProgressMonitor() {
            @Override
            public void beginTask(final String name, final int totalWork) {
                monitor.beginTask(name, totalWork);
            }

            @Override
            public void worked(final int work) {
                monitor.worked(work);
            }

            @Override
            public void subTask(final String name) {
                monitor.subTask(name);
            }

            @Override
            public void done() {
                monitor.done();
            }

            @Override
            public boolean isCanceled() {
                return monitor.isCancelled();
            }

            @Override
            public void setCanceled(final boolean value) {
                monitor.setCancelled(value);
            }
        };
    }

    public static ProgressMonitor create(final IProgressMonitor monitor) {
        final IProgressMonitor m = monitor == null ? new NullProgressMonitor() : monitor;
        return new ProgressMonitor() {
            @Override
            public void beginTask(final String name, final int totalWork) {
                m.beginTask(name, totalWork);
            }

            @Override
            public void worked(final int work) {
                m.worked(work);
            }

            @Override
            public void subTask(final String name) {
                m.subTask(name);
            }

            @Override
            public void done() {
                m.done();
            }

            @Override
            public boolean isCancelled() {
                return m.isCanceled();
            }
        };
    }
}
