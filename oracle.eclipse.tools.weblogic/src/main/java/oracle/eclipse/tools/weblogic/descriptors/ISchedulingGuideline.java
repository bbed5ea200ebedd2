/*
 * Base element for scheduling guidelines that supplies a required Name stored in the name child;
 * subtypes such as IResponseTimeRequestClass inherit it and add their own settings.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * databinding support for scheduling guideline in request class
 */
public interface ISchedulingGuideline extends Element 
{
	ElementType TYPE = new ElementType( ISchedulingGuideline.class );
	
	@Label( standard = "name" )
	@Required
	@XmlBinding( path = "name" )
	ValueProperty PROP_NAME = new ValueProperty( TYPE, "Name" );
	
	Value<String> getName();
	void setName( String name );
}
