/*
 * Holds retry-methods-on-rollback entries as repeated child elements directly under the host
 * element, each mapped to IRetryMethodsOnRollback. With no length bound, the list may be empty.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

public interface IRetryMethodsOnRollbackPart extends Element
{

    ElementType TYPE = new ElementType( IRetryMethodsOnRollbackPart.class );

    // *** RetryMethodsOnRollback ***

    @Type( base = IRetryMethodsOnRollback.class )
    @XmlListBinding( mappings = @XmlListBinding.Mapping( element = "retry-methods-on-rollback", type = IRetryMethodsOnRollback.class ) )
    ListProperty PROP_RETRY_METHODS_ON_ROLLBACK = new ListProperty( TYPE, "RetryMethodsOnRollback" );

    ElementList<IRetryMethodsOnRollback> getRetryMethodsOnRollback();

}
