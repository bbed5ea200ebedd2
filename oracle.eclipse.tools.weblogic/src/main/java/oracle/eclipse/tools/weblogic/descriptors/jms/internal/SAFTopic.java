/*
 * Implements the SAF topic element as a Sapphire model element with eleven properties: ten single
 * values and one list of message logging format parts, each held in a field and backed by a
 * binding on the Resource. Each getter holds the root() lock and, on first access, forces a
 * refresh so that refreshProperty reads the binding and fills the field. Each setter normalises
 * its text, forces a load, writes through the binding only when the text differs, and then
 * refreshes again so listeners hear of the change. The generic read and write methods route a
 * property constant to the matching typed getter or setter and hand any other property to the
 * superclass.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IMessageLoggingFormatPart;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFTopic;
import oracle.eclipse.tools.weblogic.descriptors.jms.NonPersistentQos;
import oracle.eclipse.tools.weblogic.descriptors.jms.UnitOfOrderRouting;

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
 * SAF Topic.
 */
public final class SAFTopic extends ModelElement implements ISAFTopic {
	/**
	 * Each field caches the model's view of one property. Null means the property has never been
	 * loaded. refreshProperty rebuilds a non-null field on any refresh, but builds a null one only
	 * when the refresh is forced.
	 */
	private Value<String> localJndiName;
	private Value<Boolean> messageLoggingEnabled;
	private ModelElementList<IMessageLoggingFormatPart> messageLoggingFormat;
	private Value<String> name;
	private Value<NonPersistentQos> nonPersistentQos;
	private Value<String> notes;
	private Value<String> remoteJndiName;
	private Value<Boolean> safDefaultTimeEnabled;
	private Value<String> safErrorHandling;
	private Value<Long> timeToLiveDefault;
	private Value<UnitOfOrderRouting> unitOfOrderRouting;

	/**
	 * Constructs the model element.
	 * 
	 * @param parent The parent of the model element.
	 * @param parentProperty The parent property.
	 * @param resource The resource backing the model element.
	 */
	public SAFTopic(IModelParticle parent, ModelProperty parentProperty, Resource resource) {
		// The parent and parentProperty place this element inside an enclosing model, and TYPE
		// supplies the element's metadata.
		super(TYPE, parent, parentProperty, resource);
	}

	/**
	 * Constructs the model element.
	 * 
	 * @param resource The resource backing the model element.
	 */
	public SAFTopic(Resource resource) {
		// Builds a top-level element with no parent or parent property, so root() resolves to this
		// element itself for the locking used throughout.
		super(TYPE, null, null, resource);
	}

	@Override
	public Value<String> getLocalJndiName() {
		// Every accessor locks on the shared root, so one monitor guards all elements of a model
		// tree against concurrent loads and writes.
		synchronized (root()) {
			// A null field means the property has not been read yet. The forced refresh builds it
			// from the binding, after which the cached instance is returned without rereading.
			if (this.localJndiName == null) {
				refresh(ISAFTopic.PROP_LOCAL_JNDI_NAME, true);
			}
			return this.localJndiName;
		}
	}

	@Override
	public void setLocalJndiName(final String value) {
		// Reads, compares and writes run under one lock, so no other thread can change the cached
		// value between the comparison and the write.
		synchronized (root()) {
			String newValue = value;
			// Collapses an empty string to null, so clearing a text field and passing null both
			// write null to the binding instead of storing an empty value.
			if ((newValue != null) && (newValue.equals(""))) {
				newValue = null;
			}
			// decodeKeywords turns any keyword form back into stored text, mirroring
			// encodeKeywords in refreshProperty, so the comparison and the write both use stored
			// text.
			newValue = ISAFTopic.PROP_LOCAL_JNDI_NAME.decodeKeywords(newValue);
			// A forced refresh ensures the field is non-null before getText is called below, even
			// when no getter has run yet. It also picks up any change made to the binding from
			// outside.
			refresh(ISAFTopic.PROP_LOCAL_JNDI_NAME, true);
			// When the text already matches, nothing is written and no change event fires. For
			// example, setting "a" twice writes only once.
			if (!equal(this.localJndiName.getText(false), newValue)) {
				resource().binding(ISAFTopic.PROP_LOCAL_JNDI_NAME).write(newValue);
				// This refresh is not forced, but the field is non-null by now, so it rebuilds
				// from the freshly written binding and notifies listeners because the value
				// differs.
				refresh(ISAFTopic.PROP_LOCAL_JNDI_NAME, false);
			}
		}
	}

