/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling): progress of a long operation. */
package org.eclipse.sapphire.modeling;

public class ProgressMonitor {
    private boolean cancelled;

    public void beginTask(final String name, final int totalWork) {
    }

    public void worked(final int work) {
    }

    public void setTaskName(final String name) {
    }

    public void subTask(final String name) {
    }

    public void done() {
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(final boolean cancelled) {
        this.cancelled = cancelled;
    }
}
