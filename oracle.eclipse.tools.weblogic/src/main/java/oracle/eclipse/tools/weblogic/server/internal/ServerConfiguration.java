/*
 * Finds a domain's config.xml, parses it into a ServerInfo for the administration server and its
 * managed servers, and keeps that result until the file's time stamp moves. The constructor fixes
 * which file is read and which of the two readers applies. getServerInfo compares the stamp on
 * each call and re-parses only on a change. Both readers find elements through the children, child
 * and childText helpers, which match names without any prefix. The static parse helpers are also
 * used on their own for XML and properties entries of zip files.
 */
package oracle.eclipse.tools.weblogic.server.internal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.eclipse.tools.weblogic.server.CorePlugin;
import oracle.eclipse.tools.weblogic.server.ServerInfo;
import oracle.eclipse.tools.weblogic.server.properties.KeystoreType;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The configuration of a WebLogic domain as read from its config.xml. A domain of 9.0 or later
 * keeps it in config/config.xml (element style: &lt;domain&gt;&lt;name&gt;...); an 8.1 domain keeps
 * it in the domain root (attribute style: &lt;Domain Name="..."&gt;&lt;Server Name="..."
 * ListenPort="..."/&gt;). The file is read again whenever its time stamp changes. A remote server
 * has no domain files; its configuration only wraps the ServerInfo built from its settings.
 */
public class ServerConfiguration
{
    /**
     * Both names are public so callers can build the same two candidate paths that the constructor
     * probes.
     */
    public static final String FILENAME_CONFIG_XML = "config.xml"; //$NON-NLS-1$
    public static final String DIRNAME_CONFIG = "config"; //$NON-NLS-1$

    /**
     * Used when a server element has no listen port or one that is not a number.
     */
    private static final int DEFAULT_LISTEN_PORT = 7001;
    /**
     * The SSL port when no ssl/listen-port is given, and always the SSL port of an 8.1 domain,
     * whose reader does not look for one.
     */
    private static final int DEFAULT_SSL_LISTEN_PORT = 7002;
    /**
     * Host name used when a server has no listen address or an empty one.
     */
    private static final String LOCAL_HOST = "localhost"; //$NON-NLS-1$

    /**
     * Null for a remote configuration; refresh compares it with the path it is given.
     */
    private final IPath domainPath;
    /**
     * Null marks a remote configuration: getServerInfo then returns info as it was given and reads
     * nothing.
     */
    private final File configFile;
    /**
     * Chooses the reader in getServerInfo: true selects the element-style reader, false the
     * attribute-style one.
     */
    private final boolean diablo;

    /**
     * The time stamp of the last read; -1 together with a null info forces the first read.
     */
    private long lastModified = -1;
    /**
     * Guarded together with lastModified by getServerInfo's lock.
     */
    private ServerInfo info;

    /**
     * A local domain. Throws when the path holds neither config/config.xml nor a root config.xml.
     */
    public ServerConfiguration( IPath domainPath ) throws CoreException
    {
        // String.valueOf turns a null path into the text "null" for the message.
        if( domainPath == null || domainPath.isEmpty() )
        {
            String msg = CorePlugin.getString( "errorDomainPath", String.valueOf( domainPath ) ); //$NON-NLS-1$
            throw new CoreException( CorePlugin.createErrorStatus( msg ) );
        }

        this.domainPath = domainPath;

        File root = domainPath.toFile();
        File current = new File( new File( root, DIRNAME_CONFIG ), FILENAME_CONFIG_XML );
        File old = new File( root, FILENAME_CONFIG_XML );

        // config/config.xml is tried first, so a domain that holds both files is read as 9.0 or
        // later.
        if( current.isFile() )
        {
            this.configFile = current;
            this.diablo = true;
        }
        else if( old.isFile() )
        {
            this.configFile = old;
            this.diablo = false;
        }
        else
        {
            String msg = CorePlugin.getString( "errorDomainPath", domainPath.toOSString() ); //$NON-NLS-1$
            throw new CoreException( CorePlugin.createErrorStatus( msg ) );
        }
    }

    /**
     * A remote server: the configuration is the given info and nothing is read.
     */
    public ServerConfiguration( ServerInfo info )
    {
        this.domainPath = null;
        this.configFile = null;
        // Set to true only so that isDiablo never reports a remote server as an upgradable 8.1
        // domain; no file is read either way.
        this.diablo = true;
        this.info = info;
    }

