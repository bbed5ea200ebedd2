/*
 * Model element for an operation that creates a default server domain: a location, a name, two
 * password fields, a runtime id, a flag for specifying a password, and a list of creation
 * templates. Value properties use a lazy cache. Getters force the first load, setters write to the
 * resource binding only when the text differs, and refreshProperty reuses equal wrappers so
 * listeners hear only real changes. The templates list is built once from a list binding and then
 * refreshed in place. execute hands the work to CreateDefaultDomainOpMethods under the root lock.
 */
package oracle.eclipse.tools.weblogic.server.operations.internal;

import oracle.eclipse.tools.weblogic.server.operations.ICreateDefaultDomainOp;
import oracle.eclipse.tools.weblogic.server.operations.ICreationTemplate;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ListBindingImpl;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;
import org.eclipse.sapphire.platform.ProgressMonitorBridge;
import org.eclipse.sapphire.platform.StatusBridge;

public final class CreateDefaultDomainOp extends ModelElement implements oracle.eclipse.tools.weblogic.server.operations.ICreateDefaultDomainOp {

   /**
    * Attaches the element under a parent through parentProperty; the constructor below creates a
    * parentless root over the same kind of resource.
    */
   public CreateDefaultDomainOp(final IModelParticle parent, final ModelProperty parentProperty, final Resource resource) {
      super(TYPE, parent, parentProperty, resource);
   }

   public CreateDefaultDomainOp(final Resource resource) {
      super(TYPE, null, null, resource);
   }

   /**
    * Every value wrapper stays null until its property is first read or written; templates is the
    * one list-valued property and, once created, is kept and refreshed rather than replaced.
    */
   private Value<IPath> location;
   private Value<String> name;
   private Value<String> password;
   private Value<String> password2;
   private Value<String> runtimeid;
   private Value<Boolean> specifypassword;
   private ModelElementList<ICreationTemplate> templates;

   public Value<IPath> getLocation() {
      // Synchronizing on root() makes the check-then-load below atomic for every element sharing
      // that root, so two threads cannot both build the first wrapper.
      synchronized (root()) {
         // The first access forces a load from the resource; afterwards the cached wrapper is
         // returned, and it stays the same object while the stored text is unchanged.
         if (this.location == null) {
            refresh(PROP_LOCATION, true);
         }
         return this.location;
      }
   }

   public void setLocation(final String value) {
      synchronized (root()) {
         String val = value;
         // An empty location is stored as null, so an emptied field and an unset property cannot
         // be told apart.
         if (val != null && val.equals("")) {
            val = null;
         }

         // decodeKeywords maps keyword text to its stored form before it is compared and written;
         // refreshProperty does the reverse with encodeKeywords.
         val = PROP_LOCATION.decodeKeywords(val);
         // A forced refresh makes this.location non-null and current before its text is compared,
         // even when no getter has run yet.
         refresh(PROP_LOCATION, true);
         // Writing only on a difference avoids a resource write and a change event when the same
         // path is set twice; when a write does happen, the non-forced refresh re-reads it and
         // notifies.
         if (!equal(this.location.getText(false), val)) {
            resource().binding(PROP_LOCATION).write(val);
            refresh(PROP_LOCATION, false);
         }
      }
   }

   public void setLocation(final IPath value) {
      // The path is serialized to text by the property's ValueSerializationService before storing;
      // a null path clears the location.
      setLocation(value != null ? service(PROP_LOCATION, ValueSerializationService.class).encode(value) : null);
   }

   public Value<String> getName() {
      synchronized (root()) {
         if (this.name == null) {
            refresh(PROP_NAME, true);
         }
         return this.name;
      }
   }

   public void setName(final String value) {
      synchronized (root()) {
         String val = value;
         if (val != null && val.equals("")) {
            val = null;
         }

         val = PROP_NAME.decodeKeywords(val);
         refresh(PROP_NAME, true);
         if (!equal(this.name.getText(false), val)) {
            resource().binding(PROP_NAME).write(val);
            refresh(PROP_NAME, false);
         }
      }
   }

   public Value<String> getPassword() {
      synchronized (root()) {
         if (this.password == null) {
            refresh(PROP_PASSWORD, true);
         }
         return this.password;
      }
   }

