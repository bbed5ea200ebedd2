/*
 * Renames facet runtime references that use either of two legacy WebLogic display names to the
 * current product names. It then renames a matching JRE classpath container and moves that
 * container's classpath-helper settings to the new container path. check skips projects that are
 * already logged or not faceted. prepare declares the files that will be edited. execute rewrites
 * the facet metadata and, for Java projects only, the classpath and preferences. convertOldName is
 * the single mapping used for both runtime and JRE names.
 */
package oracle.eclipse.tools.weblogic.upgrade.internal;

import java.util.Set;

import oracle.eclipse.tools.common.upgrade.AbstractProjectUpgradeParticipant;
import oracle.eclipse.tools.common.upgrade.IProjectUpgradeLog;
import oracle.eclipse.tools.common.upgrade.IProjectUpgradeParticipant;
import oracle.eclipse.tools.common.upgrade.UpgradeFramework;
import oracle.eclipse.tools.common.util.jdt.JavaProjectUtil;
import oracle.eclipse.tools.common.util.wtp.FacetedProjectMetadata;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.WebLogicServerVersion;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.launching.JavaRuntime;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * Replaces any instances of an old WebLogic runtime name with the new one.
 * Also updates associated JRE classpath container, if any.
 */
public final class WlsRuntimeNameProjectUpgradeParticipant extends AbstractProjectUpgradeParticipant
{
    /**
     * convertOldName maps these old display names to the current default runtime names of the 9.2
     * and 10.0 versions.
     */
    static final String OLD_RUNTIME_NAME_9_2 = "BEA WebLogic v9.2";
    
    /**
     * The new names come from the version enum's product name, so they follow
     * WebLogicServerVersion rather than a fixed literal.
     */
    static final String NEW_RUNTIME_NAME_9_2 = WebLogicServerVersion.VERSION_9_2.getProductName();
    
    static final String OLD_RUNTIME_NAME_10_0 = "BEA WebLogic v10.0";
    
    static final String NEW_RUNTIME_NAME_10_0 = WebLogicServerVersion.VERSION_10_0.getProductName();
    
    /**
     * A JRE container name is treated as a runtime name followed by this suffix. For example, "BEA
     * WebLogic v9.2 JRE" strips to the old 9.2 runtime name.
     */
    static final String JRE_NAME_SUFFIX = " JRE";
 
    public WlsRuntimeNameProjectUpgradeParticipant()
    {
    }

    public boolean check(final IProject project) 
        
        throws CoreException 
    
    {
        // Check whether the upgrade has already been performed.
        
        final IProjectUpgradeLog upgradeLog = UpgradeFramework.getProjectUpgradeLog( project );
        
        // Any earlier log entry under this class's name makes check return false, so a logged
        // project is never reported as needing this upgrade again.
        if( upgradeLog.findLastLogEntry( getClass().getName() ) != null )
        {
            return false;
        }
        
        // If the project isn't a faceted project, no need to perform the upgrade.
        
        if( ! FacetedProjectMetadata.isFacetedProject( project ) )
        {
            return false;
        }
        
        final FacetedProjectMetadata md = new FacetedProjectMetadata( project );
        
        // Check the runtimes.
        
        FacetedProjectMetadata.Runtime primaryRuntime = null;

        primaryRuntime = md.getPrimaryRuntime();
        
        // Secondary runtimes are only examined when a primary runtime exists. A project with no
        // primary runtime is reported as not needing the upgrade.
        if( primaryRuntime != null )
        {
            if( checkRuntime( primaryRuntime ) )
            {
                return true;
            }
            
            for( final FacetedProjectMetadata.Runtime runtime : md.getSecondaryRuntimes() )
            {
                if( checkRuntime( runtime ) )
                {
                    return true;
                }
            }
        }

        return false;
    }
    
    private static boolean checkRuntime( final FacetedProjectMetadata.Runtime runtime )
    {
        final String name = runtime.getName();
        
        // The comparison is exact and case-sensitive, so a name such as "BEA WebLogic v9.2.1" does
        // not match.
        if( ! ( name.equals( OLD_RUNTIME_NAME_9_2 ) || 
                name.equals( OLD_RUNTIME_NAME_10_0 ) ) )
        {
            return false;
        }
        
        return true;
    }

    protected void prepare(final IProject project,final Set<IProjectUpgradeParticipant.Action> actions) 
    
        throws CoreException 
        
    {
        IFile f;
        
        // Metadata file.
        
        f = project.getFile( ".settings/org.eclipse.wst.common.project.facet.core.xml" );
        // The facet metadata file is listed for every project. The two JDT-related files are
        // listed only for Java projects, which mirrors the files execute later writes.
        actions.add( new IProjectUpgradeParticipant.Action( IProjectUpgradeParticipant.Action.Type.EDIT, f ) );
        
        // JDT..
        
        if( JavaProjectUtil.isJavaProject( project ) )
        {
            // Classpath.
            
            f = project.getFile( ".classpath" );
            actions.add( new IProjectUpgradeParticipant.Action( IProjectUpgradeParticipant.Action.Type.EDIT, f ) );
            
            // Settings file for classpath helper.
            f = project.getFile( ".settings/org.eclipse.jst.common.project.facet.core.prefs" );
            actions.add( new IProjectUpgradeParticipant.Action( IProjectUpgradeParticipant.Action.Type.EDIT, f ) );
        }
    }

    public void execute(final IProject project, IProgressMonitor monitor) 
    
        throws CoreException 
        
