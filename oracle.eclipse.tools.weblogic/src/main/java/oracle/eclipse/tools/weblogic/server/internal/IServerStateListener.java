package oracle.eclipse.tools.weblogic.server.internal;

/**
 * Told by the ServerWatcher whenever the watched state, status or debug flag changes. The
 * watcher holds its own lock while it calls, so an implementation must not wait on the watcher.
 */
interface IServerStateListener
{
    public void serverStateChanged();
}
