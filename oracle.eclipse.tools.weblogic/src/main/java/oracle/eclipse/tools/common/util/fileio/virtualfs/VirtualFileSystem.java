package oracle.eclipse.tools.common.util.fileio.virtualfs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * An in-memory map from paths inside a virtual (split-source) archive to the real locations that
 * provide them.
 */
public final class VirtualFileSystem
{
    private final Map<IPath,List<IPath>> links = new LinkedHashMap<IPath,List<IPath>>();

    /**
     * Maps the virtual path to the source location. A virtual path may be backed by several
     * folders, whose contents are merged in link order; linking the same pair again is allowed.
     * A file linked at a path that another location already backs, or a second location at a
     * path a file backs, is a conflict.
     */
    public void link( final String sourcePath,
                      final String virtualPath ) throws ConflictingPathsException
    {
        final IPath source = new Path( sourcePath );
        final IPath virtual = new Path( virtualPath ).makeRelative().removeTrailingSeparator();
        List<IPath> sources = this.links.get( virtual );

        if( sources == null )
        {
            sources = new ArrayList<IPath>();
            this.links.put( virtual, sources );
        }
        else if( ! sources.contains( source ) )
        {
            final IPath existing = sources.get( 0 );

            if( source.toFile().isFile() || existing.toFile().isFile() )
            {
                throw new ConflictingPathsException( virtual, "The path " + virtual + " is mapped to both " //$NON-NLS-1$ //$NON-NLS-2$
                                                              + existing + " and " + source ); //$NON-NLS-1$
            }
        }

        if( ! sources.contains( source ) )
        {
            sources.add( source );
        }
    }

    /**
     * The mappings, virtual path to its source locations, in the order they were linked.
     */
    public Map<IPath,List<IPath>> getLinks()
    {
        return Collections.unmodifiableMap( this.links );
    }
}
