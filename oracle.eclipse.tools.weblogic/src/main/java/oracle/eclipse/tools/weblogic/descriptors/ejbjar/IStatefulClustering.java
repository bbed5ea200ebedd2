/*
 * Describes the clustering settings of a stateful session bean as a Sapphire model element whose
 * properties map onto the stateful-session-clustering element of the WebLogic EJB descriptor. The
 * four properties inherited from IClustering are redeclared only to move their XML paths under
 * stateful-session-clustering, and three boolean properties are added. Replication in memory is
 * the switch: the passivation and reflection-delta properties are enabled only while it evaluates
 * to true. Sapphire generates the implementation and pairs each getter and setter with the
 * property of the same name.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal.ReplicationTypeBinding;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IStatefulClustering extends IClustering
{

    /**
     * Model type handle that every property below is registered against; Sapphire builds the
     * element implementation from this interface's annotations.
     */
    ElementType TYPE = new ElementType(IStatefulClustering.class);

    /**
     * Building from the base property keeps its definition and replaces only the XML binding.
     * Paths are relative to the element this type is bound to, so inside a
     * stateful-session-descriptor parent this resolves to
     * stateful-session-descriptor/stateful-session-clustering/home-is-clusterable.
     */
    @XmlBinding(path = "stateful-session-clustering/home-is-clusterable")
    public static final ValueProperty PROP_HOME_IS_CLUSTERABLE = new ValueProperty(TYPE, IClustering.PROP_HOME_IS_CLUSTERABLE);

    @XmlBinding(path = "stateful-session-clustering/home-load-algorithm")
    public static final ValueProperty PROP_HOME_LOAD_ALGORITHM = new ValueProperty(TYPE, IClustering.PROP_HOME_LOAD_ALGORITHM);

    @XmlBinding(path = "stateful-session-clustering/home-call-router-class-name")
    public static final ValueProperty PROP_HOME_CALL_ROUTER_CLASS_NAME = new ValueProperty(TYPE, IClustering.PROP_HOME_CALL_ROUTER_CLASS_NAME);

    @XmlBinding(path = "stateful-session-clustering/use-serverside-stubs")
    public static final ValueProperty PROP_USE_SERVERSIDE_STUBS = new ValueProperty(TYPE, IClustering.PROP_USE_SERVERSIDE_STUBS);

    /**
     * There is no XmlBinding path here, because reading and writing the XML form is delegated to
     * ReplicationTypeBinding. A missing value reads as the default false.
     */
    @Type(base = Boolean.class)
    @Label(standard = "replicate in memory")
    @DefaultValue(text = "false")
    @CustomXmlValueBinding(impl = ReplicationTypeBinding.class)
    @Documentation(
            content = "When set to \"true\", Oracle WebLogic Server replicates the state of stateful session EJB beans across " +
                    "Oracle WebLogic Server instances in a cluster."
    )
    public static final ValueProperty PROP_REPLICATION_TYPE = new ValueProperty(TYPE, "ReplicationType");

    Value<Boolean> getReplicationType();

    void setReplicationType(Boolean value);

    /**
     * Text overload for callers holding the XML form; the string is converted to Boolean when the
     * value is read.
     */
    void setReplicationType(String value);

    /**
     * Enabled only while ReplicationType evaluates to true, so with the default false this setting
     * is disabled. Since marks the descriptor version that introduced it.
     */
    @Type(base = Boolean.class)
    @XmlBinding(path = "stateful-session-clustering/passivate-during-replication")
    @Label(standard = "passivate during replication")
    @DefaultValue(text = "false")
    @Since("10.0")
    @Enablement(expr = "${ ReplicationType }")
    @Documentation(
            content = "When set to \"true\", the EJB container will call the ejbPassivate() and ejbActivate() " +
                    "methods before replicating state to another server."
    )
    public static final ValueProperty PROP_PASSIVATE_DURING_REPLICATION = new ValueProperty(TYPE, "PassivateDuringReplication");

    Value<Boolean> getPassivateDuringReplication();

    void setPassivateDuringReplication(Boolean value);

    void setPassivateDuringReplication(String value);

    /**
     * Follows the same enablement rule as passivation and is tied to ReplicationType. Its Since
     * version is later than the one on the previous property.
     */
    @Type(base = Boolean.class)
    @XmlBinding(path = "stateful-session-clustering/calculate-delta-using-reflection")
    @Label(standard = "calculate delta using reflection")
    @DefaultValue(text = "false")
    @Since("10.3")
    @Enablement(expr = "${ ReplicationType }")
    @Documentation(
            content = "EXPERIMENTAL! [br/]When set to \"true\", provides an alternative mechanism for calculating the diff of a stateful session bean instance. " +
                    "Such diffs are used during stateful session replication to minimize the amount of data that must " +
                    "be transferred between servers. By default, the java serialization mechanism is used to calculate a byte array diff."
    )
    public static final ValueProperty PROP_CALCULATE_DELTA_USING_REFLECTION = new ValueProperty(TYPE, "CalculateDeltaUsingReflection");

    Value<Boolean> getCalculateDeltaUsingReflection();

    void setCalculateDeltaUsingReflection(Boolean value);

    void setCalculateDeltaUsingReflection(String value);

}
