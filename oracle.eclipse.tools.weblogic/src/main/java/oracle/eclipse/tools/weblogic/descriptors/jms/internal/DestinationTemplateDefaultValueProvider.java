/*
 * Supplies the default of a destination property by reading the same-named property of the
 * template the destination references, falling back to that template property's @DefaultValue
 * annotation when no undisposed template resolves. One listener is attached in init on three paths
 * and detached from the same paths in dispose. It reruns compute when the reference, any template
 * name or that property on any template changes.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.ICommonDestination;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationTemplate;

import org.eclipse.sapphire.DefaultValueService;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.PropertyDef;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;

public final class DestinationTemplateDefaultValueProvider extends DefaultValueService
{
    private Listener listener;

    protected void initDefaultValueService()
    {
        this.listener = new FilteredListener<PropertyContentEvent>()
        {
            @Override
            protected void handleTypedEvent(final PropertyContentEvent event)
            {
                // Events can still arrive while the owning element is torn down, so refresh is
                // skipped once it is disposed.
                if (!context(Element.class).disposed())
                {
                    refresh();
                }
            }
        };

        final ICommonDestination destination = context(ICommonDestination.class);
        destination.attach(this.listener, "Template");
        destination.attach(this.listener, "/Templates/Name");
        // Built from the served property's name: for a property named Foo it watches
        // /Templates/Foo.
        destination.attach(this.listener, "/Templates/" + context(PropertyDef.class).name());
    }

    @Override
    protected String compute()
    {
        final ICommonDestination destination = context(ICommonDestination.class);
        final IDestinationTemplate template = destination.getTemplate().target();

        // Relies on the template type declaring a value property with the same name as the served
        // one.
        final ValueProperty prop = (ValueProperty) IDestinationTemplate.TYPE.property(context(PropertyDef.class).name());
        if (template != null && !template.disposed())
        {
            // text(true) lets the template property's own default apply when the template leaves
            // it unset.
            return template.property(prop).text(true);
        }
        else
        {
            final DefaultValue defaultValueAnnotation = prop.getAnnotation(DefaultValue.class);
            return (defaultValueAnnotation != null ? defaultValueAnnotation.text() : null);
        }
    }

    @Override
    public void dispose()
    {
        // Resetting the field below makes a repeated dispose a no-op.
        if (this.listener != null)
        {
            final ICommonDestination destination = context(ICommonDestination.class);
            destination.detach(this.listener, "Template");
            destination.detach(this.listener, "/Templates/Name");
            destination.detach(this.listener, "/Templates/" + context(PropertyDef.class).name());
            this.listener = null;
        }

        super.dispose();
    }

}
