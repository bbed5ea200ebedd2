/*
 * Computes the default for one delivery-params-overrides property of a destination. With a
 * template referenced, it takes the same-named property from the template's
 * delivery-params-overrides. Without one, it falls back to the property's @DefaultValue annotation
 * text. The listener set up at init watches the template reference, template names and the
 * matching template property so the default follows template edits. dispose must detach exactly
 * the paths attached here.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.ICommonDestination;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDeliveryParamsOverrides;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDeliveryParamsOverridesTemplate;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationTemplate;

import org.eclipse.sapphire.DefaultValueService;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.PropertyDef;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;

public final class DeliveryParamsOverridesTemplateDefaultValueProvider extends DefaultValueService {
	
	private Listener listener;
	
	@Override
	protected void initDefaultValueService() {
		listener = new FilteredListener<PropertyContentEvent> () {
			
			@Override
			protected void handleTypedEvent( final PropertyContentEvent event ) {
				// Skipping refresh on a disposed element avoids recomputing during teardown.
				if ( ! context(Element.class).disposed() ) {
					refresh();
				}
			}
		};
		
		final IDeliveryParamsOverrides overrides = context(IDeliveryParamsOverrides.class);
		overrides.attach(listener, "../Template");
		overrides.attach(listener, "/Templates/Name");
		// The path ends in this service's own property name, so only changes to the matching
		// template property trigger a refresh.
		overrides.attach(listener, "/Templates/DeliveryParamsOverrides/" + context(PropertyDef.class).name());
	}
	
	@Override
	protected String compute() {
		ICommonDestination destination = context(ICommonDestination.class);
		IDestinationTemplate template = destination.getTemplate().target();
		// The name-based lookup requires IDeliveryParamsOverridesTemplate to declare a property
		// with the same name as the one being defaulted.
		final ValueProperty prop = (ValueProperty) IDeliveryParamsOverridesTemplate.TYPE.property( context(PropertyDef.class).name() );
		if ( template != null ) {
			// look template value
			final IDeliveryParamsOverridesTemplate dpot = template.getDeliveryParamsOverrides();
			// text(true) includes the template property's own default when the template sets no
			// value.
			return dpot.property(prop).text( true );
		} else {
			DefaultValue defaultValueAnnotation = prop.getAnnotation( DefaultValue.class );
			// Null is returned when the property has no @DefaultValue annotation.
			return defaultValueAnnotation != null ? defaultValueAnnotation.text() : null;
		}
	}
	
	@Override
	public void dispose() {
		// The guard prevents a repeated dispose from detaching again.
		if( listener != null ) {
			final IDeliveryParamsOverrides overrides = context(IDeliveryParamsOverrides.class);
			overrides.detach(listener, "../Template");
			overrides.detach(listener, "/Templates/Name");
			overrides.detach(listener, "/Templates/DeliveryParamsOverrides/" + context(PropertyDef.class).name());
			listener = null;
		}
		super.dispose();
	}
}
