/*
 * Binds a password property to a meta comment on its XML element and keeps the text encrypted
 * there. init picks the comment name from the first parameter of the property's custom binding
 * annotation, or uses a default. read decrypts the stored comment and write encrypts before
 * storing. init has to run before read or write, because both use the comment name it sets.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.common.util.StringEncrypter;

import org.eclipse.sapphire.Property;
import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;

public class PasswordBinding extends XmlValueBindingImpl
{
    private static final String DEFAULT_PASSWORD_PATH = "password-encrypted";
    
    private String passwordPath = null;
    
    @Override
    public void init( final Property property )
    {
        super.init( property );

        final CustomXmlValueBinding customBinding
            = property.definition().getAnnotation( CustomXmlValueBinding.class );

        final String[] params = customBinding.params();
        
        // Only the first parameter is used, and an annotation with no parameters falls back to the
        // default comment name.
        if( params.length > 0 )
        {
            this.passwordPath = params[ 0 ];
        }
        else
        {
            this.passwordPath = DEFAULT_PASSWORD_PATH;
        }
    }

    // ********************************************************************************
    //
    // Reading / writing password
    //
    // ********************************************************************************
    
    public String read() 
    {
        final XmlElement el = xml( false );
        // Without an element, or without the comment, the text is null and read returns null
        // without decrypting.
        final String encryptedPassword = ( el == null ? null : el.getMetaCommentText( this.passwordPath ) );
        
        if( encryptedPassword != null )
        {
            final StringEncrypter encrypter = StringEncrypter.getInstance();
            return encrypter.decrypt( encryptedPassword );
        }
        
        return null;
    }
    
    public void write( final String value ) 
    {
        String encryptedPassword = value;
        
        // Only non-null text is encrypted; a null value is passed to the meta comment as null.
        if( encryptedPassword != null )
        {
            final StringEncrypter encrypter = StringEncrypter.getInstance();
            encryptedPassword = encrypter.encrypt( encryptedPassword );
        }
        
        xml( true ).setMetaCommentText( this.passwordPath, encryptedPassword );
    }
    
}
