/*
 * Collects the EJB reference names declared in the deployment model of the project that owns the
 * edited element, as possible values for an EJB reference name. The model may be a Java EE web
 * application, an older J2EE web application or a Java EE enterprise application, and each kind is
 * read through its own API. Any other model, or a missing project or model provider, leaves the
 * set empty. getInvalidValueMessage picks its wording for web or EJB descriptors.
 */
package oracle.eclipse.tools.weblogic.descriptors.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicWebModuleDescriptor;

import org.eclipse.core.resources.IProject;
import org.eclipse.jst.j2ee.model.IModelProvider;
import org.eclipse.jst.j2ee.model.ModelProviderManager;
import org.eclipse.jst.javaee.application.Application;
import org.eclipse.jst.javaee.core.EjbRef;
import org.eclipse.jst.javaee.web.WebApp;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.PossibleValuesService;

public final class EjbReferenceNameValuesProvider extends PossibleValuesService
{
    @Override
    protected void compute(final Set<String> values) 
    {
        // adapt yields null when the element is not backed by a workspace project, which ends the
        // lookup.
        final IProject project = context(Element.class).adapt(IProject.class);
        if (project != null) 
        {
            final IModelProvider modelProvider = ModelProviderManager.getModelProvider(project);
            if (modelProvider != null) 
            {
                final Object model = modelProvider.getModelObject();
                if (model instanceof WebApp)
                {
                    final WebApp descriptor = (WebApp) model;
                    for (EjbRef ejbRef : descriptor.getEjbRefs()) 
                    {
                        String ejbRefName = ejbRef.getEjbRefName();
                        if (ejbRefName != null) 
                        {
                            // References without a name are skipped, and because values is a set,
                            // a name declared twice appears once.
                            values.add(ejbRefName);
                        }
                    }
                } 
                else if (model instanceof org.eclipse.jst.j2ee.webapplication.WebApp) 
                {
                    final org.eclipse.jst.j2ee.webapplication.WebApp descriptor = (org.eclipse.jst.j2ee.webapplication.WebApp) model;
                    // The legacy model returns a raw list, so each entry is cast to the J2EE
                    // EjbRef and read through getName.
                    for (Object ejbRef : descriptor.getEjbRefs()) 
                    {
                        String ejbRefName = ((org.eclipse.jst.j2ee.common.EjbRef) ejbRef).getName();
                        if (ejbRefName != null) 
                        {
                            values.add(ejbRefName);
                        }
                    }
                } 
                else if (model instanceof Application) 
                {
                    final Application descriptor = (Application) model;
                    for (EjbRef ejbRef : descriptor.getEjbRef()) 
                    {
                        String ejbRefName = ejbRef.getEjbRefName();
                        if (ejbRefName != null) 
                        {
                            values.add(ejbRefName);
                        }
                    }
                }
            }
        }
    }

    public String getInvalidValueMessage(String invalidValue) 
    {
        final String msg;
        
        // A web module descriptor in the context selects the web wording, and any other context
        // gets the EJB wording.
        if (context( IWebLogicWebModuleDescriptor.class ) != null)
        {
            // bind inserts the rejected value into the message's placeholder.
            msg = Resources.bind( Resources.invalidValueMessageForWeb, invalidValue );
        }
        else
        {
            msg = Resources.bind( Resources.invalidValueMessageForEjb, invalidValue );
        }

        return msg;
    }

    private static final class Resources extends NLS
    {
        public static String invalidValueMessageForWeb;
        public static String invalidValueMessageForEjb;
        
        static 
        {
            initializeMessages( EjbReferenceNameValuesProvider.class.getName(), Resources.class );
        }
    }
}
