/*
 * Lists the two ways a resource can be looked up, each with a display label.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "resource lookup method" )
public enum ResourceLookupMethod 
{
    @Label( standard = "JNDI" )
    JNDI,
    
    @Label( standard = "resource link" )
    RESOURCE_LINK;
}
