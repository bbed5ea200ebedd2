/*
 * Checks a list of scheduling guidelines so that each of four categories appears at most once:
 * request class, minimum-threads constraint, maximum-threads constraint and capacity constraint.
 * Within each category an inline definition and a reference to a named one count alike. compute
 * walks the list once with one flag per category and reports the first repeat it meets. The
 * messages come from the nested Resources class.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.ICapacityConstraint;
import oracle.eclipse.tools.weblogic.descriptors.ICapacityConstraintReference;
import oracle.eclipse.tools.weblogic.descriptors.IContextRequestClass;
import oracle.eclipse.tools.weblogic.descriptors.IFairShareRequestClass;
import oracle.eclipse.tools.weblogic.descriptors.IMaximumThreadsConstraint;
import oracle.eclipse.tools.weblogic.descriptors.IMaximumThreadsConstraintReference;
import oracle.eclipse.tools.weblogic.descriptors.IMinimumThreadsConstraint;
import oracle.eclipse.tools.weblogic.descriptors.IMinimumThreadsConstraintReference;
import oracle.eclipse.tools.weblogic.descriptors.IRequestClassReference;
import oracle.eclipse.tools.weblogic.descriptors.IResponseTimeRequestClass;
import oracle.eclipse.tools.weblogic.descriptors.ISchedulingGuideline;

import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public final class SchedulingGuidelinesValidator extends ValidationService
{
    @Override
    protected Status compute()
    {
        final ElementList<ISchedulingGuideline> guidelines = context( ElementList.of( ISchedulingGuideline.class ) );
        
        // Each flag turns true at the first guideline of its category, and meeting that category
        // again while the flag is set is the error.
        boolean requestClassGuidelineFound = false;
        boolean minThreadsConstraintFound = false;
        boolean maxThreadsConstraintFound = false;
        boolean capacityConstraintFound = false;
        
        for( final ISchedulingGuideline guideline : guidelines )
        {
            // Three kinds of request class and a request class reference share one slot; for
            // example, a fair-share request class followed by a request class reference gives the
            // multiple request class error.
            if( guideline instanceof IResponseTimeRequestClass ||
                guideline instanceof IFairShareRequestClass ||
                guideline instanceof IContextRequestClass ||
                guideline instanceof IRequestClassReference )
            {
                if( requestClassGuidelineFound )
                {
                    // Returns at the first duplicate, so a list with duplicates in two categories
                    // reports only the one met first in list order.
                    return Status.createErrorStatus( Resources.multipleRequestClassGuidelinesNotAllowed );
                }
                
                requestClassGuidelineFound = true;
            }
            else if( guideline instanceof IMinimumThreadsConstraint ||
                     guideline instanceof IMinimumThreadsConstraintReference )
            {
                if( minThreadsConstraintFound )
                {
                    return Status.createErrorStatus( Resources.multipleMinThreadsConstraintsNotAllowed );
                }
                
                minThreadsConstraintFound = true;
            }
            else if( guideline instanceof IMaximumThreadsConstraint ||
                    guideline instanceof IMaximumThreadsConstraintReference  )
            {
                if( maxThreadsConstraintFound )
                {
                    return Status.createErrorStatus( Resources.multipleMaxThreadsConstraintsNotAllowed );
                }
                
                maxThreadsConstraintFound = true;
            }
            else if( guideline instanceof ICapacityConstraint ||
                     guideline instanceof ICapacityConstraintReference )
            {
                if( capacityConstraintFound )
                {
                    return Status.createErrorStatus( Resources.multipleCapacityConstraintsNotAllowed );
                }
                
                capacityConstraintFound = true;
            }
        }
        
        // Guidelines outside the four categories are ignored, and an empty list is valid.
        return Status.createOkStatus();
    }
    
    /**
     * NLS fills the static fields from the message bundle whose base name is the validator's fully
     * qualified class name, and each field takes the message stored under its own name.
     */
    private static final class Resources extends NLS
    {
        public static String multipleRequestClassGuidelinesNotAllowed;
        public static String multipleMinThreadsConstraintsNotAllowed;
        public static String multipleMaxThreadsConstraintsNotAllowed;
        public static String multipleCapacityConstraintsNotAllowed;
        
        static
        {
            initializeMessages( SchedulingGuidelinesValidator.class.getName(), Resources.class );
        }
    }
}
