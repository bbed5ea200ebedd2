/*
 * Defines the response-time variant of a context request class. It is one of the
 * IContextRequestClassBase subtypes that a context case can hold, in its
 * response-time-request-class child. It stores a required name and a required integer goal in
 * milliseconds, bound to the name and goal-ms child elements. The editor itself only checks that
 * the goal is present and at least one.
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

////////////////////////////////////////////////////////////////////////////////
/**
 * 
 * Context Response-Time-Request-Class
 * 
 */
@Label( standard = "response time request class" )
@Image( path = "images/descriptors/work-managers/response-time-rc.png" )
@Documentation( content = "Response time request class specifies a response time goal in milliseconds. "
        + "Response time goals are not applied to individual requests. Instead, WebLogic Server computes "
        + "a tolerable waiting time for requests with that class by subtracting the observed average "
        + "thread use time from the response time goal, and schedules requests so that the average wait "
        + "for requests with the class is proportional to its tolerable waiting time. "
        + "[pbr/]For example, assume that WebLogic Server is running two modules with response time goals "
        + "of 2000 ms and 5000 ms, respectively, and the actual thread use time for an individual request "
        + "is less than its response time goal. During a period of sufficient demand, with a steady stream "
        + "of requests for each module such that the number of requests exceed the number of threads, and "
        + "no \"think time\" delays between response and request, WebLogic Server will schedule requests "
        + "for ModuleA and ModuleB to keep the average response time in the ratio 2:5. The actual average "
        + "response times for ModuleA and ModuleB might be higher or lower than the response time goals, "
        + "but will be a common fraction or multiple of the stated goal. For example, if the average "
        + "response time for ModuleA requests is 1,000 ms, the average response time for ModuleB "
        + "requests would be 2,500 ms." )
public interface IContextResponseTimeRequestClass extends IContextRequestClassBase
{
    ElementType TYPE = new ElementType( IContextResponseTimeRequestClass.class );

    // *** Name ***

    @Label( standard = "name" )
    @Required
    @XmlBinding( path = "name" )
    ValueProperty PROP_NAME = new ValueProperty( TYPE, "Name" ); //$NON-NLS-1$

    // Bound to the name child; an empty name is a validation error.
    Value<String> getName();
    void setName( String value );

    // *** ResponseTimeGoal ***

    @Type(base = Integer.class)
    @Label( standard = "response time goal (ms)" )
    @Required
    @NumericRange( min = "1" )
    @XmlBinding( path = "goal-ms" )
    ValueProperty PROP_RESPONSE_TIME_GOAL = new ValueProperty( TYPE, "ResponseTimeGoal" ); //$NON-NLS-1$

    // Under @NumericRange min 1 with no maximum, a goal of 0 fails validation, while 1, 2000 or
    // 5000 pass. The value is milliseconds, kept as the goal-ms text and read back as an Integer.
    Value<Integer> getResponseTimeGoal();
    // Text overload for raw editor input such as "2000", written to goal-ms.
    void setResponseTimeGoal( String value );
    // Typed overload that writes the same goal from an Integer.
    void setResponseTimeGoal( Integer value );
}
