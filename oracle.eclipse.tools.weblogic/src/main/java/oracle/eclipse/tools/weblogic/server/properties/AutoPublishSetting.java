/*
 * Lists the three auto-publish choices: never, after files change, and after a build. Each
 * constant serializes as its own name, and '&' in its label marks the mnemonic.
 */
package oracle.eclipse.tools.weblogic.server.properties;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

public enum AutoPublishSetting {

    @Label( standard = "&Never publish automatically" )
    @EnumSerialization( primary = "NEVER" )
    NEVER,
    
    @Label( standard = "Automatically publish when fil&es change" )
    @EnumSerialization( primary = "AUTO_AFTER_RES_CHANGE" )
    AUTO_AFTER_RES_CHANGE,
    
    @Label( standard = "Automatically publish after a &build" )
    @EnumSerialization( primary = "AUTO_AFTER_BUILD" )
    AUTO_AFTER_BUILD
    
}
