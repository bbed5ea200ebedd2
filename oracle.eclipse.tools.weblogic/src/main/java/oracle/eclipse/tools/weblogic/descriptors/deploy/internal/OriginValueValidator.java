/*
 * Validates the origin of a variable assignment. When the assignment's operation is add or
 * replace, any origin that is set must be "external". With any other operation, or no operation,
 * every origin passes. A listener on the operation property re-runs validation when the operation
 * changes, because the result depends on both properties.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy.internal;

import oracle.eclipse.tools.weblogic.descriptors.deploy.IVariableAssignment;
import oracle.eclipse.tools.weblogic.descriptors.deploy.OperationType;

import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.PropertyContentEvent;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

public class OriginValueValidator extends ValidationService 
{
	private static final class Resources extends NLS
    {
        public static String invalidOriginValueMessage;

        static 
        {
            initializeMessages( OriginValueValidator.class.getName(), Resources.class );
        }
    }
    
	@Override
	protected void initValidationService() 
	{	
		IVariableAssignment varAssignment = context( IVariableAssignment.class );	
		varAssignment.getOperation().attach( new FilteredListener<PropertyContentEvent>() 
		{			
			@Override
			protected void handleTypedEvent( PropertyContentEvent event ) 
			{
				refresh();				
			}	
		} );
	}

	@Override
    protected Status compute()
    {
        final Value<?> value = context( Value.class );
        IVariableAssignment varAssignment = value.element().nearest( IVariableAssignment.class );
        Value<OperationType> operation = varAssignment.getOperation();
        
        // Calling equals on the constant keeps an unset operation, whose content is null, from
        // failing. It simply skips the check.
        if ( (OperationType.add.equals ( operation.content() ))
        		|| (OperationType.replace.equals( operation.content()) ) )
        {
        	String strVal = value.text();
            // An unset origin is accepted even for add or replace.
            if( strVal != null )
            {
            	if( !"external".equals( strVal) ) 
            	{
            		return Status.createErrorStatus( Resources.invalidOriginValueMessage );
            	}
            }
        }        
       
        return Status.createOkStatus();
    }


}
