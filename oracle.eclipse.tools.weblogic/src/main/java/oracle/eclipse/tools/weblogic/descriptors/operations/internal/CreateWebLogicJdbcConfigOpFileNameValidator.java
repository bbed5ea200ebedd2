/*
 * Sapphire validation of the text of the value this service is attached to: an error status unless
 * the name has a non-empty prefix before a case-insensitive "-jdbc.xml" suffix, with the message
 * text loaded through NLS.
 */
package oracle.eclipse.tools.weblogic.descriptors.operations.internal;

import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public final class CreateWebLogicJdbcConfigOpFileNameValidator
	extends
		ValidationService
{
	@Override
	protected Status compute()
	{
		// The length check below rejects a bare "-jdbc.xml", since that suffix alone is nine
		// characters.
		final String fileName = context( Value.class ).text();

		// A null name passes. Otherwise it must end in -jdbc.xml, ignoring case, e.g. ds-jdbc.xml
		// or DS-JDBC.XML.
		if( fileName != null && ( fileName.length() <= 9 || ! fileName.toLowerCase().endsWith( "-jdbc.xml" ) ) ) //$NON-NLS-1$
		{
			final String msg = NLS.bind( Resources.invalidFileName, fileName );
			return Status.createErrorStatus( msg );
		}

		return Status.createOkStatus();
	}

	private static final class Resources
		extends NLS
	{
		public static String invalidFileName;

		static
		{
			// Fills invalidFileName from the message bundle named after the validator's fully
			// qualified class name.
			initializeMessages( CreateWebLogicJdbcConfigOpFileNameValidator.class.getName(), Resources.class );
		}
	}

}
