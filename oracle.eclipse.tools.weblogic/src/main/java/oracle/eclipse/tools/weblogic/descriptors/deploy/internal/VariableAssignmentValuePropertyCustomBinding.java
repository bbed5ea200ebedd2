/*
 * Shows and edits a variable assignment's value by working on the variable definition of the same
 * name in the plan, rather than on the assignment's own XML. read and write both use the first
 * variable whose name equals the assignment's name. read returns "NULL" when that variable's
 * assign-null flag is set and its value otherwise. write maps "NULL" back to the flag and any
 * other text to the value. init attaches a single listener to the assignment's name and to the
 * names and values of the plan's variables, and dispose detaches it from the same three places.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy.internal;

import oracle.eclipse.tools.weblogic.descriptors.deploy.IVariable;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IVariableAssignment;
import oracle.eclipse.tools.weblogic.descriptors.deploy.IWeblogicDeploymentPlan;

import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.Property;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

public final class VariableAssignmentValuePropertyCustomBinding extends XmlValueBindingImpl
{
    /**
     * The same instance must be detached in dispose that was attached in init.
     */
    private Listener listener;

    @Override
    public void init( final Property property )
    {
        super.init( property );

        // Listener for changes to both the name/value of the variable assignment (this) and
        // the variable definition.

        this.listener = new FilteredListener<PropertyContentEvent>()
        {
            @Override
            protected void handleTypedEvent( final PropertyContentEvent event )
            {
                property().refresh();
            }
        };

        final IVariableAssignment assignment = (IVariableAssignment) property().element();

        assignment.getName().attach( this.listener );
        // These paths start with "/", so they are resolved from the model root and cover every
        // variable definition, not only the one that matches.
        assignment.attach( this.listener, "/VariableDefinition/Variables/Name" );
        assignment.attach( this.listener, "/VariableDefinition/Variables/Value" );
    }

    @Override
    public String read()
    {
        final IVariableAssignment assignment = (IVariableAssignment) property().element();
        final String varName = assignment.getName().text();
        
        if( varName == null )
        {
        	return null;
        }
        
        final IWeblogicDeploymentPlan planModel = (IWeblogicDeploymentPlan) assignment.root();
        
        for( IVariable variable : planModel.getVariableDefinition().getVariables() )
        {
            if( varName.equals( variable.getName().text() ) )
            {
                // The flag takes precedence: a flagged variable reads "NULL" whatever value text
                // it holds.
                if( variable.getAssignNullAttribute().content() )
                {
                	return "NULL";
                }
                
                return variable.getValue().text();
            }
        }
        
        // No variable has this name, so the value reads as unset.
        return null;
    }

    @Override
    public void write( final String text )
    {
        final IVariableAssignment assignment = (IVariableAssignment) property().element();
        final String varName = assignment.getName().text();
        
        if( varName == null )
        {
            // An unnamed assignment has no variable to write to, so the text is dropped.
            return;
        }
        
        final IWeblogicDeploymentPlan planModel = (IWeblogicDeploymentPlan) assignment.root();
        
        for( IVariable variable : planModel.getVariableDefinition().getVariables() )
        {
            if( varName.equals( variable.getName().text() ) )
            {
                // Writing "NULL" empties the value and sets the flag, in that order: emptying
                // removes the value element, which carries the flag. Any other text replaces the
                // value, and VariableValueChangeListener then clears the flag.
                if( "NULL".equals( text ) )
                {
                    variable.setValue( "" );
                    variable.setAssignNullAttribute( Boolean.TRUE );
                }
                else
                {
                    variable.setValue( text );
                }
                
                // Only the first variable with this name is changed.
                return;
            }
        }
    }

    @Override
    public void dispose()
    {
        if( this.listener != null )
        {
            final IVariableAssignment assignment = (IVariableAssignment) property().element();

            // Detaching is skipped for an element that is already disposed. Nulling the field
            // makes a second dispose do nothing here.
            if( assignment != null && ! assignment.disposed() )
            {
                assignment.getName().detach( this.listener );
                assignment.detach( this.listener, "/VariableDefinition/Variables/Name" );
                assignment.detach( this.listener, "/VariableDefinition/Variables/Value" );
            }

            this.listener = null;
        }

        super.dispose();
    }

}
