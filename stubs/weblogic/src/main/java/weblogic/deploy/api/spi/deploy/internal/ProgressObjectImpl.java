/* Stand-in for WebLogic Server: the progress of one deployment operation, finished when it is returned. */
package weblogic.deploy.api.spi.deploy.internal;

import java.util.ArrayList;
import java.util.List;

import javax.enterprise.deploy.shared.ActionType;
import javax.enterprise.deploy.shared.CommandType;
import javax.enterprise.deploy.shared.StateType;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.exceptions.OperationUnsupportedException;
import javax.enterprise.deploy.spi.status.ClientConfiguration;
import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressEvent;
import javax.enterprise.deploy.spi.status.ProgressListener;
import javax.enterprise.deploy.spi.status.ProgressObject;

/**
 * The operation runs in the caller's thread before this object is made, so its state is final:
 * COMPLETED or FAILED. A listener added later receives that final state at once.
 */
public final class ProgressObjectImpl implements ProgressObject, DeploymentStatus
{
    private final CommandType command;

    private final StateType state;

    private final String message;

    private final TargetModuleID[] ids;

    private final List<ProgressListener> listeners = new ArrayList<ProgressListener>();

    public ProgressObjectImpl( final CommandType command, final boolean ok, final String message, final TargetModuleID[] ids )
    {
        this.command = command;
        // The state is settled here and never changes, so isRunning always returns false and no
        // listener ever sees a RUNNING event, whereas WebLogic's deployment manager returns its
        // progress object while the operation may still be under way.
        this.state = ok ? StateType.COMPLETED : StateType.FAILED;
        this.message = message;
        this.ids = ids == null ? new TargetModuleID[ 0 ] : ids;
    }

    public DeploymentStatus getDeploymentStatus()
    {
        return this;
    }

    public TargetModuleID[] getResultTargetModuleIDs()
    {
        return this.ids.clone();
    }

    public ClientConfiguration getClientConfiguration( final TargetModuleID id )
    {
        return null;
    }

    public boolean isCancelSupported()
    {
        return false;
    }

    public void cancel() throws OperationUnsupportedException
    {
        throw new OperationUnsupportedException( "cancel" );
    }

    public boolean isStopSupported()
    {
        return false;
    }

    public void stop() throws OperationUnsupportedException
    {
        throw new OperationUnsupportedException( "stop" );
    }

    public void addProgressListener( final ProgressListener listener )
    {
        this.listeners.add( listener );
        listener.handleProgressEvent( new ProgressEvent( this, this.ids.length == 0 ? null : this.ids[ 0 ], this ) );
    }

    public void removeProgressListener( final ProgressListener listener )
    {
        this.listeners.remove( listener );
    }

    public StateType getState()
    {
        return this.state;
    }

    public CommandType getCommand()
    {
        return this.command;
    }

    public ActionType getAction()
    {
        return ActionType.EXECUTE;
    }

    public String getMessage()
    {
        return this.message;
    }

    public boolean isCompleted()
    {
        return this.state == StateType.COMPLETED;
    }

    public boolean isFailed()
    {
        return this.state == StateType.FAILED;
    }

    public boolean isRunning()
    {
        return this.state == StateType.RUNNING;
    }
}
