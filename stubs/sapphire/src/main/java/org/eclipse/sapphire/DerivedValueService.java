/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): computes the text of a derived (read-only) value property. */
package org.eclipse.sapphire;

import org.eclipse.sapphire.services.DataService;

public abstract class DerivedValueService extends DataService<String> {
    @Override
    protected void init() {
        super.init();
        initDerivedValueService();
    }

    protected void initDerivedValueService() {
    }

    public final String value() {
        return data();
    }
}
