/*
 * Models one entry that maps an EJB reference name from a module descriptor to the JNDI name it
 * resolves to. Both values are required and are bound to ejb-ref-name and jndi-name.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.internal.EjbReferenceNameValuesProvider;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Label(standard="EJB reference")
public interface IEjbReferenceDescription extends Element
{
	ElementType TYPE = new ElementType( IEjbReferenceDescription.class );

	// *** EjbReferenceName ***
	
	@XmlBinding(path="ejb-ref-name")
	@Label(standard="EJB reference name")
	@Service(impl=EjbReferenceNameValuesProvider.class)
	@Required
	@Unique
	@Documentation
	(
		content = "EJB reference description specifies a JNDI name for an EJB reference used in your module’s descriptor (web.xml or ejb-jar.xml)."
	)
	ValueProperty PROP_EJB_REFERENCE_NAME = new ValueProperty( TYPE, "EjbReferenceName" );
	
	/**
	 * Unique makes validation flag entries in the same list that share a reference name.
	 * EjbReferenceNameValuesProvider supplies the candidate names the editor can offer.
	 */
	Value< String > getEjbReferenceName();
	void setEjbReferenceName( String value );
	
	// *** JndiName ***
	
	@XmlBinding(path="jndi-name")
	@Label(standard="JNDI name")
	@Required
	@Documentation
	(
		content = "EJB reference description specifies a JNDI name for an EJB reference used in your module’s descriptor (web.xml or ejb-jar.xml)."
	)
	ValueProperty PROP_JNDI_NAME = new ValueProperty( TYPE, "JndiName" );
	
	/**
	 * Required but not unique, so several reference names may resolve to the same JNDI name.
	 */
	Value< String > getJndiName();
	void setJndiName( String value );
}
