/*
 * Holds the message texts of the JMS descriptor validators as public static strings, which the
 * Eclipse NLS base class fills in from a properties bundle when the class is first loaded.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import org.eclipse.osgi.util.NLS;

public class ValidatorResources extends NLS
{
	public static String destinationKeyError;
	
	public static String destinationSameSubdeployomentError;
	
	public static String safDestinationSameSubdeployomentError;
	
	public static String nullValueError;
	
	/**
	 * Formatted through bind with two arguments, the property's label and the rejected text, by
	 * the unit-of-order validator.
	 */
	public static String invalidLabelText;
	
	public static String jndiDifferent;
	
	public static String invalidErrorDestination;
	
	public static String emptySubdeployment;
	
	public static String sameSubdeployment;
	
	public static String invalidSubdeployment;
	
	public static String diffSubdeployment;
	
	public static String diffUnitOfWorkError;
	
	public static String weightedDistributedDestinationMemberError;
	
	public static String uniqueNameError;
	
	public static String destinationKeyTypeError;
	
	public static String templateDestinationSubdeploymentError;
	
	public static String useSubdeployment;
	
	public static String useJndi;
	
	public static String sameJndi;
	
	public static String useDefaultTargetingDestination;
	
	public static String useDefaultTargetingDistDestination;
	
	public static String useDefaultTargetingImportedDestination;
	
	static
	{ 
		// Matches each bundle key to the static field of the same name, so a field renamed without
		// its key loses its message text.
		initializeMessages( ValidatorResources.class.getName(), ValidatorResources.class );
	}
}
