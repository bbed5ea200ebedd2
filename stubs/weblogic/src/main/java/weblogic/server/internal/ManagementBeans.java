/* Stand-in for WebLogic Server: the admin server's MBeans (domain configuration and runtime, edit service) and their RMI JMX connector. */
package weblogic.server.internal;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.rmi.server.RMIServerSocketFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.remote.JMXAuthenticator;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXPrincipal;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;
import javax.security.auth.Subject;

import weblogic.management.scripting.ConfigNode;

/**
 * The beans live in the platform MBean server under the domain com.bea and are rebuilt from the
 * {@link DomainState} after every change:
 * <ul>
 * <li>DomainRuntimeService: DomainConfiguration, ServerRuntimes;</li>
 * <li>the Domain: Name, DomainVersion, AdminServerName, Servers, Clusters, AppDeployments, Libraries;</li>
 * <li>Server: Name, Cluster; Cluster: Name, Servers;</li>
 * <li>AppDeployment: Name, ModuleType, Targets, SourcePath;</li>
 * <li>Library: Name, ModuleType, Targets, ApplicationName, VersionIdentifier, AbsoluteSourcePath;</li>
 * <li>ServerRuntime: Name, State, CurrentDirectory, ListenPort;</li>
 * <li>ClassRedefinitionRuntime (FastSwap), for an application whose weblogic.xml or
 * weblogic-application.xml enables fast-swap: Name, ApplicationName, ClassRedefinitionCount, and
 * the operation redefineClasses, which counts and logs the redefinitions;</li>
 * <li>EditService: ConfigurationManager, whose startEdit, stopEdit and cancelEdit take the
 * domain's edit lock ({@link EditLock}).</li>
 * </ul>
 * Callers synchronize on the {@link DomainState} (refresh does). The connector is RMI, on a free loopback port (the stubs name 127.0.0.1, set as
 * java.rmi.server.hostname by the server), and accepts the server's boot identity.
 */
final class ManagementBeans
{
    private static final String DOMAIN = "com.bea";

    private final DomainState domain;

    private final EditLock lock;

    /**
     * Every bean, the edit service's included, is registered in the JVM's platform MBean server,
     * unlike WebLogic, which keeps separate runtime, domain runtime and edit MBean servers.
     */
    private final MBeanServer server = ManagementFactory.getPlatformMBeanServer();

    private JMXConnectorServer connector;

    private String state = "RUNNING";

    /** The class redefinitions (FastSwap) of each application, by application name. */
    private final Map<String, Integer> redefinitions = new HashMap<String, Integer>();

    ManagementBeans( final DomainState domain, final EditLock lock )
    {
        this.domain = domain;
        this.lock = lock;
    }

    /**
     * Starts the connector and returns its service URL (a self-contained RMI stub URL).
     */
    String start() throws Exception
    {
        refresh();
        final Map<String, Object> env = new HashMap<String, Object>();
        env.put( JMXConnectorServer.AUTHENTICATOR, new JMXAuthenticator()
        {
            public Subject authenticate( final Object credentials )
            {
                if( ! ( credentials instanceof String[] ) || ( (String[]) credentials ).length != 2 )
                {
                    throw new SecurityException( "User name and password required" );
                }
                final String[] c = (String[]) credentials;
                synchronized( ManagementBeans.this.domain )
                {
                    if( ! ManagementBeans.this.domain.authenticate( c[ 0 ], c[ 1 ] ) )
                    {
                        throw new SecurityException( "Authentication failed for user " + c[ 0 ] );
                    }
                }
                final Subject s = new Subject();
                s.getPrincipals().add( new JMXPrincipal( c[ 0 ] ) );
                return s;
            }
        } );
        env.put( RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, new LoopbackServerSockets() );
        // The connector speaks the standard JMX RMI protocol, unlike WebLogic, whose JMX clients
        // connect through its own t3 protocol and the weblogic.management.remote provider.
        this.connector = JMXConnectorServerFactory.newJMXConnectorServer( new JMXServiceURL( "service:jmx:rmi://127.0.0.1" ), env, this.server );
        this.connector.start();
        return this.connector.getAddress().toString();
    }

