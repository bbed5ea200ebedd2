/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.platform): converts between Sapphire and Eclipse statuses. */
package org.eclipse.sapphire.platform;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.sapphire.modeling.Status;

public final class StatusBridge {
    private StatusBridge() {
    }

    public static Status create(final IStatus status) {
        final Status.Severity severity;
        switch (status.getSeverity()) {
            case IStatus.ERROR:
            case IStatus.CANCEL:
                severity = Status.Severity.ERROR;
                break;
            case IStatus.WARNING:
                severity = Status.Severity.WARNING;
                break;
            default:
                severity = Status.Severity.OK;
        }
        if (severity == Status.Severity.OK) {
            return Status.createOkStatus();
        }
        return Status.factoryForLeaf().severity(severity).message(status.getMessage()).exception(status.getException()).create();
    }

    public static IStatus create(final Status status) {
        final int severity;
        switch (status.severity()) {
            case ERROR:
                severity = IStatus.ERROR;
                break;
            case WARNING:
                severity = IStatus.WARNING;
                break;
            default:
                return org.eclipse.core.runtime.Status.OK_STATUS;
        }
        return new org.eclipse.core.runtime.Status(severity, "org.eclipse.sapphire", status.message(), status.exception());
    }
}
