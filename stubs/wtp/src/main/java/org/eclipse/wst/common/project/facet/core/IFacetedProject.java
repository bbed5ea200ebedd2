/* Stand-in for Eclipse WTP (org.eclipse.wst.common.project.facet.core): a project with facets, kept in .settings/org.eclipse.wst.common.project.facet.core.xml. */
package org.eclipse.wst.common.project.facet.core;

import java.util.Set;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.common.project.facet.core.events.IFacetedProjectEvent;
import org.eclipse.wst.common.project.facet.core.events.IFacetedProjectListener;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

public interface IFacetedProject extends IFacetedProjectBase
{
    /**
     * A change to the facets of a project.
     */
    public static final class Action
    {
        /**
         * The kind of an action. A class rather than an enum, so that valueOf accepts the
         * lower-case names used in plugin.xml ("install", "uninstall", "version-change").
         */
        public static final class Type
        {
            public static final Type INSTALL = new Type( "INSTALL", "install" ); //$NON-NLS-1$ //$NON-NLS-2$
            public static final Type UNINSTALL = new Type( "UNINSTALL", "uninstall" ); //$NON-NLS-1$ //$NON-NLS-2$
            public static final Type VERSION_CHANGE = new Type( "VERSION_CHANGE", "version-change" ); //$NON-NLS-1$ //$NON-NLS-2$

            private static final Type[] ALL = { INSTALL, UNINSTALL, VERSION_CHANGE };

            private final String name;
            private final String alias;

            private Type( final String name, final String alias )
            {
                this.name = name;
                this.alias = alias;
            }

            /**
             * Unlike valueOf on a Java enum, which throws IllegalArgumentException for an unknown
             * name and NullPointerException for null, this one trims the text, ignores case, also
             * accepts the lower-case alias such as "version-change", and gives null when nothing
             * matches, so callers must check for null instead of catching an exception.
             */
            public static Type valueOf( final String str )
            {
                if( str != null )
                {
                    final String s = str.trim();

                    for( Type t : ALL )
                    {
                        if( t.name.equalsIgnoreCase( s ) || t.alias.equalsIgnoreCase( s ) )
                        {
                            return t;
                        }
                    }
                }

                return null;
            }

            public static Type[] values()
            {
                return ALL.clone();
            }

            public String name()
            {
                return this.name;
            }

            public String toString()
            {
                return this.alias;
            }
        }

        private final Type type;
        private final IProjectFacetVersion fv;
        private Object config;

        public Action( final Type type, final IProjectFacetVersion fv, final Object config )
        {
            if( type == null || fv == null )
            {
                throw new IllegalArgumentException();
            }

            this.type = type;
            this.fv = fv;
            this.config = config;
        }

        public Type getType()
        {
            return this.type;
        }

        public IProjectFacetVersion getProjectFacetVersion()
        {
            return this.fv;
        }

        public Object getConfig()
        {
            return this.config;
        }

        public boolean equals( final Object obj )
        {
            if( !( obj instanceof Action ) )
            {
                return false;
            }

            final Action a = (Action) obj;
            return this.type == a.type && this.fv.equals( a.fv );
        }

        public int hashCode()
        {
            return this.type.hashCode() ^ this.fv.hashCode();
        }

        public String toString()
        {
            return this.type + " " + this.fv; //$NON-NLS-1$
        }
    }

    void installProjectFacet( IProjectFacetVersion fv, Object config, IProgressMonitor monitor ) throws CoreException;
    void uninstallProjectFacet( IProjectFacetVersion fv, Object config, IProgressMonitor monitor ) throws CoreException;
    void modify( Set<Action> actions, IProgressMonitor monitor ) throws CoreException;
    void setFixedProjectFacets( Set<IProjectFacet> facets ) throws CoreException;
    void setTargetedRuntimes( Set<IRuntime> runtimes, IProgressMonitor monitor ) throws CoreException;
    void addTargetedRuntime( IRuntime runtime, IProgressMonitor monitor ) throws CoreException;
    void removeTargetedRuntime( IRuntime runtime, IProgressMonitor monitor ) throws CoreException;
    void setPrimaryRuntime( IRuntime runtime, IProgressMonitor monitor ) throws CoreException;
    IFacetedProjectWorkingCopy createWorkingCopy();
    IMarker createErrorMarker( String message ) throws CoreException;
    IMarker createErrorMarker( String type, String message ) throws CoreException;
    IMarker createWarningMarker( String message ) throws CoreException;
    IMarker createWarningMarker( String type, String message ) throws CoreException;
    void addListener( IFacetedProjectListener listener, IFacetedProjectEvent.Type... types );
    void removeListener( IFacetedProjectListener listener );
}
