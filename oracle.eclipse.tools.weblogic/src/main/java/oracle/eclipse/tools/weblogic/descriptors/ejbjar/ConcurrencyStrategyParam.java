/*
 * Fixed set of concurrency strategy choices, each pairing a lowercase display label with the
 * capitalized text used when the value is stored.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

public enum ConcurrencyStrategyParam
{
    @Label( standard = "exclusive" ) @EnumSerialization( primary = "Exclusive" ) EXCLUSIVE,
    @Label( standard = "database" ) @EnumSerialization( primary = "Database" ) DATABASE,
    /**
     * The stored form, ReadOnly, has no space, while the label reads read only.
     */
    @Label( standard = "read only" ) @EnumSerialization( primary = "ReadOnly" ) READONLY,
    @Label( standard = "optimistic") @EnumSerialization( primary = "Optimistic" ) OPTIMISTIC
}
