/*
 * Combines the runtime, server, publishing, startup and keystore property groups into one Sapphire
 * element and adds ServerType and ServerDisconnected, which the groups' enablement expressions
 * test. WebLogicServerModelFactory instantiates this TYPE over a WebLogicServerModelResource.
 */
package oracle.eclipse.tools.weblogic.server.properties;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.ReadOnly;

public interface IWebLogicServerModel extends IRuntimeProperties, IServerProperties, IPublishingProperties, IStartupProperties, IKeystoreProperties
{
    ElementType TYPE = new ElementType(IWebLogicServerModel.class);

    @Type( base = ServerType.class )
    @DefaultValue( text = "LOCAL_SERVER" )
    @ReadOnly
    ValueProperty PROP_SERVER_TYPE = new ValueProperty( TYPE, "ServerType" );  //$NON-NLS-1$

    /**
     * ReadOnly, with LOCAL_SERVER as the default.
     */
    Value<ServerType> getServerType();
    
    @Type( base = Boolean.class )
    @DefaultValue( text = "false" )
    ValueProperty PROP_SERVER_DISCONNECTED = new ValueProperty( TYPE, "ServerDisconnected" );  //$NON-NLS-1$

    Value<Boolean> isServerDisconnected();
    void setServerDisconnected( String value );
    void setServerDisconnected( Boolean value );
}
