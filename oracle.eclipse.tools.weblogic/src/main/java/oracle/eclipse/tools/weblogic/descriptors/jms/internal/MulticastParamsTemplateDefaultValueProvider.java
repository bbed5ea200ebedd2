/*
 * Supplies the default for a multicast parameter of a destination from the same-named property of
 * the destination's assigned template. Without a template, it falls back to the @DefaultValue
 * annotation on that template-type property, or null. Listeners watch the destination's template
 * reference, every template's name and the matching property in every template, since each can
 * change the result. dispose detaches these once and clears the listener.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.ICommonDestination;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationTemplate;
import oracle.eclipse.tools.weblogic.descriptors.jms.IMulticastParams;
import oracle.eclipse.tools.weblogic.descriptors.jms.IMulticastParamsTemplate;

import org.eclipse.sapphire.DefaultValueService;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.PropertyDef;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;

/**
 * Provides default value of the child properties from the destination templates
 * if assigned.
 */

public final class MulticastParamsTemplateDefaultValueProvider extends DefaultValueService
{
	private Listener listener;
	
	protected void initDefaultValueService()
	{
		this.listener = new FilteredListener< PropertyContentEvent >()
		{
			@Override
			protected void handleTypedEvent( final PropertyContentEvent event )
			{
				// Events can arrive while the destination is being torn down, so refresh runs only
				// while it is still live.
				final ICommonDestination destination = context( ICommonDestination.class );
				
				if( ! destination.disposed() )
				{
					refresh();
				}
			}
		};
		
		final IMulticastParams params = context( IMulticastParams.class );
		
		params.attach( this.listener, "../Template" );
		// Renaming a template can change what the Template reference resolves to, so template
		// names are watched too.
		params.attach( this.listener, "/Templates/Name" );
		// Watches only the property with the same name as the one this service serves, in every
		// template.
		params.attach( this.listener, "/Templates/MulticastParams/" + context( PropertyDef.class ).name() );
	}

	@Override
	protected String compute()
	{
		final ICommonDestination destination = context( ICommonDestination.class );
		final IDestinationTemplate template = destination.getTemplate().target();
		// The property is found by name on the template type, so the names in both types must
		// match. The cast requires that it is a value property.
		final ValueProperty prop = (ValueProperty) IMulticastParamsTemplate.TYPE
											.property( context( PropertyDef.class ).name() );
		
		if( template != null )
		{
			final IMulticastParamsTemplate mpt = template.getMulticastParams();
			// text(true) includes the template's own default when the template leaves the property
			// unset.
			return mpt.property( prop ).text( true );
		}
		else
		{
			// The annotation is read from the template type's property, not from the
			// destination's.
			final DefaultValue defaultValueAnnotation = prop.getAnnotation( DefaultValue.class );
			return defaultValueAnnotation != null ? defaultValueAnnotation.text() : null;
		}
	}
	
	@Override
	public void dispose()
	{
		// Clearing the listener after detaching makes a second dispose call skip the detach step.
		if( this.listener != null )
		{
			final IMulticastParams params = context( IMulticastParams.class );
			
			params.detach( this.listener, "../Template" );
			params.detach( this.listener, "/Templates/Name" );
			params.detach( this.listener, "/Templates/MulticastParams/" + context( PropertyDef.class ).name() );
			
			this.listener = null;
		}
		
		super.dispose();
	}
}
