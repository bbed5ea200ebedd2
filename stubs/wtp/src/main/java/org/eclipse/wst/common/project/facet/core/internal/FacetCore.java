/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core): the facet and runtime-component registry, read once from the extension registry, and the listeners. */
package org.eclipse.wst.common.project.facet.core.internal;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectValidator;
import org.eclipse.wst.common.project.facet.core.events.IFacetedProjectEvent;
import org.eclipse.wst.common.project.facet.core.events.IFacetedProjectListener;
import org.eclipse.wst.common.project.facet.core.runtime.internal.RuntimeComponentType;
import org.eclipse.wst.common.project.facet.core.runtime.internal.RuntimeComponentVersion;

public final class FacetCore
{
    public static final String PLUGIN_ID = "org.eclipse.wst.common.project.facet.core"; //$NON-NLS-1$

    private static FacetCore instance;

    public final Map<String, ProjectFacet> facets = new LinkedHashMap<>();
    public final Map<String, Group> groups = new LinkedHashMap<>();
    public final List<ActionDefinition> actions = new ArrayList<>();
    public final Map<String, RuntimeComponentType> componentTypes = new LinkedHashMap<>();
    /** runtimes extension: adapter elements and supported elements. */
    public final List<IConfigurationElement> adapters = new ArrayList<>();
    public final List<IConfigurationElement> supported = new ArrayList<>();
    private final List<ListenerEntry> listeners = new CopyOnWriteArrayList<>();
    private final List<IFacetedProjectValidator> validators = new ArrayList<>();

    private static final class ListenerEntry
    {
        final IFacetedProjectListener listener;
        final Set<IFacetedProjectEvent.Type> types;
        final IFacetedProject project;

        ListenerEntry( final IFacetedProjectListener listener, final Set<IFacetedProjectEvent.Type> types,
                       final IFacetedProject project )
        {
            this.listener = listener;
            this.types = types;
            this.project = project;
        }
    }

    public static synchronized FacetCore registry()
    {
        if( instance == null )
        {
            instance = new FacetCore();
            instance.read();
        }

        return instance;
    }

    public static void log( final Throwable e )
    {
        try
        {
            ILog.of( FacetCore.class ).log( new Status( IStatus.ERROR, PLUGIN_ID, String.valueOf( e.getMessage() ), e ) );
        }
        catch( RuntimeException x )
        {
            e.printStackTrace();
        }
    }

    private static IConfigurationElement[] elements( final String point )
    {
        final IExtensionRegistry reg = RegistryFactory.getRegistry();
        return reg == null ? new IConfigurationElement[ 0 ] : reg.getConfigurationElementsFor( point );
    }

    private static String text( final IConfigurationElement el, final String child )
    {
        final IConfigurationElement[] c = el.getChildren( child );
        return c.length == 0 || c[ 0 ].getValue() == null ? null : c[ 0 ].getValue().trim();
    }

    private ProjectFacet facet( final String id )
    {
        return this.facets.computeIfAbsent( id, ProjectFacet::new );
    }

    private Group group( final String id )
    {
        return this.groups.computeIfAbsent( id, Group::new );
    }

