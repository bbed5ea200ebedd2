/*
 * Models a context request class case user element holding an entity name and a request class
 * reference as two string values bound to the element's Resource. Each getter loads its value on
 * first use through a forced refresh. Each setter normalizes "" to null, decodes keywords, forces
 * the current value to load, writes only if the text differs and then reloads without force so
 * listeners hear of the change. refreshProperty rebuilds a value from the binding, reuses the
 * previous instance when the content is equal and notifies only on a real change or an
 * enabled-status change. All members run under the root() lock.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IContextRequestClassCaseUser;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

public final class ContextRequestClassCaseUser extends ModelElement implements IContextRequestClassCaseUser
{

    /**
     * Null until first loaded; later refreshes keep this instance unless the bound text differs.
     */
    private Value<String> entityName;
    private Value<String> requestClassReference;

    public ContextRequestClassCaseUser( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    public ContextRequestClassCaseUser( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    public Value<String> getEntityName()
    {
        synchronized ( root() )
        {
            // A forced refresh performs the resource read on the first call only; afterwards the
            // cached Value is returned.
            if ( this.entityName == null )
            {
                refresh( PROP_ENTITY_NAME, true );
            }

            return this.entityName;
        }
    }

    public void setEntityName( String value )
    {
        synchronized ( root() )
        {
            if ( value != null )
            {
                // The empty string is folded into null so both inputs are handled alike.
                if ( value.equals( "" ) ) //$NON-NLS-1$
                {
                    value = null;
                }
            }

            // Decoding follows the empty check, so the comparison uses the decoded form.
            value = PROP_ENTITY_NAME.decodeKeywords( value );

            // The forced load ensures entityName is non-null before getText runs on it.
            refresh( PROP_ENTITY_NAME, true );

            // An unchanged value is neither written nor announced; for example, setting "Y" while
            // "Y" is loaded does nothing further.
            if ( ! equal( this.entityName.getText( false ), value ) )
            {
                resource().binding( PROP_ENTITY_NAME ).write( value );
                // With the field already non-null, this non-forced refresh reloads the new text
                // and notifies because the content changed.
                refresh( PROP_ENTITY_NAME, false );
            }
        }
    }

    public Value<String> getRequestClassReference()
    {
        synchronized ( root() )
        {
            if ( this.requestClassReference == null )
            {
                refresh( PROP_REQUEST_CLASS_REFERENCE, true );
            }

            return this.requestClassReference;
        }
    }

    public void setRequestClassReference( String value )
    {
        synchronized ( root() )
        {
            if ( value != null )
            {
                if ( value.equals( "" ) ) //$NON-NLS-1$
                {
                    value = null;
                }
            }

            value = PROP_REQUEST_CLASS_REFERENCE.decodeKeywords( value );

            // As in setEntityName, the forced load makes requestClassReference non-null before the
            // comparison.
            refresh( PROP_REQUEST_CLASS_REFERENCE, true );

            if ( ! equal( this.requestClassReference.getText( false ), value ) )
            {
                resource().binding( PROP_REQUEST_CLASS_REFERENCE ).write( value );
                refresh( PROP_REQUEST_CLASS_REFERENCE, false );
            }
        }
    }

    protected void refreshProperty( ModelProperty property, boolean force )
    {
        synchronized ( root() )
        {
            property = property.refine( this );

            if ( property == PROP_ENTITY_NAME )
            {
                // A non-forced refresh reloads only a value already loaded; an unloaded one stays
                // null until a getter forces it.
                if ( this.entityName != null || force )
                {
                    final Value<String> oldValue = this.entityName;
                    final String val = resource().binding( PROP_ENTITY_NAME ).read();
                    // Keyword encoding of the raw bound string mirrors the decode step in the
                    // setter.
                    this.entityName = new Value<String>( this, PROP_ENTITY_NAME, PROP_ENTITY_NAME.encodeKeywords( val ) );
                    this.entityName.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_ENTITY_NAME );

                    // The first load sends no event, because oldValue is null.
                    if ( oldValue != null )
                    {
                        // Reusing the old instance for equal content makes the identity check
                        // below detect only real changes.
                        if ( this.entityName.equals( oldValue ) )
                        {
                            this.entityName = oldValue;
                        }

                        // Fires on a content change, or on an unchanged value whose enabled status
                        // flipped.
                        if ( ( this.entityName != oldValue ) || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_ENTITY_NAME );
                        }
                    }
                }
            }
            else if ( property == PROP_REQUEST_CLASS_REFERENCE )
            {
                // Same reload rules as the entity name branch, for the request class reference.
                if ( this.requestClassReference != null || force )
                {
                    final Value<String> oldValue = this.requestClassReference;
                    final String val = resource().binding( PROP_REQUEST_CLASS_REFERENCE ).read();
                    this.requestClassReference = new Value<String>( this, PROP_REQUEST_CLASS_REFERENCE, PROP_REQUEST_CLASS_REFERENCE.encodeKeywords( val ) );
                    this.requestClassReference.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_REQUEST_CLASS_REFERENCE );

                    if ( oldValue != null )
                    {
                        if ( this.requestClassReference.equals( oldValue ) )
                        {
                            this.requestClassReference = oldValue;
                        }

                        if ( ( this.requestClassReference != oldValue ) || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_REQUEST_CLASS_REFERENCE );
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object read( ModelProperty property )
    {
        property = property.refine( this );

        if ( property == PROP_ENTITY_NAME )
        {
            return getEntityName();
        }
        else if ( property == PROP_REQUEST_CLASS_REFERENCE )
        {
            return getRequestClassReference();
        }

        return super.read( property );
    }

    @Override
    public void write( ValueProperty property, Object value )
    {
        // Both handled properties cast the value to String, so a value of any other type fails
        // with ClassCastException there.
        property = (ValueProperty) property.refine( this );

        if ( property == PROP_ENTITY_NAME )
        {
            setEntityName( (String) value );
        }
        else if ( property == PROP_REQUEST_CLASS_REFERENCE )
        {
            setRequestClassReference( (String) value );
        }
        else
        {
            super.write( property, value );
        }
    }

}
