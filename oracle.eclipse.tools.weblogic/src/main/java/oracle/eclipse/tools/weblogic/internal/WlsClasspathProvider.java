/*
 * Supplies facet classpath entries by delegating to the system-libraries provider, with a nested
 * adapter factory that hands out a new provider for every request.
 */
package oracle.eclipse.tools.weblogic.internal;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.weblogic.syslib.internal.SystemLibrariesClasspathProvider;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.jst.common.project.facet.core.IClasspathProvider;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public class WlsClasspathProvider implements IClasspathProvider
{
	public List getClasspathEntries(IProjectFacetVersion fv)
	{
		List cpEntries = new ArrayList();
		SystemLibrariesClasspathProvider sysLibPathProvider = new SystemLibrariesClasspathProvider();
		List temp = sysLibPathProvider.getClasspathEntries(fv);
		if (temp != null)
			cpEntries.addAll(temp);
		// Returns null rather than an empty list when the delegate supplies nothing or returns
		// null.
		if (cpEntries.isEmpty())
			return null;
		return cpEntries;
	}

	/**
	 * Factory for creating new instances of <code>IClasspathProvider</code>.
	 */
	public static final class Factory implements IAdapterFactory
	{
		@SuppressWarnings("rawtypes")
		private static final Class[] ADAPTER_TYPES = new Class[] { IClasspathProvider.class };

		@SuppressWarnings("rawtypes")
		public Class[] getAdapterList()
		{
			return ADAPTER_TYPES;
		}

		@SuppressWarnings("rawtypes")
		public Object getAdapter(Object adaptableObject, Class adapterType)
		{
			// The adaptable object and the requested type are ignored; every call creates a fresh
			// provider.
			return new WlsClasspathProvider();
		}
	}
}
