/*
 * Models a stateful session bean entry of the WebLogic EJB descriptor as a Sapphire element. It
 * extends the shared bean definition with settings stored under stateful-session-descriptor.
 * Clustering lives in an implied child element bound to that same descriptor element, so its
 * relative paths nest beneath it. The JNDI name map is an optional child that may be absent. The
 * inherited ejb-name is redeclared only to attach a values-provider service specific to stateful
 * beans.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.DirectoryValidator;
import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.EjbNameStatefulSessionValuesProvider;

import org.eclipse.sapphire.ElementHandle;
import org.eclipse.sapphire.ElementProperty;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ImpliedElementProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.VersionCompatibility;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Image(path = "images/descriptors/ejb/stateful-session-bean.png")
@Label(standard = "stateful session bean")
public interface IStatefulSession extends IWeblogicEnterpriseBean
{

    ElementType TYPE = new ElementType(IStatefulSession.class);

    /**
     * Redeclares the inherited ejb-name property only to attach
     * EjbNameStatefulSessionValuesProvider as a service; the binding and the other annotations
     * come from the base property.
     */
    @Service(impl = EjbNameStatefulSessionValuesProvider.class)
    public static final ValueProperty PROP_EJB_NAME = new ValueProperty(TYPE, IWeblogicEnterpriseBean.PROP_EJB_NAME);

    /**
     * Implied element: the child always exists and getStatefulClustering returns it without
     * creating anything. Because it is bound to stateful-session-descriptor, a clustering path
     * such as stateful-session-clustering/use-serverside-stubs resolves to
     * stateful-session-descriptor/stateful-session-clustering/use-serverside-stubs.
     */
    @Type(base = IStatefulClustering.class)
    @XmlBinding(path = "stateful-session-descriptor")
    public static final ImpliedElementProperty PROP_STATEFUL_CLUSTERING = new ImpliedElementProperty(TYPE, "StatefulClustering");

    IStatefulClustering getStatefulClustering();

    /**
     * A missing element reads as the default pstore. DirectoryValidator is attached as a service
     * on this property.
     */
    @XmlBinding(path = "stateful-session-descriptor/persistent-store-dir")
    @Label(standard = "persistent store directory")
    @DefaultValue(text = "pstore")
    @Service(impl = DirectoryValidator.class)
    @Documentation(
            content = "Specifies a file system directory where Oracle WebLogic Server stores the state of passivated " +
                    "stateful session bean instances."
    )
    public static final ValueProperty PROP_PERSISTENT_STORE_DIR = new ValueProperty(TYPE, "PersistentStoreDir");

    Value<String> getPersistentStoreDir();

    void setPersistentStoreDir(String value);

    /**
     * VersionCompatibility restricts this property to the descriptor versions matched by the given
     * range.
     */
    @Type(base = Boolean.class)
    @XmlBinding(path = "stateful-session-descriptor/allow-concurrent-calls")
    @Label(standard = "allow concurrent calls")
    @DefaultValue(text = "false")
    @VersionCompatibility("10.3.6]")
    @Documentation(
            content = "Specifies whether or not a stateful session bean instance allows concurrent method calls."
    )
    public static final ValueProperty PROP_ALLOW_CONCURRENT_CALLS = new ValueProperty(TYPE, "AllowConcurrentCalls");

    Value<Boolean> getAllowConcurrentCalls();

    void setAllowConcurrentCalls(Boolean value);

    void setAllowConcurrentCalls(String value);

    @Type(base = Boolean.class)
    @XmlBinding(path = "stateful-session-descriptor/allow-remove-during-transaction")
    @Label(standard = "allow remove during transaction")
    @DefaultValue(text = "false")
    @Documentation(
            content = "Specifies that the remove method on a stateful session bean can be invoked within a " +
                    "transaction context."
    )
    public static final ValueProperty PROP_ALLOW_REMOVE_DURING_TRANSACTION = new ValueProperty(TYPE, "AllowRemoveDuringTransaction");

    Value<Boolean> getAllowRemoveDuringTransaction();

    void setAllowRemoveDuringTransaction(Boolean value);

    void setAllowRemoveDuringTransaction(String value);

    /**
     * This is a plain element property rather than an implied one, so the map may be absent and
     * must be created through the handle before it can be edited. The range includes 10.0 and
     * excludes 12.1.1.
     */
    @Type(base = IBusinessInterfaceJndiNameMap.class)
    @XmlBinding(path = "stateful-session-descriptor/business-interface-jndi-name-map")
    @VersionCompatibility("[10.0-12.1.1)")
    public static final ElementProperty PROP_BUSINESS_INTERFACE_JNDI_NAME_MAP = new ElementProperty(TYPE, "BusinessInterfaceJndiNameMap");

    ElementHandle<IBusinessInterfaceJndiNameMap> getBusinessInterfaceJndiNameMap();

}