	@Override
	public Value<Boolean> getMessageLoggingEnabled() {
		synchronized (root()) {
			if (this.messageLoggingEnabled == null) {
				refresh(ISAFTopic.PROP_MESSAGE_LOGGING_ENABLED, true);
			}
			return this.messageLoggingEnabled;
		}
	}

	@Override
	public void setMessageLoggingEnabled(final String value) {
		// The string setter is the single write path for this property. The Boolean overload and
		// write both end up here, so the empty-to-null rule and the compare-before-write rule
		// apply to every caller.
		synchronized (root()) {
			String newValue = value;
			if ((newValue != null) && (newValue.equals(""))) {
				newValue = null;
			}
			newValue = ISAFTopic.PROP_MESSAGE_LOGGING_ENABLED.decodeKeywords(newValue);
			refresh(ISAFTopic.PROP_MESSAGE_LOGGING_ENABLED, true);
			if (!equal(this.messageLoggingEnabled.getText(false), newValue)) {
				// Writes the decoded text through the property's binding. The Value field is not
				// updated here; the following refresh replaces it from what the binding reads
				// back.
				resource().binding(ISAFTopic.PROP_MESSAGE_LOGGING_ENABLED).write(newValue);
				refresh(ISAFTopic.PROP_MESSAGE_LOGGING_ENABLED, false);
			}
		}
	}

	@Override
	public void setMessageLoggingEnabled(final Boolean value) {
		// Converts the Boolean to text with the property's ValueSerializationService and reuses
		// the string setter. A null argument is passed on as null and so clears the stored value.
		setMessageLoggingEnabled((value != null) ? service(ISAFTopic.PROP_MESSAGE_LOGGING_ENABLED, ValueSerializationService.class).encode(value) : null);
	}

	@Override
	public ModelElementList<IMessageLoggingFormatPart> getMessageLoggingFormat() {
		// Returns a live list object created once on first access. Later refreshes update its
		// contents in place, so callers can keep the reference.
		synchronized (root()) {
			if (this.messageLoggingFormat == null) {
				refresh(ISAFTopic.PROP_MESSAGE_LOGGING_FORMAT, true);
			}
			return this.messageLoggingFormat;
		}
	}

	@Override
	public Value<String> getName() {
		synchronized (root()) {
			// Loads the name lazily, like the other value properties. A name never set in the
			// resource still yields a non-null Value wrapping null text.
			if (this.name == null) {
				refresh(ISAFTopic.PROP_NAME, true);
			}
			return this.name;
		}
	}

	@Override
	public void setName(final String value) {
		synchronized (root()) {
			String newValue = value;
			// An empty name is treated as absent. setName("") therefore writes null to the
			// binding.
			if ((newValue != null) && (newValue.equals(""))) {
				newValue = null;
			}
			newValue = ISAFTopic.PROP_NAME.decodeKeywords(newValue);
			refresh(ISAFTopic.PROP_NAME, true);
			if (!equal(this.name.getText(false), newValue)) {
				resource().binding(ISAFTopic.PROP_NAME).write(newValue);
				refresh(ISAFTopic.PROP_NAME, false);
			}
		}
	}

	@Override
	public Value<NonPersistentQos> getNonPersistentQos() {
		// Returns the Value in its typed form for the QoS enumeration. Its text is whatever the
		// binding stores, passed through encodeKeywords.
		synchronized (root()) {
			if (this.nonPersistentQos == null) {
				refresh(ISAFTopic.PROP_NON_PERSISTENT_QOS, true);
			}
			return this.nonPersistentQos;
		}
	}

