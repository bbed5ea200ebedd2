package oracle.eclipse.tools.weblogic.test;

import java.io.File;

/**
 * The stand-in WebLogic Server install that the build lays out in stubs/weblogic.
 */
public final class TestInstall
{
    private TestInstall()
    {
    }

    /** @return the WebLogic home (WL_HOME) of the stand-in install */
    public static File wlHome()
    {
        return new File( "../stubs/weblogic/target/wls-install/wlserver" ).getAbsoluteFile();
    }
}