   public void setPassword(final String value) {
      synchronized (root()) {
         String val = value;
         if (val != null && val.equals("")) {
            val = null;
         }

         val = PROP_PASSWORD.decodeKeywords(val);
         refresh(PROP_PASSWORD, true);
         // The password text passes through the same compare-then-write step, so setting an
         // identical password leaves the resource and listeners untouched.
         if (!equal(this.password.getText(false), val)) {
            resource().binding(PROP_PASSWORD).write(val);
            refresh(PROP_PASSWORD, false);
         }
      }
   }

   public Value<String> getPassword2() {
      synchronized (root()) {
         if (this.password2 == null) {
            refresh(PROP_PASSWORD2, true);
         }
         return this.password2;
      }
   }

   public void setPassword2(final String value) {
      synchronized (root()) {
         String val = value;
         if (val != null && val.equals("")) {
            val = null;
         }

         val = PROP_PASSWORD2.decodeKeywords(val);
         refresh(PROP_PASSWORD2, true);
         if (!equal(this.password2.getText(false), val)) {
            resource().binding(PROP_PASSWORD2).write(val);
            refresh(PROP_PASSWORD2, false);
         }
      }
   }

   public Value<String> getRuntimeid() {
      synchronized (root()) {
         if (this.runtimeid == null) {
            refresh(PROP_RUNTIMEID, true);
         }
         return this.runtimeid;
      }
   }

   /**
    * The runtime id stored here is what JRFRuntimeEnabler reads through getRuntimeid to find the
    * server runtime whose install it checks.
    */
   public void setRuntimeid(final String value) {
      synchronized (root()) {
         String val = value;
         if (val != null && val.equals("")) {
            val = null;
         }

         val = PROP_RUNTIMEID.decodeKeywords(val);
         refresh(PROP_RUNTIMEID, true);
         if (!equal(this.runtimeid.getText(false), val)) {
            resource().binding(PROP_RUNTIMEID).write(val);
            refresh(PROP_RUNTIMEID, false);
         }
      }
   }

   public Value<Boolean> getSpecifypassword() {
      synchronized (root()) {
         if (this.specifypassword == null) {
            refresh(PROP_SPECIFYPASSWORD, true);
         }
         return this.specifypassword;
      }
   }

   public void setSpecifypassword(final String value) {
      synchronized (root()) {
         String val = value;
         if (val != null && val.equals("")) {
            val = null;
         }

         val = PROP_SPECIFYPASSWORD.decodeKeywords(val);
         refresh(PROP_SPECIFYPASSWORD, true);
         if (!equal(this.specifypassword.getText(false), val)) {
            resource().binding(PROP_SPECIFYPASSWORD).write(val);
            refresh(PROP_SPECIFYPASSWORD, false);
         }
      }
   }

   public void setSpecifypassword(final Boolean value) {
      // The flag is turned into text by its serialization service and stored through the String
      // overload; null unsets it.
      setSpecifypassword(value != null ? service(PROP_SPECIFYPASSWORD, ValueSerializationService.class).encode(value) : null);
   }

   public ModelElementList<ICreationTemplate> getTemplates() {
      synchronized (root()) {
         // The list object itself is created on the first call by a forced refresh and then
         // reused; its contents follow the resource through the list binding.
         if (this.templates == null) {
            refresh(PROP_TEMPLATES, true);
         }
         return this.templates;
      }
   }

   @Override
   public IStatus execute(final IProgressMonitor monitor) {
      synchronized (root()) {
         // Runs the domain creation in CreateDefaultDomainOpMethods, adapting the Eclipse monitor
         // for it and converting its result back into an IStatus.
         return StatusBridge.create(CreateDefaultDomainOpMethods.execute(this, ProgressMonitorBridge.create(monitor)));
      }
   }