	@Override
	public void setNonPersistentQos(final String value) {
		synchronized (root()) {
			String newValue = value;
			if ((newValue != null) && (newValue.equals(""))) {
				newValue = null;
			}
			// Decoding happens before the comparison, so keyword input and the equivalent stored
			// text count as the same value and cause no write.
			newValue = ISAFTopic.PROP_NON_PERSISTENT_QOS.decodeKeywords(newValue);
			refresh(ISAFTopic.PROP_NON_PERSISTENT_QOS, true);
			if (!equal(this.nonPersistentQos.getText(false), newValue)) {
				resource().binding(ISAFTopic.PROP_NON_PERSISTENT_QOS).write(newValue);
				refresh(ISAFTopic.PROP_NON_PERSISTENT_QOS, false);
			}
		}
	}

	@Override
	public void setNonPersistentQos(final NonPersistentQos value) {
		// Encodes the enumeration constant into the text the serialization service defines, then
		// follows the string path. Null clears the property.
		setNonPersistentQos((value != null) ? service(ISAFTopic.PROP_NON_PERSISTENT_QOS, ValueSerializationService.class).encode(value) : null);
	}

	@Override
	public Value<String> getNotes() {
		synchronized (root()) {
			if (this.notes == null) {
				// Loads the notes lazily; the first call costs one binding read, and later calls
				// return the cached Value.
				refresh(ISAFTopic.PROP_NOTES, true);
			}
			return this.notes;
		}
	}

	@Override
	public void setNotes(final String value) {
		synchronized (root()) {
			String newValue = value;
			if ((newValue != null) && (newValue.equals(""))) {
				newValue = null;
			}
			newValue = ISAFTopic.PROP_NOTES.decodeKeywords(newValue);
			refresh(ISAFTopic.PROP_NOTES, true);
			// Compares against the current text so that re-saving unchanged notes does not mark
			// the resource as changed.
			if (!equal(this.notes.getText(false), newValue)) {
				resource().binding(ISAFTopic.PROP_NOTES).write(newValue);
				refresh(ISAFTopic.PROP_NOTES, false);
			}
		}
	}

	@Override
	public Value<String> getRemoteJndiName() {
		synchronized (root()) {
			// Loads the remote name on first use, under the same lock as the setter, so a
			// concurrent write cannot leave this field half-built.
			if (this.remoteJndiName == null) {
				refresh(ISAFTopic.PROP_REMOTE_JNDI_NAME, true);
			}
			return this.remoteJndiName;
		}
	}

	@Override
	public void setRemoteJndiName(final String value) {
		synchronized (root()) {
			String newValue = value;
			if ((newValue != null) && (newValue.equals(""))) {
				newValue = null;
			}
			// Decodes keywords first; the order matters because the comparison and the write must
			// both see stored text, not display text.
			newValue = ISAFTopic.PROP_REMOTE_JNDI_NAME.decodeKeywords(newValue);
			refresh(ISAFTopic.PROP_REMOTE_JNDI_NAME, true);
			// Depends on the forced refresh just above; skipping it would leave this field null on
			// first use and getText would throw.
			if (!equal(this.remoteJndiName.getText(false), newValue)) {
				resource().binding(ISAFTopic.PROP_REMOTE_JNDI_NAME).write(newValue);
				refresh(ISAFTopic.PROP_REMOTE_JNDI_NAME, false);
			}
		}
	}

	@Override
	public Value<Boolean> isSafDefaultTimeEnabled() {
		synchronized (root()) {
			if (this.safDefaultTimeEnabled == null) {
				refresh(ISAFTopic.PROP_SAF_DEFAULT_TIME_ENABLED, true);
			}
			return this.safDefaultTimeEnabled;
		}
	}

	@Override
	public void setSafDefaultTimeEnabled(final String value) {
		synchronized (root()) {
			String newValue = value;
			if ((newValue != null) && (newValue.equals(""))) {
				newValue = null;
			}
			newValue = ISAFTopic.PROP_SAF_DEFAULT_TIME_ENABLED.decodeKeywords(newValue);
			refresh(ISAFTopic.PROP_SAF_DEFAULT_TIME_ENABLED, true);
			if (!equal(this.safDefaultTimeEnabled.getText(false), newValue)) {
				resource().binding(ISAFTopic.PROP_SAF_DEFAULT_TIME_ENABLED).write(newValue);
				refresh(ISAFTopic.PROP_SAF_DEFAULT_TIME_ENABLED, false);
			}
		}
	}

