/*
 * Backs a persistence-use descriptor element with three values bound as text to the resource: an
 * identifier, a storage location typed as IPath, and a version. Each is cached lazily in a field
 * under the root() lock and filled by refreshProperty from the binding the first time it is read
 * or set. Setters treat an empty string as null, decode keywords, and write to the binding only
 * when the stored text differs. They then refresh so listeners hear of the change. read and write
 * map generic property access onto these typed methods.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IPersistenceUse;

import org.eclipse.core.runtime.IPath;
import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class PersistenceUse extends ModelElement implements
		IPersistenceUse {

	private Value<String> typeIdentifier;

	/**
	 * Cached storage value typed as IPath, while the binding itself holds the text form.
	 */
	private Value<IPath> typeStorage;

	private Value<String> typeVersion;

	public PersistenceUse(IModelParticle parent, ModelProperty parentProperty,
			Resource resource) {
		super(TYPE, parent, parentProperty, resource);
	}

	public PersistenceUse(Resource resource) {
		super(TYPE, null, null, resource);
	}

	public Value<String> getTypeIdentifier() {
		synchronized (root()) {
			if (this.typeIdentifier == null) {
				refresh(PROP_TYPE_IDENTIFIER, true);
			}
			return this.typeIdentifier;
		}
	}

	public void setTypeIdentifier(final String value) {
		synchronized (root()) {
			String val = value;

			if (val != null && val.equals("")) { //$NON-NLS-1$
				val = null;
			}

			val = PROP_TYPE_IDENTIFIER.decodeKeywords(val);

			// Forcing the refresh makes sure typeIdentifier is non-null before getText is called
			// on it.
			refresh(PROP_TYPE_IDENTIFIER, true);

			// For example, passing the text that is already stored makes equal return true, so
			// nothing is written and no notification is sent.
			if (!equal(this.typeIdentifier.getText(false), val)) {
				resource().binding(PROP_TYPE_IDENTIFIER).write(val);
				refresh(PROP_TYPE_IDENTIFIER, false);
			}
		}
	}

	public Value<IPath> getTypeStorage() {
		synchronized (root()) {
			if (this.typeStorage == null) {
				refresh(PROP_TYPE_STORAGE, true);
			}
			return this.typeStorage;
		}
	}

	public void setTypeStorage(final String value) {
		synchronized (root()) {
			String val = value;

			if (val != null && val.equals("")) { //$NON-NLS-1$
				val = null;
			}

			val = PROP_TYPE_STORAGE.decodeKeywords(val);

			refresh(PROP_TYPE_STORAGE, true);

			if (!equal(this.typeStorage.getText(false), val)) {
				resource().binding(PROP_TYPE_STORAGE).write(val);
				refresh(PROP_TYPE_STORAGE, false);
			}
		}
	}

	/**
	 * An IPath is turned into text by the property's serialization service; null skips the service
	 * and clears through the text setter.
	 */
	public void setTypeStorage(final IPath value) {
		setTypeStorage(value != null ? ((ValueSerializationService) service(
				PROP_TYPE_STORAGE, ValueSerializationService.class))
				.encode(value) : null);
	}

	public Value<String> getTypeVersion() {
		synchronized (root()) {
			if (this.typeVersion == null) {
				refresh(PROP_TYPE_VERSION, true);
			}
			return this.typeVersion;
		}
	}

	public void setTypeVersion(final String value) {
		synchronized (root()) {
			String val = value;

			if (val != null && val.equals("")) { //$NON-NLS-1$
				val = null;
			}

			val = PROP_TYPE_VERSION.decodeKeywords(val);

			refresh(PROP_TYPE_VERSION, true);

			if (!equal(this.typeVersion.getText(false), val)) {
				resource().binding(PROP_TYPE_VERSION).write(val);
				refresh(PROP_TYPE_VERSION, false);
			}
		}
	}

	/**
	 * Each of the three values is reloaded the same way: read the binding text, wrap it in a new
	 * Value, then keep the old instance if the two are equal.
	 */
	protected void refreshProperty(ModelProperty property, final boolean force) {
		synchronized (root()) {
			property = property.refine(this);

			if (property == PROP_TYPE_IDENTIFIER) {
				// Without force, a value never read stays null, so a general reload does not load
				// it eagerly.
				if (this.typeIdentifier != null || force) {
					final Value<String> oldValue = this.typeIdentifier;
					final String val = resource().binding(PROP_TYPE_IDENTIFIER)
							.read();
					this.typeIdentifier = new Value<String>(this,
							PROP_TYPE_IDENTIFIER,
							PROP_TYPE_IDENTIFIER.encodeKeywords(val));
					this.typeIdentifier.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_TYPE_IDENTIFIER);

					// Only replacing an existing Value can notify; the first load is silent.
					if (oldValue != null) {
						if (this.typeIdentifier.equals(oldValue)) {
							this.typeIdentifier = oldValue;
						}
						// A notification goes out when the value changed or when
						// refreshPropertyEnabledStatus reports that the enabled state changed,
						// even if the text is the same.
						if (this.typeIdentifier != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_TYPE_IDENTIFIER);
						}
					}
				}
			} else if (property == PROP_TYPE_STORAGE) {
				if (this.typeStorage != null || force) {
					final Value<IPath> oldValue = this.typeStorage;
					final String val = resource().binding(PROP_TYPE_STORAGE)
							.read();
					this.typeStorage = new Value<IPath>(this,
							PROP_TYPE_STORAGE,
							PROP_TYPE_STORAGE.encodeKeywords(val));
					this.typeStorage.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_TYPE_STORAGE);

					if (oldValue != null) {
						if (this.typeStorage.equals(oldValue)) {
							this.typeStorage = oldValue;
						}
						if (this.typeStorage != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_TYPE_STORAGE);
						}
					}
				}
			} else if (property == PROP_TYPE_VERSION) {
				if (this.typeVersion != null || force) {
					final Value<String> oldValue = this.typeVersion;
					final String val = resource().binding(PROP_TYPE_VERSION)
							.read();
					this.typeVersion = new Value<String>(this,
							PROP_TYPE_VERSION,
							PROP_TYPE_VERSION.encodeKeywords(val));
					this.typeVersion.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_TYPE_VERSION);

					if (oldValue != null) {
						if (this.typeVersion.equals(oldValue)) {
							this.typeVersion = oldValue;
						}
						if (this.typeVersion != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_TYPE_VERSION);
						}
					}
				}
			}
		}
	}

	/**
	 * Routing through the getters means a generic read triggers the same lazy load.
	 */
	@Override
	public Object read(ModelProperty property) {
		property = property.refine(this);

		if (property == PROP_TYPE_IDENTIFIER) {
			return getTypeIdentifier();
		} else if (property == PROP_TYPE_STORAGE) {
			return getTypeStorage();
		} else if (property == PROP_TYPE_VERSION) {
			return getTypeVersion();
		}

		return super.read(property);
	}

	@Override
	public void write(ValueProperty property, final Object value) {
		property = (ValueProperty) property.refine(this);

		if (property == PROP_TYPE_IDENTIFIER) {
			setTypeIdentifier((String) value);
		} else if (property == PROP_TYPE_STORAGE) {
			// Storage accepts either its text form or an IPath; null is not a String, so it goes
			// to the IPath setter and clears the value.
			if (!(value instanceof String)) {
				setTypeStorage((IPath) value);
			} else {
				setTypeStorage((String) value);
			}
		} else if (property == PROP_TYPE_VERSION) {
			setTypeVersion((String) value);
		} else {
			super.write(property, value);
		}
	}

}
