package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ResourceLookupMethod;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEjbJarResourceEnvReferenceDescription;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * The <code>ResourceEnvReferenceDescription</code> element describes a mapping between a resource reference and an object
 * factory which specifies a resource in the deployed environment
 * 
 */
public final class EjbJarResourceEnvReferenceDescription extends ModelElement
		implements IEjbJarResourceEnvReferenceDescription
{

	/**
	 * Each cached Value stays null until the first read or a forced refresh. After that,
	 * refreshProperty keeps it in step with the resource.
	 */
	private Value<String> jndiName;

	private Value<ResourceLookupMethod> lookupMethod;

	private Value<String> referenceName;

	private Value<String> resourceLink;

	public EjbJarResourceEnvReferenceDescription(IModelParticle parent, ModelProperty parentProperty,
			Resource resource)
	{
		super(TYPE, parent, parentProperty, resource);
	}

	/**
	 * Builds a root element with no parent and no parent property over the given resource.
	 */
	public EjbJarResourceEnvReferenceDescription(Resource resource)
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
		// Locking on the root makes this element share one monitor with every other element of the
		// same model tree.
		synchronized (root())
		{
			// The first access loads the value from the resource. Later calls return the cached
			// instance until a refresh replaces it.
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
			// An empty string and null both mean reset, so "" becomes null before anything is
			// compared or written.
			if ((value != null) && value.equals(""))
			{
				value = null;
			}

			// Decoded first so the check below compares against the stored text form, not the
			// keyword form.
			value = PROP_JNDI_NAME.decodeKeywords(value);

			// A forced refresh loads the cache if needed and syncs it with the resource. Without
			// it the field below could be null or stale.
			refresh(PROP_JNDI_NAME, true);

			// Writes only when the text differs. Setting "abc" over "abc" touches nothing and
			// fires no event.
			if (!equal(this.jndiName.getText(false), value))
			{
				resource().binding(PROP_JNDI_NAME).write(value);
				// A non-forced refresh rebuilds the cache from what was just written and notifies
				// listeners.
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
	 * Serializes the enum through the property's serialization service and then takes the string
	 * path. Null resets the property.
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
	 * Rebuilds one property's cached Value from the resource. A property that was never loaded is
	 * skipped unless forced, since nothing cached can be out of date.
	 */
	protected void refreshProperty(ModelProperty property, boolean force)
	{
		synchronized (root())
		{
			// Refined so the identity checks below match this element's property constants.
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
				// Raw resource text is keyword-encoded here, the reverse of decodeKeywords in the
				// setter.
				this.jndiName = new Value<String>(this, PROP_JNDI_NAME, PROP_JNDI_NAME.encodeKeywords(val));
				this.jndiName.init();

				final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_JNDI_NAME);

				// The first load fires no event because there is no earlier value to change from.
				if (oldValue != null)
				{
					// An equal rebuilt value is dropped in favour of the old instance. Holders of
					// that instance keep a current object, and no value event fires.
					if (this.jndiName.equals(oldValue))
					{
						this.jndiName = oldValue;
					}

					// A change in enabled status is reported even when the text is unchanged.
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
		// Same refinement as in refreshProperty, so the == dispatch below sees this element's
		// constants.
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

		// Properties not declared on this element fall through to the base class.
		return super.read(property);
	}

	@Override
	public void write(ValueProperty property, Object value)
	{
		property = (ValueProperty) property.refine(this);

		if (property == PROP_JNDI_NAME)
		{
			// The value must be a String or null; any other type fails the cast.
			setJndiName((String) value);
		}
		else if (property == PROP_LOOKUP_METHOD)
		{
			// Accepts either the enum or its text form. Null is not a String, so it takes the enum
			// branch and resets the property.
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
