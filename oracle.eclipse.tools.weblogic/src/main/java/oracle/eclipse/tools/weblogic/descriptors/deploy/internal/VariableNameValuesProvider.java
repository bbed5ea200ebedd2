/*
 * Lists the name of every variable defined in the plan as a possible value, skipping unnamed
 * variables. Because values is a Set, a name shared by several variables appears once. A listener
 * on the variables' name path refreshes the list when any name is added, removed or changed.
 * dispose detaches the listener from the same path and clears the field, so a second dispose does
 * nothing here.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy.internal;

import java.util.Set;

import oracle.eclipse.tools.weblogic.descriptors.deploy.IVariable;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IWeblogicDeploymentPlan;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.sapphire.PropertyContentEvent;

public class VariableNameValuesProvider extends PossibleValuesService
{
    private Listener listener;

    @Override
    protected void initPossibleValuesService()
    {
        this.listener = new FilteredListener<PropertyContentEvent>()
        {
            @Override
            protected void handleTypedEvent( final PropertyContentEvent event )
            {
                VariableNameValuesProvider.this.refresh();
            }
        };

        final IWeblogicDeploymentPlan plan = context( IWeblogicDeploymentPlan.class );

        plan.attach( this.listener, "VariableDefinition/Variables/Name" );
    }

    @Override
    protected void compute( final Set<String> values )
    {
        final IWeblogicDeploymentPlan plan = context( IWeblogicDeploymentPlan.class );
        final ElementList<IVariable> variables = plan.getVariableDefinition().getVariables();
        
        for( IVariable var : variables )
        {
            final String name = var.getName().text();
            
            if( name != null )
            {
                values.add( name );
            }
        }
    }

    @Override
    public void dispose()
    {
        if( this.listener != null )
        {
            final IWeblogicDeploymentPlan plan = context( IWeblogicDeploymentPlan.class );

            plan.detach( this.listener, "VariableDefinition/Variables/Name" );

            this.listener = null;
        }

        super.dispose();
    }

}
