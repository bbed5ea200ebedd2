/* Stand-in for Eclipse WTP (org.eclipse.wst.common.frameworks.datamodel): declares the properties, defaults and default operation of a data model. */
package org.eclipse.wst.common.frameworks.datamodel;

import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

@SuppressWarnings( "rawtypes" )
public interface IDataModelProvider
{
    IStatus OK_STATUS = Status.OK_STATUS;

    Set getPropertyNames();
    void init();
    Object getDefaultProperty( String propertyName );
    boolean isPropertyEnabled( String propertyName );
    IStatus validate( String name );
    boolean propertySet( String propertyName, Object propertyValue );
    IDataModelOperation getDefaultOperation();
    void setDataModel( IDataModel dataModel );
    IDataModel getDataModel();
    String getID();
    void dispose();
}
