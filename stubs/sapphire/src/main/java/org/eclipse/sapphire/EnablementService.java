/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): decides whether a property is enabled. */
package org.eclipse.sapphire;

import org.eclipse.sapphire.services.DataService;

public abstract class EnablementService extends DataService<Boolean> {
    @Override
    protected void init() {
        super.init();
        initEnablementService();
    }

    protected void initEnablementService() {
    }

    public final boolean enablement() {
        final Boolean b = data();
        return b == null || b.booleanValue();
    }
}
