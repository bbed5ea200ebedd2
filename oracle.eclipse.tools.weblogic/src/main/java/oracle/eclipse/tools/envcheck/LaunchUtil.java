package oracle.eclipse.tools.envcheck;

/**
 * Facts about the Java VM that runs Eclipse.
 */
public final class LaunchUtil
{
    private LaunchUtil()
    {
    }

    /**
     * The specification version of the running Java VM as a number, such as 1.8 or 17.
     */
    public static Float getEclipseVMVersion()
    {
        final String spec = System.getProperty( "java.specification.version", "" ); //$NON-NLS-1$ //$NON-NLS-2$

        try
        {
            return Float.valueOf( spec );
        }
        catch( NumberFormatException e )
        {
            return Float.valueOf( Runtime.version().feature() );
        }
    }
}
