/*
 * Declares the Sapphire model element for a WebLogic server's connection settings: domain location
 * and identity, listen and HTTPS ports, remote host and admin port, SSL and tunneling switches,
 * debug port and login credentials. Each ValueProperty constant is tied to its getter and setters
 * through the shared TYPE, and its name string is what a resource's bindings look up. Enablement
 * expressions refer to ServerType and ServerDisconnected, which are declared in
 * IWebLogicServerModel, the interface that combines this group with the other property groups. An
 * ampersand in a label marks the mnemonic character.
 */
package oracle.eclipse.tools.weblogic.server.properties;

import oracle.eclipse.tools.weblogic.server.properties.internal.DomainPathValidator;
import oracle.eclipse.tools.weblogic.server.properties.internal.RemoteServerPasswordValidator;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.ReadOnly;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.SensitiveData;
import org.eclipse.sapphire.modeling.annotations.Service;

public interface IServerProperties extends Element 
{
    /**
     * TYPE must stay above the ValueProperty constants, since each is built with it and interface
     * fields initialise in textual order.
     */
    ElementType TYPE = new ElementType( IServerProperties.class );
    
    // *** DomainHome ***
    
    @Label( standard = "&domain home" )
    @Service( impl = DomainPathValidator.class )
    @ReadOnly
    ValueProperty PROP_DOMAIN_HOME = new ValueProperty( TYPE, "DomainHome" );  //$NON-NLS-1$
    
    /**
     * Marked ReadOnly yet given a setter; the stored value is checked by DomainPathValidator.
     */
    Value<String> getDomainHome();
    void setDomainHome( String value );
    
    // *** DomainVersion ***
    
    @Label( standard = "domain &version" )
    @ReadOnly
    ValueProperty PROP_DOMAIN_VERSION = new ValueProperty( TYPE, "DomainVersion" );  //$NON-NLS-1$
    
    /**
     * Getter only: the domain version has no setter in this interface.
     */
    Value<String> getDomainVersion();

    // *** DomainName ***

    @Label( standard = "domain &name" )
    @Enablement( expr = "false" )
    ValueProperty PROP_DOMAIN_NAME = new ValueProperty( TYPE, "DomainName" );  //$NON-NLS-1$

    /**
     * Enablement is the constant expression false, so the field is always disabled in forms, while
     * the setter still lets code change it.
     */
    Value<String> getDomainName();
    void setDomainName( String value );
    
    // *** AdminServer ***
    
    @Label( standard = "ad&min server name" )
    @Enablement( expr = "false" )
    ValueProperty PROP_ADMIN_SERVER = new ValueProperty( TYPE, "AdminServer" );  //$NON-NLS-1$
    
    /**
     * Disabled by the same constant false expression as the domain name.
     */
    Value<String> getAdminServer();
    void setAdminServer( String value );

    // *** ListenPort ***
    
    @Label( standard = "&port number" )
    @Type( base = Integer.class )
    @DefaultValue( text = "7001" )
    @ReadOnly
    @Enablement( expr = "${ ServerType == 'REMOTE_SERVER' }" )
    ValueProperty PROP_PORT = new ValueProperty( TYPE, "Port" );  //$NON-NLS-1$
    
    /**
     * Typed Integer with default text 7001, so getPort yields 7001 when nothing is stored; enabled
     * only when ServerType is REMOTE_SERVER.
     */
    Value<Integer> getPort();
    
    // *** HttpsPort ***
    
    @Label( standard = "&HTTPS Port" )
    @DefaultValue( text = "7002" )
    @Enablement( expr = "${ ServerType == 'REMOTE_SERVER' && ServerDisconnected == 'true' }" )
    ValueProperty PROP_HTTPS_PORT = new ValueProperty( TYPE, "HttpsPort" );  //$NON-NLS-1$
    
    /**
     * Kept as a String, unlike the Integer ports, with default 7002; enabled only for a remote
     * server while ServerDisconnected is true. UseSSLPort's enablement tests this value against
     * null.
     */
    Value<String> getHttpsPort();
    void setHttpsPort( String value );

    // *** ListeningAddress ***
    
    @Label( standard = "&listening address" )
    @ReadOnly
    ValueProperty PROP_LISTENING_ADDRESS = new ValueProperty( TYPE, "ListeningAddress" );  //$NON-NLS-1$
    
