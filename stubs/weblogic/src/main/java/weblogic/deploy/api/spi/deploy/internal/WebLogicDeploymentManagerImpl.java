/* Stand-in for WebLogic Server: a deployment manager that sends each operation to the stand-in admin server. */
package weblogic.deploy.api.spi.deploy.internal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.shared.CommandType;
import javax.enterprise.deploy.shared.DConfigBeanVersionType;
import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.exceptions.DConfigBeanVersionUnsupportedException;
import javax.enterprise.deploy.spi.exceptions.InvalidModuleException;
import javax.enterprise.deploy.spi.exceptions.TargetException;
import javax.enterprise.deploy.spi.status.ProgressObject;

import weblogic.deploy.api.shared.WebLogicModuleType;
import weblogic.deploy.api.spi.DeploymentOptions;
import weblogic.deploy.api.spi.WebLogicDeploymentManager;

/**
 * Every operation is one call on the {@link ServerConnection}; a failed call gives a FAILED
 * progress object carrying the server's message. Stream-based operations are not offered.
 */
public final class WebLogicDeploymentManagerImpl implements WebLogicDeploymentManager
{
    private ServerConnection connection;

    private final String domain;

    private final Target[] targets;

    private boolean fileUploads;

    private Locale locale = Locale.getDefault();

    public WebLogicDeploymentManagerImpl( final ServerConnection connection, final Properties domainAnswer )
    {
        this.connection = connection;
        this.domain = domainAnswer.getProperty( "domain" );
        final List<Target> list = new ArrayList<Target>();
        for( String name : domainAnswer.getProperty( "targets", "" ).split( "," ) )
        {
            if( name.trim().length() > 0 )
            {
                list.add( new TargetImpl( name.trim() ) );
            }
        }
        this.targets = list.toArray( new Target[ list.size() ] );
    }

    private ServerConnection connection()
    {
        if( this.connection == null )
        {
            throw new IllegalStateException( "The deployment manager was released" );
        }
        return this.connection;
    }

    public String getDomain()
    {
        return this.domain;
    }

    public Target[] getTargets()
    {
        connection();
        return this.targets.clone();
    }

    public void enableFileUploads()
    {
        // The flag is only stored: no operation reads it, and archives still reach the server by
        // path, whereas WebLogic then uploads the archive and plan to the admin server.
        this.fileUploads = true;
    }

    public boolean isFileUploadsEnabled()
    {
        return this.fileUploads;
    }

    public TargetModuleID[] getAvailableModules( final ModuleType type, final Target[] targets ) throws TargetException
    {
        return list( type, targets, null );
    }

    public TargetModuleID[] getRunningModules( final ModuleType type, final Target[] targets ) throws TargetException
    {
        return list( type, targets, Boolean.TRUE );
    }

    public TargetModuleID[] getNonRunningModules( final ModuleType type, final Target[] targets ) throws TargetException
    {
        return list( type, targets, Boolean.FALSE );
    }

    private TargetModuleID[] list( final ModuleType type, final Target[] targets, final Boolean running ) throws TargetException
    {
        final Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put( "type", type == null ? null : type.toString() );
        fields.put( "targets", names( targets ) );
        try
        {
            final List<TargetModuleID> out = new ArrayList<TargetModuleID>();
            final Properties answer = connection().call( "list", fields );
            final List<TargetModuleIDImpl> all = modules( answer );
            for( int i = 0; i < all.size(); i++ )
            {
                if( running == null || running.booleanValue() == Boolean.parseBoolean( answer.getProperty( "module." + i + ".running" ) ) )
                {
                    out.add( all.get( i ) );
                }
            }
            return out.toArray( new TargetModuleID[ out.size() ] );
        }
        catch( IOException e )
        {
            throw new TargetException( e.getMessage() );
        }
    }

