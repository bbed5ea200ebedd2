/*
 * Restricts the inherited scheduling-guideline name lookup so that a guideline is accepted only
 * when it is a capacity constraint.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.ICapacityConstraint;
import oracle.eclipse.tools.weblogic.descriptors.ISchedulingGuideline;

import org.eclipse.sapphire.Element;

@SuppressWarnings( "unqualified-field-access" )
public final class CapacityConstraintNameValuesProvider extends SchedulingGuidelineNameValuesProvider
{
    @Override
    protected boolean isAcceptable( final Element contextModelElement, 
                                    final ISchedulingGuideline schedulingGuideline )
    {
        // The context element is ignored, and a null guideline fails instanceof and is rejected.
        return ( schedulingGuideline instanceof ICapacityConstraint );
    }
}
