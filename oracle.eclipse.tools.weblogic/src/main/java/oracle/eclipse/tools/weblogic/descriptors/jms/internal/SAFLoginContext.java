/*
 * Model element for a SAF login context that holds four string values, a login URL, a user name
 * and two password-named values, each cached lazily and kept in step with its resource binding.
 * Getters load a missing value by forcing a refresh. Setters write through the binding only when
 * the normalized text differs from the cache. refreshProperty rebuilds a cache and decides whether
 * listeners hear about it. read and write map generic property access onto these accessors, and
 * each accessor that touches the caches locks the model root.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFLoginContext;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.ModelElement;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Resource;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.ValueProperty;

public final class SAFLoginContext extends ModelElement
	implements ISAFLoginContext
{
	/**
	 * Each field is null until it is first read or refreshed with force, and refreshProperty is
	 * the only method that assigns it.
	 */
	private Value<java.lang.String> loginUrl;
	private Value<java.lang.String> password;
	private Value<java.lang.String> passwordEncrypted;
	private Value<java.lang.String> userName;
	
	public SAFLoginContext( final IModelParticle parent, final ModelProperty parentProperty, final Resource resource )
	{
		super( TYPE, parent, parentProperty, resource );
	}
	
	public SAFLoginContext( final Resource resource )
	{
		// Used when this element is the root of its model, with no parent.
		super( TYPE, null, null, resource );
	}
	
	public Value<java.lang.String> getLoginUrl()
	{
		synchronized( root() )
		{
			if( this.loginUrl == null )
			{
				// A forced refresh is the only path that loads a null cache, and after it the
				// field is assigned.
				this.refresh( PROP_LOGIN_URL, true );
			}

			return this.loginUrl;
		}
	}

	public void setLoginUrl( java.lang.String value )
	{
		synchronized( root() )
		{
			// Empty input is stored as null. For example, setLoginUrl("") on an element whose URL
			// is unset makes no write at all.
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}

			// The text is decoded for keywords before it is compared and written.
			value = PROP_LOGIN_URL.decodeKeywords( value );

			// Refreshing before the comparison makes sure the cache exists and reflects the
			// binding's current content.
			this.refresh( PROP_LOGIN_URL, true );

			if( equal( this.loginUrl.getText( false ), value ) )
			{
				return;
			}

			this.resource().binding( PROP_LOGIN_URL ).write( value );

			// The unforced refresh picks up the written text and notifies listeners of the change.
			this.refresh( PROP_LOGIN_URL, false );
		}
	}

	public Value<java.lang.String> getPassword()
	{
		synchronized( root() )
		{
			if( this.password == null )
			{
				this.refresh( PROP_PASSWORD, true );
			}

			return this.password;
		}
	}

	public void setPassword( java.lang.String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}

			value = PROP_PASSWORD.decodeKeywords( value );

			this.refresh( PROP_PASSWORD, true );

			if( equal( this.password.getText( false ), value ) )
			{
				return;
			}

			// Password text takes the same path as the other values. Apart from the empty-to-null
			// step and keyword decoding, it reaches the binding as given.
			this.resource().binding( PROP_PASSWORD ).write( value );

			this.refresh( PROP_PASSWORD, false );
		}
	}

	public Value<java.lang.String> getPasswordEncrypted()
	{
		synchronized( root() )
		{
			if( this.passwordEncrypted == null )
			{
				this.refresh( PROP_PASSWORD_ENCRYPTED, true );
			}

			return this.passwordEncrypted;
		}
	}

	public void setPasswordEncrypted( java.lang.String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}

			value = PROP_PASSWORD_ENCRYPTED.decodeKeywords( value );

			this.refresh( PROP_PASSWORD_ENCRYPTED, true );

			if( equal( this.passwordEncrypted.getText( false ), value ) )
			{
				return;
			}

			this.resource().binding( PROP_PASSWORD_ENCRYPTED ).write( value );

			this.refresh( PROP_PASSWORD_ENCRYPTED, false );
		}
	}

	public Value<java.lang.String> getUserName()
	{
		synchronized( root() )
		{
			if( this.userName == null )
			{
				this.refresh( PROP_USER_NAME, true );
			}

			return this.userName;
		}
	}

	public void setUserName( java.lang.String value )
	{
		synchronized( root() )
		{
			if( value != null && value.equals( "" ) )
			{
				value = null;
			}

			value = PROP_USER_NAME.decodeKeywords( value );

			this.refresh( PROP_USER_NAME, true );

			if( equal( this.userName.getText( false ), value ) )
			{
				return;
			}

			this.resource().binding( PROP_USER_NAME ).write( value );

			this.refresh( PROP_USER_NAME, false );
		}
	}

	protected void refreshProperty( ModelProperty property, final boolean force )
	{
		synchronized( root() )
		{
			// Refined so the identity comparisons against the constants succeed.
			property = property.refine( this );

			if( property == PROP_LOGIN_URL )
			{
				// Values that were never loaded are skipped unless the refresh is forced.
				if( this.loginUrl != null || force )
				{
					final Value<java.lang.String> oldValue = this.loginUrl;

					final String val = (String) this.resource().binding( PROP_LOGIN_URL ).read();

					this.loginUrl =
						new Value<java.lang.String>(
							this,
							PROP_LOGIN_URL,
							PROP_LOGIN_URL.encodeKeywords( val ) );

					this.loginUrl.init();
					// A change in enabled status counts as a reason to notify even when the text
					// is unchanged.
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_LOGIN_URL );

					// No old value means this is the first load, which fires nothing.
					if( oldValue != null )
					{
						// Keeping the old instance when the values are equal means identity
						// changes only on a real content change, and the notification check below
						// relies on that.
						if( this.loginUrl.equals( oldValue ) )
						{
							this.loginUrl = oldValue;
						}

						if( this.loginUrl != oldValue || propertyEnabledStatusChanged )
						{
							this.notifyPropertyChangeListeners( PROP_LOGIN_URL );
						}
					}
				}
			}
			else if( property == PROP_PASSWORD )
			{
				if( this.password != null || force )
				{
					final Value<java.lang.String> oldValue = this.password;

					final String val = (String) this.resource().binding( PROP_PASSWORD ).read();

					this.password =
						new Value<java.lang.String>(
							this,
							PROP_PASSWORD,
							PROP_PASSWORD.encodeKeywords( val ) );

					this.password.init();
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_PASSWORD );

					if( oldValue != null )
					{
						if( this.password.equals( oldValue ) )
						{
							this.password = oldValue;
						}

						if( this.password != oldValue || propertyEnabledStatusChanged )
						{
							this.notifyPropertyChangeListeners( PROP_PASSWORD );
						}
					}
				}
			}
			else if( property == PROP_PASSWORD_ENCRYPTED )
			{
				if( this.passwordEncrypted != null || force )
				{
					final Value<java.lang.String> oldValue = this.passwordEncrypted;

					final String val = (String) this.resource().binding( PROP_PASSWORD_ENCRYPTED ).read();

					this.passwordEncrypted =
						new Value<java.lang.String>(
							this,
							PROP_PASSWORD_ENCRYPTED,
							PROP_PASSWORD_ENCRYPTED.encodeKeywords( val ) );

					this.passwordEncrypted.init();
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_PASSWORD_ENCRYPTED );

					if( oldValue != null )
					{
						if( this.passwordEncrypted.equals( oldValue ) )
						{
							this.passwordEncrypted = oldValue;
						}

						if( this.passwordEncrypted != oldValue || propertyEnabledStatusChanged )
						{
							this.notifyPropertyChangeListeners( PROP_PASSWORD_ENCRYPTED );
						}
					}
				}
			}
			else if( property == PROP_USER_NAME )
			{
				if( this.userName != null || force )
				{
					final Value<java.lang.String> oldValue = this.userName;

					final String val = (String) this.resource().binding( PROP_USER_NAME ).read();

					this.userName =
						new Value<java.lang.String>(
							this,
							PROP_USER_NAME,
							PROP_USER_NAME.encodeKeywords( val ) );

					this.userName.init();
					final boolean propertyEnabledStatusChanged = this.refreshPropertyEnabledStatus( PROP_USER_NAME );

					if( oldValue != null )
					{
						if( this.userName.equals( oldValue ) )
						{
							this.userName = oldValue;
						}

						if( this.userName != oldValue || propertyEnabledStatusChanged )
						{
							this.notifyPropertyChangeListeners( PROP_USER_NAME );
						}
					}
				}
			}

		}
	}

	public Object read( ModelProperty property )
	{
		property = property.refine( this );

		if( property == PROP_LOGIN_URL )
		{
			return getLoginUrl();
		}
		if( property == PROP_PASSWORD )
		{
			return getPassword();
		}
		if( property == PROP_PASSWORD_ENCRYPTED )
		{
			return getPasswordEncrypted();
		}
		if( property == PROP_USER_NAME )
		{
			return getUserName();
		}
		
		// Properties that are not declared here fall through to the superclass after refining.
		return super.read( property );
	}

	public void write( ValueProperty property, Object value )
	{
		// Every value handled here is cast to String, so a non-String argument for these
		// properties throws a ClassCastException.
		property = (ValueProperty) property.refine( this );

		if( property == PROP_LOGIN_URL )
		{
			setLoginUrl( (java.lang.String) value );
			return;
		}
		
		if( property == PROP_PASSWORD )
		{
			setPassword( (java.lang.String) value );
			return;
		}
		
		if( property == PROP_PASSWORD_ENCRYPTED )
		{
			setPasswordEncrypted( (java.lang.String) value );
			return;
		}
		
		if( property == PROP_USER_NAME )
		{
			setUserName( (java.lang.String) value );
			return;
		}
		
		super.write( property, value );
	}

}
