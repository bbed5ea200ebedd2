/*
 * Extends the JNDI name check for foreign JNDI objects. When the parent foreign server has no
 * connection URL, a value equal to the sibling property named by the "property" parameter is an
 * error. The inherited module-wide duplicate check runs only when the "validateLocalJndi"
 * parameter is true. A separate listener watches that sibling and the server's ConnectionUrl,
 * alongside the listener the parent class attaches.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.common.util.ObjectUtil;
import oracle.eclipse.tools.weblogic.descriptors.jms.IForeignJndiObject;
import oracle.eclipse.tools.weblogic.descriptors.jms.IForeignServer;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.PropertyDef;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.CapitalizationType;
import org.eclipse.sapphire.modeling.Status;

/**
 * Validates that the local jndi name is different from the JNDI name.
 */

public class LocalJndiNameValidator extends JndiNameValidator
{
	/**
	 * Stays null when the "property" parameter is absent, which disables the sibling comparison in
	 * compute.
	 */
	private String propName;
	private boolean validateLocalJndi;
	/**
	 * Shadows the parent's listener field, so each class attaches and detaches its own instance.
	 */
	private Listener listener;

	@Override
	protected void initValidationService()
	{
		super.initValidationService();
		this.propName = param( "property" ); //$NON-NLS-1$
		// parseBoolean yields false for a missing parameter or any text other than "true",
		// ignoring case.
		this.validateLocalJndi = Boolean.parseBoolean( param( "validateLocalJndi" ) ); //$NON-NLS-1$

		this.listener = new FilteredListener< PropertyContentEvent >()
		{
			@Override
			protected void handleTypedEvent( final PropertyContentEvent event )
			{
				refresh();
			}
		};

		IForeignJndiObject foreignJNDI = context( IForeignJndiObject.class );

		foreignJNDI.attach( this.listener, this.propName );
		// Changing the server's connection URL changes whether the sibling check applies, so it
		// also triggers a refresh.
		foreignJNDI.attach( this.listener, "../ConnectionUrl" );
	}

	@Override
	public void dispose()
	{
		super.dispose();
		IForeignJndiObject foreignJNDI = context( IForeignJndiObject.class );

		// Detaching is skipped when the foreign object is already gone or disposed.
		if( foreignJNDI != null && ! foreignJNDI.disposed() )
		{
			foreignJNDI.detach( this.listener, this.propName );
			foreignJNDI.detach( this.listener, "../ConnectionUrl" );
		}
	}

	@Override
	protected Status compute() 
	{
		final Value<?> value = context( Value.class );
		Element element = value.element();
		ValueProperty property = value.definition();
		String jndiName = value.text();

		// The sibling check applies only when a sibling property is configured and the parent
		// server has no non-empty connection URL.
		if(this.propName != null && !hasConnectionUrl( element ))
		{
			if ( jndiName != null && jndiName.length() > 0 )
			{
				ElementType type = element.type();
				// The sibling is looked up by name on the element's own type, so the parameter
				// must name a property of that type.
				PropertyDef prop = type.property( this.propName );
				Object obj = element.property( prop );
				// If the named property is not a value property, the comparison is skipped.
				if ( obj instanceof Value )
				{
					String otherJndiName = ( (Value) obj ).text();
					if ( ObjectUtil.areEqual( jndiName, otherJndiName ) )
					{
						// The first label is capitalized on its first word and the second has no
						// capitals, so together they read as one sentence in the jndiDifferent
						// message.
						String[] params = new String[] {
								property.getLabel( false, CapitalizationType.FIRST_WORD_ONLY, false ),
								prop.getLabel( false, CapitalizationType.NO_CAPS, false )
						};
						return Status.createErrorStatus( ValidatorResources.bind( 
								ValidatorResources.jndiDifferent, params ) );
					}
				}
			}
		}

		// Runs the inherited empty-name and duplicate checks; otherwise any value that passed the
		// sibling check is OK, even an empty one.
		if(this.validateLocalJndi)
		{
			return super.compute();
		}
		else
		{
			return Status.createOkStatus();
		}
	}

	private boolean hasConnectionUrl( Element element )
	{
		// Moves from this element up to the element that owns the list holding it.
		element = element.parent().element();
		
		if (element instanceof IForeignServer)
		{
			// Reads without the default value, so only an explicitly written URL counts.
			final String connectionUrl = ((IForeignServer) element).getConnectionUrl().text( false );
			if( connectionUrl != null && connectionUrl.length() > 0 )
			{
				return true;
			}
		}
		return false;
	}
}
