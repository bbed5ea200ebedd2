/* Stand-in for WebLogic Server (weblogic.security.internal.encryption): a domain's encryption service. */
package weblogic.security.internal.encryption;

/**
 * Encrypts and decrypts bytes with the key of one domain.
 */
public interface EncryptionService
{
    byte[] encryptBytes( byte[] clear );

    byte[] decryptBytes( byte[] encrypted );

    /**
     * The prefix that marks a string encrypted by this service, such as "{AES256}".
     */
    String getAlgorithmPrefix();
}
