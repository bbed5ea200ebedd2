/*
 * Models a list of methods that are to skip state replication. The list sits inside one
 * skip-state-replication-methods wrapper element, and each item is a "method" child mapped to
 * IMethod. No length bound is set, so the list may be empty. The since marker makes the property
 * available from 12.1.1.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

public interface ISkipStateReplicationMethods extends Element
{

    ElementType TYPE = new ElementType( ISkipStateReplicationMethods.class );

    // *** SkipStateReplicationMethods ***

    @Type( base = IMethod.class )
    @Label( standard = "methods" )
    @XmlListBinding( path = "skip-state-replication-methods", mappings = @XmlListBinding.Mapping( element = "method", type = IMethod.class ) )
    @Since("12.1.1")    
    ListProperty PROP_SKIP_STATE_REPLICATION_METHODS = new ListProperty( TYPE, "SkipStateReplicationMethods" );

    ElementList<IMethod> getSkipStateReplicationMethods();

}
