package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.CapitalizationType;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.services.ValidationService;

/**
 * Validates the text of a user generated UOO value. Only the two cases below give an error. Any
 * other text gives an OK status, and so does null or empty text.
 */
public class UserGeneratedUOOValidator extends ValidationService
{
	/**
	 * Each row holds a factory name at index 0 and its JNDI name at index 1. compute only checks
	 * index 1, so a name such as "DefaultConnectionFactory" passes.
	 */
	private interface DeployerConstants
	{
		/**
		 * Default connection factories of WebLogic Server, as pairs of
		 * factory name and JNDI name.
		 */
		public static final String[][]DEFAULT_FACTORY_NAMES = new String [][] {
			
			{
				"DefaultConnectionFactory",
				"weblogic.jms.ConnectionFactory"
			},			
			{
				"DefaultXAConnectionFactory",
				"weblogic.jms.XAConnectionFactory"
			},			
			{
				"DefaultXAConnectionFactory0",
				"weblogic.jms.XAConnectionFactory0"
			},			
			{
				"DefaultXAConnectionFactory1",
				"weblogic.jms.XAConnectionFactory1"
			},			
			{
				"DefaultXAConnectionFactory2",
				"weblogic.jms.XAConnectionFactory2"
			},			
			{
				"MessageDrivenBeanConnectionFactory",
				"weblogic.jms.MessageDrivenBeanConnectionFactory"
			},			
			{
				"QueueConnectionFactory",
				"javax.jms.QueueConnectionFactory"
			},			
			{
				"TopicConnectionFactory",
				"javax.jms.TopicConnectionFactory"
			}			
		};
			
	}

	/**
     * Verify that a user generated UOO name is valid. A name without a
     * leading dot must not equal (ignoring case) the JNDI name of one of
     * the default connection factories; a name with a leading dot must be
     * either ".System" or ".Standard".
     **/
	@Override
	protected Status compute()
	{
    	/*
    	 * Get the value representing the UOO. Its definition supplies the
    	 * label used in error messages.
    	 */    	
	    Value< ? > value = this.context(Value.class);
	    String uoo = value.text();
	    
	    // Null or empty text skips both checks and falls through to the OK status.
	    if ( uoo != null && uoo.length() > 0 )
	    {
	    	/*
	    	 * Names without a leading dot must not clash with the JNDI names
	    	 * of the default connection factories.
	    	 */
	    	if ( !uoo.startsWith(".") )
	    	{	    	
	    		for ( int i = 0; i < DeployerConstants.DEFAULT_FACTORY_NAMES.length; i++ )
		    	{
		    		// The match ignores case, so "WEBLOGIC.JMS.CONNECTIONFACTORY" is rejected too.
		    		if ( uoo.equalsIgnoreCase( DeployerConstants.DEFAULT_FACTORY_NAMES[i][1] ) )
		    		{ 
		    	    	String label = value.definition().getLabel(    	    	 
		    	    	      true, CapitalizationType.NO_CAPS, false);
		    	    	
	    				// Both error paths report the same message, bound with the property label
	    				// and the rejected text.
	    				return Status.createErrorStatus(
	    					ValidatorResources.bind( ValidatorResources.invalidLabelText,
	    						label, uoo ) );
		    		}
		    	}
	    	}
	    	else
	    	{
	    		// Unlike the JNDI check, this match is case sensitive, so ".system" is rejected.
	    		if ( uoo.equals(".System") || uoo.equals(".Standard") )
	    		{
	    			/*
	    			 * VALID - the only accepted names with a leading dot.
	    			 */
	    		}
	    		else
	    		{
	    			String label = value.definition().getLabel(    	    	 
			    	    true, CapitalizationType.NO_CAPS, false);
	    	    	
    				return Status.createErrorStatus(
    					ValidatorResources.bind( ValidatorResources.invalidLabelText,
    						label, uoo ) );
	    		}
	    	}	    	
		}
	
	    return Status.createOkStatus();
	}
}