    void stop()
    {
        try
        {
            if( this.connector != null )
            {
                this.connector.stop();
            }
        }
        catch( IOException e )
        {
            AdminServer.log( "Stopping the JMX connector: " + e.getMessage() );
        }
    }

    void setState( final String state )
    {
        this.state = state;
        refresh();
    }

    static ObjectName name( final String name, final String type )
    {
        try
        {
            return new ObjectName( DOMAIN + ":Name=" + quoteIfNeeded( name ) + ",Type=" + type );
        }
        catch( Exception e )
        {
            throw new IllegalArgumentException( e );
        }
    }

    private static ObjectName redefinitionName( final String application )
    {
        try
        {
            return new ObjectName( DOMAIN + ":Name=" + quoteIfNeeded( application ) + ",ApplicationRuntime=" + quoteIfNeeded( application )
                                   + ",Type=ClassRedefinitionRuntime" );
        }
        catch( Exception e )
        {
            throw new IllegalArgumentException( e );
        }
    }

    private static String quoteIfNeeded( final String s )
    {
        for( char c : new char[] { ',', '=', ':', '"', '*', '?', '\n' } )
        {
            if( s.indexOf( c ) >= 0 )
            {
                return ObjectName.quote( s );
            }
        }
        return s;
    }

    static ObjectName domainRuntimeService()
    {
        return name( "DomainRuntimeService", "weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean" );
    }

    static ObjectName editService()
    {
        return name( "EditService", "weblogic.management.mbeanservers.edit.EditServiceMBean" );
    }

    static ObjectName configurationManager()
    {
        return name( "ConfigurationManager", "weblogic.management.mbeanservers.edit.ConfigurationManagerMBean" );
    }