    {
        // Update facet.core.xml.
        
        final FacetedProjectMetadata md = new FacetedProjectMetadata( project );
        FacetedProjectMetadata.Runtime primaryRuntime = null;
        
        primaryRuntime = md.getPrimaryRuntime();
        
        // This follows the same rule as check: secondary runtimes are renamed only when a primary
        // runtime exists. Names with no mapping are left as they are.
        if( primaryRuntime != null )
        {
            String newRuntimeName;
            
            newRuntimeName = convertOldName( primaryRuntime.getName() );
            
            if( newRuntimeName != null )
            {
                primaryRuntime.setName( newRuntimeName );
            }
            
            for( FacetedProjectMetadata.Runtime runtime : md.getSecondaryRuntimes() )
            {
                newRuntimeName = convertOldName( runtime.getName() );
                
                if( newRuntimeName != null )
                {
                    runtime.setName( newRuntimeName );
                }
            }
        }
        
        // The metadata is saved unconditionally, even when no name changed.
        md.save( project );
        
        if( ! JavaProjectUtil.isJavaProject( project ) )
        {
            return;
        }
        
        // Update the classpath container to use the new name (though the container
        // still refers to the same installed JRE).
        
        final IJavaProject jproj = JavaCore.create( project );
        IClasspathEntry oldClasspathEntry = null;
        IClasspathEntry newClasspathEntry = null;
                    
            for( IClasspathEntry cpentry : jproj.getRawClasspath() )
            {
                if( cpentry.getEntryKind() == IClasspathEntry.CPE_CONTAINER )
                {
                    final IPath path = cpentry.getPath();
                    
                    // Only JRE container paths with exactly three segments are considered, with
                    // the JRE name in the third segment. Shorter or longer container paths are
                    // left alone.
                    if( path.segment(0).equals( JavaRuntime.JRE_CONTAINER ) &&
                        path.segmentCount() == 3 )
                    {
                        final String jreName = path.segment( 2 );
                        
                        if( jreName.endsWith( JRE_NAME_SUFFIX ) )
                        {
                            // For example, "BEA WebLogic v10.0 JRE" loses its four-character
                            // suffix and maps to the 10.0 product name. The suffix is then
                            // appended again to form the new last segment.
                            final String oldName = jreName.substring( 0, jreName.length() - JRE_NAME_SUFFIX.length() );
                            final String newName = convertOldName( oldName );
                            
                            if( newName != null )
                            {
                                oldClasspathEntry = cpentry;
                                final String newJreName = newName + JRE_NAME_SUFFIX;
                                final IPath newPath = path.removeLastSegments(1).append( newJreName );
                                
                                // The new entry keeps the old access rules, extra attributes and
                                // export flag. Only the JRE name segment differs.
                                newClasspathEntry 
                                    = JavaCore.newContainerEntry
                                        ( newPath, cpentry.getAccessRules(), cpentry.getExtraAttributes(), cpentry.isExported() );
                                
                                // Only the first matching container is replaced, and later
                                // containers are not inspected.
                                break;
                            }
                        }
                    }
                }
            }
                
            if( newClasspathEntry != null )
            {
                JavaProjectUtil.replaceClasspathEntry( jproj, oldClasspathEntry, newClasspathEntry );
                
                // Update the association between the classpath container and its settings,
                // kept in /.settings/org.eclipse.jst.common.project.facet.core.prefs.
    
                Preferences prefs;
                
                try
                {
                    prefs = getClasspathHelperPrefsNode( project );
                    
                    for( final String name : prefs.childrenNames() )
                    {
                        // This looks for the child node named after the encoded old container
                        // path. The classpath entry itself was already replaced above, so its
                        // settings now follow it to the encoded new path.
                        if( name.equals( encode( oldClasspathEntry.getPath() ) ) )
                        {
                            final Preferences oldNode = prefs.node( name );
                            final Preferences newNode = prefs.node( encode( newClasspathEntry.getPath() ) );
                            
                            for( final String key : oldNode.keys() )
                            {
                                // Every key is copied under the new node before the old node is
                                // removed. flush then persists both the removal and the new node.
                                newNode.put( key, oldNode.get( key, null ) );
                            }
                            
                            oldNode.removeNode();
                            prefs.flush();
                            break;
                        }
                    }
                }
                catch( BackingStoreException e )
                {
                    // Preference store failures are rethrown as CoreException, which is the only
                    // checked exception execute declares.
                    throw new CoreException( WlsCorePlugin.createErrorStatus( e ) );
                }
                
                
            }            
    }
    
    /**
     * Returns null for any name other than the two old names, and callers treat null as meaning no
     * rename is needed.
     */
    private static final String convertOldName( final String name )
    {
        if( name.equals( OLD_RUNTIME_NAME_9_2 ) )
        {
            return NEW_RUNTIME_NAME_9_2;
        }
        else if( name.equals( OLD_RUNTIME_NAME_10_0 ) )
        {
            return NEW_RUNTIME_NAME_10_0;
        }
        
        return null;
    }
    
    private static Preferences getClasspathHelperPrefsNode( final IProject project )
    {
        final IScopeContext context = new ProjectScope( project );
        
        final IEclipsePreferences pluginRoot
            = context.getNode( "org.eclipse.jst.common.project.facet.core" );
        
        // The node is the classpath.helper child of the jst common facet core plugin node in
        // project scope. This is the store backed by the .settings prefs file listed in prepare.
        return pluginRoot.node( "classpath.helper" );
    }
    
    private static String encode( final IPath path )
    {
        // Every "/" becomes "::", so a container path "a/b/c" is stored under the node name
        // "a::b::c".
        return path.toString().replaceAll( "/", "::" );
    }
}