    /**
     * Returns this configuration when it is for the same domain, otherwise a new one. The file is
     * re-read lazily by getServerInfo when it has changed.
     */
    public ServerConfiguration refresh( IPath path ) throws CoreException
    {
        // A remote configuration has no config file, so refresh always builds a new one from the
        // path; with a null path that constructor throws.
        if( path != null && path.equals( domainPath ) && configFile != null && configFile.isFile() )
        {
            return this;
        }
        return new ServerConfiguration( path );
    }

    public IPath getDomainPath()
    {
        return domainPath;
    }

    /**
     * True for a domain of 9.0 or later (config/config.xml), false for an 8.1 domain whose
     * config.xml sits in the domain root and which can be upgraded.
     */
    public boolean isDiablo()
    {
        return diablo;
    }

    public synchronized ServerInfo getServerInfo() throws CoreException
    {
        if( configFile == null )
        {
            return info;
        }

        // File.lastModified returns 0 for a missing file, so a config.xml deleted after
        // construction differs from the stored stamp and the parse that follows throws.
        long stamp = configFile.lastModified();
        if( info == null || stamp != lastModified )
        {
            Element root = parse( configFile );
            info = diablo ? readServerInfo( root ) : readLegacyServerInfo( root );
            // The stamp is stored only after a successful read, so a parse failure leaves the old
            // info and is retried on the next call.
            lastModified = stamp;
        }
        return info;
    }

    private static ServerInfo readServerInfo( Element domain ) throws CoreException
    {
        String domainName = childText( domain, "name" ); //$NON-NLS-1$
        // Older config files carry configuration-version instead of domain-version, so that
        // element is the fallback; both absent leaves version null.
        String version = childText( domain, "domain-version" ); //$NON-NLS-1$
        if( version == null )
        {
            version = childText( domain, "configuration-version" ); //$NON-NLS-1$
        }
        String adminName = childText( domain, "admin-server-name" ); //$NON-NLS-1$

        // A config.xml without any server element is rejected, since no administration server
        // could be chosen.
        List<Element> servers = children( domain, "server" ); //$NON-NLS-1$
        if( servers.isEmpty() )
        {
            String msg = CorePlugin.getString( "errorServerConfigMissingName" ); //$NON-NLS-1$
            throw new CoreException( CorePlugin.createErrorStatus( msg ) );
        }

        Element admin = null;
        for( Element server : servers )
        {
            // With no admin-server-name element, the first server matches at once.
            if( adminName == null || adminName.equals( childText( server, "name" ) ) ) //$NON-NLS-1$
            {
                admin = server;
                break;
            }
        }
        // A named administration server that matches no server element falls back to the first
        // one; for example, admin-server-name AdminServer with servers ms1 and ms2 makes ms1 the
        // administration server.
        if( admin == null )
        {
            admin = servers.get( 0 );
        }

        ServerInfo result = createServerInfo( admin, domainName, version );

        // A set, so a cluster name that occurs twice is kept once; cluster elements without a name
        // are skipped.
        Set<String> clusters = new HashSet<String>();
        for( Element cluster : children( domain, "cluster" ) ) //$NON-NLS-1$
        {
            String name = childText( cluster, "name" ); //$NON-NLS-1$
            if( name != null )
            {
                clusters.add( name );
            }
        }
        result.setClusterNames( clusters );

        List<ServerInfo> managed = new ArrayList<ServerInfo>();
        for( Element server : servers )
        {
            // Compared by identity: every server element except the one picked as administration
            // server becomes a managed server, each with the text of its cluster element or null.
            if( server != admin )
            {
                ServerInfo ms = createServerInfo( server, domainName, version );
                ms.setCluster( childText( server, "cluster" ) ); //$NON-NLS-1$
                managed.add( ms );
            }
        }
        result.setManagedServers( managed );

        return result;
    }

