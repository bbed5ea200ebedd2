/*
 * Validates server installation paths and files, reporting each result as an Eclipse IStatus built
 * through CorePlugin instead of throwing. A passing check returns CorePlugin.STATUS_OK, and a
 * failing one returns an error status with a localized message. Directory checks build on
 * validateDirectory, while file checks go through validateRequiredFile, which resolves a relative
 * name against an install root. getDisplayString shortens long paths for use in messages.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.util.Properties;

import oracle.eclipse.tools.weblogic.server.CorePlugin;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;

public class Paths
{
    /**
     * Error status code for problems with paths.
     */
    public static final int STATUS_CODE_PATH_ERROR = 4001;

    public static final int STATUS_CODE_WRONG_VERSION = 4002;

    /**
     * Paths longer than this many characters are shortened by getDisplayString.
     */
    private static final int DISPLAY_STRINGS_SIZE = 55;

    // utility class cannot be instantiated
    private Paths()
    {
    }

    public static IStatus validateDirectory(IPath path)
    {
        // A null or empty path gives an error without STATUS_CODE_PATH_ERROR, unlike the existence
        // and type checks below.
        if ((path == null) || path.isEmpty())
          {
            return CorePlugin.createErrorStatus(getString("errorDirNotSet")); //$NON-NLS-1$
          }

        File dir = path.toFile();
        String displayPath = path.toOSString();

        if(!dir.exists())
          {
            return CorePlugin.createErrorStatus(
                getString("errorDirNotExist", displayPath), null, STATUS_CODE_PATH_ERROR);
          }
        else if(!dir.isDirectory())
          {
            return CorePlugin.createErrorStatus(
                getString("errorPathNotDir", displayPath), null, STATUS_CODE_PATH_ERROR);
          }

        return CorePlugin.STATUS_OK;
    }

    /**
     * Reads numbered keys pathKey.0, pathKey.1 and so on, and checks each value as a file under
     * installPath. The first missing or empty key ends the scan, so with keys lib.0, lib.1 and
     * lib.3 only the first two are checked. The first failing status is returned.
     */
    public static IStatus verifyExists ( IPath installPath, Properties prop, String pathKey )
    {
        int i = 0;
        for (;;)
        {
            String path = prop.getProperty( pathKey + "." + i ); //$NON-NLS-1$
            if( path == null || path.length() == 0 )
                break;

            IStatus status = validateRequiredFile( installPath, path );

            if( ! status.isOK() )
                return status;

            i++;
        }

        return CorePlugin.STATUS_OK;
    }

    public static IStatus validateShellScript(IPath installPath, String script)
    {
        // The platform script extension is appended, so a name such as startWebLogic becomes
        // startWebLogic plus a dot plus that extension.
        String name = script + "." + CorePlugin.getScriptExtension(); //$NON-NLS-1$

        return validateRequiredFile(installPath, name);
    }

    public static IStatus validateNonEmptyDirectory(IPath path)
    {
        IStatus status = validateDirectory(path);

        if (!status.isOK())
          {
            return status;
          }

        File dir = path.toFile();
        // This message uses the shortened display string, whereas validateDirectory reports the
        // full OS path.
        String displayPath = getDisplayString(path);

        // File.list returns null on an I/O error, and that case is reported as an empty directory
        // too.
        if(dir.list() == null || dir.list().length == 0) // if no files, an empty dir
          {
              return CorePlugin.createErrorStatus(
                  getString("errorPathEmptyDir", displayPath), null, STATUS_CODE_PATH_ERROR); //$NON-NLS-1$
          }

        return CorePlugin.STATUS_OK;
    }

    public static IStatus validateRequiredFile(IPath installPath, String file)
    {
        // The message names the relative file, not the resolved absolute path.
        File f = new File(installPath.toFile(), file);

        if(! f.exists())
          {
            String msg = CorePlugin.getString("errorRequiredFile", file); //$NON-NLS-1$

            return CorePlugin.createErrorStatus(msg);
          }

        return CorePlugin.STATUS_OK;
    }

    public static String getDisplayString(IPath path)
    {
        String str = path.toOSString();

        // For a 60-character path, the first 11 characters are kept, endKeep is (60/3)*2 = 40, and
        // characters 40 to 59 follow the separator-bearing ellipsis marker.
        if(str.length() > DISPLAY_STRINGS_SIZE)
          {
            int startKeep = 11;
            int endKeep = ((str.length() / 3) * 2);
            String mid = "... " + System.getProperty("file.separator") + System.getProperty("file.separator") + "..."; //$NON-NLS-1$
            str = str.substring(0,startKeep) + mid + str.substring(endKeep);
          }

        return str;
    }

    private static String getString(String key, Object... args)
    {
        return CorePlugin.getString(key,args);
    }
}
