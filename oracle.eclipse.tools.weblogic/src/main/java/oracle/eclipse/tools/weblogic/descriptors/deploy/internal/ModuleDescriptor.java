/*
 * Maps a module descriptor element onto its resource: four single-valued properties (hash code,
 * is-external flag, root element, URI) and a list of variable assignments, each read from and
 * written through the resource binding for that property. Getters build their cached Value or list
 * on first access by forcing a refresh. Setters normalize input, force a refresh, write only when
 * the text differs, then refresh again so listeners hear of it. refreshProperty alone rebuilds
 * caches and decides on notification; read and write route generic property access to the typed
 * accessors, and all of it locks on root().
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy.internal;

import oracle.eclipse.tools.weblogic.descriptors.deploy.IModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IVariableAssignment;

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
 * Each cached field is null until first accessed; refreshProperty treats null as "not loaded" and
 * skips non-forced refreshes of such fields.
 */
public final class ModuleDescriptor
    extends ModelElement
    implements IModuleDescriptor
{
    private Value<String> hashCode;
    private Value<Boolean> isExternalAttribute;
    private Value<String> rootElement;
    private Value<String> uri;
    private ModelElementList<IVariableAssignment> variableAssignments;

    /**
     * Builds an element nested under a parent through the given property, sharing the parent's
     * resource tree.
     */
    public ModuleDescriptor( final IModelParticle parent,
                          final ModelProperty parentProperty,
                          final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * Builds a top-level element with no parent or parent property.
     */
    public ModuleDescriptor( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    public Value<String> getHashCode()
    {
        // Locking on root() rather than this makes every element of one model tree share a single
        // monitor, so a refresh cascading across elements cannot interleave with another thread's
        // update.
        synchronized( root() )
        {
            // A forced refresh is needed here because a non-forced one leaves a null field
            // untouched.
            if( this.hashCode == null )
            {
                refresh( PROP_HASH_CODE, true );
            }

            return this.hashCode;
        }
    }

    public void setHashCode( String value )
    {
        synchronized( root() )
        {
            // Empty text is folded into null, so setHashCode("") and setHashCode(null) compare and
            // write identically.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_HASH_CODE.decodeKeywords( value );

            // Forcing a refresh first guarantees hashCode is non-null and current with the
            // binding; without it the comparison below would fail on first use or compare against
            // stale text.
            refresh( PROP_HASH_CODE, true );

            // When the decoded input already matches the stored text, nothing is written and no
            // listener fires.
            if( ! equal( this.hashCode.getText( false ), value ) )
            {
                resource().binding( PROP_HASH_CODE ).write( value );
                // The field is non-null now, so this non-forced refresh rebuilds it from the
                // binding and notifies listeners of the new value.
                refresh( PROP_HASH_CODE, false );
            }
        }
    }

    public Value<Boolean> getIsExternalAttribute()
    {
        synchronized( root() )
        {
            if( this.isExternalAttribute == null )
            {
                refresh( PROP_IS_EXTERNAL_ATTRIBUTE, true );
            }

            return this.isExternalAttribute;
        }
    }

    public void setIsExternalAttribute( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_IS_EXTERNAL_ATTRIBUTE.decodeKeywords( value );

            refresh( PROP_IS_EXTERNAL_ATTRIBUTE, true );

            // Same compare-then-write order as setHashCode; the Boolean overload arrives here
            // already encoded as text.
            if( ! equal( this.isExternalAttribute.getText( false ), value ) )
            {
                resource().binding( PROP_IS_EXTERNAL_ATTRIBUTE ).write( value );
                refresh( PROP_IS_EXTERNAL_ATTRIBUTE, false );
            }
        }
    }

    /**
     * Encodes the Boolean through the property's serialization service and reuses the String path;
     * null stays null and so writes null, the same as passing "".
     */
    public void setIsExternalAttribute( Boolean value )
    {
        setIsExternalAttribute( value != null
                 ? service( PROP_IS_EXTERNAL_ATTRIBUTE, ValueSerializationService.class ).encode( value )
                 : null );
    }

    public Value<String> getRootElement()
    {
        synchronized( root() )
        {
            if( this.rootElement == null )
            {
                refresh( PROP_ROOT_ELEMENT, true );
            }

            return this.rootElement;
        }
    }

    public void setRootElement( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_ROOT_ELEMENT.decodeKeywords( value );

            refresh( PROP_ROOT_ELEMENT, true );

            // Compares after the forced refresh above so rootElement is never null here.
            if( ! equal( this.rootElement.getText( false ), value ) )
            {
                resource().binding( PROP_ROOT_ELEMENT ).write( value );
                refresh( PROP_ROOT_ELEMENT, false );
            }
        }
    }

    public Value<String> getUri()
    {
        synchronized( root() )
        {
            if( this.uri == null )
            {
                refresh( PROP_URI, true );
            }

            return this.uri;
        }
    }

    public void setUri( String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_URI.decodeKeywords( value );

            refresh( PROP_URI, true );

            // A matching URI leaves the resource and listeners untouched.
            if( ! equal( this.uri.getText( false ), value ) )
            {
                resource().binding( PROP_URI ).write( value );
                refresh( PROP_URI, false );
            }
        }
    }

    /**
     * The list instance is created once and then kept; later refreshes update its contents in
     * place rather than replacing it.
     */
    public ModelElementList<IVariableAssignment> getVariableAssignments()
    {
        synchronized( root() )
        {
            if( this.variableAssignments == null )
            {
                refresh( PROP_VARIABLE_ASSIGNMENTS, true );
            }

            return this.variableAssignments;
        }
    }

    /**
     * Rebuilds the cached value of one property from the binding and notifies listeners only on a
     * real change. With force false an unloaded property stays unloaded; with force true it is
     * loaded even when nobody has asked for it yet.
     */
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            // Properties are matched by identity against the constants below, so the refined form
            // must be used or no branch would match.
            property = property.refine( this );

            if( property == PROP_HASH_CODE )
            {
                if( this.hashCode != null || force )
                {
                    final Value<String> oldValue = this.hashCode;

                    final String val = (String) resource().binding( PROP_HASH_CODE ).read();

                    // A fresh Value is always built from the binding text, then possibly swapped
                    // back for the old instance below.
                    this.hashCode
                        = new Value<String>
                        (
                            this, PROP_HASH_CODE,
                            PROP_HASH_CODE.encodeKeywords( val )
                        );

                    this.hashCode.init();

                    // Enabled status is recomputed on every refresh, and a change in it alone is
                    // enough to notify.
                    boolean propertyEnabledStatusChanged
                        = refreshPropertyEnabledStatus( PROP_HASH_CODE  );

                    // A null oldValue means this is the first load, so there is nothing to compare
                    // against and no listener is told.
                    if( oldValue != null )
                    {
                        // Keeping the old instance when the contents are equal lets the identity
                        // test below mean "changed"; e.g. rereading the same text restores
                        // oldValue, so only an enabled-status flip can still notify.
                        if( this.hashCode.equals( oldValue ) )
                        {
                            this.hashCode = oldValue;
                        }

                        if( this.hashCode != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_HASH_CODE  );
                        }
                    }
                }
            }
            else if( property == PROP_IS_EXTERNAL_ATTRIBUTE )
            {
                if( this.isExternalAttribute != null || force )
                {
                    final Value<Boolean> oldValue = this.isExternalAttribute;

                    final String val = (String) resource().binding( PROP_IS_EXTERNAL_ATTRIBUTE ).read();

                    this.isExternalAttribute
                        = new Value<Boolean>
                        (
                            this, PROP_IS_EXTERNAL_ATTRIBUTE,
                            PROP_IS_EXTERNAL_ATTRIBUTE.encodeKeywords( val )
                        );

                    this.isExternalAttribute.init();

                    boolean propertyEnabledStatusChanged
                        = refreshPropertyEnabledStatus( PROP_IS_EXTERNAL_ATTRIBUTE  );

                    if( oldValue != null )
                    {
                        // Same swap-back as for the hash code, keeping the existing Boolean Value
                        // when its content is unchanged.
                        if( this.isExternalAttribute.equals( oldValue ) )
                        {
                            this.isExternalAttribute = oldValue;
                        }

                        if( this.isExternalAttribute != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_IS_EXTERNAL_ATTRIBUTE  );
                        }
                    }
                }
            }
            else if( property == PROP_ROOT_ELEMENT )
            {
                if( this.rootElement != null || force )
                {
                    final Value<String> oldValue = this.rootElement;

                    final String val = (String) resource().binding( PROP_ROOT_ELEMENT ).read();

                    this.rootElement
                        = new Value<String>
                        (
                            this, PROP_ROOT_ELEMENT,
                            PROP_ROOT_ELEMENT.encodeKeywords( val )
                        );

                    this.rootElement.init();

                    boolean propertyEnabledStatusChanged
                        = refreshPropertyEnabledStatus( PROP_ROOT_ELEMENT  );

                    if( oldValue != null )
                    {
                        // Reusing the old Value keeps identity stable for callers that already
                        // hold it.
                        if( this.rootElement.equals( oldValue ) )
                        {
                            this.rootElement = oldValue;
                        }

                        if( this.rootElement != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_ROOT_ELEMENT  );
                        }
                    }
                }
            }
            else if( property == PROP_URI )
            {
                if( this.uri != null || force )
                {
                    final Value<String> oldValue = this.uri;

                    final String val = (String) resource().binding( PROP_URI ).read();

                    this.uri
                        = new Value<String>
                        (
                            this, PROP_URI,
                            PROP_URI.encodeKeywords( val )
                        );

                    this.uri.init();

                    boolean propertyEnabledStatusChanged
                        = refreshPropertyEnabledStatus( PROP_URI  );

                    if( oldValue != null )
                    {
                        // Equal contents restore the old instance, so no notification follows
                        // unless enabled status changed.
                        if( this.uri.equals( oldValue ) )
                        {
                            this.uri = oldValue;
                        }

                        if( this.uri != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_URI  );
                        }
                    }
                }
            }
            else if( property == PROP_VARIABLE_ASSIGNMENTS )
            {
                // The list is only ever created here, and only when forced; afterwards the else
                // branch refreshes the existing instance.
                if( this.variableAssignments == null )
                {
                    if( force )
                    {
                        this.variableAssignments
                            = new ModelElementList<IVariableAssignment>
                            (
                                this, PROP_VARIABLE_ASSIGNMENTS
                            );

                        final ListBindingImpl binding = resource().binding( PROP_VARIABLE_ASSIGNMENTS );

                        // Initializing with the list binding ties the list's contents to the
                        // resource.
                        this.variableAssignments.init( binding );

                        refreshPropertyEnabledStatus( PROP_VARIABLE_ASSIGNMENTS );
                    }
                }
                else
                {
                    boolean propertyEnabledStatusChanged
                        = refreshPropertyEnabledStatus( PROP_VARIABLE_ASSIGNMENTS  );

                    // The list's own refresh reports whether it already notified listeners of a
                    // content change.
                    boolean notified = this.variableAssignments.refresh();

                    // Notifying only when the list stayed silent avoids a duplicate event when
                    // both contents and enabled status changed.
                    if( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners(  PROP_VARIABLE_ASSIGNMENTS );
                    }
                }
            }
        }
    }

    /**
     * Generic read goes through the getters, so reading a property through this path also loads it
     * lazily; unknown properties fall through to the superclass.
     */
    public Object read( ModelProperty property )
    {
        property = property.refine( this );

        if(property == PROP_HASH_CODE)
        {
            return getHashCode();
        }

        if(property == PROP_IS_EXTERNAL_ATTRIBUTE)
        {
            return getIsExternalAttribute();
        }

        if(property == PROP_ROOT_ELEMENT)
        {
            return getRootElement();
        }

        if(property == PROP_URI)
        {
            return getUri();
        }

        if(property == PROP_VARIABLE_ASSIGNMENTS)
        {
            return getVariableAssignments();
        }

        return super.read( property );
    }

    /**
     * Only value properties are writable; the variable-assignments list has no branch here and
     * goes to the superclass.
     */
    public void write( ValueProperty property, Object value)
    {
        property = (ValueProperty) property.refine( this );

        if(property == PROP_HASH_CODE)
        {
            setHashCode( (String) value );
            return;
        }

        if(property == PROP_IS_EXTERNAL_ATTRIBUTE)
        {
            // Anything not a String is cast to Boolean, so null takes the Boolean overload and
            // clears the flag, while any other type throws ClassCastException.
            if(!(value instanceof String))
            {
                setIsExternalAttribute( (Boolean) value );
            }
            else
            {
                setIsExternalAttribute( (String) value );
            }
            return;
        }

        if(property == PROP_ROOT_ELEMENT)
        {
            setRootElement( (String) value );
            return;
        }

        if(property == PROP_URI)
        {
            setUri( (String) value );
            return;
        }

        super.write( property, value );
    }
}
