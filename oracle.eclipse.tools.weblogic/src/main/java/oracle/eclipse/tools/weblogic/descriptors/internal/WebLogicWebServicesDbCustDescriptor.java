/*
 * Binds three text-backed properties of a model element (description, Java type, server version)
 * to a Resource, caching each as a Value that is created lazily on the first get. Getters, setters
 * and refreshProperty all lock on root(). Each cached field is assigned only in refreshProperty,
 * so getters and setters fill it through refresh(property, true). Setters normalize the text,
 * compare it with freshly read storage, write only on a change, then refresh without force so
 * listeners are notified. read and write route generic property access to the typed members and
 * leave other properties to the superclass.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.WebLogicServerVersionEx;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicWebServicesDbCustDescriptor;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.java.JavaTypeName;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * Model implementation.
 *
 */
public final class WebLogicWebServicesDbCustDescriptor extends ModelElement implements IWebLogicWebServicesDbCustDescriptor
{
	/**
	 * Cached wrappers of the stored text; null means the property has not been loaded yet, and
	 * refreshProperty skips unforced refreshes of it.
	 */
	private Value<String> description;
	private Value<JavaTypeName> javaType;
	private Value<WebLogicServerVersionEx> serverVersion;
	
	public WebLogicWebServicesDbCustDescriptor(final IModelParticle parent, final ModelProperty parentProperty, final Resource resource)
	{
		super(TYPE, parent, parentProperty, resource);
	}
	
	/**
	 * Creates an element with no parent or parent property, backed directly by the given resource.
	 */
	public WebLogicWebServicesDbCustDescriptor(final Resource resource)
	{
		super(TYPE, null, null, resource);
	}
	
	@Override
	public Value<String> getDescription()
	{
		synchronized(root())
		{
			if(this.description == null)
			{
				this.refresh(PROP_DESCRIPTION, true);
			}
			return this.description;
		}
	}
	
	@Override
	public void setDescription(String value)
	{
		synchronized(root())
		{
			// An empty string is turned into null, so setting an empty string and clearing the
			// property end in the same stored state.
			if(value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}
			value = PROP_DESCRIPTION.decodeKeywords(value);
			// The forced reload makes the comparison use what the resource holds now rather than a
			// stale cache, and ensures the field is non-null before getText is called.
			this.refresh(PROP_DESCRIPTION, true);
			
			if(!equal(this.description.getText(false), value))
			{
				// Storage is written only when the text differs; the unforced refresh then
				// rebuilds the Value and fires the change notification.
				this.resource().binding(PROP_DESCRIPTION).write(value);
				this.refresh(PROP_DESCRIPTION, false);
			}
		}
	}
	
	@Override
	public Value<JavaTypeName> getJavaType()
	{
		synchronized(root())
		{
			if(this.javaType == null)
			{
				this.refresh(PROP_JAVA_TYPE, true);
			}
			return this.javaType;
		}
	}
	
	@Override
	public void setJavaType(String value)
	{
		synchronized(root())
		{
			if(value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}
			value = PROP_JAVA_TYPE.decodeKeywords(value);
			this.refresh(PROP_JAVA_TYPE, true);
			
			if(!equal(this.javaType.getText(false), value))
			{
				this.resource().binding(PROP_JAVA_TYPE).write(value);
				this.refresh(PROP_JAVA_TYPE, false);
			}
		}
	}
	
	@Override
	public void setJavaType(final JavaTypeName value)
	{
		// A typed value is turned into its text form by the property's serialization service and
		// passed to the string setter; null skips encoding and clears the property.
		this.setJavaType(value != null ? this.service(PROP_JAVA_TYPE, ValueSerializationService.class).encode(value) : null);
	}
	
	@Override
	public Value<WebLogicServerVersionEx> getServerVersion()
	{
		synchronized(root())
		{
			if(this.serverVersion == null)
			{
				this.refresh(PROP_SERVER_VERSION, true);
			}
			return this.serverVersion;
		}
	}
	
	@Override
	public void setServerVersion(String value)
	{
		synchronized(root())
		{
			if(value != null && value.equals("")) //$NON-NLS-1$
			{
				value = null;
			}
			value = PROP_SERVER_VERSION.decodeKeywords(value);
			this.refresh(PROP_SERVER_VERSION, true);
			
			if(!equal(this.serverVersion.getText(false), value))
			{
				this.resource().binding(PROP_SERVER_VERSION).write(value);
				this.refresh(PROP_SERVER_VERSION, false);
			}
		}
	}
	
