/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.services): the roots that a relative path value is resolved against. */
package org.eclipse.sapphire.services;

import java.io.File;
import java.util.List;

import org.eclipse.sapphire.modeling.Path;

public abstract class RelativePathService extends Service {
    public abstract List<Path> roots();

    /** Resolves a relative path against the first root where it exists (else the first root). */
    public Path convertToAbsolute(final Path path) {
        if (path == null) {
            return null;
        }
        if (path.isAbsolute()) {
            return path;
        }
        final List<Path> roots = roots();
        for (Path root : roots) {
            final Path p = root.append(path);
            if (new File(p.toOSString()).exists()) {
                return p;
            }
        }
        return roots.isEmpty() ? null : roots.get(0).append(path);
    }
}
