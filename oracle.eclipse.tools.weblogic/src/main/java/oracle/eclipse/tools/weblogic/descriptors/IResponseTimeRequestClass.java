/*
 * Models a response time request class as a scheduling guideline. It adds one required integer
 * goal in milliseconds, stored in the goal-ms child, to the inherited Name property. The
 * class-level documentation annotation supplies the text the editor shows for this element.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

/**
 * databinding support for response time request class
 */
@Label(standard="response time request class")
@Image(path="images/descriptors/work-managers/response-time-rc.png")
@Documentation
(
	content =   "Response time request class specifies a response time goal in milliseconds. Response time goals " +
		"are not applied to individual requests. Instead, WebLogic Server computes a tolerable waiting time for requests " +
		"with that class by subtracting the observed average thread use time from the response time goal, and schedules requests " +
		"so that the average wait for requests with the class is proportional to its tolerable waiting time. [pbr/]For example, " +
		"assume that WebLogic Server is running two modules with response time goals of 2000 ms and 5000 ms, " +
		"respectively, and the actual thread use time for an individual request is less than its response time goal. " +
		"During a period of sufficient demand, with a steady stream of requests for each module such that the number of requests " +
		"exceed the number of threads, and no \"think time\" delays between response and request, WebLogic Server will schedule " +
		"requests for ModuleA and ModuleB to keep the average response time in the ratio 2:5. The actual average response " +
		"times for ModuleA and ModuleB might be higher or lower than the response time goals, but will be a common fraction or multiple " +
		"of the stated goal. For example, if the average response time for ModuleA requests is 1,000 ms, the average " +
		"response time for ModuleB requests would be 2,500 ms."
)
public interface IResponseTimeRequestClass extends ISchedulingGuideline 
{
	// This TYPE hides ISchedulingGuideline.TYPE. Properties declared here register on the subtype,
	// while Name stays registered on the base type and is inherited.
	ElementType TYPE = new ElementType( IResponseTimeRequestClass.class );
	
	// Stored as text in goal-ms and read as an Integer. @NumericRange with min 1 makes a goal of 0
	// or -5 a validation error, and text that is not an integer fails conversion.
	@Type( base = Integer.class )
	@Label( standard = "response time goal (ms)" )
	@Required
	@NumericRange( min = "1" )
	@XmlBinding( path = "goal-ms" )
	ValueProperty PROP_RESPONSE_TIME_GOAL = new ValueProperty( TYPE, "ResponseTimeGoal" );
	
	Value< Integer > getResponseTimeGoal();
	// The String overload sets raw text such as "2000", which is converted when read; the Integer
	// overload sets the typed value.
	void setResponseTimeGoal( String responseTimeGoal );
	void setResponseTimeGoal( Integer responseTimeGoal );
}
