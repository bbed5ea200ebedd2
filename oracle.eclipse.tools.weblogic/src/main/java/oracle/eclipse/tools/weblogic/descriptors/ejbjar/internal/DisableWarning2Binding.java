/*
 * Fixes the code used by the inherited DisableWarningBinding to BEA-010200.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

public class DisableWarning2Binding extends DisableWarningBinding
{
    @Override
    String getCode()
    {
        return "BEA-010200"; //$NON-NLS-1$
    }
}