   /**
    * The unchecked warning comes from passing the raw ListBindingImpl to templates.init.
    */
   @SuppressWarnings("unchecked")
   protected void refreshProperty(ModelProperty property, final boolean force) {
      synchronized (root()) {
         // Refining the property first lets the identity comparisons below match this element's
         // own property instances.
         property = property.refine(this);

         if (property == ICreateDefaultDomainOp.PROP_LOCATION) {
            // Without force, an unloaded property has nothing to refresh, which keeps loading lazy
            // until a getter or setter asks for it.
            if (this.location != null || force) {
               final Value<IPath> oldValue = this.location;
               final String val = (String) resource().binding(ICreateDefaultDomainOp.PROP_LOCATION).read();
               // The stored text is converted to keyword form and wrapped afresh; the new wrapper
               // is fully initialized before it is compared with the old one.
               this.location = new Value<IPath>(this, PROP_LOCATION, PROP_LOCATION.encodeKeywords(val));
               this.location.init();

               // Enablement is recomputed on each refresh, so an enablement change alone can
               // trigger a notification even when the value is the same.
               final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(ICreateDefaultDomainOp.PROP_LOCATION);

               // A first load has no previous wrapper, so listeners are not notified of it.
               if (oldValue != null) {
                  // Reusing an equal old wrapper keeps object identity stable; for example,
                  // re-reading an unchanged location keeps the same instance, and an event fires
                  // only if enablement flipped.
                  if (this.location.equals(oldValue)) {
                     this.location = oldValue;
                  }
                  if (this.location != oldValue || propertyEnabledStatusChanged) {
                     notifyPropertyChangeListeners(ICreateDefaultDomainOp.PROP_LOCATION);
                  }
               }
            }
         }
         else if (property == ICreateDefaultDomainOp.PROP_NAME) {
            if (this.name != null || force) {
               final Value<String> oldValue = this.name;
               final String val = (String) resource().binding(ICreateDefaultDomainOp.PROP_NAME).read();
               this.name = new Value<String>(this, PROP_NAME, PROP_NAME.encodeKeywords(val));
               this.name.init();

               final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(ICreateDefaultDomainOp.PROP_NAME);

               if (oldValue != null) {
                  if (this.name.equals(oldValue)) {
                     this.name = oldValue;
                  }
                  if (this.name != oldValue || propertyEnabledStatusChanged) {
                     notifyPropertyChangeListeners(ICreateDefaultDomainOp.PROP_NAME);
                  }
               }
            }
         }
         else if (property == ICreateDefaultDomainOp.PROP_PASSWORD) {
            if (this.password != null || force) {
               final Value<String> oldValue = this.password;
               final String val = (String) resource().binding(ICreateDefaultDomainOp.PROP_PASSWORD).read();
               this.password = new Value<String>(this, PROP_PASSWORD, PROP_PASSWORD.encodeKeywords(val));
               this.password.init();

               final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(ICreateDefaultDomainOp.PROP_PASSWORD);

               if (oldValue != null) {
                  if (this.password.equals(oldValue)) {
                     this.password = oldValue;
                  }
                  if (this.password != oldValue || propertyEnabledStatusChanged) {
                     notifyPropertyChangeListeners(ICreateDefaultDomainOp.PROP_PASSWORD);
                  }
               }
            }
         }
         else if (property == ICreateDefaultDomainOp.PROP_PASSWORD2) {
            if (this.password2 != null || force) {
               final Value<String> oldValue = this.password2;
               final String val = (String) resource().binding(ICreateDefaultDomainOp.PROP_PASSWORD2).read();
               this.password2 = new Value<String>(this, PROP_PASSWORD2, PROP_PASSWORD2.encodeKeywords(val));
               this.password2.init();

               final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(ICreateDefaultDomainOp.PROP_PASSWORD2);

               if (oldValue != null) {
                  if (this.password2.equals(oldValue)) {
                     this.password2 = oldValue;
                  }
                  if (this.password2 != oldValue || propertyEnabledStatusChanged) {
                     notifyPropertyChangeListeners(ICreateDefaultDomainOp.PROP_PASSWORD2);
                  }
               }
            }
         }
         else if (property == ICreateDefaultDomainOp.PROP_RUNTIMEID) {
            if (this.runtimeid != null || force) {
               final Value<String> oldValue = this.runtimeid;
               final String val = (String) resource().binding(ICreateDefaultDomainOp.PROP_RUNTIMEID).read();
               this.runtimeid = new Value<String>(this, PROP_RUNTIMEID, PROP_RUNTIMEID.encodeKeywords(val));
               this.runtimeid.init();

               final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(ICreateDefaultDomainOp.PROP_RUNTIMEID);

               if (oldValue != null) {
                  if (this.runtimeid.equals(oldValue)) {
                     this.runtimeid = oldValue;
                  }
                  if (this.runtimeid != oldValue || propertyEnabledStatusChanged) {
                     notifyPropertyChangeListeners(ICreateDefaultDomainOp.PROP_RUNTIMEID);
                  }
               }
            }
         }
         else if (property == ICreateDefaultDomainOp.PROP_SPECIFYPASSWORD) {
            if (this.specifypassword != null || force) {
               final Value<Boolean> oldValue = this.specifypassword;
               final String val = (String) resource().binding(ICreateDefaultDomainOp.PROP_SPECIFYPASSWORD).read();
               this.specifypassword = new Value<Boolean>(this, PROP_SPECIFYPASSWORD, PROP_SPECIFYPASSWORD.encodeKeywords(val));
               this.specifypassword.init();

               final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(ICreateDefaultDomainOp.PROP_SPECIFYPASSWORD);

               if (oldValue != null) {
                  if (this.specifypassword.equals(oldValue)) {
                     this.specifypassword = oldValue;
                  }
                  if (this.specifypassword != oldValue || propertyEnabledStatusChanged) {
                     notifyPropertyChangeListeners(ICreateDefaultDomainOp.PROP_SPECIFYPASSWORD);
                  }
               }
            }
         }
         else if (property == ICreateDefaultDomainOp.PROP_TEMPLATES) {
            // An unloaded list is created only on a forced refresh; an unforced refresh of a list
            // nobody has asked for does nothing.
            if (this.templates == null) {
               if (force) {
                  this.templates = new ModelElementList<ICreationTemplate>(this, ICreateDefaultDomainOp.PROP_TEMPLATES);
                  @SuppressWarnings("rawtypes")
                  final ListBindingImpl binding = resource().binding(ICreateDefaultDomainOp.PROP_TEMPLATES);
                  // The list is bound to the resource's list binding, and enablement is computed,
                  // without an event because no one could have seen the list before.
                  this.templates.init(binding);
                  refreshPropertyEnabledStatus(ICreateDefaultDomainOp.PROP_TEMPLATES);
               }
            }
            else {
               final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(ICreateDefaultDomainOp.PROP_TEMPLATES);
               // The list's own refresh reports whether it already notified; the element fires an
               // extra event only when it did not and enablement changed, so listeners do not get
               // the same change twice.
               final boolean notified = this.templates.refresh();
               if (!notified && propertyEnabledStatusChanged) {
                  notifyPropertyChangeListeners(ICreateDefaultDomainOp.PROP_TEMPLATES);
               }
            }
         }
      }
   }

