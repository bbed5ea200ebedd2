/*
 * Declares the base Sapphire element type that WebLogic descriptors build on, holding a free-text
 * description, the target ServerVersion and a ready-registration value.
 * @VersionCompatibilityTarget ties the @Since gates of this type and its subtypes to the
 * ServerVersion value, so changing that value changes which properties apply. ServerVersion is
 * parsed as a Version, and its validation, default value and change handling are delegated to the
 * three attached classes.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.common.internal.WebLogicServerVersionDefaultValueService;
import oracle.eclipse.tools.weblogic.descriptors.common.internal.WebLogicServerVersionListener;
import oracle.eclipse.tools.weblogic.descriptors.common.internal.WebLogicServerVersionValidationService;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.Version;
import org.eclipse.sapphire.VersionCompatibilityTarget;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Listeners;
import org.eclipse.sapphire.modeling.annotations.LongString;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.annotations.Services;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * Base model interface for all WebLogic XML deployment descriptors.
 */

@VersionCompatibilityTarget( version = "${ ServerVersion }", versioned = "WebLogic Server" )
public interface IWebLogicDescriptor extends Element
{
    /**
     * Base type: subtypes such as IWebLogicAppDescriptor define properties against their own TYPE,
     * and some of those build on the definitions declared here.
     */
    ElementType TYPE = new ElementType( IWebLogicDescriptor.class );
    
    // *** Description ***
    
    @Label( standard = "description" )
    @LongString
    @Documentation
    (
        content =
            "A textual description of this application. This value is not interpreted by the server."
    )
    
    ValueProperty PROP_DESCRIPTION = new ValueProperty( TYPE, "Description" );
    
    /**
     * No XML binding is declared for Description on this base type; IWebLogicAppDescriptor
     * declares the property again and binds it to %description.
     */
    Value<String> getDescription();
    void setDescription( String value );

    // *** ServerVersion ***
    
    @Type( base = Version.class )
    @Label( standard = "server version" )
    
    @Services
    ({
        // Validation and the default value for ServerVersion come from these two service classes,
        // and WebLogicServerVersionListener is registered for the property's events; per the help
        // text, changing the version also adjusts the descriptor namespace.
        @Service( impl = WebLogicServerVersionValidationService.class ),
        @Service( impl = WebLogicServerVersionDefaultValueService.class )
    })
    
    @Listeners( WebLogicServerVersionListener.class )
    
    @Documentation
    (
        content =
            "Indicates the version of Oracle WebLogic Server on which this application is intended to be deployed. The server " +
                "does not interpret this value in any way. It is meant to be documentational in nature. However, the deployment descriptor " +
                "editor uses this setting to control the level of functionality available in the editor. Changing this value will also " +
                "cause the namespace of the deployment descriptor to be adjusted as appropriate for that version of Oracle WebLogic Server."
    )
    
    ValueProperty PROP_SERVER_VERSION = new ValueProperty( TYPE, "ServerVersion" );
    
    Value<Version> getServerVersion();
    /**
     * Text overload that takes the version string, for example "12.2.1", for the framework to
     * parse into a Version.
     */
    void setServerVersion( String value );
    /**
     * Typed overload for callers that already hold a Version; it sets the same property as the
     * String setter.
     */
    void setServerVersion( Version value );
    
    // *** Since WebLogic 12.2.1 ***
    
    @Label( standard = "Availability Registrant" )
    @Since( "12.2.1" )
    @XmlBinding( path = "ready-registration" )
    
    @Documentation
    (
        content =
            " The Availability Registrant element is used to register the application " +
            "to participate in the Ready application. " + 
            " This allows the registered application to indicate when it is ready for the " + 
            "weblogic load balancer to begin sending requests. " + 
            " This element only registers the application.  The application must still call the method " + 
            "ready() to indicate when it is prepared to receive requests."
    ) 
    
    ValueProperty PROP_READY_REGISTRATION = new ValueProperty( TYPE, "ReadyRegistration" );
    
    /**
     * Bound to ready-registration and gated at 12.2.1. Per the help text, registering here does
     * not mark the application ready, which still requires a call to ready().
     */
    Value<String> getReadyRegistration();
    void setReadyRegistration( String value );
}
