/* Stand-in for WebLogic Server (weblogic.security.internal.encryption): encrypts strings, passes clear text through on decrypt. */
package weblogic.security.internal.encryption;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encrypted strings are the service's prefix followed by Base64 text. decrypt returns a string
 * without that prefix unchanged, so clear and encrypted values can be mixed; encrypt leaves an
 * already encrypted string unchanged.
 */
public class ClearOrEncryptedService
{
    private final EncryptionService service;

    public ClearOrEncryptedService( final EncryptionService service )
    {
        this.service = service;
    }

    public boolean isEncrypted( final String value )
    {
        return value != null && value.startsWith( this.service.getAlgorithmPrefix() );
    }

    public String encrypt( final String value )
    {
        if( value == null || isEncrypted( value ) )
        {
            return value;
        }
        final byte[] bytes = this.service.encryptBytes( value.getBytes( StandardCharsets.UTF_8 ) );
        return this.service.getAlgorithmPrefix() + Base64.getEncoder().encodeToString( bytes );
    }

    public String decrypt( final String value )
    {
        if( ! isEncrypted( value ) )
        {
            return value;
        }
        final String body = value.substring( this.service.getAlgorithmPrefix().length() );
        final byte[] bytes = this.service.decryptBytes( Base64.getDecoder().decode( body ) );
        return new String( bytes, StandardCharsets.UTF_8 );
    }
}
