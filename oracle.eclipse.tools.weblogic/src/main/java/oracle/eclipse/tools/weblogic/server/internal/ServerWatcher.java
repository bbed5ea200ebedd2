/*
 * Watches a WebLogic server from a daemon polling thread and turns each poll into one of the state
 * codes below plus a status, telling registered listeners whenever either changes. startWatcher
 * creates the thread and registers for debug events. run then calls runOnce under _runLock about
 * every 5 seconds, or 10 seconds for a JCS instance, and increments _updateCount after each poll
 * so updateState callers can block until a poll finishes. runOnce pings and validates through the
 * behaviour and folds in the _starting/_stopping flags that callers set. The validate methods turn
 * the current state into statuses for start and stop actions, and stopWatcher interrupts and joins
 * the thread, whose cleanup removes the debug listener.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.ServerInfo;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IDebugEventSetListener;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.internal.Server;

class ServerWatcher implements Runnable, IDebugEventSetListener {

    public static final int SERVER_STATE_UNKNOWN = 0;
    public static final int SERVER_STATE_INVALID = 1;
    public static final int SERVER_STATE_STOPPED = 2;
    public static final int SERVER_STATE_DRIVER_ERR = 3;
    public static final int SERVER_STATE_AUTH_ERR = 4;
    public static final int SERVER_STATE_NOT_CONNECTED = 5;
    public static final int SERVER_STATE_MATCHED = 6;
    public static final int SERVER_STATE_MISMATCHED = 7;
    public static final int SERVER_STATE_STARTING = 8;
    public static final int SERVER_STATE_STOPPING = 9;

    /**
     * Upper bound in milliseconds for the random start-up sleep, and the normal gap between polls.
     */
    private static final int DELAY = 5000;
    /**
     * Total milliseconds waitLaunchTerminate spends checking launch processes once per second, so
     * 150000 gives at most 150 checks.
     */
    private static final int PROCESS_DELAY = 150000;

    private static final IStatus STATUS_WATCHER_STOPPED =
            CorePlugin.createErrorStatus(CorePlugin.getString("errorServerWatcherStopped"));

    /**
     * Launch whose debug targets and processes are inspected; while null, debug events are ignored
     * and waitLaunchTerminate falls back to one 10-second wait.
     */
    private ILaunch _launch;
    /**
     * Increased by the run loop after every poll, whether or not the poll threw; updateState waits
     * for it to change.
     */
    private int _updateCount;
    private int _state;
    /**
     * Debugging flag seen at the last dispatch, so a debugger attaching or detaching notifies
     * listeners even when the state code is unchanged.
     */
    private boolean _debugging;

    private Thread _thread;
    /**
     * Earliest time in milliseconds for the next poll; waitPoll sleeps until then, and an early
     * notifyAll ends that sleep and lets the next poll run at once.
     */
    private long _nextPoll;
    /**
     * Holds IServerStateListener instances and is only touched while holding this object's lock.
     */
    private final List _listeners;
    private WeblogicServerBehaviour _behaviour;
    private boolean _serviceStarted;
    private IStatus _status;
    /**
     * Set by callers around start and stop actions; runOnce reads them to validate configuration,
     * disconnect the publisher and report STARTING or STOPPING.
     */
    private boolean _starting;
    private boolean _stopping;
    /**
     * Keeps runOnce from running on the poll thread and in reset at the same time; it is always
     * taken before this object's lock, never the other way round.
     */
    private final Object _runLock = new Object();

    public ServerWatcher(WeblogicServerBehaviour behaviour) {

        _behaviour = behaviour;
        _listeners = new ArrayList<IServerStateListener>();
    }

    /**
     * A second call while a thread exists does nothing. The thread name combines domain, host,
     * port and configuration version, or "unknown" without server info, and is prefixed with the
     * server id for remote servers. The final updateState blocks the caller until the first poll
     * completes, which includes the poll thread's random start-up sleep of up to 5 seconds.
     */
    public synchronized void startWatcher() {
        if (_thread != null)
            return;

        ServerInfo info = _behaviour.getServerInfo();
        _thread = new Thread(this);
        String domainName = "";

        if (info != null && info.getDomainName() != null)
            domainName = info.getDomainName();

        String name =
                info != null ? (domainName + "@" + info.getHostName() + ":" + info.getPortNumber() + ", " + "Version:" +
                        info.getConfigVersion()) : "unknown";
        if (this._behaviour.getWeblogicServer().isRemote())
            name = this._behaviour.getServer().getId() + " " + name;

        _thread.setName("WebLogic Server Monitor" + " [" + name + "]");
        _thread.setDaemon(true);
        _thread.start();
        _serviceStarted = true;
        DebugPlugin.getDefault().addDebugEventListener(this);
        updateState();
    }

    /**
     * _thread is cleared under the lock so the run loop breaks after its current poll and
     * updateState waiters stop waiting. The join happens outside the lock, because the loop needs
     * this lock to notice the cleared field and would otherwise never finish.
     */
    public void stopWatcher() {
        Thread thread = null;
        synchronized (this) {
            if (_thread == null)
                return;
            _status = STATUS_WATCHER_STOPPED;
            _serviceStarted = false;
            thread = _thread;
            CorePlugin.getLevelLog().logInfo("Stopped " + _thread.getName());
            _thread = null;
            thread.interrupt();
        }
        try {
            thread.join();
        } catch (InterruptedException e) {
        } finally {
            _status = STATUS_WATCHER_STOPPED;
        }
    }

    /**
     * Also true when the poll thread ended by itself and cleanup cleared _thread while
     * _serviceStarted was still set.
     */
    public synchronized boolean isWatcherStopped() {
        if (!_serviceStarted)
            return true;
        else if (_serviceStarted && _thread == null)
            return true;

        return false;
    }

    public synchronized boolean isWatcherStarted() {
        return _serviceStarted;
    }

    /**
     * notifyAll wakes the poll thread out of waitPoll, then the caller waits until _updateCount
     * moves, meaning a poll has completed, or until the thread is gone. Interrupts are swallowed
     * and waiting continues.
     */
    protected synchronized void updateState() {
        int start = _updateCount;
        this.notifyAll();
        while (start == _updateCount && _thread != null) {
            try {
                this.wait();
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * Listeners are called on the thread that ran the poll, while it holds this object's lock.
     */
    protected synchronized void changeState(int newState, IStatus status) {

        _state = newState;
        _status = status;

        this.notifyAll();
        dispatchListeners();
    }

    public synchronized void addServerStateListeners(IServerStateListener listener) {

        // Calling hashCode makes a null listener fail with NullPointerException before the list is
        // touched; a duplicate is ignored and a new listener is notified at once.
        listener.hashCode();
        if (_listeners.contains(listener)) {
            return;
        }

        _listeners.add(listener);
        listener.serverStateChanged();
    }

    public synchronized void removeServerStateListeners(IServerStateListener listener) {

        listener.hashCode();
        _listeners.remove(listener);
    }

    protected synchronized void dispatchListeners() {
        Iterator itor = _listeners.iterator();
        while (itor.hasNext()) {
            IServerStateListener listener = (IServerStateListener) itor.next();
            listener.serverStateChanged();
        }
    }

    /**
     * Only a TERMINATE event whose source is one of the launch's own debug targets matters; that
     * target is removed so isDebuggingOnServer no longer counts it, and handling stops at the
     * first match.
     */
    public void handleDebugEvents(DebugEvent[] events) {

        if (_launch == null)
            return;

        // Check if there is a debug terminate event for the debug target
        for (DebugEvent event : events) {
            if (event.getKind() == DebugEvent.TERMINATE) {
                Object source = event.getSource();
                if (source instanceof IDebugTarget) {
                    for (IDebugTarget target : _launch.getDebugTargets()) {
                        if (target == source) {
                            _launch.removeDebugTarget(target);
                            return;
                        }
                    }
                }
            }
        }
    }

    public void disconnectDebugTargets() {
        if (_launch == null)
            return;

        // A DebugException from one target is ignored so the remaining targets are still
        // disconnected.
        for (IDebugTarget target : _launch.getDebugTargets()) {
            try {
                target.disconnect();
            } catch (DebugException e) {
            }
        }
    }

    public synchronized int getServerState() {
        return _state;
    }

    public IStatus getServerStatus() {
        return _status;
    }

    public synchronized boolean isServerStarting() {
        return _starting;
    }

    public synchronized boolean isServerStopping() {
        return _stopping;
    }

    public synchronized void setServerStarting(boolean starting) {
        _starting = starting;
    }

    /**
     * Starting and stopping exclude each other: marking stopping clears starting, and notifyAll
     * wakes the poll thread so the change is polled promptly.
     */
    public synchronized void setServerStopping(boolean stopping) {
        _stopping = stopping;
        _starting = false;
        this.notifyAll();
    }

    public synchronized void setLaunch(ILaunch launch) {
        _launch = launch;
    }

    /**
     * True as soon as one target is neither terminated nor disconnected.
     */
    public boolean isDebuggingOnServer() {
        if (_launch == null)
            return false;

        IDebugTarget[] targets = _launch.getDebugTargets();
        if (targets == null || targets.length == 0)
            return false;

        for (IDebugTarget target : targets) {
            if (!target.isTerminated() && !target.isDisconnected())
                return true;
        }

        return false;
    }

    /**
     * Runs a poll on the caller's thread. Forcing UNKNOWN makes runOnce redo remote validation
     * even when the last state was MATCHED or an error state that would otherwise persist.
     */
    public void reset() {
        synchronized (_runLock) {
            synchronized (this) {
                _state = SERVER_STATE_UNKNOWN;
            }
            runOnce();
        }
    }

    public synchronized boolean isServerStarted() {
        if (_state == SERVER_STATE_MATCHED) {

            return true;
        }

        return false;
    }

    public synchronized boolean isServerStopped() {
        // DRIVER_ERR, INVALID, STARTING, STOPPING and UNKNOWN count as neither stopped nor
        // started.
        if (_state == SERVER_STATE_STOPPED || _state == SERVER_STATE_NOT_CONNECTED || _state == SERVER_STATE_AUTH_ERR ||
                _state == SERVER_STATE_MISMATCHED) {
            return true;
        }

        return false;
    }

    public synchronized boolean isServerConflict() {
        if (_state == SERVER_STATE_MISMATCHED || _state == SERVER_STATE_AUTH_ERR) {
            return true;
        }
        return false;
    }

    /**
     * Fails at once when the watcher isn't running, and waits for one poll if the state is still
     * UNKNOWN. Only STOPPED yields OK; STARTING and MATCHED give warnings, and INVALID, the
     * conflict codes and STOPPING wrap the poll's status in a multi-status.
     */
    public synchronized IStatus validateServerStartable() {
        if (!isWatcherStarted() || isWatcherStopped()) {
            String msg = CorePlugin.getString("errorServerWatcherTerminated");
            return CorePlugin.createErrorStatus(msg);
        }

        String msg;
        if (_state == SERVER_STATE_UNKNOWN)
            updateState();

        switch (_state) {
            case SERVER_STATE_STARTING:
                msg = CorePlugin.getString("errorServerAlreadyStarting");
                return CorePlugin.createWarnStatus(msg);
            case SERVER_STATE_INVALID:
                msg = CorePlugin.getString("errorServerStartGeneral");
                return CorePlugin.createMultiStatus(msg, _status);
            case SERVER_STATE_STOPPED:
                return CorePlugin.STATUS_OK;

            case SERVER_STATE_DRIVER_ERR:
            case SERVER_STATE_AUTH_ERR:
            case SERVER_STATE_NOT_CONNECTED:
            case SERVER_STATE_MISMATCHED:
                msg = CorePlugin.getString("errorServerStartConflictGeneral");
                return CorePlugin.createMultiStatus(msg, _status);
            case SERVER_STATE_MATCHED:
                msg = CorePlugin.getString("errorServerAlreadyStarted");
                return CorePlugin.createWarnStatus(msg);
            case SERVER_STATE_STOPPING:
                msg = "server is stopping... please wait";
                return CorePlugin.createMultiStatus(msg, _status);

        }

        // Reached only when _state matches no case, for example still UNKNOWN because the awaited
        // poll returned early while publishing.
        if (_status != null && !_status.isOK()) {
            msg = CorePlugin.getString("errorServerWatcherStateNotRecognized");
            return CorePlugin.createMultiStatus(msg, _status);
        } else {
            msg = CorePlugin.getString("errorServerWatcherStateNotRecognized");
            return CorePlugin.createErrorStatus(msg);
        }
    }

    /**
     * Mirror of validateServerStartable: MATCHED and STARTING yield OK, STOPPED a warning, and the
     * error and stopping codes wrap the poll's status.
     */
    public synchronized IStatus validateServerStoppable() {
        if (!isWatcherStarted() || isWatcherStopped()) {
            String msg = CorePlugin.getString("errorServerWatcherTerminated");
            return CorePlugin.createErrorStatus(msg);
        }

        String msg;
        if (_state == SERVER_STATE_UNKNOWN) {
            updateState();
        }
        switch (_state) {

            case SERVER_STATE_INVALID:
                msg = CorePlugin.getString("errorServerStopGeneral");
                return CorePlugin.createMultiStatus(msg, _status);

            case SERVER_STATE_DRIVER_ERR:
            case SERVER_STATE_AUTH_ERR:
            case SERVER_STATE_NOT_CONNECTED:
            case SERVER_STATE_MISMATCHED:
                msg = CorePlugin.getString("errorServerStopConflictGeneral");
                return CorePlugin.createMultiStatus(msg, _status);

            case SERVER_STATE_STOPPED:
                msg = CorePlugin.getString("errorServerAlreadyStopped");
                return CorePlugin.createWarnStatus(msg);

            case SERVER_STATE_MATCHED:
                return CorePlugin.STATUS_OK;

            case SERVER_STATE_STOPPING:
                msg = CorePlugin.getString("errorServerAlreadyStopping");
                return CorePlugin.createMultiStatus(msg, _status);
            case SERVER_STATE_STARTING:
                msg = CorePlugin.getString("errorServerAlreadyStarting");
                return CorePlugin.STATUS_OK;
        }

        if (_status != null && !_status.isOK()) {
            msg = CorePlugin.getString("errorServerWatcherStateNotRecognized");
            return CorePlugin.createMultiStatus(msg, _status);
        } else {
            msg = CorePlugin.getString("errorServerWatcherStateNotRecognized");
            return CorePlugin.createErrorStatus(msg);
        }

    }

    /**
     * Each loop pass logs and survives a RuntimeException from the poll but rethrows an Error,
     * ending the thread. The finally block signals updateState waiters, leaves the loop once
     * stopWatcher has cleared _thread, and otherwise waits for the next poll.
     */
    @Override
    public void run() {
        try {
            // A random sleep of 0 to 5000 ms staggers the first polls; an interrupt here ends the
            // thread through the outer catch, and cleanup still runs.
            Thread.sleep((long) (Math.random() * DELAY));
            CorePlugin.getLevelLog().logInfo("Started " + _thread.getName());
            while (true) {
                try {
                    synchronized (_runLock) {
                        runOnce();
                    }
                } catch (RuntimeException re) {
                    IStatus status = CorePlugin.createErrorStatus(re.getMessage(), re);
                    CorePlugin.getLog().log(status);
                } catch (Error err) {
                    err.printStackTrace();
                    throw err;
                } finally {
                    synchronized (this) {
                        _updateCount++;
                        this.notifyAll();
                        if (_thread == null)
                            break;
                    }
                    // JCS instances poll every 10000 ms instead of DELAY.
                    waitPoll(_behaviour.getWeblogicServer().isJcsInstance() ? 10000 : DELAY);
                }
            }

        } catch (ThreadDeath ex) {
        } catch (Error err) {
            IStatus status = CorePlugin.createErrorStatus(err.getMessage(), err);
            CorePlugin.getLog().log(status);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            cleanup();
        }
    }

    /**
     * wait releases the lock, so updateState or setServerStopping can cut the wait short. Example:
     * with _nextPoll at t=6000, a call at t=3000 waits 3000 ms; if it is woken at t=4000 and delay
     * is 5000, the next poll is due at t=9000. On the first call _nextPoll is 0, so there is no
     * wait.
     */
    private synchronized void waitPoll(long delay) {
        try {
            long now = System.currentTimeMillis();

            if (_nextPoll > now) {
                long timeOut = _nextPoll - now;
                if (timeOut < 100)
                    System.out.println("tight wait:" + timeOut);
                this.wait(timeOut);
            }
            now = System.currentTimeMillis();
            _nextPoll = now + delay;

        } catch (InterruptedException ex) {
        }
    }

    /**
     * Starts from the current state and status so every early return keeps them, and does nothing
     * new while publishing. The finally block applies the starting/stopping overlay and calls
     * changeState only if the state, the status reference or the debugging flag changed. Callers
     * hold _runLock.
     */
    private void runOnce() {
        int newState = _state;
        IStatus newStatus = _status;
        try {
            if (_behaviour.isPublishing())
                return;

            // If starting/stopping
            if (_starting) {
                // During a start, a bad configuration becomes INVALID without pinging.
                IStatus validateStatus = _behaviour.validateConfiguration();
                if (!validateStatus.isOK()) {
                    newState = SERVER_STATE_INVALID;
                    newStatus = validateStatus;

                    return;
                }
            }
            if (_stopping) {
                _behaviour.getPublisher().disconnect();
            }

            // A failed ping with a valid configuration means the server is down (STOPPED), after
            // waiting for the launch processes to exit if a stop is under way; a failed ping with
            // an invalid configuration gives INVALID.
            IStatus validateStatus = _behaviour.validatePingable();
            if (!validateStatus.isOK()) {
                validateStatus = _behaviour.validateConfiguration();
                if (!validateStatus.isOK()) {
                    newState = SERVER_STATE_INVALID;
                    newStatus = validateStatus;
                } else {

                    if (_stopping) {
                        waitLaunchTerminate();
                    }
                    newState = SERVER_STATE_STOPPED;
                    newStatus = validateStatus;
                }
                return;
            }

            // Remote validation reruns only when coming from a not-running state. After MATCHED,
            // MISMATCHED, AUTH_ERR, DRIVER_ERR or STOPPING, a successful ping keeps the current
            // state until a ping fails or reset runs.
            if (_state == SERVER_STATE_INVALID || _state == SERVER_STATE_UNKNOWN || _state == SERVER_STATE_STOPPED ||
                    _state == SERVER_STATE_NOT_CONNECTED || _state == SERVER_STATE_STARTING) {
                Server server = (Server) this._behaviour.getWeblogicServer().getServer();

                server.setServerState(IServer.STATE_STARTING);
                server.setServerStatus(new Status(IStatus.INFO, "oracle.eclipse.tools.weblogic", "Validating server..."));

                // A failed remote check keeps its status and maps its code: three known codes
                // become AUTH_ERR, MISMATCHED or DRIVER_ERR, and any other code becomes
                // NOT_CONNECTED.
                validateStatus = _behaviour.validateRemote();
                if (!validateStatus.isOK()) {
                    newStatus = validateStatus;
                    // Map the remote validation status code to a watcher state
                    final int code = validateStatus.getCode();
                    if (code == 5002) {
                        newState = SERVER_STATE_AUTH_ERR;
                    } else if (code == 5003) {
                        newState = SERVER_STATE_MISMATCHED;
                    } else if (code == 5004) {
                        newState = SERVER_STATE_MISMATCHED;
                    } else if (code == 5001) {
                        newState = SERVER_STATE_DRIVER_ERR;
                    } else {
                        newState = SERVER_STATE_NOT_CONNECTED;
                    }
                    server.setServerStatus(validateStatus);
                    return;
                }
                server.setServerStatus(Status.OK_STATUS);
                newStatus = CorePlugin.STATUS_OK;
                newState = SERVER_STATE_MATCHED;

                return;

            } else if (_state == SERVER_STATE_STOPPING) {
                return;
            } else if (_state == SERVER_STATE_AUTH_ERR) {
                return;
            } else if (_state == SERVER_STATE_DRIVER_ERR) {
                return;
            } else if (_state == SERVER_STATE_MATCHED || _state == SERVER_STATE_MISMATCHED) {

                return;
            } else {
                return;
            }
        } finally {

            // While starting, STOPPED and NOT_CONNECTED become STARTING; while stopping,
            // NOT_CONNECTED and MATCHED become STOPPING. Example: after a start is requested, a
            // failed ping with a valid configuration yields STOPPED, which is reported as
            // STARTING, so validateServerStartable warns instead of allowing a second start.
            if (newState == SERVER_STATE_STOPPED) {
                if (_starting) {
                    newState = SERVER_STATE_STARTING;
                }

            } else if (newState == SERVER_STATE_NOT_CONNECTED) {
                if (_starting) {
                    newState = SERVER_STATE_STARTING;
                } else if (_stopping) {
                    newState = SERVER_STATE_STOPPING;
                }
            } else if (newState == SERVER_STATE_MATCHED) {

                if (_stopping) {
                    newState = SERVER_STATE_STOPPING;
                }
            }

            // Statuses are compared by reference, so a new but equal status object still triggers
            // a dispatch.
            if (_state != newState || _status != newStatus || isDebuggingOnServer() != _debugging) {
                _debugging = isDebuggingOnServer();
                changeState(newState, newStatus);
            }
        }
    }

    /**
     * With no processes, this only waits up to 10 seconds. Otherwise it checks at most 150 times,
     * waiting through waitPoll about a second between checks, and stops once every process has
     * terminated. It runs inside runOnce under _runLock, so polling pauses meanwhile.
     */
    private void waitLaunchTerminate() {
        if (_launch == null || _launch.getProcesses() == null || _launch.getProcesses().length == 0) {

            waitPoll(10000);
            return;
        }

        int len = PROCESS_DELAY / 1000;

        for (int i = 0; i < len; i++) {
            boolean running = false;
            for (IProcess process : _launch.getProcesses()) {
                if (!process.isTerminated()) {
                    running = true;
                    break;
                }
            }

            if (!running)
                break;

            waitPoll(1000);

        }
    }

    /**
     * Runs when run exits; clearing _thread ends updateState waits and makes isWatcherStopped
     * report true.
     */
    private synchronized void cleanup() {
        _thread = null;
        DebugPlugin.getDefault().removeDebugEventListener(this);
    }
}
