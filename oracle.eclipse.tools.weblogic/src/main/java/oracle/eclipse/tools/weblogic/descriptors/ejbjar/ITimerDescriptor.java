/*
 * Declares the timer persistent-store setting as a mixin element. Its single string property binds
 * to a persistent-store-logical-name child, relative to whatever element hosts it.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface ITimerDescriptor extends Element
{

    ElementType TYPE = new ElementType(ITimerDescriptor.class);

    /**
     * Relative path; IStatelessSession redeclares this property with a
     * stateless-session-descriptor/timer-descriptor prefix. No default is declared, so a missing
     * element reads as null.
     */
    @XmlBinding(path = "persistent-store-logical-name")
    @Label(standard = "timer persistent store")
    @Documentation(
            content = "Specifies the name of a persistent store on the server’s file system where Oracle WebLogic Server stores timer objects."
    )
    public static final ValueProperty PROP_PERSISTENT_STORE_LOGICAL_NAME = new ValueProperty(TYPE, "PersistentStoreLogicalName");

    Value<String> getPersistentStoreLogicalName();

    void setPersistentStoreLogicalName(String value);

}
