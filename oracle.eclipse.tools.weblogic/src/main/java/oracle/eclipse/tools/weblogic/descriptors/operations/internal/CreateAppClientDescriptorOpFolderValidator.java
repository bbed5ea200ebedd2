/*
 * Checks, through the shared META-INF folder validator, that a chosen folder is a META-INF folder
 * of a project with the jst.appclient facet, and warns otherwise.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import org.eclipse.osgi.util.NLS;

public final class CreateAppClientDescriptorOpFolderValidator
	extends
		CreateMetaInfDescriptorOpFolderValidator
{
	public CreateAppClientDescriptorOpFolderValidator()
	{
		super( "jst.appclient", Resources.notInRightLocation ); //$NON-NLS-1$
	}

	private static final class Resources
		extends NLS
	{
		public static String notInRightLocation;

		static
		{
			initializeMessages( CreateAppClientDescriptorOpFolderValidator.class.getName(), Resources.class );
		}
	}

}