    Value<String> getListeningAddress();
    
    // *** RemoteHost ***
    
    @Label( standard = "&remote host" )
    @Required
    @DefaultValue( text = "localhost" )
    @Enablement( expr = "${ ServerDisconnected == 'true' }" )
    ValueProperty PROP_REMOTE_HOST = new ValueProperty( TYPE, "RemoteHost" );  //$NON-NLS-1$
    
    /**
     * Required, defaulting to localhost, and editable only while ServerDisconnected is true.
     */
    Value<String> getRemoteHost();
    void setRemoteHost( String value );
    
    // *** RemotePort ***
    
    @Label( standard = "admin server por&t" )
    @Type( base = Integer.class )
    @Required
    @DefaultValue( text = "7001" )
    @Enablement( expr = "${ ServerDisconnected == 'true' }" )
    ValueProperty PROP_REMOTE_PORT = new ValueProperty( TYPE, "RemotePort" );  //$NON-NLS-1$

    /**
     * Required Integer with default 7001, editable only while disconnected; both setter overloads
     * write the same property.
     */
    Value<Integer> getRemotePort();
    void setRemotePort( String value );
    void setRemotePort( Integer value );

    // *** UseSSLPort ***
    
    @Label( standard = "Us&e SSL port" )
    @Type( base = Boolean.class )
    @Required
    @DefaultValue( text = "false" )
    @Enablement( expr = "${ HttpsPort != null }" )
    @Service( impl = UseSSLPortValidationService.class )
    ValueProperty PROP_USE_SSL_PORT = new ValueProperty( TYPE, "UseSSLPort" );  //$NON-NLS-1$

    /**
     * Boolean defaulting to false, enabled when HttpsPort is non-null; UseSSLPortValidationService
     * reports an error when it is false for a local server whose HTTP listen port is disabled.
     */
    Value<Boolean> isUseSSLPort();
    void setUseSSLPort( String value );
    void setUseSSLPort( Boolean value );
    
    // *** UseTunneling ***
    
    @Label( standard = "Use HTTP tu&nneling" )
    @Type( base = Boolean.class )
    @Required
    @DefaultValue( text = "false" )
    ValueProperty PROP_USE_TUNNELING = new ValueProperty( TYPE, "UseTunneling" );  //$NON-NLS-1$

    /**
     * Required boolean defaulting to false with no enablement rule, so it stays editable in every
     * server state.
     */
    Value<Boolean> isUseTunneling();
    void setUseTunneling( String value );
    void setUseTunneling( Boolean value );

    // *** DebugPort ***
    
    @Label( standard = "debu&g port" )
    @Type( base = Integer.class )
    @Required
    @DefaultValue( text = "8453" )
    @Enablement( expr = "${ ServerDisconnected == 'true' }" )
    @Documentation( content = "Enter the debug connection port that the WebLogic Server listens to when it is started in debug mode. " )
    ValueProperty PROP_DEBUG_PORT = new ValueProperty( TYPE, "DebugPort" );  //$NON-NLS-1$

    /**
     * Required Integer with default 8453, editable only while ServerDisconnected is true; the
     * Documentation text describes it as the port used when the server runs in debug mode.
     */
    Value<Integer> getDebugPort();
    void setDebugPort( String value );
    void setDebugPort( Integer value );
    
    // *** UserName ***
    
    @Label( standard = "&user name" )
    @Required
    @DefaultValue( text = "weblogic" )
    ValueProperty PROP_USER_NAME = new ValueProperty( TYPE, "UserName" );  //$NON-NLS-1$

    /**
     * Required, defaulting to weblogic.
     */
    Value<String> getUserName();
    void setUserName( String value );

    // *** Password ***
    
    @Label( standard = "&password" )
    @SensitiveData
    @Required
    @Service( impl = RemoteServerPasswordValidator.class )
    ValueProperty PROP_PASSWORD = new ValueProperty( TYPE, "Password" );  //$NON-NLS-1$
    
    /**
     * Marked SensitiveData and checked by RemoteServerPasswordValidator;
     * WebLogicServerModelFactory fills it from the server adapter right after creating the model.
     */
    Value<String> getPassword();
    void setPassword( String value );

}
