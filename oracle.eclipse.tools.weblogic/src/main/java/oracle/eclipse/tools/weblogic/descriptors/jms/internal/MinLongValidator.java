/*
 * Validates that a long property is less than a sibling property whose name is the single init
 * parameter. init stores that name. validate finds the sibling on the element's type, reads its
 * value and compares the two as longs. When this value is not smaller, it returns an error status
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
 * A Sapphire validator to enforce that the value is less than value of another indicated model property.
 *
 */

public class MinLongValidator extends ModelPropertyValidator<Value<Long>>
{
    /**
     * Name of the property this value must stay below; null unless init gets exactly one
     * parameter, in which case validate always passes.
     */
    private String maxProp;

    public void init(String[] params) 
    {
        if(params != null && params.length == 1)
        {
            this.maxProp = params[0];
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

            if (this.maxProp != null)
            {
                final ModelElementType type = element.getModelElementType();
                final ModelProperty prop = type.getProperty(this.maxProp);

                final Value<?> v = (Value<?>) element.read((ValueProperty) prop);

                final long low = value.getContent();
                // The sibling's content is unboxed to a long before the comparison.
                final long high = (Long) v.getContent();

                // Fails when the value is not smaller, e.g. 100 against 100 or 150 against 100; 99
                // against 100 passes. Either side equal to Long.MAX_VALUE skips the check.
                if (low >= high && high != Long.MAX_VALUE && low != Long.MAX_VALUE)
                {
                    // Message arguments: this label capitalized on its first word, then the other
                    // label in lower case.
                    final String[] params = {property.getLabel(false, CapitalizationType.FIRST_WORD_ONLY, false), 
                            prop.getLabel(false, CapitalizationType.NO_CAPS, false)};

                    return createErrorStatus(Resources.bind(Resources.lessThan, params));
                }
            }
        }
        
        return Status.OK_STATUS;
    }

    private static final class Resources extends NLS
    {
        public static String lessThan;

        static
        {
            // shares the message bundle of the integer variant
            initializeMessages(MinIntegerValidator.class.getName(), Resources.class);
        }
    }
}
