/*
 * Describes the clustering settings of a bean as a Sapphire element, with four values bound to
 * child elements of its XML node. HomeIsClusterable is a boolean that defaults to true.
 * HomeLoadAlgorithm and HomeCallRouterClassName are enabled only while it evaluates to true, so
 * turning it off disables those two in the editor. UseServersideStubs is independent and defaults
 * to false. None of the values is marked required, so each may be absent from the XML.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.Element;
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

public interface IClustering extends Element
{
    /**
     * Shared element type that every property constant below is created against; interface fields
     * initialize in textual order, so it must stay declared before them.
     */
    ElementType TYPE = new ElementType( IClustering.class );
    
    // *** HomeIsClusterable ***
    
    @Type( base = Boolean.class )
    @XmlBinding( path = "home-is-clusterable" )
    @Label( standard = "home is clusterable" )
    @DefaultValue( text = "true" )
    @Documentation
    (
        content =
            "When set to \"true\", the EJB can be deployed from multiple Oracle WebLogic Servers in a cluster."
    )
    ValueProperty PROP_HOME_IS_CLUSTERABLE = new ValueProperty( TYPE, "HomeIsClusterable" );
    
    /**
     * Reads the boolean; when the element is absent the default text true applies, which keeps the
     * two dependent properties enabled.
     */
    Value<Boolean> getHomeIsClusterable();
    /**
     * Accepts raw text such as true or false, which is converted to Boolean; the overload below
     * sets a Boolean directly.
     */
    void setHomeIsClusterable( String value );
    void setHomeIsClusterable( Boolean value );
    
    // *** HomeLoadAlgorithm ***
    
    @Type( base = LoadAlgorithm.class )
    @XmlBinding( path = "home-load-algorithm" )
    @Label( standard = "home load algorithm" )
    @DefaultValue( text = "round-robin" )
    @Enablement( expr = "${ HomeIsClusterable }" )
    @Documentation
    (
        content =
            "Specifies the algorithm to use for load balancing between replicas of the EJB home in a cluster." +
            "[ul]" +
            "[li]round-robin: Load balancing is performed in a sequential fashion among the servers hosting the bean.[/li]" +
            "[li]random: Replicas of the EJB home are deployed randomly among the servers hosting the bean.[/li]" +
            "[li]weight-based: Replicas of the EJB home are deployed on host servers according to the servers’ current workload.[/li]" + 
            "[li]round-robin-affinity: Server affinity governs connections between external Java clients and server instances; round robin load balancing is used for connections between server instances.[/li]" +
            "[li]weight-based-affinity: Server affinity governs connections between external Java clients and server instances; weight-based load balancing is used for connections between server instances.[/li]" +
            "[li]random-affinity: Server affinity governs connections between external Java clients and server instances; random load balancing is used for connections between server instances.[/li]" +
            "[/ul]"
    )
    ValueProperty PROP_HOME_LOAD_ALGORITHM = new ValueProperty( TYPE, "HomeLoadAlgorithm" );
    
    /**
     * Returns the load algorithm; when the element is absent the default text round-robin is used,
     * converted the same way as stored text.
     */
    Value<LoadAlgorithm> getHomeLoadAlgorithm();
    /**
     * Text setter, converted to LoadAlgorithm like stored text.
     */
    void setHomeLoadAlgorithm( String value );
    void setHomeLoadAlgorithm( LoadAlgorithm value );
    
    // *** HomeCallRouterClassName ***

    @Type( base = JavaTypeName.class )
    @Reference( target = JavaType.class )
    @XmlBinding( path = "home-call-router-class-name" )
    @Label( standard = "home call router" )
    @JavaTypeConstraint( kind = JavaTypeKind.CLASS, type = "weblogic.rmi.cluster.CallRouter" )
    @MustExist
    @Enablement( expr = "${ HomeIsClusterable }" )
    @Documentation
    (
        content =
            "Specifies the name of a custom class to use for routing bean method calls."
    )
    ValueProperty PROP_HOME_CALL_ROUTER_CLASS_NAME = new ValueProperty( TYPE, "HomeCallRouterClassName" );
    
    /**
     * Returns the router class name; when set, it must name an existing class of the
     * weblogic.rmi.cluster.CallRouter type, and it has no default, so it stays empty unless
     * written.
     */
    ReferenceValue<JavaTypeName,JavaType> getHomeCallRouterClassName();
    void setHomeCallRouterClassName( String value );
    void setHomeCallRouterClassName( JavaTypeName value );
    
    // *** UseServersideStubs ***
    
    @Type( base = Boolean.class )
    @XmlBinding( path = "use-serverside-stubs" )
    @Label( standard = "use serverside stubs" )
    @DefaultValue( text = "false" )
    @Documentation
    (
        content =
            "Causes the bean home to use server-side stubs in the context " +
            "of server."
    )
    ValueProperty PROP_USE_SERVERSIDE_STUBS = new ValueProperty( TYPE, "UseServersideStubs" );
    
    /**
     * Reads the stub flag, false when absent; it has no enablement condition, so unlike the two
     * properties above it stays editable when the home is not clusterable.
     */
    Value<Boolean> getUseServersideStubs();
    void setUseServersideStubs( String value );
    void setUseServersideStubs( Boolean value );
    
}
