/*
 * Lists the orders in which an index directory listing can be sorted, each with a display label.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "index directory sort order." )
public enum IndexDirectorySortOrder 
{
    @Label( standard = "by name" )
    NAME,
    
    @Label( standard = "by last modified time" )
    LAST_MODIFIED,
    
    @Label( standard = "by size" )
    SIZE;
}
