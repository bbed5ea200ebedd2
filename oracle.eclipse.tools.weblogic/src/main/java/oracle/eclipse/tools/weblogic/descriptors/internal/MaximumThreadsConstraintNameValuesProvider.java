/*
 * Offers scheduling-guideline names, with isAcceptable limiting them to maximum threads
 * constraints.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IMaximumThreadsConstraint;
import oracle.eclipse.tools.weblogic.descriptors.ISchedulingGuideline;

import org.eclipse.sapphire.Element;

public final class MaximumThreadsConstraintNameValuesProvider extends SchedulingGuidelineNameValuesProvider
{

    /**
     * Ignores the context element; only the guideline's type decides.
     */
    @Override
    protected boolean isAcceptable( final Element contextModelElement,
                                    final ISchedulingGuideline schedulingGuideline )
    {
        return ( schedulingGuideline instanceof IMaximumThreadsConstraint );
    }
    
}
