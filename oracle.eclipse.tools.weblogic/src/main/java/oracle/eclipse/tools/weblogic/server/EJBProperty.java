/*
 * Holds descriptive data for one EJB in public mutable fields: its names, home and class names,
 * JNDI names, jar file and bean kind.
 */
package oracle.eclipse.tools.weblogic.server;

public class EJBProperty
{
	public String ejbName;
	public String localHomeName;
	public String remoteHomeName;
	public String jarFile;
	public String jndiNameLocal;
	public String jndiNameRemote;
	public boolean remote = true;
	public boolean sessionBean;
	public boolean entityBean;
	public String remoteClassName;
	public String localClassName;
	
	
	/**
	 * localHomeName and jndiNameLocal are left null, and remote keeps its default of true.
	 */
	public EJBProperty( final String ejbName,
			final String remoteHome, final String remoteClassName,
			final String localClassName, final String jndiNameRemote,
			final String jarFile, final boolean sessionBean,
			final boolean entityBean )
	{
		this.ejbName = ejbName;
		this.remoteHomeName = remoteHome;
		this.remoteClassName = remoteClassName;
		this.localClassName = localClassName;
		this.jndiNameRemote = jndiNameRemote;
		this.jarFile = jarFile;
		this.sessionBean = sessionBean;
		this.entityBean = entityBean;
	}

	
}
