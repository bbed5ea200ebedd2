/*
 * Migrates classpath container entries whose first path segment is the old library-module
 * container id to the "oracle.eclipse.tools.weblogic.lib.shared" container. check selects an entry
 * by kind and first segment. execute builds the replacement and stores it at the same index of the
 * classpath array, keeping access rules, extra attributes, export flag and trailing segments.
 */
package oracle.eclipse.tools.weblogic.upgrade.internal;

import oracle.eclipse.tools.common.upgrade.AbstractClasspathUpgradeParticipant;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

public final class J2EELibraryContainerUpgradeParticipant

    extends AbstractClasspathUpgradeParticipant
    
{
    private static final String OLD_CONTAINER_ID = "com.bea.wlw.libmodule";
    
    protected boolean check( final IJavaProject jproject,
                             final IClasspathEntry cpe )
    
        throws CoreException
    {
        // Only container entries whose first segment matches exactly qualify. Later segments are
        // not inspected.
        if( cpe.getEntryKind() == IClasspathEntry.CPE_CONTAINER 
            && cpe.getPath().segment( 0 ).equals( OLD_CONTAINER_ID ) )

        {
            return true;
        }
        
        return false;
    }
    
    protected void execute( final IJavaProject jproject,
                            final IClasspathEntry[] cp,
                            final int position ) throws CoreException
    {
        final IClasspathEntry oldEntry = cp[ position ];
        IPath newPath = new Path( "oracle.eclipse.tools.weblogic.lib.shared" );
        // For example, "com.bea.wlw.libmodule/foo/1.0" becomes
        // "oracle.eclipse.tools.weblogic.lib.shared/foo/1.0".
        newPath = newPath.append( oldEntry.getPath().removeFirstSegments( 1 ) );
        
        final IClasspathEntry newEntry
            = JavaCore.newContainerEntry( newPath, oldEntry.getAccessRules(), 
                                          oldEntry.getExtraAttributes(), oldEntry.isExported() );
        
        // Writing back at the same index leaves the order of the other entries unchanged.
        cp[ position ] = newEntry;
    }
    
}
