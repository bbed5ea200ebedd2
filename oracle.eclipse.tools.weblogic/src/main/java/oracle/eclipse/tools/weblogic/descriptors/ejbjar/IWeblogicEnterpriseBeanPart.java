/*
 * Declares a model element that holds one mixed list of WebLogic enterprise beans. Each entry is
 * an entity, stateless session, stateful session or message-driven bean, all sharing the
 * IWeblogicEnterpriseBean base. The list is not bound through the generic XML mapping.
 * EjbsModelElementListController decides how its entries map to and from XML.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.EjbsModelElementListController;

import org.eclipse.sapphire.modeling.IModelElement;
import org.eclipse.sapphire.modeling.ListProperty;
import org.eclipse.sapphire.modeling.ModelElementList;
import org.eclipse.sapphire.modeling.ModelElementType;
import org.eclipse.sapphire.modeling.annotations.ListPropertyCustomBinding;
import org.eclipse.sapphire.modeling.annotations.Type;
import org.eclipse.sapphire.modeling.xml.annotations.GenerateXmlBinding;

@GenerateXmlBinding
public interface IWeblogicEnterpriseBeanPart extends IModelElement
{
    ModelElementType TYPE = new ModelElementType( IWeblogicEnterpriseBeanPart.class );
    
    /**
     * The possible types limit which concrete bean kinds the list can hold and create. A new bean
     * kind must be added here as well as in the controller.
     */
    @Type( base=IWeblogicEnterpriseBean.class, possible = { IEntityDescriptor.class, IStatelessSession.class, 
                                                            IStatefulSession.class, IMessageDriven.class } )
    @ListPropertyCustomBinding( impl = EjbsModelElementListController.class )
    ListProperty PROP_WEBLOGIC_ENTERPRISE_BEANS = new ListProperty( TYPE, "WeblogicEnterpriseBeans" ); //$NON-NLS-1$

    ModelElementList<IWeblogicEnterpriseBean> getWeblogicEnterpriseBeans();
}
