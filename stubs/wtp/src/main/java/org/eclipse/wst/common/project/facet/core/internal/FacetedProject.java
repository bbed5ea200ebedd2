/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core): a faceted project, read from and saved to .settings/org.eclipse.wst.common.project.facet.core.xml; modify runs the facet action delegates. */
package org.eclipse.wst.common.project.facet.core.internal;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.wst.common.project.facet.core.IActionDefinition;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectValidator;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectWorkingCopy;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.events.IFacetedProjectEvent;
import org.eclipse.wst.common.project.facet.core.events.IFacetedProjectListener;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.common.project.facet.core.runtime.RuntimeManager;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class FacetedProject implements IFacetedProject
{
    public static final String METADATA_FILE = ".settings/org.eclipse.wst.common.project.facet.core.xml"; //$NON-NLS-1$
    public static final String MARKER_TYPE = "org.eclipse.wst.common.project.facet.core.validation.marker"; //$NON-NLS-1$

    private final IProject project;
    private final Map<IProjectFacet, IProjectFacetVersion> installed = new LinkedHashMap<>();
    /** facets in the file that no plug-in declares: kept so that saving does not lose them */
    private final Map<String, String> unknownInstalled = new LinkedHashMap<>();
    private final Set<String> fixed = new LinkedHashSet<>();
    /** targeted runtime names, the primary first */
    private final List<String> runtimes = new ArrayList<>();
    private String primary;
    private String stamp = ""; //$NON-NLS-1$
    /**
     * Held by a writer around its change and the save, which waits for the workspace lock; this
     * object's lock is not held then, as a thread notifying resource listeners holds the workspace
     * lock while they read the facets.
     */
    private final Object saving = new Object();

    public FacetedProject( final IProject project )
    {
        this.project = project;
    }

    public IFile metadataFile()
    {
        return this.project.getFile( METADATA_FILE );
    }

    /**
     * Rereads the metadata file when it changed on disk since it was last read or written.
     */
    public synchronized void refresh()
    {
        final IFile f = metadataFile();
        final java.io.File file = f.getLocation() == null ? null : f.getLocation().toFile();
        final String s = file != null && file.isFile() ? file.lastModified() + "/" + file.length() : null; //$NON-NLS-1$

        if( Objects.equals( s, this.stamp ) )
        {
            return;
        }

        final Document doc;

        try
        {
            // A file that does not parse (as while it is being written) leaves the facets and the stamp.
            doc = s == null ? null : DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( file );
        }
        catch( Exception e )
        {
            FacetCore.log( e );
            return;
        }

        this.stamp = s;
        this.installed.clear();
        this.unknownInstalled.clear();
        this.fixed.clear();
        this.runtimes.clear();
        this.primary = null;

        if( s == null )
        {
            return;
        }

        try
        {
            final FacetCore reg = FacetCore.registry();

            for( Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling() )
            {
                if( !( n instanceof Element ) )
                {
                    continue;
                }

                final Element el = (Element) n;
                final String name = el.getTagName();

                if( name.equals( "runtime" ) ) //$NON-NLS-1$
                {
                    this.primary = el.getAttribute( "name" ); //$NON-NLS-1$
                    this.runtimes.add( 0, this.primary );
                }
                else if( name.equals( "secondary-runtime" ) ) //$NON-NLS-1$
                {
                    this.runtimes.add( el.getAttribute( "name" ) ); //$NON-NLS-1$
                }
                else if( name.equals( "fixed" ) ) //$NON-NLS-1$
                {
                    this.fixed.add( el.getAttribute( "facet" ) ); //$NON-NLS-1$
                }
                else if( name.equals( "installed" ) ) //$NON-NLS-1$
                {
                    final String id = el.getAttribute( "facet" ); //$NON-NLS-1$
                    final String ver = el.getAttribute( "version" ); //$NON-NLS-1$
                    final ProjectFacet facet = reg.facets.get( id );

                    if( facet != null && facet.hasVersion( ver ) )
                    {
                        this.installed.put( facet, facet.getVersion( ver ) );
                    }
                    else
                    {
                        this.unknownInstalled.put( id, ver );
                    }
                }
            }
        }
        catch( Exception e )
        {
            FacetCore.log( e );
        }
    }

    private synchronized String content()
    {
        final StringBuilder buf = new StringBuilder();
        buf.append( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<faceted-project>\n" ); //$NON-NLS-1$

        for( int i = 0; i < this.runtimes.size(); i++ )
        {
            final String n = this.runtimes.get( i );
            buf.append( n.equals( this.primary ) ? "  <runtime name=\"" : "  <secondary-runtime name=\"" ); //$NON-NLS-1$ //$NON-NLS-2$
            buf.append( escape( n ) ).append( "\"/>\n" ); //$NON-NLS-1$
        }

        for( String f : this.fixed )
        {
            buf.append( "  <fixed facet=\"" ).append( escape( f ) ).append( "\"/>\n" ); //$NON-NLS-1$ //$NON-NLS-2$
        }

        for( IProjectFacetVersion fv : this.installed.values() )
        {
            buf.append( "  <installed facet=\"" ).append( escape( fv.getProjectFacet().getId() ) ) //$NON-NLS-1$
               .append( "\" version=\"" ).append( escape( fv.getVersionString() ) ).append( "\"/>\n" ); //$NON-NLS-1$ //$NON-NLS-2$
        }

        for( Map.Entry<String, String> e : this.unknownInstalled.entrySet() )
        {
            buf.append( "  <installed facet=\"" ).append( escape( e.getKey() ) ) //$NON-NLS-1$
               .append( "\" version=\"" ).append( escape( e.getValue() ) ).append( "\"/>\n" ); //$NON-NLS-1$ //$NON-NLS-2$
        }

        buf.append( "</faceted-project>\n" ); //$NON-NLS-1$
        return buf.toString();
    }

    private void save() throws CoreException
    {
        final IFile f = metadataFile();
        final InputStream in = new ByteArrayInputStream( content().getBytes( StandardCharsets.UTF_8 ) );

        if( f.exists() )
        {
            f.setContents( in, IResource.FORCE | IResource.KEEP_HISTORY, null );
        }
        else
        {
            final IFolder folder = (IFolder) f.getParent();

            if( !folder.exists() )
            {
                folder.create( true, true, null );
            }

            f.create( in, true, null );
        }

        final java.io.File file = f.getLocation().toFile();

        synchronized( this )
        {
            this.stamp = file.lastModified() + "/" + file.length(); //$NON-NLS-1$
        }
    }

    private static String escape( final String s )
    {
        return s.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( "\"", "&quot;" ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
    }

    public IProject getProject()
    {
        return this.project;
    }

    public synchronized Set<IProjectFacetVersion> getProjectFacets()
    {
        refresh();
        return Collections.unmodifiableSet( new LinkedHashSet<>( this.installed.values() ) );
    }

    public synchronized IProjectFacetVersion getProjectFacetVersion( final IProjectFacet f )
    {
        refresh();
        return this.installed.get( f );
    }

    public IProjectFacetVersion getInstalledVersion( final IProjectFacet f )
    {
        return getProjectFacetVersion( f );
    }

    public boolean hasProjectFacet( final IProjectFacet f )
    {
        return getProjectFacetVersion( f ) != null;
    }

    public boolean hasProjectFacet( final IProjectFacetVersion fv )
    {
        return fv != null && fv.equals( getProjectFacetVersion( fv.getProjectFacet() ) );
    }

    public synchronized Set<IProjectFacet> getFixedProjectFacets()
    {
        refresh();
        final Set<IProjectFacet> res = new LinkedHashSet<>();

        for( String id : this.fixed )
        {
            if( ProjectFacetsManager.isProjectFacetDefined( id ) )
            {
                res.add( ProjectFacetsManager.getProjectFacet( id ) );
            }
        }

        return res;
    }

    public boolean isFixedProjectFacet( final IProjectFacet f )
    {
        return getFixedProjectFacets().contains( f );
    }

    public void setFixedProjectFacets( final Set<IProjectFacet> facets ) throws CoreException
    {
        synchronized( this.saving )
        {
            synchronized( this )
            {
                refresh();
                this.fixed.clear();

                for( IProjectFacet f : facets )
                {
                    this.fixed.add( f.getId() );
                }
            }

            save();
        }

        fire( new FacetedProjectEvent( this, IFacetedProjectEvent.Type.FIXED_FACETS_CHANGED ) );
    }

    public synchronized Set<IRuntime> getTargetedRuntimes()
    {
        refresh();
        final Set<IRuntime> res = new LinkedHashSet<>();

        for( String n : this.runtimes )
        {
            if( RuntimeManager.isRuntimeDefined( n ) )
            {
                res.add( RuntimeManager.getRuntime( n ) );
            }
        }

        return res;
    }

    public synchronized IRuntime getPrimaryRuntime()
    {
        refresh();
        return this.primary != null && RuntimeManager.isRuntimeDefined( this.primary )
            ? RuntimeManager.getRuntime( this.primary ) : null;
    }

    public boolean isTargeted( final IRuntime r )
    {
        return getTargetedRuntimes().contains( r );
    }

    public boolean isTargetable( final IRuntime r )
    {
        for( IProjectFacetVersion fv : getProjectFacets() )
        {
            if( !r.supports( fv ) )
            {
                return false;
            }
        }

        return true;
    }

    /**
     * This stub ignores the monitor argument, while the WTP class reports the save's progress
     * through it.
     */
    public void setTargetedRuntimes( final Set<IRuntime> runtimes, final IProgressMonitor monitor ) throws CoreException
    {
        final IRuntime oldPrimary;
        final IRuntime newPrimary;

        // The project rule is taken before this object's lock, as workspace jobs that read the
        // facets do, so the two never wait for each other.
        Job.getJobManager().beginRule( this.project, null );

        try
        {
            synchronized( this.saving )
            {
                synchronized( this )
                {
                    refresh();
                    oldPrimary = getPrimaryRuntime();
                    this.runtimes.clear();

                    for( IRuntime r : runtimes )
                    {
                        this.runtimes.add( r.getName() );
                    }

                    if( this.primary == null || !this.runtimes.contains( this.primary ) )
                    {
                        this.primary = this.runtimes.isEmpty() ? null : this.runtimes.get( 0 );
                    }
                }

                save();
                newPrimary = getPrimaryRuntime();
            }
        }
        finally
        {
            Job.getJobManager().endRule( this.project );
        }

        fire( new FacetedProjectEvent( this, IFacetedProjectEvent.Type.TARGETED_RUNTIMES_CHANGED ) );

        if( oldPrimary != newPrimary && ( oldPrimary == null || !oldPrimary.equals( newPrimary ) ) )
        {
            fire( FacetedProjectEvent.primaryRuntimeChanged( this, oldPrimary, newPrimary ) );
        }

        fire( new FacetedProjectEvent( this, IFacetedProjectEvent.Type.PROJECT_MODIFIED ) );
        validate();
    }

    public void addTargetedRuntime( final IRuntime runtime, final IProgressMonitor monitor ) throws CoreException
    {
        final Set<IRuntime> set = new LinkedHashSet<>( getTargetedRuntimes() );
        set.add( runtime );
        setTargetedRuntimes( set, monitor );
    }

    public void removeTargetedRuntime( final IRuntime runtime, final IProgressMonitor monitor ) throws CoreException
    {
        final Set<IRuntime> set = new LinkedHashSet<>( getTargetedRuntimes() );
        set.remove( runtime );
        setTargetedRuntimes( set, monitor );
    }

    /**
     * This stub also ignores the monitor here, while the WTP class reports progress through it.
     */
    public void setPrimaryRuntime( final IRuntime runtime, final IProgressMonitor monitor ) throws CoreException
    {
        final IRuntime oldPrimary;

        Job.getJobManager().beginRule( this.project, null );

        try
        {
            synchronized( this.saving )
            {
                synchronized( this )
                {
                    refresh();
                    oldPrimary = getPrimaryRuntime();

                    if( runtime != null && !this.runtimes.contains( runtime.getName() ) )
                    {
                        throw new IllegalArgumentException( "Runtime " + runtime.getName() + " is not targeted" ); //$NON-NLS-1$ //$NON-NLS-2$
                    }

                    this.primary = runtime == null ? null : runtime.getName();

                    if( this.primary != null )
                    {
                        this.runtimes.remove( this.primary );
                        this.runtimes.add( 0, this.primary );
                    }
                }

                save();
            }
        }
        finally
        {
            Job.getJobManager().endRule( this.project );
        }

        if( oldPrimary != runtime && ( oldPrimary == null || !oldPrimary.equals( runtime ) ) )
        {
            fire( FacetedProjectEvent.primaryRuntimeChanged( this, oldPrimary, runtime ) );
            fire( new FacetedProjectEvent( this, IFacetedProjectEvent.Type.PROJECT_MODIFIED ) );
        }
    }

    public void installProjectFacet( final IProjectFacetVersion fv, final Object config, final IProgressMonitor monitor )
        throws CoreException
    {
        modify( Collections.singleton( new Action( Action.Type.INSTALL, fv, config ) ), monitor );
    }

    public void uninstallProjectFacet( final IProjectFacetVersion fv, final Object config, final IProgressMonitor monitor )
        throws CoreException
    {
        modify( Collections.singleton( new Action( Action.Type.UNINSTALL, fv, config ) ), monitor );
    }

    /**
     * Runs the actions in the workspace: uninstalls first, then version changes, then installs (in
     * the order given), each with its delegate's execute(project, fv, config, monitor) between the
     * PRE_ and POST_ events; the metadata file is saved after each action.
     */
    public void modify( final Set<Action> actions, final IProgressMonitor monitor ) throws CoreException
    {
        if( actions == null || actions.isEmpty() )
        {
            return;
        }

        final IStatus st = ProjectFacetsManager.check( getProjectFacets(), actions );

        if( st.getSeverity() == IStatus.ERROR )
        {
            throw new CoreException( st );
        }

        final List<Action> ordered = new ArrayList<>();

        for( Action.Type type : new Action.Type[] { Action.Type.UNINSTALL, Action.Type.VERSION_CHANGE, Action.Type.INSTALL } )
        {
            for( Action a : actions )
            {
                if( a.getType() == type )
                {
                    ordered.add( a );
                }
            }
        }

        final IWorkspaceRunnable op = new IWorkspaceRunnable()
        {
            public void run( final IProgressMonitor pm ) throws CoreException
            {
                final SubMonitor sm = SubMonitor.convert( pm, ordered.size() );

                for( Action a : ordered )
                {
                    perform( a, sm.split( 1 ) );
                }
            }
        };

        ResourcesPlugin.getWorkspace().run( op, this.project.getWorkspace().getRoot(), 0,
                                            monitor == null ? new NullProgressMonitor() : monitor );

        fire( new FacetedProjectEvent( this, IFacetedProjectEvent.Type.PROJECT_MODIFIED ) );
        validate();
    }

    private void perform( final Action a, final IProgressMonitor monitor ) throws CoreException
    {
        final IProjectFacetVersion fv = a.getProjectFacetVersion();
        final Action.Type type = a.getType();
        final IFacetedProjectEvent.Type pre;
        final IFacetedProjectEvent.Type post;

        if( type == Action.Type.INSTALL )
        {
            pre = IFacetedProjectEvent.Type.PRE_INSTALL;
            post = IFacetedProjectEvent.Type.POST_INSTALL;
        }
        else if( type == Action.Type.UNINSTALL )
        {
            pre = IFacetedProjectEvent.Type.PRE_UNINSTALL;
            post = IFacetedProjectEvent.Type.POST_UNINSTALL;
        }
        else
        {
            pre = IFacetedProjectEvent.Type.PRE_VERSION_CHANGE;
            post = IFacetedProjectEvent.Type.POST_VERSION_CHANGE;
        }

        IDelegate delegate = null;
        Object config = a.getConfig();

        if( fv.supports( getProjectFacets(), type ) )
        {
            final IActionDefinition def = fv.getActionDefinition( getProjectFacets(), type );
            delegate = ( (ActionDefinition) def ).getDelegate();

            if( config == null )
            {
                config = def.createConfigObject( fv, this.project.getName() );
            }
        }

        fire( FacetedProjectEvent.action( this, pre, fv, config ) );

        if( delegate != null )
        {
            delegate.execute( this.project, fv, config, monitor );
        }

        synchronized( this.saving )
        {
            synchronized( this )
            {
                refresh();

                if( type == Action.Type.UNINSTALL )
                {
                    this.installed.remove( fv.getProjectFacet() );
                }
                else
                {
                    this.installed.put( fv.getProjectFacet(), fv );
                }
            }

            save();
        }

        fire( FacetedProjectEvent.action( this, post, fv, config ) );
    }

    /** Runs the contributed validators (validators extension point) over this project. */
    public void validate()
    {
        try
        {
            if( !this.project.isAccessible() )
            {
                return;
            }

            this.project.deleteMarkers( MARKER_TYPE, true, IResource.DEPTH_ZERO );

            for( IFacetedProjectValidator v : FacetCore.registry().validators() )
            {
                v.validate( this );
            }
        }
        catch( CoreException | RuntimeException e )
        {
            FacetCore.log( e );
        }
    }

    private void fire( final IFacetedProjectEvent event )
    {
        FacetCore.registry().notifyListeners( event );
    }

    public IFacetedProjectWorkingCopy createWorkingCopy()
    {
        return new FacetedProjectWorkingCopy( this );
    }

    public IMarker createErrorMarker( final String message ) throws CoreException
    {
        return createMarker( MARKER_TYPE, IMarker.SEVERITY_ERROR, message );
    }

    public IMarker createErrorMarker( final String type, final String message ) throws CoreException
    {
        return createMarker( type, IMarker.SEVERITY_ERROR, message );
    }

    public IMarker createWarningMarker( final String message ) throws CoreException
    {
        return createMarker( MARKER_TYPE, IMarker.SEVERITY_WARNING, message );
    }

    public IMarker createWarningMarker( final String type, final String message ) throws CoreException
    {
        return createMarker( type, IMarker.SEVERITY_WARNING, message );
    }

    private IMarker createMarker( final String type, final int severity, final String message ) throws CoreException
    {
        final IMarker marker = this.project.createMarker( type );
        marker.setAttribute( IMarker.MESSAGE, message );
        marker.setAttribute( IMarker.SEVERITY, severity );
        return marker;
    }

    public void addListener( final IFacetedProjectListener listener, final IFacetedProjectEvent.Type... types )
    {
        FacetCore.registry().addListener( listener, this, types );
    }

    public void removeListener( final IFacetedProjectListener listener )
    {
        FacetCore.registry().removeListener( listener );
    }

    static CoreException error( final String msg )
    {
        return new CoreException( new Status( IStatus.ERROR, FacetCore.PLUGIN_ID, msg ) );
    }

    public String toString()
    {
        return this.project.getName();
    }
}
