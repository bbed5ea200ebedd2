/*
 * Models a clustered bean's idempotent-methods list. Each method child element under
 * idempotent-methods becomes an IMethod entry in the Methods list, and edits made through the list
 * returned by getMethods go through that same list binding.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

public interface IIdempotentMethods extends Element
{
	/**
	 * Element type the Methods list property is registered against. It is declared first so it is
	 * set before that field.
	 */
	ElementType TYPE = new ElementType( IIdempotentMethods.class );

	// *** Methods ***

	@Type( base = IMethod.class )
	@Label( standard = "methods" )
	@XmlListBinding( path = "idempotent-methods", mappings = { @XmlListBinding.Mapping( element = "method", type = IMethod.class ) } )
	@Documentation
	(
		content =

			"Defines list of methods of a clustered EJB bean which are written in such a way that repeated " +
			"calls to the same method with the same arguments has exactly the same effect as a single call. " +
			"This allows the failover handler to retry a failed call without knowing whether the call " +
			"actually compiled on the failed server."
	)

	ListProperty PROP_METHODS = new ListProperty( TYPE, "Methods" );

	// *** Getters ***

	ElementList<IMethod> getMethods();
}
