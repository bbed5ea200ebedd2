/*
 * Backs a model element with five properties (context root, exact-match flag, implementation
 * version, library name, specification version), each stored in the resource as text and cached as
 * a Value. Getters build the cached Value on first use. Setters write through the resource binding
 * only when the text really differs. refreshProperty rebuilds a cached Value from the binding,
 * keeps the old instance when it is equal, and notifies listeners on change. Every accessor locks
 * the model root. The generic read and write entry points dispatch by property to the typed
 * accessors.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.ILibraryRef;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class LibraryRef extends ModelElement
    implements ILibraryRef
{
    /**
     * Cached wrappers, null until a getter or a refresh with resourceChanged true builds them;
     * while a field is null, refreshProperty leaves it alone on a refresh with resourceChanged
     * false.
     */
    private Value<String> contextRoot;
    private Value<Boolean> exactMatchRequired;
    private Value<String> implementationVersion;
    private Value<String> libraryName;
    private Value<String> specificationVersion;

    /**
     * Nested element: the parent and the property it hangs under are handed to ModelElement
     * together with this type's TYPE.
     */
    public LibraryRef(IModelParticle parent, ModelProperty parentProperty,
                   Resource resource)
    {
        super(TYPE, parent, parentProperty, resource);
    }

    /**
     * Top-level element with no parent and no parent property.
     */
    public LibraryRef(Resource resource)
    {
        super(TYPE, null, null, resource);
    }

    /**
     * The first call finds the field null and refreshes with resourceChanged true, which is the
     * only case in which refreshProperty fills an empty field. Later calls return the same
     * instance until a refresh replaces it.
     */
    public Value<String> getContextRoot()
    {
        // Holding the root lock keeps the null check and the refresh atomic with setters and
        // refreshProperty, which take the same lock.
        synchronized(this.root())
        {
            if(this.contextRoot == null)
            {
                this.refresh(PROP_CONTEXT_ROOT, true);
            }

            return this.contextRoot;
        }
    }

    public void setContextRoot(String value)
    {
        synchronized(this.root())
        {
            // Empty text and null both mean unset, so setContextRoot("") clears the value exactly
            // like setContextRoot(null).
            if(value != null && value.equals("")) //$NON-NLS-1$
            {
                value = null;
            }

            // Keywords are decoded before the comparison, so both the comparison and the write use
            // the stored form; refreshProperty encodes them again on the way back.
            value = PROP_CONTEXT_ROOT.decodeKeywords(value);
            // This refresh guarantees the field is non-null and current before getText is called;
            // on a first call without it the field would still be null.
            this.refresh(PROP_CONTEXT_ROOT, true);

            // Writes only on a real change: with stored text "/app", setContextRoot("/app") writes
            // nothing and fires no event. setContextRoot("/b") writes, and the refresh below
            // rebuilds the Value and notifies listeners.
            if(! equal(this.contextRoot.getText(false), value))
            {
                this.resource().binding(PROP_CONTEXT_ROOT).write(value);
                this.refresh(PROP_CONTEXT_ROOT, false);
            }
        }
    }

    public Value<Boolean> isExactMatchRequired()
    {
        synchronized(this.root())
        {
            if(this.exactMatchRequired == null)
            {
                this.refresh(PROP_EXACT_MATCH_REQUIRED, true);
            }

            return this.exactMatchRequired;
        }
    }

    /**
     * Takes the flag as text; the decoded form goes into decodedValue instead of overwriting the
     * parameter, but the steps match setContextRoot.
     */
    public void setExactMatchRequired(String value)
    {
        synchronized(this.root())
        {
            if(value != null && value.equals("")) //$NON-NLS-1$
            {
                value = null;
            }

            final String decodedValue = PROP_EXACT_MATCH_REQUIRED.decodeKeywords(value);
            this.refresh(PROP_EXACT_MATCH_REQUIRED, true);

            if(! equal(this.exactMatchRequired.getText(false), decodedValue))
            {
                this.resource().binding(PROP_EXACT_MATCH_REQUIRED).write(decodedValue);
                this.refresh(PROP_EXACT_MATCH_REQUIRED, false);
            }
        }
    }

    /**
     * A null flag passes straight through and clears the value. Any other Boolean is turned into
     * text by the property's ValueSerializationService, so both overloads share one comparison and
     * one write.
     */
    public void setExactMatchRequired(final Boolean value)
    {
        this.setExactMatchRequired(value != null ? service(PROP_EXACT_MATCH_REQUIRED, ValueSerializationService.class).encode(value) : null);
    }

    public Value<String> getImplementationVersion()
    {
        synchronized(this.root())
        {
            if(this.implementationVersion == null)
            {
                this.refresh(PROP_IMPLEMENTATION_VERSION, true);
            }

            return this.implementationVersion;
        }
    }

    /**
     * Same normalize, decode, refresh, compare and write steps as setContextRoot, applied to the
     * implementation version.
     */
    public void setImplementationVersion(String value)
    {
        synchronized(this.root())
        {
            if(value != null && value.equals("")) //$NON-NLS-1$
            {
                value = null;
            }

            value = PROP_IMPLEMENTATION_VERSION.decodeKeywords(value);
            this.refresh(PROP_IMPLEMENTATION_VERSION, true);

            if(! equal(this.implementationVersion.getText(false), value))
            {
                this.resource().binding(PROP_IMPLEMENTATION_VERSION).write(value);
                this.refresh(PROP_IMPLEMENTATION_VERSION, false);
            }
        }
    }

    public Value<String> getLibraryName()
    {
        synchronized(this.root())
        {
            if(this.libraryName == null)
            {
                this.refresh(PROP_LIBRARY_NAME, true);
            }

            return this.libraryName;
        }
    }

    public void setLibraryName(String value)
    {
        synchronized(this.root())
        {
            if(value != null && value.equals("")) //$NON-NLS-1$
            {
                value = null;
            }

            value = PROP_LIBRARY_NAME.decodeKeywords(value);
            this.refresh(PROP_LIBRARY_NAME, true);

            if(! equal(this.libraryName.getText(false), value))
            {
                this.resource().binding(PROP_LIBRARY_NAME).write(value);
                this.refresh(PROP_LIBRARY_NAME, false);
            }
        }
    }

    public Value<String> getSpecificationVersion()
    {
        synchronized(this.root())
        {
            if(this.specificationVersion == null)
            {
                this.refresh(PROP_SPECIFICATION_VERSION, true);
            }

            return this.specificationVersion;
        }
    }

    public void setSpecificationVersion(String value)
    {
        synchronized(this.root())
        {
            if(value != null && value.equals("")) //$NON-NLS-1$
            {
                value = null;
            }

            value = PROP_SPECIFICATION_VERSION.decodeKeywords(value);
            this.refresh(PROP_SPECIFICATION_VERSION, true);

            if(! equal(this.specificationVersion.getText(false), value))
            {
                this.resource().binding(PROP_SPECIFICATION_VERSION).write(value);
                this.refresh(PROP_SPECIFICATION_VERSION, false);
            }
        }
    }

    /**
     * Delegates the reordering to LibraryRefMethods while holding the root lock, so no other
     * accessor on this model runs in the middle of it.
     */
    public void moveBefore(String[] libraryNames)
    {
        synchronized(this.root())
        {
            LibraryRefMethods.moveBefore(this, libraryNames);
        }
    }

    /**
     * Rebuilds one cached Value from the binding. A field already cached is always rebuilt, while
     * a field never read stays null unless resourceChanged is true. The first build, when the old
     * value is null, tells no listener. After that, listeners are notified only when the value or
     * its enabled status changed.
     */
    protected void refreshProperty(ModelProperty property, boolean resourceChanged)
    {
        synchronized(this.root())
        {
            // The branches compare properties by reference, so the property is refined against
            // this element first.
            property = property.refine(this);

            if(property == PROP_CONTEXT_ROOT)
            {
                if(this.contextRoot != null || resourceChanged)
                {
                    final Value<String> oldValue = this.contextRoot;
                    final String val = this.resource().binding(PROP_CONTEXT_ROOT).read();
                    // The raw binding text is keyword-encoded here, the reverse of decodeKeywords
                    // in the setter.
                    this.contextRoot = new Value<String>(this, PROP_CONTEXT_ROOT, PROP_CONTEXT_ROOT.encodeKeywords(val));
                    this.contextRoot.init();
                    final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_CONTEXT_ROOT);

                    if(oldValue != null)
                    {
                        // An equal rebuild is dropped in favour of the old instance, so holders of
                        // the previous Value keep the same object and the reference test below
                        // sees no change.
                        if(this.contextRoot.equals(oldValue))
                        {
                            this.contextRoot = oldValue;
                        }

                        // Example: if the text is unchanged but the enabled status flipped, the
                        // old instance is kept, yet propertyEnabledStatusChanged is true, so
                        // listeners are still notified.
                        if(this.contextRoot != oldValue || propertyEnabledStatusChanged)
                        {
                            this.notifyPropertyChangeListeners(PROP_CONTEXT_ROOT);
                        }
                    }
                }
            }
            else if(property == PROP_EXACT_MATCH_REQUIRED)
            {
                if(this.exactMatchRequired != null || resourceChanged)
                {
                    final Value<Boolean> oldValue = this.exactMatchRequired;
                    final String val = this.resource().binding(PROP_EXACT_MATCH_REQUIRED).read();
                    this.exactMatchRequired = new Value<Boolean>(this, PROP_EXACT_MATCH_REQUIRED, PROP_EXACT_MATCH_REQUIRED.encodeKeywords(val));
                    this.exactMatchRequired.init();
                    final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_EXACT_MATCH_REQUIRED);

                    if(oldValue != null)
                    {
                        if(this.exactMatchRequired.equals(oldValue))
                        {
                            this.exactMatchRequired = oldValue;
                        }

                        if(this.exactMatchRequired != oldValue || propertyEnabledStatusChanged)
                        {
                            this.notifyPropertyChangeListeners(PROP_EXACT_MATCH_REQUIRED);
                        }
                    }
                }
            }
            else if(property == PROP_IMPLEMENTATION_VERSION)
            {
                if(this.implementationVersion != null || resourceChanged)
                {
                    final Value<String> oldValue = this.implementationVersion;
                    final String val = this.resource().binding(PROP_IMPLEMENTATION_VERSION).read();
                    this.implementationVersion = new Value<String>(this, PROP_IMPLEMENTATION_VERSION, PROP_IMPLEMENTATION_VERSION.encodeKeywords(val));
                    this.implementationVersion.init();
                    final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_IMPLEMENTATION_VERSION);

                    if(oldValue != null)
                    {
                        if(this.implementationVersion.equals(oldValue))
                        {
                            this.implementationVersion = oldValue;
                        }

                        if(this.implementationVersion != oldValue || propertyEnabledStatusChanged)
                        {
                            this.notifyPropertyChangeListeners(PROP_IMPLEMENTATION_VERSION);
                        }
                    }
                }
            }
            else if(property == PROP_LIBRARY_NAME)
            {
                if(this.libraryName != null || resourceChanged)
                {
                    final Value<String> oldValue = this.libraryName;
                    final String val = this.resource().binding(PROP_LIBRARY_NAME).read();
                    this.libraryName = new Value<String>(this, PROP_LIBRARY_NAME, PROP_LIBRARY_NAME.encodeKeywords(val));
                    this.libraryName.init();
                    final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_LIBRARY_NAME);

                    if(oldValue != null)
                    {
                        if(this.libraryName.equals(oldValue))
                        {
                            this.libraryName = oldValue;
                        }

                        if(this.libraryName != oldValue || propertyEnabledStatusChanged)
                        {
                            this.notifyPropertyChangeListeners(PROP_LIBRARY_NAME);
                        }
                    }
                }
            }
            else if(property == PROP_SPECIFICATION_VERSION)
            {
                if(this.specificationVersion != null || resourceChanged)
                {
                    final Value<String> oldValue = this.specificationVersion;
                    final String val = this.resource().binding(PROP_SPECIFICATION_VERSION).read();
                    this.specificationVersion = new Value<String>(this, PROP_SPECIFICATION_VERSION, PROP_SPECIFICATION_VERSION.encodeKeywords(val));
                    this.specificationVersion.init();
                    final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus(PROP_SPECIFICATION_VERSION);

                    if(oldValue != null)
                    {
                        if(this.specificationVersion.equals(oldValue))
                        {
                            this.specificationVersion = oldValue;
                        }

                        if(this.specificationVersion != oldValue || propertyEnabledStatusChanged)
                        {
                            this.notifyPropertyChangeListeners(PROP_SPECIFICATION_VERSION);
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes generic reads to the typed getters, which take the root lock themselves; unknown
     * properties fall through to ModelElement.
     */
    @Override
    public Object read(ModelProperty property)
    {
        property = property.refine(this);

        if(property == PROP_CONTEXT_ROOT)
        {
            return this.getContextRoot();
        }
        else if(property == PROP_EXACT_MATCH_REQUIRED)
        {
            return this.isExactMatchRequired();
        }
        else if(property == PROP_IMPLEMENTATION_VERSION)
        {
            return this.getImplementationVersion();
        }
        else if(property == PROP_LIBRARY_NAME)
        {
            return this.getLibraryName();
        }
        else if(property == PROP_SPECIFICATION_VERSION)
        {
            return this.getSpecificationVersion();
        }
        else
        {
            return super.read(property);
        }
    }

    /**
     * Routes generic writes to the setters; the text-only properties cast the value to String, so
     * any other type fails with ClassCastException.
     */
    @Override
    public void write(ValueProperty property, Object value)
    {
        property = (ValueProperty) property.refine(this);

        if(property == PROP_CONTEXT_ROOT)
        {
            this.setContextRoot((String) value);
        }
        else if(property == PROP_EXACT_MATCH_REQUIRED)
        {
            // Any value that is not a String, null included, goes to the Boolean overload, so
            // write(PROP_EXACT_MATCH_REQUIRED, null) clears the flag. A String such as "true"
            // takes the text path without encoding.
            if(! (value instanceof String))
            {
                this.setExactMatchRequired((Boolean) value);
            }
            else
            {
                this.setExactMatchRequired((String) value);
            }
        }
        else if(property == PROP_IMPLEMENTATION_VERSION)
        {
            this.setImplementationVersion((String) value);
        }
        else if(property == PROP_LIBRARY_NAME)
        {
            this.setLibraryName((String) value);
        }
        else if(property == PROP_SPECIFICATION_VERSION)
        {
            this.setSpecificationVersion((String) value);
        }
        else
        {
            super.write(property, value);
        }
    }
}
