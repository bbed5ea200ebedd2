/* Stand-in for Eclipse WTP (org.eclipse.wst.common.frameworks.internal.datamodel): a data model; properties fall back to the provider's defaults (kept once asked for), and the default operation runs with the contributed pre- and post-operations. */
package org.eclipse.wst.common.frameworks.internal.datamodel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelOperation;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelProvider;

public final class DataModelImpl implements IDataModel
{
    private final IDataModelProvider provider;
    private final Set<String> names = new LinkedHashSet<>();
    private final Map<String, Object> values = new HashMap<>();

    public DataModelImpl( final IDataModelProvider provider )
    {
        this.provider = provider;
        provider.setDataModel( this );

        for( Object n : provider.getPropertyNames() )
        {
            this.names.add( String.valueOf( n ) );
        }

        provider.init();
    }

    public String getID()
    {
        return this.provider.getID();
    }

    private void check( final String name )
    {
        if( !this.names.contains( name ) )
        {
            throw new RuntimeException( "Property not found: " + name ); //$NON-NLS-1$
        }
    }

    /**
     * The value set, else the provider's default. A default that is a collection or a map is kept,
     * so that changes made to it by the caller stay in the model.
     */
    public synchronized Object getProperty( final String name )
    {
        check( name );

        if( this.values.containsKey( name ) )
        {
            return this.values.get( name );
        }

        final Object def = this.provider.getDefaultProperty( name );

        if( def instanceof Collection || def instanceof Map )
        {
            this.values.put( name, def );
        }

        return def;
    }

    /**
     * This stub fires no property-change event. Eclipse WTP notifies the model's listeners when
     * provider.propertySet returns true.
     */
    public synchronized void setProperty( final String name, final Object value )
    {
        check( name );
        this.values.put( name, value );
        this.provider.propertySet( name, value );
    }

    public boolean getBooleanProperty( final String name )
    {
        final Object v = getProperty( name );
        return v instanceof Boolean ? (Boolean) v : false;
    }

    public void setBooleanProperty( final String name, final boolean value )
    {
        setProperty( name, value ? Boolean.TRUE : Boolean.FALSE );
    }

    public String getStringProperty( final String name )
    {
        final Object v = getProperty( name );
        return v == null ? "" : v.toString(); //$NON-NLS-1$
    }

    public void setStringProperty( final String name, final String value )
    {
        setProperty( name, value );
    }

    public int getIntProperty( final String name )
    {
        final Object v = getProperty( name );
        return v instanceof Integer ? (Integer) v : -1;
    }

    public void setIntProperty( final String name, final int value )
    {
        setProperty( name, Integer.valueOf( value ) );
    }

    public boolean isProperty( final String name )
    {
        return this.names.contains( name );
    }

    public synchronized boolean isPropertySet( final String name )
    {
        check( name );
        return this.values.containsKey( name );
    }

    public boolean isPropertyEnabled( final String name )
    {
        check( name );
        return this.provider.isPropertyEnabled( name );
    }

    public Collection<String> getAllProperties()
    {
        return new ArrayList<>( this.names );
    }

    public IStatus validate()
    {
        final MultiStatus res = new MultiStatus( "org.eclipse.wst.common.frameworks", 0, "", null ); //$NON-NLS-1$ //$NON-NLS-2$

        for( String n : this.names )
        {
            final IStatus st = this.provider.validate( n );

            if( st != null && !st.isOK() )
            {
                res.add( st );
            }
        }

        return res.isOK() ? Status.OK_STATUS : res;
    }

    public IStatus validateProperty( final String name )
    {
        check( name );
        final IStatus st = this.provider.validate( name );
        return st == null ? Status.OK_STATUS : st;
    }

    public IDataModelOperation getDefaultOperation()
    {
        final IDataModelOperation op = this.provider.getDefaultOperation();
        return op == null ? null : new ExtendableOperation( op, this );
    }

    public void dispose()
    {
        this.provider.dispose();
    }
}
