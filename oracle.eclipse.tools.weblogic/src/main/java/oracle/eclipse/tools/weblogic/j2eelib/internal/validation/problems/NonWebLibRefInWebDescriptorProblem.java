/*
 * Error-severity problem holding one library reference under the shared ATTR_LIBREF key, with a
 * fixed type string and a localized message naming the library. placeMarker writes it to a
 * project. The IMarker constructor restores it, and convertMarker only calls that constructor when
 * the marker's type equals this class's type.
 */
package oracle.eclipse.tools.weblogic.j2eelib.internal.validation.problems;

import java.util.Collections;
import java.util.Map;

import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRef;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.osgi.util.NLS;

public final class NonWebLibRefInWebDescriptorProblem extends AbstractProblem
{
    private static final String PROBLEM_TYPE 
        = "NonWebLibRefInWebDescriptorProblem";
    
    private final String id;
    private final String message;
    private final LibraryModuleRef libref;
    
    public NonWebLibRefInWebDescriptorProblem( final IProject project,
                                               final LibraryModuleRef libref )
    {
        super( project );
        
        this.libref = libref;
        
        // Only the name enters the id, so differing versions of one library collapse to one id,
        // such as NonWebLibRefInWebDescriptorProblem/lib.
        final StringBuilder buf = new StringBuilder();
        
        buf.append( PROBLEM_TYPE );
        buf.append( '/' );
        buf.append( this.libref.getName() );
        
        this.id = buf.toString();
        this.message = Resources.bind( Resources.message, this.libref.getName() );
    }
    
    /**
     * Throws IllegalStateException when the marker carries no library-ref attribute.
     */
    public NonWebLibRefInWebDescriptorProblem( final IMarker marker )
    {
        this( marker.getResource().getProject(), getLibraryModuleRefFromMarker( marker ) );
    }
    
    /**
     * Returns null for a missing or different type so that the factory tries the next class.
     */
    public static IProblem convertMarker( final IMarker marker )
    {
        final String problemType = marker.getAttribute( PROBLEM_TYPE_ATTRIBUTE, null );
        
        if( problemType != null &&
            problemType.equals( PROBLEM_TYPE ) )
        {
            return new NonWebLibRefInWebDescriptorProblem( marker );
        }
        
        return null;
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
     * placeMarker encodes this single entry as a tagged string.
     */
    public Map<String, Object> getAttributes()
    {
        return Collections.<String,Object>singletonMap( ATTR_LIBREF, this.libref );
    }

    public LibraryModuleRef getLibraryModuleRef()
    {
        return this.libref;
    }
    
    /**
     * Takes the one message from the bundle named after the outer class, and bind puts the library
     * name into {0}.
     */
    private static final class Resources extends NLS
    {
        public static String message;
        
        static
        {
            initializeMessages( NonWebLibRefInWebDescriptorProblem.class.getName(), 
                                Resources.class );
        }
    }
}