    private void read()
    {
        final IConfigurationElement[] els = elements( PLUGIN_ID + ".facets" ); //$NON-NLS-1$

        // facets first, then versions, then actions: the order in plugin.xml is free
        for( IConfigurationElement el : els )
        {
            if( el.getName().equals( "project-facet" ) ) //$NON-NLS-1$
            {
                final ProjectFacet f = facet( el.getAttribute( "id" ) ); //$NON-NLS-1$
                f.pluginId = el.getContributor().getName();
                f.label = text( el, "label" ); //$NON-NLS-1$
                f.description = text( el, "description" ); //$NON-NLS-1$

                for( IConfigurationElement dv : el.getChildren( "default-version" ) ) //$NON-NLS-1$
                {
                    f.defaultVersion = dv.getAttribute( "version" ); //$NON-NLS-1$
                }
            }
            else if( el.getName().equals( "group" ) ) //$NON-NLS-1$
            {
                group( el.getAttribute( "id" ) ).label = text( el, "label" ); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }

        for( IConfigurationElement el : els )
        {
            if( el.getName().equals( "project-facet-version" ) ) //$NON-NLS-1$
            {
                final ProjectFacet f = facet( el.getAttribute( "facet" ) ); //$NON-NLS-1$
                final String ver = el.getAttribute( "version" ); //$NON-NLS-1$
                final ProjectFacetVersion fv = f.versions.computeIfAbsent( ver, v -> new ProjectFacetVersion( f, v ) );
                fv.pluginId = el.getContributor().getName();

                for( IConfigurationElement gm : el.getChildren( "group-member" ) ) //$NON-NLS-1$
                {
                    final Group g = group( gm.getAttribute( "id" ) ); //$NON-NLS-1$
                    g.members.add( fv );
                    fv.groups.add( g );
                }

                for( IConfigurationElement cons : el.getChildren( "constraint" ) ) //$NON-NLS-1$
                {
                    readConstraints( cons, fv );
                }
            }
        }

        for( IConfigurationElement el : els )
        {
            if( el.getName().equals( "project-facet" ) ) //$NON-NLS-1$
            {
                final ProjectFacet f = facet( el.getAttribute( "id" ) ); //$NON-NLS-1$

                for( IConfigurationElement m : el.getChildren( "member" ) ) //$NON-NLS-1$
                {
                    final Group g = group( m.getAttribute( "group" ) ); //$NON-NLS-1$

                    for( ProjectFacetVersion fv : f.versions.values() )
                    {
                        g.members.add( fv );
                        fv.groups.add( g );
                    }
                }
            }
            else if( el.getName().equals( "action" ) ) //$NON-NLS-1$
            {
                readAction( el, el.getAttribute( "facet" ), el.getAttribute( "version" ) ); //$NON-NLS-1$ //$NON-NLS-2$
            }
            else if( el.getName().equals( "project-facet-version" ) ) //$NON-NLS-1$
            {
                for( IConfigurationElement a : el.getChildren( "action" ) ) //$NON-NLS-1$
                {
                    readAction( a, el.getAttribute( "facet" ), el.getAttribute( "version" ) ); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }

        for( IConfigurationElement el : elements( PLUGIN_ID + ".runtimes" ) ) //$NON-NLS-1$
        {
            if( el.getName().equals( "runtime-component-type" ) ) //$NON-NLS-1$
            {
                final String id = el.getAttribute( "id" ); //$NON-NLS-1$
                this.componentTypes.computeIfAbsent( id, x -> new RuntimeComponentType( x, el.getContributor().getName() ) );
            }
        }

        for( IConfigurationElement el : elements( PLUGIN_ID + ".runtimes" ) ) //$NON-NLS-1$
        {
            if( el.getName().equals( "runtime-component-version" ) ) //$NON-NLS-1$
            {
                final String type = el.getAttribute( "type" ); //$NON-NLS-1$
                final RuntimeComponentType t
                    = this.componentTypes.computeIfAbsent( type, x -> new RuntimeComponentType( x, el.getContributor().getName() ) );
                t.addVersion( new RuntimeComponentVersion( t, el.getAttribute( "version" ) ) ); //$NON-NLS-1$
            }
            else if( el.getName().equals( "adapter" ) ) //$NON-NLS-1$
            {
                this.adapters.add( el );
            }
            else if( el.getName().equals( "supported" ) ) //$NON-NLS-1$
            {
                this.supported.add( el );
            }
        }

        for( IConfigurationElement el : elements( PLUGIN_ID + ".listeners" ) ) //$NON-NLS-1$
        {
            try
            {
                final IFacetedProjectListener l = (IFacetedProjectListener) el.createExecutableExtension( "class" ); //$NON-NLS-1$
                final String types = el.getAttribute( "eventTypes" ); //$NON-NLS-1$
                this.listeners.add( new ListenerEntry( l, parseTypes( types ), null ) );
            }
            catch( CoreException | RuntimeException e )
            {
                log( e );
            }
        }

        for( IConfigurationElement el : elements( PLUGIN_ID + ".validators" ) ) //$NON-NLS-1$
        {
            try
            {
                this.validators.add( (IFacetedProjectValidator) el.createExecutableExtension( "class" ) ); //$NON-NLS-1$
            }
            catch( CoreException | RuntimeException e )
            {
                log( e );
            }
        }
    }

    private void readConstraints( final IConfigurationElement cons, final ProjectFacetVersion fv )
    {
        for( IConfigurationElement c : cons.getChildren() )
        {
            if( c.getName().equals( "conflicts" ) && c.getAttribute( "facet" ) != null ) //$NON-NLS-1$ //$NON-NLS-2$
            {
                fv.conflicts.add( c.getAttribute( "facet" ) ); //$NON-NLS-1$
            }
            else if( c.getName().equals( "requires" ) && c.getAttribute( "facet" ) != null ) //$NON-NLS-1$ //$NON-NLS-2$
            {
                fv.requires.put( c.getAttribute( "facet" ), c.getAttribute( "version" ) ); //$NON-NLS-1$ //$NON-NLS-2$
            }
            else
            {
                readConstraints( c, fv );
            }
        }
    }

    private void readAction( final IConfigurationElement el, final String facetId, final String versionExpr )
    {
        final ProjectFacet f = this.facets.get( facetId );
        final IFacetedProject.Action.Type type = IFacetedProject.Action.Type.valueOf( el.getAttribute( "type" ) ); //$NON-NLS-1$

        if( f == null || type == null )
        {
            log( new IllegalArgumentException( "Invalid facet action: facet=" + facetId + " type=" + el.getAttribute( "type" ) ) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            return;
        }

        String id = el.getAttribute( "id" ); //$NON-NLS-1$

        if( id == null )
        {
            id = facetId + "#" + versionExpr + "#" + type; //$NON-NLS-1$ //$NON-NLS-2$
        }

        final ActionDefinition def = new ActionDefinition( id, f, type );

        for( ProjectFacetVersion fv : f.versions.values() )
        {
            if( Versions.matches( versionExpr, fv.getVersionString() ) )
            {
                def.versions.add( fv );
            }
        }

        final IConfigurationElement[] delegates = el.getChildren( "delegate" ); //$NON-NLS-1$
        def.delegateElement = delegates.length > 0 ? delegates[ 0 ] : null;

        final IConfigurationElement[] factories = el.getChildren( "config-factory" ); //$NON-NLS-1$
        def.configFactoryElement = factories.length > 0 ? factories[ 0 ] : null;

        this.actions.add( def );
    }

    private static Set<IFacetedProjectEvent.Type> parseTypes( final String types )
    {
        if( types == null || types.trim().length() == 0 )
        {
            return EnumSet.allOf( IFacetedProjectEvent.Type.class );
        }

        final Set<IFacetedProjectEvent.Type> res = EnumSet.noneOf( IFacetedProjectEvent.Type.class );

        for( String t : types.split( "," ) ) //$NON-NLS-1$
        {
            res.add( IFacetedProjectEvent.Type.valueOf( t.trim() ) );
        }

        return res;
    }

    public void addListener( final IFacetedProjectListener l, final IFacetedProject project,
                             final IFacetedProjectEvent.Type... types )
    {
        final Set<IFacetedProjectEvent.Type> set = types == null || types.length == 0
            ? EnumSet.allOf( IFacetedProjectEvent.Type.class ) : EnumSet.copyOf( java.util.Arrays.asList( types ) );
        this.listeners.add( new ListenerEntry( l, set, project ) );
    }

    public void removeListener( final IFacetedProjectListener l )
    {
        this.listeners.removeIf( e -> e.listener == l );
    }

    public void notifyListeners( final IFacetedProjectEvent event )
    {
        for( ListenerEntry e : this.listeners )
        {
            if( e.types.contains( event.getType() ) && ( e.project == null || e.project == event.getProject() ) )
            {
                try
                {
                    e.listener.handleEvent( event );
                }
                catch( RuntimeException x )
                {
                    log( x );
                }
            }
        }
    }

    public List<IFacetedProjectValidator> validators()
    {
        return this.validators;
    }

}
