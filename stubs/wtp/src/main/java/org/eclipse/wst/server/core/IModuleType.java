/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core): a module type (id and version). */
package org.eclipse.wst.server.core;

public interface IModuleType {
	String getId();

	String getName();

	String getVersion();
}
