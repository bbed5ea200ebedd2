/*
 * Fixes the code used by the inherited DisableWarningBinding to BEA-010202.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

public class DisableWarning3Binding extends DisableWarningBinding
{
    @Override
    String getCode()
    {
        return "BEA-010202"; //$NON-NLS-1$
    }
}
