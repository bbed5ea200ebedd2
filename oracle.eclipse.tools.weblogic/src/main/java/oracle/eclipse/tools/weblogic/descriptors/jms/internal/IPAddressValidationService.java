/*
 * Checks that a value is four dot-separated groups of digits and returns an error naming the value
 * and its property label if not; a null or empty value passes. Each pass checks the text before
 * the next dot, then drops that group and its dot.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.CapitalizationType;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

/**
 * Simplistic implementation of IP address validation.
 */

public class IPAddressValidationService extends ValidationService
{
	@Override
	protected Status compute()
	{
		final Value<?> value = context( Value.class );
		String address = value.text();

		if( address != null && !address.equals( "" ) ) //$NON-NLS-1$
		{
			for( int j = 0; j < 4; j++ )
			{
				int index = address.indexOf(".");

				// Only the last group may end without a dot.
				if ( index == -1 && j < 3 )
				{
					final String label = value.definition().getLabel( true, CapitalizationType.NO_CAPS, false );
					return Status.createErrorStatus( Resources.bind( Resources.ipAddressError, value.text(), label ) );
				}

				// The last group is the whole remainder, so any extra dot fails the digit check.
				if ( j == 3 )
				{
					index = address.length();
				}

				// The i == 0 term enters the loop even for an empty group, where index is 0, so
				// "1..2.3" fails on i == index.
				for ( int i = 0; i < index || i == 0; i++ )
				{
					if ( i == index || !Character.isDigit( address.charAt( i ) ) )
					{
						final String label = value.definition().getLabel( true, CapitalizationType.NO_CAPS, false );
						return Status.createErrorStatus( Resources.bind( Resources.ipAddressError, value.text(), label ) );
					}
				}

				if ( j < 3 )
				{
					address = address.substring(index + 1);
				}
			}
		}

		return Status.createOkStatus();
	}

	private static final class Resources extends NLS
	{
		public static String ipAddressError;

		static
		{
			// Fills ipAddressError from the message bundle named after the enclosing class.
			initializeMessages( IPAddressValidationService.class.getName(), Resources.class );
		}
	}
}
