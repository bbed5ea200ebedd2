/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.services): validates a property or an element. */
package org.eclipse.sapphire.services;

import org.eclipse.sapphire.modeling.Status;

public abstract class ValidationService extends DataService<Status> {
    @Override
    protected void init() {
        super.init();
        initValidationService();
    }

    protected void initValidationService() {
    }

    public final Status validation() {
        final Status status = data();
        return status == null ? Status.createOkStatus() : status;
    }
}
