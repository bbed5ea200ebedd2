/*
 * Abstract XML-backed model element that fixes the JNDI name and resource link accessor pairs that
 * subclasses must implement. This lets callers handle different resource reference descriptions
 * through one type. The constructor hands all four arguments to ModelElementForXml unchanged.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import org.eclipse.sapphire.modeling.IModelElement;
import org.eclipse.sapphire.modeling.ModelElementType;
import org.eclipse.sapphire.modeling.ModelProperty;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.xml.ModelElementForXml;
import org.eclipse.sapphire.modeling.xml.XmlElement;

public abstract class ResourceReferenceDescriptionBase extends ModelElementForXml 
{
	public ResourceReferenceDescriptionBase( ModelElementType type, IModelElement parent, ModelProperty parentProperty, XmlElement element ) 
	{
		super( type, parent, parentProperty, element );
	}
    
	public abstract Value<String> getJndiName();
	
	public abstract void setJndiName( String JndiName );
	
	public abstract Value<String> getResourceLink();
	
	public abstract void setResourceLink( String ResourceLink );
	
}
