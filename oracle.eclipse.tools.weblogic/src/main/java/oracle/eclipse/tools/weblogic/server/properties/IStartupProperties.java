/*
 * Declares the Sapphire model element for how the server is launched: console redirection, debug
 * and express modes, browser launch after republishing, and start and stop timeouts. All options
 * but the browser one are enabled only while ServerDisconnected is true, and the two timeouts also
 * require a local server type; both flags are declared in IWebLogicServerModel. Each property has
 * a typed getter and two setters, one taking text and one taking the typed value, which write the
 * same property.
 */
package oracle.eclipse.tools.weblogic.server.properties;

import oracle.eclipse.tools.weblogic.server.properties.internal.WlxModeEnabler;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;

public interface IStartupProperties extends Element
{
    /**
     * Kept above the property constants, which are built with it in declaration order.
     */
    ElementType TYPE = new ElementType( IStartupProperties.class );
    
    /**
     * The only boolean in this group that defaults to true; the Documentation text is the help
     * shown for the option.
     */
    @Label( standard = "launch WebLogic server in Eclipse &console" )
    @Type( base = Boolean.class )
    @DefaultValue( text = "true" ) 
    @Enablement( expr = "${ ServerDisconnected }" )
    @Documentation( content = "If this option is selected, output from the server console is redirected and displayed in the Eclipse Console view when WLS is started. Otherwise, the WLS output is displayed in its own terminal window." )
    ValueProperty PROP_LAUNCH_IN_CONSOLE = new ValueProperty( TYPE, "LaunchInConsole" );  //$NON-NLS-1$
    
    Value<Boolean> isLaunchInConsole();
    void setLaunchInConsole( String value );
    void setLaunchInConsole( Boolean value );

    /**
     * Defaults to false, so the server starts in debug mode only when this is checked.
     */
    @Label( standard = "always start WebLogic server in &debug mode" )
    @Type( base = Boolean.class )
    @DefaultValue( text = "false" )
    @Enablement( expr = "${ ServerDisconnected }" )
    @Documentation( content = "If this option is selected, WLS is started with the debug flag." )
    ValueProperty PROP_START_IN_DEBUG = new ValueProperty( TYPE, "StartInDebug" );  //$NON-NLS-1$
    
    Value<Boolean> isStartInDebug();
    void setStartInDebug( String value );
    void setStartInDebug( Boolean value );

    /**
     * Besides the ServerDisconnected expression, WlxModeEnabler is attached as a service to this
     * property.
     */
    @Label( standard = "start WebLogic server in e&xpress mode" )
    @Type( base = Boolean.class )
    @DefaultValue( text = "false" )
    @Enablement( expr = "${ ServerDisconnected }" )
    @Service( impl = WlxModeEnabler.class )
    @Documentation( content = "If this option is selected, WebLogic Server is started with the '-DserverType=wlx' option that offers a lighter runtime footprint by excluding EJB, JCA, and JMS from being started. This startup mode can result in quicker startup times for WebLogic Server and a smaller resource footprint on the host machine." )
    ValueProperty PROP_EXPRESS_MODE = new ValueProperty( TYPE, "ExpressMode" );  //$NON-NLS-1$
    
    Value<Boolean> isExpressMode();
    void setExpressMode( String value );
    void setExpressMode( Boolean value );

    /**
     * No enablement rule, so it can be changed whether or not the server is disconnected.
     */
    @Label( standard = "launch b&rowser after republishing" )
    @Type( base = Boolean.class )
    @DefaultValue( text = "false" )
    @Documentation( content = "If you perform a republish from the Servers view, OEPE will launch the Eclipse integrated browser and open the URL of the first web project found on the server." )
    ValueProperty PROP_LAUNCH_BROWSER = new ValueProperty( TYPE, "LaunchBrowser" );  //$NON-NLS-1$
    
    Value<Boolean> isLaunchBrowser();
    void setLaunchBrowser( String value );
    void setLaunchBrowser( Boolean value );

    /**
     * Seconds, default 480, that is eight minutes; enabled only when disconnected and ServerType
     * is LOCAL_SERVER or LOCAL_MUTIL_SERVERS, so it stays disabled for REMOTE_SERVER.
     */
    @Type( base = Integer.class )
    @Label( standard = "&start (seconds)" )
    @DefaultValue( text = "480" )
    @Enablement( expr = "${ ServerDisconnected && ( ServerType == 'LOCAL_SERVER' || ServerType == 'LOCAL_MUTIL_SERVERS' ) }" )
    @Documentation( content = "Duration in seconds after which OEPE considers the server start operation to have timed out. " )
    ValueProperty PROP_START_TIMEOUT = new ValueProperty( TYPE, "StartTimeout" );  //$NON-NLS-1$
    
    Value<Integer> getStartTimeout();
    void setStartTimeout( String value );
    void setStartTimeout( Integer value );

    /**
     * Default 240 seconds, half the start timeout, under the same enablement rule.
     */
    @Type( base = Integer.class )
    @Label( standard = "sto&p (seconds)" )
    @DefaultValue( text = "240" )
    @Enablement( expr = "${ ServerDisconnected && ( ServerType == 'LOCAL_SERVER' || ServerType == 'LOCAL_MUTIL_SERVERS' ) }" )
    @Documentation( content = "Duration in seconds after which OEPE considers the server stop operation to have timed out. " )
    ValueProperty PROP_STOP_TIMEOUT = new ValueProperty( TYPE, "StopTimeout" );  //$NON-NLS-1$

    Value<Integer> getStopTimeout();
    void setStopTimeout( String value );
    void setStopTimeout( Integer value );
}
