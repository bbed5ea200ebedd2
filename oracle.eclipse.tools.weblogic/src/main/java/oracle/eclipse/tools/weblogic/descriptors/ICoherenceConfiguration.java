/*
 * Exposes a single string property naming the Coherence cluster a module may use. The name is
 * stored two levels deep, as coherence-cluster-ref/coherence-cluster-name, so only the name is
 * modelled and the wrapping element is handled by the path.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface ICoherenceConfiguration
{
    ElementType TYPE = new ElementType( ICoherenceConfiguration.class );

    // *** CoherenceClusterRef ***

    @XmlBinding( path = "coherence-cluster-ref/coherence-cluster-name" )
    @Label( standard = "Coherence cluster" )
    @Since( "10.3.3" )
    @Documentation( content = "Coherence provides replicated and distributed data management and caching services that "
            + "you can use to reliably make an application's objects and data available to all servers in a Coherence "
            + "cluster.[pbr/]"
            + "Use this setting to specify which Coherence cluster, if any, this module should have access to. The "
            + "Coherence cluster must be defined in the domain in order to be used." )
    ValueProperty PROP_COHERENCE_CLUSTER_REF = new ValueProperty( TYPE, "CoherenceClusterRef" );

    Value<String> getCoherenceClusterRef();

    /**
     * Writes the name through the same two-level path.
     */
    void setCoherenceClusterRef( String vcoherenceClusterRef );
}
