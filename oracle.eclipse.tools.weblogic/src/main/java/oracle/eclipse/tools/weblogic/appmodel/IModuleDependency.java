/*
 * Common base element for module dependencies, giving each a read-only name; the JMS and JDBC
 * configuration references redeclare that name as a derived value computed by their own services.
 */
package oracle.eclipse.tools.weblogic.appmodel;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.ReadOnly;

public interface IModuleDependency 

    extends Element
    
{
    ElementType TYPE = new ElementType( IModuleDependency.class );
    
    // *** Name ***
    
    @Label( standard = "name" )
    @ReadOnly
    
    ValueProperty PROP_NAME = new ValueProperty( TYPE, "Name" );
    
    Value<String> getName();

}
