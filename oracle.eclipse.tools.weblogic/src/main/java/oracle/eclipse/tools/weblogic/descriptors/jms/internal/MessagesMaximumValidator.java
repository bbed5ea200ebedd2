/*
 * Reports an error when the messages maximum is exactly zero and accepts everything else.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.sapphire.modeling.Value;
import org.eclipse.sapphire.modeling.annotations.ModelPropertyValidator;

/**
 * A Sapphire validator to check if messages maximum is set to be 0
 *
 */

public class MessagesMaximumValidator extends ModelPropertyValidator<Value<Integer>>
{
    @Override
    public IStatus validate(Value<Integer> value)
    {
    	Integer messagesMaximum = value.getContent( true );
    	// Only zero fails: null, negative and positive values all pass.
    	if( messagesMaximum != null && messagesMaximum.intValue() == 0)
        {
           return createErrorStatus( ValidatorResources.messagesMaximumError );
        }
    
        return Status.OK_STATUS;
    }
}
