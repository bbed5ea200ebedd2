/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core): an editable copy of a runtime. */
package org.eclipse.wst.server.core;

import java.beans.PropertyChangeListener;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IRuntimeWorkingCopy extends IRuntime {
	String PROPERTY_NAME = "name";
	String PROPERTY_LOCATION = "location";

	void setName(String name);

	boolean isDirty();

	void addPropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);

	IRuntime getOriginal();

	void setLocation(IPath path);

	IRuntime save(boolean force, IProgressMonitor monitor) throws CoreException;
}
