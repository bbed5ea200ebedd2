/*
 * Contract for deciding whether a given server is supported.
 */
package oracle.eclipse.tools.weblogic.server;

public interface IWeblogicServerDebugSupport
{
	boolean canSupport( IWeblogicServer ws );
}
