/*
 * Declares a contract for building EJB property entries from a cache directory and a set of
 * deployed libraries. A nested holder reads each library's source path, application name and
 * versions from a JMX MBean server connection.
 */
package oracle.eclipse.tools.weblogic.server;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.ReflectionException;

public interface IEJBHelper {

	static class Library {
		public String libraryPath;
		public String libraryName;
		public String[] versions;
		
		public Library( ObjectName library, MBeanServerConnection connection )
			throws IOException, MBeanException, InstanceNotFoundException, ReflectionException, AttributeNotFoundException {
			libraryPath = (String) connection.getAttribute(library, "AbsoluteSourcePath");
			libraryName = (String)connection.getAttribute(library, "ApplicationName");
			String versionID=(String)connection.getAttribute(library, "VersionIdentifier");
			versions = versionID == null ? new String[0] : versionID.split("@");
		};
		
	}
			
	public List<EJBProperty> getEJBList(
			final File cacheDir, 
			final Library[] libs );
	
}
