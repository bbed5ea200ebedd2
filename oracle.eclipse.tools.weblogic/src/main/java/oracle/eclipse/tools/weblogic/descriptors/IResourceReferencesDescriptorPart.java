/*
 * Groups five reference-related lists under one descriptor part: EJB references, resource
 * references, resource environment references, service references and message destinations. Each
 * list property maps exactly one XML element name to one element type, so a child with any other
 * name is not picked up by that list.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.common.IWebServiceReference;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

/**
 * databinding support for resource references descriptor related elements
 */
public interface IResourceReferencesDescriptorPart extends IWebLogicDescriptor 
{
	ElementType TYPE = new ElementType( IResourceReferencesDescriptorPart.class );
	
	/**
	 * Each list binding reads the children with the mapped element name in document order, and it
	 * creates children with that same name when an entry is inserted.
	 */
	@Type( base = IEjbReferenceDescription.class )
	@XmlListBinding 
	( 
		mappings = 
		{ 
			@XmlListBinding.Mapping ( element = "ejb-reference-description", type = IEjbReferenceDescription.class) 
		} 
	)
	ListProperty PROP_EJB_REFERENCE_DESCRIPTIONS = new ListProperty( TYPE, "EjbReferenceDescriptions" );
	
	ElementList< IEjbReferenceDescription > getEjbReferenceDescriptions();
	
	/**
	 * Children named resource-description become IResourceReferenceDescription entries; the XML
	 * name differs from the property name ResourceReferences, so code that walks the XML must use
	 * the mapped name.
	 */
	@Type( base = IResourceReferenceDescription.class )
	@XmlListBinding 
	( 
		mappings = 
		{ 
			@XmlListBinding.Mapping ( element = "resource-description", type = IResourceReferenceDescription.class ) 
		} 
	)
	ListProperty PROP_RESOURCE_REFERENCES = new ListProperty( TYPE, "ResourceReferences" );
	
	ElementList< IResourceReferenceDescription > getResourceReferences();
	
	/**
	 * Resource environment references come from resource-env-description children.
	 */
	@Type( base = IResourceEnvReferenceDescription.class )
	@XmlListBinding 
	( 
		mappings = 
		{ 
			@XmlListBinding.Mapping ( element = "resource-env-description", type = IResourceEnvReferenceDescription.class) 
		} 
	)
	ListProperty PROP_RESOURCE_ENV_REFERENCES = new ListProperty( TYPE, "ResourceEnvReferences" );
	
	ElementList< IResourceEnvReferenceDescription > getResourceEnvReferences();
	
	/**
	 * Service references reuse the shared reference type from the common package and are mapped
	 * from service-reference-description children.
	 */
	@Type( base = IWebServiceReference.class )
	@XmlListBinding 
	( 
		mappings = 
		{ 
			@XmlListBinding.Mapping ( element = "service-reference-description", type = IWebServiceReference.class) 
		} 
	)
	ListProperty PROP_SERVICE_REFERENCES = new ListProperty( TYPE, "ServiceReferences" );
	
	ElementList< IWebServiceReference > getServiceReferences();
	
	/**
	 * Message destinations are read from message-destination-descriptor children, not from an
	 * element named after the property.
	 */
	@Type( base = IMessageDestination.class )
	@XmlListBinding 
	( 
		mappings = 
		{ 
			@XmlListBinding.Mapping ( element = "message-destination-descriptor", type = IMessageDestination.class) 
		} 
	)
	ListProperty PROP_MESSAGE_DESTINATIONS = new ListProperty( TYPE, "MessageDestinations" );
	
	ElementList< IMessageDestination > getMessageDestinations();
}
