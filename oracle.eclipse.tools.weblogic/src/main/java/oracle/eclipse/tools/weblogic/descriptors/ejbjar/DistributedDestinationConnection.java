/*
 * Two choices for how a distributed destination connection is made, each with a display label and
 * its stored form, LocalOnly or EveryMember.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

@Label(standard = "distributed destination connection")
public enum DistributedDestinationConnection
{
    @Label(standard = "local only")
    @EnumSerialization(primary = "LocalOnly")
    LOCAL_ONLY,

    @Label(standard = "every member")
    @EnumSerialization(primary = "EveryMember")
    EVERY_MEMBER
}
