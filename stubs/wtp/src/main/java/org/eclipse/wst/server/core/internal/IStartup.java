/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.internal): a contribution to internalStartup, called once after the server core starts. */
package org.eclipse.wst.server.core.internal;

public interface IStartup {
	void startup();
}
