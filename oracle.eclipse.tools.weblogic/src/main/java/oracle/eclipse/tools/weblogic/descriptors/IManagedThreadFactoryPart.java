/*
 * Holds the list of managed-thread-factory elements, each read as an IManagedThreadFactory.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

public interface IManagedThreadFactoryPart
{
	ElementType TYPE = new ElementType( IManagedThreadFactoryPart.class );

	/**
	 * Tagged with 12.2.1 through Since, like the executor service lists.
	 */
	@Label ( standard = "managed thread factories" )
    @Type ( base = IManagedThreadFactory.class )
    @Since( "12.2.1" )
    @XmlListBinding ( mappings = { @XmlListBinding.Mapping ( element = "managed-thread-factory", type = IManagedThreadFactory.class )} )

    ListProperty PROP_MANAGED_THREAD_FACTORIES = new ListProperty( TYPE, "ManagedThreadFactories" );

    ElementList< IManagedThreadFactory > getManagedThreadFactories();
}
