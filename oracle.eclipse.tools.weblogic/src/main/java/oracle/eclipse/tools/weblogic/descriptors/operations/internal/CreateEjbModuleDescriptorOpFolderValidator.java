/*
 * Checks, through the shared META-INF folder validator, that a chosen folder is a META-INF folder
 * of a project with the jst.ejb facet, and warns otherwise.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import org.eclipse.osgi.util.NLS;

public final class CreateEjbModuleDescriptorOpFolderValidator
	extends
		CreateMetaInfDescriptorOpFolderValidator
{
	public CreateEjbModuleDescriptorOpFolderValidator()
	{
		super( "jst.ejb", Resources.notInRightLocation ); //$NON-NLS-1$
	}

	private static final class Resources
		extends NLS
	{
		public static String notInRightLocation;

		static
		{
			initializeMessages( CreateEjbModuleDescriptorOpFolderValidator.class.getName(), Resources.class );
		}
	}
}
