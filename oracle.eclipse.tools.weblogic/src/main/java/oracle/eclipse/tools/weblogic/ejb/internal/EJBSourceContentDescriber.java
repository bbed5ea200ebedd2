/*
 * Decides whether Java source text uses a configured annotation, and answers the content-type
 * framework with VALID or INVALID. The annotation name is set once by setInitializationData and
 * then read by every describe call. Both describe methods read the full text, and isAnnotated
 * strips comments from it. It then looks for the annotation written fully qualified, or by its
 * simple name together with a matching import.
 */
package oracle.eclipse.tools.weblogic.ejb.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.content.IContentDescription;
import org.eclipse.core.runtime.content.ITextContentDescriber;

/**
 * Describes a Java source file as one of the EJB content types (see EJBCoreUtil) when the class
 * carries the annotation named by the describer's "annotation" parameter, written either fully
 * qualified or by its simple name with a matching single-type or on-demand import.
 */
public final class EJBSourceContentDescriber 

    implements ITextContentDescriber, IExecutableExtension
    
{
    private static final String PARAM_ANNOTATION = "annotation"; //$NON-NLS-1$
    
    private static final Pattern COMMENTS 
        = Pattern.compile( "/\\*.*?\\*/|//[^\\n]*", Pattern.DOTALL ); //$NON-NLS-1$
    
    private String annotation;
    
    public void setInitializationData( final IConfigurationElement config,
                                       final String propertyName,
                                       final Object data )
    
        throws CoreException
        
    {
        // A String is trimmed; a Hashtable gives its "annotation" value untrimmed. Any other data
        // leaves the field null, and then every description is INVALID.
        if( data instanceof String )
        {
            this.annotation = ( (String) data ).trim();
        }
        else if( data instanceof Hashtable )
        {
            this.annotation = (String) ( (Hashtable<?,?>) data ).get( PARAM_ANNOTATION );
        }
    }
    
    public int describe( final Reader contents,
                         final IContentDescription description )
    
        throws IOException
        
    {
        // The whole input is buffered in 4096-char chunks until read returns -1, because the regex
        // checks need the complete text.
        final StringBuilder buf = new StringBuilder();
        final char[] chars = new char[ 4096 ];
        
        for( int n = contents.read( chars ); n != -1; n = contents.read( chars ) )
        {
            buf.append( chars, 0, n );
        }
        
        // INDETERMINATE is never returned, and the description argument is not used.
        return isAnnotated( buf.toString() ) ? VALID : INVALID;
    }
    
    public int describe( final InputStream contents,
                         final IContentDescription description )
    
        throws IOException
        
    {
        // Bytes are always decoded as UTF-8.
        return describe( new InputStreamReader( contents, StandardCharsets.UTF_8 ), description );
    }
    
    public QualifiedName[] getSupportedOptions()
    {
        return new QualifiedName[ 0 ];
    }
    
    private boolean isAnnotated( final String source )
    {
        if( this.annotation == null || this.annotation.length() == 0 )
        {
            return false;
        }
        
        // Each comment becomes one space, so a commented-out annotation is not counted and the
        // tokens on either side stay apart.
        final String text = COMMENTS.matcher( source ).replaceAll( " " ); //$NON-NLS-1$
        
        if( annotationUse( this.annotation ).matcher( text ).find() )
        {
            return true;
        }
        
        // For "javax.ejb.Stateless", pkg is "javax.ejb" and simpleName is "Stateless".
        final int dot = this.annotation.lastIndexOf( '.' );
        final String pkg = dot < 0 ? "" : this.annotation.substring( 0, dot ); //$NON-NLS-1$
        final String simpleName = this.annotation.substring( dot + 1 );
        
        // Accepts "import javax.ejb.Stateless;" or "import javax.ejb.*;", with whitespace allowed
        // around the dot.
        final Matcher imports 
            = Pattern.compile( "\\bimport\\s+(" + Pattern.quote( this.annotation ) //$NON-NLS-1$
                               + "|" + Pattern.quote( pkg ) + "\\s*\\.\\s*\\*)\\s*;" ).matcher( text ); //$NON-NLS-1$ //$NON-NLS-2$
        
        return imports.find() && annotationUse( simpleName ).matcher( text ).find();
    }
    
    private static Pattern annotationUse( final String name )
    {
        // The lookahead rejects a longer name: "@Stateless" matches, but "@StatelessBean" and
        // "@Stateless.Inner" do not. Whitespace is allowed after the @.
        return Pattern.compile( "@\\s*" + Pattern.quote( name ) + "(?![\\w$.])" ); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
}