	@Override
	public void setServerVersion(final WebLogicServerVersionEx value)
	{
		this.setServerVersion(value != null ? this.service(PROP_SERVER_VERSION, ValueSerializationService.class).encode(value) : null);
	}
	
	protected void refreshProperty(ModelProperty property, final boolean force)
	{
		synchronized(root())
		{
			// Refining first lets the identity comparisons below match the property as seen by
			// this element.
			property = property.refine(this);
			if(property == PROP_DESCRIPTION)
			{
				if(this.description != null || force)
				{
					final Value<String> oldValue = this.description;
					final String val = this.resource().binding(PROP_DESCRIPTION).read();
					// The raw stored text goes through encodeKeywords, the counterpart of the
					// decodeKeywords step in the setter.
					this.description = new Value<>(this, PROP_DESCRIPTION, PROP_DESCRIPTION.encodeKeywords(val));
					this.description.init();
					
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_DESCRIPTION);
					
					// On the first load there is no old value, so no listener is notified.
					if(oldValue != null)
					{
						// An equal new Value is dropped in favor of the old instance, so callers
						// holding the old reference see no change, and no event fires unless the
						// enabled status changed.
						if(this.description.equals(oldValue))
						{
							this.description = oldValue;
						}
						
						if(this.description != oldValue || propertyEnabledStatusChanged)
						{
							this.notifyPropertyChangeListeners(PROP_DESCRIPTION);
						}
					}
				}
			}
			else if(property == PROP_JAVA_TYPE)
			{
				if(this.javaType != null || force)
				{
					final Value<JavaTypeName> oldValue = this.javaType;
					final String val = this.resource().binding(PROP_JAVA_TYPE).read();
					this.javaType = new Value<>(this, PROP_JAVA_TYPE, PROP_JAVA_TYPE.encodeKeywords(val));
					this.javaType.init();
					
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_JAVA_TYPE);
					
					if(oldValue != null)
					{
						if(this.javaType.equals(oldValue))
						{
							this.javaType = oldValue;
						}
						
						if(this.javaType != oldValue || propertyEnabledStatusChanged)
						{
							this.notifyPropertyChangeListeners(PROP_JAVA_TYPE);
						}
					}					
				}
			}
			else if(property == PROP_SERVER_VERSION)
			{
				if(this.serverVersion != null || force)
				{
					final Value<WebLogicServerVersionEx> oldValue = this.serverVersion;
					final String val = this.resource().binding(PROP_SERVER_VERSION).read();
					this.serverVersion = new Value<>(this, PROP_SERVER_VERSION, PROP_SERVER_VERSION.encodeKeywords(val));
					this.serverVersion.init();
					
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_SERVER_VERSION);
					
					if(oldValue != null)
					{
						if(this.serverVersion.equals(oldValue))
						{
							this.serverVersion = oldValue;
						}
						
						if(this.serverVersion != oldValue || propertyEnabledStatusChanged)
						{
							this.notifyPropertyChangeListeners(PROP_SERVER_VERSION);
						}
					}					
				}				
			}
		}
	}
	
	@Override
	public Object read(ModelProperty property)
	{
		property = property.refine(this);
		
		if(property == PROP_DESCRIPTION)
		{
			return this.getDescription();
		}
		else if(property == PROP_JAVA_TYPE)
		{
			return this.getJavaType();
		}
		else if(property == PROP_SERVER_VERSION)
		{
			return this.getServerVersion();
		}
		
		return super.read(property);
	}
	
	@Override
	public void write(ValueProperty property, final Object value)
	{
		property = (ValueProperty)property.refine(this);
		
		if(property == PROP_DESCRIPTION)
		{
			this.setDescription((String)value);
		}
		else if(property == PROP_JAVA_TYPE)
		{
			// Anything that is not a String, including null, is cast to the typed value; null then
			// reaches the typed setter and clears the property, while a String goes straight to
			// the text setter.
			if(!(value instanceof String))
			{
				this.setJavaType((JavaTypeName)value);
			}
			else
			{
				this.setJavaType((String)value);
			}
		}
		else if(property == PROP_SERVER_VERSION)
		{
			if(!(value instanceof String))
			{
				this.setServerVersion((WebLogicServerVersionEx)value);
			}
			else
			{
				this.setServerVersion((String)value);
			}
		}		
		else
		{
			super.write(property, value);
		}
	}
}
