/*
 * Models a maximum-threads constraint with four properties: a connection pool name, a thread
 * count, a limit type from WorkManagerMaxThreadLimitType, and a name. Each is kept in the resource
 * as text and cached as a typed Value, built lazily by its getter and rebuilt by refreshProperty.
 * Setters turn empty text into null, write through the resource binding only when the text
 * changes, and rely on the follow-up refresh to notify listeners. The count and the limit type
 * also accept typed values, which the property's serialization service encodes to text before the
 * shared string path. Every accessor locks the model root.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IMaximumThreadsConstraint;
import oracle.eclipse.tools.weblogic.descriptors.WorkManagerMaxThreadLimitType;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class MaximumThreadsConstraint extends ModelElement
    implements IMaximumThreadsConstraint
{
    /**
     * Cached wrappers, null until a getter or a refresh with resourceChanged true builds them; a
     * refresh with resourceChanged false skips a null field.
     */
    private Value<String> connectionPoolName;
    private Value<Integer> maximumThreadCount;
    private Value<WorkManagerMaxThreadLimitType> maximumThreadLimitType;
    private Value<String> name;

    /**
     * Nested element: the parent and its property are passed to ModelElement with this type's
     * TYPE.
     */
    public MaximumThreadsConstraint(IModelParticle parent, ModelProperty parentProperty,
                   Resource resource)
    {
        super(TYPE, parent, parentProperty, resource);
    }

    /**
     * Top-level element with no parent and no parent property.
     */
    public MaximumThreadsConstraint(Resource resource)
    {
        super(TYPE, null, null, resource);
    }

    /**
     * The first call forces a refresh with resourceChanged true to fill the empty field; later
     * calls reuse the cached instance until a refresh swaps it.
     */
    public Value<String> getConnectionPoolName()
    {
        synchronized(this.root())
        {
            if(this.connectionPoolName == null)
            {
                this.refresh(PROP_CONNECTION_POOL_NAME, true);
            }

            return this.connectionPoolName;
        }
    }

    public void setConnectionPoolName(String value)
    {
        synchronized(this.root())
        {
            // Empty text counts as unset, so "" and null reach the binding the same way.
            if(value != null && value.equals("")) //$NON-NLS-1$
            {
                value = null;
            }

            value = PROP_CONNECTION_POOL_NAME.decodeKeywords(value);
            // Refreshing before the comparison makes sure the field exists and matches the
            // binding; on a first call the field would otherwise still be null.
            this.refresh(PROP_CONNECTION_POOL_NAME, true);

            if(! equal(this.connectionPoolName.getText(false), value))
            {
                this.resource().binding(PROP_CONNECTION_POOL_NAME).write(value);
                this.refresh(PROP_CONNECTION_POOL_NAME, false);
            }
        }
    }

    /**
     * Built lazily, like the other getters, from the text stored for the count.
     */
    public Value<Integer> getMaximumThreadCount()
    {
        synchronized(this.root())
        {
            if(this.maximumThreadCount == null)
            {
                this.refresh(PROP_MAXIMUM_THREAD_COUNT, true);
            }

            return this.maximumThreadCount;
        }
    }

    /**
     * The count as text; "" is normalized to null, so setMaximumThreadCount("") removes the stored
     * count instead of writing empty text.
     */
    public void setMaximumThreadCount(String value)
    {
        synchronized(this.root())
        {
            if(value != null && value.equals("")) //$NON-NLS-1$
            {
                value = null;
            }

            value = PROP_MAXIMUM_THREAD_COUNT.decodeKeywords(value);
            this.refresh(PROP_MAXIMUM_THREAD_COUNT, true);

            // Compares the stored text, not numbers: with "10" stored,
            // setMaximumThreadCount("010") differs as text and is written, while "10" writes
            // nothing.
            if(! equal(this.maximumThreadCount.getText(false), value))
            {
                this.resource().binding(PROP_MAXIMUM_THREAD_COUNT).write(value);
                this.refresh(PROP_MAXIMUM_THREAD_COUNT, false);
            }
        }
    }

    /**
     * setMaximumThreadCount(Integer.valueOf(10)) is encoded to text by the property's
     * ValueSerializationService and then takes the String path; null skips encoding and clears the
     * count.
     */
    public void setMaximumThreadCount(final Integer value)
    {
        this.setMaximumThreadCount(value != null ? service(PROP_MAXIMUM_THREAD_COUNT, ValueSerializationService.class).encode(value) : null);
    }

    public Value<WorkManagerMaxThreadLimitType> getMaximumThreadLimitType()
    {
        synchronized(this.root())
        {
            if(this.maximumThreadLimitType == null)
            {
                this.refresh(PROP_MAXIMUM_THREAD_LIMIT_TYPE, true);
            }

            return this.maximumThreadLimitType;
        }
    }

    /**
     * The limit type as text, handled with the same normalize, decode, compare and write steps as
     * the count.
     */
    public void setMaximumThreadLimitType(String value)
    {
        synchronized(this.root())
        {
            if(value != null && value.equals("")) //$NON-NLS-1$
            {
                value = null;
            }

            value = PROP_MAXIMUM_THREAD_LIMIT_TYPE.decodeKeywords(value);
            this.refresh(PROP_MAXIMUM_THREAD_LIMIT_TYPE, true);

            if(! equal(this.maximumThreadLimitType.getText(false), value))
            {
                this.resource().binding(PROP_MAXIMUM_THREAD_LIMIT_TYPE).write(value);
                this.refresh(PROP_MAXIMUM_THREAD_LIMIT_TYPE, false);
            }
        }
    }

    /**
     * A non-null enum constant is encoded to text by the property's ValueSerializationService
     * before the text comparison; null clears the stored value.
     */
    public void setMaximumThreadLimitType(final WorkManagerMaxThreadLimitType value)
    {
        this.setMaximumThreadLimitType(value != null ? service(PROP_MAXIMUM_THREAD_LIMIT_TYPE, ValueSerializationService.class).encode(value) : null);
    }

    public Value<String> getName()
    {
        synchronized(this.root())
        {
            if(this.name == null)
            {
                this.refresh(PROP_NAME, true);
            }

            return this.name;
        }
    }

    /**
     * Same steps as the other text setters; the listener event comes from the refresh after the
     * write, not from the write itself.
     */
    public void setName(String value)
    {
        synchronized(this.root())
        {
            if(value != null && value.equals("")) //$NON-NLS-1$
            {
                value = null;
            }

            value = PROP_NAME.decodeKeywords(value);
            this.refresh(PROP_NAME, true);

            if(! equal(this.name.getText(false), value))
            {
                this.resource().binding(PROP_NAME).write(value);
                this.refresh(PROP_NAME, false);
            }
        }
    }

    /**
     * Rebuilds one cached Value from the binding text. A null field is built only when
     * resourceChanged is true, while a cached field is always rebuilt. No listener hears of the
     * first build; later rebuilds notify only on a changed value or a changed enabled status.
     */
    protected void refreshProperty(ModelProperty property, boolean resourceChanged)
    {
        synchronized(this.root())
        {
            // Refinement comes first because the branches below compare properties by reference.
            property = property.refine(this);

            if(property == PROP_CONNECTION_POOL_NAME)
            {
                if(this.connectionPoolName != null || resourceChanged)
                {
                    final Value<String> oldValue = this.connectionPoolName;
                    final String val = this.resource().binding(PROP_CONNECTION_POOL_NAME).read();
                    // The binding text is keyword-encoded on the way in, mirroring decodeKeywords
                    // in the setter.
                    this.connectionPoolName = new Value<String>(this, PROP_CONNECTION_POOL_NAME, PROP_CONNECTION_POOL_NAME.encodeKeywords(val));
                    this.connectionPoolName.init();
                    final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_CONNECTION_POOL_NAME);

                    if(oldValue != null)
                    {
                        // If the rebuilt Value equals the old one, the old instance is restored,
                        // so earlier holders keep the same object and the reference test below
                        // treats it as unchanged.
                        if(this.connectionPoolName.equals(oldValue))
                        {
                            this.connectionPoolName = oldValue;
                        }

                        // Example: when the stored text goes from "10" to "20", the new instance
                        // is kept, differs by reference, and listeners are notified; when only the
                        // enabled status changed, they are notified as well.
                        if(this.connectionPoolName != oldValue || propertyEnabledStatusChanged)
                        {
                            this.notifyPropertyChangeListeners(PROP_CONNECTION_POOL_NAME);
                        }
                    }
                }
            }
            else if(property == PROP_MAXIMUM_THREAD_COUNT)
            {
                if(this.maximumThreadCount != null || resourceChanged)
                {
                    final Value<Integer> oldValue = this.maximumThreadCount;
                    final String val = this.resource().binding(PROP_MAXIMUM_THREAD_COUNT).read();
                    this.maximumThreadCount = new Value<Integer>(this, PROP_MAXIMUM_THREAD_COUNT, PROP_MAXIMUM_THREAD_COUNT.encodeKeywords(val));
                    this.maximumThreadCount.init();
                    final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_MAXIMUM_THREAD_COUNT);

                    if(oldValue != null)
                    {
                        if(this.maximumThreadCount.equals(oldValue))
                        {
                            this.maximumThreadCount = oldValue;
                        }

                        if(this.maximumThreadCount != oldValue || propertyEnabledStatusChanged)
                        {
                            this.notifyPropertyChangeListeners(PROP_MAXIMUM_THREAD_COUNT);
                        }
                    }
                }
            }
            else if(property == PROP_MAXIMUM_THREAD_LIMIT_TYPE)
            {
                if(this.maximumThreadLimitType != null || resourceChanged)
                {
                    final Value<WorkManagerMaxThreadLimitType> oldValue = this.maximumThreadLimitType;
                    final String val = this.resource().binding(PROP_MAXIMUM_THREAD_LIMIT_TYPE).read();
                    this.maximumThreadLimitType = new Value<WorkManagerMaxThreadLimitType>(this, PROP_MAXIMUM_THREAD_LIMIT_TYPE, PROP_MAXIMUM_THREAD_LIMIT_TYPE.encodeKeywords(val));
                    this.maximumThreadLimitType.init();
                    final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_MAXIMUM_THREAD_LIMIT_TYPE);

                    if(oldValue != null)
                    {
                        if(this.maximumThreadLimitType.equals(oldValue))
                        {
                            this.maximumThreadLimitType = oldValue;
                        }

                        if(this.maximumThreadLimitType != oldValue || propertyEnabledStatusChanged)
                        {
                            this.notifyPropertyChangeListeners(PROP_MAXIMUM_THREAD_LIMIT_TYPE);
                        }
                    }
                }
            }
            else if(property == PROP_NAME)
            {
                if(this.name != null || resourceChanged)
                {
                    final Value<String> oldValue = this.name;
                    final String val = this.resource().binding(PROP_NAME).read();
                    this.name = new Value<String>(this, PROP_NAME, PROP_NAME.encodeKeywords(val));
                    this.name.init();
                    final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_NAME);

                    if(oldValue != null)
                    {
                        if(this.name.equals(oldValue))
                        {
                            this.name = oldValue;
                        }

                        if(this.name != oldValue || propertyEnabledStatusChanged)
                        {
                            this.notifyPropertyChangeListeners(PROP_NAME);
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches generic reads to the typed getters, which lock the root themselves; other
     * properties go to ModelElement.
     */
    @Override
    public Object read(ModelProperty property)
    {
        property = property.refine(this);

        if(property == PROP_CONNECTION_POOL_NAME)
        {
            return this.getConnectionPoolName();
        }
        else if(property == PROP_MAXIMUM_THREAD_COUNT)
        {
            return this.getMaximumThreadCount();
        }
        else if(property == PROP_MAXIMUM_THREAD_LIMIT_TYPE)
        {
            return this.getMaximumThreadLimitType();
        }
        else if(property == PROP_NAME)
        {
            return this.getName();
        }
        else
        {
            return super.read(property);
        }
    }

    /**
     * Dispatches generic writes; the two text-only properties cast the value to String.
     */
    @Override
    public void write(ValueProperty property, Object value)
    {
        property = (ValueProperty) property.refine(this);

        if(property == PROP_CONNECTION_POOL_NAME)
        {
            this.setConnectionPoolName((String) value);
        }
        else if(property == PROP_MAXIMUM_THREAD_COUNT)
        {
            // Anything that is not a String, including null, goes to the Integer overload; a value
            // of another type, such as a Long, fails the cast with ClassCastException.
            if(! (value instanceof String))
            {
                this.setMaximumThreadCount((Integer) value);
            }
            else
            {
                this.setMaximumThreadCount((String) value);
            }
        }
        else if(property == PROP_MAXIMUM_THREAD_LIMIT_TYPE)
        {
            // Non-String values, null included, are cast to the enum type and encoded; a String is
            // taken as already-serialized text.
            if(! (value instanceof String))
            {
                this.setMaximumThreadLimitType((WorkManagerMaxThreadLimitType) value);
            }
            else
            {
                this.setMaximumThreadLimitType((String) value);
            }
        }
        else if(property == PROP_NAME)
        {
            this.setName((String) value);
        }
        else
        {
            super.write(property, value);
        }
    }
}
