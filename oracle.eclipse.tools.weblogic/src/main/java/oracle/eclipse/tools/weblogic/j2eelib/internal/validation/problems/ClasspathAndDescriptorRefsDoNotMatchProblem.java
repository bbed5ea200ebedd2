/*
 * Warning-severity problem that records two library references, one from the classpath and one
 * from a descriptor, plus the project holding the descriptor. All three are stored as marker
 * attributes and read back to rebuild the problem. The web or EAR variant is not stored; each
 * constructor derives it from whether WtpProjectUtil reports the descriptor project as a dynamic
 * web project. That choice sets the type, the id prefix and the message.
 */
package oracle.eclipse.tools.weblogic.j2eelib.internal.validation.problems;

import java.util.HashMap;
import java.util.Map;

import oracle.eclipse.tools.common.util.wtp.WtpProjectUtil;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRef;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.osgi.util.NLS;

public final class ClasspathAndDescriptorRefsDoNotMatchProblem extends AbstractProblem
{
    private static final String PROBLEM_TYPE_EAR
        = "ClasspathAndDescriptorRefsDoNotMatchProblem_Ear";
    
    private static final String PROBLEM_TYPE_WEB
        = "ClasspathAndDescriptorRefsDoNotMatchProblem_Web";
    
    /**
     * The marker constructor needs all three keys, because each reader throws
     * IllegalStateException when its key is missing.
     */
    private static final String ATTR_LIBREF_CP = "library-ref-cp";
    private static final String ATTR_LIBREF_DESC = "library-ref-desc";
    private static final String ATTR_DESCRIPTOR_PROJECT = "descriptor-project";
    
    private final String id;
    private final String message;
    private final LibraryModuleRef librefFromCp;
    private final LibraryModuleRef librefFromDesc;
    private final IProject descProject;
    private final boolean isWebProject;
    
    public ClasspathAndDescriptorRefsDoNotMatchProblem( final IProject project,
                                                        final LibraryModuleRef librefFromCp,
                                                        final LibraryModuleRef librefFromDesc,
                                                        final IProject descProject )
    {
        super( project );
        
        this.librefFromCp = librefFromCp;
        this.librefFromDesc = librefFromDesc;
        this.descProject = descProject;
        // isWebProject must be set before the id is built below, because getProblemType depends on
        // it.
        this.isWebProject = WtpProjectUtil.isDynamicWebProject( this.descProject );
        
        // Only the classpath library name and the descriptor project name go into the id, so
        // versions do not split ids. Library lib with web project site gives
        // ClasspathAndDescriptorRefsDoNotMatchProblem_Web/lib/site.
        final StringBuilder buf = new StringBuilder();
        
        buf.append( getProblemType() );
        buf.append( '/' );
        buf.append( this.librefFromCp.getName() );
        buf.append( '/' );
        buf.append( this.descProject.getName() );
        
        this.id = buf.toString();
        
        // The web message names only the library, while the EAR message also names the descriptor
        // project.
        if( this.isWebProject )
        {
            this.message = Resources.bind( Resources.messageForWebLevel, this.librefFromCp.getName() );
        }
        else
        {
            this.message = Resources.bind( Resources.messageForEarLevel, this.librefFromCp.getName(),
                    this.descProject.getName() );
        }
    }
    
    /**
     * The type stored on the marker is not passed in. It is recomputed from the decoded project's
     * current state, so it can differ from the type the marker was placed with.
     */
    public ClasspathAndDescriptorRefsDoNotMatchProblem( final IMarker marker )
    {
        this( marker.getResource().getProject(), 
              getLibraryModuleRefFromMarker( marker, ATTR_LIBREF_CP ),
              getLibraryModuleRefFromMarker( marker, ATTR_LIBREF_DESC ),
              getProjectFromMarker( marker, ATTR_DESCRIPTOR_PROJECT ) );
    }
    
    /**
     * Returns null for any other type so that the next class can be tried.
     */
    public static IProblem convertMarker( final IMarker marker )
    {
        final String problemType = marker.getAttribute( PROBLEM_TYPE_ATTRIBUTE, null );
        
        if( problemType != null &&
            ( problemType.equals( PROBLEM_TYPE_EAR ) ||
              problemType.equals( PROBLEM_TYPE_WEB ) ) )
        {
            return new ClasspathAndDescriptorRefsDoNotMatchProblem( marker );
        }
        
        return null;
    }

    public String getProblemType()
    {
        return ( this.isWebProject 
                 ? PROBLEM_TYPE_WEB 
                 : PROBLEM_TYPE_EAR );
    }

    public String getProblemId()
    {
        return this.id;
    }

    public int getSeverity()
    {
        return IMarker.SEVERITY_WARNING;
    }

    public String getMessage()
    {
        return this.message;
    }

    /**
     * Each call returns a fresh map. placeMarker encodes both references and the project as tagged
     * strings.
     */
    public Map<String, Object> getAttributes()
    {
        final Map<String,Object> attrs = new HashMap<String,Object>();
        attrs.put( ATTR_LIBREF_CP, this.librefFromCp );
        attrs.put( ATTR_LIBREF_DESC, this.librefFromDesc );
        attrs.put( ATTR_DESCRIPTOR_PROJECT, this.descProject );
        
        return attrs;
    }
    
    public LibraryModuleRef getLibraryModuleRefFromClasspath()
    {
        return this.librefFromCp;
    }
    
    public LibraryModuleRef getLibraryModuleRefFromDescriptor()
    {
        return this.librefFromDesc;
    }
    
    public IProject getDescriptorProject()
    {
        return this.descProject;
    }
    
    /**
     * {0} is the library name, and the EAR message also takes {1}, the descriptor project name.
     */
    private static final class Resources extends NLS
    {
        public static String messageForWebLevel;
        public static String messageForEarLevel;
        
        static
        {
            initializeMessages( ClasspathAndDescriptorRefsDoNotMatchProblem.class.getName(), 
                                Resources.class );
        }
    }
}
