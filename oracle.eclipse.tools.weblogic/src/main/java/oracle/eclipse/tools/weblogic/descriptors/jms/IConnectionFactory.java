/*
 * Builds the connection factory element by extending several parameter interfaces, so one Sapphire
 * element type exposes all of their properties, each bound relative to the factory's XML node. It
 * adds a global and a local JNDI name. It also redeclares the sub-deployment name inherited from
 * ITargetable to attach an extra service for this type.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms;

import oracle.eclipse.tools.weblogic.descriptors.jms.internal.DeploymentNameValidator;
import oracle.eclipse.tools.weblogic.descriptors.jms.internal.JndiNameValidator;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Label( standard = "connection factory" )
public interface IConnectionFactory
    
    extends ITargetable, INamedEntity, IDefaultDeliveryParams,
            IClientParams, ITransactionParams, IFlowControl,
            ILoadBalancingParams, ISecurityParams
{
    /**
     * Hides the TYPE of each extended interface, so the properties declared in this interface are
     * registered against the connection factory type.
     */
    ElementType TYPE = new ElementType( IConnectionFactory.class );
	
    // *** JNDINAME ***
    
    @XmlBinding( path = "jndi-name" )
    @Label( standard = "JNDI name" )
    @Service( impl = JndiNameValidator.class )
    @Documentation
    (
     content = "The global JNDI name used to look up a connection " +
               "factory within a clustered JNDI namespace."
    )
    ValueProperty PROP_JNDI_NAME = new ValueProperty( TYPE, "JndiName" );
	
    /**
     * Bound to jndi-name, with JndiNameValidator attached as a service for this property.
     */
    Value<String> getJndiName();
    void setJndiName( String value );
	
	
    // *** LOCAL JNDINAME ***
	
    @XmlBinding( path = "local-jndi-name" )
    @Label( standard = "local JNDI name" )
    @Documentation
    (
     content = "The local JNDI name used to look up the connection " +
               "factory within the JNDI namespace of the server " +
               "where the connection factory is targeted. In a " +
               "clustered environment, this name is bound only on " +
               "the local server instance and is not propagated " +
               "to the rest of the cluster."
    )
    ValueProperty PROP_LOCAL_JNDI_NAME = new ValueProperty( TYPE, "LocalJndiName" );
    
    /**
     * No service or default is attached, so an absent local-jndi-name element reads as null
     * content.
     */
    Value<String> getLocalJndiName();
    void setLocalJndiName( String value );
   
    /**
     * Redeclares the ITargetable property against this TYPE. The base definition is kept and
     * DeploymentNameValidator is added, so other ITargetable element types are unaffected.
     */
    @Service( impl = DeploymentNameValidator.class )
    ValueProperty PROP_SUB_DEPLOYMENT_NAME = new ValueProperty( TYPE, ITargetable.PROP_SUB_DEPLOYMENT_NAME );	
}
