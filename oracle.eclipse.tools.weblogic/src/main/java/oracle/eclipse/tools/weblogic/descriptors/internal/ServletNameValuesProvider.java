/*
 * Supplies the servlet names from the project's web deployment descriptor as possible values,
 * reading either the Java EE or the older J2EE web model that the project's model provider
 * returns. Both branches walk the servlet list and add each non-null name, and the Set keeps one
 * copy of a repeated name.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import java.util.Iterator;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.jst.j2ee.model.IModelProvider;
import org.eclipse.jst.j2ee.model.ModelProviderManager;
import org.eclipse.jst.javaee.web.Servlet;
import org.eclipse.jst.javaee.web.WebApp;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.PossibleValuesService;

public final class ServletNameValuesProvider extends PossibleValuesService {

    @Override
    protected void compute(final Set<String> values) {
        // A missing project or model provider leaves the set empty without error.
        final IProject project = context(Element.class).adapt(IProject.class);

        if (project != null) {
            final IModelProvider modelProvider = ModelProviderManager.getModelProvider(project);

            if (modelProvider != null) {
                final Object model = modelProvider.getModelObject();

                if (model instanceof WebApp) {
                    final WebApp webApp = (WebApp) model;

                    for (Iterator<?> itr = webApp.getServlets().iterator(); itr.hasNext();) {
                        // The servlet list is walked through an Iterator<?>, so each entry is cast
                        // to the model's Servlet class.
                        final Servlet servlet = (Servlet) itr.next();

                        String name = servlet.getServletName();

                        if (name != null) {
                            values.add(name);
                        }
                    }
                } else if (model instanceof org.eclipse.jst.j2ee.webapplication.WebApp) {
                    final org.eclipse.jst.j2ee.webapplication.WebApp webApp = (org.eclipse.jst.j2ee.webapplication.WebApp) model;

                    for (Iterator<?> itr = webApp.getServlets().iterator(); itr.hasNext();) {
                        final org.eclipse.jst.j2ee.webapplication.Servlet servlet = (org.eclipse.jst.j2ee.webapplication.Servlet) itr.next();

                        String name = servlet.getServletName();

                        if (name != null) {
                            values.add(name);
                        }
                    }
                } else {
                    // Any other model type ends in IllegalStateException, while a missing project
                    // only yields an empty set.
                    throw new IllegalStateException();
                }
            }
        }
    }

}
