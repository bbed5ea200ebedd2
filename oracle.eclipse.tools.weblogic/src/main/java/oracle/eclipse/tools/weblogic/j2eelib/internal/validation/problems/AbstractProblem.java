/*
 * Writes validation problems to Eclipse workspace markers on a project and reads them back.
 * Subclasses supply type, id, severity, message and an attribute map. placeMarker creates a
 * MARKER_ID marker, stores those values and encodes LibraryModuleRef and IProject attribute values
 * as tagged strings. Subclass constructors that take an IMarker use the protected static readers
 * to decode those strings through convertFromMarkerAttrValue. The encoders and decoders must
 * change together, because marker attributes hold only strings, integers and booleans.
 */
package oracle.eclipse.tools.weblogic.j2eelib.internal.validation.problems;

import java.util.Map;

import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRef;
import oracle.eclipse.tools.weblogic.j2eelib.Version;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.sapphire.util.MutableReference;

public abstract class AbstractProblem implements IProblem
{
    public static final String MARKER_ID = "oracle.eclipse.tools.weblogic.j2eelib.validation.marker";
    
    /**
     * PROBLEM_TYPE_ATTRIBUTE is the key each subclass's convertMarker reads to decide whether a
     * marker is one of its own.
     */
    public static final String PROBLEM_TYPE_ATTRIBUTE = "problem-type";
    public static final String PROBLEM_ID_ATTRIBUTE = "problem-id";
    
    /**
     * This is the default key for the single LibraryModuleRef of one-library problems, and the
     * one-argument getLibraryModuleRefFromMarker reads it.
     */
    protected static final String ATTR_LIBREF = "library-ref";
    
    /**
     * Any string that starts with this prefix plus a class name is decoded as an object of that
     * class, not returned as text.
     */
    private static final String SPECIAL_OBJECT_MARKER = "!!%%";
    /**
     * An absent field is written as NULL and a present one gets the '!' prefix, so a field whose
     * text is literally null encodes as !null and stays distinct.
     */
    private static final String NULL = "null";
    private static final String NON_NULL_STRING_PREFIX = "!";
    
    private static final String TYPE_LIBRARY_MODULE_REF
        = SPECIAL_OBJECT_MARKER + LibraryModuleRef.class.getName();
    
    private static final String TYPE_PROJECT
        = SPECIAL_OBJECT_MARKER + IProject.class.getName();
    
    protected IProject project;
    
    public AbstractProblem( final IProject project )
    {
        this.project = project;
    }
    
    public IProject getProject()
    {
        return this.project;
    }
    
    public abstract String getProblemType();
    
    public abstract String getProblemId();
    
    public abstract int getSeverity();
    
    public abstract String getMessage();
    
    public abstract Map<String,Object> getAttributes();
    
    /**
     * The marker is created before any attribute is set. If a value has an unsupported type, the
     * exception leaves the marker holding only the attributes set before it.
     */
    public void placeMarker() throws CoreException
    {
        final IMarker marker = this.project.createMarker( MARKER_ID );
        marker.setAttribute( IMarker.SEVERITY, getSeverity() );
        marker.setAttribute( IMarker.MESSAGE, getMessage() );
        marker.setAttribute( PROBLEM_TYPE_ATTRIBUTE, getProblemType() );
        marker.setAttribute( PROBLEM_ID_ATTRIBUTE, getProblemId() );
        
        for( Map.Entry<String,Object> entry : getAttributes().entrySet() )
        {
            marker.setAttribute( entry.getKey(), convertToMarkerAttrValue( entry.getValue() ) );
        }
    }
    
    /**
     * String, Integer and Boolean pass through unchanged. A project named app becomes TYPE_PROJECT
     * followed by /app. Null reaches getClass() and throws NullPointerException, and any other
     * type throws RuntimeException carrying its class name.
     */
    private static Object convertToMarkerAttrValue( final Object obj )
    {
        if( obj instanceof String || obj instanceof Integer || obj instanceof Boolean )
        {
            return obj;
        }
        else if( obj instanceof IProject )
        {
            final StringBuilder buf = new StringBuilder();
            buf.append( SPECIAL_OBJECT_MARKER );
            buf.append( IProject.class.getName() );
            buf.append( '/' );
            buf.append( ( (IProject) obj ).getName() );
            return buf.toString();
        }
        else if( obj instanceof LibraryModuleRef )
        {
            final LibraryModuleRef libref = (LibraryModuleRef) obj;
            final StringBuilder buf = new StringBuilder();
            buf.append( TYPE_LIBRARY_MODULE_REF );
            buf.append( '/' );
            buf.append( convertLibraryModuleRefToString( libref ) );
            return buf.toString();
        }
        else
        {
            throw new RuntimeException( obj.getClass().getName() );
        }
    }
    