    /**
     * Registers the beans anew from the domain's present state.
     */
    void refresh()
    {
        final Map<ObjectName, Bean> beans = new LinkedHashMap<ObjectName, Bean>();
        synchronized( this.domain )
        {
            final ObjectName domainName = name( this.domain.getName(), "Domain" );
            final List<ObjectName> servers = new ArrayList<ObjectName>();
            for( ConfigNode s : this.domain.servers() )
            {
                final ObjectName n = name( s.getName(), "Server" );
                servers.add( n );
                beans.put( n, new Bean( "Server" ).attr( "Name", s.getName() )
                        .attr( "Cluster", s.get( "Cluster" ) == null ? null : name( s.get( "Cluster" ), "Cluster" ), ObjectName.class ) );
            }
            final List<ObjectName> clusters = new ArrayList<ObjectName>();
            for( ConfigNode c : this.domain.clusters() )
            {
                final ObjectName n = name( c.getName(), "Cluster" );
                clusters.add( n );
                final List<ObjectName> members = new ArrayList<ObjectName>();
                for( ConfigNode s : this.domain.servers() )
                {
                    if( c.getName().equals( s.get( "Cluster" ) ) )
                    {
                        members.add( name( s.getName(), "Server" ) );
                    }
                }
                beans.put( n, new Bean( "Cluster" ).attr( "Name", c.getName() ).attr( "Servers", array( members ) ) );
            }
            final List<ObjectName> apps = new ArrayList<ObjectName>();
            for( ConfigNode a : this.domain.apps() )
            {
                final ObjectName n = name( a.getName(), "AppDeployment" );
                apps.add( n );
                beans.put( n, new Bean( "AppDeployment" ).attr( "Name", a.getName() ).attr( "ModuleType", a.get( "ModuleType" ), String.class )
                        .attr( "SourcePath", a.get( "SourcePath" ), String.class ).attr( "Targets", targets( a ) ) );
                if( fastSwapEnabled( a.get( "SourcePath" ) ) )
                {
                    beans.put( redefinitionName( a.getName() ), new ClassRedefinition( a.getName() ) );
                }
            }
            final List<ObjectName> libs = new ArrayList<ObjectName>();
            for( ConfigNode l : this.domain.libraries() )
            {
                final ObjectName n = name( l.getName(), "Library" );
                libs.add( n );
                final String id = l.getName();
                final int hash = id.indexOf( '#' );
                beans.put( n, new Bean( "Library" ).attr( "Name", id )
                        .attr( "ApplicationName", hash < 0 ? id : id.substring( 0, hash ) )
                        .attr( "VersionIdentifier", hash < 0 ? null : id.substring( hash + 1 ), String.class )
                        .attr( "ModuleType", l.get( "ModuleType" ), String.class )
                        .attr( "AbsoluteSourcePath", l.get( "SourcePath" ), String.class ).attr( "Targets", targets( l ) ) );
            }
            beans.put( domainName, new Bean( "Domain" ).attr( "Name", this.domain.getName() )
                    .attr( "DomainVersion", this.domain.getDomainVersion(), String.class )
                    .attr( "AdminServerName", this.domain.adminServerName() ).attr( "Servers", array( servers ) )
                    .attr( "Clusters", array( clusters ) ).attr( "AppDeployments", array( apps ) ).attr( "Libraries", array( libs ) ) );
            final ObjectName runtime = name( this.domain.getServerName(), "ServerRuntime" );
            beans.put( runtime, new Bean( "ServerRuntime" ).attr( "Name", this.domain.getServerName() ).attr( "State", this.state )
                    .attr( "CurrentDirectory", new java.io.File( "." ).getAbsolutePath() )
                    .attr( "ListenPort", Integer.valueOf( this.domain.getListenPort() ) ) );
            beans.put( domainRuntimeService(), new Bean( "DomainRuntimeService" ).attr( "DomainConfiguration", domainName )
                    .attr( "ServerRuntimes", new ObjectName[] { runtime } ) );
            beans.put( editService(), new Bean( "EditService" ).attr( "ConfigurationManager", configurationManager() ) );
            beans.put( configurationManager(), new ConfigurationManager( domainName ) );
            try
            {
                for( ObjectName old : this.server.queryNames( new ObjectName( DOMAIN + ":*" ), null ) )
                {
                    this.server.unregisterMBean( old );
                }
                for( Map.Entry<ObjectName, Bean> b : beans.entrySet() )
                {
                    this.server.registerMBean( b.getValue(), b.getKey() );
                }
            }
            catch( Exception e )
            {
                AdminServer.log( "Cannot register the MBeans: " + e );
            }
        }
    }

    private ObjectName[] targets( final ConfigNode node )
    {
        final List<ObjectName> out = new ArrayList<ObjectName>();
        for( String t : DomainState.targetsOf( node ) )
        {
            boolean cluster = false;
            for( ConfigNode c : this.domain.clusters() )
            {
                cluster |= c.getName().equals( t );
            }
            out.add( name( t, cluster ? "Cluster" : "Server" ) );
        }
        return array( out );
    }

    private static ObjectName[] array( final List<ObjectName> l )
    {
        return l.toArray( new ObjectName[ l.size() ] );
    }

    /**
     * A bean with fixed attribute values.
     */
    private static class Bean implements DynamicMBean
    {
        private final String type;

        private final Map<String, Object> values = new LinkedHashMap<String, Object>();

        private final Map<String, Class<?>> types = new LinkedHashMap<String, Class<?>>();

        Bean( final String type )
        {
            this.type = type;
        }

        Bean attr( final String name, final Object value )
        {
            return attr( name, value, value.getClass() );
        }

        Bean attr( final String name, final Object value, final Class<?> type )
        {
            this.values.put( name, value );
            this.types.put( name, type );
            return this;
        }

        public Object getAttribute( final String attribute ) throws AttributeNotFoundException
        {
            if( ! this.values.containsKey( attribute ) )
            {
                throw new AttributeNotFoundException( "No attribute " + attribute + " in " + this.type );
            }
            return this.values.get( attribute );
        }

