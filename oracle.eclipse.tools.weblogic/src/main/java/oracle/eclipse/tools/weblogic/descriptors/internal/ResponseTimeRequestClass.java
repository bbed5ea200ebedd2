/*
 * Holds a response time request class's name and integer response time goal as cached Value
 * objects, backed by a Resource through per-property bindings. Getters load lazily with a forced
 * refresh. Setters turn empty input into null and write only when the stored text differs.
 * refreshProperty rebuilds values from the binding and notifies listeners only when the value or
 * enabled status changed. The goal is stored and compared as text, and its Integer overload
 * serializes before writing. read and write route the generic property interface to these
 * accessors, with state guarded by the root element's monitor.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IResponseTimeRequestClass;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * 
 * The configuration for a response time request class, which defines a name and a response time goal.
 *
 */
public final class ResponseTimeRequestClass extends ModelElement implements IResponseTimeRequestClass
{

    /**
     * Both fields are null until first loaded; refreshProperty builds even the Integer-typed goal
     * from the raw binding text.
     */
    private Value<java.lang.String> name;
    private Value<java.lang.Integer> responseTimeGoal;

    public ResponseTimeRequestClass( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
    {
        super( TYPE, parent, parentProperty, resource );
    }

    public ResponseTimeRequestClass( final Resource resource )
    {
        super( TYPE, null, null, resource );
    }

    public Value<java.lang.String> getName()
    {
        synchronized( root() )
        {
            if( name == null )
            {
                // Forced because an unforced refresh leaves a still-null field unloaded in
                // refreshProperty.
                refresh( PROP_NAME, true );
            }

            return name;
        }
    }

    public void setName( java.lang.String value )
    {
        synchronized( root() )
        {
            // "" and null both mean "no value"; normalizing first lets the comparison below treat
            // them alike.
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_NAME.decodeKeywords( value );

            // Re-reads the stored text so the comparison reflects the resource's current state and
            // name is non-null.
            refresh( PROP_NAME, true );

            if( !equal( name.getText( false ), value ) )
            {
                resource().binding( PROP_NAME ).write( value );
                refresh( PROP_NAME, false );
            }
        }
    }

    public Value<java.lang.Integer> getResponseTimeGoal()
    {
        synchronized( root() )
        {
            if( responseTimeGoal == null )
            {
                refresh( PROP_RESPONSE_TIME_GOAL, true );
            }

            return responseTimeGoal;
        }
    }

    public void setResponseTimeGoal( java.lang.String value )
    {
        synchronized( root() )
        {
            if( value != null && value.equals( "" ) )
            {
                value = null;
            }

            value = PROP_RESPONSE_TIME_GOAL.decodeKeywords( value );

            refresh( PROP_RESPONSE_TIME_GOAL, true );

            // The comparison is on text. Input "30" against stored "30" writes nothing. "45"
            // against "30" writes "45", and the refresh that follows replaces the Value and
            // notifies listeners.
            if( !equal( responseTimeGoal.getText( false ), value ) )
            {
                resource().binding( PROP_RESPONSE_TIME_GOAL ).write( value );
                refresh( PROP_RESPONSE_TIME_GOAL, false );
            }
        }
    }

    public void setResponseTimeGoal( java.lang.Integer value )
    {
        // Serializes the Integer through the property's service and reuses the String setter; null
        // bypasses serialization and clears the goal.
        setResponseTimeGoal( value != null ? ( (ValueSerializationService) service( PROP_RESPONSE_TIME_GOAL,
                        ValueSerializationService.class ) ).encode( value ) : null );
    }

    /**
     * Without force, a property whose field is null stays unloaded; with force, it is read from
     * the binding and wrapped.
     */
    protected void refreshProperty( ModelProperty property, final boolean force )
    {
        synchronized( root() )
        {
            property = property.refine( this );

            if( property == PROP_NAME )
            {
                if( name != null || force )
                {
                    final Value<java.lang.String> oldValue = this.name;
                    final java.lang.String val = resource().binding( PROP_NAME ).read();
                    this.name = new Value<String>( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
                    this.name.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_NAME );

                    if( oldValue != null )
                    {
                        // An equal re-read keeps the previous instance, so the identity check
                        // below fires only on a real change or an enabled-status change. A first
                        // load, with oldValue null, notifies no one.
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
            else if( property == PROP_RESPONSE_TIME_GOAL )
            {
                if( responseTimeGoal != null || force )
                {
                    final Value<java.lang.Integer> oldValue = this.responseTimeGoal;
                    final java.lang.String val = resource().binding( PROP_RESPONSE_TIME_GOAL ).read();
                    this.responseTimeGoal = new Value<Integer>( this, PROP_RESPONSE_TIME_GOAL, PROP_RESPONSE_TIME_GOAL.encodeKeywords( val ) );
                    this.responseTimeGoal.init();

                    final boolean propertyEnabledStatusChanged = refreshPropertyEnabledStatus( PROP_RESPONSE_TIME_GOAL );

                    if( oldValue != null )
                    {
                        if( this.responseTimeGoal.equals( oldValue ) )
                        {
                            this.responseTimeGoal = oldValue;
                        }

                        if( this.responseTimeGoal != oldValue || propertyEnabledStatusChanged )
                        {
                            notifyPropertyChangeListeners( PROP_RESPONSE_TIME_GOAL );
                        }
                    }
                }
            }
        }
    }

    public Object read( ModelProperty property )
    {
        property = property.refine( this );

        if( property == PROP_NAME )
        {
            return getName();
        }
        else if( property == PROP_RESPONSE_TIME_GOAL )
        {
            return getResponseTimeGoal();
        }

        return super.read( property );
    }

    public void write( ValueProperty property, Object value )
    {
        property = (ValueProperty) property.refine( this );

        if( property == PROP_NAME )
        {
            setName( (java.lang.String) value );
        }
        else if( property == PROP_RESPONSE_TIME_GOAL )
        {
            // Non-String values, null included, go to the Integer overload, where null casts
            // cleanly and clears the goal; Strings go directly to the text setter.
            if( !( value instanceof java.lang.String ) )
            {
                setResponseTimeGoal( (java.lang.Integer) value );
            }
            else
            {
                setResponseTimeGoal( (java.lang.String) value );
            }
        }
        else
        {
            super.write( property, value );
        }
    }

}
