/*
 * Read-only value binding that turns the XML element behind a JMS system module resource into a
 * display label for its kind. The element's local name is compared with fourteen fixed names, the
 * same list SystemModuleResourceBinding collects, and the label of the matching model type is
 * returned. write ignores every value.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IConnectionFactory;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationKey;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDestinationTemplate;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopic;
import oracle.eclipse.tools.weblogic.descriptors.jms.IForeignServer;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.IQuota;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFErrorHandling;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFImportedDestinations;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISAFRemoteContext;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopic;
import oracle.eclipse.tools.weblogic.descriptors.jms.IUniformDistributedQueue;
import oracle.eclipse.tools.weblogic.descriptors.jms.IUniformDistributedTopic;

import org.eclipse.sapphire.modeling.CapitalizationType;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

public class ResourcesTypeBinding extends XmlValueBindingImpl
{

	public ResourcesTypeBinding()
	{
	}

	@Override
	public String read()
	{
		// xml(false) looks up the existing element without creating one. Comparing the local name
		// means a namespace prefix on the element does not affect the match.
		String localName = xml(false).getLocalName();

		if ("queue".equals(localName))
		{
			// Every label is requested with the same arguments, including
			// CapitalizationType.NO_CAPS, so all fourteen labels are uncapitalized and consistent
			// with each other.
			return IQueue.TYPE.getLabel(false, CapitalizationType.NO_CAPS, false);
		}
		if ("distributed-queue".equals(localName))
		{
			return IDistributedQueue.TYPE.getLabel(false, CapitalizationType.NO_CAPS, false);
		}
		if ("uniform-distributed-queue".equals(localName))
		{
			return IUniformDistributedQueue.TYPE.getLabel(false, CapitalizationType.NO_CAPS, false);
		}
		if ("topic".equals(localName))
		{
			return ITopic.TYPE.getLabel(false, CapitalizationType.NO_CAPS, false);
		}
		if ("distributed-topic".equals(localName))
		{
			return IDistributedTopic.TYPE.getLabel(false, CapitalizationType.NO_CAPS, false);
		}
		if ("uniform-distributed-topic".equals(localName))
		{
			return IUniformDistributedTopic.TYPE.getLabel(false, CapitalizationType.NO_CAPS, false);
		}
		if ("connection-factory".equals(localName))
		{
			return IConnectionFactory.TYPE.getLabel(false, CapitalizationType.NO_CAPS, false);
		}
		if ("destination-key".equals(localName))
		{
			return IDestinationKey.TYPE.getLabel(false, CapitalizationType.NO_CAPS, false);
		}
		if ("quota".equals(localName))
		{
			return IQuota.TYPE.getLabel(false, CapitalizationType.NO_CAPS, false);
		}
		// The template element maps to the destination template type, not to a type named after
		// the element.
		if ("template".equals(localName))
		{
			return IDestinationTemplate.TYPE.getLabel(false, CapitalizationType.NO_CAPS, false);
		}

		if ("foreign-server".equals(localName))
		{
			return IForeignServer.TYPE.getLabel(false, CapitalizationType.NO_CAPS, false);
		}

		if ("saf-remote-context".equals(localName))
		{
			return ISAFRemoteContext.TYPE.getLabel(false, CapitalizationType.NO_CAPS, false);
		}

		if ("saf-error-handling".equals(localName))
		{
			return ISAFErrorHandling.TYPE.getLabel(false, CapitalizationType.NO_CAPS, false);
		}

		if ("saf-imported-destinations".equals(localName))
		{
			return ISAFImportedDestinations.TYPE.getLabel(false, CapitalizationType.NO_CAPS, false);
		}

		// Any other element name yields null. A new resource element needs both a branch here and
		// an entry in SystemModuleResourceBinding's list to be listed and labelled.
		return null;
	}

	@Override
	public void write(String value)
	{
		// Read-only binding; values are not written
	}

}
