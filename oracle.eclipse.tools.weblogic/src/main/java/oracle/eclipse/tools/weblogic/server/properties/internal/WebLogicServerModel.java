/*
 * Holds the settings of a WebLogic server as a Sapphire model element, where each property maps to
 * a value or a list that is read from and written to a Resource binding. Getters load a property
 * lazily by forcing refreshProperty, which rebuilds the cached Value from the binding's raw text
 * and tells listeners only when the value or its enabled status changed. String setters turn ""
 * into null and decode keywords, then write to the binding only when the text differs, and refresh
 * to publish the change. Typed setters encode through ValueSerializationService and hand off to
 * the string setters. read and write send generic property access to these members, and every
 * cache access holds the root element's monitor.
 */
package oracle.eclipse.tools.weblogic.server.properties.internal;

import oracle.eclipse.tools.weblogic.server.properties.AutoPublishSetting;
import oracle.eclipse.tools.weblogic.server.properties.IModuleDeploymentOptionsModel;
import oracle.eclipse.tools.weblogic.server.properties.IModulePublishingTarget;
import oracle.eclipse.tools.weblogic.server.properties.IRuntimeComponentModel;
import oracle.eclipse.tools.weblogic.server.properties.IWebLogicServerModel;
import oracle.eclipse.tools.weblogic.server.properties.PublishMode;
import oracle.eclipse.tools.weblogic.server.properties.ServerType;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ListBindingImpl;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Implementation class for IWebLogicServerModel
 */
public final class WebLogicServerModel extends ModelElement implements IWebLogicServerModel
{
	
	/**
	 * One cached Value per scalar property. Null means not yet loaded. Each field is reassigned
	 * only inside refreshProperty, so getters and setters rely on a forced refresh to make it
	 * non-null before they use it.
	 */
	private Value<String> adminServer;
	private Value<AutoPublishSetting> autoPublishSetting;
	private Value<Integer> debugPort;
	private Value<String> domainHome;
	private Value<String> domainName;
	private Value<String> domainVersion;
	private Value<Boolean> expressMode;
	private Value<String> httpsPort;
	private Value<Boolean> ignoreBuildError;
	private Value<Boolean> launchBrowser;
	private Value<Boolean> launchInConsole;
	private Value<String> listeningAddress;
	/**
	 * List properties are created once, on their first forced refresh. After that they keep the
	 * same instance and are refreshed in place rather than replaced.
	 */
	private ModelElementList<IModuleDeploymentOptionsModel> moduleDeploymentOptions;
	private ModelElementList<IModulePublishingTarget> modulePublishingTargets;
	private Value<String> password;
	private Value<String> password2;
	private Value<Integer> port;
	private Value<Integer> publishInterval;
	private Value<PublishMode> publishMode;
	private Value<Integer> publishTimeout;
	private Value<String> remoteHost;
	private Value<Integer> remotePort;
	private ModelElementList<IRuntimeComponentModel> runtimeComponents;
	private Value<String> runtimeName;
	private Value<Boolean> serverDisconnected;
	private Value<ServerType> serverType;
	private Value<Boolean> startInDebug;
	private Value<Integer> startTimeout;
	private Value<Integer> stopTimeout;
	private Value<String> userName;
	private Value<String> weblogicHome;
	
	/**
	 * Builds a child element attached to a parent through parentProperty, using the element type
	 * constant TYPE.
	 */
	public WebLogicServerModel( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
	{
		super( TYPE, parent, parentProperty, resource );
	}
	
	/**
	 * Builds an element with no parent and no parent property, backed only by the given resource.
	 */
	public WebLogicServerModel( final Resource resource )
	{
		super( TYPE, null, null, resource );
	}
	
	/**
	 * Lazy getter. The first call forces refreshProperty to read the binding, and later calls
	 * return the cached Value. refreshProperty keeps the same instance while the text it reads is
	 * unchanged. Locking on root() makes the null check and the load one step for all threads that
	 * share the model tree.
	 */
	public Value<String> getAdminServer()
	{
		synchronized( root() )
		{
			if( this.adminServer == null )
			{
				refresh( PROP_ADMIN_SERVER, true );
			}
			
			return this.adminServer;
		}
	}
	
	/**
	 * Writes the admin server text. Every string setter below uses the same flow: normalize,
	 * decode, refresh the cache, compare, then write and publish only on a real change.
	 */
	public void setAdminServer( String value )
	{
		synchronized( root() )
		{
			// An empty string counts as unset, so setAdminServer("") and setAdminServer(null) both
			// try to clear the stored value.
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}
			
			// Decoding mirrors the encodeKeywords call in refreshProperty, so the text that is
			// compared and written is in the binding's raw form.
			value = PROP_ADMIN_SERVER.decodeKeywords( value );
			
			// The forced refresh does two things. It makes sure the field is non-null for the
			// comparison below, and it makes the field match what the binding holds now, so a
			// stale cache cannot block a needed write.
			refresh( PROP_ADMIN_SERVER, true );
			
			// The null-aware comparison skips unchanged text. For example, clearing with "" while
			// the stored text is already null compares null with null, so nothing is written and
			// nobody is notified.
			if( ! equal( this.adminServer.getText( false ), value ) )
			{
				// The binding is the only store. The cached Value is never edited directly; it is
				// rebuilt from whatever the binding reads back.
				resource().binding( PROP_ADMIN_SERVER ).write( value );
				// A refresh without force is enough here because the field is already loaded. It
				// rereads the binding, finds the new text unequal to the old, and notifies
				// listeners of this property.
				refresh( PROP_ADMIN_SERVER, false );
			}
		}
	}
	
	/**
	 * Returns the auto publish setting as a Value typed by the enum, built by refreshProperty from
	 * the binding's text.
	 */
	public Value<AutoPublishSetting> getAutoPublishSetting()
	{
		synchronized( root() )
		{
			if( this.autoPublishSetting == null )
			{
				refresh( PROP_AUTO_PUBLISH_SETTING, true );
			}
			
			return this.autoPublishSetting;
		}
	}
	
	/**
	 * String form of the setter, called directly and by the enum overload. It uses the same
	 * normalize, compare and write steps as setAdminServer.
	 */
	public void setAutoPublishSetting( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}
			
			value = PROP_AUTO_PUBLISH_SETTING.decodeKeywords( value );
			
			refresh( PROP_AUTO_PUBLISH_SETTING, true );
			
