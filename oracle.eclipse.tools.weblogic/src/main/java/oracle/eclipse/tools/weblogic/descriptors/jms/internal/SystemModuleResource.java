/*
 * Exposes a system module resource as a model element with five read-only text values: JNDI name,
 * name, targetable, template and type. Each getter creates its Value on first use by forcing a
 * refresh that reaches refreshProperty, which reads the raw text from the resource binding. Later
 * refreshes rebuild the Value, keep the old instance when the text is unchanged and notify
 * listeners otherwise. The class defines no setters and no write override; read dispatches generic
 * property reads to the getters and hands any other property to the inherited read.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.ISystemModuleResource;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;

/** Model Element representing a System Module Resource.
 * 
 */
public final class SystemModuleResource extends ModelElement implements ISystemModuleResource {

	/**
	 * Each field stays null until its getter or a forced refresh creates it, and is then replaced
	 * only when its bound text changes.
	 */
	private Value<String> readOnlyJndiName;
	private Value<String> readOnlyName;
	private Value<String> readOnlyTargetable;
	private Value<String> readOnlyTemplate;
	private Value<String> readOnlyType;
	
	/**
	 * Creates an element nested under parent through parentProperty, with values read from the
	 * given resource.
	 */
	public SystemModuleResource(final IModelParticle parent,
	                                final ModelProperty parentProperty,
	                                final Resource resource) {
		super(TYPE, parent, parentProperty, resource);
	}

	/**
	 * Creates an element with no parent and no parent property, backed by the given resource.
	 */
	public SystemModuleResource(final Resource resource) {
		super(TYPE, null, null, resource);
	}

	/**
	 * @return the readOnlyJndiName
	 */
	public Value<String> getReadOnlyJndiName() {
		synchronized( root ()) {
			// The first call forces refreshProperty to build the Value; later calls return the
			// cached instance.
			if (this.readOnlyJndiName == null) {
				refresh(PROP_READ_ONLY_JNDI_NAME, true);
			}
			return this.readOnlyJndiName;
		}
	}
	
	/**
	 * @return the readOnlyName
	 */
	public Value<String> getReadOnlyName() {
		synchronized (root ()) {
			// Created lazily on first call, as for the JNDI name.
			if (this.readOnlyName == null) {
				refresh(PROP_READ_ONLY_NAME, true);
			}
			return this.readOnlyName;
		}
	}
	
	/**
	 * @return the readOnlyTargetable
	 */
	public Value<String> getReadOnlyTargetable() {
		synchronized (root ()) {
			// Created lazily on first call through a forced refresh.
			if (this.readOnlyTargetable == null) {
				refresh(PROP_READ_ONLY_TARGETABLE, true);
			}
			return this.readOnlyTargetable;
		}
	}
	
	/**
	 * @return the readOnlyTemplate
	 */
	public Value<String> getReadOnlyTemplate() {
		synchronized (root ()) {
			// Created lazily on first call through a forced refresh.
			if (this.readOnlyTemplate == null) {
				refresh(PROP_READ_ONLY_TEMPLATE, true);
			}
			return this.readOnlyTemplate;
		}
	}
	
	/**
	 * @return the readOnlyType
	 */
	public Value<String> getReadOnlyType () {
		synchronized (root ()) {
			// Created lazily on first call through a forced refresh.
			if (this.readOnlyType == null) {
				refresh(PROP_READ_ONLY_TYPE, true);
			}
			return this.readOnlyType;
		}
	}
		
