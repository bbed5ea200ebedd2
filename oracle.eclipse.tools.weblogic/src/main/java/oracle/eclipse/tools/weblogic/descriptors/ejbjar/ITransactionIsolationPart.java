/*
 * Mixin that gives its host element a list of transaction isolation entries.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

public interface ITransactionIsolationPart extends Element
{

    ElementType TYPE = new ElementType(ITransactionIsolationPart.class);

    /**
     * Each transaction-isolation child of the host element becomes one ITransactionIsolation, in
     * document order. Children with other names are not part of this list.
     */
    @Type(base = ITransactionIsolation.class)
    @XmlListBinding(mappings = @XmlListBinding.Mapping(element = "transaction-isolation", type = ITransactionIsolation.class))
    public static final ListProperty PROP_TRANSACTION_ISOLATIONS = new ListProperty(TYPE, "TransactionIsolations");

    ElementList<ITransactionIsolation> getTransactionIsolations();

}
