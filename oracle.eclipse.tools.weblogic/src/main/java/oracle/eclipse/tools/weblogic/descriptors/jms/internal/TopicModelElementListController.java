/*
 * Shows the topic, distributed-topic and uniform-distributed-topic children of the owning
 * element's XML element as one list of topics. createNewElement checks that editing is allowed,
 * maps the requested model type to one of these element names, appends that child and wraps it.
 * wrap reverses the mapping by local name, ignoring case. Every wrapped element is bound to the
 * descriptor's topics property, so new and existing topics are handled the same way.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import java.util.Arrays;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicJmsModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.jms.IDistributedTopic;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopic;
import oracle.eclipse.tools.weblogic.descriptors.jms.ITopicBase;
import oracle.eclipse.tools.weblogic.descriptors.jms.IUniformDistributedTopic;

import org.eclipse.sapphire.modeling.ModelElementType;
import org.eclipse.sapphire.modeling.xml.IModelElementForXml;
import org.eclipse.sapphire.modeling.xml.ModelElementListControllerForXml;
import org.eclipse.sapphire.modeling.xml.XmlElement;

public class TopicModelElementListController extends ModelElementListControllerForXml<ITopicBase>{

	public static final String EL_TOPIC = "topic";
	public static final String EL_DISTRIBUTED_TOPIC = "distributed-topic";
	public static final String EL_UNIFORM_DISTRIBUTED_TOPIC = "uniform-distributed-topic";
	
	public TopicModelElementListController(){
		// The names given to the base class are the same constants that createNewElement writes
		// and wrap recognizes.
		super(Arrays.asList(EL_TOPIC, EL_DISTRIBUTED_TOPIC, EL_UNIFORM_DISTRIBUTED_TOPIC));
	}
	@Override
	public ITopicBase createNewElement(ModelElementType type) {
		
		// Edits are checked before any XML is touched, so a refused edit adds nothing.
		this.validateEdit();
		// Passing true creates the parent XML element if absent, so a topic can be added to an
		// empty descriptor.
		final XmlElement parent = this.getParentXmlElement( true );
        XmlElement element = null;
        
        if( type == ITopic.TYPE )
		{
			element = parent.addChildElement( EL_TOPIC );
		}
        else if( type == IDistributedTopic.TYPE )
		{
			element = parent.addChildElement( EL_DISTRIBUTED_TOPIC );
		}
        else if( type == IUniformDistributedTopic.TYPE )
		{
			element = parent.addChildElement( EL_UNIFORM_DISTRIBUTED_TOPIC );
		}
		else
		{
			// Any type other than the three topic types throws, and no child is appended.
			throw new IllegalArgumentException();
		}
        
        // The new child goes through the same wrap used for existing elements, so its class
        // matches the element name it was given.
        return this.wrap( element );
	}

	@Override
	protected ITopicBase wrap(final XmlElement element) {
        final String local = element.getQualifiedName().getLocalPart();
        
        // Case is ignored, so "TOPIC" also yields a Topic.
        if( EL_TOPIC.equalsIgnoreCase( local ) )
        {
            return new Topic( getList(), IWebLogicJmsModuleDescriptor.PROP_TOPICS, element );
        }
        else if( EL_DISTRIBUTED_TOPIC.equalsIgnoreCase( local ) )
        {
        	return new DistributedTopic( getList(), IWebLogicJmsModuleDescriptor.PROP_TOPICS, element );
        }
        else if( EL_UNIFORM_DISTRIBUTED_TOPIC.equalsIgnoreCase( local ) )
        {
        	return new UniformDistributedTopic( getList(), IWebLogicJmsModuleDescriptor.PROP_TOPICS, element );
        }
        else
        {
            // An unrecognized local name falls back to a plain Topic.
            return new Topic( getList(), IWebLogicJmsModuleDescriptor.PROP_TOPICS, element );
        }
	}

	protected XmlElement getParentXmlElement(boolean createIfNecessary) {
		  // The owning model element must be XML-backed; the flag decides whether a missing
		  // element is created or returned as missing.
		  final IModelElementForXml listParent = (IModelElementForXml) this.getModelElement();
	        return listParent.getXmlElement( createIfNecessary );
	}

}
