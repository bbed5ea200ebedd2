/*
 * Models the container definition that holds a list of system libraries together with the WebLogic
 * Server install they belong to. Both properties are loaded lazily from the Resource binding and
 * cached under the model root's lock. The install value follows the normalise, compare, write and
 * refresh pattern. The library list is created once and then refreshed in place.
 */
package oracle.eclipse.tools.weblogic.syslib.internal;

import oracle.eclipse.tools.weblogic.WebLogicServerInstall;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrariesContainerDef;
import oracle.eclipse.tools.weblogic.syslib.ISystemLibrary;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ListBindingImpl;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class SystemLibrariesContainerDef extends ModelElement implements ISystemLibrariesContainerDef
{

	private ModelElementList<ISystemLibrary> systemLibraries;

	private Value<WebLogicServerInstall> webLogicServerInstall;

	public SystemLibrariesContainerDef( final IModelParticle parent, final ModelProperty parentProperty,
								final Resource resource )
	{
		super( TYPE, parent, parentProperty, resource );
	}

	public SystemLibrariesContainerDef( final Resource resource )
	{
		super( TYPE, null, null, resource );
	}

	/**
	 * Lazily creates the list on first call through a forced refresh, and after that returns the
	 * same list instance.
	 */
	public ModelElementList<ISystemLibrary> getSystemLibraries()
	{
		synchronized( root() )
		{
			if( this.systemLibraries == null )
			{
				refresh( PROP_SYSTEM_LIBRARIES, true );
			}
			
			return this.systemLibraries;
		}
	}

	public Value<WebLogicServerInstall> getWebLogicServerInstall()
	{
		synchronized( root() )
		{
			if( this.webLogicServerInstall == null )
			{
				refresh( PROP_WEB_LOGIC_SERVER_INSTALL, true );
			}
			
			return this.webLogicServerInstall;
		}
	}

	/**
	 * An empty string becomes null. The binding is written only when the raw text differs, and is
	 * then refreshed without force so listeners hear about the change.
	 */
	public void setWebLogicServerInstall( String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )           { value = null; }
			value = PROP_WEB_LOGIC_SERVER_INSTALL.decodeKeywords( value );
			
			refresh( PROP_WEB_LOGIC_SERVER_INSTALL, true );
			
			if( ! equal( this.webLogicServerInstall.getText( false ), value ) )
			{
				resource().binding( PROP_WEB_LOGIC_SERVER_INSTALL ).write( value );
				refresh( PROP_WEB_LOGIC_SERVER_INSTALL, false );
			}
		}
	}

	/**
	 * Encodes the install with the property's ValueSerializationService and delegates to the
	 * String setter. Null clears the value.
	 */
	public void setWebLogicServerInstall( WebLogicServerInstall value )
	{
		setWebLogicServerInstall
		(
			value != null 
			? service( PROP_WEB_LOGIC_SERVER_INSTALL, ValueSerializationService.class ).encode( value )
			: null
		);
	}

	/**
	 * Delegates to SystemLibrariesContainerDefMethods under the root lock.
	 */
	public void addDefaultSystemLibraries()
	{
		synchronized( root() )
		{
			SystemLibrariesContainerDefMethods.addDefaultSystemLibraries( this );
		}
	}

	protected void refreshProperty( ModelProperty property, final boolean force )
	{
		synchronized( root() )
		{
			property = property.refine( this );
			
	        if( property == PROP_SYSTEM_LIBRARIES )
	        {
	        	// The list is created and bound only once, and only when forced. A non-forced
	        	// refresh before the first read does nothing.
	        	if( this.systemLibraries == null )
	        	{
	        		if( force )
	        		{
	        			this.systemLibraries = new ModelElementList<ISystemLibrary>( this, PROP_SYSTEM_LIBRARIES );
	        			ListBindingImpl binding = resource().binding( PROP_SYSTEM_LIBRARIES );
	        			this.systemLibraries.init( binding );
	        			// The result is ignored because the first load never notifies.
	        			refreshPropertyEnabledStatus( PROP_SYSTEM_LIBRARIES );
	        		}
	        	}
	            else
	            {
	            	boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_SYSTEM_LIBRARIES );
					// The list's own refresh reports whether it already notified. The container
					// notifies separately only when the enabled status changed but the list stayed
					// silent, which avoids sending two events.
					boolean notified = this.systemLibraries.refresh();
					
					if( ! notified && propertyEnabledStatusChanged )
					{
	            		notifyPropertyChangeListeners( PROP_SYSTEM_LIBRARIES );
					}
	            }
	        }
	        else if( property == PROP_WEB_LOGIC_SERVER_INSTALL )
	        {
	        	// Same rebuild-and-compare logic as the value properties of a path-based library.
	        	// The old Value instance is kept when it is equal, and a first load never
	        	// notifies.
	        	if( this.webLogicServerInstall != null || force )
	        	{
	        		final Value<WebLogicServerInstall> oldValue = this.webLogicServerInstall;
	        		final String val = resource().binding( PROP_WEB_LOGIC_SERVER_INSTALL ).read();
					this.webLogicServerInstall = new Value<WebLogicServerInstall>( this, PROP_WEB_LOGIC_SERVER_INSTALL, PROP_WEB_LOGIC_SERVER_INSTALL.encodeKeywords( val ) );
					this.webLogicServerInstall.init();
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_WEB_LOGIC_SERVER_INSTALL );
					
	                if( oldValue != null )
	                {
						if( this.webLogicServerInstall.equals( oldValue ) )
						{
							this.webLogicServerInstall = oldValue;
						}
	                    
					    if( this.webLogicServerInstall != oldValue || propertyEnabledStatusChanged )
						{
							notifyPropertyChangeListeners( PROP_WEB_LOGIC_SERVER_INSTALL );
						}
	                }
				}
	        }
		}
	}

	public Object read( ModelProperty property )
	{
		property = property.refine( this );
		
		if( property == PROP_SYSTEM_LIBRARIES )
		{
			return getSystemLibraries();
		}
		if( property == PROP_WEB_LOGIC_SERVER_INSTALL )
		{
			return getWebLogicServerInstall();
		}
		
		return super.read( property );
	}

	/**
	 * Only the install is a value property here. The library list is not a ValueProperty, so it
	 * never takes this path, and other properties go to the superclass.
	 */
	public void write( ValueProperty property, Object value )
	{
		property = (ValueProperty) property.refine( this );

		if( property == PROP_WEB_LOGIC_SERVER_INSTALL )
		{
			// A non-String value, including null, is cast to WebLogicServerInstall and serialised
			// by the typed setter.
			if( ! ( value instanceof String ) )
			{
				setWebLogicServerInstall( (WebLogicServerInstall) value );
			}
			else
			{
				setWebLogicServerInstall( (String) value );
			}
			
			return;
		}
		
		super.write( property, value );
	}

}
