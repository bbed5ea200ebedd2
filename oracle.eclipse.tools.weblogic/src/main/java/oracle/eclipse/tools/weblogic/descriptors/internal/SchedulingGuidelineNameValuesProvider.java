/*
 * Lists the names of the application descriptor's common scheduling guidelines as possible values,
 * keeping only those that a subclass accepts through isAcceptable. compute hands an operation to
 * WebLogicDescriptorUtil.runInContextOfAppDescriptor, which supplies the descriptor that the loop
 * reads.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.ISchedulingGuideline;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicAppDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorUtil;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.PossibleValuesService;

public abstract class SchedulingGuidelineNameValuesProvider extends PossibleValuesService {

    @Override
    protected void compute(final Set<String> values) {
        final Element modelElement = context(Element.class);

        WebLogicDescriptorUtil.runInContextOfAppDescriptor(modelElement, new WebLogicDescriptorUtil.Operation<IWebLogicAppDescriptor, Object>() {

            @Override
            public Object run(final IWebLogicAppDescriptor descriptor) {
                for (ISchedulingGuideline schedulingGuideline : descriptor.getCommonSchedulingGuidelines()) {
                    if (isAcceptable(modelElement, schedulingGuideline)) {
                        final String name = schedulingGuideline.getName().text();

                        // Guidelines whose name is unset are skipped, so null never enters the
                        // set.
                        if (name != null) {
                            values.add(name);
                        }
                    }
                }

                return null;
            }

        });
    }

    /**
     * Called once per guideline with the element being edited, so a subclass can filter by
     * guideline type or by that element.
     */
    protected abstract boolean isAcceptable(Element modelElement, ISchedulingGuideline schedulingGuideline);

}
