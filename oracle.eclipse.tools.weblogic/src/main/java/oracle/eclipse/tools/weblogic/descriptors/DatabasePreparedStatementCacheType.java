/*
 * Lists the two prepared statement cache types, each with its display label.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.modeling.annotations.Label;

@Label(standard="prepared statement cache type")
public enum DatabasePreparedStatementCacheType
{
    @Label(standard="least recently used")
    LRU,
    
    @Label(standard="fixed")
    FIXED
}
