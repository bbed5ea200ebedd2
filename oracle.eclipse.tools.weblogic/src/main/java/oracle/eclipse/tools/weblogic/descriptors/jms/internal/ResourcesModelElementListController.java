/*
 * Shows fourteen kinds of JMS resource child elements, from queues and topics to foreign servers
 * and SAF entries, as one list. Every element is wrapped as a SystemModuleResource bound to the
 * descriptor's resources property, whatever its name.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import java.util.Arrays;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.ISystemModuleResource;

import org.eclipse.sapphire.modeling.xml.IModelElementForXml;
import org.eclipse.sapphire.modeling.xml.ModelElementListControllerForXml;
import org.eclipse.sapphire.modeling.xml.XmlElement;

public class ResourcesModelElementListController extends ModelElementListControllerForXml<ISystemModuleResource>{

	public ResourcesModelElementListController(){
		// Only children with one of these fourteen element names form the list.
		super(Arrays.asList("queue","distributed-queue","uniform-distributed-queue","topic","distributed-topic","uniform-distributed-topic","connection-factory","destination-key","quota","template","foreign-server","saf-remote-context","saf-error-handling","saf-imported-destinations"));
	
	}
	@Override
	protected ISystemModuleResource wrap(final XmlElement element) 
	{
		
		// No case split on the element name, so a topic and a quota both become a
		// SystemModuleResource.
		return new SystemModuleResource( getList(), IWebLogicJmsModuleDescriptor.PROP_RESOURCES, element );
	}

	protected XmlElement getParentXmlElement(boolean createIfNecessary) 
	{
		// The owning model element must be XML-backed; the flag decides whether a missing element
		// is created.
		final IModelElementForXml listParent = (IModelElementForXml) getModelElement();
        return listParent.getXmlElement( createIfNecessary );
	}
}