    private static ServerInfo createServerInfo( Element server, String domainName, String version )
    {
        String name = childText( server, "name" ); //$NON-NLS-1$
        String host = childText( server, "listen-address" ); //$NON-NLS-1$
        // An empty or missing listen-address means the server listens on all addresses, recorded
        // here as localhost.
        if( host == null || host.length() == 0 )
        {
            host = LOCAL_HOST;
        }
        // A missing or non-numeric port falls back to 7001; for example, listen-port "abc" gives
        // 7001.
        int port = toInt( childText( server, "listen-port" ), DEFAULT_LISTEN_PORT ); //$NON-NLS-1$

        int sslPort = DEFAULT_SSL_LISTEN_PORT;
        // Without an ssl element, or with one lacking listen-port, the SSL port stays 7002.
        Element ssl = child( server, "ssl" ); //$NON-NLS-1$
        if( ssl != null )
        {
            sslPort = toInt( childText( ssl, "listen-port" ), DEFAULT_SSL_LISTEN_PORT ); //$NON-NLS-1$
        }

        ServerInfo info = new ServerInfo( name, domainName, host, port, sslPort, version );

        // Only the literal text false disables the plain port; a missing element leaves it
        // enabled.
        if( "false".equals( childText( server, "listen-port-enabled" ) ) ) //$NON-NLS-1$ //$NON-NLS-2$
        {
            info.setListenPortDisabled( true );
        }

        String keystores = childText( server, "key-stores" ); //$NON-NLS-1$
        if( keystores != null )
        {
            // The key-stores text is stored only when it equals a KeystoreType constant name
            // exactly, case included; any other value leaves the keystore type unset.
            for( KeystoreType type : KeystoreType.values() )
            {
                if( type.name().equals( keystores ) )
                {
                    info.setKeystoreType( keystores );
                }
            }
        }
        // childText gives null when the element is absent, so these store null for a server with
        // default keystores.
        info.setCustomIdentityKeystore( childText( server, "custom-identity-key-store-file-name" ) ); //$NON-NLS-1$
        info.setCustomTrustKeystore( childText( server, "custom-trust-key-store-file-name" ) ); //$NON-NLS-1$

        return info;
    }

    /**
     * An 8.1 domain: &lt;Domain Name ConfigurationVersion&gt; with &lt;Server Name ListenAddress
     * ListenPort&gt; children; the first server is taken as the administration server.
     */
    private static ServerInfo readLegacyServerInfo( Element domain ) throws CoreException
    {
        // Element.getAttribute returns an empty string, not null, for a missing attribute, so
        // emptiness is tested instead of null.
        String domainName = domain.getAttribute( "Name" ); //$NON-NLS-1$
        String version = domain.getAttribute( "ConfigurationVersion" ); //$NON-NLS-1$

        List<Element> servers = children( domain, "Server" ); //$NON-NLS-1$
        if( servers.isEmpty() )
        {
            String msg = CorePlugin.getString( "errorServerConfigMissingName" ); //$NON-NLS-1$
            throw new CoreException( CorePlugin.createErrorStatus( msg ) );
        }

        Element admin = servers.get( 0 );
        String host = admin.getAttribute( "ListenAddress" ); //$NON-NLS-1$
        // An empty ListenAddress is treated as localhost, as in the element-style reader.
        if( host.length() == 0 )
        {
            host = LOCAL_HOST;
        }
        int port = toInt( admin.getAttribute( "ListenPort" ), DEFAULT_LISTEN_PORT ); //$NON-NLS-1$

        // Empty domain name and version are turned into null to match the element-style reader; an
        // absent server Name stays an empty string.
        ServerInfo info = new ServerInfo( admin.getAttribute( "Name" ), //$NON-NLS-1$
                domainName.length() == 0 ? null : domainName, host, port, DEFAULT_SSL_LISTEN_PORT,
                version.length() == 0 ? null : version );
        return info;
    }

    /**
     * Returns a host name of this machine that is not a loopback name, or null when there is
     * none.
     */
    public static String getNonLoopbackLocalHost()
    {
        try
        {
            InetAddress local = InetAddress.getLocalHost();
            if( !local.isLoopbackAddress() )
            {
                return local.getHostName();
            }
        }
        catch( IOException e )
        {
        }

        try
        {
            // getNetworkInterfaces may return null when the machine has no interfaces, so that
            // case is checked before the walk.
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            if( nis != null )
            {
                for( NetworkInterface ni : Collections.list( nis ) )
                {
                    for( InetAddress address : Collections.list( ni.getInetAddresses() ) )
                    {
                        // Link-local addresses are skipped as well as loopback ones; the first
                        // remaining address of the first interface that has one wins, and
                        // getHostName gives its name or, when the reverse lookup fails, its
                        // address text.
                        if( !address.isLoopbackAddress() && !address.isLinkLocalAddress() )
                        {
                            return address.getHostName();
                        }
                    }
                }
            }
        }
        catch( IOException e )
        {
        }

        return null;
    }

