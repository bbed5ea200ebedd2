/*
 * Binds two string properties, a principal name and a role name, to an underlying resource and
 * caches each as a Value object. Getters load a value lazily through a forced refresh, setters
 * write to the resource binding only when the text really changes, and refreshProperty rebuilds
 * the cache and notifies listeners. All access to the cached fields is synchronized on root(), so
 * reads, writes and refreshes of elements sharing that root are serialized.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarRunAsRoleAssignment;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

public final class EjbJarRunAsRoleAssignment extends ModelElement implements IEjbJarRunAsRoleAssignment
{
	/**
	 * Stays null until first read or a forced refresh; refreshProperty replaces it.
	 */
	private Value<String> principalName;

	private Value<String> roleName;

	public EjbJarRunAsRoleAssignment(IModelParticle parent, ModelProperty parentProperty, Resource resource)
	{
		super(TYPE, parent, parentProperty, resource);
	}

	public EjbJarRunAsRoleAssignment(Resource resource)
	{
		super(TYPE, null, null, resource);
	}

	@Override
	public Value<String> getPrincipalName()
	{
		synchronized (root())
		{
			// A null cache means the property was never loaded, so the forced refresh reads it
			// from the resource.
			if (this.principalName == null)
			{
				refresh(PROP_PRINCIPAL_NAME, true);
			}

			return this.principalName;
		}
	}

	@Override
	public void setPrincipalName(String value)
	{
		synchronized (root())
		{
			// An empty string is treated like null, so setting "" resets the property instead of
			// storing empty text.
			if ((value != null) && value.equals(""))
			{
				value = null;
			}

			value = PROP_PRINCIPAL_NAME.decodeKeywords(value);

			// The forced refresh guarantees the cached value is loaded and current before
			// comparing, so an unchanged value, for example "admin" set twice, causes no write.
			refresh(PROP_PRINCIPAL_NAME, true);

			if (!equal(this.principalName.getText(false), value))
			{
				resource().binding(PROP_PRINCIPAL_NAME).write(value);
				// Re-reading after the write rebuilds the cache and notifies listeners; false is
				// enough here because the cache was already loaded above.
				refresh(PROP_PRINCIPAL_NAME, false);
			}
		}
	}

	@Override
	public Value<String> getRoleName()
	{
		synchronized (root())
		{
			if (this.roleName == null)
			{
				refresh(PROP_ROLE_NAME, true);
			}

			return this.roleName;
		}
	}

	@Override
	public void setRoleName(String value)
	{
		synchronized (root())
		{
			if ((value != null) && value.equals(""))
			{
				value = null;
			}

			value = PROP_ROLE_NAME.decodeKeywords(value);

			refresh(PROP_ROLE_NAME, true);

			if (!equal(this.roleName.getText(false), value))
			{
				resource().binding(PROP_ROLE_NAME).write(value);
				refresh(PROP_ROLE_NAME, false);
			}
		}
	}

	protected void refreshProperty(ModelProperty property, boolean force)
	{
		synchronized (root())
		{
			property = property.refine(this);

			if (property == PROP_PRINCIPAL_NAME)
			{
				if (this.principalName == null)
				{
					// An unforced refresh of a never-loaded property is skipped, since no one
					// holds its value yet.
					if (!force)
					{
						return;
					}
				}

				final Value<String> oldValue = this.principalName;
				final String val = resource().binding(PROP_PRINCIPAL_NAME).read();
				this.principalName = new Value<String>(this, PROP_PRINCIPAL_NAME, PROP_PRINCIPAL_NAME.encodeKeywords(val));
				this.principalName.init();

				final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_PRINCIPAL_NAME);

				if (oldValue != null)
				{
					// An equal new value is discarded in favour of the old instance, so callers
					// keep the same object and the identity check below suppresses notification.
					if (this.principalName.equals(oldValue))
					{
						this.principalName = oldValue;
					}

					if (this.principalName != oldValue || propertyEnabledStatusChanged)
					{
						notifyPropertyChangeListeners(PROP_PRINCIPAL_NAME);
					}
				}
			}
			else if (property == PROP_ROLE_NAME)
			{
				if (this.roleName == null)
				{
					if (!force)
					{
						return;
					}
				}

				final Value<String> oldValue = this.roleName;
				final String val = resource().binding(PROP_ROLE_NAME).read();
				this.roleName = new Value<String>(this, PROP_ROLE_NAME, PROP_ROLE_NAME.encodeKeywords(val));
				this.roleName.init();

				final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ROLE_NAME);

				if (oldValue != null)
				{
					if (this.roleName.equals(oldValue))
					{
						this.roleName = oldValue;
					}

					if (this.roleName != oldValue || propertyEnabledStatusChanged)
					{
						notifyPropertyChangeListeners(PROP_ROLE_NAME);
					}
				}
			}
		}
	}

	@Override
	public Object read(ModelProperty property)
	{
		property = property.refine(this);

		if (property == PROP_PRINCIPAL_NAME)
		{
			return getPrincipalName();
		}
		if (property == PROP_ROLE_NAME)
		{
			return getRoleName();
		}

		return super.read(property);
	}

	@Override
	public void write(ValueProperty property, Object value)
	{
		property = (ValueProperty) property.refine(this);

		if (property == PROP_PRINCIPAL_NAME)
		{
			// The value is cast to String, so a non-String argument fails with ClassCastException.
			setPrincipalName((String) value);
		}
		else if (property == PROP_ROLE_NAME)
		{
			setRoleName((String) value);
		}
		else
		{
			// Properties not handled here fall through to the superclass.
			super.write(property, value);
		}
	}
}
