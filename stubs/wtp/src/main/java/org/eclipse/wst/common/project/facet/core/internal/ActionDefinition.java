/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core): an action declared for facet versions, with its delegate and config factory. */
package org.eclipse.wst.common.project.facet.core.internal;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.wst.common.project.facet.core.IActionConfigFactory;
import org.eclipse.wst.common.project.facet.core.IActionDefinition;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public final class ActionDefinition implements IActionDefinition
{
    final String id;
    final ProjectFacet facet;
    final IFacetedProject.Action.Type type;
    final Set<IProjectFacetVersion> versions = new LinkedHashSet<>();
    IConfigurationElement delegateElement;
    IConfigurationElement configFactoryElement;
    private IDelegate delegate;

    ActionDefinition( final String id, final ProjectFacet facet, final IFacetedProject.Action.Type type )
    {
        this.id = id;
        this.facet = facet;
        this.type = type;
    }

    public String getId()
    {
        return this.id;
    }

    public IProjectFacet getProjectFacet()
    {
        return this.facet;
    }

    public Set<IProjectFacetVersion> getProjectFacetVersions()
    {
        return Collections.unmodifiableSet( this.versions );
    }

    public IFacetedProject.Action.Type getActionType()
    {
        return this.type;
    }

    public Object createConfigObject() throws CoreException
    {
        if( this.configFactoryElement == null )
        {
            return null;
        }

        final Object factory = this.configFactoryElement.createExecutableExtension( "class" ); //$NON-NLS-1$

        if( factory instanceof IActionConfigFactory )
        {
            return ( (IActionConfigFactory) factory ).create();
        }

        return factory;
    }

    public Object createConfigObject( final IProjectFacetVersion fv, final String pjname ) throws CoreException
    {
        final Object config = createConfigObject();

        if( config != null )
        {
            invoke( config, "setProjectFacetVersion", IProjectFacetVersion.class, fv ); //$NON-NLS-1$
            invoke( config, "setProjectName", String.class, pjname ); //$NON-NLS-1$
        }

        return config;
    }

    private static void invoke( final Object obj, final String name, final Class<?> type, final Object arg )
    {
        try
        {
            final Method m = obj.getClass().getMethod( name, type );
            m.invoke( obj, arg );
        }
        catch( NoSuchMethodException e )
        {
            // the config object does not take this value
        }
        catch( Exception e )
        {
            FacetCore.log( e );
        }
    }

    public synchronized IDelegate getDelegate() throws CoreException
    {
        if( this.delegate == null && this.delegateElement != null )
        {
            this.delegate = (IDelegate) this.delegateElement.createExecutableExtension( "class" ); //$NON-NLS-1$
        }

        return this.delegate;
    }

    public String toString()
    {
        return this.id;
    }
}
