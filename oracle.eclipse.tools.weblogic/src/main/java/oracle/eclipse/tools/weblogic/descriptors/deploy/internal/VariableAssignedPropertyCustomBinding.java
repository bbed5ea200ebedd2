/*
 * Derives a read-only "assigned" flag for a variable definition. read walks every module override,
 * each of its module descriptors and each of their variable assignments. It returns "true" at the
 * first assignment whose name equals the variable's name. It returns null when there is no match
 * or the variable has no name. write rejects every change, because the flag comes only from the
 * assignments.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy.internal;

import oracle.eclipse.tools.weblogic.descriptors.deploy.IModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IModuleOverride;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IVariable;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IVariableAssignment;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IWeblogicDeploymentPlan;

import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

public final class VariableAssignedPropertyCustomBinding extends XmlValueBindingImpl
{

    @Override
    public String read()
    {
        // The bound property belongs to the variable, and the root of the variable's model is cast
        // to the deployment plan.
        final IVariable variable = (IVariable) property().element();
        final String varName = variable.getName().text();
        
        if( varName != null )
        {
            final IWeblogicDeploymentPlan planModel = (IWeblogicDeploymentPlan) variable.root();
            
            for( IModuleOverride module : planModel.getModuleOverride() )
            {
                for( IModuleDescriptor desc : module.getModuleDescriptors() )
                {
                    for( IVariableAssignment assignment : desc.getVariableAssignments() )
                    {
                        if( varName.equals( assignment.getName().text() ) )
                        {
                            return String.valueOf( Boolean.TRUE );
                        }
                    }
                }
            }
            
            // No assignment uses the name, so the result is null rather than "false".
            return null;
        }
        
        return null;
    }

    @Override
    public void write( final String value )
    {
        // The value is derived from assignments elsewhere in the plan and cannot be set directly.
        throw new UnsupportedOperationException();
    }

}
