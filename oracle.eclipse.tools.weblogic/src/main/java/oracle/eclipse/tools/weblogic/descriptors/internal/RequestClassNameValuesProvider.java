/*
 * Narrows the inherited scheduling-guideline choices to request classes. isAcceptable admits
 * fair-share, response-time and context request classes and rejects every other kind. When the
 * element being edited is a context request class case, the request class that contains it is
 * excluded, so a case cannot name its own parent.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IContextRequestClass;
import oracle.eclipse.tools.weblogic.descriptors.IContextRequestClassCase;
import oracle.eclipse.tools.weblogic.descriptors.IFairShareRequestClass;
import oracle.eclipse.tools.weblogic.descriptors.IResponseTimeRequestClass;
import oracle.eclipse.tools.weblogic.descriptors.ISchedulingGuideline;

import org.eclipse.sapphire.Element;

/**
 * Gets valid request class names for dispatch policies.
 */

public final class RequestClassNameValuesProvider extends SchedulingGuidelineNameValuesProvider
{
    
    @Override
    protected boolean isAcceptable(final Element contextModelElement, 
                                   final ISchedulingGuideline schedulingGuideline)
    {
        final ISchedulingGuideline schedulingGuidelineToIgnore;
        
        // parent().element() is the element owning the property that holds this case. For any
        // other context element nothing is excluded.
        if (contextModelElement instanceof IContextRequestClassCase)
        {
            schedulingGuidelineToIgnore 
                = (ISchedulingGuideline) contextModelElement.parent().element();
        }
        else
        {
            schedulingGuidelineToIgnore = null;
        }
                
        //RequestClasses includes fair-share-request-class, response-time-request-class, context-request-class        
        if (schedulingGuideline instanceof IFairShareRequestClass
                || schedulingGuideline instanceof IResponseTimeRequestClass
                || schedulingGuideline instanceof IContextRequestClass) {
            if (schedulingGuideline != schedulingGuidelineToIgnore)
                return true;
        }
        return false;
    }

}
