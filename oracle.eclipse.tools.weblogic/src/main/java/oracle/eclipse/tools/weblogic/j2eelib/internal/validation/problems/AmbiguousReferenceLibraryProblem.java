/*
 * Error-severity problem about one library reference, in two variants recorded as two problem-type
 * strings: classpath and descriptor. The public constructor picks the variant from a flag, and the
 * marker constructor reads it back from the marker. Both end in the private constructor, which
 * builds the id and the localized message.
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

public final class AmbiguousReferenceLibraryProblem extends AbstractProblem
{
    /**
     * placeMarker stores these exact strings and convertMarker matches them, so editing them stops
     * markers placed under the old values from converting back.
     */
    private static final String PROBLEM_TYPE_CLASSPATH 
        = "AmbigousReferenceLibraryProblem_Classpath";
    
    private static final String PROBLEM_TYPE_DESCRIPTOR 
        = "AmbigousReferenceLibraryProblem_Descriptor";
    
    /**
     * This is a read-only set of both type strings, returned by getProblemTypes.
     */
    private static final Set<String> PROBLEM_TYPES;
    
    static
    {
        Set<String> problemTypes = new HashSet<String>();
        problemTypes.add( PROBLEM_TYPE_CLASSPATH );
        problemTypes.add( PROBLEM_TYPE_DESCRIPTOR );
        PROBLEM_TYPES = Collections.unmodifiableSet( problemTypes );
    }
    
    private final String problemType;
    private final String problemId;
    private final String message;
    private final LibraryModuleRef libref;
    
    /**
     * problemType must be assigned before getProblemType is called for the id. The id holds the
     * fully encoded reference, so references to one library that differ in version or flag get
     * distinct ids. One example is AmbigousReferenceLibraryProblem_Classpath/!lib/null/null/false.
     */
    private AmbiguousReferenceLibraryProblem( final IProject project,
                                              final LibraryModuleRef libref,
                                              final String problemType  )
    {
        super( project );
        
        this.problemType = problemType;
        
        final StringBuilder buf = new StringBuilder();
        
        buf.append( getProblemType() );
        buf.append( '/' );
        buf.append( convertLibraryModuleRefToString( libref ) );
    
        this.problemId = buf.toString();
        
        // Any other type, including an unrecognised string decoded from a marker, selects the
        // descriptor message.
        if( this.problemType.equals( PROBLEM_TYPE_CLASSPATH ) )
        {
            this.message = Resources.bind( Resources.messageForClasspath, libref.getName() );
        }
        else
        {
            this.message = Resources.bind( Resources.messageForDescriptor, libref.getName() );
        }
        
        this.libref = libref;
    }
    
    public AmbiguousReferenceLibraryProblem( final IProject project,
                                             final LibraryModuleRef libref,
                                             final boolean isClasspathProblem )
    {
        this( project, libref, 
              ( isClasspathProblem ? PROBLEM_TYPE_CLASSPATH : PROBLEM_TYPE_DESCRIPTOR ) );
    }
    
    public AmbiguousReferenceLibraryProblem( final IMarker marker )
    {
        this( marker.getResource().getProject(), getLibraryModuleRefFromMarker( marker ),
                getProblemTypeFromMarker( marker ) );
    }
    
    /**
     * Returns null for markers of other types so that ProblemFactory moves on to the next class.
     */
    public static IProblem convertMarker( final IMarker marker )
    {
        final String problemType = marker.getAttribute( PROBLEM_TYPE_ATTRIBUTE, null );
        
        if( problemType != null &&
            ( problemType.equals( PROBLEM_TYPE_CLASSPATH ) ||
              problemType.equals( PROBLEM_TYPE_DESCRIPTOR ) ) )
        {
            return new AmbiguousReferenceLibraryProblem( marker );
        }
        
        return null;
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
     * placeMarker stores this single entry as a tagged string.
     */
    public Map<String, Object> getAttributes()
    {
        return Collections.<String,Object>singletonMap( ATTR_LIBREF, this.libref );
    }

    public LibraryModuleRef getLibraryModuleRef()
    {
        return this.libref;
    }

    public boolean isClasspathProblem()
    {
        return this.problemType.equals( PROBLEM_TYPE_CLASSPATH );
    }
    
    /**
     * Fills both fields from the message bundle named after the outer class, and bind puts the
     * library name into {0}.
     */
    private static final class Resources extends NLS
    {
        public static String messageForClasspath;
        public static String messageForDescriptor;
        
        static
        {
            initializeMessages( AmbiguousReferenceLibraryProblem.class.getName(), 
                                Resources.class );
        }
    }
}
