package oracle.eclipse.tools.weblogic.server.internal.util;

import java.io.IOException;

import oracle.eclipse.tools.weblogic.server.CorePlugin;

/**
 * BrowserLauncher is a class that provides one static method, displayURL, which
 * opens a web browser to the given URL.
 * 
 * <p>
 * On Windows the default browser is launched through rundll32, on Mac OS X
 * through the open command. On other systems netscape and htmlview are tried
 * in turn; see displayURL for details.
 * </p>
 *
 */

@SuppressWarnings("all")
public class BrowserLauncher {

	private static final String WIN_ID = "Windows";

	private static final String WIN_PATH = "rundll32";

	private static final String WIN_FLAG = "url.dll,FileProtocolHandler";

	private static final String UNIX_PATH = "netscape";

	private static final String UNIX_FLAG = "-remote openURL";

	/**
	 * Display a file in the system browser. If you want to display a file,
	 * you must include the absolute path name.
	 * 
	 * @param url
	 *            the file's url (the url must start with either "http://" or
	 *            "file://").
	 * @throws IOException 
	 */
	@SuppressWarnings("rawtypes")
	public static void displayURL(String url) throws IOException {
		boolean windows = isWindowsPlatform();
		String cmd = null;
		// The URL goes into one command string, which exec splits on whitespace.
		if (windows) {
			// cmd = 'rundll32 url.dll,FileProtocolHandler http://...'
			if (cmd == null)
				cmd = new StringBuilder().append(WIN_PATH).append(" ")
						.append(WIN_FLAG).append(" ").append(url).toString();
			Runtime.getRuntime().exec(cmd);
		} else {
			if (CorePlugin.IS_MACOSX) {
				// The array form passes the URL to open as a single argument.
				Runtime.getRuntime().exec(new String[] { "open", url });
				return;
			}

			// Assume that we are running under Unix
			if (cmd != null && tryLinuxBrowser(cmd, false))
				return;
			// First, try with netscape
			cmd = new StringBuilder().append(UNIX_PATH).append(" ").append(
					UNIX_FLAG).append("(").append(url).append(")").toString();
			// Only this attempt is waited for, and an exit code of 0 counts as success. The later
			// attempts count as successful once the process starts, so each fallback runs only if
			// the previous one could not be started.
			if (tryLinuxBrowser(cmd, true))
				return;
			// Netscape failed, try running the browser directly
			cmd = new StringBuilder().append(UNIX_PATH).append(" ")
					.append(url).toString();
			if (tryLinuxBrowser(cmd, false))
				return;
			// Getting serious now, try with htmlview:
			cmd = new StringBuilder().append("htmlview").append(" ")
					.append(url).toString();
			if (tryLinuxBrowser(cmd, false))
				return;
			// Do we even have a browser?
			throw new IOException("Could not locate a web browser.");
		}
	}

	/**
	 * Returns false if starting or waiting throws anything.
	 */
	private static boolean tryLinuxBrowser(String cmd, boolean waitFor) {
		boolean couldExec = false;

		try {
			Process process = Runtime.getRuntime().exec(cmd);
			if (!waitFor)
				return true;
			int exitValue = process.waitFor();
			if (exitValue == 0)
				couldExec = true;
		} catch (Throwable t) {
			// Netscape or Unix failed
			couldExec = false;
		}
		return couldExec;
	}

	public static boolean isWindowsPlatform() {
		String os = System.getProperty("os.name");
		// The os.name property may be absent; a null value counts as not Windows.
		if (os != null && os.startsWith(WIN_ID))
			return true;
		else
			return false;
	}
}