	@Override
	public void setSafDefaultTimeEnabled(final Boolean value) {
		// A Boolean goes through the serialization service and a null clears the property, as in
		// the other typed setters.
		setSafDefaultTimeEnabled((value != null) ? service(ISAFTopic.PROP_SAF_DEFAULT_TIME_ENABLED, ValueSerializationService.class).encode(value) : null);
	}

	@Override
	public Value<String> getSafErrorHandling() {
		synchronized (root()) {
			// Lazily loaded text property with no typed overload; callers always pass a string.
			if (this.safErrorHandling == null) {
				refresh(ISAFTopic.PROP_SAF_ERROR_HANDLING, true);
			}
			return this.safErrorHandling;
		}
	}

	@Override
	public void setSafErrorHandling(final String value) {
		synchronized (root()) {
			String newValue = value;
			if ((newValue != null) && (newValue.equals(""))) {
				newValue = null;
			}
			newValue = ISAFTopic.PROP_SAF_ERROR_HANDLING.decodeKeywords(newValue);
			refresh(ISAFTopic.PROP_SAF_ERROR_HANDLING, true);
			// Compares with the cached text before writing, so repeated identical calls cause no
			// binding write and no event.
			if (!equal(this.safErrorHandling.getText(false), newValue)) {
				resource().binding(ISAFTopic.PROP_SAF_ERROR_HANDLING).write(newValue);
				refresh(ISAFTopic.PROP_SAF_ERROR_HANDLING, false);
			}
		}
	}

	@Override
	public Value<Long> getTimeToLiveDefault() {
		synchronized (root()) {
			// Loads the time-to-live lazily. The Value holds the binding's text, and conversion to
			// Long happens inside Value.
			if (this.timeToLiveDefault == null) {
				refresh(ISAFTopic.PROP_TIME_TO_LIVE_DEFAULT, true);
			}
			return this.timeToLiveDefault;
		}
	}

	@Override
	public void setTimeToLiveDefault(final String value) {
		synchronized (root()) {
			String newValue = value;
			if ((newValue != null) && (newValue.equals(""))) {
				newValue = null;
			}
			newValue = ISAFTopic.PROP_TIME_TO_LIVE_DEFAULT.decodeKeywords(newValue);
			refresh(ISAFTopic.PROP_TIME_TO_LIVE_DEFAULT, true);
			// Writes only when the normalised text differs. For example, a stored "100" and a new
			// "100" cause no write.
			if (!equal(this.timeToLiveDefault.getText(false), newValue)) {
				resource().binding(ISAFTopic.PROP_TIME_TO_LIVE_DEFAULT).write(newValue);
				refresh(ISAFTopic.PROP_TIME_TO_LIVE_DEFAULT, false);
			}
		}
	}

	@Override
	public void setTimeToLiveDefault(final Long value) {
		// Turns a Long into text through the serialization service and reuses the string setter.
		// Passing null removes the value.
		setTimeToLiveDefault((value != null) ? service(ISAFTopic.PROP_TIME_TO_LIVE_DEFAULT, ValueSerializationService.class).encode(value) : null);
	}

	@Override
	public Value<UnitOfOrderRouting> getUnitOfOrderRouting() {
		synchronized (root()) {
			// Loads the routing value lazily under the root lock, as every other getter does.
			if (this.unitOfOrderRouting == null) {
				refresh(ISAFTopic.PROP_UNIT_OF_ORDER_ROUTING, true);
			}
			return this.unitOfOrderRouting;
		}
	}

	@Override
	public void setUnitOfOrderRouting(final String value) {
		synchronized (root()) {
			String newValue = value;
			if ((newValue != null) && (newValue.equals(""))) {
				newValue = null;
			}
			newValue = ISAFTopic.PROP_UNIT_OF_ORDER_ROUTING.decodeKeywords(newValue);
			refresh(ISAFTopic.PROP_UNIT_OF_ORDER_ROUTING, true);
			// Compares against the cached text before writing the decoded value, so an unchanged
			// value writes nothing.
			if (!equal(this.unitOfOrderRouting.getText(false), newValue)) {
				resource().binding(ISAFTopic.PROP_UNIT_OF_ORDER_ROUTING).write(newValue);
				refresh(ISAFTopic.PROP_UNIT_OF_ORDER_ROUTING, false);
			}
		}
	}

