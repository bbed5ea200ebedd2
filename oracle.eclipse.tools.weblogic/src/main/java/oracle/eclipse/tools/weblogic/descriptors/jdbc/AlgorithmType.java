/*
 * Lists the two algorithm types, each with a display label and a serialized text, so LoadBalancing
 * is written as Load-Balancing.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "algorithm type" )
public enum AlgorithmType 
{
    @Label( standard = "fail over" )
    @EnumSerialization( primary = "Failover" )
    FailOver,
    
    @Label( standard = "load balancing" ) 
    @EnumSerialization( primary = "Load-Balancing" )
    LoadBalancing
}
