/*
 * Represents a capacity constraint element with an integer capacity and a name, both stored as
 * text in the resource binding and cached as Value objects built on first access. Setters turn
 * empty input into null, compare against the cached text and write through the binding only when
 * it differs, after which a reload raises a change event. An integer capacity is serialized to
 * text before that same path. All work synchronizes on root(), the lock shared by the whole model.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.ICapacityConstraint;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * an implementation of model element CapacityConstraint
 */
public final class CapacityConstraint extends ModelElement implements ICapacityConstraint {
	
	
	/**
	 * Cached capacity; the binding holds text, which this Value wraps as an Integer property. Null
	 * until first loaded.
	 */
	private Value<Integer> capacity;
	private Value<String> name;

	/**
	 * Creates an instance of CapacityConstraint
	 * @param parent IModelParticle the parent model particle
	 * @param parentProperty ModelProperty the corresponding parent model property
	 * @param resource the resource associated with this model element instance's model root
	 */
	public CapacityConstraint( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource ) {
		super( TYPE, parent, parentProperty, resource );
	}

	/**
	 * Creates an instance of CapacityConstraint
	 * @param resource the resource associated with this model element instance's model root
	 */
	public CapacityConstraint( final Resource resource ) {
		super( TYPE, null, null, resource );
	}	

	@Override
	public Value<Integer> getCapacity() {
		synchronized( root() ) {
			// Loads with init true on first use so a non-null Value is always returned.
			if( this.capacity == null ) { refresh( PROP_CAPACITY, true ); }
			return this.capacity;
		}
	}
	@Override
	public void setCapacity( String value ) {
		synchronized( root() ) {
			// Empty text is taken as null, so setCapacity("") clears the capacity.
			if( value != null && value.equals( "" ) ) { value = null; }
			value = PROP_CAPACITY.decodeKeywords( value );
			refresh( PROP_CAPACITY, true );
			// Loading first guarantees a cached Value to compare against; equal text means no
			// write and no event.
			if( ! equal( this.capacity.getText( false ), value ) ) {
				resource().binding( PROP_CAPACITY ).write( value );
				// Reload without init replaces the cached Value and notifies listeners.
				refresh( PROP_CAPACITY, false );
			}
		}
	}
	@Override
	public void setCapacity( final Integer value ) {
		// A null Integer clears the capacity; any other number is turned into text by the
		// property's serialization service and handed to the string setter.
		setCapacity( value != null ? service( PROP_CAPACITY, ValueSerializationService.class ).encode( value ) : null );
	}

	@Override
	public Value<String> getName() {
		synchronized( root() ) {
			if( this.name == null ) { refresh( PROP_NAME, true ); }
			return this.name;
		}
	}
	@Override
	public void setName( String value ) {
		synchronized( root() ) {
			if( value != null && value.equals( "" ) ) { value = null; }
			value = PROP_NAME.decodeKeywords( value );
			refresh( PROP_NAME, true );
			if( ! equal( this.name.getText( false ), value ) ) {
				resource().binding( PROP_NAME ).write( value );
				refresh( PROP_NAME, false );
			}
		}
	}

	protected void refreshProperty( ModelProperty property, final boolean init ) {
		synchronized( root() ) {
			property = property.refine( this );
			if( property == PROP_CAPACITY ) {
				// A refresh for an unloaded capacity without init is ignored.
				if( this.capacity != null || init ) {
					final Value<Integer> oldValue = this.capacity;
					final String val = resource().binding( PROP_CAPACITY ).read();
					this.capacity = new Value<Integer>( this, PROP_CAPACITY, PROP_CAPACITY.encodeKeywords( val ) );
					this.capacity.init();
					final boolean changed = refreshPropertyEnabledStatus( PROP_CAPACITY );
					if( oldValue != null ) {
						// An equal rebuilt Value is discarded for the old instance; listeners fire
						// if the instance changed or enabled status changed, but not on first
						// load.
						if( this.capacity.equals( oldValue ) ) { this.capacity = oldValue; }
						if( this.capacity != oldValue || changed ) {
							notifyPropertyChangeListeners( PROP_CAPACITY );
						}
					}
				}
			}
			else if( property == PROP_NAME ) {
				if( this.name != null || init ) {
					final Value<String> oldValue = this.name;
					final String val = resource().binding( PROP_NAME ).read();
					this.name = new Value<String>( this, PROP_NAME, PROP_NAME.encodeKeywords( val ) );
					this.name.init();
					final boolean changed = refreshPropertyEnabledStatus( PROP_NAME );
					if( oldValue != null ) {
						if( this.name.equals( oldValue ) ) { this.name = oldValue; }
						if( this.name != oldValue || changed ) {
							notifyPropertyChangeListeners( PROP_NAME );
						}
					}
				}
			}
		}
	}

	@Override
	public Object read( ModelProperty property ) {
		// Refinement comes first because the checks below compare by identity.
		property = property.refine( this );
		if( property == PROP_CAPACITY ) { return getCapacity(); }
		if( property == PROP_NAME ) { return getName(); }
		return super.read( property );
	}

	@Override
	public void write( ValueProperty property, final Object value ) {
		property = (ValueProperty) property.refine( this );
		if( property == PROP_CAPACITY ) {
			// Strings go to the text setter; any other object, null included, is cast to Integer,
			// so write(PROP_CAPACITY, null) clears the capacity.
			if( ! ( value instanceof String ) ) { setCapacity( (Integer) value ); } else { setCapacity( (String) value ); }
		}
		else if( property == PROP_NAME ) { setName( (String) value ); }
		else { super.write( property, value ); }
	}

}
