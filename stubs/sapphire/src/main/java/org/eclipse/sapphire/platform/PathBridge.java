/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.platform): converts between Sapphire and Eclipse paths. */
package org.eclipse.sapphire.platform;

import org.eclipse.core.runtime.IPath;
import org.eclipse.sapphire.modeling.Path;

public final class PathBridge {
    private PathBridge() {
    }

    public static IPath create(final Path path) {
        return path == null ? null : new org.eclipse.core.runtime.Path(path.toPortableString());
    }

    public static Path create(final IPath path) {
        return path == null ? null : new Path(path.toPortableString());
    }
}
