package oracle.eclipse.tools.weblogic.server;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * WLS Runnable which is supposed to run in the details bundle.
 */
public interface IWlsRunnableWithProgress
{
	/**
	 * This variant may throw InvocationTargetException or InterruptedException.
	 */
	void run( IProgressMonitor pm ) throws InvocationTargetException, InterruptedException;
	
}