   @Override
   public Object read(ModelProperty property) {
      // Generic reads are refined and routed to the typed getters, including the templates list,
      // so they share the lazy caches; anything else falls to the superclass.
      property = property.refine(this);

      if (property == PROP_LOCATION) {
         return getLocation();
      }
      else if (property == PROP_NAME) {
         return getName();
      }
      else if (property == PROP_PASSWORD) {
         return getPassword();
      }
      else if (property == PROP_PASSWORD2) {
         return getPassword2();
      }
      else if (property == PROP_RUNTIMEID) {
         return getRuntimeid();
      }
      else if (property == PROP_SPECIFYPASSWORD) {
         return getSpecifypassword();
      }
      else if (property == PROP_TEMPLATES) {
         return getTemplates();
      }

      return super.read(property);
   }

   @Override
   public void write(ValueProperty property, final Object value) {
      // Only value properties arrive here, so templates is never matched and, like any unknown
      // property, goes to the superclass.
      property = (ValueProperty) property.refine(this);

      if (property == PROP_LOCATION) {
         // A String is stored as text, while any other object, including null, is cast to IPath
         // and encoded; null ends up clearing the location.
         if (!(value instanceof String)) {
            setLocation((IPath) value);
         }
         else {
            setLocation((String) value);
         }
      }
      else if (property == PROP_NAME) {
         if (!(value instanceof String)) {
            setName((String) value);
         }
         else {
            setName((String) value);
         }
      }
      else if (property == PROP_PASSWORD) {
         if (!(value instanceof String)) {
            setPassword((String) value);
         }
         else {
            setPassword((String) value);
         }
      }
      else if (property == PROP_PASSWORD2) {
         if (!(value instanceof String)) {
            setPassword2((String) value);
         }
         else {
            setPassword2((String) value);
         }
      }
      else if (property == PROP_RUNTIMEID) {
         if (!(value instanceof String)) {
            setRuntimeid((String) value);
         }
         else {
            setRuntimeid((String) value);
         }
      }
      else if (property == PROP_SPECIFYPASSWORD) {
         // A String goes straight to the text setter, and a Boolean or null goes through the
         // encoding overload.
         if (!(value instanceof String)) {
            setSpecifypassword((Boolean) value);
         }
         else {
            setSpecifypassword((String) value);
         }
      }
      else {
         super.write(property, value);
      }
   }

}
