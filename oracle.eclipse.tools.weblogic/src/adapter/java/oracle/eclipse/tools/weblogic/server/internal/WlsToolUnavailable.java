package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;

/**
 * The message for a WebLogic tool that the install does not hold.
 */
final class WlsToolUnavailable
{
	private WlsToolUnavailable()
	{
	}

	static String message( String tool, String mainClass, File weblogicHome )
	{
		return tool + " is not available: the WebLogic install at " + weblogicHome //$NON-NLS-1$
			+ " has no " + mainClass + " on its class path."; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
