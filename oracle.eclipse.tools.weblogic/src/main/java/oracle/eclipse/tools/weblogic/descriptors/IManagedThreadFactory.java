/*
 * Describes one managed thread factory entry: a required, unique name and two integer settings
 * with defaults, each bound to a child element named after it in hyphenated form.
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

@Label ( standard = "managed thread factory" )
public interface IManagedThreadFactory extends Element
{
    ElementType TYPE = new ElementType( IManagedThreadFactory.class );
    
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

    // An empty name, or one repeated among sibling factories, is flagged by validation.
    Value< String > getName();
    void setName( String value );

    // *** MaxConcurrentNewThread ***

    @Label ( standard = "max concurrent new threads" )
    @XmlBinding ( path = "max-concurrent-new-threads" )
    @Type ( base = Integer.class )
    @NumericRange( min = "0" )
    @DefaultValue( text = "10" )

    ValueProperty PROP_MAX_CONCURRENT_NEW_THREAD = new ValueProperty( TYPE, "MaxConcurrentNewThread" );

    // Reads 10 when max-concurrent-new-threads is absent; only negative values fall outside the
    // declared range.
    Value< Integer > getMaxConcurrentNewThread();
    void setMaxConcurrentNewThread( Integer value );

    // *** Priority ***

    @Label ( standard = "priority" )
    @XmlBinding ( path = "priority" )
    @Type ( base = Integer.class )
    @NumericRange( min = "0" )
    @DefaultValue( text = "5" )

    ValueProperty PROP_PRIORITY = new ValueProperty( TYPE, "Priority" );

    // Only a lower bound of 0 is declared, so a priority of 0 or 20 passes validation and -1 does
    // not; when the element is absent it reads 5.
    Value< Integer > getPriority();
    void setPriority( Integer value );
    
}
