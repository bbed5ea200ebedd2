/*
 * Builds deployment plan models from either a workspace IFile or a plain java.io.File. Both
 * overloads wrap their file store in an XmlResourceStore and pass it to the third overload. That
 * overload wraps the store in a RootXmlResource and instantiates the plan type over it. Load
 * failures surface as ResourceStoreException.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.sapphire.modeling.FileResourceStore;
import org.eclipse.sapphire.modeling.ResourceStoreException;
import org.eclipse.sapphire.modeling.xml.RootXmlResource;
import org.eclipse.sapphire.modeling.xml.XmlResourceStore;
import org.eclipse.sapphire.workspace.WorkspaceFileResourceStore;

/**
 * Deployment Plan Document model factory.
 */
public class WebLogicDeploymentPlanFactory
{
	public static IWeblogicDeploymentPlan getDeploymentPlan( final IFile resource ) throws ResourceStoreException
	{
		WorkspaceFileResourceStore resourceStore = new WorkspaceFileResourceStore(resource);
		return WebLogicDeploymentPlanFactory.getDeploymentPlan(new XmlResourceStore(resourceStore));
	}
	
	public static IWeblogicDeploymentPlan getDeploymentPlan( final File file) throws ResourceStoreException
	{
		
		FileResourceStore resourceStore = new FileResourceStore(file);
		return WebLogicDeploymentPlanFactory.getDeploymentPlan(new XmlResourceStore(resourceStore));
		
	}
	
	public static IWeblogicDeploymentPlan getDeploymentPlan( final XmlResourceStore resourceStore ) throws ResourceStoreException
	{
		// Each call returns a new model, whose annotated properties Sapphire binds to the root XML
		// element read through this resource.
		return IWeblogicDeploymentPlan.TYPE.instantiate(new RootXmlResource(resourceStore));
	}	
}
