/*
 * Shows the queue, distributed-queue and uniform-distributed-queue children of the owning
 * element's XML element as one list of queues. createNewElement maps a model type to one of these
 * element names, appends that child and wraps it. wrap goes the other way, choosing the
 * implementation class from the element's local name. Every wrapped element is bound to the
 * descriptor's queues property.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import java.util.Arrays;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueueBase;
import oracle.eclipse.tools.weblogic.descriptors.jms.IUniformDistributedQueue;

import org.eclipse.sapphire.modeling.ModelElementType;
import org.eclipse.sapphire.modeling.xml.IModelElementForXml;
import org.eclipse.sapphire.modeling.xml.ModelElementListControllerForXml;
import org.eclipse.sapphire.modeling.xml.XmlElement;

public class QueueModelElementListController extends ModelElementListControllerForXml<IQueueBase>{

	public static final String EL_QUEUE = "queue";
	public static final String EL_DISTRIBUTED_QUEUE = "distributed-queue";
	public static final String EL_UNIFORM_DISTRIBUTED_QUEUE = "uniform-distributed-queue";
	
	public QueueModelElementListController(){
		// These three names are the same constants that createNewElement writes and wrap
		// recognizes.
		super(Arrays.asList(EL_QUEUE, EL_DISTRIBUTED_QUEUE, EL_UNIFORM_DISTRIBUTED_QUEUE));
	}
	
	@Override
	public IQueueBase createNewElement(ModelElementType type) 
	{
		this.validateEdit();
		// Passing true creates the parent XML element if it is missing, so the first queue can be
		// added to an empty descriptor.
		XmlElement parent = this.getParentXmlElement(true);
		XmlElement element = null;
		if( type == IQueue.TYPE )
		{
			element = parent.addChildElement( EL_QUEUE );
		}
		else if( type == IDistributedQueue.TYPE )
		{
			element = parent.addChildElement( EL_DISTRIBUTED_QUEUE );
		}
		else if( type == IUniformDistributedQueue.TYPE )
		{
			element = parent.addChildElement( EL_UNIFORM_DISTRIBUTED_QUEUE );
		}
		else
		{
			// Types other than the three queue types are rejected, and no child is added.
			throw new IllegalArgumentException();
		}
		return this.wrap( element );	
	}

	@Override
	protected IQueueBase wrap(final XmlElement element) 
	{
		
		final String local = element.getQualifiedName().getLocalPart();
		
		// The match ignores case, so a local name of "Queue" also yields a Queue.
		if( EL_QUEUE.equalsIgnoreCase( local ) )
		{
			return new Queue( getList(), IWebLogicJmsModuleDescriptor.PROP_QUEUES, element );
		}
		else if( EL_DISTRIBUTED_QUEUE.equalsIgnoreCase( local ) )
		{
			return new DistributedQueue( getList(), IWebLogicJmsModuleDescriptor.PROP_QUEUES, element );
		}
		else if( EL_UNIFORM_DISTRIBUTED_QUEUE.equalsIgnoreCase( local ) )
		{
			return new UniformDistributedQueue( getList(), IWebLogicJmsModuleDescriptor.PROP_QUEUES, element );
		}
		else
		{
			// An unrecognized local name falls back to a plain Queue.
			return new Queue( getList(), IWebLogicJmsModuleDescriptor.PROP_QUEUES, element );
		}
	}

	protected XmlElement getParentXmlElement(boolean createIfNecessary) 
	{
		// The owning model element must be XML-backed; the flag decides whether a missing element
		// is created or returned as missing.
		final IModelElementForXml listParent = (IModelElementForXml) getModelElement();
        return listParent.getXmlElement( createIfNecessary );
	}

}