	/**
    * {@inheritDoc}
    */
   @Override
   @SuppressWarnings("unchecked")
   protected void refreshProperty(final ModelProperty property, final boolean force) {
       synchronized (root()) {
           // refine(this) maps the property to this element's variant, so the identity comparisons
           // with the PROP_ constants match.
           final ModelProperty property2 = property.refine(this);
           
           // The branches are separate ifs rather than an else-if chain; property2 is tested
           // against each constant in turn and each branch acts only on an identity match.
           if (property2 == PROP_READ_ONLY_JNDI_NAME) {
               // With force off and no cached Value nothing is created, since there is no earlier
               // Value to compare with or notify about.
               if (this.readOnlyJndiName == null) {
                   if (force) {
                       this.readOnlyJndiName = new Value<String>(this, PROP_READ_ONLY_JNDI_NAME, PROP_READ_ONLY_JNDI_NAME.encodeKeywords(resource().binding(PROP_READ_ONLY_JNDI_NAME).read()));
                       this.readOnlyJndiName.init();
                       // The enabled status is computed for the fresh Value and its result
                       // ignored, as there is no previous state to report.
                       refreshPropertyEnabledStatus(property2);
                   }
               }
               else {
                   final Value<String> oldValue = this.readOnlyJndiName;
                   // Once a Value exists it is rebuilt from the binding on every refresh, whether
                   // forced or not.
                   this.readOnlyJndiName = new Value<String>(this, PROP_READ_ONLY_JNDI_NAME, PROP_READ_ONLY_JNDI_NAME.encodeKeywords(resource().binding(PROP_READ_ONLY_JNDI_NAME).read()));
                   this.readOnlyJndiName.init();
                   
                   final boolean notify = refreshPropertyEnabledStatus(property2);
                   
                   // An equal rebuilt Value is dropped in favour of the old instance, so the
                   // identity test below is true only when the text changed.
                   if (this.readOnlyJndiName.equals(oldValue)) {
                       this.readOnlyJndiName = oldValue;
                   }
                   
                   // Listeners are notified for a changed value or when
                   // refreshPropertyEnabledStatus returned true.
                   if (this.readOnlyJndiName != oldValue || notify) {
                       notifyPropertyChangeListeners(property2);
                   }
               }
           }
           // Same create-or-rebuild pattern for the name value.
           if (property2 == PROP_READ_ONLY_NAME) {
               if (this.readOnlyName == null) {
                   if (force) {
                       this.readOnlyName = new Value<String>(this, PROP_READ_ONLY_NAME, PROP_READ_ONLY_NAME.encodeKeywords(resource().binding(PROP_READ_ONLY_NAME).read()));
                       this.readOnlyName.init();
                       refreshPropertyEnabledStatus(property2);
                   }
               }
               else {
                   final Value<String> oldValue = this.readOnlyName;
                   this.readOnlyName = new Value<String>(this, PROP_READ_ONLY_NAME, PROP_READ_ONLY_NAME.encodeKeywords(resource().binding(PROP_READ_ONLY_NAME).read()));
                   this.readOnlyName.init();
                   
                   final boolean notify = refreshPropertyEnabledStatus(property2);
                   
                   // Keeping the old instance on equality stops a spurious change event.
                   if (this.readOnlyName.equals(oldValue)) {
                       this.readOnlyName = oldValue;
                   }
                   
                   if (this.readOnlyName != oldValue || notify) {
                       notifyPropertyChangeListeners(property2);
                   }
               }
           }
           // Same create-or-rebuild pattern for the targetable value.
           if (property2 == PROP_READ_ONLY_TARGETABLE) {
               if (this.readOnlyTargetable == null) {
                   if (force) {
                       this.readOnlyTargetable = new Value<String>(this, PROP_READ_ONLY_TARGETABLE, PROP_READ_ONLY_TARGETABLE.encodeKeywords(resource().binding(PROP_READ_ONLY_TARGETABLE).read()));
                       this.readOnlyTargetable.init();
                       refreshPropertyEnabledStatus(property2);
                   }
               }
               else {
                   final Value<String> oldValue = this.readOnlyTargetable;
                   this.readOnlyTargetable = new Value<String>(this, PROP_READ_ONLY_TARGETABLE, PROP_READ_ONLY_TARGETABLE.encodeKeywords(resource().binding(PROP_READ_ONLY_TARGETABLE).read()));
                   this.readOnlyTargetable.init();
                   
                   final boolean notify = refreshPropertyEnabledStatus(property2);
                   
                   if (this.readOnlyTargetable.equals(oldValue)) {
                       this.readOnlyTargetable = oldValue;
                   }
                   
                   // Notified only for a changed value or a true enabled-status result.
                   if (this.readOnlyTargetable != oldValue || notify) {
                       notifyPropertyChangeListeners(property2);
                   }
               }
           }
           // Same create-or-rebuild pattern for the template value.
           if (property2 == PROP_READ_ONLY_TEMPLATE) {
               if (this.readOnlyTemplate == null) {
                   if (force) {
                       this.readOnlyTemplate = new Value<String>(this, PROP_READ_ONLY_TEMPLATE, PROP_READ_ONLY_TEMPLATE.encodeKeywords(resource().binding(PROP_READ_ONLY_TEMPLATE).read()));
                       this.readOnlyTemplate.init();
                       refreshPropertyEnabledStatus(property2);
                   }
               }
               else {
                   final Value<String> oldValue = this.readOnlyTemplate;
                   this.readOnlyTemplate = new Value<String>(this, PROP_READ_ONLY_TEMPLATE, PROP_READ_ONLY_TEMPLATE.encodeKeywords(resource().binding(PROP_READ_ONLY_TEMPLATE).read()));
                   this.readOnlyTemplate.init();
                   
                   final boolean notify = refreshPropertyEnabledStatus(property2);
                   
                   if (this.readOnlyTemplate.equals(oldValue)) {
                       this.readOnlyTemplate = oldValue;
                   }
                   
                   // Notified only for a changed value or a true enabled-status result.
                   if (this.readOnlyTemplate != oldValue || notify) {
                       notifyPropertyChangeListeners(property2);
                   }
               }
           }
           // Same create-or-rebuild pattern for the type value.
           if (property2 == PROP_READ_ONLY_TYPE) {
               if (this.readOnlyType == null) {
                   if (force) {
                       this.readOnlyType = new Value<String>(this, PROP_READ_ONLY_TYPE, PROP_READ_ONLY_TYPE.encodeKeywords(resource().binding(PROP_READ_ONLY_TYPE).read()));
                       this.readOnlyType.init();
                       refreshPropertyEnabledStatus(property2);
                   }
               }
               else {
                   final Value<String> oldValue = this.readOnlyType;
                   this.readOnlyType = new Value<String>(this, PROP_READ_ONLY_TYPE, PROP_READ_ONLY_TYPE.encodeKeywords(resource().binding(PROP_READ_ONLY_TYPE).read()));
                   this.readOnlyType.init();
                   
                   final boolean notify = refreshPropertyEnabledStatus(property2);
                   
                   if (this.readOnlyType.equals(oldValue)) {
                       this.readOnlyType = oldValue;
                   }
                   
                   // Notified only for a changed value or a true enabled-status result.
                   if (this.readOnlyType != oldValue || notify) {
                       notifyPropertyChangeListeners(property2);
                   }
               }
           }
       }
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public Object read(final ModelProperty property) {
       final ModelProperty property2 = property.refine(this);
       
       // Each matching branch returns at once, so the separate ifs behave like a chain and the
       // getters also trigger lazy creation.
       if (property2 == PROP_READ_ONLY_JNDI_NAME) {
           return getReadOnlyJndiName();
       }
       if (property2 == PROP_READ_ONLY_NAME) {
           return getReadOnlyName();
       }
       if (property2 == PROP_READ_ONLY_TARGETABLE) {
           return getReadOnlyTargetable();
       }
       if (property2 == PROP_READ_ONLY_TEMPLATE) {
           return getReadOnlyTemplate();
       }
       if (property2 == PROP_READ_ONLY_TYPE) {
           return getReadOnlyType();
       } else {
           // Only a property matching none of the five constants reaches the inherited read.
           return super.read(property2);
       }
   }
}
