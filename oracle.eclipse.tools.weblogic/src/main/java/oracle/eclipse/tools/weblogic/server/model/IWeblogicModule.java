package oracle.eclipse.tools.weblogic.server.model;

import java.util.List;

import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.model.IModuleResourceDelta;

public interface IWeblogicModule {
	public int getKind();

	public IWeblogicModule getParent();

	public IModule getModule();

	public IModule[] getModulePath();

	public String getDeployName();

	/**
	 * The publish operations iterate this list without a null check, so return an empty list when
	 * there are no children.
	 */
	public List<IWeblogicModule> getChildModules();

	/**
	 * Null and an empty array both count as no resource changes.
	 */
	public IModuleResourceDelta[] getResourceDelta();

	/**
	 * Gets whether a redeployment is required of some/all the resources of
	 * this module.
	 */
	boolean redeploy();

	void setRedeploy(boolean value);

	/**
	 * Get whether the whole module should be redeployed (exploded modules).
	 */
	boolean fullRedeploy();

	/**
	 * Set that the whole module must be redeployed.
	 */
	void setFullRedeploy();
}
