/* Stand-in for Eclipse WTP (org.eclipse.wst.common.frameworks.datamodel): creates data models from their providers. */
package org.eclipse.wst.common.frameworks.datamodel;

import org.eclipse.wst.common.frameworks.internal.datamodel.DataModelImpl;

public final class DataModelFactory
{
    private DataModelFactory()
    {
    }

    public static IDataModel createDataModel( final IDataModelProvider provider )
    {
        return new DataModelImpl( provider );
    }
}
