/* Stand-in for Eclipse WTP (org.eclipse.jst.server.core): a runtime that runs on a Java VM. */
package org.eclipse.jst.server.core;

import org.eclipse.jdt.launching.IVMInstall;

public interface IJavaRuntime {
	IVMInstall getVMInstall();

	boolean isUsingDefaultJRE();
}
