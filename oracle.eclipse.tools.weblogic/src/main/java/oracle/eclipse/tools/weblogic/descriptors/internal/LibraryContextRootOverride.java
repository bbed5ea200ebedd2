/*
 * Model element with two String values, each mirrored from text in the resource through that
 * property's binding and cached as a Value. A getter forces a refresh the first time it is called.
 * A setter normalises and compares the text before writing through the binding. refreshProperty
 * rebuilds the cache and decides whether listeners hear of a change. Generic read and write calls
 * are routed here by the refined property, and all cache access holds the monitor of root().
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.ILibraryContextRootOverride;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

public final class LibraryContextRootOverride extends ModelElement implements ILibraryContextRootOverride
{
  /**
   * Null until first read. Refreshes without force ignore a null cache, so an unread property is
   * not loaded.
   */
  private Value<String> libraryContextRoot;
  private Value<String> overridingContextRoot;

  public LibraryContextRootOverride(final IModelParticle parent, final ModelProperty parentProperty, final Resource resource)
  {
    super(TYPE, parent, parentProperty, resource);
  }

  public LibraryContextRootOverride(Resource resource) {
    super(TYPE, null, null, resource);
  }

  public Value<String> getLibraryContextRoot()
  {
    synchronized(root())
    {
      // Forcing the refresh is the only way this field gets assigned, because refreshProperty is
      // its sole writer here.
      if(this.libraryContextRoot == null)
      {
        refresh(PROP_LIBRARY_CONTEXT_ROOT, true);
      }

     return this.libraryContextRoot;
    }
  }

  public void setLibraryContextRoot(String value)
  {
    synchronized(root())
    {
      // An empty string and null are treated alike and clear the value.
      if(value != null && value.equals("")) value = null;

      value = PROP_LIBRARY_CONTEXT_ROOT.decodeKeywords(value);

      // The forced refresh loads the current text so the comparison below does not run against a
      // missing or stale cache.
      refresh(PROP_LIBRARY_CONTEXT_ROOT, true);

      // Only differing raw text is written. For example, setting "/lib" when "/lib" is stored
      // changes nothing and notifies no one.
      if(!equal(this.libraryContextRoot.getText(false), value))
      {
        resource().binding(PROP_LIBRARY_CONTEXT_ROOT).write(value);

        // The refresh without force picks up the written text and sends the notification from
        // refreshProperty.
        refresh(PROP_LIBRARY_CONTEXT_ROOT, false);
      }
    }
  }

  public Value<String> getOverridingContextRoot()
  {
    synchronized(root())
    {
      if(this.overridingContextRoot == null)
      {
        refresh(PROP_OVERRIDING_CONTEXT_ROOT, true);
      }

     return this.overridingContextRoot;
    }
  }

  public void setOverridingContextRoot(String value)
  {
    synchronized(root())
    {
      if(value != null && value.equals("")) value = null;

      value = PROP_OVERRIDING_CONTEXT_ROOT.decodeKeywords(value);

      refresh(PROP_OVERRIDING_CONTEXT_ROOT, true);

      if(!equal(this.overridingContextRoot.getText(false), value))
      {
        resource().binding(PROP_OVERRIDING_CONTEXT_ROOT).write(value);

        refresh(PROP_OVERRIDING_CONTEXT_ROOT, false);
      }
    }
  }

  /**
   * For the matched property, the text is read again through the binding, wrapped in a new Value
   * and initialised. A property whose cache is null is skipped unless force is set.
   */
  protected void refreshProperty(ModelProperty property, final boolean force)
  {
    synchronized(root())
    {
      property = property.refine(this);

      if(property == PROP_LIBRARY_CONTEXT_ROOT)
      {
        if(this.libraryContextRoot != null || force)
        {
          final Value<String> oldValue = this.libraryContextRoot;
          final String txt = resource().binding(PROP_LIBRARY_CONTEXT_ROOT).read();
          this.libraryContextRoot = new Value<String>(this, PROP_LIBRARY_CONTEXT_ROOT, PROP_LIBRARY_CONTEXT_ROOT.encodeKeywords(txt));
          this.libraryContextRoot.init();

          // The recomputed enabled status can trigger a notification by itself.
          boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_LIBRARY_CONTEXT_ROOT);

          if(oldValue != null)
          {
            // An equal new Value is discarded so the old instance stays in place and the identity
            // test notifies only on a real change. Nothing is sent on first load, when oldValue is
            // null.
            if(this.libraryContextRoot.equals(oldValue)) this.libraryContextRoot = oldValue;

            if(this.libraryContextRoot != oldValue || propertyEnabledStatusChanged) notifyPropertyChangeListeners(PROP_LIBRARY_CONTEXT_ROOT);
          }
        }
      }
      else if(property == PROP_OVERRIDING_CONTEXT_ROOT)
      {
        if(this.overridingContextRoot != null || force)
        {
          final Value<String> oldValue = this.overridingContextRoot;
          final String txt = resource().binding(PROP_OVERRIDING_CONTEXT_ROOT).read();
          this.overridingContextRoot = new Value<String>(this, PROP_OVERRIDING_CONTEXT_ROOT, PROP_OVERRIDING_CONTEXT_ROOT.encodeKeywords(txt));
          this.overridingContextRoot.init();

          boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_OVERRIDING_CONTEXT_ROOT);

          if(oldValue != null)
          {
            if(this.overridingContextRoot.equals(oldValue)) this.overridingContextRoot = oldValue;

            if(this.overridingContextRoot != oldValue || propertyEnabledStatusChanged) notifyPropertyChangeListeners(PROP_OVERRIDING_CONTEXT_ROOT);
          }
        }
      }
    }
  }

  @Override
  public Object read(final ModelProperty property)
  {
    final ModelProperty refined = property.refine(this);

     // Hands back the cached Value objects, and passes other properties to the superclass.
     if(refined == PROP_LIBRARY_CONTEXT_ROOT) return getLibraryContextRoot();
     else if(refined == PROP_OVERRIDING_CONTEXT_ROOT) return getOverridingContextRoot();
     else return super.read(refined);
  }

  @Override
  public void write(final ValueProperty property, final Object value)
  {
    final ValueProperty refined = (ValueProperty) property.refine(this);

     // Both properties take the value cast to String, and null clears the property through the
     // setter's null path.
     if(refined == PROP_LIBRARY_CONTEXT_ROOT) setLibraryContextRoot((String) value);
     else if(refined == PROP_OVERRIDING_CONTEXT_ROOT) setOverridingContextRoot((String) value);
     else super.write(refined, value);
  }
}
