/*
 * Represents a single-type validation error tied to one library reference in a project. It is
 * built directly or from a stored IMarker, whose problem-type attribute convertMarker checks
 * first. The message is bound with the library name, and the reference is the only attribute kept.
 */
package oracle.eclipse.tools.weblogic.j2eelib.internal.validation.problems;

import java.util.Collections;
import java.util.Map;

import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRef;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.osgi.util.NLS;

public final class WebLibRefInNonWebProjectProblem

    extends AbstractProblem
    
{
    private static final String PROBLEM_TYPE = "WebLibRefInNonWebProjectProblem";
    
    private final String id;
    private final String message;
    private final LibraryModuleRef libref;
    
    public WebLibRefInNonWebProjectProblem( final IProject project,
                                            final LibraryModuleRef libref )
    {
        super( project );
        this.libref = libref;
        
        // The id is the type, a slash and the library name; for example, library foo gives
        // WebLibRefInNonWebProjectProblem/foo. The project name is not included, so the same
        // reference in two projects yields equal ids.
        final StringBuilder buf = new StringBuilder();
        buf.append( PROBLEM_TYPE );
        buf.append( '/' );
        buf.append( this.libref.getName() );
        this.id = buf.toString();
        
        this.message 
            = NLS.bind( Resources.message, this.libref.getName() );
    }
    
    public WebLibRefInNonWebProjectProblem( final IMarker marker )
    {
        this( marker.getResource().getProject(),
              getLibraryModuleRefFromMarker( marker ) );
    }
    
    /**
     * Returns null unless the marker's problem-type attribute equals this class's one type.
     */
    public static IProblem convertMarker( final IMarker marker )
    {
        final String problemType 
            = marker.getAttribute( "problem-type", null );
        
        if( problemType != null && problemType.equals( PROBLEM_TYPE ) )
        {
            return new WebLibRefInNonWebProjectProblem( marker );
        }
        else
        {
            return null;
        }
    }
    
    public String getProblemType()
    {
        return PROBLEM_TYPE;
    }

    public String getProblemId()
    {
        return this.id;
    }

    public int getSeverity()
    {
        return IMarker.SEVERITY_ERROR;
    }

    public String getMessage()
    {
        return this.message;
    }

    /**
     * Returns an immutable single-entry map keyed library-ref.
     */
    public Map<String,Object> getAttributes()
    {
        return Collections.<String,Object>singletonMap( "library-ref", this.libref );
    }

    public LibraryModuleRef getLibraryModuleRef()
    {
        return this.libref;
    }

    /**
     * Loads message from the properties bundle named after the outer class; the text takes the
     * library name as {0}.
     */
    private static final class Resources extends NLS
    {
        public static String message;
        
        static
        {
            initializeMessages( WebLibRefInNonWebProjectProblem.class.getName(),
                                Resources.class );
        }
    }
    
}
