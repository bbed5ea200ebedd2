/*
 * Offers the service-ref names declared in the project's deployment descriptor as possible values
 * and chooses the message shown for a value not among them. compute reads the model from the
 * project's model provider and handles three model classes: the Java EE web application, the older
 * J2EE web application and the Java EE application descriptor.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicWebModuleDescriptor;

import org.eclipse.core.resources.IProject;
import org.eclipse.jst.j2ee.model.IModelProvider;
import org.eclipse.jst.j2ee.model.ModelProviderManager;
import org.eclipse.jst.javaee.application.Application;
import org.eclipse.jst.javaee.core.ServiceRef;
import org.eclipse.jst.javaee.web.WebApp;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.PossibleValuesService;

public final class ServiceReferenceNameValuesProvider extends PossibleValuesService {

    @Override
    protected void initPossibleValuesService() {
        // The web message is used when the context has a WebLogic web module descriptor, and every
        // other context gets the EJB message.
        if (context(IWebLogicWebModuleDescriptor.class) != null) {
            this.invalidValueMessage = Resources.invalidValueMessageForWeb;
        } else { // for EJB
            this.invalidValueMessage = Resources.invalidValueMessageForEjb;
        }
    }

    @Override
    protected void compute(final Set<String> values) {
        // With no project or no model provider, the set stays empty.
        final IProject project = context(Element.class).adapt(IProject.class);

        if (project != null) {
            final IModelProvider modelProvider = ModelProviderManager.getModelProvider(project);

            if (modelProvider != null) {
                final Object model = modelProvider.getModelObject();

                if (model instanceof WebApp) {
                    final WebApp descriptor = (WebApp) model;

                    for (final ServiceRef serviceRef : descriptor.getServiceRefs()) {
                        final String serviceRefName = serviceRef.getServiceRefName();

                        if (serviceRefName != null) {
                            values.add(serviceRefName);
                        }
                    }
                } else if (model instanceof org.eclipse.jst.j2ee.webapplication.WebApp) {
                    final org.eclipse.jst.j2ee.webapplication.WebApp descriptor = (org.eclipse.jst.j2ee.webapplication.WebApp) model;

                    // The J2EE model's service refs are iterated as plain objects, so each entry
                    // is cast to the J2EE web service client ServiceRef type.
                    for (final Object serviceRef : descriptor.getServiceRefs()) {
                        final String serviceRefName = ((org.eclipse.jst.j2ee.webservice.wsclient.ServiceRef) serviceRef).getServiceRefName();

                        if (serviceRefName != null) {
                            values.add(serviceRefName);
                        }
                    }
                } else if (model instanceof Application) {
                    // This branch reads service refs declared at application level. A model of any
                    // other type falls through, adds nothing and raises no error, unlike the
                    // servlet and role providers.
                    final Application descriptor = (Application) model;

                    for (final ServiceRef serviceRef : descriptor.getServiceRefs()) {
                        final String serviceRefName = serviceRef.getServiceRefName();

                        if (serviceRefName != null) {
                            values.add(serviceRefName);
                        }
                    }
                }
            }
        }
    }

    /**
     * NLS loads these message fields from the bundle named after the provider's fully qualified
     * class name.
     */
    private static final class Resources extends NLS {

        public static String invalidValueMessageForWeb;
        public static String invalidValueMessageForEjb;

        static {
            initializeMessages(ServiceReferenceNameValuesProvider.class.getName(), Resources.class);
        }
    }

}
