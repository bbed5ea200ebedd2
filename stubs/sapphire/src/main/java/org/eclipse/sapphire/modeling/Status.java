/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling): the outcome of a validation. */
package org.eclipse.sapphire.modeling;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Status {
    public enum Severity {
        OK, WARNING, ERROR
    }

    private static final Status OK_STATUS = new Status(Severity.OK, null, null, null, Collections.emptyList());

    private final Severity severity;
    private final String message;
    private final String type;
    private final Throwable exception;
    private final List<Status> children;

    private Status(final Severity severity, final String message, final String type, final Throwable exception,
            final List<Status> children) {
        this.severity = severity;
        this.message = message == null ? "" : message;
        this.type = type;
        this.exception = exception;
        this.children = children;
    }

    public static Status createOkStatus() {
        return OK_STATUS;
    }

    public static Status createStatus(final Severity severity, final String message) {
        return severity == Severity.OK ? OK_STATUS : new Status(severity, message, null, null, Collections.emptyList());
    }

    public static Status createErrorStatus(final String message) {
        return createStatus(Severity.ERROR, message);
    }

    public static Status createErrorStatus(final Throwable exception) {
        return createErrorStatus(exception.getMessage(), exception);
    }

    public static Status createErrorStatus(final String message, final Throwable exception) {
        return new Status(Severity.ERROR, message, null, exception, Collections.emptyList());
    }

    public static Status createWarningStatus(final String message) {
        return createStatus(Severity.WARNING, message);
    }

    public static LeafStatusFactory factoryForLeaf() {
        return new LeafStatusFactory();
    }

    public static CompositeStatusFactory factoryForComposite() {
        return new CompositeStatusFactory();
    }

    public Severity severity() {
        return this.severity;
    }

    public String message() {
        return this.message;
    }

    public String type() {
        return this.type;
    }

    public Throwable exception() {
        return this.exception;
    }

    public List<Status> children() {
        return this.children;
    }

    public boolean ok() {
        return this.severity == Severity.OK;
    }

    public boolean isOK() {
        return ok();
    }

    public boolean contains(final String type) {
        if (type.equals(this.type)) {
            return true;
        }
        for (Status child : this.children) {
            if (child.contains(type)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return this.severity + (this.message.length() == 0 ? "" : ": " + this.message);
    }

    /** Builds a status without children. */
    public static final class LeafStatusFactory {
        private Severity severity = Severity.ERROR;
        private String message;
        private String type;
        private Throwable exception;

        public LeafStatusFactory severity(final Severity severity) {
            this.severity = severity;
            return this;
        }

        public LeafStatusFactory message(final String message) {
            this.message = message;
            return this;
        }

        public LeafStatusFactory type(final String type) {
            this.type = type;
            return this;
        }

        public LeafStatusFactory exception(final Throwable exception) {
            this.exception = exception;
            return this;
        }

        public Status create() {
            return new Status(this.severity, this.message, this.type, this.exception, Collections.emptyList());
        }
    }

    /** Builds a status from the statuses of its parts: the worst one stands for the whole. */
    public static final class CompositeStatusFactory {
        private final List<Status> children = new ArrayList<>();

        public CompositeStatusFactory merge(final Status status) {
            if (status != null && !status.ok()) {
                this.children.add(status);
            }
            return this;
        }

        public Status create() {
            if (this.children.isEmpty()) {
                return OK_STATUS;
            }
            if (this.children.size() == 1) {
                return this.children.get(0);
            }
            Status worst = this.children.get(0);
            for (Status s : this.children) {
                if (s.severity.ordinal() > worst.severity.ordinal()) {
                    worst = s;
                }
            }
            return new Status(worst.severity, worst.message, null, null, Collections.unmodifiableList(new ArrayList<>(this.children)));
        }
    }
}
