/*
 * Describes one managed executor service entry as a Sapphire element with a required, unique name,
 * an optional dispatch policy and two integer tuning properties. Each property binds to a child
 * element named after it in hyphenated form. Defaults and numeric ranges are applied through the
 * model and its validation, not through checks in the setters.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Label ( standard = "managed executor service" )
public interface IManagedExecutorService extends Element
{
    ElementType TYPE = new ElementType( IManagedExecutorService.class );
    
    // *** Name ***

    @Label ( standard = "name" )
    @Required
    @Unique
    @XmlBinding ( path = "name" )

    @Documentation
    (
        content = "Specifies the name of the service."
    )

    ValueProperty PROP_NAME = new ValueProperty( TYPE, "Name" );

    // Required and Unique, so an empty name, or one shared with a sibling entry in the same list,
    // is flagged by validation.
    Value< String > getName();
    void setName( String value );

    // *** DispatchPolicy ***

    @Label ( standard = "dispatch policy" )
    @Unique
    @XmlBinding ( path = "dispatch-policy" )

    ValueProperty PROP_DISPATCH_POLICY = new ValueProperty( TYPE, "DispatchPolicy" );

    // Also marked Unique, so two entries with the same dispatch policy are reported.
    Value< String > getDispatchPolicy();
    void setDispatchPolicy( String value );
    
    // *** MaxConcurrentLongRunningRequests ***

    @Label ( standard = "max concurrent long running requests" )
    @XmlBinding ( path = "max-concurrent-long-running-requests" )
    @Type ( base = Integer.class )
    @NumericRange( min = "0" )
    @DefaultValue( text = "10" )

    ValueProperty PROP_MAX_CONCURRENT_LONG_RUNNING_REQUESTS = new ValueProperty( TYPE, "MaxConcurrentLongRunningRequests" );

    // Reads 10 when the element is absent; the lower bound is 0, so 0 passes and -1 is flagged.
    Value< Integer > getMaxConcurrentLongRunningRequests();
    void setMaxConcurrentLongRunningRequests( Integer value );

    // *** LongRunningPriority ***

    @Label ( standard = "long running priority" )
    @XmlBinding ( path = "long-running-priority" )
    @Type ( base = Integer.class )
    @NumericRange( min = "1", max = "10")
    @DefaultValue( text = "5" )

    ValueProperty PROP_LONG_RUNNING_PRIORITY = new ValueProperty( TYPE, "LongRunningPriority" );

    // Bounded to 1 through 10 with a default of 5, so 0 or 11 is flagged by validation.
    Value< Integer > getLongRunningPriority();
    void setLongRunningPriority( Integer value );
    
}
