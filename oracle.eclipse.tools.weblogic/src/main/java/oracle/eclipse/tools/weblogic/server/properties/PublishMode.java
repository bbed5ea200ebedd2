/*
 * Offers two ways to publish modules, as a virtual application or an exploded archive; each
 * constant is serialized under its own name.
 */
package oracle.eclipse.tools.weblogic.server.properties;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

public enum PublishMode
{
    @Label( standard = "publish as a &virtual application" )
    @EnumSerialization( primary = "SPLIT_SOURCE" )
    SPLIT_SOURCE,
    
    @Label( standard = "publish as an explo&ded archive" )
    @EnumSerialization( primary = "EXPLODED_ARCHIVE" )
    EXPLODED_ARCHIVE
}
