/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): fired when a property's validation result changes. */
package org.eclipse.sapphire;

import org.eclipse.sapphire.modeling.Status;

public class PropertyValidationEvent extends PropertyEvent {
    private final Status before;
    private final Status after;

    public PropertyValidationEvent(final Property property, final Status before, final Status after) {
        super(property);
        this.before = before;
        this.after = after;
    }

    public Status before() {
        return this.before;
    }

    public Status after() {
        return this.after;
    }
}
