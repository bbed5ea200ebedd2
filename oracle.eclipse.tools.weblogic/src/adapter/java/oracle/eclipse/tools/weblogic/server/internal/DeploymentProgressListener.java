/*
 * Blocks a caller until a JSR-88 deployment operation ends. It polls the operation's status every
 * 200 ms and also wakes early on progress, because handleProgressEvent calls notifyAll on the same
 * monitor that watch waits on. watch registers this object as a listener only for the wait and
 * removes it on every exit path. A missing or non-positive server timeout means no deadline.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressEvent;
import javax.enterprise.deploy.spi.status.ProgressListener;
import javax.enterprise.deploy.spi.status.ProgressObject;

import oracle.eclipse.tools.weblogic.server.CorePlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Waits for one deployment operation to end. The wait ends when the operation completes, fails,
 * the monitor is cancelled, or the server's deployment timeout (minutes) passes; all but
 * completion give a CoreException.
 */
public class DeploymentProgressListener implements ProgressListener
{
	private final ProgressObject progress;

	private final WeblogicServer server;

	public DeploymentProgressListener( ProgressObject progress, WeblogicServer server )
	{
		this.progress = progress;
		this.server = server;
	}

	/**
	 * Synchronized because notifyAll needs this object's monitor.
	 */
	public synchronized void handleProgressEvent( ProgressEvent event )
	{
		// The message is printed only when the system property debug.wlsDeployment is exactly
		// "true".
		if( event.getDeploymentStatus() != null && event.getDeploymentStatus().getMessage() != null && "true".equals( System.getProperty( "debug.wlsDeployment" ) ) ) //$NON-NLS-1$ //$NON-NLS-2$
		{
			System.out.println( event.getDeploymentStatus().getMessage() );
		}
		notifyAll();
	}

	public void watch( IProgressMonitor monitor ) throws CoreException
	{
		long timeout = 0;
		if( this.server != null && this.server.getDeploymentTimeout() != null )
		{
			// Minutes to milliseconds in long arithmetic: a timeout of 5 gives 300000.
			timeout = this.server.getDeploymentTimeout().intValue() * 60L * 1000L;
		}
		long end = timeout > 0 ? System.currentTimeMillis() + timeout : Long.MAX_VALUE;
		this.progress.addProgressListener( this );
		try
		{
			// The status is read and waited on under the lock, so a notify between the check and
			// the wait is not lost.
			synchronized( this )
			{
				DeploymentStatus status = this.progress.getDeploymentStatus();
				while( ! status.isCompleted() && ! status.isFailed() )
				{
					if( monitor != null && monitor.isCanceled() )
					{
						throw new CoreException( CorePlugin.createErrorStatus( "Deployment cancelled: " + status.getMessage() ) ); //$NON-NLS-1$
					}
					if( System.currentTimeMillis() >= end )
					{
						throw new CoreException( CorePlugin.createErrorStatus( "Deployment timed out: " + status.getMessage() ) ); //$NON-NLS-1$
					}
					wait( 200 );
					status = this.progress.getDeploymentStatus();
				}
				if( status.isFailed() )
				{
					throw new CoreException( CorePlugin.createErrorStatus( status.getMessage() ) );
				}
			}
		}
		catch( InterruptedException e )
		{
			// Restores the interrupt flag that wait cleared before reporting the failure.
			Thread.currentThread().interrupt();
			throw new CoreException( CorePlugin.createErrorStatus( "Deployment interrupted", e ) ); //$NON-NLS-1$
		}
		finally
		{
			this.progress.removeProgressListener( this );
		}
	}
}
