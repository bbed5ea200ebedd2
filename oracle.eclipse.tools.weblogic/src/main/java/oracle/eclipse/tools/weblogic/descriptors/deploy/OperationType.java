/*
 * Lists the three operations a variable assignment may name, each with a display label.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy;

import org.eclipse.sapphire.modeling.annotations.Label;

/**
 * Operations a variable assignment can perform.
 */
@Label(standard="variable assignment operation type")
public enum OperationType
{
    @Label(standard="add") add,
    @Label(standard="remove") remove,
    @Label(standard="replace") replace;
}
