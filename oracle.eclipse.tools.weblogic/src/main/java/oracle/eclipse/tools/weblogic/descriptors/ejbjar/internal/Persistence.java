/*
 * Backs a persistence descriptor element with three values bound as text to the resource and a
 * handle to one child element, each cached lazily in a field. Every getter and setter locks on
 * root(), and a getter that finds its field null calls refresh with force true; the fields are
 * only ever assigned in refreshProperty, which reads the resource binding. Setters first normalize
 * and decode the text and force a refresh so the cached value exists. They then write to the
 * binding only when the stored text differs, and refresh again so the new value is cached and
 * listeners are told. read and write route generic property access onto these typed methods.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IPersistence;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IPersistenceUse;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementHandle;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class Persistence extends ModelElement implements IPersistence {

	/**
	 * Cached wrapper of the bound text; stays null until first read or set, and only
	 * refreshProperty replaces it.
	 */
	private Value<Boolean> delayUpdatesUntilEndOfTx;

	private Value<Boolean> findersLoadBean;

	private Value<String> isModifiedMethodName;

	/**
	 * Handle to the child element; created once on a forced refresh and afterwards refreshed in
	 * place, never replaced.
	 */
	private ModelElementHandle<IPersistenceUse> persistenceUse;

	public Persistence(IModelParticle parent, ModelProperty parentProperty,
			Resource resource) {
		super(TYPE, parent, parentProperty, resource);
	}

	public Persistence(Resource resource) {
		super(TYPE, null, null, resource);
	}

	public Value<Boolean> getDelayUpdatesUntilEndOfTx() {
		synchronized (root()) {
			if (this.delayUpdatesUntilEndOfTx == null) {
				refresh(PROP_DELAY_UPDATES_UNTIL_END_OF_TX, true);
			}
			return this.delayUpdatesUntilEndOfTx;
		}
	}

	public void setDelayUpdatesUntilEndOfTx(final String value) {
		synchronized (root()) {
			String val = value;

			// An empty string is treated the same as null, so setting "" and clearing the property
			// take the same path.
			if (val != null && val.equals("")) { //$NON-NLS-1$
				val = null;
			}

			val = PROP_DELAY_UPDATES_UNTIL_END_OF_TX.decodeKeywords(val);

			// The forced refresh guarantees the field is non-null before getText is called on it
			// below, even if the property was never read.
			refresh(PROP_DELAY_UPDATES_UNTIL_END_OF_TX, true);

			// Compares the raw stored text, not a parsed Boolean, so setting the text already in
			// the binding does nothing: no write and no listener notification.
			if (!equal(this.delayUpdatesUntilEndOfTx.getText(false), val)) {
				resource().binding(PROP_DELAY_UPDATES_UNTIL_END_OF_TX)
						.write(val);
				// A non-forced refresh rebuilds the Value from what was just written and, because
				// an old instance exists, notifies listeners.
				refresh(PROP_DELAY_UPDATES_UNTIL_END_OF_TX, false);
			}
		}
	}

	/**
	 * Converts the Boolean to text through the property's serialization service and hands it to
	 * the text setter; null skips the service and follows the clearing path.
	 */
	public void setDelayUpdatesUntilEndOfTx(final Boolean value) {
		setDelayUpdatesUntilEndOfTx(value != null ? ((ValueSerializationService) service(
				PROP_DELAY_UPDATES_UNTIL_END_OF_TX,
				ValueSerializationService.class)).encode(value) : null);
	}

	public Value<Boolean> getFindersLoadBean() {
		synchronized (root()) {
			if (this.findersLoadBean == null) {
				refresh(PROP_FINDERS_LOAD_BEAN, true);
			}
			return this.findersLoadBean;
		}
	}

	public void setFindersLoadBean(final String value) {
		synchronized (root()) {
			String val = value;

			if (val != null && val.equals("")) { //$NON-NLS-1$
				val = null;
			}

			val = PROP_FINDERS_LOAD_BEAN.decodeKeywords(val);

			refresh(PROP_FINDERS_LOAD_BEAN, true);

			if (!equal(this.findersLoadBean.getText(false), val)) {
				resource().binding(PROP_FINDERS_LOAD_BEAN).write(val);
				refresh(PROP_FINDERS_LOAD_BEAN, false);
			}
		}
	}

	public void setFindersLoadBean(final Boolean value) {
		setFindersLoadBean(value != null ? ((ValueSerializationService) service(
				PROP_FINDERS_LOAD_BEAN, ValueSerializationService.class))
				.encode(value) : null);
	}

	public Value<String> getIsModifiedMethodName() {
		synchronized (root()) {
			if (this.isModifiedMethodName == null) {
				refresh(PROP_IS_MODIFIED_METHOD_NAME, true);
			}
			return this.isModifiedMethodName;
		}
	}

	public void setIsModifiedMethodName(final String value) {
		synchronized (root()) {
			String val = value;

			if (val != null && val.equals("")) { //$NON-NLS-1$
				val = null;
			}

			val = PROP_IS_MODIFIED_METHOD_NAME.decodeKeywords(val);

			refresh(PROP_IS_MODIFIED_METHOD_NAME, true);

			if (!equal(this.isModifiedMethodName.getText(false), val)) {
				resource().binding(PROP_IS_MODIFIED_METHOD_NAME).write(val);
				refresh(PROP_IS_MODIFIED_METHOD_NAME, false);
			}
		}
	}

	public ModelElementHandle<IPersistenceUse> getPersistenceUse() {
		synchronized (root()) {
			if (this.persistenceUse == null) {
				refresh(PROP_PERSISTENCE_USE, true);
			}
			return this.persistenceUse;
		}
	}

	/**
	 * For the child handle the enabled state comes from the handle itself, which is created first
	 * if needed; other properties use the inherited rule.
	 */
	@Override
	public boolean isPropertyEnabled(final ModelProperty property) {
		if (property == PROP_PERSISTENCE_USE) {
			synchronized (root()) {
				if (this.persistenceUse == null) {
					refresh(PROP_PERSISTENCE_USE, true);
				}
				return this.persistenceUse.enabled();
			}
		} else {
			return super.isPropertyEnabled(property);
		}
	}

	/**
	 * Rebuilds the cached object for one property from the resource binding. Value properties
	 * reload only when already cached or when force is set, so a non-forced refresh of a property
	 * never read stays lazy.
	 */
	protected void refreshProperty(ModelProperty property, final boolean force) {
		synchronized (root()) {
			// The identity comparisons below are made against the refined property, not the one
			// passed in.
			property = property.refine(this);

			if (property == PROP_DELAY_UPDATES_UNTIL_END_OF_TX) {
				if (this.delayUpdatesUntilEndOfTx != null || force) {
					final Value<Boolean> oldValue = this.delayUpdatesUntilEndOfTx;
					final String val = resource().binding(
							PROP_DELAY_UPDATES_UNTIL_END_OF_TX).read();
					// The binding text goes through encodeKeywords before wrapping, the
					// counterpart of decodeKeywords in the setter.
					this.delayUpdatesUntilEndOfTx = new Value<Boolean>(this,
							PROP_DELAY_UPDATES_UNTIL_END_OF_TX,
							PROP_DELAY_UPDATES_UNTIL_END_OF_TX
									.encodeKeywords(val));
					this.delayUpdatesUntilEndOfTx.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_DELAY_UPDATES_UNTIL_END_OF_TX);

					// With no previous Value this is the first load, so listeners are not told
					// anything.
					if (oldValue != null) {
						// If the fresh Value equals the old one, the old instance is kept, so the
						// identity check below suppresses a needless notification; listeners still
						// fire if only the enabled status changed.
						if (this.delayUpdatesUntilEndOfTx.equals(oldValue)) {
							this.delayUpdatesUntilEndOfTx = oldValue;
						}
						if (this.delayUpdatesUntilEndOfTx != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_DELAY_UPDATES_UNTIL_END_OF_TX);
						}
					}
				}
			} else if (property == PROP_FINDERS_LOAD_BEAN) {
				if (this.findersLoadBean != null || force) {
					final Value<Boolean> oldValue = this.findersLoadBean;
					final String val = resource().binding(
							PROP_FINDERS_LOAD_BEAN).read();
					this.findersLoadBean = new Value<Boolean>(this,
							PROP_FINDERS_LOAD_BEAN,
							PROP_FINDERS_LOAD_BEAN.encodeKeywords(val));
					this.findersLoadBean.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_FINDERS_LOAD_BEAN);

					if (oldValue != null) {
						if (this.findersLoadBean.equals(oldValue)) {
							this.findersLoadBean = oldValue;
						}
						if (this.findersLoadBean != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_FINDERS_LOAD_BEAN);
						}
					}
				}
			} else if (property == PROP_IS_MODIFIED_METHOD_NAME) {
				if (this.isModifiedMethodName != null || force) {
					final Value<String> oldValue = this.isModifiedMethodName;
					final String val = resource().binding(
							PROP_IS_MODIFIED_METHOD_NAME).read();
					this.isModifiedMethodName = new Value<String>(this,
							PROP_IS_MODIFIED_METHOD_NAME,
							PROP_IS_MODIFIED_METHOD_NAME.encodeKeywords(val));
					this.isModifiedMethodName.init();

					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_IS_MODIFIED_METHOD_NAME);

					if (oldValue != null) {
						if (this.isModifiedMethodName.equals(oldValue)) {
							this.isModifiedMethodName = oldValue;
						}
						if (this.isModifiedMethodName != oldValue
								|| propertyEnabledStatusChanged) {
							notifyPropertyChangeListeners(PROP_IS_MODIFIED_METHOD_NAME);
						}
					}
				}
			} else if (property == PROP_PERSISTENCE_USE) {
				// The handle is built only on a forced refresh; once it exists each refresh
				// delegates to the handle's own refresh.
				if (this.persistenceUse == null) {
					if (force) {
						this.persistenceUse = new ModelElementHandle<IPersistenceUse>(
								this, PROP_PERSISTENCE_USE);
						this.persistenceUse.init();
					}
				} else {
					this.persistenceUse.refresh();
				}
			}
		}
	}

	/**
	 * Dispatches to the typed getters, so a generic read loads lazily the same way; unknown
	 * properties go to the superclass.
	 */
	@Override
	public Object read(ModelProperty property) {
		property = property.refine(this);

		if (property == PROP_DELAY_UPDATES_UNTIL_END_OF_TX) {
			return getDelayUpdatesUntilEndOfTx();
		} else if (property == PROP_FINDERS_LOAD_BEAN) {
			return getFindersLoadBean();
		} else if (property == PROP_IS_MODIFIED_METHOD_NAME) {
			return getIsModifiedMethodName();
		} else if (property == PROP_PERSISTENCE_USE) {
			return getPersistenceUse();
		}

		return super.read(property);
	}

	/**
	 * A String goes to the text setter; any other value, null included, is cast to the typed
	 * setter's parameter, so an object of an unrelated type fails with ClassCastException.
	 */
	@Override
	public void write(ValueProperty property, final Object value) {
		property = (ValueProperty) property.refine(this);

		if (property == PROP_DELAY_UPDATES_UNTIL_END_OF_TX) {
			if (!(value instanceof String)) {
				setDelayUpdatesUntilEndOfTx((Boolean) value);
			} else {
				setDelayUpdatesUntilEndOfTx((String) value);
			}
		} else if (property == PROP_FINDERS_LOAD_BEAN) {
			if (!(value instanceof String)) {
				setFindersLoadBean((Boolean) value);
			} else {
				setFindersLoadBean((String) value);
			}
		} else if (property == PROP_IS_MODIFIED_METHOD_NAME) {
			setIsModifiedMethodName((String) value);
		} else {
			super.write(property, value);
		}
	}

}
