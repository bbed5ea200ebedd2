/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): computes the default text of a value property. */
package org.eclipse.sapphire;

import org.eclipse.sapphire.services.DataService;

public abstract class DefaultValueService extends DataService<String> {
    @Override
    protected void init() {
        super.init();
        initDefaultValueService();
    }

    protected void initDefaultValueService() {
    }

    public final String value() {
        return data();
    }
}
