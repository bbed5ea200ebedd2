/*
 * Supplies the possible names for a distributed queue member: the names of the module's plain
 * queues, minus those already taken by other members of the same distributed queue.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import java.util.SortedSet;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedQueueMember;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueueBase;

import org.eclipse.sapphire.modeling.IModelParticle;
import org.eclipse.sapphire.modeling.PossibleValuesService;

/**
 * Offers the names of the module's queues as member names of a distributed queue, excluding names already used by
 * other members of the same distributed queue.
 */

@SuppressWarnings( "restriction" )
public class UniqueQueueValuesProvider extends PossibleValuesService {

    @Override
    protected void fillPossibleValues(final SortedSet<String> values) {
        final IModelParticle p = (IModelParticle) element().root();

        // Only a JMS module descriptor root supplies candidates; under any other root the set
        // starts empty.
        if (p instanceof IWebLogicJmsModuleDescriptor) {
            final IWebLogicJmsModuleDescriptor descriptor = (IWebLogicJmsModuleDescriptor) p;

            for (final IQueueBase queue : descriptor.getQueues()) {
                // Exact type match, so queue kinds other than plain queues are left out, and blank
                // names are skipped.
                if (queue.getModelElementType() == IQueue.TYPE) {
                    final String name = queue.getName().getText();

                    if (name != null && name.length() > 0) {
                        values.add(name);
                    }
                }
            }
        }

        final IDistributedQueueMember dQueueMember = (IDistributedQueueMember) element();
        final IDistributedQueue dQueue = dQueueMember.nearest(IDistributedQueue.class);

        // Names used by other members are removed even if this member shares one. Example: queues
        // A, B and C, with another member named B, leave A and C.
        for (final IDistributedQueueMember member : dQueue.getDistributedQueueMember()) {
            if (!member.equals(dQueueMember)) {
                final String name = member.getName().getText();

                if (name != null) {
                    values.remove(name);
                }
            }
        }
    }
}
