/*
 * Models a maximum threads constraint as a scheduling guideline whose limit is either a fixed
 * thread count or tied to a connection pool. The limit type property picks the mode. Through
 * Enablement expressions it switches on the count property for FIXED and the pool name for
 * BY_CONNECTION_POOL. Queue size has no enablement condition, so it stays available in either
 * mode. The limit type has no plain element path; MaximumThreadsConstraintLimitTypeBinding reads
 * and writes its XML form.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.internal.MaximumThreadsConstraintLimitTypeBinding;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Label(standard="maximum threads constraint")
@Image(path="images/descriptors/work-managers/max-threads-constraint.png")
@Documentation
    (
        content =
        "Maximum threads constraint limits the number of concurrent threads executing requests from " +
        "the constrained work set. The default is unlimited. For example, consider a constraint defined " +
        "with maximum threads of 10 and shared by 3 entry points. The scheduling logic ensures that not " +
        "more than 10 threads are executing requests from the three entry points combined." +
        "[pbr/]" +
        "You can define a maximum threads constraint in terms of a the availability of the resource " +
        "that requests depend upon, such as a connection pool." +
        "[pbr/]" +
        "A maximum threads constraint might, but does not necessarily, prevent a request class from taking " +
        "its fair share of threads or meeting its response time goal. Once the constraint is reached the " + 
        "server does not schedule requests of this type until the number of concurrent executions falls " +
        "below the limit. The server then schedules work based on the fair share or response time goal."
        
    )

public interface IMaximumThreadsConstraint extends ISchedulingGuideline
{
    ElementType TYPE = new ElementType( IMaximumThreadsConstraint.class );
    
    // *** MaximumThreadLimitType ***
    
    @Type( base = WorkManagerMaxThreadLimitType.class )
    @Label( standard = "limit type" )
    @Required
    @DefaultValue( text = "FIXED" )
    @CustomXmlValueBinding( impl = MaximumThreadsConstraintLimitTypeBinding.class )
    
    ValueProperty PROP_MAXIMUM_THREAD_LIMIT_TYPE = new ValueProperty( TYPE, "MaximumThreadLimitType" );
    
    // Defaults to FIXED, so a new constraint starts with the count enabled and the pool name
    // disabled; the String setter takes the enum's text and the typed setter the constant itself.
    Value< WorkManagerMaxThreadLimitType > getMaximumThreadLimitType();
    void setMaximumThreadLimitType( final String value );
    void setMaximumThreadLimitType( final WorkManagerMaxThreadLimitType value );
    
    // *** MaximumThreadCount ***
    
    @Type( base = Integer.class )
    @Label( standard = "maximum thread count" )
    @Enablement( expr = "${ MaximumThreadLimitType == 'FIXED' }" )
    @Required
    @NumericRange( min = "1" )
    @XmlBinding( path = "count" )
    
    ValueProperty PROP_MAXIMUM_THREAD_COUNT = new ValueProperty( TYPE, "MaximumThreadCount" );
    
    // The minimum of 1 means a count of 0 is flagged; when the limit type is BY_CONNECTION_POOL
    // the enablement expression is false and the count is disabled.
    Value< Integer > getMaximumThreadCount();
    void setMaximumThreadCount( final String value );
    void setMaximumThreadCount( final Integer value );
    
    // *** ConnectionPoolName ***
    @Label( standard = "connection pool" )
    @Enablement( expr = "${ MaximumThreadLimitType == 'BY_CONNECTION_POOL' }" )
    @Required
    @XmlBinding( path = "pool-name" )
    ValueProperty PROP_CONNECTION_POOL_NAME = new ValueProperty( TYPE, "ConnectionPoolName" );
    // Enabled only while the limit type is BY_CONNECTION_POOL; the value is stored in the
    // pool-name child element.
    Value< String > getConnectionPoolName();
    void setConnectionPoolName( final String value );
    
    // *** QueueSize ***
    
    @Type( base = Integer.class )
    @Label( standard = "queue size" )
    @DefaultValue( text = "8192" )
    @NumericRange ( min = "256", max = "65536" )
    @Since( "12.1.2" )
    @XmlBinding( path = "queue-size" )
    
    @Documentation
    (
        content =
        " Set the approximate size of the MaxThreadsConstraint requests queue. " +
        "Requests are added to this queue if they are not yet eligible for " +
        "execution due the the maximum number of concurrent threads that can " +
        "execute requests sharing this constraint has been reached. " +
        "The actual size of the queue created may be different from the value set here. " +
        "For example, it may be rounded up to the nearest power of 2."
    )
    
    ValueProperty PROP_QUEUE_SIZE = new ValueProperty( TYPE, "QueueSize" );
    
    // Validated to the range 256 through 65536 and reads 8192 when absent: 100 or 70000 is
    // flagged, while 4096 passes. The Since tag marks the property with 12.1.2.
    Value< Integer > getQueueSize();
    void setQueueSize( final String value );
    void setQueueSize( final Integer value );
    
}
