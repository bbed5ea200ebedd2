/*
 * Supplies the default for one delivery-failure parameter of a destination. If the destination
 * references a template, the default is the same-named property on that template's
 * delivery-failure params. Otherwise it is the text of the property's @DefaultValue annotation. A
 * listener attached at init refreshes the default when the template reference, any template name,
 * or the matching template property changes. dispose detaches the same three paths, so the path
 * strings in both methods must stay identical.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.ICommonDestination;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDeliveryFailureParamsBase;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDeliveryFailureParamsTemplate;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationTemplate;

import org.eclipse.sapphire.DefaultValueService;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.PropertyDef;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;

public final class DeliveryFailureParamsTemplateDefaultValueProvider extends DefaultValueService {
	
	private Listener listener;
	
	@Override
	protected void initDefaultValueService() {
		listener = new FilteredListener<PropertyContentEvent> () {
			
			@Override
			protected void handleTypedEvent( final PropertyContentEvent event ) {
				// Events can still arrive while the element is being torn down, so refresh is
				// skipped for a disposed element.
				if ( ! context(Element.class).disposed() ) {
					refresh();
				}
			}
		};
		
		final IDeliveryFailureParamsBase params = context(IDeliveryFailureParamsBase.class);
		params.attach(listener, "../Template");
		params.attach(listener, "/Templates/Name");
		// The last path is built from the name of the property this service serves, so each
		// property tracks only its own counterpart in the templates.
		params.attach(listener, "/Templates/DeliveryFailureParams/" + context(PropertyDef.class).name());
	}

	@Override
	protected String compute() {
		ICommonDestination destination = context(ICommonDestination.class);
		IDestinationTemplate template = destination.getTemplate().target();
		// The property is looked up by name on the template type, which relies on the parameter
		// and template types using the same property names.
		final ValueProperty prop = (ValueProperty) IDeliveryFailureParamsTemplate.TYPE.property( context(PropertyDef.class).name() );
		if ( template != null ) {
			// look template value
			final IDeliveryFailureParamsTemplate dfpt = template.getDeliveryFailureParams();
			// Passing true to text also accepts the template property's own default when the
			// template leaves it unset.
			return dfpt.property(prop).text( true );
		} else {
			DefaultValue defaultValueAnnotation = prop.getAnnotation( DefaultValue.class );
			// Without a @DefaultValue annotation the result is null, meaning no default.
			return defaultValueAnnotation != null ? defaultValueAnnotation.text() : null;
		}
	}
	
	@Override
	public void dispose() {
		// The null check makes a second dispose call skip detaching, and the field is cleared for
		// the same reason.
		if( listener != null ) {
			final IDeliveryFailureParamsBase params = context(IDeliveryFailureParamsBase.class);
			params.detach(listener, "../Template");
			params.detach(listener, "/Templates/Name");
			params.detach(listener, "/Templates/DeliveryFailureParams/" + context(PropertyDef.class).name());
			listener = null;
		}
		super.dispose();
	}
}
