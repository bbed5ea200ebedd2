/*
 * Offers scheduling-guideline names, with isAcceptable limiting them to minimum threads
 * constraints.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IMinimumThreadsConstraint;
import oracle.eclipse.tools.weblogic.descriptors.ISchedulingGuideline;

import org.eclipse.sapphire.Element;

public final class MinimumThreadsConstraintNameValuesProvider extends SchedulingGuidelineNameValuesProvider
{

    /**
     * Ignores the context element; only the guideline's type decides.
     */
    @Override
	protected boolean isAcceptable( final Element contextModelElement,
                                    final ISchedulingGuideline schedulingGuideline )
    {
        return ( schedulingGuideline instanceof IMinimumThreadsConstraint );
    }
    
}
