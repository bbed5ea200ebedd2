/* Stand-in for WebLogic Server (weblogic.security.internal.encryption): AES-256 encryption with a domain key. */
package weblogic.security.internal.encryption;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with a random IV in front of each cipher text. The key is the domain key read from
 * security/SerializedSystemIni.dat.
 */
public final class AESEncryptionService implements EncryptionService
{
    private static final SecureRandom RANDOM = new SecureRandom();

    private final SecretKeySpec key;

    public AESEncryptionService( final byte[] key )
    {
        this.key = new SecretKeySpec( key, "AES" );
    }

    public String getAlgorithmPrefix()
    {
        return "{AES256}";
    }

    public byte[] encryptBytes( final byte[] clear )
    {
        try
        {
            final byte[] iv = new byte[ 16 ];
            RANDOM.nextBytes( iv );
            final Cipher cipher = Cipher.getInstance( "AES/CBC/PKCS5Padding" );
            cipher.init( Cipher.ENCRYPT_MODE, this.key, new IvParameterSpec( iv ) );
            final byte[] body = cipher.doFinal( clear );
            final byte[] out = new byte[ iv.length + body.length ];
            System.arraycopy( iv, 0, out, 0, iv.length );
            System.arraycopy( body, 0, out, iv.length, body.length );
            return out;
        }
        catch( GeneralSecurityException e )
        {
            throw new IllegalStateException( e );
        }
    }

    public byte[] decryptBytes( final byte[] encrypted )
    {
        if( encrypted.length < 32 )
        {
            throw new IllegalArgumentException( "Not a value encrypted by this domain" );
        }
        try
        {
            final Cipher cipher = Cipher.getInstance( "AES/CBC/PKCS5Padding" );
            cipher.init( Cipher.DECRYPT_MODE, this.key, new IvParameterSpec( Arrays.copyOf( encrypted, 16 ) ) );
            return cipher.doFinal( encrypted, 16, encrypted.length - 16 );
        }
        catch( GeneralSecurityException e )
        {
            throw new IllegalStateException( "Decryption failed: the value was not encrypted with this domain's key", e );
        }
    }
}
