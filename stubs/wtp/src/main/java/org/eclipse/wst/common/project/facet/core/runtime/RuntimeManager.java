/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core.runtime): the facet runtimes and the runtime component types. */
package org.eclipse.wst.common.project.facet.core.runtime;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.wst.common.project.facet.core.internal.FacetCore;
import org.eclipse.wst.common.project.facet.core.runtime.internal.RuntimeComponent;
import org.eclipse.wst.common.project.facet.core.runtime.internal.RuntimeComponentType;
import org.eclipse.wst.common.project.facet.core.runtime.internal.ServerRuntimeBridge;

public final class RuntimeManager
{
    private RuntimeManager()
    {
    }

    public static Set<IRuntime> getRuntimes()
    {
        return new LinkedHashSet<>( ServerRuntimeBridge.runtimes() );
    }

    private static IRuntime find( final String name )
    {
        if( name == null )
        {
            return null;
        }

        for( IRuntime r : ServerRuntimeBridge.runtimes() )
        {
            if( r.getName().equals( name ) )
            {
                return r;
            }
        }

        for( IRuntime r : ServerRuntimeBridge.runtimes() )
        {
            if( r.getAlternateNames().contains( name ) )
            {
                return r;
            }
        }

        return null;
    }

    public static boolean isRuntimeDefined( final String name )
    {
        return find( name ) != null;
    }

    public static IRuntime getRuntime( final String name )
    {
        final IRuntime r = find( name );

        if( r == null )
        {
            throw new IllegalArgumentException( "Runtime " + name + " is not defined" ); //$NON-NLS-1$ //$NON-NLS-2$
        }

        return r;
    }

    public static IRuntimeComponentType getRuntimeComponentType( final String id )
    {
        final RuntimeComponentType t = FacetCore.registry().componentTypes.get( id );

        if( t == null )
        {
            throw new IllegalArgumentException( "Runtime component type " + id + " is not defined" ); //$NON-NLS-1$ //$NON-NLS-2$
        }

        return t;
    }

    public static IRuntimeComponent createRuntimeComponent( final IRuntimeComponentVersion rcv,
                                                            final Map<String, String> properties )
    {
        return new RuntimeComponent( rcv, properties );
    }
}
