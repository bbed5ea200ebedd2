/*
 * Model element that holds one Boolean and two Integer values, each kept as text in the resource
 * through that property's binding and cached here as a Value. Getters build a cache entry on first
 * access. Setters write text back through the binding only when it differs from the stored text.
 * refreshProperty rebuilds an entry and notifies listeners when the value or its enabled status
 * changes. The generic read and write methods pass each refined property to these accessors, and
 * every cache access holds the monitor of root(), so elements that share a root see one state.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IFastSwapSettings;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class FastSwapSettings extends ModelElement implements IFastSwapSettings
{
  /**
   * Cached values stay null until first read. A refresh without force skips a property whose cache
   * is still null, so a property that is never read is never loaded from the resource.
   */
  private Value<Boolean> enabled;
  private Value<Integer> redefinitionTaskLimit;
  private Value<Integer> refreshInterval;
  

  public FastSwapSettings(final IModelParticle parent, final ModelProperty parentProperty, final Resource resource)
  {
    super(TYPE, parent, parentProperty, resource);
  }

  public FastSwapSettings(Resource resource) {
    super(TYPE, null, null, resource);
  }

  public Value<Boolean> isEnabled()
  {
    synchronized(root())
    {
      // Only refreshProperty assigns this field in this class, so the forced refresh is what fills
      // it before the return.
      if(this.enabled == null)
      {
        refresh(PROP_ENABLED, true);
      }

     return this.enabled;
    }
  }

  public void setEnabled(String value)
  {
    synchronized(root())
    {
      // An empty string is treated as null, so setEnabled("") and setEnabled((String) null) follow
      // the same path and clear the setting.
      if(value != null && value.equals("")) value = null;

      value = PROP_ENABLED.decodeKeywords(value);

      // The forced refresh runs before the comparison, so the comparison sees the resource's
      // current text even when the cache is empty or out of date.
      refresh(PROP_ENABLED, true);

      // The comparison uses raw text from getText(false). Writing "true" over a stored "true"
      // therefore does nothing: no write and no notification.
      if(!equal(this.enabled.getText(false), value))
      {
        resource().binding(PROP_ENABLED).write(value);

        // A refresh without force rebuilds the cache from the text just written, and
        // refreshProperty sends the change notification.
        refresh(PROP_ENABLED, false);
      }
    }
  }

  public void setEnabled(Boolean value)
  {
    // A Boolean is turned into text by the property's serialization service before it reaches the
    // String setter. A null value skips encoding and clears the setting.
    setEnabled(value != null ? ((ValueSerializationService) service(PROP_ENABLED, ValueSerializationService.class)).encode(value) : null);
  }

  public Value<Integer> getRedefinitionTaskLimit()
  {
    synchronized(root())
    {
      if(this.redefinitionTaskLimit == null)
      {
        refresh(PROP_REDEFINITION_TASK_LIMIT, true);
      }

     return this.redefinitionTaskLimit;
    }
  }

  public void setRedefinitionTaskLimit(String value)
  {
    synchronized(root())
    {
      if(value != null && value.equals("")) value = null;

      value = PROP_REDEFINITION_TASK_LIMIT.decodeKeywords(value);

      refresh(PROP_REDEFINITION_TASK_LIMIT, true);

      if(!equal(this.redefinitionTaskLimit.getText(false), value))
      {
        resource().binding(PROP_REDEFINITION_TASK_LIMIT).write(value);

        refresh(PROP_REDEFINITION_TASK_LIMIT, false);
      }
    }
  }

  /**
   * Same encoding step as setEnabled(Boolean), using this property's serialization service for
   * Integer.
   */
  public void setRedefinitionTaskLimit(Integer value)
  {
    setRedefinitionTaskLimit(value != null ? ((ValueSerializationService) service(PROP_REDEFINITION_TASK_LIMIT, ValueSerializationService.class)).encode(value) : null);
  }

  public Value<Integer> getRefreshInterval()
  {
    synchronized(root())
    {
      if(this.refreshInterval == null)
      {
        refresh(PROP_REFRESH_INTERVAL, true);
      }

     return this.refreshInterval;
    }
  }

  public void setRefreshInterval(String value)
  {
    synchronized(root())
    {
      if(value != null && value.equals("")) value = null;

      value = PROP_REFRESH_INTERVAL.decodeKeywords(value);

      refresh(PROP_REFRESH_INTERVAL, true);

      if(!equal(this.refreshInterval.getText(false), value))
      {
        resource().binding(PROP_REFRESH_INTERVAL).write(value);

        refresh(PROP_REFRESH_INTERVAL, false);
      }
    }
  }

  public void setRefreshInterval(Integer value)
  {
    setRefreshInterval(value != null ? ((ValueSerializationService) service(PROP_REFRESH_INTERVAL, ValueSerializationService.class)).encode(value) : null);
  }

  /**
   * Each branch reads the text again, wraps it in a new Value and compares it with the previous
   * one. With force false, a property whose cache is still null is left alone.
   */
  protected void refreshProperty(ModelProperty property, final boolean force)
  {
    synchronized(root())
    {
      // Refining gives this element's form of the property, so the identity checks against the
      // PROP_ constants below can match.
      property = property.refine(this);

      if(property == PROP_ENABLED)
      {
        if(this.enabled != null || force)
        {
          final Value<Boolean> oldValue = this.enabled;
          final String txt = resource().binding(PROP_ENABLED).read();
          this.enabled = new Value<Boolean>(this, PROP_ENABLED, PROP_ENABLED.encodeKeywords(txt));
          this.enabled.init();

          // The enabled status is recomputed on every rebuild, and a change in it alone triggers a
          // notification even when the text is unchanged.
          boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_ENABLED);

          // On the first load there is no old value, so listeners are not notified.
          if(oldValue != null)
          {
            // An equal new Value is dropped in favour of the old instance, so the identity check
            // that follows fires only on a real change.
            if(this.enabled.equals(oldValue)) this.enabled = oldValue;

            if(this.enabled != oldValue || propertyEnabledStatusChanged) notifyPropertyChangeListeners(PROP_ENABLED);
          }
        }
      }
      else if(property == PROP_REDEFINITION_TASK_LIMIT)
      {
        if(this.redefinitionTaskLimit != null || force)
        {
          final Value<Integer> oldValue = this.redefinitionTaskLimit;
          final String txt = resource().binding(PROP_REDEFINITION_TASK_LIMIT).read();
          this.redefinitionTaskLimit = new Value<Integer>(this, PROP_REDEFINITION_TASK_LIMIT, PROP_REDEFINITION_TASK_LIMIT.encodeKeywords(txt));
          this.redefinitionTaskLimit.init();

          boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_REDEFINITION_TASK_LIMIT);

          if(oldValue != null)
          {
            if(this.redefinitionTaskLimit.equals(oldValue)) this.redefinitionTaskLimit = oldValue;

            if(this.redefinitionTaskLimit != oldValue || propertyEnabledStatusChanged) notifyPropertyChangeListeners(PROP_REDEFINITION_TASK_LIMIT);
          }
        }
      } 
      else if(property == PROP_REFRESH_INTERVAL)
      {
        if(this.refreshInterval != null || force)
        {
          final Value<Integer> oldValue = this.refreshInterval;
          final String txt = resource().binding(PROP_REFRESH_INTERVAL).read();
          this.refreshInterval = new Value<Integer>(this, PROP_REFRESH_INTERVAL, PROP_REFRESH_INTERVAL.encodeKeywords(txt));
          this.refreshInterval.init();

          boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus(PROP_REFRESH_INTERVAL);

          if(oldValue != null)
          {
            if(this.refreshInterval.equals(oldValue)) this.refreshInterval = oldValue;

            if(this.refreshInterval != oldValue || propertyEnabledStatusChanged) notifyPropertyChangeListeners(PROP_REFRESH_INTERVAL);
          }
        }
      }
    }
  }

  @Override
  public Object read(final ModelProperty property)
  {
    final ModelProperty refined = property.refine(this);

     // Returns the cached Value objects, not raw text; any other property goes to the superclass.
     if(refined == PROP_ENABLED) return isEnabled();
     else if(refined == PROP_REDEFINITION_TASK_LIMIT) return getRedefinitionTaskLimit();
     else if(refined == PROP_REFRESH_INTERVAL) return getRefreshInterval();
     else return super.read(refined);
  }

  @Override
  public void write(final ValueProperty property, final Object value)
  {
    final ValueProperty refined = (ValueProperty) property.refine(this);

     // A String is taken as entered text; any other value, null included, is cast to Boolean,
     // because null is not an instance of String. For example, write(PROP_ENABLED, null) reaches
     // setEnabled((Boolean) null), which passes null on and clears the setting.
     if(refined == PROP_ENABLED) {
      if(!(value instanceof String)) {
        setEnabled((Boolean)value);
      } else {
        setEnabled((String)value);
      }
    }

     else if (refined == PROP_REDEFINITION_TASK_LIMIT) {

      // The same split applies to the Integer properties: "30" as a String goes straight to the
      // text setter, while Integer 30 is encoded first; both then get the same comparison before
      // any write.
      if (!(value instanceof String)) {
        setRedefinitionTaskLimit((Integer) value);
      } else {
        setRedefinitionTaskLimit((String) value);
      }

    } else if (refined == PROP_REFRESH_INTERVAL) {
      if (!(value instanceof String)) {
        setRefreshInterval((Integer) value);
      } else {
        setRefreshInterval((String) value);
      }

    } else {
      super.write(refined, value);
    }
  }
}
