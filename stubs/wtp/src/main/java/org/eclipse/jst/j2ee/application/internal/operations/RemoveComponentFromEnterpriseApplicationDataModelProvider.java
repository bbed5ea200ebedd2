/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.application.internal.operations): the data model for removing components from an EAR (source EAR component, target components). */
package org.eclipse.jst.j2ee.application.internal.operations;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelProvider;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelOperation;

public class RemoveComponentFromEnterpriseApplicationDataModelProvider extends AbstractDataModelProvider
{
    public static final String SOURCE_COMPONENT = AddComponentToEnterpriseApplicationDataModelProvider.SOURCE_COMPONENT;
    public static final String TARGET_COMPONENT_LIST = AddComponentToEnterpriseApplicationDataModelProvider.TARGET_COMPONENT_LIST;

    @Override
    public Set<String> getPropertyNames()
    {
        final Set<String> names = new HashSet<>();
        names.add( SOURCE_COMPONENT );
        names.add( TARGET_COMPONENT_LIST );
        return names;
    }

    @Override
    public Object getDefaultProperty( final String propertyName )
    {
        if( TARGET_COMPONENT_LIST.equals( propertyName ) )
        {
            return new ArrayList<Object>();
        }

        return super.getDefaultProperty( propertyName );
    }

    @Override
    public IDataModelOperation getDefaultOperation()
    {
        return new RemoveComponentFromEnterpriseApplicationOperation( this.model );
    }
}
