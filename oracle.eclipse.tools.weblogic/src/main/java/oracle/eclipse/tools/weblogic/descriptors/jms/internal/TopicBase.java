/*
 * Backs a topic element's name and notes with values read from and written to its resource
 * binding, caching each one as a Value object. Getters load a value lazily through refresh, and
 * setters normalize the input, compare it with the cached text and write to the binding only on a
 * change. refreshProperty rebuilds a cached value from the binding and notifies listeners when the
 * value or its enabled status changed. All cache access is synchronized on the model root, so
 * every element under one root shares a single lock, and the generic read and write route both
 * properties to these accessors.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.ITopicBase;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

/**
 * Sapphire implementation for {@link ITopicBase}.
 */
@SuppressWarnings("restriction")
public final class TopicBase extends ModelElement implements ITopicBase {
  /**
   * Cached value, null until first loaded; refreshProperty swaps in a new instance only when the
   * reloaded text is not equal to the cached one.
   */
  private Value<String> name;
  private Value<String> notes;

  public TopicBase(final IModelParticle parent, final ModelProperty parentProperty, final Resource resource) {
    super(TYPE, parent, parentProperty, resource);
  }

  public TopicBase(final Resource resource) {
    // Root form, with no parent element or parent property.
    super(TYPE, null, null, resource);
  }

  @Override
  public Value<String> getName() {
    synchronized (root()) {
      if (this.name == null) {
        refresh(PROP_NAME, true);
      }
      
      return this.name;
    }
  }

  @Override
  public void setName(final String value) {
    synchronized (root()) {
      String newValue = value;
      // An empty string is treated as null, so clearing the field and passing null write the same
      // thing.
      if (newValue != null && newValue.equals("")) {
        newValue = null;
      }
      
      newValue = PROP_NAME.decodeKeywords(newValue);
      
      // Forces the cache to load before the comparison, since the field is still null if getName
      // was never called.
      refresh(PROP_NAME, true);
      
      // Writes only when the text really differs, then reloads the now non-null cache so listeners
      // see the new value.
      if (!equal(this.name.getText(false), newValue)) {
        resource().binding(PROP_NAME).write(newValue);
        refresh(PROP_NAME, false);
      }
    }
  }

  @Override
  public Value<String> getNotes() {
    synchronized (root()) {
      if (this.notes == null) {
        refresh(PROP_NOTES, true);
      }
      
      return this.notes;
    }
  }

  @Override
  public void setNotes(final String value) {
    synchronized (root()) {
      String newValue = value;
      if (newValue != null && newValue.equals("")) {
        newValue = null;
      }
      
      newValue = PROP_NOTES.decodeKeywords(newValue);
      
      refresh(PROP_NOTES, true);
      
      if (!equal(this.notes.getText(false), newValue)) {
        resource().binding(PROP_NOTES).write(newValue);
        refresh(PROP_NOTES, false);
      }
    }
  }

  protected void refreshProperty(ModelProperty property, final boolean notify) {
    synchronized (root()) {
      // Refining to this element lets the identity comparisons below match the property constants.
      property = property.refine(this);
  
      if (property == PROP_NAME) {
        // A property that was never loaded and is not forced is skipped, because nothing is cached
        // yet and there is nothing to reload.
        if (this.name != null || notify) {
          final Value<String> oldValue = this.name;
          
          final String val = resource().binding(PROP_NAME).read();
          this.name = new Value(this, PROP_NAME, PROP_NAME.encodeKeywords(val));
          this.name.init();
          
          final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_NAME);
          
          if (oldValue != null) {
            // Keeps the old instance when the reloaded value is equal, so holders of that object
            // stay current and no change is reported; the first load, with no old value, never
            // notifies.
            if (this.name.equals(oldValue)) {
              this.name = oldValue;
            }
            
            if (this.name != oldValue || propertyEnabledStatusChanged) {
              notifyPropertyChangeListeners(PROP_NAME);
            }
          }
        }
      }
      else if (property == PROP_NOTES) {
        if (this.notes != null || notify) {
          final Value<String> oldValue = this.notes;
          
          final String val = resource().binding(PROP_NOTES).read();
          this.notes = new Value(this, PROP_NOTES, PROP_NOTES.encodeKeywords(val));
          this.notes.init();
          
          final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_NOTES);
          
          if (oldValue != null) {
            if (this.notes.equals(oldValue)) {
              this.notes = oldValue;
            }
            
            if (this.notes != oldValue || propertyEnabledStatusChanged) {
              notifyPropertyChangeListeners(PROP_NOTES);
            }
          }
        }
      }
    }
  }

  @Override
  public Object read(ModelProperty property) {
    property = property.refine(this);
    
    if (property == PROP_NAME) {
      return getName();
    }
    else if (property == PROP_NOTES) {
      return getNotes();
    }
    else {
      return super.read(property);
    }
  }

  @Override
  public void write(ValueProperty property, final Object value) {
    property = (ValueProperty) property.refine(this);
    
    if (property == PROP_NAME) {
      setName((String) value);
    }
    else if (property == PROP_NOTES) {
      setNotes((String) value);
    }
    else {
      super.write(property, value);
    }
  }

}
