/*
 * Defines the uniform distributed queue element purely by inheritance, merging queue, uniform
 * distributed destination and distributed queue properties; it adds only its own type handle,
 * label and icon.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "uniform distributed queue" )
@Image( path = "images/descriptors/jms/queue-distributed.png" )
public interface IUniformDistributedQueue extends IQueueBase, IUniformDistributedDestination, ICommonDistributedQueue {

	ElementType TYPE = new ElementType( IUniformDistributedQueue.class );
}
