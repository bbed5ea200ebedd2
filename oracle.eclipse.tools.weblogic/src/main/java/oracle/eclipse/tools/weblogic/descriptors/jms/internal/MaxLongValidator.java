/*
 * Validates that a long property is greater than a sibling property whose name is the single init
 * parameter. init stores that name. validate finds the sibling on the element's type, reads its
 * value and compares the two as longs. When this value is not greater, it returns an error status
 * built from both property labels.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.modeling.CapitalizationType;
import org.eclipse.sapphire.modeling.IModelElement;
import org.eclipse.sapphire.modeling.ModelElementType;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.ModelPropertyValidator;

/**
 * A Sapphire validator to enforce that the value is greater than value of another indicated model property.
 *
 */

public class MaxLongValidator extends ModelPropertyValidator<Value<Long>>
{
    /**
     * Name of the property this value must exceed; null unless init gets exactly one parameter,
     * and in that case validate always passes.
     */
    private String minProp;

    public void init(String[] params) 
    {
        if(params != null && params.length == 1)
        {
            this.minProp = params[0];
        }
    }

    @Override
    public IStatus validate(Value<Long> value)
    {
        // An empty value is not compared.
        if (value.getContent() != null)
        {
            final IModelElement element = value.parent();
            final ValueProperty property = value.getProperty();

            if (this.minProp != null)
            {
                final ModelElementType type = element.getModelElementType();
                final ModelProperty prop = type.getProperty(this.minProp);

                final Value<?> v = (Value<?>) element.read((ValueProperty) prop);

                final long high = value.getContent();

                // An empty sibling value leaves nothing to compare against, so the value is
                // accepted.
                if (v.getContent() == null)
                {
                    return Status.OK_STATUS;
                }

                final long low = (Long) v.getContent();

                // Fails when the value is not greater, e.g. 10 against 10 or 7 against 10; 11
                // against 10 passes. Either side equal to Long.MAX_VALUE skips the check.
                if (high <= low && high != Long.MAX_VALUE && low != Long.MAX_VALUE)
                {
                    // Arguments for the message: this label capitalized on its first word, then
                    // the other label in lower case.
                    final String[] params = {property.getLabel(false, CapitalizationType.FIRST_WORD_ONLY, false), 
                        prop.getLabel(false, CapitalizationType.NO_CAPS, false)};
                    
                    return createErrorStatus(Resources.bind(Resources.greaterThan, params));
                }
            }
        }
        
        return Status.OK_STATUS;
    }

    private static final class Resources extends NLS
    {
        public static String greaterThan;

        static
        {
            // shares the message bundle of the integer variant
            initializeMessages(MaxIntegerValidator.class.getName(), Resources.class);
        }
    }
}