    private static List<TargetModuleIDImpl> modules( final Properties answer )
    {
        final List<TargetModuleIDImpl> out = new ArrayList<TargetModuleIDImpl>();
        final int count = Integer.parseInt( answer.getProperty( "count", "0" ) );
        for( int i = 0; i < count; i++ )
        {
            final String p = "module." + i + ".";
            out.add( new TargetModuleIDImpl( new TargetImpl( answer.getProperty( p + "target" ) ), answer.getProperty( p + "name" ),
                                             WebLogicModuleType.getTypeFromString( answer.getProperty( p + "type" ) ),
                                             answer.getProperty( p + "url" ), null ) );
        }
        return out;
    }

    private static String names( final Target[] targets )
    {
        if( targets == null )
        {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        for( Target t : targets )
        {
            if( sb.length() > 0 )
            {
                sb.append( ',' );
            }
            sb.append( t.getName() );
        }
        return sb.toString();
    }

    private static String names( final TargetModuleID[] ids )
    {
        final StringBuilder sb = new StringBuilder();
        for( TargetModuleID id : ids )
        {
            if( sb.indexOf( id.getTarget().getName() ) < 0 )
            {
                if( sb.length() > 0 )
                {
                    sb.append( ',' );
                }
                sb.append( id.getTarget().getName() );
            }
        }
        return sb.toString();
    }

    private ProgressObject run( final CommandType command, final String op, final Map<String, String> fields )
    {
        try
        {
            final Properties answer = connection().call( op, fields );
            final List<TargetModuleIDImpl> ids = modules( answer );
            return new ProgressObjectImpl( command, true, answer.getProperty( "message", op + " completed" ),
                                           ids.toArray( new TargetModuleID[ ids.size() ] ) );
        }
        catch( IOException e )
        {
            return new ProgressObjectImpl( command, false, op + " failed: " + e.getMessage(), null );
        }
    }

    private static Map<String, String> fields( final Target[] targets, final File application, final File plan,
                                               final DeploymentOptions options )
    {
        final Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put( "targets", names( targets ) );
        if( application != null )
        {
            fields.put( "path", application.getAbsolutePath() );
        }
        if( plan != null )
        {
            fields.put( "plan", plan.getAbsolutePath() );
        }
        String name = options == null ? null : options.getName();
        if( name == null && application != null )
        {
            name = application.getName();
            final int dot = name.lastIndexOf( '.' );
            if( dot > 0 )
            {
                name = name.substring( 0, dot );
            }
        }
        fields.put( "name", name );
        if( options != null )
        {
            fields.put( "library", String.valueOf( options.isLibrary() ) );
            fields.put( "specVersion", options.getLibSpecVersion() );
            fields.put( "implVersion", options.getLibImplVersion() );
            if( options.getTimeout() > 0 )
            {
                fields.put( "timeout", String.valueOf( options.getTimeout() ) );
            }
        }
        return fields;
    }

    private static Map<String, String> fields( final TargetModuleID[] ids, final File application, final File plan,
                                               final DeploymentOptions options )
    {
        final Map<String, String> fields = fields( (Target[]) null, application, plan, options );
        if( ids != null && ids.length > 0 )
        {
            fields.put( "targets", names( ids ) );
            final TargetModuleID id = ids[ 0 ];
            if( id.getParentTargetModuleID() != null )
            {
                fields.put( "name", id.getParentTargetModuleID().getModuleID() );
                fields.put( "module", id.getModuleID() );
            }
            else
            {
                fields.put( "name", id.getModuleID() );
            }
        }
        return fields;
    }

    public ProgressObject distribute( final Target[] targets, final File application, final File plan )
    {
        return distribute( targets, application, plan, null );
    }

    public ProgressObject distribute( final Target[] targets, final File application, final File plan, final DeploymentOptions options )
    {
        return run( CommandType.DISTRIBUTE, "distribute", fields( targets, application, plan, options ) );
    }

    public ProgressObject deploy( final Target[] targets, final File application, final File plan, final DeploymentOptions options )
        throws TargetException
    {
        for( Target t : targets == null ? new Target[ 0 ] : targets )
        {
            if( ! Arrays.asList( this.targets ).contains( new TargetImpl( t.getName() ) ) )
            {
                throw new TargetException( "The domain " + this.domain + " has no target " + t.getName() );
            }
        }
        return run( CommandType.START, "deploy", fields( targets, application, plan, options ) );
    }

    public ProgressObject distribute( final Target[] targets, final InputStream application, final InputStream plan )
    {
        // Both stream forms of distribute always throw here, though JSR-88 makes them part of
        // every deployment manager and keeps IllegalStateException for a manager that is no longer
        // connected.
        throw new IllegalStateException( "Deployment from streams is not supported; pass the archive file" );
    }

    public ProgressObject distribute( final Target[] targets, final ModuleType type, final InputStream application,
                                      final InputStream plan )
    {
        throw new IllegalStateException( "Deployment from streams is not supported; pass the archive file" );
    }

    public ProgressObject start( final TargetModuleID[] ids )
    {
        return run( CommandType.START, "start", fields( ids, null, null, null ) );
    }

    public ProgressObject stop( final TargetModuleID[] ids )
    {
        return run( CommandType.STOP, "stop", fields( ids, null, null, null ) );
    }

    public ProgressObject undeploy( final TargetModuleID[] ids )
    {
        return undeploy( ids, null );
    }

    public ProgressObject undeploy( final TargetModuleID[] ids, final DeploymentOptions options )
    {
        return run( CommandType.UNDEPLOY, "undeploy", fields( ids, null, null, options ) );
    }

    public boolean isRedeploySupported()
    {
        return true;
    }

    public ProgressObject redeploy( final TargetModuleID[] ids, final File application, final File plan )
    {
        return redeploy( ids, application, plan, null );
    }

    public ProgressObject redeploy( final TargetModuleID[] ids, final File application, final File plan, final DeploymentOptions options )
    {
        return run( CommandType.REDEPLOY, "redeploy", fields( ids, application, plan, options ) );
    }

    public ProgressObject redeploy( final TargetModuleID[] ids, final InputStream application, final InputStream plan )
    {
        // Redeployment from streams always throws here even though isRedeploySupported answers
        // true, while JSR-88 uses UnsupportedOperationException only for a manager that does not
        // offer redeployment at all.
        throw new UnsupportedOperationException( "Redeployment from streams is not supported; pass the archive file" );
    }

    public TargetModuleID createTargetModuleID( final TargetModuleID parent, final String moduleName, final ModuleType type )
    {
        final TargetModuleIDImpl p = parent instanceof TargetModuleIDImpl ? (TargetModuleIDImpl) parent
            : new TargetModuleIDImpl( parent.getTarget(), parent.getModuleID(), null, parent.getWebURL(), null );
        return new TargetModuleIDImpl( parent.getTarget(), moduleName, type, null, p );
    }

    public DeploymentConfiguration createConfiguration( final DeployableObject object ) throws InvalidModuleException
    {
        // Every module is refused here, whereas WebLogic's deployment manager builds a
        // DeploymentConfiguration for it, through which the module's deployment plan can be read
        // and edited.
        throw new InvalidModuleException( "Deployment configurations are not supported" );
    }

    public void release()
    {
        this.connection = null;
    }

    public Locale getDefaultLocale()
    {
        return Locale.getDefault();
    }

    public Locale getCurrentLocale()
    {
        return this.locale;
    }

    public void setLocale( final Locale locale )
    {
        // Any locale is accepted here, even one that isLocaleSupported rejects, whereas JSR-88 has
        // setLocale throw UnsupportedOperationException for a locale the implementation does not
        // support.
        this.locale = locale;
    }

    public Locale[] getSupportedLocales()
    {
        return new Locale[] { Locale.getDefault() };
    }

    public boolean isLocaleSupported( final Locale locale )
    {
        return Locale.getDefault().equals( locale );
    }

    public DConfigBeanVersionType getDConfigBeanVersion()
    {
        return DConfigBeanVersionType.V5;
    }

    public boolean isDConfigBeanVersionSupported( final DConfigBeanVersionType version )
    {
        return version == DConfigBeanVersionType.V5;
    }

    public void setDConfigBeanVersion( final DConfigBeanVersionType version ) throws DConfigBeanVersionUnsupportedException
    {
        if( version != DConfigBeanVersionType.V5 )
        {
            throw new DConfigBeanVersionUnsupportedException( String.valueOf( version ) );
        }
    }
}
