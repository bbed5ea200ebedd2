/*
 * Immutable description of a place where system libraries can be found. It has a label and
 * description for display, a path variable name, and a directory that FileUtil.canonicalize
 * converts when stored, so getPath returns the canonical form rather than the File passed in.
 */
package oracle.eclipse.tools.weblogic.syslib;

import java.io.File;

import oracle.eclipse.tools.common.util.fileio.FileUtil;

public final class SystemLibrariesLocation {

    private final String label;
    private final String description;
    private final String pathVariable;
    private final File path;

    public SystemLibrariesLocation( final String label,
                                    final String description,
                                    final String pathVariable,
                                    final File path ) {
        this.label = label;
        this.description = description;
        this.pathVariable = pathVariable;
        this.path = FileUtil.canonicalize( path );
    }

    public String getLabel() {
        return this.label;
    }

    public String getDescription() {
        return this.description;
    }

    public String getPathVariable() {
        return this.pathVariable;
    }

    public File getPath() {
        return this.path;
    }

}
