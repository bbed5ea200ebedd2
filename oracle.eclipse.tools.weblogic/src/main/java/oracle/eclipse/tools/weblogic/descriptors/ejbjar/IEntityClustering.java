/*
 * Binds clustering settings into an entity-bean descriptor. Each of the four properties is
 * redeclared on this type with the matching IClustering property as its base. Only the XML
 * location is added here: a child of entity-clustering.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IEntityClustering extends IClustering
{
	/**
	 * Every property below is created against this element type. Interface fields initialize in
	 * textual order, so it is set before they use it.
	 */
	ElementType TYPE = new ElementType( IEntityClustering.class );

	// *** HomeIsClusterable ***

	@XmlBinding( path = "entity-clustering/home-is-clusterable" )

	ValueProperty PROP_HOME_IS_CLUSTERABLE = new ValueProperty( TYPE, IClustering.PROP_HOME_IS_CLUSTERABLE );

	// *** HomeLoadAlgorithm ***

	@XmlBinding( path = "entity-clustering/home-load-algorithm" )

	ValueProperty PROP_HOME_LOAD_ALGORITHM = new ValueProperty( TYPE, IClustering.PROP_HOME_LOAD_ALGORITHM );

	// *** HomeCallRouterClassName ***

	@XmlBinding( path = "entity-clustering/home-call-router-class-name" )

	ValueProperty PROP_HOME_CALL_ROUTER_CLASS_NAME = new ValueProperty( TYPE, IClustering.PROP_HOME_CALL_ROUTER_CLASS_NAME );

	// *** UseServersideStubs ***

	@XmlBinding( path = "entity-clustering/use-serverside-stubs" )

	ValueProperty PROP_USE_SERVERSIDE_STUBS = new ValueProperty( TYPE, IClustering.PROP_USE_SERVERSIDE_STUBS );
	

}
