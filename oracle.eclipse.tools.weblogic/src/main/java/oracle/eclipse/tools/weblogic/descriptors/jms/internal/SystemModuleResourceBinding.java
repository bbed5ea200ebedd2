/*
 * List binding that exposes the JMS resource child elements of the owning XML element as system
 * module resources. init turns fourteen fixed element names into qualified names using the
 * resource's namespace resolver. readUnderlyingList then keeps, in document order, only the
 * children whose qualified name is in that array. resource wraps each one as a child XML resource
 * of the owner, and type gives every entry the same element type.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import java.util.Collections;
import java.util.List;

import javax.xml.namespace.QName;

import oracle.eclipse.tools.weblogic.descriptors.jms.ISystemModuleResource;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.LayeredListPropertyBinding;
import org.eclipse.sapphire.Property;
import org.eclipse.sapphire.Resource;
import org.eclipse.sapphire.modeling.xml.ChildXmlResource;
import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlNamespaceResolver;
import org.eclipse.sapphire.modeling.xml.XmlResource;
import org.eclipse.sapphire.modeling.xml.XmlUtil;
import org.eclipse.sapphire.util.ListFactory;

public class SystemModuleResourceBinding extends LayeredListPropertyBinding
{

	private static final String[] ELEMENT_NAMES = { "queue", "distributed-queue", "uniform-distributed-queue",
			"topic", "distributed-topic", "uniform-distributed-topic", "connection-factory", "destination-key",
			"quota", "template", "foreign-server", "saf-remote-context", "saf-error-handling",
			"saf-imported-destinations" };

	/**
	 * Filled by init and read by readUnderlyingList, so init must run first.
	 */
	private QName[] xmlElementNames;

	@Override
	public void init(final Property property)
	{
		super.init(property);

		final XmlResource xmlResource = (XmlResource) property().element().resource();
		final XmlNamespaceResolver xmlNamespaceResolver = xmlResource.getXmlNamespaceResolver();

		this.xmlElementNames = new QName[ELEMENT_NAMES.length];

		int i = 0;

		for (final String name : ELEMENT_NAMES)
		{
			// Names are qualified with the owning resource's namespace resolver so they compare
			// equal to the namespaced element names read from the document.
			this.xmlElementNames[i++] = XmlUtil.createQualifiedName(name, xmlNamespaceResolver);
		}
	}

	@Override
	protected List<?> readUnderlyingList()
	{

		final XmlElement parent = getXmlElement(false);

		// getXmlElement(false) does not create the parent, so a model with no XML element reads as
		// an empty list instead of adding markup.
		if (parent == null)
		{
			return Collections.emptyList();
		}

		final ListFactory<XmlElement> list = ListFactory.start();

		for (final XmlElement element : parent.getChildElements())
		{
			final QName xmlElementName = XmlUtil.createQualifiedName(element.getDomNode());

			if (XmlUtil.contains(this.xmlElementNames, xmlElementName, xmlElementName.getNamespaceURI()))
			{
				list.add(element);
			}
		}

		return list.result();
	}

	@Override
	protected Resource resource(final Object obj)
	{
		final XmlElement xmlElement = (XmlElement) obj;
		final XmlResource parentXmlResource = (XmlResource) property().element().resource();
		return new ChildXmlResource(parentXmlResource, xmlElement);
	}

	@Override
	public ElementType type(Resource resource)
	{
		return ISystemModuleResource.TYPE;
	}

	protected XmlElement getXmlElement(final boolean createIfNecessary)
	{
		final XmlResource resource = (XmlResource) property().element().resource();
		return resource.getXmlElement(createIfNecessary);
	}

}
