package oracle.eclipse.tools.weblogic.server;

import org.eclipse.core.runtime.IPath;

/**
 * Working copy of a WebLogic server.
 */

public interface IWeblogicServerWorkingCopy extends IWeblogicServer
{
	
	
	/**
	 * Sets the domain path.
	 *
	 * @param domainPath
	 *            the domain path
	 */
	public void setDomainPath( final IPath domainPath );
	
	/**
	 * Sets the boot.properties used flag (only for local server)
	 *
	 * @param value
	 *            the flag whether boot.properties is used
	 */
	public void setBootPropUsed( boolean value );
	
	/**
	 * Sets the config.xml used flag (only for local server)
	 *
	 * @param value
	 *            the flag whether config.xml is used
	 */
	public void setConfigFileUsed( boolean value );

	/**
	 * Sets the server info.
	 *
	 * @param value
	 *            the ServerInfo
	 */
	public void setServerInfo( final ServerInfo value );

}
