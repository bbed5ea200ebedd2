/*
 * Models the clustering settings of a stateless session bean, mapped onto the stateless-clustering
 * element of the WebLogic EJB descriptor. The four IClustering properties are redeclared only to
 * place their XML under stateless-clustering, and three stateless-specific properties are added.
 * StatelessBeanIsClusterable, true by default, gates the other two: the load algorithm and the
 * call router are enabled only while it evaluates to true. The call router is stored as a class
 * name and resolved to a Java type.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ReferenceValue;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.java.JavaType;
import org.eclipse.sapphire.java.JavaTypeConstraint;
import org.eclipse.sapphire.java.JavaTypeKind;
import org.eclipse.sapphire.java.JavaTypeName;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.MustExist;
import org.eclipse.sapphire.modeling.annotations.Reference;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IStatelessClustering extends IClustering
{

    ElementType TYPE = new ElementType(IStatelessClustering.class);

    /**
     * The base-property constructor keeps the IClustering definition and swaps in this path. Under
     * a stateless-session-descriptor parent it resolves to
     * stateless-session-descriptor/stateless-clustering/home-is-clusterable.
     */
    @XmlBinding(path = "stateless-clustering/home-is-clusterable")
    public static final ValueProperty PROP_HOME_IS_CLUSTERABLE = new ValueProperty(TYPE, IClustering.PROP_HOME_IS_CLUSTERABLE);

    @XmlBinding(path = "stateless-clustering/home-load-algorithm")
    public static final ValueProperty PROP_HOME_LOAD_ALGORITHM = new ValueProperty(TYPE, IClustering.PROP_HOME_LOAD_ALGORITHM);

    @XmlBinding(path = "stateless-clustering/home-call-router-class-name")
    public static final ValueProperty PROP_HOME_CALL_ROUTER_CLASS_NAME = new ValueProperty(TYPE, IClustering.PROP_HOME_CALL_ROUTER_CLASS_NAME);

    @XmlBinding(path = "stateless-clustering/use-serverside-stubs")
    public static final ValueProperty PROP_USE_SERVERSIDE_STUBS = new ValueProperty(TYPE, IClustering.PROP_USE_SERVERSIDE_STUBS);

    /**
     * The default is true, so a descriptor without this element still leaves the load algorithm
     * and the call router enabled.
     */
    @Type(base = Boolean.class)
    @XmlBinding(path = "stateless-clustering/stateless-bean-is-clusterable")
    @Label(standard = "stateless bean is clusterable")
    @DefaultValue(text = "true")
    @Documentation(
            content = "When set to \"true\", the EJB bean can be deployed from multiple Oracle WebLogic Servers in a cluster."
    )
    public static final ValueProperty PROP_STATELESS_BEAN_IS_CLUSTERABLE = new ValueProperty(TYPE, "StatelessBeanIsClusterable");

    Value<Boolean> getStatelessBeanIsClusterable();

    void setStatelessBeanIsClusterable(Boolean value);

    void setStatelessBeanIsClusterable(String value);

    /**
     * The default text round-robin has to parse as a LoadAlgorithm value, or the default would not
     * convert. The setting is disabled once StatelessBeanIsClusterable is false.
     */
    @Type(base = LoadAlgorithm.class)
    @XmlBinding(path = "stateless-clustering/stateless-bean-load-algorithm")
    @Label(standard = "stateless bean load algorithm")
    @DefaultValue(text = "round-robin")
    @Enablement(expr = "${ StatelessBeanIsClusterable }")
    @Documentation(
            content = "Specifies the algorithm to use for load balancing between replicas of the EJB home." +
                    "[ul]" +
                    "[li]round-robin: Load balancing is performed in a sequential fashion among the servers hosting " +
                    "the bean.[/li]" +
                    "[li]random: Replicas of the EJB home are deployed randomly among the servers hosting the bean." +
                    "[/li]" +
                    "[li]weight-based: Replicas of the EJB home are deployed on host servers according to the " +
                    "server’s current workload.[/li]" +
                    "[li]round-robin-affinity: Server affinity governs connections between external Java clients and " +
                    "server instances; round robin load balancing is used for connections between server instances." +
                    "[/li]" +
                    "[li]weight-based-affinity: Server affinity governs connections between external Java clients and " +
                    "server instances; weight-based load balancing is used for connections between server instances." +
                    "[/li]" +
                    "[li]random-affinity: Server affinity governs connections between external Java clients and " +
                    "server instances; random load balancing is used for connections between server instances.[/li]" +
                    "[/ul]"
    )
    public static final ValueProperty PROP_STATELESS_BEAN_LOAD_ALGORITHM = new ValueProperty(TYPE, "StatelessBeanLoadAlgorithm");

    Value<LoadAlgorithm> getStatelessBeanLoadAlgorithm();

    void setStatelessBeanLoadAlgorithm(LoadAlgorithm value);

    /**
     * Text overload for callers holding the XML form, such as round-robin, rather than an enum
     * constant.
     */
    void setStatelessBeanLoadAlgorithm(String value);

    /**
     * Stored as a JavaTypeName and resolved through Reference to a JavaType. The constraint
     * requires a class of kind CLASS that is compatible with weblogic.rmi.cluster.CallRouter, and
     * MustExist flags names that do not resolve. No default is declared, so a missing element
     * means no custom router.
     */
    @Type(base = JavaTypeName.class)
    @Reference(target = JavaType.class)
    @XmlBinding(path = "stateless-clustering/stateless-bean-call-router-class-name")
    @Label(standard = "stateless bean call router")
    @Enablement(expr = "${ StatelessBeanIsClusterable }")
    @JavaTypeConstraint(kind = JavaTypeKind.CLASS, type = "weblogic.rmi.cluster.CallRouter")
    @MustExist
    @Documentation(
            content = "Specifies the name of a custom class to use for routing bean method calls."
    )
    public static final ValueProperty PROP_STATELESS_BEAN_CALL_ROUTER_CLASS_NAME = new ValueProperty(TYPE, "StatelessBeanCallRouterClassName");

    /**
     * ReferenceValue exposes both the stored name and the resolved JavaType. The resolved side is
     * null when the name does not resolve.
     */
    ReferenceValue<JavaTypeName, JavaType> getStatelessBeanCallRouterClassName();

    void setStatelessBeanCallRouterClassName(String value);

    void setStatelessBeanCallRouterClassName(JavaTypeName value);

}
