/*
 * Keeps two text-backed properties, a key and a plugin class name, cached as Value objects and
 * read from and written to the resource's property bindings. The getters build each Value on first
 * call through a forced refresh. The setters normalize input and re-read the binding. They write
 * only when the text differs, then refresh again. refreshProperty rebuilds a cached Value, so
 * listeners hear only of real changes. All access locks on the root element, so a whole model tree
 * shares one lock.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.ISecurityPlugin;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.java.JavaTypeName;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class SecurityPlugin extends ModelElement implements
		ISecurityPlugin {
	/**
	 * Null until the first getKey or forced refresh; refreshProperty skips an unbuilt value unless
	 * forced.
	 */
	private Value<String> key;
	private Value<JavaTypeName> pluginClass;

	public SecurityPlugin(IModelParticle parent, ModelProperty parentProperty,
			Resource resource) {
		super(TYPE, parent, parentProperty, resource);
	}

	public SecurityPlugin(Resource resource) {
		super(TYPE, null, null, resource);
	}

	public Value<String> getKey() {

		synchronized (this.root()) {
			if (this.key == null) {
				this.refresh(PROP_KEY, true);
			}

			return this.key;
		}
	}

	public void setKey(String value) {
		synchronized (this.root()) {
			// An empty string becomes null, so "" and null write the same value.
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_KEY.decodeKeywords(value);
			// The forced refresh makes sure key is non-null before getText below, and that it
			// reflects the current binding.
			this.refresh(PROP_KEY, true);
			if (!equal(key.getText(false), value)) {
				this.resource().binding(PROP_KEY).write(value);
				// The non-forced refresh re-reads the text just written and notifies listeners.
				this.refresh(PROP_KEY, false);
			}
		}
	}

	public Value<JavaTypeName> getPluginClass() {

		synchronized (this.root()) {
			if (this.pluginClass == null) {
				this.refresh(PROP_PLUGIN_CLASS, true);
			}

			return this.pluginClass;
		}
	}

	public void setPluginClass(String value) {
		synchronized (this.root()) {
			if (value != null && value.equals("")) {
				value = null;
			}

			value = PROP_PLUGIN_CLASS.decodeKeywords(value);
			this.refresh(PROP_PLUGIN_CLASS, true);
			if (!equal(pluginClass.getText(false), value)) {
				this.resource().binding(PROP_PLUGIN_CLASS).write(value);
				this.refresh(PROP_PLUGIN_CLASS, false);
			}
		}
	}

	/**
	 * The property's serialization service encodes the type name to text; null clears the value.
	 */
	public void setPluginClass(JavaTypeName value) {
		this.setPluginClass(value != null ? ((ValueSerializationService) this
				.service(PROP_PLUGIN_CLASS, ValueSerializationService.class))
				.encode(value) : null);
	}

	protected void refreshProperty(ModelProperty property, boolean force) {
		synchronized (this.root()) {
			Value<?> oldValue = null;

			// Refining may yield a property specific to this element, so the identity checks below
			// use it.
			property = property.refine(this);

			if (property == PROP_KEY) {
				if (this.key != null || force) {
					oldValue = this.key;
					String val = this.resource().binding(PROP_KEY).read();
					this.key = new Value<String>(this, PROP_KEY,
							PROP_KEY.encodeKeywords(val));
					this.key.init();
					boolean propertyEnabledStatusChanged = this
							.refreshPropertyEnabledStatus(PROP_KEY);
					// A null oldValue means this is the first build, so no listeners are notified.
					if (oldValue != null) {
						// Reusing the old instance when equal makes the identity check below fire
						// only on a real change.
						if (this.key.equals(oldValue)) {
							this.key = (Value<String>) oldValue;
						}
						if (this.key != oldValue
								|| propertyEnabledStatusChanged) {
							this.notifyPropertyChangeListeners(PROP_KEY);
						}
					}
				}
			}else if(property == PROP_PLUGIN_CLASS){
				if (this.pluginClass != null || force) {
					oldValue = this.pluginClass;
					String val = this.resource().binding(PROP_PLUGIN_CLASS).read();
					this.pluginClass = new Value<JavaTypeName>(this, PROP_PLUGIN_CLASS,
							PROP_PLUGIN_CLASS.encodeKeywords(val));
					this.pluginClass.init();
					boolean propertyEnabledStatusChanged = this
							.refreshPropertyEnabledStatus(PROP_PLUGIN_CLASS);
					if (oldValue != null) {
						if (this.pluginClass.equals(oldValue)) {
							this.pluginClass = (Value<JavaTypeName>) oldValue;
						}
						if (this.pluginClass != oldValue
								|| propertyEnabledStatusChanged) {
							this.notifyPropertyChangeListeners(PROP_PLUGIN_CLASS);
						}
					}
				}
			}
		}
	}

	@Override
	public Object read(ModelProperty property) {
		property = property.refine(this);

		if (property == PROP_KEY) {
			return this.getKey();
		} else if (property == PROP_PLUGIN_CLASS) {
			return this.getPluginClass();
		}
		return super.read(property);
	}

	@Override
	public void write(ValueProperty property, Object value) {
		property = (ValueProperty) property.refine(this);

		if (property == PROP_KEY) {
			this.setKey((String) value);
		} else if (property == PROP_PLUGIN_CLASS) {
			// Any non-String, including null, goes to the JavaTypeName overload.
			if(!(value instanceof String)){
				this.setPluginClass((JavaTypeName) value);
			}else{
				this.setPluginClass((String) value);
			}
		} else {
			super.write(property, value);
		}
	}
}
