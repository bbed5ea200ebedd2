/*
 * Base validation for a folder path property. The path must resolve to an existing workspace
 * resource in a project with the given module facet, and it must equal one of the workspace
 * folders mapped to a named sub-folder (META-INF by default) of that project's virtual component
 * root. If no mapped folder matches, the result is a warning built from the subclass's message
 * template with the path filled in. A null path, or one that names no existing resource, is
 * accepted.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.platform.PathBridge;
import org.eclipse.sapphire.services.ValidationService;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.project.facet.core.FacetedProjectFramework;

public abstract class CreateMetaInfDescriptorOpFolderValidator
	extends
		ValidationService
{
	private final String moduleFacetId;
	private final String subFolderName;
	private final String messageTemplate;

	/**
	 * Uses META-INF as the sub-folder.
	 */
	public CreateMetaInfDescriptorOpFolderValidator( final String moduleFacetId, final String messageTemplate )
	{
		this( moduleFacetId, "META-INF", messageTemplate ); //$NON-NLS-1$
	}

	public CreateMetaInfDescriptorOpFolderValidator( final String moduleFacetId, final String subFolderName,
		final String messageTemplate )
	{
		this.moduleFacetId = moduleFacetId;
		this.subFolderName = subFolderName;
		this.messageTemplate = messageTemplate;
	}

	@Override
	protected Status compute()
	{
		final Value<?> target = context( Value.class );
		final Path path = (Path) target.content();

		if( path != null )
		{
			// The path is looked up as a workspace-relative string; a folder that does not exist
			// yet returns null and skips the check.
			final IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember( path.toPortableString() );

			if( resource != null )
			{
				final IProject project = resource.getProject();

				IVirtualComponent vc = null;

				try
				{
					// The component is built only when the facet is present, so a project without
					// the facet leaves vc null and gets the warning.
					if( FacetedProjectFramework.hasProjectFacet( project, this.moduleFacetId ) )
					{
						vc = ComponentCore.createComponent( project );
					}
				}
				catch( final CoreException e )
				{
					// A CoreException is logged and treated like a missing facet, so it also leads
					// to the warning.
					WlsCorePlugin.logException( e );
				}

				boolean ok = false;

				if( vc != null )
				{
					final IPath eclipsePath = PathBridge.create( path );

					// One virtual folder can map to several workspace folders; a match with any
					// one of them is enough.
					for( final IContainer folder : vc.getRootFolder().getFolder( this.subFolderName )
						.getUnderlyingFolders() )
					{
						// Full paths begin with a slash, and makeRelative removes it, so
						// '/app/META-INF' equals the operation path 'app/META-INF'.
						if( folder.getFullPath().makeRelative().equals( eclipsePath ) )
						{
							ok = true;
							break;
						}
					}
				}

				if( ! ok )
				{
					// The template's {0} receives the path in portable form.
					final String msg = NLS.bind( this.messageTemplate, path.toPortableString() );
					return Status.createWarningStatus( msg );
				}
			}
		}

		return Status.createOkStatus();
	}

}
