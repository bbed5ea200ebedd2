/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): the values a property may take (content assist and validation). */
package org.eclipse.sapphire;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.DataService;

public abstract class PossibleValuesService extends DataService<Set<String>> {
    @Override
    protected void init() {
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

    /** The problem reported when a value is not among the possible values. */
    public Status problem(final Value<?> value) {
        final PossibleValues pv = value.definition().getAnnotation(PossibleValues.class);
        String message = "\"{0}\" is not among the possible values";
        Status.Severity severity = Status.Severity.ERROR;
        if (pv != null) {
            if (pv.invalidValueMessage().length() > 0) {
                message = pv.invalidValueMessage();
            }
            severity = pv.invalidValueSeverity();
        }
        return Status.createStatus(severity, message.replace("{0}", String.valueOf(value.text())));
    }
}
