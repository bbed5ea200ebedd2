/*
 * Accepts a log rotation start time written as hours and minutes separated by a colon, with hours
 * from 1 to 24 and minutes from 0 to 59. A value with no text is accepted. Anything else returns
 * an error whose message names the rejected text.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.annotations.ModelPropertyValidator;

public final class LogRotationStartTimeValidator
		extends ModelPropertyValidator<Value<String>> {

	@Override
	public IStatus validate(Value<String> value) {
		final String str = value.getText(true);
		boolean valid = false;

		if (str != null) {
			final int colon = str.indexOf(':');

			// The colon must be present and must not be the last character. A leading colon, as in
			// ":30", leaves empty hours, which parseInt rejects.
			if (colon != -1 && colon < str.length() - 1) {
				final String hoursStr = str.substring(0, colon);
				final String minutesStr = str.substring(colon + 1);

				try {
					final int hours = Integer.parseInt(hoursStr);
					final int minutes = Integer.parseInt(minutesStr);

					// Examples: "24:00" and "07:05" pass, "0:15" fails because hours start at 1,
					// and "7:60" fails on minutes. Surrounding spaces make parseInt throw, so "
					// 7:05" fails too.
					if (hours >= 1 && hours <= 24 && minutes >= 0
							&& minutes <= 59) {
						valid = true;
					}
				} catch (NumberFormatException e) {
				}
			}
		} else {
			valid = true;
		}

		if (valid) {
			return Status.OK_STATUS;
		}

		// str is never null here, because a null text is accepted above.
		final String msg = Resources.bind(Resources.invalidFormatMessage, str);

		return createErrorStatus(msg);
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// Error messages
	//
	// /////////////////////////////////////////////////////////////////////////////

	private static final class Resources extends NLS {

		static {
			initializeMessages(LogRotationStartTimeValidator.class.getName(),
					Resources.class);
		}

		public static String invalidFormatMessage;

	}

}
