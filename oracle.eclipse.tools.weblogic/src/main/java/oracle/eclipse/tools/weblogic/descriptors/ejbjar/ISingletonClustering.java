/*
 * Extends the clustering model with singleton-bean settings, each bound to a child element of its
 * own name and marked as available from 12.1.1. The clusterable flag, true by default, controls
 * the other two settings: the load-algorithm and call-router properties are enabled only while
 * that flag evaluates to true. The server-side stubs property is declared again here, and the
 * accessors inherited from IClustering are overridden to match it.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ReferenceValue;
import org.eclipse.sapphire.Since;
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

public interface ISingletonClustering extends IClustering
{

    /**
     * Own type descriptor; the properties declared below, including the redeclared stubs property,
     * are registered against it rather than against the parent's.
     */
    ElementType TYPE = new ElementType( ISingletonClustering.class );

    // *** UseServersideStubs ***

    @Type( base = Boolean.class )
    @XmlBinding( path = "use-serverside-stubs" )
    @Label( standard = "use serverside stubs" )
    @DefaultValue(text="false")
    @Since("12.1.1")
    @Documentation
    (
        content = "Causes the bean home to use server-side stubs in the " +
                  "context of server."
    )
    ValueProperty PROP_USE_SERVERSIDE_STUBS = new ValueProperty( TYPE, "UseServersideStubs" );

    /**
     * The overridden accessor, inherited from IClustering, reads this property as a Boolean. It
     * reports false when the element is absent.
     */
    @Override
    Value<Boolean> getUseServersideStubs();

    @Override
    void setUseServersideStubs( String value );

    /**
     * Boolean overload; the String overload above takes raw text such as "true" or "false".
     */
    @Override
    void setUseServersideStubs( Boolean value );

    // *** SingletonBeanIsClusterable ***

    @Type( base = Boolean.class )
    @XmlBinding( path = "singleton-bean-is-clusterable" )
    @Label( standard = "singleton bean is clusterable" )
    @DefaultValue(text="true")
    @Since("12.1.1")
    @Documentation
    (
        content = "When set to \"true\", the EJB can be deployed from multiple " +
                  "Oracle WebLogic Servers in a cluster."
    )
    ValueProperty PROP_SINGLETON_BEAN_IS_CLUSTERABLE = new ValueProperty( TYPE, "SingletonBeanIsClusterable" );

    /**
     * Because this defaults to true, the two dependent properties below are enabled when no
     * element is present.
     */
    Value<Boolean> getSingletonBeanIsClusterable();
    void setSingletonBeanIsClusterable( String value );
    void setSingletonBeanIsClusterable( Boolean value );

    // *** SingletonBeanLoadAlgorithm ***

    @Type( base = LoadAlgorithm.class )
    @XmlBinding( path = "singleton-bean-load-algorithm" )
    @Label( standard = "singleton bean load algorithm" )
    @DefaultValue(text="round-robin")
    @Since("12.1.1")
    @Enablement( expr = "${ SingletonBeanIsClusterable }" )
    @Documentation
    (
        content = "Specifies the algorithm to use for load balancing." + 
                  "[ul]" + 
                  "[li]round-robin: Load balancing is performed in a " + 
                  "sequential fashion among the servers hosting the bean." + 
                  "[/li]" + 
                  "[li]random: Replicas of the EJB home are deployed randomly " +
                  "among the servers hosting the bean.[/li]" + 
                  "[li]weight-based: Replicas of the EJB home are deployed on " +
                  "host servers according to the servers\u2019 current workload." + 
                  "[/li]" + 
                  "[li]round-robin-affinity: Server affinity governs " +
                  "connections between external Java clients and server " +
                  "instances; round robin load balancing is used for " +
                  "connections between server instances.[/li]" + 
                  "[li]weight-based-affinity: Server affinity governs " +
                  "connections between external Java clients and server " +
                  "instances; weight-based load balancing is used for " +
                  "connections between server instances.[/li]" + 
                  "[li]random-affinity: Server affinity governs connections " +
                  "between external Java clients and server instances; random" +
                  " load balancing is used for connections between server " +
                  "instances.[/li]" + 
                  "[/ul]"
    )
    ValueProperty PROP_SINGLETON_BEAN_LOAD_ALGORITHM = new ValueProperty( TYPE, "SingletonBeanLoadAlgorithm" );

    /**
     * Enabled through the expression on SingletonBeanIsClusterable: if that element holds "false",
     * this property is disabled. The default text must match how LoadAlgorithm values are written,
     * so that an absent element reads as round-robin. The bracketed ul and li tags in the help
     * text show the six choices as a list.
     */
    Value<LoadAlgorithm> getSingletonBeanLoadAlgorithm();
    void setSingletonBeanLoadAlgorithm( String value );
    void setSingletonBeanLoadAlgorithm( LoadAlgorithm value );

    // *** SingletonBeanCallRouterClassName ***

    @Type( base = JavaTypeName.class )
    @Reference( target = JavaType.class )
    @XmlBinding( path = "singleton-bean-call-router-class-name" )
    @Label( standard = "singleton bean call router" )
    @JavaTypeConstraint( kind = JavaTypeKind.CLASS, type = "weblogic.rmi.cluster.CallRouter" )
    @MustExist
    @Since("12.1.1")
    @Enablement( expr = "${ SingletonBeanIsClusterable }" )
    @Documentation
    (
        content = "Specifies the name of a custom class to use for routing " + 
                  "bean method calls."
    )
    ValueProperty PROP_SINGLETON_BEAN_CALL_ROUTER_CLASS_NAME = new ValueProperty( TYPE, "SingletonBeanCallRouterClassName" );

    ReferenceValue<JavaTypeName, JavaType> getSingletonBeanCallRouterClassName();
    void setSingletonBeanCallRouterClassName( String value );
    /**
     * Optional, unlike the security plugin class: with no Required marker, an empty value passes.
     * A name that is given must still resolve to an existing class of the call-router type in the
     * constraint. Like the load algorithm, this property is enabled only while the bean is
     * clusterable.
     */
    void setSingletonBeanCallRouterClassName( JavaTypeName value );

}
