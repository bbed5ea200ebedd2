/*
 * Enumerates the two entity caching strategies. Their serialization annotations make them read and
 * written in XML as Exclusive and MultiVersion, not as the constant names.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label(standard="entity caching strategy")
public enum EntityCachingStrategy
{
    @Label(standard="exclusive")
    @EnumSerialization( primary = "Exclusive" )
    EXCLUSIVE,
    
    @Label(standard="multi-version")
    @EnumSerialization( primary = "MultiVersion" )
    MULTI_VERSION
}
