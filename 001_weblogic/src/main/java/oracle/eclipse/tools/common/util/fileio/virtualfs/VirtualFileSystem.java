package oracle.eclipse.tools.common.util.fileio.virtualfs;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * An in-memory map from paths inside a virtual (split-source) archive to the real locations that
 * provide them.
 */
public final class VirtualFileSystem
{
    private final Map<IPath,IPath> links = new LinkedHashMap<IPath,IPath>();

    /**
     * Maps the virtual path to the source location. Linking the same pair again is allowed; a
     * virtual path already mapped to another location is a conflict.
     */
    public void link( final String sourcePath,
                      final String virtualPath ) throws ConflictingPathsException
    {
        final IPath source = new Path( sourcePath );
        final IPath virtual = new Path( virtualPath ).makeRelative().removeTrailingSeparator();
        final IPath existing = this.links.get( virtual );

        if( existing != null && ! existing.equals( source ) )
        {
            throw new ConflictingPathsException( virtual, "The path " + virtual + " is mapped to both " //$NON-NLS-1$ //$NON-NLS-2$
                                                          + existing + " and " + source ); //$NON-NLS-1$
        }

        this.links.put( virtual, source );
    }

    /**
     * The mappings, virtual path to source location, in the order they were linked.
     */
    public Map<IPath,IPath> getLinks()
    {
        return Collections.unmodifiableMap( this.links );
    }
}
