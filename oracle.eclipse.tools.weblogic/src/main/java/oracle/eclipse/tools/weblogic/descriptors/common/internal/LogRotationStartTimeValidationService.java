/*
 * Validates a log rotation start time written as hours, a colon and minutes. It returns an error
 * status naming the text when the hours fall outside 1 to 24 or the minutes fall outside 0 to 59.
 * A missing value passes.
 */
package oracle.eclipse.tools.weblogic.descriptors.common.internal;

import org.eclipse.sapphire.LocalizableText;
import org.eclipse.sapphire.Text;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public final class LogRotationStartTimeValidationService extends ValidationService {

	@Text("\"{0}\" is not a valid log rotation start time (required format is h:mm where h is 1-24 and mm is 0-59)")
	private static LocalizableText invalidFormatMessage;

	static {

		LocalizableText.init(LogRotationStartTimeValidationService.class);

	}

	@Override
	protected Status compute() {

		final String text = ( (Value<?>) context(Value.class) ).text(true);

		boolean valid = false;

		if(text != null) {

			final int colon = text.indexOf(':');

			// The colon must be followed by at least one character, so "7:" is rejected. "7:5"
			// passes as 7 hours and 5 minutes. ":30" fails when parsing the empty hours part.
			if(colon != -1 && colon < text.length() - 1) {

				final String hoursStr = text.substring(0, colon);
				final String minutesStr = text.substring(colon + 1);

				try {

					final int hours = Integer.parseInt(hoursStr);
					final int minutes = Integer.parseInt(minutesStr);

					if(hours >= 1 && hours <= 24 && minutes >= 0 && minutes <= 59) {
						valid = true;
					}
				}
				catch(final NumberFormatException nfe) {}
			}
		}
		else {
			// A null text means no value is set, which is not flagged.
			valid = true;
		}

		if(valid) {
			return Status.createOkStatus();
		}
		else {
			return Status.createErrorStatus(invalidFormatMessage.format(text));
		}
	}

}
