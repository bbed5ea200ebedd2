/* Stand-in for Eclipse WTP (org.eclipse.jst.common.project.facet.core.libprov): the settings of a library provider operation, with change listeners. */
package org.eclipse.jst.common.project.facet.core.libprov;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectBase;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public class LibraryProviderOperationConfig
{
    private IFacetedProjectBase fproj;
    private IProjectFacetVersion fv;
    private ILibraryProvider provider;
    private final List<IPropertyChangeListener> listeners = new CopyOnWriteArrayList<>();

    public synchronized void init( final IFacetedProjectBase fproj, final IProjectFacetVersion fv,
                                   final ILibraryProvider provider )
    {
        this.fproj = fproj;
        this.fv = fv;
        this.provider = provider;
    }

    public final IFacetedProjectBase getFacetedProject()
    {
        return this.fproj;
    }

    public final IProjectFacetVersion getProjectFacetVersion()
    {
        return this.fv;
    }

    public final ILibraryProvider getLibraryProvider()
    {
        return this.provider;
    }

    public synchronized IStatus validate()
    {
        return Status.OK_STATUS;
    }

    public void reset()
    {
    }

    public void dispose()
    {
        this.listeners.clear();
    }

    public final void addListener( final IPropertyChangeListener listener )
    {
        this.listeners.add( listener );
    }

    public final void removeListener( final IPropertyChangeListener listener )
    {
        this.listeners.remove( listener );
    }

    protected final void notifyListeners( final String property, final Object oldValue, final Object newValue )
    {
        for( IPropertyChangeListener l : this.listeners )
        {
            l.propertyChanged( property, oldValue, newValue );
        }
    }
}
