/* Stand-in for Eclipse WTP (org.eclipse.wst.common.frameworks.datamodel): a bag of named properties with defaults from its provider. */
package org.eclipse.wst.common.frameworks.datamodel;

import java.util.Collection;

import org.eclipse.core.runtime.IStatus;

/**
 * Unlike the IDataModel interface of Eclipse WTP, this stub declares no nested models and no
 * listeners.
 */
public interface IDataModel
{
    String getID();
    Object getProperty( String propertyName );
    void setProperty( String propertyName, Object propertyValue );
    boolean getBooleanProperty( String propertyName );
    void setBooleanProperty( String propertyName, boolean value );
    String getStringProperty( String propertyName );
    void setStringProperty( String propertyName, String value );
    int getIntProperty( String propertyName );
    void setIntProperty( String propertyName, int value );
    boolean isProperty( String propertyName );
    boolean isPropertySet( String propertyName );
    boolean isPropertyEnabled( String propertyName );
    Collection<String> getAllProperties();
    IStatus validate();
    IStatus validateProperty( String propertyName );
    IDataModelOperation getDefaultOperation();
    void dispose();
}
