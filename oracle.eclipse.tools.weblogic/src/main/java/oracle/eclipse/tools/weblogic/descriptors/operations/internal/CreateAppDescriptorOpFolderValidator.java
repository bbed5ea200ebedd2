/*
 * Checks, through the shared META-INF folder validator, that a chosen folder is a META-INF folder
 * of a project with the jst.ear facet.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import org.eclipse.osgi.util.NLS;

public final class CreateAppDescriptorOpFolderValidator
	extends
		CreateMetaInfDescriptorOpFolderValidator
{
	public CreateAppDescriptorOpFolderValidator()
	{
		super( "jst.ear", Resources.notInRightLocation ); //$NON-NLS-1$
	}

	private static final class Resources
		extends NLS
	{
		public static String notInRightLocation;

		static
		{
			// Fills the message field from the bundle named after this class.
			initializeMessages( CreateAppDescriptorOpFolderValidator.class.getName(), Resources.class );
		}
	}
}
