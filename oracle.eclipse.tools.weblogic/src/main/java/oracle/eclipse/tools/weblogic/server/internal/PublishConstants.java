package oracle.eclipse.tools.weblogic.server.internal;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * a constants file that stores various publish-oriented constants and definitions.
 *
 */

public class PublishConstants
{
    public static final String FILENAME_BEABUILD      = ".beabuild.txt"; //$NON-NLS-1$
    
    public static final IPath PATH_WEB_INF   = new Path("/WEB-INF"); //$NON-NLS-1$
    public static final IPath PATH_META_INF  = new Path("/META-INF"); //$NON-NLS-1$
    public static final IPath PATH_APP_INF_LIB  = new Path("/APP-INF/lib"); //$NON-NLS-1$
}
