package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ResourceLookupMethod;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarResourceReferenceDescription;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * The <code>ResourceReferenceDescription</code> element describes a mapping between a resource reference and a factory for a
 * resource in the deployed environment.
 * 
 */
public final class EjbJarResourceReferenceDescription extends ModelElement
		implements IEjbJarResourceReferenceDescription
{

	/**
	 * Each cached Value stays null until the first read or a forced refresh. After that,
	 * refreshProperty keeps it in step with the resource.
	 */
	private Value<String> jndiName;

	private Value<ResourceLookupMethod> lookupMethod;

	private Value<String> referenceName;

	private Value<String> resourceLink;

	public EjbJarResourceReferenceDescription(IModelParticle parent, ModelProperty parentProperty,
			Resource resource)
	{
		super(TYPE, parent, parentProperty, resource);
	}

	/**
	 * Builds a root element with no parent and no parent property over the given resource.
	 */
	public EjbJarResourceReferenceDescription(Resource resource)
	{
		super(TYPE, null, null, resource);
	}

	/**
	 * Returns the value for the <code>JndiName</code> property.
	 * <p>
	 * See the definition of the <code>JndiName</code> property for a description of the property.
	 * </p>
	 * 
	 * @return the value of the property
	 */

	public Value<String> getJndiName()
	{
		// Locking on the root serializes this element with all others in the same model tree.
		synchronized (root())
		{
			// The first access loads from the resource. Later calls return the cached instance
			// until a refresh replaces it.
			if (this.jndiName == null)
			{
				refresh(PROP_JNDI_NAME, true);
			}

			return this.jndiName;
		}
	}

	/**
	 * Sets the value of the <code>JndiName</code> property.
	 * <p>
	 * See the definition of the <code>JndiName</code> property for a description of the property.
	 * </p>
	 * 
	 * @param value
	 *            The new value of the property. A value of <code>null</code> or an empty string will reset the
	 *            property.
	 */

	public void setJndiName(String value)
	{
		synchronized (root())
		{
			// Both "" and null reset the property, so the empty string is normalized to null
			// first.
			if ((value != null) && value.equals(""))
			{
				value = null;
			}

			// Decoded before the comparison so both sides are in stored text form.
			value = PROP_JNDI_NAME.decodeKeywords(value);

			// A forced refresh guarantees the cached field is loaded and current before it is
			// compared.
			refresh(PROP_JNDI_NAME, true);

			// An unchanged text causes no write and no notification. For example, setting "x" over
			// "x" does nothing.
			if (!equal(this.jndiName.getText(false), value))
			{
				resource().binding(PROP_JNDI_NAME).write(value);
				// Rebuilds the cache from the written value and lets refreshProperty decide
				// whether to notify.
				refresh(PROP_JNDI_NAME, false);
			}
		}
	}

	/**
	 * Returns the value for the <code>LookupMethod</code> property.
	 * <p>
	 * See the definition of the <code>LookupMethod</code> property for a description of the property.
	 * </p>
	 * 
	 * @return the value of the property
	 */

	public Value<ResourceLookupMethod> getLookupMethod()
	{
		synchronized (root())
		{
			if (this.lookupMethod == null)
			{
				refresh(PROP_LOOKUP_METHOD, true);
			}

			return this.lookupMethod;
		}
	}

	/**
	 * Sets the value of the <code>LookupMethod</code> property.
	 * <p>
	 * See the definition of the <code>LookupMethod</code> property for a description of the property.
	 * </p>
	 * 
	 * @param value
	 *            The new value of the property. A value of <code>null</code> or an empty string will reset the
	 *            property.
	 */
	public void setLookupMethod(String value)
	{
		synchronized (root())
		{
			if ((value != null) && value.equals(""))
			{
				value = null;
			}

			value = PROP_LOOKUP_METHOD.decodeKeywords(value);

			refresh(PROP_LOOKUP_METHOD, true);

			if (!equal(this.lookupMethod.getText(false), value))
			{
				resource().binding(PROP_LOOKUP_METHOD).write(value);
				refresh(PROP_LOOKUP_METHOD, false);
			}
		}
	}

	/**
	 * The enum is turned into text by the property's serialization service. Null passes through as
	 * a reset.
	 */
	public void setLookupMethod(ResourceLookupMethod value)
	{
		setLookupMethod((value != null) ? service(PROP_LOOKUP_METHOD, ValueSerializationService.class).encode(value)
				: null);
	}

	/**
	 * Returns the value for the <code>ReferenceName</code> property.
	 * <p>
	 * See the definition of the <code>ReferenceName</code> property for a description of the property.
	 * </p>
	 * 
	 * @return the value of the property
	 */

	public Value<String> getReferenceName()
	{
		synchronized (root())
		{
			if (this.referenceName == null)
			{
				refresh(PROP_REFERENCE_NAME, true);
			}

			return this.referenceName;
		}
	}

	/**
	 * Sets the value of the <code>ReferenceName</code> property.
	 * <p>
	 * See the definition of the <code>ReferenceName</code> property for a description of the property.
	 * </p>
	 * 
	 * @param value
	 *            The new value of the property. A value of <code>null</code> or an empty string will reset the
	 *            property.
	 */

	public void setReferenceName(String value)
	{
		synchronized (root())
		{
			if ((value != null) && value.equals(""))
			{
				value = null;
			}

			value = PROP_REFERENCE_NAME.decodeKeywords(value);

			refresh(PROP_REFERENCE_NAME, true);

			if (!equal(this.referenceName.getText(false), value))
			{
				resource().binding(PROP_REFERENCE_NAME).write(value);
				refresh(PROP_REFERENCE_NAME, false);
			}
		}
	}

	/**
	 * Returns the value for the <code>ResourceLink</code> property.
	 * <p>
	 * See the definition of the <code>ResourceLink</code> property for a description of the property.
	 * </p>
	 * 
	 * @return the value of the property
	 */

	public Value<String> getResourceLink()
	{
		synchronized (root())
		{
			if (this.resourceLink == null)
			{
				refresh(PROP_RESOURCE_LINK, true);
			}

			return this.resourceLink;
		}
	}

	/**
	 * Sets the value of the <code>ResourceLink</code> property.
	 * <p>
	 * See the definition of the <code>ResourceLink</code> property for a description of the property.
	 * </p>
	 * 
	 * @param value
	 *            The new value of the property. A value of <code>null</code> or an empty string will reset the
	 *            property.
	 */
	public void setResourceLink(String value)
	{
		synchronized (root())
		{
			if ((value != null) && value.equals(""))
			{
				value = null;
			}

			value = PROP_RESOURCE_LINK.decodeKeywords(value);

			refresh(PROP_RESOURCE_LINK, true);

			if (!equal(this.resourceLink.getText(false), value))
			{
				resource().binding(PROP_RESOURCE_LINK).write(value);
				refresh(PROP_RESOURCE_LINK, false);
			}
		}
	}

	/**
	 * Rebuilds one property's cached Value from the resource. Properties never loaded are skipped
	 * unless forced, because no cached value exists to go stale.
	 */
	protected void refreshProperty(ModelProperty property, boolean force)
	{
		synchronized (root())
		{
			// Refinement makes the == checks below compare against this element's own property
			// constants.
			property = property.refine(this);

			if (property == PROP_JNDI_NAME)
			{
				if (this.jndiName == null)
				{
					if (!force)
					{
						return;
					}
				}

				final Value<String> oldValue = this.jndiName;
				final String val = resource().binding(PROP_JNDI_NAME).read();
				// Resource text is keyword-encoded on the way in, mirroring decodeKeywords in the
				// setter.
				this.jndiName = new Value<String>(this, PROP_JNDI_NAME, PROP_JNDI_NAME.encodeKeywords(val));
				this.jndiName.init();

				final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_JNDI_NAME);

				// No event on first load, since there was no previous value.
				if (oldValue != null)
				{
					// When the rebuilt value equals the old one, the old instance is kept.
					// Identity then signals "no change" to the check below.
					if (this.jndiName.equals(oldValue))
					{
						this.jndiName = oldValue;
					}

					// A listener also fires when only the enabled status changed.
					if (this.jndiName != oldValue || propertyEnabledStatusChanged)
					{
						notifyPropertyChangeListeners(PROP_JNDI_NAME);
					}
				}
			}
			else if (property == PROP_LOOKUP_METHOD)
			{
				if (this.lookupMethod == null)
				{
					if (!force)
					{
						return;
					}
				}

				final Value<ResourceLookupMethod> oldValue = this.lookupMethod;
				final String val = resource().binding(PROP_LOOKUP_METHOD).read();
				this.lookupMethod = new Value<ResourceLookupMethod>(this, PROP_LOOKUP_METHOD,
						PROP_LOOKUP_METHOD.encodeKeywords(val));
				this.lookupMethod.init();

				final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_LOOKUP_METHOD);

				if (oldValue != null)
				{
					if (this.lookupMethod.equals(oldValue))
					{
						this.lookupMethod = oldValue;
					}

					if (this.lookupMethod != oldValue || propertyEnabledStatusChanged)
					{
						notifyPropertyChangeListeners(PROP_LOOKUP_METHOD);
					}
				}
			}
			else if (property == PROP_REFERENCE_NAME)
			{
				if (this.referenceName == null)
				{
					if (!force)
					{
						return;
					}
				}

				final Value<String> oldValue = this.referenceName;
				final String val = resource().binding(PROP_REFERENCE_NAME).read();
				this.referenceName = new Value<String>(this, PROP_REFERENCE_NAME, PROP_REFERENCE_NAME.encodeKeywords(val));
				this.referenceName.init();

				final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_REFERENCE_NAME);

				if (oldValue != null)
				{
					if (this.referenceName.equals(oldValue))
					{
						this.referenceName = oldValue;
					}

					if (this.referenceName != oldValue || propertyEnabledStatusChanged)
					{
						notifyPropertyChangeListeners(PROP_REFERENCE_NAME);
					}
				}
			}
			else if (property == PROP_RESOURCE_LINK)
			{
				if (this.resourceLink == null)
				{
					if (!force)
					{
						return;
					}
				}

				final Value<String> oldValue = this.resourceLink;
				final String val = resource().binding(PROP_RESOURCE_LINK).read();
				this.resourceLink = new Value<String>(this, PROP_RESOURCE_LINK, PROP_RESOURCE_LINK.encodeKeywords(val));
				this.resourceLink.init();

				final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_RESOURCE_LINK);

				if (oldValue != null)
				{
					if (this.resourceLink.equals(oldValue))
					{
						this.resourceLink = oldValue;
					}

					if (this.resourceLink != oldValue || propertyEnabledStatusChanged)
					{
						notifyPropertyChangeListeners(PROP_RESOURCE_LINK);
					}
				}
			}
		}
	}

	@Override
	public Object read(ModelProperty property)
	{
		// Refined for the same reason as in refreshProperty, so the identity dispatch works.
		property = property.refine(this);

		if (property == PROP_JNDI_NAME)
		{
			return getJndiName();
		}
		if (property == PROP_LOOKUP_METHOD)
		{
			return getLookupMethod();
		}
		if (property == PROP_REFERENCE_NAME)
		{
			return getReferenceName();
		}
		if (property == PROP_RESOURCE_LINK)
		{
			return getResourceLink();
		}

		// Properties this element does not declare are left to the base class.
		return super.read(property);
	}

	@Override
	public void write(ValueProperty property, Object value)
	{
		property = (ValueProperty) property.refine(this);

		if (property == PROP_JNDI_NAME)
		{
			// Expects a String or null; other types fail the cast.
			setJndiName((String) value);
		}
		else if (property == PROP_LOOKUP_METHOD)
		{
			// Both the enum and its text form are accepted. A null value is not a String, so it
			// goes to the enum overload and resets the property.
			if (!(value instanceof String))
			{
				setLookupMethod((ResourceLookupMethod) value);
			}
			else
			{
				setLookupMethod((String) value);
			}
		}
		else if (property == PROP_REFERENCE_NAME)
		{
			setReferenceName((String) value);
		}
		else if (property == PROP_RESOURCE_LINK)
		{
			setResourceLink((String) value);
		}
		else
		{
			super.write(property, value);
		}
	}
}
