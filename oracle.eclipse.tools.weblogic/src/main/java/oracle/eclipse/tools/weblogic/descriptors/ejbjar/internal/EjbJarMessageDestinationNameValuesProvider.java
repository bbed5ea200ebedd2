/*
 * Lists the message-destination names declared in the EJB JAR assembly descriptor as possible
 * values, reading the model through the base class's getModel. It handles both the older J2EE
 * model and the Java EE model type. Unlike the reference providers, it doesn't depend on an
 * enclosing bean, so every destination in the module is offered.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import java.util.Set;

import org.eclipse.jst.j2ee.common.MessageDestination;
import org.eclipse.jst.j2ee.ejb.EJBJar;
import org.eclipse.sapphire.Element;

public final class EjbJarMessageDestinationNameValuesProvider extends BaseEjbJarValuesProvider {
    @Override
    protected void compute(Set<String> values) {
        Object model = getModel(this.context(Element.class));
        if (model instanceof EJBJar) {
            EJBJar ejbjar = (EJBJar) model;
            // The assembly descriptor and its destination list can both be absent; then nothing is
            // added and the set stays empty.
            if (ejbjar.getAssemblyDescriptor() != null && ejbjar.getAssemblyDescriptor().getMessageDestinations() != null) {
                for (Object obj : ejbjar.getAssemblyDescriptor().getMessageDestinations()) {
                    assert obj instanceof MessageDestination;
                    MessageDestination dest = (MessageDestination) obj;
                    values.add(dest.getName());
                }
                return;
            }
        } else if (model instanceof org.eclipse.jst.javaee.ejb.EJBJar) {
            org.eclipse.jst.javaee.ejb.EJBJar ejbjar = (org.eclipse.jst.javaee.ejb.EJBJar) model;
            if (ejbjar != null && ejbjar.getAssemblyDescriptor() != null &&
               ejbjar.getAssemblyDescriptor().getMessageDestinations() != null) {
                for (Object obj :  ejbjar.getAssemblyDescriptor().getMessageDestinations()) {
                     assert obj instanceof org.eclipse.jst.javaee.core.MessageDestination;
                     org.eclipse.jst.javaee.core.MessageDestination dest = (org.eclipse.jst.javaee.core.MessageDestination) obj;
                     // The Java EE type names its getter getMessageDestinationName, while the
                     // older type uses getName.
                     values.add(dest.getMessageDestinationName());
                }
                return;
            }
        }     
    }
}
