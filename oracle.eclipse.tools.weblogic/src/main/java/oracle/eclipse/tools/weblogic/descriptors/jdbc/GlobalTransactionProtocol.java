/*
 * Lists the four global transaction protocols, each with a display label and a mixed-case
 * serialized form. For example, DISABLED is written as Disabled and LOGGING_LAST_RESOURCE as
 * LoggingLastResource.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label( standard = "global transaction protocol" )
public enum GlobalTransactionProtocol 
{
    @Label(standard = "disabled")
    @EnumSerialization( primary = "Disabled" )
    DISABLED,

    @Label(standard = "logging last resource")
    @EnumSerialization( primary = "LoggingLastResource" )
    LOGGING_LAST_RESOURCE,
    
    @Label(standard = "emulate two-phase commit")
    @EnumSerialization( primary = "EmulateTwoPhaseCommit" )
    EMULATE_TWO_PHASE_COMMIT,
    
    @Label(standard = "one-phase commit")
    @EnumSerialization( primary = "OnePhaseCommit" )
    ONE_PHASE_COMMIT
}
