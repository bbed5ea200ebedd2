/* Stand-in for WebLogic Server (weblogic.security.internal): the domain key file security/SerializedSystemIni.dat. */
package weblogic.security.internal;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Arrays;

import weblogic.security.internal.encryption.AESEncryptionService;
import weblogic.security.internal.encryption.EncryptionService;

/**
 * The file holds a 4-byte magic "WLSK" followed by a random 256-bit key, written once when the
 * domain is created.
 */
public final class SerializedSystemIni
{
    public static final String FILE = "security/SerializedSystemIni.dat";

    private static final byte[] MAGIC = { 'W', 'L', 'S', 'K' };

    private SerializedSystemIni()
    {
    }

    /**
     * Reads the key of the domain at the given folder.
     *
     * @throws IllegalStateException when the domain has no readable key file
     */
    public static EncryptionService getEncryptionService( final String domainDir )
    {
        final File file = new File( domainDir, FILE );
        try
        {
            final byte[] content = Files.readAllBytes( file.toPath() );
            if( content.length != MAGIC.length + 32 || ! Arrays.equals( Arrays.copyOf( content, MAGIC.length ), MAGIC ) )
            {
                throw new IllegalStateException( "Not a domain key file: " + file );
            }
            return new AESEncryptionService( Arrays.copyOfRange( content, MAGIC.length, content.length ) );
        }
        catch( IOException e )
        {
            throw new IllegalStateException( "Cannot read the domain key " + file + ": " + e, e );
        }
    }

    /**
     * Writes a new random key for a domain, unless the domain has one already.
     */
    public static void create( final File domainDir ) throws IOException
    {
        final File file = new File( domainDir, FILE );
        if( file.exists() )
        {
            return;
        }
        file.getParentFile().mkdirs();
        final byte[] key = new byte[ 32 ];
        new SecureRandom().nextBytes( key );
        final byte[] content = new byte[ MAGIC.length + key.length ];
        System.arraycopy( MAGIC, 0, content, 0, MAGIC.length );
        System.arraycopy( key, 0, content, MAGIC.length, key.length );
        Files.write( file.toPath(), content );
    }
}
