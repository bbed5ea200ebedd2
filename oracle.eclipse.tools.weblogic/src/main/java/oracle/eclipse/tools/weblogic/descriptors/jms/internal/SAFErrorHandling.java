/*
 * Model element for a SAF error-handling entry that lazily caches four text-backed values and one
 * list of log-format parts, each read from and written to a binding on its resource. Getters fill
 * a null cache by forcing a refresh. Setters normalize the input, compare it with the cached text,
 * write through the binding only on a change, and then refresh again so the cache and listeners
 * catch up. refreshProperty is the single place that rebuilds caches and decides whether to fire
 * change notifications. read and write route generic property access to the typed accessors, and
 * every method that touches the caches holds the model root's lock.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IMessageLoggingFormatPart;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFErrorHandling;
import oracle.eclipse.tools.weblogic.descriptors.jms.SAFErrorHandlingPolicy;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ListBindingImpl;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;
import org.eclipse.sapphire.modeling.serialization.ValueSerializationService;

public final class SAFErrorHandling extends ModelElement
	implements ISAFErrorHandling
{
	/**
	 * Cached list and values. Null means the cache has not been loaded yet, and only
	 * refreshProperty assigns these fields.
	 */
	private ModelElementList<IMessageLoggingFormatPart> logFormat;
	private Value<java.lang.String> name;
	private Value<java.lang.String> notes;
	private Value<java.lang.String> safErrorDestination;
	private Value<oracle.eclipse.tools.weblogic.descriptors.jms.SAFErrorHandlingPolicy> safErrorHandlingPolicy;
	
	public SAFErrorHandling( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
	{
		super( TYPE, parent, parentProperty, resource );
	}
	
	public SAFErrorHandling( final Resource resource )
	{
		// Used when this element is the root of its model, so it has no parent and no parent
		// property.
		super( TYPE, null, null, resource );
	}
	
	public ModelElementList<IMessageLoggingFormatPart> getLogFormat()
	{
		// Locking on the root gives one monitor for the whole model tree, so this lazy load cannot
		// interleave with the other accessors here that lock the same root.
		synchronized( root() )
		{
			if( this.logFormat == null )
			{
				// Only a forced refresh creates the list. Without force, refreshProperty leaves a
				// null list field untouched.
				this.refresh( PROP_LOG_FORMAT, true );
			}
			
			return this.logFormat;
		}
	}
	
	public Value<java.lang.String> getName()
	{
		synchronized( root() )
		{
			if( this.name == null )
			{
				this.refresh( PROP_NAME, true );
			}

			return this.name;
		}
	}

	public void setName( java.lang.String value )
	{
		synchronized( root() )
		{
			// An empty string is treated as null, so clearing a value and unsetting it write the
			// same thing. For example, setName("") with no stored name returns at the equality
			// check without writing.
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}

			value = PROP_NAME.decodeKeywords( value );

			// Forcing a refresh first makes sure the cache is loaded and current, so name is
			// non-null at the comparison that follows.
			this.refresh( PROP_NAME, true );

			// When the new text matches the cached text, the binding write and any notification
			// are skipped.
			if( equal( this.name.getText( false ), value ) )
			{
				return;
			}

			this.resource().binding( PROP_NAME ).write( value );

			// An unforced refresh rereads the binding into the existing cache and fires listeners
			// if the value changed.
			this.refresh( PROP_NAME, false );
		}
	}
	
	public Value<java.lang.String> getNotes()
	{
		synchronized( root() )
		{
			if( this.notes == null )
			{
				this.refresh( PROP_NOTES, true );
			}

			return this.notes;
		}
	}

	public void setNotes( java.lang.String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}

			value = PROP_NOTES.decodeKeywords( value );

			this.refresh( PROP_NOTES, true );

			if( equal( this.notes.getText( false ), value ) )
			{
				return;
			}

			this.resource().binding( PROP_NOTES ).write( value );

			this.refresh( PROP_NOTES, false );
		}
	}

	public Value<java.lang.String> getSafErrorDestination()
	{
		synchronized( root() )
		{
			if( this.safErrorDestination == null )
			{
				this.refresh( PROP_SAF_ERROR_DESTINATION, true );
			}

			return this.safErrorDestination;
		}
	}

	public void setSafErrorDestination( java.lang.String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}

			value = PROP_SAF_ERROR_DESTINATION.decodeKeywords( value );

			this.refresh( PROP_SAF_ERROR_DESTINATION, true );

			if( equal( this.safErrorDestination.getText( false ), value ) )
			{
				return;
			}

			this.resource().binding( PROP_SAF_ERROR_DESTINATION ).write( value );

			this.refresh( PROP_SAF_ERROR_DESTINATION, false );
		}
	}

	public Value<SAFErrorHandlingPolicy> getSafErrorHandlingPolicy()
	{
		synchronized( root() )
		{
			if( this.safErrorHandlingPolicy == null )
			{
				this.refresh( PROP_SAF_ERROR_HANDLING_POLICY, true );
			}

			return this.safErrorHandlingPolicy;
		}
	}

	public void setSafErrorHandlingPolicy( java.lang.String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}

			value = PROP_SAF_ERROR_HANDLING_POLICY.decodeKeywords( value );

			this.refresh( PROP_SAF_ERROR_HANDLING_POLICY, true );

			if( equal( this.safErrorHandlingPolicy.getText( false ), value ) )
			{
				return;
			}

			this.resource().binding( PROP_SAF_ERROR_HANDLING_POLICY ).write( value );

			this.refresh( PROP_SAF_ERROR_HANDLING_POLICY, false );
		}
	}
	
	public void setSafErrorHandlingPolicy( final SAFErrorHandlingPolicy value )
	{
		// The enum is turned into its string form by the property's serialization service and then
		// goes through the string setter. Null passes through as null, which clears the value.
		this.setSafErrorHandlingPolicy( value != null ? this.service( PROP_SAF_ERROR_HANDLING_POLICY, ValueSerializationService.class ).encode( value ) : null );
	}
	
	protected void refreshProperty( ModelProperty property, final boolean force )
	{
		synchronized( root() )
		{
			// Refining first lets the identity checks below match this element's property
			// constants.
			property = property.refine( this );

			if( property == PROP_LOG_FORMAT )
			{
				// The list is created only on a forced refresh. An unforced refresh of a list that
				// was never loaded does nothing.
				if( this.logFormat == null )
				{
					if( force )
					{
						this.logFormat = new ModelElementList<IMessageLoggingFormatPart>( this, PROP_LOG_FORMAT );
						final ListBindingImpl binding = this.resource().binding( PROP_LOG_FORMAT );
						this.logFormat.init( binding );
						this.refreshPropertyEnabledStatus( PROP_LOG_FORMAT );
					}
				}
				else
				{
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_LOG_FORMAT );
					// The list's own refresh reports whether it already notified listeners. The
					// element notifies only when the list did not and the enabled status changed,
					// so one change never fires twice.
					final boolean notified = this.logFormat.refresh();

					if( ! notified && propertyEnabledStatusChanged )
					{
						this.notifyPropertyChangeListeners( PROP_LOG_FORMAT );
					}
				}
			}
			else if( property == PROP_NAME )
			{
				// A value that was never loaded is rebuilt only when forced, so unforced refreshes
				// do not load values nobody has read.
				if( this.name != null || force )
				{
					final Value<java.lang.String> oldValue = this.name;

					// The raw stored text is keyword-encoded before it is wrapped, the reverse of
					// the decodeKeywords call in the setter.
					final String val = (String) this.resource().binding( PROP_NAME ).read();

					this.name =
						new Value<java.lang.String>(
							this,
							PROP_NAME,
							PROP_NAME.encodeKeywords( val ) );

					this.name.init();
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_NAME );

					// On first load there is no old value, so no notification is fired.
					if( oldValue != null )
					{
						// If the rebuilt value equals the old one, the old instance is kept so its
						// identity stays stable. The identity test below then fires listeners only
						// for a real change or an enabled-status change.
						if( this.name.equals( oldValue ) )
						{
							this.name = oldValue;
						}

						if( this.name != oldValue || propertyEnabledStatusChanged )
						{
							this.notifyPropertyChangeListeners( PROP_NAME );
						}
					}
				}
			}
			else if( property == PROP_NOTES )
			{
				if( this.notes != null || force )
				{
					final Value<java.lang.String> oldValue = this.notes;

					final String val = (String) this.resource().binding( PROP_NOTES ).read();

					this.notes =
						new Value<java.lang.String>(
							this,
							PROP_NOTES,
							PROP_NOTES.encodeKeywords( val ) );

					this.notes.init();
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_NOTES );

					if( oldValue != null )
					{
						if( this.notes.equals( oldValue ) )
						{
							this.notes = oldValue;
						}

						if( this.notes != oldValue || propertyEnabledStatusChanged )
						{
							this.notifyPropertyChangeListeners( PROP_NOTES );
						}
					}
				}
			}
			else if( property == PROP_SAF_ERROR_DESTINATION )
			{
				if( this.safErrorDestination != null || force )
				{
					final Value<java.lang.String> oldValue = this.safErrorDestination;

					final String val = (String) this.resource().binding( PROP_SAF_ERROR_DESTINATION ).read();

					this.safErrorDestination =
						new Value<java.lang.String>(
							this,
							PROP_SAF_ERROR_DESTINATION,
							PROP_SAF_ERROR_DESTINATION.encodeKeywords( val ) );

					this.safErrorDestination.init();
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_SAF_ERROR_DESTINATION );

					if( oldValue != null )
					{
						if( this.safErrorDestination.equals( oldValue ) )
						{
							this.safErrorDestination = oldValue;
						}

						if( this.safErrorDestination != oldValue || propertyEnabledStatusChanged )
						{
							this.notifyPropertyChangeListeners( PROP_SAF_ERROR_DESTINATION );
						}
					}
				}
			}
			else if( property == PROP_SAF_ERROR_HANDLING_POLICY )
			{
				if( this.safErrorHandlingPolicy != null || force )
				{
					final Value<SAFErrorHandlingPolicy> oldValue = this.safErrorHandlingPolicy;

					final String val = (String) this.resource().binding( PROP_SAF_ERROR_HANDLING_POLICY ).read();

					this.safErrorHandlingPolicy =
						new Value<SAFErrorHandlingPolicy>(
							this,
							PROP_SAF_ERROR_HANDLING_POLICY,
							PROP_SAF_ERROR_HANDLING_POLICY.encodeKeywords( val ) );

					this.safErrorHandlingPolicy.init();
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_SAF_ERROR_HANDLING_POLICY );

					if( oldValue != null )
					{
						if( this.safErrorHandlingPolicy.equals( oldValue ) )
						{
							this.safErrorHandlingPolicy = oldValue;
						}

						if( this.safErrorHandlingPolicy != oldValue || propertyEnabledStatusChanged )
						{
							this.notifyPropertyChangeListeners( PROP_SAF_ERROR_HANDLING_POLICY );
						}
					}
				}
			}

		}
	}

	public Object read( ModelProperty property )
	{
		property = property.refine( this );

		// Each known property is sent to its lazy getter, so reading through this method also
		// loads the cache.
		if( property == PROP_LOG_FORMAT )
		{
			return getLogFormat();
		}
		if( property == PROP_NAME )
		{
			return getName();
		}
		if( property == PROP_NOTES )
		{
			return getNotes();
		}
		if( property == PROP_SAF_ERROR_DESTINATION )
		{
			return getSafErrorDestination();
		}
		if( property == PROP_SAF_ERROR_HANDLING_POLICY )
		{
			return getSafErrorHandlingPolicy();
		}
		
		return super.read( property );
	}

	public void write( ValueProperty property, Object value )
	{
		property = (ValueProperty) property.refine( this );

		if( property == PROP_NAME )
		{
			setName( (java.lang.String) value );
			return;
		}
		
		if( property == PROP_NOTES )
		{
			setNotes( (java.lang.String) value );
			return;
		}
		
		if( property == PROP_SAF_ERROR_DESTINATION )
		{
			setSafErrorDestination( (java.lang.String) value );
			return;
		}
		
		if( property == PROP_SAF_ERROR_HANDLING_POLICY )
		{
			// A non-String value is cast to the enum and serialized by the other overload. A value
			// of any other type fails that cast with a ClassCastException.
			if( ! ( value instanceof java.lang.String ) )
			{
				setSafErrorHandlingPolicy( (SAFErrorHandlingPolicy) value );
			}
			else
			{
				setSafErrorHandlingPolicy( (java.lang.String) value );
			}
			
			return;
		}
		
		// Properties not declared on this element are left to the superclass.
		super.write( property, value );
	}

}