	@Override
	public void setUnitOfOrderRouting(final UnitOfOrderRouting value) {
		// Encodes the routing constant to text; null maps to null, which clears the stored value.
		setUnitOfOrderRouting((value != null) ? service(ISAFTopic.PROP_UNIT_OF_ORDER_ROUTING, ValueSerializationService.class).encode(value) : null);
	}

	@Override
	protected void refreshProperty(ModelProperty property, final boolean forceRefresh) {
		synchronized (root()) {
			// refine swaps in this element's version of the property, so the identity (==)
			// comparisons with the constants below match.
			property = property.refine(this);
			if (property == PROP_LOCAL_JNDI_NAME) {
				// An unforced refresh of a property that was never loaded is a no-op; only getters
				// and setters force a first load.
				if ((this.localJndiName != null) || forceRefresh) {
					final Value<String> oldValue = this.localJndiName;
					final String val = resource().binding(PROP_LOCAL_JNDI_NAME).read();
					// Rebuilds the Value from the raw binding text, after encodeKeywords converts
					// stored text into its keyword form where one applies.
					this.localJndiName = new Value<String>(this, PROP_LOCAL_JNDI_NAME, PROP_LOCAL_JNDI_NAME.encodeKeywords(val));
					this.localJndiName.init();

					// Recomputes the property's enabled state. The returned flag counts as a
					// change even when the value itself is the same.
					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_LOCAL_JNDI_NAME);

					// No event fires on the first load, when oldValue is null. After that, an
					// event fires when either the value or the enabled state changed.
					if ((oldValue != null) && ((!this.localJndiName.equals(oldValue)) || propertyEnabledStatusChanged)) {
						// When only the enabled state changed, the old equal instance is put back.
						// For example, old "x" and reread "x" with the enabled state toggled keeps
						// the old object and still notifies.
						if (this.localJndiName.equals(oldValue)) {
							this.localJndiName = oldValue;
						}
						notifyPropertyChangeListeners(PROP_LOCAL_JNDI_NAME);
					}
				}
			}
			else if (property == PROP_MESSAGE_LOGGING_ENABLED) {
				if ((this.messageLoggingEnabled != null) || forceRefresh) {
					final Value<Boolean> oldValue = this.messageLoggingEnabled;
					final String val = resource().binding(PROP_MESSAGE_LOGGING_ENABLED).read();
					this.messageLoggingEnabled = new Value<Boolean>(this, PROP_MESSAGE_LOGGING_ENABLED, PROP_MESSAGE_LOGGING_ENABLED.encodeKeywords(val));
					this.messageLoggingEnabled.init();

					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_MESSAGE_LOGGING_ENABLED);

					if ((oldValue != null) && ((!this.messageLoggingEnabled.equals(oldValue)) || propertyEnabledStatusChanged)) {
						if (this.messageLoggingEnabled.equals(oldValue)) {
							this.messageLoggingEnabled = oldValue;
						}
						notifyPropertyChangeListeners(PROP_MESSAGE_LOGGING_ENABLED);
					}
				}
			}
			else if (property == PROP_MESSAGE_LOGGING_FORMAT) {
				// Unlike value fields, the list is created only on a forced refresh and is then
				// kept for the element's lifetime. Later refreshes reuse it.
				if (this.messageLoggingFormat == null) {
					if (forceRefresh) {
						this.messageLoggingFormat = new ModelElementList<IMessageLoggingFormatPart>(this, PROP_MESSAGE_LOGGING_FORMAT);
						final ListBindingImpl binding = (ListBindingImpl) resource().binding(PROP_MESSAGE_LOGGING_FORMAT);
						// Attaches the list to its binding, which must be a ListBindingImpl for
						// this cast to succeed.
						this.messageLoggingFormat.init(binding);

						refreshPropertyEnabledStatus(PROP_MESSAGE_LOGGING_FORMAT);
					}
				}
				else {
					// The enabled state is checked before the contents so that its flag is ready
					// when deciding on the extra event.
					final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_MESSAGE_LOGGING_FORMAT);
					final boolean notified = this.messageLoggingFormat.refresh();

					// refresh on the list reports whether it already sent an event. A separate
					// event is sent only when it did not and the enabled state changed, which
					// avoids duplicates.
					if ((!notified) && propertyEnabledStatusChanged) {
						notifyPropertyChangeListeners(PROP_MESSAGE_LOGGING_FORMAT);
					}
				}
			}
			else if (property == PROP_NAME) {
				if ((this.name != null) || forceRefresh) {
					// Same rebuild-and-compare pattern as the other value properties: keep the old
					// instance when equal, and notify on a value or enabled-state change.
					final Value<String> oldValue = this.name;
					final String val = resource().binding(PROP_NAME).read();
					this.name = new Value<String>(this, PROP_NAME, PROP_NAME.encodeKeywords(val));
					this.name.init();

					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_NAME);

					if ((oldValue != null) && ((!this.name.equals(oldValue)) || propertyEnabledStatusChanged)) {
						if (this.name.equals(oldValue)) {
							this.name = oldValue;
						}
						notifyPropertyChangeListeners(PROP_NAME);
					}
				}
			}
			else if (property == PROP_NON_PERSISTENT_QOS) {
				if ((this.nonPersistentQos != null) || forceRefresh) {
					// Rebuilt on every refresh once loaded, so an outside edit to the resource
					// reaches listeners.
					final Value<NonPersistentQos> oldValue = this.nonPersistentQos;
					final String val = resource().binding(PROP_NON_PERSISTENT_QOS).read();
					this.nonPersistentQos = new Value<NonPersistentQos>(this, PROP_NON_PERSISTENT_QOS, PROP_NON_PERSISTENT_QOS.encodeKeywords(val));
					this.nonPersistentQos.init();

					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_NON_PERSISTENT_QOS);

					if ((oldValue != null) && ((!this.nonPersistentQos.equals(oldValue)) || propertyEnabledStatusChanged)) {
						if (this.nonPersistentQos.equals(oldValue)) {
							this.nonPersistentQos = oldValue;
						}
						notifyPropertyChangeListeners(PROP_NON_PERSISTENT_QOS);
					}
				}
			}
			else if (property == PROP_NOTES) {
				if ((this.notes != null) || forceRefresh) {
					// oldValue is captured before the field is overwritten, so the comparison
					// below can see both instances.
					final Value<String> oldValue = this.notes;
					final String val = resource().binding(PROP_NOTES).read();
					this.notes = new Value<String>(this, PROP_NOTES, PROP_NOTES.encodeKeywords(val));
					this.notes.init();

					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_NOTES);

					if ((oldValue != null) && ((!this.notes.equals(oldValue)) || propertyEnabledStatusChanged)) {
						if (this.notes.equals(oldValue)) {
							this.notes = oldValue;
						}
						notifyPropertyChangeListeners(PROP_NOTES);
					}
				}
			}
			else if (property == PROP_REMOTE_JNDI_NAME) {
				if ((this.remoteJndiName != null) || forceRefresh) {
					// Rereads the binding each time; the cached Value is never patched in place.
					final Value<String> oldValue = this.remoteJndiName;
					final String val = resource().binding(PROP_REMOTE_JNDI_NAME).read();
					this.remoteJndiName = new Value<String>(this, PROP_REMOTE_JNDI_NAME, PROP_REMOTE_JNDI_NAME.encodeKeywords(val));
					this.remoteJndiName.init();

					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_REMOTE_JNDI_NAME);

					if ((oldValue != null) && ((!this.remoteJndiName.equals(oldValue)) || propertyEnabledStatusChanged)) {
						if (this.remoteJndiName.equals(oldValue)) {
							this.remoteJndiName = oldValue;
						}
						notifyPropertyChangeListeners(PROP_REMOTE_JNDI_NAME);
					}
				}
			}
			else if (property == PROP_SAF_DEFAULT_TIME_ENABLED) {
				if ((this.safDefaultTimeEnabled != null) || forceRefresh) {
					// Handled like the other Boolean property: the binding's text is wrapped, and
					// Value performs any typed parsing.
					final Value<Boolean> oldValue = this.safDefaultTimeEnabled;
					final String val = resource().binding(PROP_SAF_DEFAULT_TIME_ENABLED).read();
					this.safDefaultTimeEnabled = new Value<Boolean>(this, PROP_SAF_DEFAULT_TIME_ENABLED, PROP_SAF_DEFAULT_TIME_ENABLED.encodeKeywords(val));
					this.safDefaultTimeEnabled.init();

					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_SAF_DEFAULT_TIME_ENABLED);

					if ((oldValue != null) && ((!this.safDefaultTimeEnabled.equals(oldValue)) || propertyEnabledStatusChanged)) {
						if (this.safDefaultTimeEnabled.equals(oldValue)) {
							this.safDefaultTimeEnabled = oldValue;
						}
						notifyPropertyChangeListeners(PROP_SAF_DEFAULT_TIME_ENABLED);
					}
				}
			}
			else if (property == PROP_SAF_ERROR_HANDLING) {
				if ((this.safErrorHandling != null) || forceRefresh) {
					// Follows the shared pattern; only a real change or an enabled-state change
					// raises an event.
					final Value<String> oldValue = this.safErrorHandling;
					final String val = resource().binding(PROP_SAF_ERROR_HANDLING).read();
					this.safErrorHandling = new Value<String>(this, PROP_SAF_ERROR_HANDLING, PROP_SAF_ERROR_HANDLING.encodeKeywords(val));
					this.safErrorHandling.init();

					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_SAF_ERROR_HANDLING);

					if ((oldValue != null) && ((!this.safErrorHandling.equals(oldValue)) || propertyEnabledStatusChanged)) {
						if (this.safErrorHandling.equals(oldValue)) {
							this.safErrorHandling = oldValue;
						}
						notifyPropertyChangeListeners(PROP_SAF_ERROR_HANDLING);
					}
				}
			}
			else if (property == PROP_TIME_TO_LIVE_DEFAULT) {
				if ((this.timeToLiveDefault != null) || forceRefresh) {
					// The binding stores text and Value<Long> wraps it. Text that does not parse
					// becomes the wrapper's concern, not this method's.
					final Value<Long> oldValue = this.timeToLiveDefault;
					final String val = resource().binding(PROP_TIME_TO_LIVE_DEFAULT).read();
					this.timeToLiveDefault = new Value<Long>(this, PROP_TIME_TO_LIVE_DEFAULT, PROP_TIME_TO_LIVE_DEFAULT.encodeKeywords(val));
					this.timeToLiveDefault.init();

					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_TIME_TO_LIVE_DEFAULT);

					if ((oldValue != null) && ((!this.timeToLiveDefault.equals(oldValue)) || propertyEnabledStatusChanged)) {
						if (this.timeToLiveDefault.equals(oldValue)) {
							this.timeToLiveDefault = oldValue;
						}
						notifyPropertyChangeListeners(PROP_TIME_TO_LIVE_DEFAULT);
					}
				}
			}
			else if (property == PROP_UNIT_OF_ORDER_ROUTING) {
				if ((this.unitOfOrderRouting != null) || forceRefresh) {
					// Follows the same pattern as the other enumeration property.
					final Value<UnitOfOrderRouting> oldValue = this.unitOfOrderRouting;
					final String val = resource().binding(PROP_UNIT_OF_ORDER_ROUTING).read();
					this.unitOfOrderRouting = new Value<UnitOfOrderRouting>(this, PROP_UNIT_OF_ORDER_ROUTING, PROP_UNIT_OF_ORDER_ROUTING.encodeKeywords(val));
					this.unitOfOrderRouting.init();

					boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_UNIT_OF_ORDER_ROUTING);

					if ((oldValue != null) && ((!this.unitOfOrderRouting.equals(oldValue)) || propertyEnabledStatusChanged)) {
						if (this.unitOfOrderRouting.equals(oldValue)) {
							this.unitOfOrderRouting = oldValue;
						}
						notifyPropertyChangeListeners(PROP_UNIT_OF_ORDER_ROUTING);
					}
				}
			}
		}
	}

	@Override
	public Object read(ModelProperty property) {
		// Refines first so that a base-level constant passed by generic code still matches this
		// element's properties.
		property = property.refine(this);
		if (property == PROP_LOCAL_JNDI_NAME) {
			// Generic reads go through the typed getters, so they share lazy loading and locking.
			return getLocalJndiName();
		}
		else if (property == PROP_MESSAGE_LOGGING_ENABLED) {
			return getMessageLoggingEnabled();
		}
		else if (property == PROP_MESSAGE_LOGGING_FORMAT) {
			return getMessageLoggingFormat();
		}
		else if (property == PROP_NAME) {
			return getName();
		}
		else if (property == PROP_NON_PERSISTENT_QOS) {
			return getNonPersistentQos();
		}
		else if (property == PROP_NOTES) {
			return getNotes();
		}
		else if (property == PROP_REMOTE_JNDI_NAME) {
			return getRemoteJndiName();
		}
		else if (property == PROP_SAF_DEFAULT_TIME_ENABLED) {
			return isSafDefaultTimeEnabled();
		}
		else if (property == PROP_SAF_ERROR_HANDLING) {
			return getSafErrorHandling();
		}
		else if (property == PROP_TIME_TO_LIVE_DEFAULT) {
			return getTimeToLiveDefault();
		}
		else if (property == PROP_UNIT_OF_ORDER_ROUTING) {
			return getUnitOfOrderRouting();
		}
		else {
			// Any property not declared here falls back to the superclass.
			return super.read(property);
		}
	}

	@Override
	@SuppressWarnings({ "unchecked", "cast" })
	public void write(ValueProperty property, final Object value) {
		// Casts back to ValueProperty after refine; the list property is not a ValueProperty, so
		// it never reaches this method.
		property = (ValueProperty) property.refine(this);
		if (property == PROP_LOCAL_JNDI_NAME) {
			// Text properties cast directly to String. A value of any other type throws
			// ClassCastException.
			setLocalJndiName((String) value);
		}
		else if (property == PROP_MESSAGE_LOGGING_ENABLED) {
			// Typed properties accept either form. A String goes to the string setter, and
			// anything else, including null, is cast to Boolean. For example, null reaches the
			// Boolean setter and clears the property.
			if (!(value instanceof String)) {
				setMessageLoggingEnabled((Boolean) value);
			}
			else {
				setMessageLoggingEnabled((String) value);
			}
		}
		else if (property == PROP_NAME) {
			setName((String) value);
		}
		else if (property == PROP_NON_PERSISTENT_QOS) {
			// A String takes the text path; anything else must be a NonPersistentQos constant or
			// null, or the cast fails.
			if (!(value instanceof String)) {
				setNonPersistentQos((NonPersistentQos) value);
			}
			else {
				setNonPersistentQos((String) value);
			}
		}
		else if (property == PROP_NOTES) {
			setNotes((String) value);
		}
		else if (property == PROP_REMOTE_JNDI_NAME) {
			setRemoteJndiName((String) value);
		}
		else if (property == PROP_SAF_DEFAULT_TIME_ENABLED) {
			if (!(value instanceof String)) {
				setSafDefaultTimeEnabled((Boolean) value);
			}
			else {
				setSafDefaultTimeEnabled((String) value);
			}
		}
		else if (property == PROP_SAF_ERROR_HANDLING) {
			setSafErrorHandling((String) value);
		}
		else if (property == PROP_TIME_TO_LIVE_DEFAULT) {
			// A Long or null goes to the typed setter; a String such as one typed in a field goes
			// to the text setter.
			if (!(value instanceof String)) {
				setTimeToLiveDefault((Long) value);
			}
			else {
				setTimeToLiveDefault((String) value);
			}
		}
		else if (property == PROP_UNIT_OF_ORDER_ROUTING) {
			// Same string-or-typed split as the other typed properties, with the enumeration cast
			// on the typed branch.
			if (!(value instanceof String)) {
				setUnitOfOrderRouting((UnitOfOrderRouting) value);
			}
			else {
				setUnitOfOrderRouting((String) value);
			}
		}
		else {
			// Properties not handled here are passed to the superclass unchanged.
			super.write(property, value);
		}
	}
}
