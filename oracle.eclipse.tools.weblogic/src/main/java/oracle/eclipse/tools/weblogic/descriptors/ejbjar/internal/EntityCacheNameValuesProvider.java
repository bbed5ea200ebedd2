/*
 * Offers the names of the entity caches declared in the application descriptor of the EAR project
 * that references this module's project.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import java.util.Set;

import oracle.eclipse.tools.common.util.wtp.WtpProjectUtil;
import oracle.eclipse.tools.weblogic.descriptors.IEntityCache;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicAppDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;

import org.eclipse.core.resources.IProject;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.PossibleValuesService;

/**
 * values provider for entity-cache-name. The value must refer to the name of a entity-cache in weblogic-application.xml
 * in the enclosing EAR project
 *
 */
public class EntityCacheNameValuesProvider extends PossibleValuesService {

	@Override
	protected void compute(Set<String> values) {
				// Without an adaptable project, a referencing EAR project or its descriptor, the
				// set is left empty.
				IProject project = context(Element.class).adapt(IProject.class);
				if (project != null) {
					IProject earProject = WtpProjectUtil.findReferencingEarProject(project);
					if (earProject != null) {
						IWebLogicAppDescriptor weblogicAppDescriptor = WebLogicDescriptorFactory.getAppDescriptor(earProject);
						if (weblogicAppDescriptor != null) {
							for (IEntityCache cache: weblogicAppDescriptor.getEntityCaches()) { 
								String name = cache.getName().text();
								// Caches with a null or empty name are skipped.
								if (name != null && name.length() > 0) {
									values.add(name);
								}
							}
							// The descriptor is loaded just for this lookup and disposed once the
							// names are copied out.
							weblogicAppDescriptor.dispose();
						}
					}
				}
	}

}
