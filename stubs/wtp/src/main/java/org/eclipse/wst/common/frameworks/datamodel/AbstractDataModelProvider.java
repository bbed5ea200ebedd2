/* Stand-in for Eclipse WTP (org.eclipse.wst.common.frameworks.datamodel): base of data-model providers. */
package org.eclipse.wst.common.frameworks.datamodel;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

@SuppressWarnings( "rawtypes" )
public abstract class AbstractDataModelProvider implements IDataModelProvider
{
    protected IDataModel model;

    public Set getPropertyNames()
    {
        return new HashSet<String>();
    }

    public void init()
    {
    }

    public Object getDefaultProperty( final String propertyName )
    {
        return null;
    }

    public boolean isPropertyEnabled( final String propertyName )
    {
        return true;
    }

    public IStatus validate( final String name )
    {
        return Status.OK_STATUS;
    }

    public boolean propertySet( final String propertyName, final Object propertyValue )
    {
        return true;
    }

    public IDataModelOperation getDefaultOperation()
    {
        return null;
    }

    public void setDataModel( final IDataModel dataModel )
    {
        this.model = dataModel;
    }

    public IDataModel getDataModel()
    {
        return this.model;
    }

    public String getID()
    {
        return getClass().getName();
    }

    public void dispose()
    {
    }

    protected Object getProperty( final String propertyName )
    {
        return this.model.getProperty( propertyName );
    }

    protected void setProperty( final String propertyName, final Object value )
    {
        this.model.setProperty( propertyName, value );
    }

    protected boolean getBooleanProperty( final String propertyName )
    {
        return this.model.getBooleanProperty( propertyName );
    }

    protected String getStringProperty( final String propertyName )
    {
        return this.model.getStringProperty( propertyName );
    }
}
