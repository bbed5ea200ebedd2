/*
 * Describes an error where a library reference cannot be resolved, recorded either against the
 * classpath or against the descriptor. A private constructor takes the problem type string and
 * derives the id and message from it. The public constructors map a boolean flag or a stored
 * IMarker onto that type. convertMarker guards the marker path by accepting only markers whose
 * problem-type attribute is one of the two types, which getProblemTypes also exposes as a
 * read-only set.
 */
package oracle.eclipse.tools.weblogic.j2eelib.internal.validation.problems;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRef;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.osgi.util.NLS;

public final class UnableToResolveLibraryProblem

    extends AbstractProblem
    
{
    private static final String PROBLEM_TYPE_CLASSPATH 
        = "UnableToResolveLibraryProblem_Classpath";

    private static final String PROBLEM_TYPE_DESCRIPTOR 
        = "UnableToResolveLibraryProblem_Descriptor";

    /**
     * Holds exactly the two type strings and is wrapped as unmodifiable, so callers of
     * getProblemTypes cannot change it; any attempt throws UnsupportedOperationException.
     */
    private static final Set<String> PROBLEM_TYPES;
    
    static
    {
        final Set<String> problemTypes = new HashSet<String>();
        problemTypes.add( PROBLEM_TYPE_CLASSPATH );
        problemTypes.add( PROBLEM_TYPE_DESCRIPTOR );
        PROBLEM_TYPES = Collections.unmodifiableSet( problemTypes );
    }
        
    private final String problemType;
    private final String problemId;
    private final String message;
    private final LibraryModuleRef libref;
    
    private UnableToResolveLibraryProblem( final IProject project,
                                           final LibraryModuleRef libref,
                                           final String problemType )
    {
        super( project );
        // Assigned first because getProblemType, which builds the id just below, reads this field.
        this.problemType = problemType;

        // The id is the type, a slash, then the reference's string form, so one library flagged on
        // both the classpath and the descriptor gets two distinct ids.
        final StringBuilder buf = new StringBuilder();
        buf.append( getProblemType() );
        buf.append( '/' );
        buf.append( convertLibraryModuleRefToString( libref ) );
        this.problemId = buf.toString();
        
        // Any type other than the classpath one gets the descriptor message; the boolean
        // constructor only ever passes one of the two constants.
        if( this.problemType.equals( PROBLEM_TYPE_CLASSPATH ) )
        {
            this.message = NLS.bind( Resources.messageForClasspath, libref.getName() );
        }
        else
        {
            this.message = NLS.bind( Resources.messageForDescriptor, libref.getName() );
        }

        this.libref = libref;
    }
    
    public UnableToResolveLibraryProblem( final IProject project,
                                          final LibraryModuleRef libref,
                                          final boolean isClasspathProblem )
    {
        this( project, libref, 
              isClasspathProblem ? PROBLEM_TYPE_CLASSPATH : PROBLEM_TYPE_DESCRIPTOR );
    }
    
    /**
     * The type is read from the marker through getProblemTypeFromMarker; convertMarker checks that
     * the marker's type is one of the two known values before calling this.
     */
    public UnableToResolveLibraryProblem( final IMarker marker )
    {
        this( marker.getResource().getProject(),
              getLibraryModuleRefFromMarker( marker ),
              getProblemTypeFromMarker( marker ) );
    }
    
    /**
     * Returns null for a marker with no problem-type attribute or with a value outside this
     * class's two types.
     */
    public static IProblem convertMarker( final IMarker marker )
    {
        final String problemType
            = marker.getAttribute( "problem-type", null );
        
        if( problemType != null 
            && ( problemType.equals( PROBLEM_TYPE_CLASSPATH )
                 || problemType.equals( PROBLEM_TYPE_DESCRIPTOR ) ) )
        {
            return new UnableToResolveLibraryProblem( marker );
        }
        else
        {
            return null;
        }
    }
    
    public static Set<String> getProblemTypes()
    {
        return PROBLEM_TYPES;
    }
    
    public String getProblemType()
    {
        return this.problemType;
    }
    
    public String getProblemId()
    {
        return this.problemId;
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
     * Only the reference is stored here; the problem type is not part of this map.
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
     * True only for the classpath type; it compares with equals rather than identity, so a type
     * string obtained from a marker still matches.
     */
    public boolean isClasspathProblem()
    {
        return this.problemType.equals( PROBLEM_TYPE_CLASSPATH );
    }

    private static final class Resources extends NLS
    {
        public static String messageForClasspath;
        public static String messageForDescriptor;
        
        static
        {
            initializeMessages( UnableToResolveLibraryProblem.class.getName(),
                                Resources.class );
        }
    }
    
}
