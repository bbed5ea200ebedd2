/*
 * Describes a validation error where a library reference is on a project's classpath but missing
 * from a descriptor project. Whether the descriptor project is a dynamic web project decides the
 * problem type and the message. The object is built either directly or from a stored IMarker
 * through convertMarker, which first checks the marker's problem-type attribute. The constructor
 * fixes the type, id and localized message once, and getAttributes exposes the reference and
 * descriptor project for storage.
 */
package oracle.eclipse.tools.weblogic.j2eelib.internal.validation.problems;

import java.util.HashMap;
import java.util.Map;

import oracle.eclipse.tools.common.util.wtp.WtpProjectUtil;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRef;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.osgi.util.NLS;

public final class RefOnClasspathButNotInDescriptorProblem

    extends AbstractProblem
    
{
    private static final String PROBLEM_TYPE_EAR = "RefOnClasspathButNotOnDescriptorProblem_Ear";
    private static final String PROBLEM_TYPE_WEB = "RefOnClasspathButNotOnDescriptorProblem_Web";
    /**
     * Key under which getAttributes stores the descriptor project and under which the marker
     * constructor reads it back.
     */
    private static final String ATTR_DESCRIPTOR_PROJECT = "descriptor-project";
    
    private final String id;
    private final String message;
    private final LibraryModuleRef libref;
    private final IProject descProject;
    private final boolean isWebProject;
    
    public RefOnClasspathButNotInDescriptorProblem( final IProject project,
                                                    final LibraryModuleRef libref,
                                                    final IProject descProject )
    {
        super( project );
        this.libref = libref;
        this.descProject = descProject;
        // Must be set before getProblemType is called below, because the type, and so the id,
        // depends on it.
        this.isWebProject = WtpProjectUtil.isDynamicWebProject( this.descProject );
        
        // The id joins the type, library name and descriptor project name with slashes; for
        // example, library foo and web project app give
        // RefOnClasspathButNotOnDescriptorProblem_Web/foo/app.
        final StringBuilder buf = new StringBuilder();
        buf.append( getProblemType() );
        buf.append( '/' );
        buf.append( this.libref.getName() );
        buf.append( '/' );
        buf.append( this.descProject.getName() );
        this.id = buf.toString();
        
        // The web message takes only the library name as {0}, while the EAR-level message also
        // takes the descriptor project name as {1}.
        if( this.isWebProject )
        {
            this.message
                = NLS.bind( Resources.messageForWebLevel, this.libref.getName() );
        }
        else
        {
            this.message 
                = NLS.bind( Resources.messageForEarLevel, 
                            this.libref.getName(), this.descProject.getName() );
        }
    }

    /**
     * Rebuilds the problem from a marker: the owning project comes from the marker's resource, and
     * the reference and descriptor project come from its attributes.
     */
    public RefOnClasspathButNotInDescriptorProblem( final IMarker marker )
    {
        this( marker.getResource().getProject(),
              getLibraryModuleRefFromMarker( marker ),
              getProjectFromMarker( marker, ATTR_DESCRIPTOR_PROJECT ) );
    }
    
    /**
     * Returns null when the marker has no problem-type attribute or its value is neither of this
     * class's two types, so the marker belongs to some other problem kind.
     */
    public static IProblem convertMarker( final IMarker marker )
    {
        final String problemType 
            = marker.getAttribute( "problem-type", null );
        
        if( problemType != null 
            && ( problemType.equals( PROBLEM_TYPE_EAR )
                 || problemType.equals( PROBLEM_TYPE_WEB ) ) )
        {
            return new RefOnClasspathButNotInDescriptorProblem( marker );
        }
        else
        {
            return null;
        }
    }
    
    public String getProblemType()
    {
        return this.isWebProject ? PROBLEM_TYPE_WEB : PROBLEM_TYPE_EAR;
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

    public Map<String,Object> getAttributes()
    {
        final Map<String,Object> attrs = new HashMap<String,Object>();
        
        attrs.put( "library-ref", this.libref );
        attrs.put( ATTR_DESCRIPTOR_PROJECT, this.descProject );
        
        return attrs;
    }

    public LibraryModuleRef getLibraryModuleRef()
    {
        return this.libref;
    }
    
    public IProject getDescriptorProject()
    {
        return this.descProject;
    }
    
    /**
     * NLS fills these fields from the properties bundle whose base name is the outer class's name,
     * matching each field name to a key.
     */
    private static final class Resources extends NLS
    {
        public static String messageForWebLevel;
        public static String messageForEarLevel;
        
        static
        {
            initializeMessages( RefOnClasspathButNotInDescriptorProblem.class.getName(),
                                Resources.class );
        }
    }

}