    /**
     * The result is four slash-separated fields. A reference named lib with no versions and
     * allowNewerVersions false becomes !lib/null/null/false. Subclasses also put this text into
     * problem ids.
     */
    protected static String convertLibraryModuleRefToString( final LibraryModuleRef libref )
    {
        final StringBuilder buf = new StringBuilder();
        buf.append( convertNullableValueToString( libref.getName() ) );
        buf.append( '/' );
        buf.append( convertNullableValueToString( libref.getSpecificationVersion() ) );
        buf.append( '/' );
        buf.append( convertNullableValueToString( libref.getImplementationVersion() ) );
        buf.append( '/' );
        buf.append( Boolean.toString( libref.getAllowNewerVersions() ) );
        return buf.toString();
    }
    
    private static String convertNullableValueToString( final Object obj )
    {
        if( obj == null )
        {
            return NULL;
        }
        else
        {
            return NON_NULL_STRING_PREFIX + obj.toString();
        }
    }
    
    /**
     * Integer and Boolean pass through and anything else is cast to String. The string is checked
     * against the LibraryModuleRef tag, then the IProject tag, and otherwise returned unchanged.
     */
    protected static Object convertFromMarkerAttrValue( final Object obj )
    {
        if( obj instanceof Integer || obj instanceof Boolean )
        {
            return obj;
        }
        else
        {
            final String str = (String) obj;
            final int len = str.length();
            
            if( str.startsWith( TYPE_LIBRARY_MODULE_REF ) )
            {
                // This cursor is shared with readNullableValue, so each read resumes after the
                // previous field. It starts one past the tag to skip the following slash.
                final MutableReference<Integer> pos = new MutableReference<Integer>();
                pos.set( TYPE_LIBRARY_MODULE_REF.length() + 1 );
                
                // If nothing follows the tag's slash there are no fields, so the raw string comes
                // back instead of a LibraryModuleRef.
                if( pos.get() >= len )
                {
                    return str;
                }
                else
                {
                    // Fields are read in the order they were written. For !lib/null/null/false the
                    // name is lib and both versions pass null to Version.create. The cursor then
                    // rests on false, so the flag is true only when the rest starts with true.
                    final String libName = readNullableValue( str, pos );
                    final Version specVersion = Version.create( readNullableValue( str, pos ) );
                    final Version implVersion = Version.create( readNullableValue( str, pos ) );
                    final boolean allowNewerVersions = str.startsWith( Boolean.TRUE.toString(), pos.get() );
                    
                    return new LibraryModuleRef( libName, specVersion, implVersion, allowNewerVersions );                    
                }
            }
            else if( str.startsWith( TYPE_PROJECT ) )
            {
                // Everything after the tag and its slash is the project name. The workspace root
                // returns a handle for that name whether or not the project exists.
                final int startOfName = TYPE_PROJECT.length() + 1;
                final String projectName = str.substring( startOfName );
                return ResourcesPlugin.getWorkspace().getRoot().getProject( projectName );
            }
            else
            {
                // Not a special object, just return the string as it is.
                
                return str;
            }
        }
    }
    
    /**
     * Reads from pos up to the next slash, or to the end of the string, and moves pos past that
     * slash. The text null yields null, and any other field loses its first character, the prefix,
     * so !1.0 yields 1.0.
     */
    private static String readNullableValue( final String str, final MutableReference<Integer> pos )
    {
        int endOfValue = str.indexOf( '/', pos.get() );

        if( endOfValue == -1 )
        {
            endOfValue = str.length();
        }

        String rawValue = str.substring( pos.get(), endOfValue );
        String finalValue;

        if( rawValue.equals( NULL ) )
        {
            finalValue = null;
        }
        else
        {
            finalValue = rawValue.substring( NON_NULL_STRING_PREFIX.length() );
        }

        pos.set( endOfValue + 1 );
        return finalValue;
    }
    
    /**
     * A missing or non-string type attribute throws IllegalStateException instead of returning
     * null.
     */
    protected static String getProblemTypeFromMarker( final IMarker marker )
    {
        final String problemType = marker.getAttribute( PROBLEM_TYPE_ATTRIBUTE, null );

        if( problemType == null )
        {
            throw new IllegalStateException();
        }
        else
        {
            return problemType;
        }
    }
    
    protected static LibraryModuleRef getLibraryModuleRefFromMarker( final IMarker marker )
    {
        return getLibraryModuleRefFromMarker( marker, ATTR_LIBREF );
    }
    
    /**
     * A missing attribute throws IllegalStateException. A value that does not decode to a
     * LibraryModuleRef fails at the cast.
     */
    protected static LibraryModuleRef getLibraryModuleRefFromMarker( final IMarker marker,
                                                                     final String attribute )
    {
        final String libRefAsString = marker.getAttribute( attribute, null );

        if( libRefAsString == null )
        {
            throw new IllegalStateException();
        }
        else
        {
            return (LibraryModuleRef) convertFromMarkerAttrValue( libRefAsString );
        }
    }
    
    /**
     * Works the same way for a project stored in the TYPE_PROJECT encoding.
     */
    protected static IProject getProjectFromMarker( final IMarker marker,
                                                    final String attribute )
    {
        final String projectAsString = marker.getAttribute( attribute, null );

        if( projectAsString == null )
        {
            throw new IllegalStateException();
        }
        else
        {
            return (IProject) convertFromMarkerAttrValue( projectAsString );
        }
    }
}
