/*
 * Models a startup listener entry with two text properties, a class name and a JAR path, each
 * mirrored from the resource binding into a lazily built Value. Reads fill the cache on demand;
 * writes decode keywords, compare with the cached text and, on a difference, store through the
 * binding and reload so listeners hear of it. Access is serialized on the model root, which all
 * elements of the same model share. The generic read and write overrides dispatch by refined
 * property to these accessors.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.IApplicationStartupListenerDefinition;

import org.eclipse.core.runtime.IPath;
import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

/**
 * an implementation of model element ApplicationStartupListenerDefinition
 */
public final class ApplicationStartupListenerDefinition extends ModelElement implements IApplicationStartupListenerDefinition {
	
	private Value<String> className;
	/**
	 * Cached JAR path wrapper, null until the first getJarPath or setJarPath call loads it.
	 */
	private Value<IPath> jarPath;

	/**
	 * Creates an instance of ApplicationStartupListenerDefinition
	 * @param parent IModelParticle the parent model particle
	 * @param parentProperty ModelProperty the corresponding parent model property
	 * @param resource the resource associated with this model element instance's model root
	 */
	public ApplicationStartupListenerDefinition( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource ) {
		super( TYPE, parent, parentProperty, resource );
	}

	/**
	 * Creates an instance of ApplicationStartupListenerDefinition
	 * @param resource the resource associated with this model element instance's model root
	 */
	public ApplicationStartupListenerDefinition( final Resource resource  ){
		// Root form of the element: it has no parent particle or parent property.
		super( TYPE, null, null, resource );
	}

	@Override
	public Value<String> getClassName(){
		synchronized( root() ) {
			// Lazy load on first request; the returned instance stays the same while the stored
			// text is unchanged.
			if( this.className == null ) { refresh( PROP_CLASS_NAME, true ); }
			return this.className;
		}
	}
	@Override
	public void setClassName( String value ) {
		synchronized( root() ) {
			// Empty input is folded into null, so an empty field in the model means no value.
			if( value != null && value.equals( "" ) ) { value = null; }
			value = PROP_CLASS_NAME.decodeKeywords( value );
			// Loads the cache first, since the text comparison below needs an existing Value.
			refresh( PROP_CLASS_NAME, true );
			// Skips the write when the text is unchanged, e.g. setting the same class name twice
			// writes once.
			if( ! equal( this.className.getText( false ), value ) ) {
				resource().binding( PROP_CLASS_NAME ).write( value );
				// The follow-up refresh with init false swaps in the new Value and raises a change
				// event.
				refresh( PROP_CLASS_NAME, false );
			}
		}
	}

	@Override
	public Value<IPath> getJarPath(){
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
	public void setJarPath( final IPath value ){
		// Null is passed on as null and so clears the path; a non-null path is encoded to its text
		// form first.
		setJarPath( value != null ? service( PROP_JAR_PATH, ValueSerializationService.class ).encode( value ) : null );
	}

	protected void refreshProperty( ModelProperty property, final boolean init ) {
		synchronized( root() ) {
			property = property.refine( this );
			if( property == PROP_CLASS_NAME ) {
				// Without a cache a plain refresh is ignored, and only init forces a first read.
				if( this.className != null || init ) {
					final Value<String> oldValue = this.className;
					final String val = resource().binding( PROP_CLASS_NAME ).read();
					this.className = new Value<String>( this, PROP_CLASS_NAME, PROP_CLASS_NAME.encodeKeywords( val ) );
					this.className.init();
					final boolean changed = refreshPropertyEnabledStatus( PROP_CLASS_NAME );
					if( oldValue != null ) {
						// When the new Value equals the old one, the old instance is kept;
						// notification happens only on a real change or an enabled-status change,
						// never on the first load.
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
		// The property is refined before the identity comparisons, which only match the refined
		// constants.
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
			// A String goes to the text setter and anything else, including null, is cast to
			// IPath.
			if( ! ( value instanceof String ) ) { setJarPath( (IPath) value ); } else { setJarPath( (String) value ); }
		}
		else { super.write( property, value ); }
	}
	
}