        public void setAttribute( final Attribute attribute ) throws AttributeNotFoundException
        {
            // No attribute can be set in this stub, unlike WebLogic, where configuration
            // attributes are changed through the edit MBean server during an edit session.
            throw new AttributeNotFoundException( "The attributes of " + this.type + " are read-only here" );
        }

        public AttributeList getAttributes( final String[] attributes )
        {
            final AttributeList list = new AttributeList();
            for( String a : attributes )
            {
                if( this.values.containsKey( a ) )
                {
                    list.add( new Attribute( a, this.values.get( a ) ) );
                }
            }
            return list;
        }

        public AttributeList setAttributes( final AttributeList attributes )
        {
            // The input is ignored and an empty list is returned, which under the JMX contract
            // reports that no attribute was set.
            return new AttributeList();
        }

        public Object invoke( final String actionName, final Object[] params, final String[] signature )
            throws MBeanException, ReflectionException
        {
            throw new ReflectionException( new NoSuchMethodException( actionName ), "No operation " + actionName + " in " + this.type );
        }

        MBeanOperationInfo[] operations()
        {
            return new MBeanOperationInfo[ 0 ];
        }

        public MBeanInfo getMBeanInfo()
        {
            final List<MBeanAttributeInfo> attrs = new ArrayList<MBeanAttributeInfo>();
            for( Map.Entry<String, Class<?>> t : this.types.entrySet() )
            {
                attrs.add( new MBeanAttributeInfo( t.getKey(), t.getValue().getName(), t.getKey(), true, false, false ) );
            }
            return new MBeanInfo( "weblogic.management." + this.type + "MBean", this.type,
                                  attrs.toArray( new MBeanAttributeInfo[ attrs.size() ] ), null, operations(), null );
        }
    }

    /**
     * Whether the exploded application at the path enables FastSwap in its WebLogic descriptor.
     */
    private static boolean fastSwapEnabled( final String path )
    {
        if( path == null )
        {
            return false;
        }
        for( String descriptor : new String[] { "WEB-INF/weblogic.xml", "META-INF/weblogic-application.xml" } )
        {
            final File f = new File( path, descriptor );
            try
            {
                if( f.isFile() && FAST_SWAP.matcher( new String( Files.readAllBytes( f.toPath() ), StandardCharsets.UTF_8 ) ).find() )
                {
                    return true;
                }
            }
            catch( IOException e )
            {
                AdminServer.log( "Reading " + f + ": " + e.getMessage() );
            }
        }
        return false;
    }

    private static final Pattern FAST_SWAP = Pattern.compile( "<(\\w+:)?fast-swap>\\s*<(\\w+:)?enabled>\\s*true\\s*<" );

    /**
     * The FastSwap runtime of an application: redefineClasses counts a redefinition of its
     * changed classes.
     */
    private final class ClassRedefinition extends Bean
    {
        private final String application;

        ClassRedefinition( final String application )
        {
            super( "ClassRedefinitionRuntime" );
            this.application = application;
            attr( "Name", application ).attr( "ApplicationName", application ).attr( "ClassRedefinitionCount", Integer.valueOf( 0 ) );
        }

        @Override
        public Object getAttribute( final String attribute ) throws AttributeNotFoundException
        {
            if( attribute.equals( "ClassRedefinitionCount" ) )
            {
                synchronized( ManagementBeans.this.redefinitions )
                {
                    final Integer n = ManagementBeans.this.redefinitions.get( this.application );
                    return n == null ? Integer.valueOf( 0 ) : n;
                }
            }
            return super.getAttribute( attribute );
        }

        @Override
        public Object invoke( final String actionName, final Object[] params, final String[] signature )
            throws MBeanException, ReflectionException
        {
            if( ! actionName.equals( "redefineClasses" ) )
            {
                return super.invoke( actionName, params, signature );
            }
            // redefineClasses here only raises the application's counter and logs a line, and no
            // class is reloaded, unlike WebLogic's FastSwap, which redefines the changed classes
            // in the running server.
            synchronized( ManagementBeans.this.redefinitions )
            {
                final Integer n = ManagementBeans.this.redefinitions.get( this.application );
                ManagementBeans.this.redefinitions.put( this.application, Integer.valueOf( n == null ? 1 : n.intValue() + 1 ) );
            }
            AdminServer.log( "Redefined the changed classes of " + this.application + " (FastSwap)" );
            return null;
        }

