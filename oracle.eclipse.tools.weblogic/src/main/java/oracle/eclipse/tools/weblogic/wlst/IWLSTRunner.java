/*
 * Declares a contract for running WLST scripts, given as a file or as text, with a progress
 * monitor and a String result, and for reading child MBean names, attributes and descriptions from
 * a WeblogicServer.
 */
package oracle.eclipse.tools.weblogic.wlst;

import java.io.File;
import java.util.List;
import java.util.Map;

import oracle.eclipse.tools.weblogic.server.internal.WeblogicServer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IWLSTRunner {

	public boolean initWLSTInterpreter(String oracleHome);

	public String executeWLST(File script, IProgressMonitor monitor)
			throws CoreException;

	public String executeWLST(String script, IProgressMonitor monitor)
			throws CoreException;

	/**
	 * Unlike both executeWLST overloads, these MBean lookups declare no checked exception, so
	 * implementations cannot surface a CoreException from them.
	 */
	public List<String> getChildMBeanNames(WeblogicServer server, String name);

	public Map<String, String> getMBeanAttributes(WeblogicServer server,
			String name);

	public Map<String, String> getMBeanDescription(WeblogicServer server,
			String name);

}
