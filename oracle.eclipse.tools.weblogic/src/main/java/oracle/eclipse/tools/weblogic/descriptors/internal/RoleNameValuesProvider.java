/*
 * Collects the run-as role names declared by servlets in the project's web deployment descriptor
 * and offers them as possible values for a role-name property. compute gets the project from the
 * context element and asks its model provider for the descriptor model. It handles both the Java
 * EE and the older J2EE web model classes, which expose run-as differently.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import java.util.Iterator;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.jst.j2ee.common.RunAsSpecifiedIdentity;
import org.eclipse.jst.j2ee.model.IModelProvider;
import org.eclipse.jst.j2ee.model.ModelProviderManager;
import org.eclipse.jst.javaee.core.RunAs;
import org.eclipse.jst.javaee.web.Servlet;
import org.eclipse.jst.javaee.web.WebApp;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.PossibleValuesService;

public final class RoleNameValuesProvider extends PossibleValuesService {

    @Override
    protected void compute(final Set<String> values) {
        // If the element cannot be adapted to a project, or no model provider exists, the set is
        // left empty and no error is raised.
        final IProject project = context(Element.class).adapt(IProject.class);

        if (project != null) {
            final IModelProvider modelProvider = ModelProviderManager.getModelProvider(project);

            if (modelProvider != null) {
                final Object model = modelProvider.getModelObject();

                if (model instanceof WebApp) {
                    final WebApp webApp = (WebApp) model;

                    for (Iterator<?> itr = webApp.getServlets().iterator(); itr.hasNext();) {
                        final Servlet servlet = (Servlet) itr.next();

                        final RunAs runAs = servlet.getRunAs();

                        // Servlets without a run-as element add nothing, and the Set keeps a role
                        // shared by several servlets only once.
                        if (runAs != null) {
                            values.add(runAs.getRoleName());
                        }
                    }
                } else if (model instanceof org.eclipse.jst.j2ee.webapplication.WebApp) {
                    final org.eclipse.jst.j2ee.webapplication.WebApp webApp = (org.eclipse.jst.j2ee.webapplication.WebApp) model;

                    for (Iterator<?> itr = webApp.getServlets().iterator(); itr.hasNext();) {
                        final org.eclipse.jst.j2ee.webapplication.Servlet servlet = (org.eclipse.jst.j2ee.webapplication.Servlet) itr.next();

                        final RunAsSpecifiedIdentity runAs = servlet.getRunAs();

                        if (runAs != null) {
                            // In the J2EE model the role name sits on the identity object behind
                            // run-as, not on run-as itself.
                            values.add(runAs.getIdentity().getRoleName());
                        }
                    }
                } else {
                    // A model of any other type ends in IllegalStateException rather than an empty
                    // set.
                    throw new IllegalStateException();
                }
            }
        }
    }

}
