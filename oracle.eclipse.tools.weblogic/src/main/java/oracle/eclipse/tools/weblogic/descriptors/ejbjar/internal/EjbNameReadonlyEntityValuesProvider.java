/*
 * Lists the names of the other entity beans in the WebLogic EJB descriptor whose concurrency
 * strategy is read-only. Unlike the providers that read the standard ejb-jar model, it reads the
 * WebLogic descriptor at the root of the element.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicEjbModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.ConcurrencyStrategyParam;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.EntityCachePolicy;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEntityDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IWeblogicEnterpriseBean;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;

public final class EjbNameReadonlyEntityValuesProvider extends BaseEjbJarValuesProvider {

	@Override
	protected void compute( final Set<String> values ) {
		
		final Element element = context( Element.class );
		// root() is the top of the element's tree; unless it is a WebLogic EJB module descriptor,
		// nothing is added.
		final Element descriptor = element.root();
		
		if ( descriptor instanceof IWebLogicEjbModuleDescriptor ) {
			
			final IWebLogicEjbModuleDescriptor ejbDescriptor = (IWebLogicEjbModuleDescriptor) descriptor;
			final ElementList<IWeblogicEnterpriseBean> ejbList = ejbDescriptor.getWeblogicEnterpriseBeans();
			String type;
			String strategy;
			
			for ( IWeblogicEnterpriseBean bean : ejbList ) {
				// Only entity descriptors are considered, and the bean being edited is left out by
				// equals, so a bean is not offered as its own choice.
				if ( bean instanceof IEntityDescriptor && !( bean.equals(element) ) ) {
					type = ((IEntityDescriptor)bean).getEntityCache().text();

					// the concurrency strategy is read from the property matching the cache policy
					if ( EntityCachePolicy.ENTITY_CACHE.toString().equals(type) ) {
						strategy = ((IEntityDescriptor)bean).getConcurrencyStrategy().text();
					}
					else {
						strategy = ((IEntityDescriptor)bean).getConcurrencyStrategy2().text();
					}
					
					// Any strategy text other than READONLY's string form, including no text,
					// skips the bean.
					if (ConcurrencyStrategyParam.READONLY.toString().equals(strategy)) {
						values.add( bean.getEjbName().text() );
					}
				}
			}
		}
	}
}
