package oracle.eclipse.tools.common.util.sun;

import java.io.File;

/**
 * Finds the <code>tools.jar</code> of a JDK. Java 9 and later have none.
 */
public final class ToolsJARLocator
{
    private ToolsJARLocator()
    {
    }

    /**
     * <code>lib/tools.jar</code> of the Java home, or of its parent when the home is the JRE inside
     * a JDK; null when neither exists.
     */
    public static File findToolsJAR( final File javaHome )
    {
        if( javaHome == null )
        {
            return null;
        }

        File tools = new File( javaHome, "lib/tools.jar" ); //$NON-NLS-1$

        if( tools.isFile() )
        {
            return tools;
        }

        final File parent = javaHome.getAbsoluteFile().getParentFile();

        if( parent != null )
        {
            tools = new File( parent, "lib/tools.jar" ); //$NON-NLS-1$

            if( tools.isFile() )
            {
                return tools;
            }
        }

        return null;
    }
}
