/*
 * Validates the folder chosen for a new WebLogic JDBC configuration file against the operation's
 * association method. When the method references the file as a system module, a folder inside the
 * project's content tree draws a warning. When the file is packaged within an EAR, the project
 * must be an EAR with WlsEarFacet installed, and the folder must be in the EAR content but not
 * under APP-INF; each failure is an error. A listener on the association method triggers a refresh
 * whenever the method changes.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import oracle.eclipse.tools.common.util.wtp.WtpProjectUtil;
import oracle.eclipse.tools.weblogic.descriptors.operations.ICreateWebLogicJdbcConfigOp;
import oracle.eclipse.tools.weblogic.descriptors.operations.WebLogicJdbcConfigAssociationMethod;
import oracle.eclipse.tools.weblogic.facets.WlsEarFacet;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;

public final class CreateWebLogicJdbcConfigOpFolderValidator
	extends
		ValidationService
{
	@Override
	protected void initValidationService()
	{
		final ICreateWebLogicJdbcConfigOp operation = context( ICreateWebLogicJdbcConfigOp.class );

		// Without this listener, changing the method would leave a stale status on the folder,
		// because the folder value itself has not changed.
		operation.getAssociationMethod().attach( new FilteredListener<PropertyContentEvent>()
		{
			@Override
			protected void handleTypedEvent( final PropertyContentEvent event )
			{
				refresh();
			}
		} );
	}

	@Override
	protected Status compute()
	{
		final Value<?> value = context( Value.class );
		final Path path = (Path) value.content();

		if( path != null )
		{
			// nearest walks up from the folder's element to the enclosing operation, so the
			// current method is read.
			final ICreateWebLogicJdbcConfigOp operation = value.element().nearest( ICreateWebLogicJdbcConfigOp.class );
			final WebLogicJdbcConfigAssociationMethod method = operation.getAssociationMethod().content();

			final IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember( path.toPortableString() );

			// Missing paths and non-container members such as files skip every check.
			if( resource != null && resource instanceof IContainer )
			{
				final IProject project = resource.getProject();

				// Any other method value, including null, falls through to OK.
				if( method == WebLogicJdbcConfigAssociationMethod.REFERENCE_AS_SYSTEM_MODULE )
				{
					final IVirtualComponent vc = ComponentCore.createComponent( project );

					// If the component is null, the helper returns false, so no warning is given.
					if( isWithinContentFolder( vc, path ) )
					{
						return Status.createWarningStatus( Resources.shouldNotPlaceInContentFolder );
					}
				}
				else if( method == WebLogicJdbcConfigAssociationMethod.PACKAGE_WITHIN_EAR )
				{
					IVirtualComponent vc = null;

					// The component is created only for EAR projects; otherwise vc stays null and
					// the not-an-EAR error follows.
					if( WtpProjectUtil.isEarProject( project ) )
					{
						vc = ComponentCore.createComponent( project );
					}

					if( vc == null )
					{
						// The project name fills {0} in the message.
						final String msg = NLS.bind( Resources.projectNotAnEar, project.getName() );
						return Status.createErrorStatus( msg );
					}

					if( ! WlsEarFacet.isInstalled( project ) )
					{
						final String msg = NLS.bind( Resources.projectWithoutWlsEarExtensions, project.getName() );
						return Status.createErrorStatus( msg );
					}

					if( ! isWithinContentFolder( vc, path ) )
					{
						return Status.createErrorStatus( Resources.notInEarContentFolder );
					}

					// Runs after the content test, so only folders already inside the content tree
					// reach this check.
					if( isWithinAppInfFolder( vc, path ) )
					{
						return Status.createErrorStatus( Resources.inEarAppInfFolder );
					}
				}
			}
		}

		return Status.createOkStatus();
	}

	/**
	 * A prefix test on segments: the root folder '/app/WebContent' is a prefix of
	 * 'app/WebContent/jdbc' and of that folder itself; the leading slash does not affect the
	 * match.
	 */
	private static boolean isWithinContentFolder( final IVirtualComponent vc, final Path path )
	{
		if( vc != null )
		{
			final org.eclipse.core.runtime.Path filePath =
				new org.eclipse.core.runtime.Path( path.toPortableString() );

			// A match with any of the root's underlying folders is enough.
			for( final IContainer folder : vc.getRootFolder().getUnderlyingFolders() )
			{
				if( folder.getFullPath().isPrefixOf( filePath ) )
				{
					return true;
				}
			}

			return false;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Applies the same segment-prefix test to the folders mapped to APP-INF under the component
	 * root; a null component gives false.
	 */
	private static boolean isWithinAppInfFolder( final IVirtualComponent vc, final Path path )
	{
		if( vc != null )
		{
			final org.eclipse.core.runtime.Path filePath =
				new org.eclipse.core.runtime.Path( path.toPortableString() );

			for( final IContainer folder : vc.getRootFolder().getFolder( "APP-INF" ).getUnderlyingFolders() ) //$NON-NLS-1$
			{
				if( folder.getFullPath().isPrefixOf( filePath ) )
				{
					return true;
				}
			}

			return false;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Message fields are filled from the bundle named after this class; the messages about a
	 * project receive its name as {0}.
	 */
	private static final class Resources
		extends NLS
	{
		public static String projectNotAnEar;
		public static String projectWithoutWlsEarExtensions;
		public static String notInEarContentFolder;
		public static String shouldNotPlaceInContentFolder;
		public static String inEarAppInfFolder;

		static
		{
			initializeMessages( CreateWebLogicJdbcConfigOpFolderValidator.class.getName(), Resources.class );
		}
	}

}
