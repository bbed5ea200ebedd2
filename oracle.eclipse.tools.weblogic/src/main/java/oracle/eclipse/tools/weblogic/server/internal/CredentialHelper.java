package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.CredentialInfo;
import oracle.eclipse.tools.weblogic.server.IJ2EEDeploymentHelper;
import oracle.eclipse.tools.weblogic.server.IWlsDeployRuntime;
import oracle.eclipse.tools.weblogic.server.WlsDeployRuntimeFactory;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.wst.server.core.IServer;

/**
 * Reads the administration credentials of a local domain from
 * servers/&lt;server&gt;/security/boot.properties (keys "username" and "password"). Values the
 * server has encrypted ("{AES}...", "{3DES}...") are decrypted with the domain's key through the
 * deploy runtime of the server's WebLogic runtime. The file is read again when its time stamp
 * changes.
 */
class CredentialHelper
{
    private static final String KEY_USERNAME = "username"; //$NON-NLS-1$
    private static final String KEY_PASSWORD = "password"; //$NON-NLS-1$

    private final IServer server;
    private final IPath wlHome;
    private final IPath domainPath;
    private final String serverName;
    private final File bootProps;

    private long lastModified = -1;
    private CredentialInfo credential;

    public CredentialHelper( IServer server, IPath wlHome, IPath domainPath, String serverName )
            throws CoreException
    {
        if( domainPath == null || serverName == null )
        {
            String msg = CorePlugin.getString( "errorServerCredentialMissing" ); //$NON-NLS-1$
            throw new CoreException( CorePlugin.createErrorStatus( msg ) );
        }

        this.server = server;
        this.wlHome = wlHome;
        this.domainPath = domainPath;
        this.serverName = serverName;
        this.bootProps = domainPath.append( "servers" ).append( serverName ).append( "security" ) //$NON-NLS-1$ //$NON-NLS-2$
                .append( "boot.properties" ).toFile(); //$NON-NLS-1$

        if( bootProps.isFile() )
        {
            load();
        }
    }

    /**
     * Returns this helper for the same domain and server, otherwise a new one.
     */
    public CredentialHelper refresh( IPath path, String name ) throws CoreException
    {
        if( domainPath.equals( path ) && serverName.equals( name ) )
        {
            if( bootProps.isFile() && bootProps.lastModified() != lastModified )
            {
                load();
            }
            return this;
        }
        return new CredentialHelper( server, wlHome, path, name );
    }

    public boolean isBootPropsFileExist()
    {
        return bootProps.isFile();
    }

    public CredentialInfo getCredential() throws CoreException
    {
        if( credential == null || bootProps.lastModified() != lastModified )
        {
            load();
        }
        return credential;
    }

    private void load() throws CoreException
    {
        Properties props = new Properties();
        InputStream in = null;
        try
        {
            in = new FileInputStream( bootProps );
            props.load( in );
        }
        catch( IOException e )
        {
            String msg = CorePlugin.getString( "errorServerCredentialProbe" ); //$NON-NLS-1$
            throw new CoreException( CorePlugin.createErrorStatus( msg, e ) );
        }
        finally
        {
            if( in != null )
            {
                try
                {
                    in.close();
                }
                catch( IOException e )
                {
                }
            }
        }

        String user = decrypt( props.getProperty( KEY_USERNAME ) );
        String pass = decrypt( props.getProperty( KEY_PASSWORD ) );
        credential = new CredentialInfo( user, pass );
        lastModified = bootProps.lastModified();
    }

    /**
     * Clear values are returned as they are. An encrypted value is decrypted with the domain's
     * key; when no deploy runtime can do that, the value stays encrypted.
     */
    private String decrypt( String value )
    {
        if( value == null )
        {
            return null;
        }
        value = value.trim();
        if( !value.startsWith( "{" ) || server == null || server.getRuntime() == null ) //$NON-NLS-1$
        {
            return value;
        }

        try
        {
            IWlsDeployRuntime runtime = WlsDeployRuntimeFactory.create( server.getRuntime() );
            IJ2EEDeploymentHelper helper = runtime == null ? null : runtime.getJ2EEDeploymentHelper();
            if( helper != null )
            {
                String clear = helper.decrypt( domainPath.toFile(), value );
                if( clear != null )
                {
                    return clear;
                }
            }
        }
        catch( RuntimeException e )
        {
            CorePlugin.getLevelLog().logDebug( CorePlugin.createWarnStatus( "Cannot decrypt boot.properties", e ) ); //$NON-NLS-1$
        }
        return value;
    }
}
