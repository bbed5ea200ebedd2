/* Stand-in for Eclipse WTP (org.eclipse.wst.server.core): the object map shared by the tasks of one operation. */
package org.eclipse.wst.server.core;

import java.util.HashMap;
import java.util.Map;

public class TaskModel {
	public static final String TASK_RUNTIME = "runtime";
	public static final String TASK_SERVER = "server";
	public static final String TASK_MODULES = "modules";
	public static final String TASK_LAUNCH_MODE = "launch-mode";

	private final Map<String, Object> map = new HashMap<String, Object>();

	public Object getObject(String id) {
		synchronized (map) {
			return map.get(id);
		}
	}

	public void putObject(String id, Object obj) {
		synchronized (map) {
			map.put(id, obj);
		}
	}
}
