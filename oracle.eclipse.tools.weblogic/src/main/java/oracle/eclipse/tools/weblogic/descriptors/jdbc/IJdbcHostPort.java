/*
 * Describes one entry of the GridLink host-and-port list. Both fields are required, have defaults
 * and carry DbConfigListener, so editing either one notifies that listener.
 */
package oracle.eclipse.tools.weblogic.descriptors.jdbc;

import oracle.eclipse.tools.weblogic.descriptors.jdbc.internal.DbConfigListener;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Listeners;
import org.eclipse.sapphire.modeling.annotations.Required;

public interface IJdbcHostPort extends Element 
{
    ElementType TYPE = new ElementType( IJdbcHostPort.class );
    
    /**
     * Required, but it defaults to the text "hostname", so a new entry reads "hostname" until a
     * value is set.
     */
    @Label(standard = "host name")
    @DefaultValue(text="hostname")
    @Required
    @Listeners( DbConfigListener.class )
    
    ValueProperty PROP_HOST_NAME = new ValueProperty(TYPE, "HostName");
    
    Value<String> getHostName();
    void setHostName(String value);
    
    /**
     * The default "1000" is read against the Integer base type, so an unset port reads as 1000.
     * The String and Integer setters both write this one property.
     */
    @Type (base = Integer.class)
    @Label(standard = "port")
    @DefaultValue(text="1000")
    @Required
    @Listeners( DbConfigListener.class )
    ValueProperty PROP_PORT = new ValueProperty(TYPE, "Port");
    
    Value<Integer> getPort();
    void setPort(String value);
    void setPort(Integer value);
}
