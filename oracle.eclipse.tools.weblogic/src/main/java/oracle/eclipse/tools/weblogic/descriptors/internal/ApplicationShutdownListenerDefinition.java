/*
 * Holds a class name and a JAR path for one descriptor element, each cached as a Value that is
 * read lazily from the element's resource binding. Setters normalize their input and write through
 * the binding only when the text actually changes, and refreshProperty rebuilds a cached Value and
 * notifies listeners. Every accessor locks on root(), so all elements of one model share one
 * monitor. The generic read and write methods route property constants to the typed accessors.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IApplicationShutdownListenerDefinition;

import org.eclipse.core.runtime.IPath;
import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * an implementation of model element ApplicationShutdownListenerDefinition
 */
public final class ApplicationShutdownListenerDefinition extends ModelElement implements IApplicationShutdownListenerDefinition {
	
	/**
	 * Cached class name; null means it has not been loaded, and refreshProperty leaves it null
	 * unless called with init set.
	 */
	private Value<String> className;
	private Value<IPath> jarPath;

	/**
	 * Creates an instance of ApplicationShutdownListenerDefinition
	 * @param parent IModelParticle the parent model particle
	 * @param parentProperty ModelProperty the corresponding parent model property
	 * @param resource the resource associated with this model element instance's model root
	 */
	public ApplicationShutdownListenerDefinition( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource ) {
		super( TYPE, parent, parentProperty, resource );
	}

	/**
	 * Creates an instance of ApplicationShutdownListenerDefinition
	 * @param resource the resource associated with this model element instance's model root
	 */
	public ApplicationShutdownListenerDefinition( final Resource resource ) {
		super( TYPE, null, null, resource );
	}

	@Override
	public Value<String> getClassName() {
		synchronized( root() ) {
			// The first call loads with init true; later calls return the same instance until a
			// refresh replaces it.
			if( this.className == null ) { refresh( PROP_CLASS_NAME, true ); }
			return this.className;
		}
	}
	@Override
	public void setClassName( String value ) {
		synchronized( root() ) {
			// An empty string counts as null, so setClassName("") clears the stored value instead
			// of writing empty text.
			if( value != null && value.equals( "" ) ) { value = null; }
			value = PROP_CLASS_NAME.decodeKeywords( value );
			// Ensures the cache is loaded so the comparison below reads current text.
			refresh( PROP_CLASS_NAME, true );
			// Writes only on a real difference; setting the text already stored touches nothing
			// and fires no event.
			if( ! equal( this.className.getText( false ), value ) ) {
				resource().binding( PROP_CLASS_NAME ).write( value );
				// Reloads with init false, so the new Value replaces the cache and listeners are
				// told.
				refresh( PROP_CLASS_NAME, false );
			}
		}
	}

	@Override
	public Value<IPath> getJarPath() {
		synchronized( root() ) {
			if( this.jarPath == null ) { refresh( PROP_JAR_PATH, true ); }
			return this.jarPath;
		}
	}
	@Override
	public void setJarPath( String value ) {
		synchronized( root() ) {
			if( value != null && value.equals( "" ) ) { value = null; }
			value = PROP_JAR_PATH.decodeKeywords( value );
			refresh( PROP_JAR_PATH, true );
			if( ! equal( this.jarPath.getText( false ), value ) ) {
				resource().binding( PROP_JAR_PATH ).write( value );
				refresh( PROP_JAR_PATH, false );
			}
		}
	}
	@Override
	public void setJarPath( final IPath value ) {
		// A null path reaches the string setter as null and clears the property; any other path
		// becomes text through the property's serialization service.
		setJarPath( value != null ? service( PROP_JAR_PATH, ValueSerializationService.class ).encode( value ) : null );
	}

	protected void refreshProperty( ModelProperty property, final boolean init ) {
		synchronized( root() ) {
			property = property.refine( this );
			if( property == PROP_CLASS_NAME ) {
				// With no cache and init false this does nothing, so a property nobody has read
				// stays unloaded.
				if( this.className != null || init ) {
					final Value<String> oldValue = this.className;
					final String val = resource().binding( PROP_CLASS_NAME ).read();
					this.className = new Value<String>( this, PROP_CLASS_NAME, PROP_CLASS_NAME.encodeKeywords( val ) );
					this.className.init();
					final boolean changed = refreshPropertyEnabledStatus( PROP_CLASS_NAME );
					if( oldValue != null ) {
						// An equal new Value is dropped for the old instance, keeping its
						// identity; listeners fire only if the instance or the enabled status
						// changed, and never on first load.
						if( this.className.equals( oldValue ) ) { this.className = oldValue; }
						if( this.className != oldValue || changed ) {
							notifyPropertyChangeListeners( PROP_CLASS_NAME );
						}
					}
				}
			}
			else if( property == PROP_JAR_PATH ) {
				if( this.jarPath != null || init ) {
					final Value<IPath> oldValue = this.jarPath;
					final String val = resource().binding( PROP_JAR_PATH ).read();
					this.jarPath = new Value<IPath>( this, PROP_JAR_PATH, PROP_JAR_PATH.encodeKeywords( val ) );
					this.jarPath.init();
					final boolean changed = refreshPropertyEnabledStatus( PROP_JAR_PATH );
					if( oldValue != null ) {
						if( this.jarPath.equals( oldValue ) ) { this.jarPath = oldValue; }
						if( this.jarPath != oldValue || changed ) {
							notifyPropertyChangeListeners( PROP_JAR_PATH );
						}
					}
				}
			}
		}
	}

	@Override
	public Object read( ModelProperty property ) {
		property = property.refine( this );
		if( property == PROP_CLASS_NAME ) { return getClassName(); }
		if( property == PROP_JAR_PATH ) { return getJarPath(); }
		return super.read( property );
	}

	@Override
	public void write( ValueProperty property, final Object value ) {
		property = (ValueProperty) property.refine( this );
		if( property == PROP_CLASS_NAME ) { setClassName( (String) value ); }
		else if( property == PROP_JAR_PATH ) {
			// Any non-String, null included, takes the IPath branch: write(PROP_JAR_PATH, null)
			// ends in setJarPath((String) null) and clears the path.
			if( ! ( value instanceof String ) ) { setJarPath( (IPath) value ); } else { setJarPath( (String) value ); }
		}
		else { super.write( property, value ); }
	}
	
}
