/*
 * Rebuilds a problem object from a stored marker. The marker is offered to each problem class's
 * convertMarker in a fixed order, and the first non-null result is returned. If no class converts
 * the marker, including one without a type, the result is null, and callers must handle that case.
 */
package oracle.eclipse.tools.weblogic.j2eelib.internal.validation.problems;

import org.eclipse.core.resources.IMarker;

public final class ProblemFactory
{
    public static IProblem convertMarker( final IMarker marker )
    {
        IProblem problem;
        
        problem = UnableToResolveLibraryProblem.convertMarker( marker );
        
        if( problem != null )
        {
            return problem;
        }
        
        problem = AmbiguousReferenceLibraryProblem.convertMarker( marker );
        
        if( problem != null )
        {
            return problem;
        }
        
        problem = RefOnClasspathButNotInDescriptorProblem.convertMarker( marker );
        
        if( problem != null )
        {
            return problem;
        }
        
        problem = WebLibRefInNonWebProjectProblem.convertMarker( marker );
        
        if( problem != null )
        {
            return problem;
        }
        
        problem = NonWebLibRefInWebDescriptorProblem.convertMarker( marker );
        
        if( problem != null )
        {
            return problem;
        }
        
        problem = MustBePartOfEarToUseLibProblem.convertMarker( marker );
        
        if( problem != null )
        {
            return problem;
        }
        
        problem = MustBePartOfWebAppToUseLibProblem.convertMarker( marker );
        
        if( problem != null )
        {
            return problem;
        }
        
        problem = ClasspathAndDescriptorRefsDoNotMatchProblem.convertMarker( marker );
        
        if( problem != null )
        {
            return problem;
        }
        
        // Reached only when no class claimed the marker.
        return null;
    }
}
