/*
 * Holds the two text fields of an EJB reference description, the reference name and the JNDI name,
 * as lazily built Value objects. refreshProperty fills them from the resource binding. Getters
 * force that refresh on first use; setters turn empty strings into null and write to the binding
 * only when the text has changed. Both values are strings, so there are no typed setters, and
 * write passes its argument straight through. All cache access locks on root().
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IEjbReferenceDescription;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

public final class EjbReferenceDescription extends ModelElement implements IEjbReferenceDescription
{
	public EjbReferenceDescription(IModelParticle parent, ModelProperty parentProperty, Resource resource)
	{
		super(TYPE, parent, parentProperty, resource);
	}

	public EjbReferenceDescription(Resource resource)
	{
		super(TYPE, null, null, resource);
	}

	// *** EjbReferenceName ***

	private Value<String> ejbReferenceName;

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IEjbReferenceDescription#getEjbReferenceName()
	 */
	@Override
	public Value<String> getEjbReferenceName()
	{
		// Locking on root() shares one monitor with the rest of the model tree.
		synchronized (root())
		{
			if (ejbReferenceName == null)
			{
				// Only a forced refresh builds a value that has never been read; after that the
				// cached instance is returned.
				refresh(PROP_EJB_REFERENCE_NAME, true);
			}

			return ejbReferenceName;
		}
	}

	@Override
	public void setEjbReferenceName(String value)
	{
		synchronized (root())
		{
			// An empty string is stored as null, the same as clearing the field.
			if (value != null && value.equals(""))
			{
				value = null;
			}

			value = PROP_EJB_REFERENCE_NAME.decodeKeywords(value);

			// The forced re-read makes the comparison below use the text currently in the binding.
			refresh(PROP_EJB_REFERENCE_NAME, true);

			if (!equal(ejbReferenceName.getText(false), value))
			{
				resource().binding(PROP_EJB_REFERENCE_NAME).write(value);

				// The binding is written only on a real change; the non-forced refresh then
				// rebuilds the value and notifies listeners.
				refresh(PROP_EJB_REFERENCE_NAME, false);
			}
		}
	}

	// *** JndiName ***

	private Value<String> jndiName;

	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.weblogic.descriptors.IEjbReferenceDescription#getJndiName()
	 */
	@Override
	public Value<String> getJndiName()
	{
		synchronized (root())
		{
			if (jndiName == null)
			{
				refresh(PROP_JNDI_NAME, true);
			}

			return jndiName;
		}
	}

	@Override
	public void setJndiName(String value)
	{
		synchronized (root())
		{
			if (value != null && value.equals(""))
			{
				value = null;
			}

			value = PROP_JNDI_NAME.decodeKeywords(value);

			// Same re-read, compare and write steps as setEjbReferenceName.
			refresh(PROP_JNDI_NAME, true);

			if (!equal(jndiName.getText(false), value))
			{
				resource().binding(PROP_JNDI_NAME).write(value);

				refresh(PROP_JNDI_NAME, false);
			}
		}
	}
	
	// *** Refresh Support ***

	protected void refreshProperty(ModelProperty prop, final boolean force)
	{
		synchronized (root())
		{
			prop = prop.refine(this);

			if (prop == PROP_EJB_REFERENCE_NAME)
			{
				// Unread values stay unbuilt unless the refresh is forced.
				if (this.ejbReferenceName != null || force)
				{
					final Value<String> oldValue = this.ejbReferenceName;
					final String val = this.resource().binding(PROP_EJB_REFERENCE_NAME).read();
					this.ejbReferenceName =
													new Value<String>(this, PROP_EJB_REFERENCE_NAME, PROP_EJB_REFERENCE_NAME.encodeKeywords(val));
					this.ejbReferenceName.init();
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_EJB_REFERENCE_NAME);

					// On first load there is no old value, so no listener is notified.
					if (oldValue != null)
					{
						// An equal rebuild is swapped back for the old instance, so the identity
						// test below sees only real changes.
						if (this.ejbReferenceName.equals(oldValue))
						{
							this.ejbReferenceName = oldValue;
						}

						// A flip in enabled status alone also triggers notification.
						if (this.ejbReferenceName != oldValue || propertyEnabledStatusChanged)
						{
							notifyPropertyChangeListeners(PROP_EJB_REFERENCE_NAME);
						}
					}
				}
			}
			else if (prop == PROP_JNDI_NAME)
			{
				// Same rebuild and notify logic for the JNDI name.
				if (this.jndiName != null || force)
				{
					final Value<String> oldValue = this.jndiName;
					final String val = this.resource().binding(PROP_JNDI_NAME).read();
					this.jndiName = new Value<String>(this, PROP_JNDI_NAME, PROP_JNDI_NAME.encodeKeywords(val));
					this.jndiName.init();
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_JNDI_NAME);

					if (oldValue != null)
					{
						if (this.jndiName.equals(oldValue))
						{
							this.jndiName = oldValue;
						}

						if (this.jndiName != oldValue || propertyEnabledStatusChanged)
						{
							notifyPropertyChangeListeners(PROP_JNDI_NAME);
						}
					}
				}
			}
		}
	}

	@Override
	public Object read(ModelProperty property)
	{
		// Refining lets the PROP_ identity checks match this element's property instances.
		property = property.refine(this);

		if (property == PROP_EJB_REFERENCE_NAME)
		{
			return getEjbReferenceName();
		}
		else if (property == PROP_JNDI_NAME)
		{
			return getJndiName();
		}
		else
		{
			return super.read(property);
		}
	}

	@Override
	public void write(ValueProperty property, Object value)
	{
		property = (ValueProperty) property.refine(this);

		if (property == PROP_EJB_REFERENCE_NAME)
		{
			// Both properties hold text, so the value is cast to String directly; a null clears
			// the field.
			setEjbReferenceName((String) value);
		}
		else if (property == PROP_JNDI_NAME)
		{
			setJndiName((String) value);
		}
		else
		{
			super.write(property, value);
		}
	}
}
