/*
 * Offers the names of the destination keys declared in the root JMS module descriptor as the
 * possible values of a property, skipping null or empty names.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import java.util.SortedSet;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationKey;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.PossibleValuesService;

public class DestinationKeyValuesProvider extends PossibleValuesService {

    @Override
    protected void fillPossibleValues(SortedSet<String> values) {
        final IModelParticle descriptor = element().root();
        // If the element's root is some other kind of model, the set is left as given. Because the
        // set is sorted, duplicate names collapse and entries come out ordered.
        if(descriptor instanceof IWebLogicJmsModuleDescriptor) {
            final IWebLogicJmsModuleDescriptor jmsDescriptor = (IWebLogicJmsModuleDescriptor)descriptor;
            for(IDestinationKey key : jmsDescriptor.getDestinationKeys()) {
                final String name = key.getName().getText();
                if (name!=null && name.length()>0) {
                    values.add(name);
                }
            }
        }
    }

}
