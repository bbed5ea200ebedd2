/*
 * Lets a workspace file-creation operation be adapted to the project named by the first segment of
 * its target folder path; IProject is the only adapter type offered.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.workspace.CreateWorkspaceFileOp;

public final class CreateFileOpAdapterFactory
	implements
		IAdapterFactory
{
	private final Class[] ADAPTER_LIST = { IProject.class };

	public CreateFileOpAdapterFactory()
	{
	}

	public Object getAdapter( final Object adaptableObject, final Class adapterType )
	{
		if( adapterType == IProject.class && adaptableObject instanceof CreateWorkspaceFileOp )
		{
			final CreateWorkspaceFileOp op = (CreateWorkspaceFileOp) adaptableObject;
			final Path containerPath = op.getFolder().content();

			// An unset or empty folder path yields null; for example, the folder
			// 'app/WebContent/META-INF' yields project 'app'.
			if( containerPath != null && containerPath.segmentCount() > 0 )
			{
				final String projectName = containerPath.segment( 0 );
				final IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject( projectName );

				// A project that does not exist or is closed is not accessible, so null is
				// returned.
				if( project != null && project.isAccessible() )
				{
					return project;
				}
			}
		}

		return null;
	}

	public Class[] getAdapterList()
	{
		return this.ADAPTER_LIST;
	}

}
