package oracle.eclipse.tools.weblogic.server;

/**
 * WLS Runnable which is supposed to run in the details bundle.
 */
public interface IWlsRunnable
{
	/**
	 * Takes no monitor and declares no checked exceptions. IWlsRunnableWithProgress offers both.
	 */
	void run();

}
