/*
 * Models a context request class element with a lazily bound list of cases and a single string
 * name, both backed by the element's Resource. Getters load on first use through a forced refresh.
 * setName normalizes its input, forces the current name to load, writes to the binding only when
 * the text differs, and then refreshes without force, which picks up the stored value and notifies
 * listeners. refreshProperty rebuilds the name from the binding but keeps the old Value instance
 * when nothing changed. read and write route the generic property API to these typed members, and
 * all of them run under the root() lock.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IContextRequestClass;
import oracle.eclipse.tools.weblogic.descriptors.IContextRequestClassCase;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ListBindingImpl;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

public final class ContextRequestClass extends ModelElement implements IContextRequestClass
{

    /**
     * Null until first requested; once created, the list instance is kept and refreshed in place.
     */
    private ModelElementList<IContextRequestClassCase> contextRequestClassCases;
    /**
     * Replaced by a new Value only when the bound text actually changes; otherwise the existing
     * instance is kept.
     */
    private Value<String> name;

    public ContextRequestClass( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    public ContextRequestClass( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    public ModelElementList<IContextRequestClassCase> getContextRequestClassCases()
    {
        synchronized ( root() )
        {
            if ( this.contextRequestClassCases == null )
            {
                refresh( PROP_CONTEXT_REQUEST_CLASS_CASES, true );
            }

            return this.contextRequestClassCases;
        }
    }

    public Value<String> getName()
    {
        synchronized ( root() )
        {
            // An unloaded name is read from the binding on demand, so the first getName call does
            // the resource read.
            if ( this.name == null )
            {
                refresh( PROP_NAME, true );
            }

            return this.name;
        }
    }

    public void setName( String value )
    {
        synchronized ( root() )
        {
            if ( value != null )
            {
                // An empty string is folded into null, so "" and null follow the same path from
                // here on.
                if ( value.equals( "" ) ) //$NON-NLS-1$
                {
                    value = null;
                }
            }

            // Decoding happens after the empty-string check, so the comparison below is made
            // against the decoded form.
            value = PROP_NAME.decodeKeywords( value );

            // Forcing the refresh guarantees this.name is non-null before getText is called on it.
            refresh( PROP_NAME, true );

            // When the new text already matches the loaded one, neither the resource nor listeners
            // are touched. For example, setting "A" while "A" is loaded writes nothing.
            if ( ! equal( this.name.getText( false ), value ) )
            {
                resource().binding( PROP_NAME ).write( value );
                // The field is non-null at this point, so this non-forced refresh reloads the
                // written value and, because its content changed, notifies listeners.
                refresh( PROP_NAME, false );
            }
        }
    }

    protected void refreshProperty( ModelProperty property, boolean force )
    {
        synchronized ( root() )
        {
            property = property.refine( this );

            if ( property == PROP_CONTEXT_REQUEST_CLASS_CASES )
            {
                // An unloaded list is created only when forced; a non-forced refresh leaves it
                // unloaded.
                if ( this.contextRequestClassCases == null )
                {
                    if ( force )
                    {
                        this.contextRequestClassCases = new ModelElementList<IContextRequestClassCase>( this, PROP_CONTEXT_REQUEST_CLASS_CASES );
                        final ListBindingImpl binding = resource().binding( PROP_CONTEXT_REQUEST_CLASS_CASES );
                        this.contextRequestClassCases.init( binding );
                        refreshPropertyEnabledStatus( PROP_CONTEXT_REQUEST_CLASS_CASES );
                    }
                }
                else
                {
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_CONTEXT_REQUEST_CLASS_CASES );
                    final boolean notified = this.contextRequestClassCases.refresh();

                    // Sends an extra event only when the list's own refresh sent none but the
                    // enabled status changed, so a change produces one event rather than two.
                    if ( ! notified && propertyEnabledStatusChanged )
                    {
                        notifyPropertyChangeListeners( PROP_CONTEXT_REQUEST_CLASS_CASES );
                    }
                }
            }
            else if ( property == PROP_NAME )
            {
                // A non-forced refresh only reloads a name that was already loaded; an unloaded
                // one stays null until a getter forces it.
                if ( this.name != null || force )
                {
                    final Value<String> oldValue = this.name;
                    final String val = resource().binding( PROP_NAME ).read();
                    // The stored text is passed through encodeKeywords, the mirror of the
                    // decodeKeywords step in setName.
                    this.name = new Value<String>( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
                    this.name.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NAME );

                    // On the first load oldValue is null, so no event is sent.
                    if ( oldValue != null )
                    {
                        // Keeping the old instance when contents are equal lets the identity test
                        // below signal only real changes.
                        if ( this.name.equals( oldValue ) )
                        {
                            this.name = oldValue;
                        }

                        if ( ( this.name != oldValue ) || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_NAME );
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

        if ( property == PROP_CONTEXT_REQUEST_CLASS_CASES )
        {
            return getContextRequestClassCases();
        }
        else if ( property == PROP_NAME )
        {
            return getName();
        }

        return super.read( property );
    }

    @Override
    public void write( ValueProperty property, Object value )
    {
        // The refined property is cast back to ValueProperty; a non-String value for PROP_NAME
        // fails with ClassCastException at the cast below.
        property = (ValueProperty) property.refine( this );

        if ( property == PROP_NAME )
        {
            setName( (String) value );
        }
        else
        {
            super.write( property, value );
        }
    }

}
