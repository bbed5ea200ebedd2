/*
 * Maps three model properties of a security permission (class name, target and actions) onto a
 * single text child, security-permission-spec, which holds a policy-style grant statement. Every
 * read parses the whole text with a regular expression into a SecurityPermissionSpec. Every write
 * parses it the same way, changes one field and serializes all three back, so editing one property
 * keeps the other two. The field is chosen by comparing the property definition by identity.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.eclipse.tools.weblogic.descriptors.ISecurityPermission;

import org.eclipse.sapphire.PropertyDef;
import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlPath;
import org.eclipse.sapphire.modeling.xml.XmlResource;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

public final class SecurityPermissionPropertiesBinding extends XmlValueBindingImpl
{
    /**
     * Matches text such as grant { permission java.io.FilePermission "/tmp/a", "read" }; giving
     * group 1 java.io.FilePermission, group 2 /tmp/a and group 3 read. The class name stops at the
     * first space, and the target and actions cannot contain a double quote.
     */
    private static final String PARSING_PATTERN_STR = "\\s*grant\\s*\\{\\s*permission\\s*([^ ]*)\\s*\"([^\"]*)\"\\s*,\\s*\"([^\"]*)\"\\s*\\}\\s*;\\s*";
    private static final Pattern PARSING_PATTERN = Pattern.compile( PARSING_PATTERN_STR );
    
    private static final XmlPath PATH_SECURITY_PERMISSION_SPEC = new XmlPath( "security-permission-spec" );

    @Override
    public String read()
    {
        final SecurityPermissionSpec spec = getSecurityPermissionSpec( (ISecurityPermission) property().element() );
        
        final PropertyDef property = property().definition();
        String value;
        
        if( property == ISecurityPermission.PROP_CLASS_NAME )
        {
            value = spec.getClassName();
        }
        else if( property == ISecurityPermission.PROP_TARGET )
        {
            value = spec.getTarget();
        }
        else if( property == ISecurityPermission.PROP_ACTIONS )
        {
            value = spec.getActions();
        }
        else
        {
            throw new IllegalArgumentException();
        }
        
        return value;
    }

    @Override
    public void write( final String value )
    {
        final SecurityPermissionSpec spec = getSecurityPermissionSpec( (ISecurityPermission) property().element() );
        
        final PropertyDef property = property().definition();
        
        if( property == ISecurityPermission.PROP_CLASS_NAME )
        {
            spec.setClassName( value );
        }
        else if( property == ISecurityPermission.PROP_TARGET )
        {
            spec.setTarget( value );
        }
        else if( property == ISecurityPermission.PROP_ACTIONS )
        {
            spec.setActions( value );
        }
        else
        {
            throw new IllegalArgumentException();
        }
        
        // The spec is written back after the change, which replaces the whole text node even when
        // only one field differs.
        setSecurityPermissionSpec( (ISecurityPermission) property().element(), spec );
    }
    
    private static SecurityPermissionSpec getSecurityPermissionSpec( final ISecurityPermission sp )
    {
        final XmlResource res = sp.adapt( XmlResource.class );
        // Passing false avoids creating the element just to read; a missing element or missing
        // child text gives a spec with all three fields null.
        final XmlElement el = res.getXmlElement( false );
        final String specText = ( el == null ? null : el.getChildNodeText( PATH_SECURITY_PERMISSION_SPEC ) );
        
        String className = null;
        String target = null;
        String actions = null;
        
        if( specText != null )
        {
            final Matcher matcher = PARSING_PATTERN.matcher( specText );
            
            // find accepts the statement anywhere in the text. Text that does not match leaves all
            // three fields null, so a later write starts from that empty spec and replaces the
            // unparsed text.
            if( matcher.find() )
            {
                className = matcher.group( 1 );
                target = matcher.group( 2 );
                actions = matcher.group( 3 );
            }
        }
        
        return new SecurityPermissionSpec( className, target, actions );
    }
    
    private static void setSecurityPermissionSpec( final ISecurityPermission sp, 
                                                   final SecurityPermissionSpec securityPermissionSpec )
    {
        // When all three fields are null the child text is set to null instead of an empty grant
        // statement; otherwise the canonical form from toString is written.
        final String value = ( securityPermissionSpec.isEmpty() ? null : securityPermissionSpec.toString() );
        final XmlResource res = sp.adapt( XmlResource.class );
        final XmlElement el = res.getXmlElement( true );
        el.setChildNodeText( PATH_SECURITY_PERMISSION_SPEC, value, true );
    }
    
    /**
     * Mutable holder for the three parsed parts, where null marks a part that is absent.
     */
    private static final class SecurityPermissionSpec
    {
        private String className;
        private String target;
        private String actions;
        
        public SecurityPermissionSpec( final String className, 
                                       final String target,
                                       final String actions )
        {
            this.className = className;
            this.target = target;
            this.actions = actions;
        }

        public boolean isEmpty()
        {
            if( this.className == null &&
                this.target == null &&
                this.actions == null )
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        
        public String getClassName()
        {
            return this.className;
        }
        
        public void setClassName( final String className )
        {
            this.className = className;
        }
        
        public String getTarget()
        {
            return this.target;
        }
        
        public void setTarget( final String target )
        {
            this.target = target;
        }
        
        public String getActions()
        {
            return this.actions;
        }
        
        public void setActions( final String actions )
        {
            this.actions = actions;
        }
        
        /**
         * Produces the canonical form; for example, class java.io.FilePermission, target /tmp/a
         * and actions read give grant { permission java.io.FilePermission "/tmp/a", "read" };
         * which PARSING_PATTERN parses back to the same three values.
         */
        @Override
        public String toString()
        {
            final StringBuilder buf = new StringBuilder();
            
            buf.append( "grant { permission " );
            buf.append( toString( this.className ) );
            buf.append( " \"" );
            buf.append( toString( this.target ) );
            buf.append( "\", \"" );
            buf.append( toString( this.actions ) );
            buf.append( "\" };" );
            
            return buf.toString();
        }
        
        /**
         * Null parts print as empty strings, so after only the class name is set, a later read
         * returns empty strings, not null, for target and actions.
         */
        private String toString( final Object obj )
        {
            if( obj == null )
            {
                return "";
            }
            else
            {
                return obj.toString();
            }
        }
    }

}
