/*
 * Models a stateless session bean entry. It combines the shared bean definition with pool and
 * timer settings and nests all of them under stateless-session-descriptor. Properties from IPool
 * and ITimerDescriptor are redeclared with full paths, and clustering is an implied child bound to
 * the same descriptor element. ejb-name is redeclared only to attach a stateless-specific values
 * provider.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.EjbNameStatelessSessionValuesProvider;

import org.eclipse.sapphire.ElementHandle;
import org.eclipse.sapphire.ElementProperty;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ImpliedElementProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.VersionCompatibility;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Image(path = "images/descriptors/ejb/stateless-session-bean.png")
@Label(standard = "stateless session bean")
public interface IStatelessSession extends IWeblogicEnterpriseBean, IPool, ITimerDescriptor
{

    ElementType TYPE = new ElementType(IStatelessSession.class);

    @Service(impl = EjbNameStatelessSessionValuesProvider.class)
    public static final ValueProperty PROP_EJB_NAME = new ValueProperty(TYPE, IWeblogicEnterpriseBean.PROP_EJB_NAME);

    /**
     * Pool values sit one level deeper, under stateless-session-descriptor/pool, so all three pool
     * properties share that intermediate element.
     */
    @XmlBinding(path = "stateless-session-descriptor/pool/max-beans-in-free-pool")
    public static final ValueProperty PROP_MAX_BEANS_IN_FREE_POOL = new ValueProperty(TYPE, IPool.PROP_MAX_BEANS_IN_FREE_POOL);

    @XmlBinding(path = "stateless-session-descriptor/pool/initial-beans-in-free-pool")
    public static final ValueProperty PROP_INITIAL_BEANS_IN_FREE_POOL = new ValueProperty(TYPE, IPool.PROP_INITIAL_BEANS_IN_FREE_POOL);

    @XmlBinding(path = "stateless-session-descriptor/pool/idle-timeout-seconds")
    public static final ValueProperty PROP_IDLE_TIMEOUT_SECONDS = new ValueProperty(TYPE, IPool.PROP_IDLE_TIMEOUT_SECONDS);

    /**
     * ITimerDescriptor binds this as a bare persistent-store-logical-name; here it becomes
     * stateless-session-descriptor/timer-descriptor/persistent-store-logical-name.
     */
    @XmlBinding(path = "stateless-session-descriptor/timer-descriptor/persistent-store-logical-name")
    public static final ValueProperty PROP_PERSISTENT_STORE_LOGICAL_NAME = new ValueProperty(TYPE, ITimerDescriptor.PROP_PERSISTENT_STORE_LOGICAL_NAME);

    /**
     * Binding the implied child to stateless-session-descriptor puts clustering paths such as
     * stateless-clustering/stateless-bean-is-clusterable under that element.
     */
    @Type(base = IStatelessClustering.class)
    @XmlBinding(path = "stateless-session-descriptor")
    public static final ImpliedElementProperty PROP_STATELESS_CLUSTERING = new ImpliedElementProperty(TYPE, "StatelessClustering");

    IStatelessClustering getStatelessClustering();

    /**
     * Optional child reached through a handle. The version range includes 10.0 and excludes
     * 12.1.1.
     */
    @Type(base = IBusinessInterfaceJndiNameMap.class)
    @XmlBinding(path = "stateless-session-descriptor/business-interface-jndi-name-map")
    @VersionCompatibility("[10.0-12.1.1)")
    public static final ElementProperty PROP_BUSINESS_INTERFACE_JNDI_NAME_MAP = new ElementProperty(TYPE, "BusinessInterfaceJndiNameMap");

    ElementHandle<IBusinessInterfaceJndiNameMap> getBusinessInterfaceJndiNameMap();

}
