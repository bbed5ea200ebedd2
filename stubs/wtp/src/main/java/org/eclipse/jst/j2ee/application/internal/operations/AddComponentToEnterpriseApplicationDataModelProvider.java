/* Stand-in for Eclipse WTP (org.eclipse.jst.j2ee.application.internal.operations): the data model for adding components to an EAR (source EAR component, target components, their URIs). */
package org.eclipse.jst.j2ee.application.internal.operations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelProvider;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelOperation;

/**
 * Extends AbstractDataModelProvider directly and declares these four properties itself, whereas in
 * WTP this provider inherits them from CreateReferenceComponentsDataModelProvider.
 */
public class AddComponentToEnterpriseApplicationDataModelProvider extends AbstractDataModelProvider
{
    public static final String SOURCE_COMPONENT = "ICreateReferenceComponentsDataModelProperties.SOURCE_COMPONENT"; //$NON-NLS-1$
    public static final String TARGET_COMPONENT_LIST = "ICreateReferenceComponentsDataModelProperties.TARGET_COMPONENT"; //$NON-NLS-1$
    public static final String TARGET_COMPONENTS_DEPLOY_PATH = "ICreateReferenceComponentsDataModelProperties.TARGET_COMPONENTS_DEPLOY_PATH"; //$NON-NLS-1$
    public static final String TARGET_COMPONENTS_TO_URI_MAP = "ICreateReferenceComponentsDataModelProperties.TARGET_COMPONENTS_TO_URI_MAP"; //$NON-NLS-1$

    @Override
    public Set<String> getPropertyNames()
    {
        final Set<String> names = new HashSet<>();
        names.add( SOURCE_COMPONENT );
        names.add( TARGET_COMPONENT_LIST );
        names.add( TARGET_COMPONENTS_DEPLOY_PATH );
        names.add( TARGET_COMPONENTS_TO_URI_MAP );
        return names;
    }

    @Override
    public Object getDefaultProperty( final String propertyName )
    {
        if( TARGET_COMPONENT_LIST.equals( propertyName ) )
        {
            return new ArrayList<Object>();
        }

        if( TARGET_COMPONENTS_TO_URI_MAP.equals( propertyName ) )
        {
            return new HashMap<Object, Object>();
        }

        if( TARGET_COMPONENTS_DEPLOY_PATH.equals( propertyName ) )
        {
            return "/"; //$NON-NLS-1$
        }

        return super.getDefaultProperty( propertyName );
    }

    @Override
    public IDataModelOperation getDefaultOperation()
    {
        return new AddComponentToEnterpriseApplicationOp( this.model );
    }
}
