/*
 * Turns strings into Base64 tokens and back, using AES in CBC mode. The key is derived once, when
 * the singleton is first created, and each encrypt call draws a fresh IV, so encrypting the same
 * text twice gives different tokens. decrypt splits the leading IV from the cipher text and
 * reports any malformed input as IllegalArgumentException; encrypt reports provider failures as
 * IllegalStateException.
 */
package oracle.eclipse.tools.common.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible encryption of passwords kept in descriptors and server attributes: AES with a key
 * derived from a fixed pass phrase, a random IV in front of the cipher text, the whole in Base64
 * (so it can sit in XML text and comments). <code>decrypt( encrypt( s ) )</code> gives back
 * <code>s</code>.
 */
public final class StringEncrypter
{
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding"; //$NON-NLS-1$
    private static final char[] PASS_PHRASE = "oracle.eclipse.tools.common.util.StringEncrypter".toCharArray(); //$NON-NLS-1$
    private static final byte[] SALT = "wls-tools".getBytes( StandardCharsets.UTF_8 ); //$NON-NLS-1$
    /**
     * AES block size in bytes; the IV that encrypt writes and the prefix that decrypt reads both
     * have this length.
     */
    private static final int IV_LENGTH = 16;

    private static StringEncrypter instance;

    private final SecretKey key;
    private final SecureRandom random = new SecureRandom();

    private StringEncrypter()
    {
        try
        {
            final SecretKeyFactory factory = SecretKeyFactory.getInstance( "PBKDF2WithHmacSHA256" ); //$NON-NLS-1$
            // PBKDF2 with 1000 iterations yields 128 bits, which is a 16-byte AES-128 key; the
            // phrase and salt are constants, so the same key is derived each time and tokens still
            // decrypt after a restart.
            final byte[] raw = factory.generateSecret( new PBEKeySpec( PASS_PHRASE, SALT, 1000, 128 ) ).getEncoded();
            this.key = new SecretKeySpec( raw, "AES" ); //$NON-NLS-1$
        }
        catch( GeneralSecurityException e )
        {
            throw new IllegalStateException( e );
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance, and the key derivation
     * runs once.
     */
    public static synchronized StringEncrypter getInstance()
    {
        if( instance == null )
        {
            instance = new StringEncrypter();
        }

        return instance;
    }

    public String encrypt( final String text )
    {
        try
        {
            final byte[] iv = new byte[ IV_LENGTH ];
            this.random.nextBytes( iv );

            // A new Cipher is made on each call, so no cipher state is kept in the shared
            // instance.
            final Cipher cipher = Cipher.getInstance( TRANSFORMATION );
            cipher.init( Cipher.ENCRYPT_MODE, this.key, new IvParameterSpec( iv ) );

            final byte[] encrypted = cipher.doFinal( text.getBytes( StandardCharsets.UTF_8 ) );
            // The output is the IV followed by the cipher text. For 3 bytes of UTF-8 text, PKCS5
            // padding gives 16 bytes, so out is 32 bytes and the Base64 string is 44 characters.
            final byte[] out = new byte[ iv.length + encrypted.length ];

            System.arraycopy( iv, 0, out, 0, iv.length );
            System.arraycopy( encrypted, 0, out, iv.length, encrypted.length );

            return Base64.getEncoder().encodeToString( out );
        }
        catch( GeneralSecurityException e )
        {
            throw new IllegalStateException( e );
        }
    }

    /**
     * @throws IllegalArgumentException if the text was not produced by {@link #encrypt(String)}
     */
    public String decrypt( final String text )
    {
        final byte[] in;

        // Whitespace around the token is trimmed before decoding, so a token with line breaks
        // around it in XML text still decodes; a Base64 error becomes the same
        // IllegalArgumentException as any other bad input.
        try
        {
            in = Base64.getDecoder().decode( text.trim() );
        }
        catch( IllegalArgumentException e )
        {
            throw new IllegalArgumentException( "Not an encrypted value", e ); //$NON-NLS-1$
        }

        // A valid token has at least one cipher block after the IV, so 16 bytes or fewer cannot be
        // one.
        if( in.length <= IV_LENGTH )
        {
            throw new IllegalArgumentException( "Not an encrypted value" ); //$NON-NLS-1$
        }

        try
        {
            final Cipher cipher = Cipher.getInstance( TRANSFORMATION );
            cipher.init( Cipher.DECRYPT_MODE, this.key, new IvParameterSpec( Arrays.copyOf( in, IV_LENGTH ) ) );

            // A wrong key or bad padding shows up here as a GeneralSecurityException, which is
            // reported as not an encrypted value.
            final byte[] decrypted = cipher.doFinal( in, IV_LENGTH, in.length - IV_LENGTH );

            return new String( decrypted, StandardCharsets.UTF_8 );
        }
        catch( GeneralSecurityException e )
        {
            throw new IllegalArgumentException( "Not an encrypted value", e ); //$NON-NLS-1$
        }
    }
}
