/*
 * Validates the matching pair of password fields of the create-domain operation. Each field gets
 * its own instance, which at start-up listens to the partner field and re-runs its own check when
 * that field changes, so a mismatch error clears on both fields once they agree. The checks cover
 * emptiness, length, character mix and equality, in that order, and the first failure is reported.
 */
package oracle.eclipse.tools.weblogic.server.operations;

import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public class DomainPasswordValidator extends ValidationService {
	@Override
	protected void initValidationService() {
		// when editing password2, we need to refresh password to validate
		ICreateDefaultDomainOp op = context(ICreateDefaultDomainOp.class);
        Value<?> value = context(Value.class);
        // Picks the partner property: Password watches Password2, and any other field watches
        // Password.
        ValueProperty other = (value.definition() == ICreateDefaultDomainOp.PROP_PASSWORD) ? ICreateDefaultDomainOp.PROP_PASSWORD2 : ICreateDefaultDomainOp.PROP_PASSWORD;

        op.property(other).attach( new FilteredListener<PropertyContentEvent>() {
            @Override
            protected void handleTypedEvent( final PropertyContentEvent event ) {
                DomainPasswordValidator.this.refresh();
            }
        });
	}
	
	@Override
	protected Status compute() {
		Value<?> value = context(Value.class);
		String password = value.text();
		// A null text skips every check and yields OK; otherwise the checks stop at the first
		// error.
		if (password != null) {
			ICreateDefaultDomainOp model = value.element().nearest(
					ICreateDefaultDomainOp.class);
			if (password.length() == 0)
				return Status.createErrorStatus(Resources.passwordCannotBeEmpty);
			else if (password.length() < 8 )
				return Status.createErrorStatus(Resources.passwordLessThanEight);
			else if (!isAlphanumeric(password))
				return Status.createErrorStatus(Resources.passwordNotAlphaNumeric);
			else if (!match(model.getPassword(), model.getPassword2()))
				return Status.createErrorStatus(Resources.passwordNotMatch);
		}
		return Status.createOkStatus();
	}

	/**
	 * Compares the stored contents; if either is null, the passwords count as different.
	 */
	private boolean match(Value<String> password, Value<String> password2) {
		String s1 = password.content();
		String s2 = password2.content();
		if ((s1 != null) && (s2 != null))
			return s1.equals(s2);
		return false;
	}

	/**
	 * Any whitespace rejects the password outright; otherwise it passes when a letter appears
	 * together with a digit or with another character, so "weblogic1" and "weblogic!" pass but
	 * "12345678" and "abcdefgh" fail.
	 */
	private boolean isAlphanumeric(String password) {
		boolean hasAlphabetic = false;
		boolean hasNumeric = false;
		boolean hasSpecialChar = false;
		for (char c : password.toCharArray())
			if (Character.isLetter(c))
				hasAlphabetic = true;
			else if (Character.isDigit(c))
				hasNumeric = true;
			else if (Character.isWhitespace(c))
				return false;
			else
				hasSpecialChar = true;
		if ((hasAlphabetic & hasNumeric) | (hasAlphabetic & hasSpecialChar))
				return true;
		else
			return false;
	}
}
