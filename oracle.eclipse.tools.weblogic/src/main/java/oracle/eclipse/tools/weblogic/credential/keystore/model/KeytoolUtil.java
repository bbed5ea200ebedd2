/*
 * Runs an external command line and appends its standard output to the caller's list, returning
 * the process exit code.
 */
package oracle.eclipse.tools.weblogic.credential.keystore.model;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;

import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

public class KeytoolUtil {
	/**
	 * run the command line and returns the result
	 * 
	 * @param cmd
	 * @param ret
	 * @return - process execution exit value
	 */
	public static int runCommandLine(String cmd, List<String> ret) {
		// It stays -1 if starting the process, reading its output or waiting for it throws.
		int exitVal = -1;
		try {
			Runtime rt = Runtime.getRuntime();
			Process pr = rt.exec(cmd);
			BufferedReader input = new BufferedReader(new InputStreamReader(pr.getInputStream(),
					Charset.defaultCharset()));
			try {

				String line;
				while ((line = input.readLine()) != null) {
					// Each line is followed by a separate "\n" element, so the output "a" then "b"
					// gives ["a", "\n", "b", "\n"].
					ret.add(line);
					ret.add("\n");
				}
				// Waits for the exit code only after the output stream has ended.
				exitVal = pr.waitFor();

			} finally {
				input.close();
			}
		} catch (Exception e) {
			WlsCorePlugin.logError("Error executing command: " + cmd);
			WlsCorePlugin.logException(e);
			System.out.println(e.toString());
			e.printStackTrace();
		}
		return exitVal;
	}
}
