/* Stand-in for Eclipse WTP (org.eclipse.jst.server.core.internal): the Java server core messages the callers use. */
package org.eclipse.jst.server.core.internal;

public class Messages {
	public static String copyingTask = "Copying from {0} to {1}";
	public static String deletingTask = "Deleting {0}";
	public static String errorCopyingFile = "Error copying file to {0}: {1}";
	public static String errorDeleting = "Could not delete {0}";
	public static String errorMkdir = "Could not create directory {0}";
	public static String errorCreatingZipFile = "Error creating zip file {0}: {1}";

	private Messages() {
	}
}