        @Override
        MBeanOperationInfo[] operations()
        {
            return new MBeanOperationInfo[] {
                new MBeanOperationInfo( "redefineClasses", "redefineClasses", new MBeanParameterInfo[ 0 ], "void", MBeanOperationInfo.ACTION ) };
        }
    }

    /**
     * The edit session's configuration manager. startEdit answers the domain bean when the lock
     * is taken (or already held by the same user), null when another user holds it.
     */
    private final class ConfigurationManager extends Bean
    {
        private final ObjectName domainBean;

        ConfigurationManager( final ObjectName domainBean )
        {
            super( "ConfigurationManager" );
            this.domainBean = domainBean;
        }

        @Override
        public Object invoke( final String actionName, final Object[] params, final String[] signature )
            throws MBeanException, ReflectionException
        {
            final String user = currentUser();
            try
            {
                synchronized( ManagementBeans.this.domain )
                {
                    if( actionName.equals( "startEdit" ) )
                    {
                        // The waitTime, timeout and exclusive arguments are ignored, and null
                        // comes back at once when another user holds the lock, where WebLogic
                        // waits up to waitTime for the lock.
                        return ManagementBeans.this.lock.start( user ) ? this.domainBean : null;
                    }
                    if( actionName.equals( "stopEdit" ) || actionName.equals( "cancelEdit" ) )
                    {
                        // Both names just release the lock: the stub keeps no pending changes, so
                        // cancelEdit has nothing to undo. It offers none of the save, activate or
                        // undo operations of WebLogic's ConfigurationManagerMBean, and any other
                        // operation name ends in a ReflectionException.
                        ManagementBeans.this.lock.release();
                        return null;
                    }
                }
            }
            catch( Exception e )
            {
                throw new MBeanException( e, e.getMessage() );
            }
            return super.invoke( actionName, params, signature );
        }

        @Override
        MBeanOperationInfo[] operations()
        {
            final MBeanParameterInfo[] start = { new MBeanParameterInfo( "waitTime", "java.lang.Integer", "waitTime" ),
                                                 new MBeanParameterInfo( "timeout", "java.lang.Integer", "timeout" ),
                                                 new MBeanParameterInfo( "exclusive", "java.lang.Boolean", "exclusive" ) };
            return new MBeanOperationInfo[] {
                new MBeanOperationInfo( "startEdit", "startEdit", start, "javax.management.ObjectName", MBeanOperationInfo.ACTION ),
                new MBeanOperationInfo( "stopEdit", "stopEdit", new MBeanParameterInfo[ 0 ], "void", MBeanOperationInfo.ACTION ),
                new MBeanOperationInfo( "cancelEdit", "cancelEdit", new MBeanParameterInfo[ 0 ], "void", MBeanOperationInfo.ACTION ) };
        }
    }

    private static String currentUser()
    {
        final Subject s = Subject.getSubject( java.security.AccessController.getContext() );
        if( s != null )
        {
            for( JMXPrincipal p : s.getPrincipals( JMXPrincipal.class ) )
            {
                return p.getName();
            }
        }
        return "";
    }

    /**
     * RMI server sockets bound to the loopback address, on a free port.
     */
    private static final class LoopbackServerSockets implements RMIServerSocketFactory, Serializable
    {
        private static final long serialVersionUID = 1L;

        public ServerSocket createServerSocket( final int port ) throws IOException
        {
            return new ServerSocket( port, 50, InetAddress.getLoopbackAddress() );
        }

        @Override
        public boolean equals( final Object obj )
        {
            return obj instanceof LoopbackServerSockets;
        }

        @Override
        public int hashCode()
        {
            return LoopbackServerSockets.class.hashCode();
        }
    }
}
