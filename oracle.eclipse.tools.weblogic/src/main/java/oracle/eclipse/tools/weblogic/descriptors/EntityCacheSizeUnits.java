/*
 * Enumerates the units for an entity cache size: bean count, bytes or megabytes.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.modeling.annotations.Label;

@Label(standard="entity cache units")
public enum EntityCacheSizeUnits
{
    @Label(standard="beans")
    BEANS,
    
    @Label(standard="bytes")
    BYTES,
    
    @Label(standard="megabytes")
    MEGABYTES
}