    /**
     * Parses an XML entry of a zip file and returns its document element, or null when the entry
     * is absent or cannot be parsed.
     */
    public static Element parse( ZipFile zip, String entryName )
    {
        // A missing entry is not an error here; callers test for null.
        ZipEntry entry = zip.getEntry( entryName );
        if( entry == null )
        {
            return null;
        }

        InputStream in = null;
        try
        {
            in = zip.getInputStream( entry );
            // Every parse failure, including an unreadable entry, is logged only at debug level
            // and turned into null.
            return newBuilder().parse( new InputSource( in ) ).getDocumentElement();
        }
        catch( Exception e )
        {
            CorePlugin.getLevelLog().logDebug( CorePlugin.createWarnStatus( "Cannot parse " + entryName, e ) ); //$NON-NLS-1$
            return null;
        }
        finally
        {
            close( in );
        }
    }

    /**
     * Loads a properties entry of a zip file. An absent or unreadable entry gives empty
     * properties.
     */
    public static Properties parseProperties( ZipFile zip, String entryName )
    {
        // The properties object is returned even when loading fails part way, so it may hold the
        // entries read before the failure.
        Properties props = new Properties();
        ZipEntry entry = zip.getEntry( entryName );
        if( entry == null )
        {
            return props;
        }

        InputStream in = null;
        try
        {
            in = zip.getInputStream( entry );
            props.load( in );
        }
        catch( IOException e )
        {
        }
        finally
        {
            close( in );
        }
        return props;
    }

    /**
     * Parses an XML file and returns its document element.
     */
    public static Element parse( File file ) throws CoreException
    {
        try
        {
            // Any failure, I/O or XML, becomes a CoreException naming the file's absolute path.
            return newBuilder().parse( file ).getDocumentElement();
        }
        catch( Exception e )
        {
            String msg = CorePlugin.getString( "errorServerConfigGeneral" ) + " " + file.getAbsolutePath(); //$NON-NLS-1$ //$NON-NLS-2$
            throw new CoreException( CorePlugin.createErrorStatus( msg, e ) );
        }
    }

    private static DocumentBuilder newBuilder() throws Exception
    {
        // A new factory and builder for each parse, so no parser state is shared between threads.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness is off, so node names keep their prefixes; localName strips them
        // when elements are matched.
        factory.setNamespaceAware( false );
        factory.setValidating( false );
        factory.setExpandEntityReferences( false );
        // Stops the parser from loading an external DTD a document refers to; a factory that does
        // not know this feature throws, which the callers report as a parse failure.
        factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false ); //$NON-NLS-1$
        return factory.newDocumentBuilder();
    }

    private static String localName( Node node )
    {
        String name = node.getNodeName();
        int colon = name.indexOf( ':' );
        // For example, "wls:server" gives "server", and a name without a colon is returned
        // unchanged.
        return colon < 0 ? name : name.substring( colon + 1 );
    }

    /**
     * Only direct element children are returned, in document order; text, comments and deeper
     * elements are ignored.
     */
    private static List<Element> children( Element parent, String name )
    {
        List<Element> result = new ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();
        for( int i = 0; i < nodes.getLength(); i++ )
        {
            Node node = nodes.item( i );
            if( node.getNodeType() == Node.ELEMENT_NODE && name.equals( localName( node ) ) )
            {
                result.add( (Element) node );
            }
        }
        return result;
    }

    private static Element child( Element parent, String name )
    {
        List<Element> list = children( parent, name );
        // The first matching child, or null when there is none.
        return list.isEmpty() ? null : list.get( 0 );
    }

    private static String childText( Element parent, String name )
    {
        Element e = child( parent, name );
        // Text content is trimmed, so surrounding whitespace and line breaks in the XML do not
        // reach names or ports.
        return e == null ? null : e.getTextContent().trim();
    }

    /**
     * Null, empty and non-numeric text all give the default; surrounding whitespace is trimmed
     * before parsing, so " 7003 " gives 7003.
     */
    private static int toInt( String text, int defaultValue )
    {
        if( text == null || text.length() == 0 )
        {
            return defaultValue;
        }
        try
        {
            return Integer.parseInt( text.trim() );
        }
        catch( NumberFormatException e )
        {
            return defaultValue;
        }
    }

    /**
     * A failure to close is ignored, as the data has already been read.
     */
    private static void close( InputStream in )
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
}
