/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core): an editable copy of a server. */
package org.eclipse.wst.server.core;

import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IServerWorkingCopy extends IServerAttributes {
	int SAVE_CONFLICT = 1;

	void setName(String name);

	void setReadOnly(boolean readOnly);

	boolean isDirty();

	void addPropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);

	IServer getOriginal();

	IServer save(boolean force, IProgressMonitor monitor) throws CoreException;

	IServer saveAll(boolean force, IProgressMonitor monitor) throws CoreException;

	void setRuntime(IRuntime runtime);

	void setServerConfiguration(IFolder configuration);

	void setHost(String host);

	void modifyModules(IModule[] add, IModule[] remove, IProgressMonitor monitor) throws CoreException;

	void setAttribute(String attributeName, int value);

	void setAttribute(String attributeName, boolean value);

	void setAttribute(String attributeName, String value);

	void setAttribute(String attributeName, List<String> value);

	void setAttribute(String attributeName, Map value);
}
