/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core.model): one operation run during a publish. */
package org.eclipse.wst.server.core.model;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.server.core.TaskModel;

public abstract class PublishOperation {
	public static final int OPTIONAL = 0;
	public static final int PREFERRED = 1;
	public static final int REQUIRED = 2;

	private String label;
	private String description;
	private TaskModel taskModel;

	public PublishOperation() {
		// default
	}

	public PublishOperation(String label, String description) {
		this.label = label;
		this.description = description;
	}

	public String getLabel() {
		return label;
	}

	public String getDescription() {
		return description;
	}

	public abstract int getKind();

	public abstract int getOrder();

	public abstract void execute(IProgressMonitor monitor, IAdaptable info) throws CoreException;

	public TaskModel getTaskModel() {
		return taskModel;
	}

	public void setTaskModel(TaskModel taskModel) {
		this.taskModel = taskModel;
	}

	public String getId() {
		return getClass().getName();
	}
}
