/*
 * Maps a character set name known to IANA onto a Java character set name, keeping both as text
 * properties of one descriptor element. Each property is cached in a Value read lazily from the
 * resource binding; setters normalize and decode the input, compare it with the cached text and
 * write only on a change, then reload so listeners are notified. Every access holds the root()
 * monitor, shared by all elements of the model. The generic read and write overrides forward the
 * two property constants and defer others to the superclass.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import oracle.eclipse.tools.weblogic.descriptors.ICharacterSetMapping;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

/**
 * an implementation of model element CharacterSetMapping
 */
public final class CharacterSetMapping extends ModelElement implements ICharacterSetMapping {
	
	/**
	 * Cached IANA name, null until first read; refreshProperty rebuilds it only once it exists or
	 * when init is set.
	 */
	private Value<String> ianaCharacterSetName;
	/**
	 * Cached Java name, with the same lazy rules as the IANA name.
	 */
	private Value<String> javaCharacterSetName;


	/**
	 * Creates an instance of CharacterSetMapping
	 * @param parent IModelParticle the parent model particle
	 * @param parentProperty ModelProperty the corresponding parent model property
	 * @param resource the resource associated with this model element instance's model root
	 */
	public CharacterSetMapping( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource ) {
		super( TYPE, parent, parentProperty, resource );
	}

	/**
	 * Creates an instance of CharacterSetMapping
	 * @param resource the resource associated with this model element instance's model root
	 */
	public CharacterSetMapping( final Resource resource  ){
		// Root form without parent particle or parent property.
		super( TYPE, null, null, resource );
	}

	@Override
	public Value<String> getIanaCharacterSetName() {
		synchronized( root() ) {
			// Lazy load with init true, so the first caller builds the Value and later callers
			// share it.
			if( this.ianaCharacterSetName == null ) { refresh( PROP_IANA_CHARACTER_SET_NAME, true ); }
			return this.ianaCharacterSetName;
		}
	}
	@Override
	public void setIanaCharacterSetName( String value ) {
		synchronized( root() ) {
			// Empty input becomes null, so clearing a field in the model removes the stored name.
			if( value != null && value.equals( "" ) ) { value = null; }
			// Keywords are decoded here and encoded again when refreshProperty wraps the read
			// text.
			value = PROP_IANA_CHARACTER_SET_NAME.decodeKeywords( value );
			// Ensures a cached Value exists before its text is compared.
			refresh( PROP_IANA_CHARACTER_SET_NAME, true );
			// Equal text skips the write, so repeating the current name neither writes nor
			// notifies.
			if( ! equal( this.ianaCharacterSetName.getText( false ), value ) ) {
				resource().binding( PROP_IANA_CHARACTER_SET_NAME ).write( value );
				// Reload with init false swaps in the new Value and notifies listeners.
				refresh( PROP_IANA_CHARACTER_SET_NAME, false );
			}
		}
	}

	@Override
	public Value<String> getJavaCharacterSetName() {
		synchronized( root() ) {
			if( this.javaCharacterSetName == null ) { refresh( PROP_JAVA_CHARACTER_SET_NAME, true ); }
			return this.javaCharacterSetName;
		}
	}
	@Override
	public void setJavaCharacterSetName( String value ) {
		synchronized( root() ) {
			if( value != null && value.equals( "" ) ) { value = null; }
			value = PROP_JAVA_CHARACTER_SET_NAME.decodeKeywords( value );
			refresh( PROP_JAVA_CHARACTER_SET_NAME, true );
			if( ! equal( this.javaCharacterSetName.getText( false ), value ) ) {
				resource().binding( PROP_JAVA_CHARACTER_SET_NAME ).write( value );
				refresh( PROP_JAVA_CHARACTER_SET_NAME, false );
			}
		}
	}

	protected void refreshProperty( ModelProperty property, final boolean init ) {
		synchronized( root() ) {
			property = property.refine( this );
			if( property == PROP_IANA_CHARACTER_SET_NAME ) {
				// Without a cache and without init nothing is read, so an unused name stays
				// unloaded.
				if( this.ianaCharacterSetName != null || init ) {
					final Value<String> oldValue = this.ianaCharacterSetName;
					final String val = resource().binding( PROP_IANA_CHARACTER_SET_NAME ).read();
					this.ianaCharacterSetName = new Value<String>( this, PROP_IANA_CHARACTER_SET_NAME, PROP_IANA_CHARACTER_SET_NAME.encodeKeywords( val ) );
					this.ianaCharacterSetName.init();
					// Enabled status is refreshed even when the text is unchanged, and its result
					// alone can trigger notification.
					final boolean changed = refreshPropertyEnabledStatus( PROP_IANA_CHARACTER_SET_NAME );
					if( oldValue != null ) {
						// An equal rebuilt Value gives way to the old instance, so its holders
						// keep a stable object; on the first load oldValue is null and no event
						// fires.
						if( this.ianaCharacterSetName.equals( oldValue ) ) { this.ianaCharacterSetName = oldValue; }
						if( this.ianaCharacterSetName != oldValue || changed ) {
							notifyPropertyChangeListeners( PROP_IANA_CHARACTER_SET_NAME );
						}
					}
				}
			}
			else if( property == PROP_JAVA_CHARACTER_SET_NAME ) {
				if( this.javaCharacterSetName != null || init ) {
					final Value<String> oldValue = this.javaCharacterSetName;
					final String val = resource().binding( PROP_JAVA_CHARACTER_SET_NAME ).read();
					this.javaCharacterSetName = new Value<String>( this, PROP_JAVA_CHARACTER_SET_NAME, PROP_JAVA_CHARACTER_SET_NAME.encodeKeywords( val ) );
					this.javaCharacterSetName.init();
					final boolean changed = refreshPropertyEnabledStatus( PROP_JAVA_CHARACTER_SET_NAME );
					if( oldValue != null ) {
						if( this.javaCharacterSetName.equals( oldValue ) ) { this.javaCharacterSetName = oldValue; }
						if( this.javaCharacterSetName != oldValue || changed ) {
							notifyPropertyChangeListeners( PROP_JAVA_CHARACTER_SET_NAME );
						}
					}
				}
			}
		}
	}

	@Override
	public Object read( ModelProperty property ) {
		// Refined first so the identity checks match the constants.
		property = property.refine( this );
		if( property == PROP_IANA_CHARACTER_SET_NAME ) { return getIanaCharacterSetName(); }
		if( property == PROP_JAVA_CHARACTER_SET_NAME ) { return getJavaCharacterSetName(); }
		return super.read( property );
	}

	@Override
	public void write( ValueProperty property, final Object value ) {
		property = (ValueProperty) property.refine( this );
		// Both properties are plain text, so the value is cast to String in either case; null
		// reaches the setter and clears that name.
		if( property == PROP_IANA_CHARACTER_SET_NAME ) { setIanaCharacterSetName( (String) value ); }
		else if( property == PROP_JAVA_CHARACTER_SET_NAME ) { setJavaCharacterSetName( (String) value ); }
		else { super.write( property, value ); }
	}

}
