/*
 * Migrates a library module registry that an older plugin kept under the workspace's .metadata
 * directory. check only tests whether the old directory exists. execute reads the old
 * libmodules.xml and copies into the current registry from LibraryModulesSvc each module whose
 * location still exists and does not conflict. It then removes the old directory on a background
 * thread.
 */
package oracle.eclipse.tools.weblogic.upgrade.internal;

import java.io.File;
import java.io.IOException;

import oracle.eclipse.tools.common.upgrade.IWorkspaceUpgradeParticipant;
import oracle.eclipse.tools.common.util.fileio.FileUtil;
import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRegistry;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

@SuppressWarnings( "restriction" )

public final class J2EELibrariesRegistryUpgradeParticipant
 
    implements IWorkspaceUpgradeParticipant
    
{
    /**
     * Both paths are resolved against the workspace root's location on disk.
     */
    private static final String OLD_REGISTRY_DIR = ".metadata/.plugins/com.bea.wlw.libmodules.core";
    private static final String OLD_REGISTRY_FILE = OLD_REGISTRY_DIR + "/libmodules.xml";
    
    public boolean check()
    {
        final File wsdir = getWorkspaceLocation();
        final File regdir = new File( wsdir, OLD_REGISTRY_DIR );
        
        // Only the directory is tested, so a directory without libmodules.xml still triggers
        // execute, which then just deletes it.
        return regdir.exists();
    }
    
    public void execute( final IProgressMonitor monitor )
 
        throws CoreException
        
    {
        final File wsdir = getWorkspaceLocation();
        final File regdir = new File( wsdir, OLD_REGISTRY_DIR );
        final File regfile = new File( wsdir, OLD_REGISTRY_FILE );
        
        // When the XML file is absent, no modules are copied and only the directory removal below
        // takes place.
        if( regfile.exists() )
        {
            final LibraryModuleRegistry oldRegistry = new LibraryModuleRegistry( regfile );
            final LibraryModuleRegistry newRegistry = LibraryModulesSvc.getRegistry();
            
            for( LibraryModule libmod : oldRegistry.list() )
            {
                // A module whose location is gone or that conflicts is skipped without logging,
                // and it is lost once the old directory is deleted.
                if( libmod.getLocation().exists() && ! newRegistry.isConflicting( libmod, null ) )
                {
                    try
                    {
                        // The copy keeps the name, versions, location, source and javadoc
                        // locations, but uses the current service's temporary directory.
                        final LibraryModule newLibraryModule
                            = new LibraryModule( libmod.getLocation(), libmod.getName(),
                                                 libmod.getSpecificationVersion(),
                                                 libmod.getImplementationVersion(),
                                                 libmod.getSourceLocations(),
                                                 libmod.getJavadocLocations(),
                                                 LibraryModulesSvc.getTempDir() );
                        
                        newRegistry.add( newLibraryModule );
                    }
                    catch( IOException e )
                    {
                        // A failure on one module is logged, and the remaining modules are still
                        // migrated.
                        LoggingService.logException( "oracle.eclipse.tools.weblogic", e );
                    }
                }
            } 
        }
        
        if( regdir.exists() )
        {
            // Deletion runs on its own thread, so execute returns without waiting for the
            // directory to be gone.
            new DeleteThread( regdir ).start();
        }
    }
    
    /**
     * Converts the workspace root to a java.io.File so that the old metadata paths can be resolved
     * with plain file APIs.
     */
    private static File getWorkspaceLocation()
    {
        final IWorkspace ws = ResourcesPlugin.getWorkspace();
        
        return ws.getRoot().getLocation().toFile();
    }

    private static final class DeleteThread extends Thread 
    {
        private final File dir;
        
        public DeleteThread( final File dir ) 
        {
            this.dir = dir;
        }

        @Override
        public void run() 
        {
            // Retries every 2 seconds until the directory is gone. An IOException ends the thread
            // by throwing IllegalStateException and leaves the directory in place, while an
            // interrupted sleep just starts the next attempt.
            while( this.dir.exists() ) 
            {
                try 
                {
                    FileUtil.delete( this.dir, true );
                }
                catch( IOException e )
                {
                    throw new IllegalStateException();
                }
                
                try 
                {
                    Thread.sleep( 2000 );
                }
                catch ( InterruptedException e ) {}
            }
        }
    }
    
}
