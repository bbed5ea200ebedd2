/*
 * Two entity cache policy choices, each with only a display label and no explicit stored form.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.modeling.annotations.Label;

@Label(standard = "entity cache policy")
public enum EntityCachePolicy
{
    @Label( standard = "entity cache" )
    ENTITY_CACHE,
    
    @Label( standard = "entity cache reference" )
    ENTITY_CACHE_REF
}
