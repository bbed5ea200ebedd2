/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): the values a property may take (content assist and validation). */
package org.eclipse.sapphire;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.DataService;

public abstract class PossibleValuesService extends DataService<Set<String>> {
    /** The severity of a value that is not among the possible values (a subclass may lower it). */
    protected Status.Severity invalidValueSeverity = Status.Severity.ERROR;

    /** The message for a value that is not among the possible values; {0} is the value. */
    protected String invalidValueMessage;

    /** Takes the message and severity of @PossibleValues where the subclass has not set its own, then initializes. */
    @Override
    protected void init() {
        final PropertyDef def = context(PropertyDef.class);
        final PossibleValues pv = def == null ? null : def.getAnnotation(PossibleValues.class);
        if (pv != null) {
            if (this.invalidValueSeverity == Status.Severity.ERROR) {
                this.invalidValueSeverity = pv.invalidValueSeverity();
            }
            if (this.invalidValueMessage == null && pv.invalidValueMessage().length() > 0) {
                this.invalidValueMessage = pv.invalidValueMessage();
            }
        }
        super.init();
        initPossibleValuesService();
    }

    protected void initPossibleValuesService() {
    }

    @Override
    protected final Set<String> compute() {
        final Set<String> values = new LinkedHashSet<>();
        compute(values);
        return Collections.unmodifiableSet(values);
    }

    protected abstract void compute(Set<String> values);

    public final Set<String> values() {
        return data();
    }

    public boolean ordered() {
        return false;
    }

    public boolean strict() {
        return true;
    }

    public boolean isCaseSensitive() {
        return true;
    }

    public String getInvalidValueMessage(final String invalidValue) {
        final String message = this.invalidValueMessage != null ? this.invalidValueMessage : "\"{0}\" is not a valid value";
        return message.replace("{0}", String.valueOf(invalidValue));
    }

    /** The problem reported when a value is not among the possible values. */
    public Status problem(final Value<?> value) {
        return Status.createStatus(this.invalidValueSeverity, getInvalidValueMessage(value.text()));
    }
}
