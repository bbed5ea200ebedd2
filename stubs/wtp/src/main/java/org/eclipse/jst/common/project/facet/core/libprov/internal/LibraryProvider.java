/* Stand-in for Eclipse WTP (org.eclipse.jst.common.project.facet.core.libprov): a provider element of the libraryProviders extension point (id, extends, label, priority, params, actions). */
package org.eclipse.jst.common.project.facet.core.libprov.internal;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jst.common.project.facet.core.libprov.ILibraryProvider;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryProviderOperation;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryProviderOperationConfig;

public final class LibraryProvider implements ILibraryProvider
{
    private final IConfigurationElement element;
    private LibraryProvider base;

    public LibraryProvider( final IConfigurationElement element )
    {
        this.element = element;
    }

    public void resolveBase( final Map<String, LibraryProvider> all )
    {
        final String ext = this.element.getAttribute( "extends" ); //$NON-NLS-1$
        this.base = ext == null ? null : all.get( ext );
    }

    public String getId()
    {
        return this.element.getAttribute( "id" ); //$NON-NLS-1$
    }

    public String getLabel()
    {
        final IConfigurationElement[] l = this.element.getChildren( "label" ); //$NON-NLS-1$
        return l.length > 0 && l[ 0 ].getValue() != null ? l[ 0 ].getValue().trim() : this.base != null ? this.base.getLabel() : getId();
    }

    public String getPluginId()
    {
        return this.element.getContributor().getName();
    }

    public ILibraryProvider getBaseProvider()
    {
        return this.base;
    }

    public boolean isAbstract()
    {
        return "true".equals( this.element.getAttribute( "abstract" ) ); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public boolean isHidden()
    {
        return "true".equals( this.element.getAttribute( "hidden" ) ); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public int getPriority()
    {
        final IConfigurationElement[] p = this.element.getChildren( "priority" ); //$NON-NLS-1$

        if( p.length > 0 && p[ 0 ].getValue() != null )
        {
            return Integer.parseInt( p[ 0 ].getValue().trim() );
        }

        return this.base != null ? this.base.getPriority() : 0;
    }

    public Map<String, String> getParams()
    {
        final Map<String, String> res = new LinkedHashMap<>();

        if( this.base != null )
        {
            res.putAll( this.base.getParams() );
        }

        for( IConfigurationElement p : this.element.getChildren( "param" ) ) //$NON-NLS-1$
        {
            String value = p.getAttribute( "value" ); //$NON-NLS-1$

            if( value == null )
            {
                value = p.getValue() == null ? "" : p.getValue().trim(); //$NON-NLS-1$
            }

            res.put( p.getAttribute( "name" ), value ); //$NON-NLS-1$
        }

        return Collections.unmodifiableMap( res );
    }

    private IConfigurationElement action( final String type )
    {
        for( IConfigurationElement a : this.element.getChildren( "action" ) ) //$NON-NLS-1$
        {
            if( type.equalsIgnoreCase( a.getAttribute( "type" ) ) ) //$NON-NLS-1$
            {
                return a;
            }
        }

        return null;
    }

    /** The operation of an action (type INSTALL or UNINSTALL), from this provider or the ones it extends. */
    public LibraryProviderOperation createOperation( final String type ) throws CoreException
    {
        final IConfigurationElement a = action( type );

        if( a != null && a.getChildren( "operation" ).length > 0 ) //$NON-NLS-1$
        {
            return (LibraryProviderOperation) a.getChildren( "operation" )[ 0 ].createExecutableExtension( "class" ); //$NON-NLS-1$ //$NON-NLS-2$
        }

        return this.base == null ? null : this.base.createOperation( type );
    }

    /** The config of an action, or a plain config when none is declared. */
    public LibraryProviderOperationConfig createOperationConfig( final String type ) throws CoreException
    {
        final IConfigurationElement a = action( type );

        if( a != null && a.getChildren( "config" ).length > 0 ) //$NON-NLS-1$
        {
            return (LibraryProviderOperationConfig) a.getChildren( "config" )[ 0 ].createExecutableExtension( "class" ); //$NON-NLS-1$ //$NON-NLS-2$
        }

        return this.base == null ? new LibraryProviderOperationConfig() : this.base.createOperationConfig( type );
    }

    public String toString()
    {
        return getId();
    }
}
