/* Stand-in for WebLogic Server (com.oracle.cie.domain): reads a server's boot credentials from its domain. */
package com.oracle.cie.domain;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import weblogic.security.internal.SerializedSystemIni;
import weblogic.security.internal.encryption.ClearOrEncryptedService;

/**
 * The credentials are servers/&lt;server&gt;/security/boot.properties (keys username and
 * password), decrypted with the domain key. A missing file gives null.
 */
public final class DomainInfoHelper
{
    private DomainInfoHelper()
    {
    }

    public static String getAdminUser( final String domainPath, final String serverName )
    {
        return read( domainPath, serverName, "username" );
    }

    public static String getAdminPassword( final String domainPath, final String serverName )
    {
        return read( domainPath, serverName, "password" );
    }

    private static String read( final String domainPath, final String serverName, final String key )
    {
        final File file = new File( domainPath, "servers/" + serverName + "/security/boot.properties" );
        if( ! file.isFile() )
        {
            return null;
        }
        final Properties props = new Properties();
        try( InputStream in = new FileInputStream( file ) )
        {
            props.load( in );
        }
        catch( IOException e )
        {
            return null;
        }
        final String value = props.getProperty( key );
        if( value == null )
        {
            return null;
        }
        return new ClearOrEncryptedService( SerializedSystemIni.getEncryptionService( domainPath ) ).decrypt( value );
    }
}