			if( ! equal( this.autoPublishSetting.getText( false ), value ) )
			{
				resource().binding( PROP_AUTO_PUBLISH_SETTING ).write( value );
				refresh( PROP_AUTO_PUBLISH_SETTING, false );
			}
		}
	}
	
	/**
	 * Enum overload. A non-null constant is turned into text by the property's
	 * ValueSerializationService and passed to the string setter. Null skips encoding and clears
	 * the setting.
	 */
	public void setAutoPublishSetting( final AutoPublishSetting value )
	{
		setAutoPublishSetting
		(
			value != null ? ( (ValueSerializationService) service( PROP_AUTO_PUBLISH_SETTING, ValueSerializationService.class ) ).encode( value ) : null
		);
	}
	
	/**
	 * Returns the debug port as a Value<Integer> that refreshProperty creates from the binding's
	 * text.
	 */
	public Value<Integer> getDebugPort()
	{
		synchronized( root() )
		{
			if( this.debugPort == null )
			{
				refresh( PROP_DEBUG_PORT, true );
			}
			
			return this.debugPort;
		}
	}
	
	/**
	 * Takes the port as text, so generic callers such as write can pass a string unchanged. This
	 * class compares and stores it as text and never parses it.
	 */
	public void setDebugPort( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}
			
			value = PROP_DEBUG_PORT.decodeKeywords( value );
			
			refresh( PROP_DEBUG_PORT, true );
			
			if( ! equal( this.debugPort.getText( false ), value ) )
			{
				resource().binding( PROP_DEBUG_PORT ).write( value );
				refresh( PROP_DEBUG_PORT, false );
			}
		}
	}
	
	/**
	 * Integer overload. The number is serialized to text first and then takes the string path, so
	 * a port equal to the stored text causes no write.
	 */
	public void setDebugPort( final Integer value )
	{
		setDebugPort
		(
			value != null ? ( (ValueSerializationService) service( PROP_DEBUG_PORT, ValueSerializationService.class ) ).encode( value ) : null
		);
	}
	
	/**
	 * No setter exists in this class and write does not list this property. Changes to the domain
	 * home therefore reach this element only through the binding, and a refresh picks them up.
	 */
	public Value<String> getDomainHome()
	{
		synchronized( root() )
		{
			if( this.domainHome == null )
			{
				refresh( PROP_DOMAIN_HOME, true );
			}
			
			return this.domainHome;
		}
	}
	
	/**
	 * Cached like the other values. setDomainName writes through the same binding key.
	 */
	public Value<String> getDomainName()
	{
		synchronized( root() )
		{
			if( this.domainName == null )
			{
				refresh( PROP_DOMAIN_NAME, true );
			}
			
			return this.domainName;
		}
	}
	
	/**
	 * Same write path as setAdminServer. There is no typed overload because this Value already
	 * holds a String.
	 */
	public void setDomainName( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}
			
			value = PROP_DOMAIN_NAME.decodeKeywords( value );
			
			refresh( PROP_DOMAIN_NAME, true );
			
			if( ! equal( this.domainName.getText( false ), value ) )
			{
				resource().binding( PROP_DOMAIN_NAME ).write( value );
				refresh( PROP_DOMAIN_NAME, false );
			}
		}
	}
	
	/**
	 * Read-only here, like the domain home: no setter exists, and write passes this property on to
	 * the superclass.
	 */
	public Value<String> getDomainVersion()
	{
		synchronized( root() )
		{
			if( this.domainVersion == null )
			{
				refresh( PROP_DOMAIN_VERSION, true );
			}
			
			return this.domainVersion;
		}
	}
	
	/**
	 * Boolean getters use the "is" prefix but load lazily in the same way as the other getters.
	 */
	public Value<Boolean> isExpressMode()
	{
		synchronized( root() )
		{
			if( this.expressMode == null )
			{
				refresh( PROP_EXPRESS_MODE, true );
			}
			
			return this.expressMode;
		}
	}
	
	/**
	 * Takes boolean text. Whatever string is given is decoded and stored as is; this method does
	 * not check that it reads as a boolean.
	 */
	public void setExpressMode( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}
			
			value = PROP_EXPRESS_MODE.decodeKeywords( value );
			
			refresh( PROP_EXPRESS_MODE, true );
			
			if( ! equal( this.expressMode.getText( false ), value ) )
			{
				resource().binding( PROP_EXPRESS_MODE ).write( value );
				refresh( PROP_EXPRESS_MODE, false );
			}
		}
	}
	
	/**
	 * Boolean overload. A non-null flag is serialized by the property's service. Null is passed on
	 * as null, so it clears the flag rather than storing false.
	 */
	public void setExpressMode( final Boolean value )
	{
		setExpressMode
		(
			value != null ? ( (ValueSerializationService) service( PROP_EXPRESS_MODE, ValueSerializationService.class ) ).encode( value ) : null
		);
	}
	
	/**
	 * Kept as String, not Integer. It is read-only in this class: there is no setter and write
	 * does not handle it.
	 */
	public Value<String> getHttpsPort()
	{
		synchronized( root() )
		{
			if( this.httpsPort == null )
			{
				refresh( PROP_HTTPS_PORT, true );
			}
			
			return this.httpsPort;
		}
	}
	
	/**
	 * Loads the flag on first access through the same refresh branch pattern as every other scalar
	 * property.
	 */
	public Value<Boolean> isIgnoreBuildError()
	{
		synchronized( root() )
		{
			if( this.ignoreBuildError == null )
			{
				refresh( PROP_IGNORE_BUILD_ERROR, true );
			}
			
			return this.ignoreBuildError;
		}
	}
	
	/**
	 * String path for the flag. Both this method and the Boolean overload end in the single
	 * binding write below.
	 */
	public void setIgnoreBuildError( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}
			
			value = PROP_IGNORE_BUILD_ERROR.decodeKeywords( value );
			
			refresh( PROP_IGNORE_BUILD_ERROR, true );
			
			if( ! equal( this.ignoreBuildError.getText( false ), value ) )
			{
				resource().binding( PROP_IGNORE_BUILD_ERROR ).write( value );
				refresh( PROP_IGNORE_BUILD_ERROR, false );
			}
		}
	}
	
	/**
	 * Turns the Boolean into text before handing off, so both overloads compare against the stored
	 * text the same way.
	 */
	public void setIgnoreBuildError( final Boolean value )
	{
		setIgnoreBuildError
		(
			value != null ? ( (ValueSerializationService) service( PROP_IGNORE_BUILD_ERROR, ValueSerializationService.class ) ).encode( value ) : null
		);
	}
	
	/**
	 * Returns the cached flag, loading it from the binding on the first call.
	 */
	public Value<Boolean> isLaunchBrowser()
	{
		synchronized( root() )
		{
			if( this.launchBrowser == null )
			{
				refresh( PROP_LAUNCH_BROWSER, true );
			}
			
			return this.launchBrowser;
		}
	}
	
	/**
	 * Writes the flag only when the decoded text differs from what the binding holds after the
	 * forced refresh.
	 */
	public void setLaunchBrowser( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}
			
			value = PROP_LAUNCH_BROWSER.decodeKeywords( value );
			
			refresh( PROP_LAUNCH_BROWSER, true );
			
			if( ! equal( this.launchBrowser.getText( false ), value ) )
			{
				resource().binding( PROP_LAUNCH_BROWSER ).write( value );
				refresh( PROP_LAUNCH_BROWSER, false );
			}
		}
	}
	
	/**
	 * Null input clears the stored flag. A non-null Boolean is encoded by the serialization
	 * service first.
	 */
	public void setLaunchBrowser( final Boolean value )
	{
		setLaunchBrowser
		(
			value != null ? ( (ValueSerializationService) service( PROP_LAUNCH_BROWSER, ValueSerializationService.class ) ).encode( value ) : null
		);
	}
	
	/**
	 * Loads lazily in the same way as the other flags.
	 */
	public Value<Boolean> isLaunchInConsole()
	{
		synchronized( root() )
		{
			if( this.launchInConsole == null )
			{
				refresh( PROP_LAUNCH_IN_CONSOLE, true );
			}
			
			return this.launchInConsole;
		}
	}
	
	/**
	 * Uses the shared setter flow. On a first call, the refresh before the comparison is what
	 * loads the field.
	 */
	public void setLaunchInConsole( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}
			
			value = PROP_LAUNCH_IN_CONSOLE.decodeKeywords( value );
			
			refresh( PROP_LAUNCH_IN_CONSOLE, true );
			
			if( ! equal( this.launchInConsole.getText( false ), value ) )
			{
				resource().binding( PROP_LAUNCH_IN_CONSOLE ).write( value );
				refresh( PROP_LAUNCH_IN_CONSOLE, false );
			}
		}
	}
	
	/**
	 * Encodes the Boolean, or passes null, and hands off to the string setter.
	 */
	public void setLaunchInConsole( final Boolean value )
	{
		setLaunchInConsole
		(
			value != null ? ( (ValueSerializationService) service( PROP_LAUNCH_IN_CONSOLE, ValueSerializationService.class ) ).encode( value ) : null
		);
	}
	
	/**
	 * Read-only in this class: no setter is defined, and write sends this property to the
	 * superclass.
	 */
	public Value<String> getListeningAddress()
	{
		synchronized( root() )
		{
			if( this.listeningAddress == null )
			{
				refresh( PROP_LISTENING_ADDRESS, true );
			}
			
			return this.listeningAddress;
		}
	}
	
	/**
	 * Returns the list of deployment option elements. Once the list exists, later calls return the
	 * same instance, refreshed in place by refreshProperty.
	 */
	public ModelElementList<IModuleDeploymentOptionsModel> getModuleDeploymentOptions()
	{
		synchronized( root() )
		{
			if( this.moduleDeploymentOptions == null )
			{
				refresh( PROP_MODULE_DEPLOYMENT_OPTIONS, true );
			}
			
			return this.moduleDeploymentOptions;
		}
	}
	
	/**
	 * Same list handling as the deployment options. There is no setter, so callers change the
	 * contents through the returned list.
	 */
	public ModelElementList<IModulePublishingTarget> getModulePublishingTargets()
	{
		synchronized( root() )
		{
			if( this.modulePublishingTargets == null )
			{
				refresh( PROP_MODULE_PUBLISHING_TARGETS, true );
			}
			
			return this.modulePublishingTargets;
		}
	}
	
	/**
	 * The password text is cached and compared the same way as any other string value here.
	 */
	public Value<String> getPassword()
	{
		synchronized( root() )
		{
			if( this.password == null )
			{
				refresh( PROP_PASSWORD, true );
			}
			
			return this.password;
		}
	}
	
	/**
	 * Follows the shared setter flow, so an empty password is stored as unset rather than as an
	 * empty string.
	 */
	public void setPassword( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}
			
			value = PROP_PASSWORD.decodeKeywords( value );
			
			refresh( PROP_PASSWORD, true );
			
			if( ! equal( this.password.getText( false ), value ) )
			{
				resource().binding( PROP_PASSWORD ).write( value );
				refresh( PROP_PASSWORD, false );
			}
		}
	}
	
	/**
	 * Second password value, loaded and cached on its own. Nothing in this class compares it with
	 * the first.
	 */
	public Value<String> getPassword2()
	{
		synchronized( root() )
		{
			if( this.password2 == null )
			{
				refresh( PROP_PASSWORD2, true );
			}
			
			return this.password2;
		}
	}
	
	/**
	 * Same flow as setPassword, writing to this property's own binding.
	 */
	public void setPassword2( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}
			
			value = PROP_PASSWORD2.decodeKeywords( value );
			
			refresh( PROP_PASSWORD2, true );
			
			if( ! equal( this.password2.getText( false ), value ) )
			{
				resource().binding( PROP_PASSWORD2 ).write( value );
				refresh( PROP_PASSWORD2, false );
			}
		}
	}
	
	/**
	 * The port Value is built from text, and its Integer content comes from that text.
	 */
	public Value<Integer> getPort()
	{
		synchronized( root() )
		{
			if( this.port == null )
			{
				refresh( PROP_PORT, true );
			}
			
			return this.port;
		}
	}
	
	/**
	 * Text setter for the port. Any string is accepted and stored after decoding; range or format
	 * checks, if any, live outside this method.
	 */
	public void setPort( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}
			
			value = PROP_PORT.decodeKeywords( value );
			
			refresh( PROP_PORT, true );
			
			if( ! equal( this.port.getText( false ), value ) )
			{
				resource().binding( PROP_PORT ).write( value );
				refresh( PROP_PORT, false );
			}
		}
	}
	
	/**
	 * Integer overload. It encodes and hands off, so setPort(null) clears the port.
	 */
	public void setPort( final Integer value )
	{
		setPort
		(
			value != null ? ( (ValueSerializationService) service( PROP_PORT, ValueSerializationService.class ) ).encode( value ) : null
		);
	}
	
	/**
	 * Loads the publish interval lazily from the binding.
	 */
	public Value<Integer> getPublishInterval()
	{
		synchronized( root() )
		{
			if( this.publishInterval == null )
			{
				refresh( PROP_PUBLISH_INTERVAL, true );
			}
			
			return this.publishInterval;
		}
	}
	
	/**
	 * Same normalize, compare and write flow. An interval equal to the current text leaves the
	 * binding untouched and notifies no one.
	 */
	public void setPublishInterval( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}
			
			value = PROP_PUBLISH_INTERVAL.decodeKeywords( value );
			
			refresh( PROP_PUBLISH_INTERVAL, true );
			
			if( ! equal( this.publishInterval.getText( false ), value ) )
			{
				resource().binding( PROP_PUBLISH_INTERVAL ).write( value );
				refresh( PROP_PUBLISH_INTERVAL, false );
			}
		}
	}
	
	/**
	 * Serializes the Integer through this property's service before taking the string path.
	 */
	public void setPublishInterval( final Integer value )
	{
		setPublishInterval
		(
			value != null ? ( (ValueSerializationService) service( PROP_PUBLISH_INTERVAL, ValueSerializationService.class ) ).encode( value ) : null
		);
	}
	
	/**
	 * Enum-typed value, created from stored text like the other typed values.
	 */
	public Value<PublishMode> getPublishMode()
	{
		synchronized( root() )
		{
			if( this.publishMode == null )
			{
				refresh( PROP_PUBLISH_MODE, true );
			}
			
			return this.publishMode;
		}
	}
	
	/**
	 * String path for the publish mode, also used by write when it receives the mode as text.
	 */
	public void setPublishMode( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}
			
			value = PROP_PUBLISH_MODE.decodeKeywords( value );
			
			refresh( PROP_PUBLISH_MODE, true );
			
			if( ! equal( this.publishMode.getText( false ), value ) )
			{
				resource().binding( PROP_PUBLISH_MODE ).write( value );
				refresh( PROP_PUBLISH_MODE, false );
			}
		}
	}
	
	/**
	 * Enum overload: encodes the constant through the property's serialization service, or passes
	 * null to clear.
	 */
	public void setPublishMode( final PublishMode value )
	{
		setPublishMode
		(
			value != null ? ( (ValueSerializationService) service( PROP_PUBLISH_MODE, ValueSerializationService.class ) ).encode( value ) : null
		);
	}
	
	/**
	 * Loads the publish timeout on first access.
	 */
	public Value<Integer> getPublishTimeout()
	{
		synchronized( root() )
		{
			if( this.publishTimeout == null )
			{
				refresh( PROP_PUBLISH_TIMEOUT, true );
			}
			
			return this.publishTimeout;
		}
	}
	
	/**
	 * Stores the timeout text only when it differs from the text the binding currently holds.
	 */
	public void setPublishTimeout( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}
			
			value = PROP_PUBLISH_TIMEOUT.decodeKeywords( value );
			
			refresh( PROP_PUBLISH_TIMEOUT, true );
			
			if( ! equal( this.publishTimeout.getText( false ), value ) )
			{
				resource().binding( PROP_PUBLISH_TIMEOUT ).write( value );
				refresh( PROP_PUBLISH_TIMEOUT, false );
			}
		}
	}
	
	/**
	 * Integer overload that encodes and then hands off to the text setter.
	 */
	public void setPublishTimeout( final Integer value )
	{
		setPublishTimeout
		(
			value != null ? ( (ValueSerializationService) service( PROP_PUBLISH_TIMEOUT, ValueSerializationService.class ) ).encode( value ) : null
		);
	}
	
	/**
	 * Remote host kept as plain text.
	 */
	public Value<String> getRemoteHost()
	{
		synchronized( root() )
		{
			if( this.remoteHost == null )
			{
				refresh( PROP_REMOTE_HOST, true );
			}
			
			return this.remoteHost;
		}
	}
	
	/**
	 * Shared setter flow. "" clears the host because it becomes null before the comparison.
	 */
	public void setRemoteHost( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}
			
			value = PROP_REMOTE_HOST.decodeKeywords( value );
			
			refresh( PROP_REMOTE_HOST, true );
			
			if( ! equal( this.remoteHost.getText( false ), value ) )
			{
				resource().binding( PROP_REMOTE_HOST ).write( value );
				refresh( PROP_REMOTE_HOST, false );
			}
		}
	}
	
	/**
	 * Remote port as a Value<Integer> built from text.
	 */
	public Value<Integer> getRemotePort()
	{
		synchronized( root() )
		{
			if( this.remotePort == null )
			{
				refresh( PROP_REMOTE_PORT, true );
			}
			
			return this.remotePort;
		}
	}
	
	/**
	 * Text setter for the remote port, compared with the stored text before writing.
	 */
	public void setRemotePort( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}
			
			value = PROP_REMOTE_PORT.decodeKeywords( value );
			
			refresh( PROP_REMOTE_PORT, true );
			
			if( ! equal( this.remotePort.getText( false ), value ) )
			{
				resource().binding( PROP_REMOTE_PORT ).write( value );
				refresh( PROP_REMOTE_PORT, false );
			}
		}
	}
	
	/**
	 * Encodes the Integer, or passes null, then takes the string path.
	 */
	public void setRemotePort( final Integer value )
	{
		setRemotePort
		(
			value != null ? ( (ValueSerializationService) service( PROP_REMOTE_PORT, ValueSerializationService.class ) ).encode( value ) : null
		);
	}
	
	/**
	 * Runtime component list. It is created on first access and then refreshed in place, never
	 * replaced.
	 */
	public ModelElementList<IRuntimeComponentModel> getRuntimeComponents()
	{
		synchronized( root() )
		{
			if( this.runtimeComponents == null )
			{
				refresh( PROP_RUNTIME_COMPONENTS, true );
			}
			
			return this.runtimeComponents;
		}
	}
	
	/**
	 * Read-only in this class: no setter exists, and write hands this property to the superclass.
	 */
	public Value<String> getRuntimeName()
	{
		synchronized( root() )
		{
			if( this.runtimeName == null )
			{
				refresh( PROP_RUNTIME_NAME, true );
			}
			
			return this.runtimeName;
		}
	}
	
	/**
	 * Disconnected flag, loaded lazily.
	 */
	public Value<Boolean> isServerDisconnected()
	{
		synchronized( root() )
		{
			if( this.serverDisconnected == null )
			{
				refresh( PROP_SERVER_DISCONNECTED, true );
			}
			
			return this.serverDisconnected;
		}
	}
	
	/**
	 * String path for the flag. The refresh before the comparison keeps it against what the
	 * binding holds now.
	 */
	public void setServerDisconnected( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}
			
			value = PROP_SERVER_DISCONNECTED.decodeKeywords( value );
			
			refresh( PROP_SERVER_DISCONNECTED, true );
			
			if( ! equal( this.serverDisconnected.getText( false ), value ) )
			{
				resource().binding( PROP_SERVER_DISCONNECTED ).write( value );
				refresh( PROP_SERVER_DISCONNECTED, false );
			}
		}
	}
	
	/**
	 * Boolean overload. Null clears the flag instead of storing false.
	 */
	public void setServerDisconnected( final Boolean value )
	{
		setServerDisconnected
		(
			value != null ? ( (ValueSerializationService) service( PROP_SERVER_DISCONNECTED, ValueSerializationService.class ) ).encode( value ) : null
		);
	}
	
	/**
	 * Server type as an enum-typed Value made from stored text.
	 */
	public Value<ServerType> getServerType()
	{
		synchronized( root() )
		{
			if( this.serverType == null )
			{
				refresh( PROP_SERVER_TYPE, true );
			}
			
			return this.serverType;
		}
	}
	
	/**
	 * Shared setter flow for the server type's text form.
	 */
	public void setServerType( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}
			
			value = PROP_SERVER_TYPE.decodeKeywords( value );
			
			refresh( PROP_SERVER_TYPE, true );
			
			if( ! equal( this.serverType.getText( false ), value ) )
			{
				resource().binding( PROP_SERVER_TYPE ).write( value );
				refresh( PROP_SERVER_TYPE, false );
			}
		}
	}
	
	/**
	 * Encodes the enum constant through the property's service and hands off.
	 */
	public void setServerType( final ServerType value )
	{
		setServerType
		(
			value != null ? ( (ValueSerializationService) service( PROP_SERVER_TYPE, ValueSerializationService.class ) ).encode( value ) : null
		);
	}
	
	/**
	 * Debug start flag, loaded on first access.
	 */
	public Value<Boolean> isStartInDebug()
	{
		synchronized( root() )
		{
			if( this.startInDebug == null )
			{
				refresh( PROP_START_IN_DEBUG, true );
			}
			
			return this.startInDebug;
		}
	}
	
	/**
	 * Writes the flag text only on a real change and then refreshes to notify.
	 */
	public void setStartInDebug( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}
			
			value = PROP_START_IN_DEBUG.decodeKeywords( value );
			
			refresh( PROP_START_IN_DEBUG, true );
			
			if( ! equal( this.startInDebug.getText( false ), value ) )
			{
				resource().binding( PROP_START_IN_DEBUG ).write( value );
				refresh( PROP_START_IN_DEBUG, false );
			}
		}
	}
	
	/**
	 * Boolean overload that encodes the flag and hands off.
	 */
	public void setStartInDebug( final Boolean value )
	{
		setStartInDebug
		(
			value != null ? ( (ValueSerializationService) service( PROP_START_IN_DEBUG, ValueSerializationService.class ) ).encode( value ) : null
		);
	}
	
	/**
	 * Start timeout as a Value<Integer>, cached after the first read.
	 */
	public Value<Integer> getStartTimeout()
	{
		synchronized( root() )
		{
			if( this.startTimeout == null )
			{
				refresh( PROP_START_TIMEOUT, true );
			}
			
			return this.startTimeout;
		}
	}
	
	/**
	 * Text setter. Equal text causes neither a write nor a notification.
	 */
	public void setStartTimeout( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}
			
			value = PROP_START_TIMEOUT.decodeKeywords( value );
			
			refresh( PROP_START_TIMEOUT, true );
			
			if( ! equal( this.startTimeout.getText( false ), value ) )
			{
				resource().binding( PROP_START_TIMEOUT ).write( value );
				refresh( PROP_START_TIMEOUT, false );
			}
		}
	}
	
	/**
	 * Integer overload. Null passes through and clears the timeout.
	 */
	public void setStartTimeout( final Integer value )
	{
		setStartTimeout
		(
			value != null ? ( (ValueSerializationService) service( PROP_START_TIMEOUT, ValueSerializationService.class ) ).encode( value ) : null
		);
	}
	
	/**
	 * Stop timeout, loaded lazily like the start timeout.
	 */
	public Value<Integer> getStopTimeout()
	{
		synchronized( root() )
		{
			if( this.stopTimeout == null )
			{
				refresh( PROP_STOP_TIMEOUT, true );
			}
			
			return this.stopTimeout;
		}
	}
	
	/**
	 * Same flow as setStartTimeout, against this property's own binding.
	 */
	public void setStopTimeout( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}
			
			value = PROP_STOP_TIMEOUT.decodeKeywords( value );
			
			refresh( PROP_STOP_TIMEOUT, true );
			
			if( ! equal( this.stopTimeout.getText( false ), value ) )
			{
				resource().binding( PROP_STOP_TIMEOUT ).write( value );
				refresh( PROP_STOP_TIMEOUT, false );
			}
		}
	}
	
	/**
	 * Encodes the Integer and hands off to the text setter.
	 */
	public void setStopTimeout( final Integer value )
	{
		setStopTimeout
		(
			value != null ? ( (ValueSerializationService) service( PROP_STOP_TIMEOUT, ValueSerializationService.class ) ).encode( value ) : null
		);
	}
	
	/**
	 * User name as plain text.
	 */
	public Value<String> getUserName()
	{
		synchronized( root() )
		{
			if( this.userName == null )
			{
				refresh( PROP_USER_NAME, true );
			}
			
			return this.userName;
		}
	}
	
	/**
	 * Shared setter flow. The name goes to the binding only when it differs from the stored text.
	 */
	public void setUserName( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}
			
			value = PROP_USER_NAME.decodeKeywords( value );
			
			refresh( PROP_USER_NAME, true );
			
			if( ! equal( this.userName.getText( false ), value ) )
			{
				resource().binding( PROP_USER_NAME ).write( value );
				refresh( PROP_USER_NAME, false );
			}
		}
	}
	
	/**
	 * Read-only here: no setter exists, and write passes this property to the superclass.
	 */
	public Value<String> getWeblogicHome()
	{
		synchronized( root() )
		{
			if( this.weblogicHome == null )
			{
				refresh( PROP_WEBLOGIC_HOME, true );
			}
			
			return this.weblogicHome;
		}
	}
	
	/**
	 * Rebuilds the cached state of one property from the binding. Without force it only updates
	 * properties that are already loaded, so unread properties stay unloaded; with force it loads
	 * them. Scalar branches notify only on a change after the first load, while list branches rely
	 * on the list's own refresh to detect changes.
	 */
	@Override
	protected void refreshProperty( ModelProperty property, final boolean force )
	{
		synchronized( root() )
		{
			// Refining maps the given property to this element's version of it, so the identity
			// comparisons below match the PROP_ constants.
			property = property.refine( this );
			
			if( property == PROP_ADMIN_SERVER )
			{
				// Skips unloaded properties unless forced. A refresh without force of an admin
				// server that was never read does nothing, which keeps loading lazy.
				if( this.adminServer != null || force )
				{
					// Kept so that a change can be detected and the old instance restored when
					// nothing changed.
					final Value<String> oldValue = this.adminServer;
					
					// Reads the raw text from the binding. The cast expects a value binding that
					// returns a String or null.
					final String val = (String) resource().binding( PROP_ADMIN_SERVER ).read();
					// encodeKeywords turns the raw text into model form, the reverse of the
					// decodeKeywords call in the setters.
					this.adminServer = new Value<String>( this, PROP_ADMIN_SERVER, PROP_ADMIN_SERVER.encodeKeywords( val ) );
					// The new Value is initialized before it is compared or exposed to callers.
					this.adminServer.init();
					
					// Enabled status is checked again on every refresh because it can change even
					// when the text does not. A change in either one triggers a notification
					// below.
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ADMIN_SERVER );
					
					// A null old value means this is the first load. No notification is sent then,
					// because no listener has seen an earlier value.
					if( oldValue != null )
					{
						// When the new Value equals the old one, the old instance is put back.
						// Callers holding it keep a current object, and the identity test below
						// sees no change.
						if( this.adminServer.equals( oldValue ) )
						{
							this.adminServer = oldValue;
						}
						
						// Example: the old text is "a" and the binding now holds "b". The new
						// Value is unequal, stays in place, and listeners are notified. If the
						// binding still holds "a", the old instance is restored and listeners are
						// notified only if the enabled status flipped.
						if( this.adminServer != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_ADMIN_SERVER );
						}
					}
				}
			}
			else if( property == PROP_AUTO_PUBLISH_SETTING )
			{
				if( this.autoPublishSetting != null || force )
				{
					final Value<AutoPublishSetting> oldValue = this.autoPublishSetting;
					
					final String val = (String) resource().binding( PROP_AUTO_PUBLISH_SETTING ).read();
					// The Value is constructed from text even for the enum type. No conversion to
					// AutoPublishSetting happens in this class.
					this.autoPublishSetting = new Value<AutoPublishSetting>( this, PROP_AUTO_PUBLISH_SETTING, PROP_AUTO_PUBLISH_SETTING.encodeKeywords( val ) );
					this.autoPublishSetting.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_AUTO_PUBLISH_SETTING );
					
					if( oldValue != null )
					{
						if( this.autoPublishSetting.equals( oldValue ) )
						{
							this.autoPublishSetting = oldValue;
						}
						
						if( this.autoPublishSetting != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_AUTO_PUBLISH_SETTING );
						}
					}
				}
			}
			else if( property == PROP_DEBUG_PORT )
			{
				if( this.debugPort != null || force )
				{
					final Value<Integer> oldValue = this.debugPort;
					
					final String val = (String) resource().binding( PROP_DEBUG_PORT ).read();
					// Same rebuild as the admin server branch. The Integer content comes from the
					// text inside the new Value.
					this.debugPort = new Value<Integer>( this, PROP_DEBUG_PORT, PROP_DEBUG_PORT.encodeKeywords( val ) );
					this.debugPort.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DEBUG_PORT );
					
					if( oldValue != null )
					{
						if( this.debugPort.equals( oldValue ) )
						{
							this.debugPort = oldValue;
						}
						
						if( this.debugPort != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_DEBUG_PORT );
						}
					}
				}
			}
			else if( property == PROP_DOMAIN_HOME )
			{
				if( this.domainHome != null || force )
				{
					final Value<String> oldValue = this.domainHome;
					
					final String val = (String) resource().binding( PROP_DOMAIN_HOME ).read();
					// The domain home is loaded and refreshed here even though this class offers
					// no setter for it. A binding change shows up on the next refresh.
					this.domainHome = new Value<String>( this, PROP_DOMAIN_HOME, PROP_DOMAIN_HOME.encodeKeywords( val ) );
					this.domainHome.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DOMAIN_HOME );
					
					if( oldValue != null )
					{
						if( this.domainHome.equals( oldValue ) )
						{
							this.domainHome = oldValue;
						}
						
						if( this.domainHome != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_DOMAIN_HOME );
						}
					}
				}
			}
			else if( property == PROP_DOMAIN_NAME )
			{
				if( this.domainName != null || force )
				{
					final Value<String> oldValue = this.domainName;
					
					final String val = (String) resource().binding( PROP_DOMAIN_NAME ).read();
					this.domainName = new Value<String>( this, PROP_DOMAIN_NAME, PROP_DOMAIN_NAME.encodeKeywords( val ) );
					this.domainName.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DOMAIN_NAME );
					
					if( oldValue != null )
					{
						if( this.domainName.equals( oldValue ) )
						{
							this.domainName = oldValue;
						}
						
						if( this.domainName != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_DOMAIN_NAME );
						}
					}
				}
			}
			else if( property == PROP_DOMAIN_VERSION )
			{
				if( this.domainVersion != null || force )
				{
					final Value<String> oldValue = this.domainVersion;
					
					final String val = (String) resource().binding( PROP_DOMAIN_VERSION ).read();
					this.domainVersion = new Value<String>( this, PROP_DOMAIN_VERSION, PROP_DOMAIN_VERSION.encodeKeywords( val ) );
					this.domainVersion.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_DOMAIN_VERSION );
					
					if( oldValue != null )
					{
						if( this.domainVersion.equals( oldValue ) )
						{
							this.domainVersion = oldValue;
						}
						
						if( this.domainVersion != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_DOMAIN_VERSION );
						}
					}
				}
			}
			else if( property == PROP_EXPRESS_MODE )
			{
				if( this.expressMode != null || force )
				{
					final Value<Boolean> oldValue = this.expressMode;
					
					final String val = (String) resource().binding( PROP_EXPRESS_MODE ).read();
					// Boolean properties are rebuilt from text exactly like strings. The equality
					// check decides whether anything changed.
					this.expressMode = new Value<Boolean>( this, PROP_EXPRESS_MODE, PROP_EXPRESS_MODE.encodeKeywords( val ) );
					this.expressMode.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_EXPRESS_MODE );
					
					if( oldValue != null )
					{
						if( this.expressMode.equals( oldValue ) )
						{
							this.expressMode = oldValue;
						}
						
						if( this.expressMode != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_EXPRESS_MODE );
						}
					}
				}
			}
			else if( property == PROP_HTTPS_PORT )
			{
				if( this.httpsPort != null || force )
				{
					final Value<String> oldValue = this.httpsPort;
					
					final String val = (String) resource().binding( PROP_HTTPS_PORT ).read();
					// HTTPS port text is refreshed like the other string values.
					this.httpsPort = new Value<String>( this, PROP_HTTPS_PORT, PROP_HTTPS_PORT.encodeKeywords( val ) );
					this.httpsPort.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_HTTPS_PORT );
					
					if( oldValue != null )
					{
						if( this.httpsPort.equals( oldValue ) )
						{
							this.httpsPort = oldValue;
						}
						
						if( this.httpsPort != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_HTTPS_PORT );
						}
					}
				}
			}
			else if( property == PROP_IGNORE_BUILD_ERROR )
			{
				if( this.ignoreBuildError != null || force )
				{
					final Value<Boolean> oldValue = this.ignoreBuildError;
					
					final String val = (String) resource().binding( PROP_IGNORE_BUILD_ERROR ).read();
					this.ignoreBuildError = new Value<Boolean>( this, PROP_IGNORE_BUILD_ERROR, PROP_IGNORE_BUILD_ERROR.encodeKeywords( val ) );
					this.ignoreBuildError.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_IGNORE_BUILD_ERROR );
					
					if( oldValue != null )
					{
						if( this.ignoreBuildError.equals( oldValue ) )
						{
							this.ignoreBuildError = oldValue;
						}
						
						if( this.ignoreBuildError != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_IGNORE_BUILD_ERROR );
						}
					}
				}
			}
			else if( property == PROP_LAUNCH_BROWSER )
			{
				if( this.launchBrowser != null || force )
				{
					final Value<Boolean> oldValue = this.launchBrowser;
					
					final String val = (String) resource().binding( PROP_LAUNCH_BROWSER ).read();
					this.launchBrowser = new Value<Boolean>( this, PROP_LAUNCH_BROWSER, PROP_LAUNCH_BROWSER.encodeKeywords( val ) );
					this.launchBrowser.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_LAUNCH_BROWSER );
					
					if( oldValue != null )
					{
						if( this.launchBrowser.equals( oldValue ) )
						{
							this.launchBrowser = oldValue;
						}
						
						if( this.launchBrowser != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_LAUNCH_BROWSER );
						}
					}
				}
			}
			else if( property == PROP_LAUNCH_IN_CONSOLE )
			{
				if( this.launchInConsole != null || force )
				{
					final Value<Boolean> oldValue = this.launchInConsole;
					
					final String val = (String) resource().binding( PROP_LAUNCH_IN_CONSOLE ).read();
					this.launchInConsole = new Value<Boolean>( this, PROP_LAUNCH_IN_CONSOLE, PROP_LAUNCH_IN_CONSOLE.encodeKeywords( val ) );
					this.launchInConsole.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_LAUNCH_IN_CONSOLE );
					
					if( oldValue != null )
					{
						if( this.launchInConsole.equals( oldValue ) )
						{
							this.launchInConsole = oldValue;
						}
						
						if( this.launchInConsole != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_LAUNCH_IN_CONSOLE );
						}
					}
				}
			}
			else if( property == PROP_LISTENING_ADDRESS )
			{
				if( this.listeningAddress != null || force )
				{
					final Value<String> oldValue = this.listeningAddress;
					
					final String val = (String) resource().binding( PROP_LISTENING_ADDRESS ).read();
					this.listeningAddress = new Value<String>( this, PROP_LISTENING_ADDRESS, PROP_LISTENING_ADDRESS.encodeKeywords( val ) );
					this.listeningAddress.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_LISTENING_ADDRESS );
					
					if( oldValue != null )
					{
						if( this.listeningAddress.equals( oldValue ) )
						{
							this.listeningAddress = oldValue;
						}
						
						if( this.listeningAddress != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_LISTENING_ADDRESS );
						}
					}
				}
			}
			else if( property == PROP_MODULE_DEPLOYMENT_OPTIONS )
			{
				// The first forced access creates the list, binds it and records its enabled
				// status without notifying, which matches the first-load rule for scalar values. A
				// refresh without force of an unloaded list does nothing.
				if( this.moduleDeploymentOptions == null )
				{
					if( force )
					{
						this.moduleDeploymentOptions = new ModelElementList<IModuleDeploymentOptionsModel>( this, PROP_MODULE_DEPLOYMENT_OPTIONS );
						final ListBindingImpl binding = resource().binding( PROP_MODULE_DEPLOYMENT_OPTIONS );
						// init receives the resource's list binding, so the list reads its
						// elements from the same store as the scalar values.
						this.moduleDeploymentOptions.init( binding );
						refreshPropertyEnabledStatus( PROP_MODULE_DEPLOYMENT_OPTIONS );
					}
				}
				else
				{
					// Enabled status is refreshed before the list, so a status change can be
					// reported even when the contents are unchanged.
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MODULE_DEPLOYMENT_OPTIONS );
					// The list's refresh returns whether it already notified listeners, which
					// prevents a second notification for the same change.
					final boolean notified = this.moduleDeploymentOptions.refresh();
					
					// Example: contents and status both changed, so the list sends the one
					// notification. Contents unchanged but status changed, so the one notification
					// is sent here instead.
					if( ! notified && propertyEnabledStatusChanged )
					{
						notifyPropertyChangeListeners( PROP_MODULE_DEPLOYMENT_OPTIONS );
					}
				}
			}
			else if( property == PROP_MODULE_PUBLISHING_TARGETS )
			{
				if( this.modulePublishingTargets == null )
				{
					if( force )
					{
						// Created and bound on first forced access only. Afterwards the else
						// branch refreshes this same instance.
						this.modulePublishingTargets = new ModelElementList<IModulePublishingTarget>( this, PROP_MODULE_PUBLISHING_TARGETS );
						final ListBindingImpl binding = resource().binding( PROP_MODULE_PUBLISHING_TARGETS );
						this.modulePublishingTargets.init( binding );
						refreshPropertyEnabledStatus( PROP_MODULE_PUBLISHING_TARGETS );
					}
				}
				else
				{
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_MODULE_PUBLISHING_TARGETS );
					final boolean notified = this.modulePublishingTargets.refresh();
					
					if( ! notified && propertyEnabledStatusChanged )
					{
						notifyPropertyChangeListeners( PROP_MODULE_PUBLISHING_TARGETS );
					}
				}
			}
			else if( property == PROP_PASSWORD )
			{
				if( this.password != null || force )
				{
					final Value<String> oldValue = this.password;
					
					final String val = (String) resource().binding( PROP_PASSWORD ).read();
					// Password text goes through the same keyword encoding as any other string.
					this.password = new Value<String>( this, PROP_PASSWORD, PROP_PASSWORD.encodeKeywords( val ) );
					this.password.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PASSWORD );
					
					if( oldValue != null )
					{
						if( this.password.equals( oldValue ) )
						{
							this.password = oldValue;
						}
						
						if( this.password != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_PASSWORD );
						}
					}
				}
			}
			else if( property == PROP_PASSWORD2 )
			{
				if( this.password2 != null || force )
				{
					final Value<String> oldValue = this.password2;
					
					final String val = (String) resource().binding( PROP_PASSWORD2 ).read();
					this.password2 = new Value<String>( this, PROP_PASSWORD2, PROP_PASSWORD2.encodeKeywords( val ) );
					this.password2.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PASSWORD2 );
					
					if( oldValue != null )
					{
						if( this.password2.equals( oldValue ) )
						{
							this.password2 = oldValue;
						}
						
						if( this.password2 != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_PASSWORD2 );
						}
					}
				}
			}
			else if( property == PROP_PORT )
			{
				if( this.port != null || force )
				{
					final Value<Integer> oldValue = this.port;
					
					final String val = (String) resource().binding( PROP_PORT ).read();
					// Port text becomes a Value<Integer>. An unchanged read keeps the old
					// instance.
					this.port = new Value<Integer>( this, PROP_PORT, PROP_PORT.encodeKeywords( val ) );
					this.port.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PORT );
					
					if( oldValue != null )
					{
						if( this.port.equals( oldValue ) )
						{
							this.port = oldValue;
						}
						
						if( this.port != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_PORT );
						}
					}
				}
			}
			else if( property == PROP_PUBLISH_INTERVAL )
			{
				if( this.publishInterval != null || force )
				{
					final Value<Integer> oldValue = this.publishInterval;
					
					final String val = (String) resource().binding( PROP_PUBLISH_INTERVAL ).read();
					this.publishInterval = new Value<Integer>( this, PROP_PUBLISH_INTERVAL, PROP_PUBLISH_INTERVAL.encodeKeywords( val ) );
					this.publishInterval.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PUBLISH_INTERVAL );
					
					if( oldValue != null )
					{
						if( this.publishInterval.equals( oldValue ) )
						{
							this.publishInterval = oldValue;
						}
						
						if( this.publishInterval != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_PUBLISH_INTERVAL );
						}
					}
				}
			}
			else if( property == PROP_PUBLISH_MODE )
			{
				if( this.publishMode != null || force )
				{
					final Value<PublishMode> oldValue = this.publishMode;
					
					final String val = (String) resource().binding( PROP_PUBLISH_MODE ).read();
					// The publish mode Value is rebuilt from text, and the old instance is kept
					// when the new one is equal.
					this.publishMode = new Value<PublishMode>( this, PROP_PUBLISH_MODE, PROP_PUBLISH_MODE.encodeKeywords( val ) );
					this.publishMode.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PUBLISH_MODE );
					
					if( oldValue != null )
					{
						if( this.publishMode.equals( oldValue ) )
						{
							this.publishMode = oldValue;
						}
						
						if( this.publishMode != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_PUBLISH_MODE );
						}
					}
				}
			}
			else if( property == PROP_PUBLISH_TIMEOUT )
			{
				if( this.publishTimeout != null || force )
				{
					final Value<Integer> oldValue = this.publishTimeout;
					
					final String val = (String) resource().binding( PROP_PUBLISH_TIMEOUT ).read();
					this.publishTimeout = new Value<Integer>( this, PROP_PUBLISH_TIMEOUT, PROP_PUBLISH_TIMEOUT.encodeKeywords( val ) );
					this.publishTimeout.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_PUBLISH_TIMEOUT );
					
					if( oldValue != null )
					{
						if( this.publishTimeout.equals( oldValue ) )
						{
							this.publishTimeout = oldValue;
						}
						
						if( this.publishTimeout != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_PUBLISH_TIMEOUT );
						}
					}
				}
			}
			else if( property == PROP_REMOTE_HOST )
			{
				if( this.remoteHost != null || force )
				{
					final Value<String> oldValue = this.remoteHost;
					
					final String val = (String) resource().binding( PROP_REMOTE_HOST ).read();
					this.remoteHost = new Value<String>( this, PROP_REMOTE_HOST, PROP_REMOTE_HOST.encodeKeywords( val ) );
					this.remoteHost.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_REMOTE_HOST );
					
					if( oldValue != null )
					{
						if( this.remoteHost.equals( oldValue ) )
						{
							this.remoteHost = oldValue;
						}
						
						if( this.remoteHost != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_REMOTE_HOST );
						}
					}
				}
			}
			else if( property == PROP_REMOTE_PORT )
			{
				if( this.remotePort != null || force )
				{
					final Value<Integer> oldValue = this.remotePort;
					
					final String val = (String) resource().binding( PROP_REMOTE_PORT ).read();
					this.remotePort = new Value<Integer>( this, PROP_REMOTE_PORT, PROP_REMOTE_PORT.encodeKeywords( val ) );
					this.remotePort.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_REMOTE_PORT );
					
					if( oldValue != null )
					{
						if( this.remotePort.equals( oldValue ) )
						{
							this.remotePort = oldValue;
						}
						
						if( this.remotePort != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_REMOTE_PORT );
						}
					}
				}
			}
			else if( property == PROP_RUNTIME_COMPONENTS )
			{
				if( this.runtimeComponents == null )
				{
					if( force )
					{
						// Runtime components get the same create-once, refresh-in-place handling
						// as the other two lists.
						this.runtimeComponents = new ModelElementList<IRuntimeComponentModel>( this, PROP_RUNTIME_COMPONENTS );
						final ListBindingImpl binding = resource().binding( PROP_RUNTIME_COMPONENTS );
						this.runtimeComponents.init( binding );
						refreshPropertyEnabledStatus( PROP_RUNTIME_COMPONENTS );
					}
				}
				else
				{
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_RUNTIME_COMPONENTS );
					// Returns true when the list already told listeners about a content change.
					final boolean notified = this.runtimeComponents.refresh();
					
					if( ! notified && propertyEnabledStatusChanged )
					{
						notifyPropertyChangeListeners( PROP_RUNTIME_COMPONENTS );
					}
				}
			}
			else if( property == PROP_RUNTIME_NAME )
			{
				if( this.runtimeName != null || force )
				{
					final Value<String> oldValue = this.runtimeName;
					
					final String val = (String) resource().binding( PROP_RUNTIME_NAME ).read();
					this.runtimeName = new Value<String>( this, PROP_RUNTIME_NAME, PROP_RUNTIME_NAME.encodeKeywords( val ) );
					this.runtimeName.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_RUNTIME_NAME );
					
					if( oldValue != null )
					{
						if( this.runtimeName.equals( oldValue ) )
						{
							this.runtimeName = oldValue;
						}
						
						if( this.runtimeName != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_RUNTIME_NAME );
						}
					}
				}
			}
			else if( property == PROP_SERVER_DISCONNECTED )
			{
				if( this.serverDisconnected != null || force )
				{
					final Value<Boolean> oldValue = this.serverDisconnected;
					
					final String val = (String) resource().binding( PROP_SERVER_DISCONNECTED ).read();
					this.serverDisconnected = new Value<Boolean>( this, PROP_SERVER_DISCONNECTED, PROP_SERVER_DISCONNECTED.encodeKeywords( val ) );
					this.serverDisconnected.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SERVER_DISCONNECTED );
					
					if( oldValue != null )
					{
						if( this.serverDisconnected.equals( oldValue ) )
						{
							this.serverDisconnected = oldValue;
						}
						
						if( this.serverDisconnected != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_SERVER_DISCONNECTED );
						}
					}
				}
			}
			else if( property == PROP_SERVER_TYPE )
			{
				if( this.serverType != null || force )
				{
					final Value<ServerType> oldValue = this.serverType;
					
					final String val = (String) resource().binding( PROP_SERVER_TYPE ).read();
					// Server type text is rebuilt into an enum-typed Value and checked against the
					// old one.
					this.serverType = new Value<ServerType>( this, PROP_SERVER_TYPE, PROP_SERVER_TYPE.encodeKeywords( val ) );
					this.serverType.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SERVER_TYPE );
					
					if( oldValue != null )
					{
						if( this.serverType.equals( oldValue ) )
						{
							this.serverType = oldValue;
						}
						
						if( this.serverType != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_SERVER_TYPE );
						}
					}
				}
			}
			else if( property == PROP_START_IN_DEBUG )
			{
				if( this.startInDebug != null || force )
				{
					final Value<Boolean> oldValue = this.startInDebug;
					
					final String val = (String) resource().binding( PROP_START_IN_DEBUG ).read();
					this.startInDebug = new Value<Boolean>( this, PROP_START_IN_DEBUG, PROP_START_IN_DEBUG.encodeKeywords( val ) );
					this.startInDebug.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_START_IN_DEBUG );
					
					if( oldValue != null )
					{
						if( this.startInDebug.equals( oldValue ) )
						{
							this.startInDebug = oldValue;
						}
						
						if( this.startInDebug != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_START_IN_DEBUG );
						}
					}
				}
			}
			else if( property == PROP_START_TIMEOUT )
			{
				if( this.startTimeout != null || force )
				{
					final Value<Integer> oldValue = this.startTimeout;
					
					final String val = (String) resource().binding( PROP_START_TIMEOUT ).read();
					this.startTimeout = new Value<Integer>( this, PROP_START_TIMEOUT, PROP_START_TIMEOUT.encodeKeywords( val ) );
					this.startTimeout.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_START_TIMEOUT );
					
					if( oldValue != null )
					{
						if( this.startTimeout.equals( oldValue ) )
						{
							this.startTimeout = oldValue;
						}
						
						if( this.startTimeout != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_START_TIMEOUT );
						}
					}
				}
			}
			else if( property == PROP_STOP_TIMEOUT )
			{
				if( this.stopTimeout != null || force )
				{
					final Value<Integer> oldValue = this.stopTimeout;
					
					final String val = (String) resource().binding( PROP_STOP_TIMEOUT ).read();
					this.stopTimeout = new Value<Integer>( this, PROP_STOP_TIMEOUT, PROP_STOP_TIMEOUT.encodeKeywords( val ) );
					this.stopTimeout.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_STOP_TIMEOUT );
					
					if( oldValue != null )
					{
						if( this.stopTimeout.equals( oldValue ) )
						{
							this.stopTimeout = oldValue;
						}
						
						if( this.stopTimeout != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_STOP_TIMEOUT );
						}
					}
				}
			}
			else if( property == PROP_USER_NAME )
			{
				if( this.userName != null || force )
				{
					final Value<String> oldValue = this.userName;
					
					final String val = (String) resource().binding( PROP_USER_NAME ).read();
					// User name refresh mirrors the admin server branch.
					this.userName = new Value<String>( this, PROP_USER_NAME, PROP_USER_NAME.encodeKeywords( val ) );
					this.userName.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_USER_NAME );
					
					if( oldValue != null )
					{
						if( this.userName.equals( oldValue ) )
						{
							this.userName = oldValue;
						}
						
						if( this.userName != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_USER_NAME );
						}
					}
				}
			}
			else if( property == PROP_WEBLOGIC_HOME )
			{
				if( this.weblogicHome != null || force )
				{
					final Value<String> oldValue = this.weblogicHome;
					
					final String val = (String) resource().binding( PROP_WEBLOGIC_HOME ).read();
					// Last branch. A property matching none of the branches is silently ignored by
					// this method.
					this.weblogicHome = new Value<String>( this, PROP_WEBLOGIC_HOME, PROP_WEBLOGIC_HOME.encodeKeywords( val ) );
					this.weblogicHome.init();
					
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_WEBLOGIC_HOME );
					
					if( oldValue != null )
					{
						if( this.weblogicHome.equals( oldValue ) )
						{
							this.weblogicHome = oldValue;
						}
						
						if( this.weblogicHome != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_WEBLOGIC_HOME );
						}
					}
				}
			}
		}
	}
	
	/**
	 * Generic read that sends each property to its getter, so generic readers receive the same
	 * lazily loaded, cached objects. Unknown properties go to the superclass. The method takes no
	 * lock itself, but each getter does.
	 */
	@Override
	public Object read( ModelProperty property )
	{
		// Refining the property first makes the identity comparisons below match this element's
		// constants.
		property = property.refine( this );
		
		if( property == PROP_ADMIN_SERVER )
		{
			return getAdminServer();
		}
		else if( property == PROP_AUTO_PUBLISH_SETTING )
		{
			return getAutoPublishSetting();
		}
		else if( property == PROP_DEBUG_PORT )
		{
			return getDebugPort();
		}
		else if( property == PROP_DOMAIN_HOME )
		{
			return getDomainHome();
		}
		else if( property == PROP_DOMAIN_NAME )
		{
			return getDomainName();
		}
		else if( property == PROP_DOMAIN_VERSION )
		{
			return getDomainVersion();
		}
		else if( property == PROP_EXPRESS_MODE )
		{
			return isExpressMode();
		}
		else if( property == PROP_HTTPS_PORT )
		{
			return getHttpsPort();
		}
		else if( property == PROP_IGNORE_BUILD_ERROR )
		{
			return isIgnoreBuildError();
		}
		else if( property == PROP_LAUNCH_BROWSER )
		{
			return isLaunchBrowser();
		}
		else if( property == PROP_LAUNCH_IN_CONSOLE )
		{
			return isLaunchInConsole();
		}
		else if( property == PROP_LISTENING_ADDRESS )
		{
			return getListeningAddress();
		}
		else if( property == PROP_MODULE_DEPLOYMENT_OPTIONS )
		{
			// List properties return their ModelElementList rather than a Value.
			return getModuleDeploymentOptions();
		}
		else if( property == PROP_MODULE_PUBLISHING_TARGETS )
		{
			return getModulePublishingTargets();
		}
		else if( property == PROP_PASSWORD )
		{
			return getPassword();
		}
		else if( property == PROP_PASSWORD2 )
		{
			return getPassword2();
		}
		else if( property == PROP_PORT )
		{
			return getPort();
		}
		else if( property == PROP_PUBLISH_INTERVAL )
		{
			return getPublishInterval();
		}
		else if( property == PROP_PUBLISH_MODE )
		{
			return getPublishMode();
		}
		else if( property == PROP_PUBLISH_TIMEOUT )
		{
			return getPublishTimeout();
		}
		else if( property == PROP_REMOTE_HOST )
		{
			return getRemoteHost();
		}
		else if( property == PROP_REMOTE_PORT )
		{
			return getRemotePort();
		}
		else if( property == PROP_RUNTIME_COMPONENTS )
		{
			return getRuntimeComponents();
		}
		else if( property == PROP_RUNTIME_NAME )
		{
			return getRuntimeName();
		}
		else if( property == PROP_SERVER_DISCONNECTED )
		{
			return isServerDisconnected();
		}
		else if( property == PROP_SERVER_TYPE )
		{
			return getServerType();
		}
		else if( property == PROP_START_IN_DEBUG )
		{
			return isStartInDebug();
		}
		else if( property == PROP_START_TIMEOUT )
		{
			return getStartTimeout();
		}
		else if( property == PROP_STOP_TIMEOUT )
		{
			return getStopTimeout();
		}
		else if( property == PROP_USER_NAME )
		{
			return getUserName();
		}
		else if( property == PROP_WEBLOGIC_HOME )
		{
			return getWeblogicHome();
		}
		
		// Reached for any property not declared in this class.
		return super.read( property );
	}
	
	/**
	 * Generic write for value properties, sending each one to its setter. A non-String value goes
	 * to the typed overload and a String to the text one. Null is not a String, so it takes the
	 * typed path, which passes null through and clears the value. Properties without setters here,
	 * such as the domain home, fall to the superclass.
	 */
	@Override
	public void write( ValueProperty property, final Object value )
	{
		// The refined property is cast back to ValueProperty so it can be compared with the value
		// constants below.
		property = (ValueProperty) property.refine( this );
		
		if( property == PROP_ADMIN_SERVER )
		{
			// String-only property, so the value must be a String or null; any other type makes
			// the cast fail.
			setAdminServer( (String) value );
		}
		else if( property == PROP_AUTO_PUBLISH_SETTING )
		{
			// Example: an AutoPublishSetting constant goes to the enum overload and is encoded,
			// while its text form goes straight to the string setter. Both end at the same
			// comparison against the stored text.
			if( ! ( value instanceof String ) )
			{
				setAutoPublishSetting( (AutoPublishSetting) value );
			}
			else
			{
				setAutoPublishSetting( (String) value );
			}
		}
		else if( property == PROP_DEBUG_PORT )
		{
			// An Integer such as 7001 takes the typed overload; the string "7001" takes the text
			// setter directly.
			if( ! ( value instanceof String ) )
			{
				setDebugPort( (Integer) value );
			}
			else
			{
				setDebugPort( (String) value );
			}
		}
		else if( property == PROP_DOMAIN_NAME )
		{
			// Domain name accepts only text or null.
			setDomainName( (String) value );
		}
		else if( property == PROP_EXPRESS_MODE )
		{
			if( ! ( value instanceof String ) )
			{
				setExpressMode( (Boolean) value );
			}
			else
			{
				setExpressMode( (String) value );
			}
		}
		else if( property == PROP_IGNORE_BUILD_ERROR )
		{
			if( ! ( value instanceof String ) )
			{
				setIgnoreBuildError( (Boolean) value );
			}
			else
			{
				setIgnoreBuildError( (String) value );
			}
		}
		else if( property == PROP_LAUNCH_BROWSER )
		{
			if( ! ( value instanceof String ) )
			{
				setLaunchBrowser( (Boolean) value );
			}
			else
			{
				setLaunchBrowser( (String) value );
			}
		}
		else if( property == PROP_LAUNCH_IN_CONSOLE )
		{
			if( ! ( value instanceof String ) )
			{
				setLaunchInConsole( (Boolean) value );
			}
			else
			{
				setLaunchInConsole( (String) value );
			}
		}
		else if( property == PROP_PASSWORD )
		{
			// Passwords are written as text with no typed overload.
			setPassword( (String) value );
		}
		else if( property == PROP_PASSWORD2 )
		{
			setPassword2( (String) value );
		}
		else if( property == PROP_PORT )
		{
			if( ! ( value instanceof String ) )
			{
				setPort( (Integer) value );
			}
			else
			{
				setPort( (String) value );
			}
		}
		else if( property == PROP_PUBLISH_INTERVAL )
		{
			if( ! ( value instanceof String ) )
			{
				setPublishInterval( (Integer) value );
			}
			else
			{
				setPublishInterval( (String) value );
			}
		}
		else if( property == PROP_PUBLISH_MODE )
		{
			if( ! ( value instanceof String ) )
			{
				setPublishMode( (PublishMode) value );
			}
			else
			{
				setPublishMode( (String) value );
			}
		}
		else if( property == PROP_PUBLISH_TIMEOUT )
		{
			if( ! ( value instanceof String ) )
			{
				setPublishTimeout( (Integer) value );
			}
			else
			{
				setPublishTimeout( (String) value );
			}
		}
		else if( property == PROP_REMOTE_HOST )
		{
			// Remote host accepts only text or null, like the other plain string properties.
			setRemoteHost( (String) value );
		}
		else if( property == PROP_REMOTE_PORT )
		{
			if( ! ( value instanceof String ) )
			{
				setRemotePort( (Integer) value );
			}
			else
			{
				setRemotePort( (String) value );
			}
		}
		else if( property == PROP_SERVER_DISCONNECTED )
		{
			if( ! ( value instanceof String ) )
			{
				setServerDisconnected( (Boolean) value );
			}
			else
			{
				setServerDisconnected( (String) value );
			}
		}
		else if( property == PROP_SERVER_TYPE )
		{
			if( ! ( value instanceof String ) )
			{
				// An enum constant is encoded by the server type's serialization service before it
				// is stored.
				setServerType( (ServerType) value );
			}
			else
			{
				setServerType( (String) value );
			}
		}
		else if( property == PROP_START_IN_DEBUG )
		{
			if( ! ( value instanceof String ) )
			{
				setStartInDebug( (Boolean) value );
			}
			else
			{
				setStartInDebug( (String) value );
			}
		}
		else if( property == PROP_START_TIMEOUT )
		{
			if( ! ( value instanceof String ) )
			{
				setStartTimeout( (Integer) value );
			}
			else
			{
				setStartTimeout( (String) value );
			}
		}
		else if( property == PROP_STOP_TIMEOUT )
		{
			if( ! ( value instanceof String ) )
			{
				setStopTimeout( (Integer) value );
			}
			else
			{
				setStopTimeout( (String) value );
			}
		}
		else if( property == PROP_USER_NAME )
		{
			// User name is the last property handled here. Read-only properties such as the
			// weblogic home, runtime name and listening address fall through to the next branch.
			setUserName( (String) value );
		}
		else
		{
			// Hands off to the superclass for every property not matched above, including the
			// read-only ones of this element.
			super.write( property, value );
		}
	}

}
