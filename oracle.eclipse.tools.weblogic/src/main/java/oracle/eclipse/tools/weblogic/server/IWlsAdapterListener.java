package oracle.eclipse.tools.weblogic.server;

import java.io.OutputStream;

import oracle.eclipse.tools.weblogic.server.internal.WeblogicServerBehaviour;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.sapphire.ImageData;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;

/**
 * Implement this interface to get WLS Adapter Runnable running in the WLS
 * bundle.
 */
public interface IWlsAdapterListener
{
	/**
	 * Callers get an implementation through WlsRuntimeUtil.getWlsAdapter() and check the result
	 * for null before use, as CreateDomainOperation does before captureScriptStart.
	 */
	public void handleDebugAttach();
	
	public void publishFailed();
	
	/**
	 * Publish started.
	 */
	public void publishStarted( final WeblogicServerBehaviour wlsServerBehavior, final IProgressMonitor pm );
	
	/**
	 * Publish finished.
	 */
	public void publishFinished( final WeblogicServerBehaviour wlsServerBehavior, final boolean publishStatus );
	
	/**
	 * Captures script start from the designated process.
	 *
	 * @param process The domain template process
	 * @param msgArray The message array
	 * @param inputEncoding The encoding of the process output
	 */
	public void captureScriptStart( final Process process, final String[] msgArray, final String inputEncoding );
	
	/**
	 * Finishes capturing the script.
	 */
	public void captureScriptFinish();
	
	/**
	 * Returns output stream for writing messages.
	 *
	 * @return The output stream
	 */
	public OutputStream newMessageOutputStream();
	
	/**
	 * Returns error stream for writing messages.
	 *
	 * @return The error stream
	 */
	public OutputStream newMessageErrorStream();
	
	/**
	 * Server started.
	 */
	public void serverStart( WeblogicServerBehaviour wlsServerBehavior );
	
	/**
	 * Server stopped.
	 */
	public void serverStop( WeblogicServerBehaviour wlsServerBehavior );
	
	/**
	 * Runs the designated runnable.
	 *
	 * @param r The designated runnable
	 */
	public void run( final IWlsRunnable r );
	
	/**
	 * Runs the designated runnable with progress.
	 *
	 * @param r The designated runnable
	 */
	public void run( final IWlsRunnableWithProgress r );
	
	/**
	 * Resolves runtime component's name based on the runtime component's ID.
	 *
	 * @param component Runtime component
	 * @return Component's name
	 */
	public String getRuntimeComponentName( IRuntimeComponent component );
	
	/**
	 * Resolves runtime component's icon based on the runtime component's ID.
	 *
	 * @param component Runtime component
	 * @return Component's icon image data
	 */
	public ImageData getRuntimeComponentImage( IRuntimeComponent component );
	
	/**
	 * Resolves runtime component's icon based on the runtime component's ID.
	 *
	 * @param componentId Runtime component's ID
	 * @return Component's icon image data
	 */
	public ImageData getRuntimeComponentImage( String componentId );

}
