/*
 * Lists Referer header validation levels in rising strictness: NONE checks nothing, LENIENT
 * rejects a wrong header but admits a missing one, and STRICT rejects both.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "module type" )
public enum RefererValidationType 
{
    @Label( standard = "NONE" )
    @Documentation(content = "Disable Referer header validation.")
    NONE,
    
    @Label( standard = "LENIENT" )
    @Documentation(content = "The webcontainer blocks requests whose Referer header has an incorrect value. If a " +
            "requests lacks the header, the webcontainer" +
            "accepts the request.")
    LENIENT,
    
    @Label( standard = "STRICT" )
    @Documentation(content = "The webcontainer also blocks requests that lack a Referer header.")
    STRICT;
}
