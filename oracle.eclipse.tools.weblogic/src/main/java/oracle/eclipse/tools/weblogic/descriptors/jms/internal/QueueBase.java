/*
 * Holds an element with name and notes text, each read and written through the resource binding
 * for its property. Values are cached in fields that stay null until first used. Setters turn
 * empty input into null, reload, and write only when the text changed. refreshProperty rebuilds a
 * cached Value and tells listeners only of real changes or enabled-status changes. Every access
 * locks on root(), one lock for the whole element tree.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IQueueBase;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

public final class QueueBase extends ModelElement implements IQueueBase
{
    /**
     * Cached name; null until the first get, set or forced refresh.
     */
    private Value< String > name;
    private Value< String > notes;
    
    /**
     * For an element placed under parent through parentProperty.
     */
    public QueueBase( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    /**
     * For an element with no parent.
     */
    public QueueBase( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    public Value< String > getName()
    {
        synchronized( root() )
        {
            // Lazy load, forced because an unforced refresh leaves a null field alone.
            if( this.name == null )
            {
                refresh( PROP_NAME, true );
            }
            
            return this.name;
        }
    }

    public void setName( String value )
    {
        synchronized( root() )
        {
            // An empty name is stored as null, the same as clearing it.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_NAME.decodeKeywords( value );
            // Forced reload so the comparison works on current, non-null data.
            refresh( PROP_NAME, true );
            
            // Unchanged text causes neither a write nor an event.
            if( ! equal( this.name.getText( false ), value ) )
            {
                resource().binding( PROP_NAME ).write( value );
                // After the write, rereads the binding so the cache matches it and listeners fire.
                refresh( PROP_NAME, false );
            }
        }
    }

    public Value< String > getNotes()
    {
        synchronized( root() )
        {
            if( this.notes == null )
            {
                refresh( PROP_NOTES, true );
            }
            
            return this.notes;
        }
    }

    public void setNotes( String value )
    {
        synchronized( root() )
        {
            // The same empty-to-null rule applies to notes, so blank notes are cleared rather than
            // stored as "".
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }
            
            value = PROP_NOTES.decodeKeywords( value );
            refresh( PROP_NOTES, true );
            
            // Writes only when the decoded text differs from the freshly loaded notes.
            if( ! equal( this.notes.getText( false ), value ) )
            {
                resource().binding( PROP_NOTES ).write( value );
                refresh( PROP_NOTES, false );
            }
        }
    }

    /**
     * Reloads name or notes from the binding if already loaded or if forced, keeping the previous
     * instance when the new Value equals it.
     */
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            // Refined first so the identity checks match this element's property instances.
            property = property.refine( this );
            
            if( property == PROP_NAME )
            {
                // Unforced refreshes of a never-read property do nothing.
                if( this.name != null || force )
                {
                    final Value<String> oldValue = this.name;
                    final String val = resource().binding( PROP_NAME ).read();
                    this.name = new Value< String >( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
                    this.name.init();
                    // Checked on every reload, because a changed enabled status alone also
                    // notifies.
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NAME );
                    if( oldValue != null )
                    {
                        // For example, rereading an unchanged name restores the old instance, so
                        // the test below fires only if the enabled status moved.
                        if( this.name.equals( oldValue ) )
                        {
                            this.name = oldValue;
                        }
                        if( this.name != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_NAME );
                        }
                    }
                }
            }
            else if( property == PROP_NOTES )
            {
                if( this.notes != null || force )
                {
                    final Value<String> oldValue = this.notes;
                    final String val = resource().binding( PROP_NOTES ).read();
                    this.notes = new Value< String >( this, PROP_NOTES, PROP_NOTES.encodeKeywords( val ) );
                    this.notes.init();
                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NOTES );
                    if( oldValue != null )
                    {
                        if( this.notes.equals( oldValue ) )
                        {
                            this.notes = oldValue;
                        }
                        if( this.notes != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_NOTES );
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object read( ModelProperty property )
    {
        // Routes the two handled properties to their lazy getters and everything else to the
        // superclass.
        property = property.refine( this );
        
        if( property == PROP_NAME )
        {
            return getName();
        }
        else if( property == PROP_NOTES )
        {
            return getNotes();
        }
        
        return super.read( property );
    }

    @Override
    public void write( ValueProperty property, final Object value )
    {
        // Both properties are text, so the value is cast to String for the matching setter, and
        // other properties go to the superclass.
        property = (ValueProperty) property.refine( this );
        
        if( property == PROP_NAME )
        {
            setName( (String) value );
        }
        else if( property == PROP_NOTES )
        {
            setNotes( (String) value );
        }
        else
        {
            super.write( property, value );
        }
    }
}
