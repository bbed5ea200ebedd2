/*
 * Holds localized strings for system-module publishing, filled by NLS from the bundle named after
 * WeblogicSystemModulePublishTask.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import org.eclipse.osgi.util.NLS;

final class Resources extends NLS
{
    public static String taskName;
    public static String taskDescription;
    public static String deploySysModuleNotSupportedOnRemoteServer;
    public static String conflictingName;

    static
    {
        initializeMessages(WeblogicSystemModulePublishTask.class.getName(), Resources.class);
    }
}
