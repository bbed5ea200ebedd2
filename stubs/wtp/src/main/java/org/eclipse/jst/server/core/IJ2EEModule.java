/* Stand-in for Eclipse WTP (org.eclipse.jst.server.core): a Java EE module. */
package org.eclipse.jst.server.core;

import org.eclipse.core.resources.IContainer;

public interface IJ2EEModule {
	IContainer[] getResourceFolders();

	IContainer[] getJavaOutputFolders();

	boolean isBinary();
}
