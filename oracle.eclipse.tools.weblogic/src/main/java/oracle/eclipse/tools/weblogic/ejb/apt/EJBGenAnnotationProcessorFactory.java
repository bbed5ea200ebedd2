/*
 * An apt factory that claims three WebLogic EJBGen annotation types and accepts no processor
 * options. It hands processor creation to the WebLogic deploy runtime found for the project being
 * compiled. If the project has no such runtime, it returns no processor.
 */
package oracle.eclipse.tools.weblogic.ejb.apt;

import com.sun.mirror.apt.AnnotationProcessor;
import com.sun.mirror.apt.AnnotationProcessorEnvironment;
import com.sun.mirror.apt.AnnotationProcessorFactory;
import com.sun.mirror.declaration.AnnotationTypeDeclaration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import oracle.eclipse.tools.weblogic.server.IWlsDeployRuntime;
import oracle.eclipse.tools.weblogic.server.WlsDeployRuntimeFactory;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.apt.core.env.EclipseAnnotationProcessorEnvironment;

public class EJBGenAnnotationProcessorFactory implements AnnotationProcessorFactory
{
    private static final Collection< String > SUPPORTED_ANNOTATIONS;
    private static final Collection< String > SUPPORTED_OPTIONS;

    static
    {
        // The list is wrapped as unmodifiable so that callers of supportedAnnotationTypes cannot
        // change the shared static collection.
        SUPPORTED_ANNOTATIONS =
            Collections.unmodifiableCollection( Arrays.asList( "weblogic.ejbgen.Entity",
                                                               "weblogic.ejbgen.Session",
                                                               "weblogic.ejbgen.MessageDriven" ) );
        // The list is empty, so the factory declares no -A processor options.
        SUPPORTED_OPTIONS =
            Collections.unmodifiableCollection( new ArrayList< String >() );

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sun.mirror.apt.AnnotationProcessorFactory#getProcessorFor(java.util.Set,
     *      com.sun.mirror.apt.AnnotationProcessorEnvironment)
     */
    public AnnotationProcessor getProcessorFor( Set< AnnotationTypeDeclaration > atds,
                                                AnnotationProcessorEnvironment env )
    {
        // The cast only works inside Eclipse
        EclipseAnnotationProcessorEnvironment eape =
            (EclipseAnnotationProcessorEnvironment)env;
        // This line depends on the earlier cast of env to the Eclipse environment. Outside Eclipse
        // APT, that cast throws ClassCastException before the project is reached.
        IProject project = eape.getJavaProject().getProject();

        // The deploy runtime is looked up for each request, so a change to the project's runtime
        // settings takes effect on the next annotation processing run.
        IWlsDeployRuntime runtime = WlsDeployRuntimeFactory.create( project );
        if ( runtime != null )
        {
            return runtime.getEJBAnnotationProcessor( atds, env );
        }
        // With no runtime configured for the project, null is returned and the factory supplies no
        // processor for these annotations.
        return null;
    }

    public Collection< String > supportedAnnotationTypes()
    {
        return SUPPORTED_ANNOTATIONS;
    }

    public Collection< String > supportedOptions()
    {
        return SUPPORTED_OPTIONS;
    }

}
