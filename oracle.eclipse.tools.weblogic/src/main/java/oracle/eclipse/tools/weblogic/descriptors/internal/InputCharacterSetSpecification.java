/*
 * Model element with two String values, each kept as text in the resource through that property's
 * binding and cached as a Value. Getters fill the cache on first use by forcing a refresh. Setters
 * normalise the text and write it only when it differs from the stored text. refreshProperty
 * rebuilds a cache entry and notifies listeners on a change. read and write pass refined
 * properties to these accessors and others to the superclass, all under the monitor of root().
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IInputCharacterSetSpecification;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

public final class InputCharacterSetSpecification extends ModelElement implements IInputCharacterSetSpecification
{
  /**
   * Each stays null until first read, so a refresh without force leaves a property that was never
   * read unloaded.
   */
  private Value<String> javaCharacterSetName;
  private Value<String> resourcePath;


  public InputCharacterSetSpecification(final IModelParticle parent, final ModelProperty parentProperty, final Resource resource)
  {
    super(TYPE, parent, parentProperty, resource);
  }

  public InputCharacterSetSpecification(Resource resource) {
    super(TYPE, null, null, resource);
  }

  public Value<String> getJavaCharacterSetName()
  {
    synchronized(root())
    {
      // The forced refresh is what assigns the field, since refreshProperty is its only writer
      // here.
      if(this.javaCharacterSetName == null)
      {
        refresh(PROP_JAVA_CHARACTER_SET_NAME, true);
      }

     return this.javaCharacterSetName;
    }
  }

  public void setJavaCharacterSetName(String value)
  {
    synchronized(root())
    {
      // Empty input becomes null before keyword decoding, so "" and null both end up as a cleared
      // value.
      if(value != null && value.equals("")) value = null;

      value = PROP_JAVA_CHARACTER_SET_NAME.decodeKeywords(value);

      // The refresh runs first so the comparison uses the resource's current text rather than a
      // possibly empty or stale cache.
      refresh(PROP_JAVA_CHARACTER_SET_NAME, true);

      // If the raw text already matches, for example setting "UTF-8" when "UTF-8" is stored,
      // nothing is written and no listener fires.
      if(!equal(this.javaCharacterSetName.getText(false), value))
      {
        resource().binding(PROP_JAVA_CHARACTER_SET_NAME).write(value);

        // The refresh without force rebuilds the cached Value from the text just written and sends
        // the change notification.
        refresh(PROP_JAVA_CHARACTER_SET_NAME, false);
      }
    }
  }

  public Value<String> getResourcePath()
  {
    synchronized(root())
    {
      if(this.resourcePath == null)
      {
        refresh(PROP_RESOURCE_PATH, true);
      }

     return this.resourcePath;
    }
  }

  public void setResourcePath(String value)
  {
    synchronized(root())
    {
      if(value != null && value.equals("")) value = null;

      value = PROP_RESOURCE_PATH.decodeKeywords(value);

      refresh(PROP_RESOURCE_PATH, true);

      if(!equal(this.resourcePath.getText(false), value))
      {
        resource().binding(PROP_RESOURCE_PATH).write(value);

        refresh(PROP_RESOURCE_PATH, false);
      }
    }
  }

  /**
   * Each branch reads the binding's text again and builds a fresh Value. A property whose cache is
   * null is skipped unless force is set.
   */
  protected void refreshProperty(ModelProperty property, final boolean force)
  {
    synchronized(root())
    {
      property = property.refine(this);

      if(property == PROP_JAVA_CHARACTER_SET_NAME)
      {
        if(this.javaCharacterSetName != null || force)
        {
          final Value<String> oldValue = this.javaCharacterSetName;
          final String txt = resource().binding(PROP_JAVA_CHARACTER_SET_NAME).read();
          this.javaCharacterSetName = new Value<String>(this, PROP_JAVA_CHARACTER_SET_NAME, PROP_JAVA_CHARACTER_SET_NAME.encodeKeywords(txt));
          this.javaCharacterSetName.init();

          // A change in enabled status counts as a change even when the text is the same.
          boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_JAVA_CHARACTER_SET_NAME);

          if(oldValue != null)
          {
            // Keeping the old instance when the values are equal makes the identity test below
            // true only for a real change. On first load, oldValue is null and no notification is
            // sent.
            if(this.javaCharacterSetName.equals(oldValue)) this.javaCharacterSetName = oldValue;

            if(this.javaCharacterSetName != oldValue || propertyEnabledStatusChanged) notifyPropertyChangeListeners(PROP_JAVA_CHARACTER_SET_NAME);
          }
        }
      }
      else if(property == PROP_RESOURCE_PATH)
      {
        if(this.resourcePath != null || force)
        {
          final Value<String> oldValue = this.resourcePath;
          final String txt = resource().binding(PROP_RESOURCE_PATH).read();
          this.resourcePath = new Value<String>(this, PROP_RESOURCE_PATH, PROP_RESOURCE_PATH.encodeKeywords(txt));
          this.resourcePath.init();

          boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_RESOURCE_PATH);

          if(oldValue != null)
          {
            if(this.resourcePath.equals(oldValue)) this.resourcePath = oldValue;

            if(this.resourcePath != oldValue || propertyEnabledStatusChanged) notifyPropertyChangeListeners(PROP_RESOURCE_PATH);
          }
        }
      }
    }
  }

  @Override
  public Object read(final ModelProperty property)
  {
    final ModelProperty refined = property.refine(this);

     // Returns the cached Value wrappers; an unhandled property falls through to the superclass.
     if(refined == PROP_JAVA_CHARACTER_SET_NAME) return getJavaCharacterSetName();
     else if(refined == PROP_RESOURCE_PATH) return getResourcePath();
     else return super.read(refined);
  }

  @Override
  public void write(final ValueProperty property, final Object value)
  {
    final ValueProperty refined = (ValueProperty) property.refine(this);

     // Values are cast straight to String, with no typed overloads. A null value passes through
     // and clears the property.
     if(refined == PROP_JAVA_CHARACTER_SET_NAME) setJavaCharacterSetName((String) value);
     else if(refined == PROP_RESOURCE_PATH) setResourcePath((String) value);
     else super.write(refined, value);
  }
}
