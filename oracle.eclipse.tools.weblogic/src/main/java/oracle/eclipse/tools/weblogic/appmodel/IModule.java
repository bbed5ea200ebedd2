/*
 * Sapphire model element for one module, bound to a dependencies XML element. Its name is derived
 * by ModuleNameDerivedValueService rather than stored. Its dependency list is polymorphic: a
 * jms-config child element becomes a JMS configuration reference and a jdbc-config child becomes a
 * JDBC configuration reference, and both are typed as IModuleDependency.
 */
package oracle.eclipse.tools.weblogic.appmodel;

import oracle.eclipse.tools.weblogic.appmodel.internal.ModuleNameDerivedValueService;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Derived;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

@XmlBinding( path = "dependencies" )

public interface IModule

    extends Element
    
{
    ElementType TYPE = new ElementType( IModule.class );
    
    // *** Name ***
    
    @Label( standard = "name" )
    @Derived
    @Service( impl = ModuleNameDerivedValueService.class )
    
    ValueProperty PROP_NAME = new ValueProperty( TYPE, "Name" );
    
    Value<String> getName();
    
    // *** Dependencies ***
    
    @Label( standard = "dependencies" )
    @Type( base = IModuleDependency.class, possible = { IWebLogicJmsConfigRef.class, IWebLogicJdbcConfigRef.class } )
    @XmlListBinding
    (
        mappings =
        {
            @XmlListBinding.Mapping( element = "jms-config", type = IWebLogicJmsConfigRef.class ),
            @XmlListBinding.Mapping( element = "jdbc-config", type = IWebLogicJdbcConfigRef.class )
        }
    )
    
    ListProperty PROP_DEPENDENCIES = new ListProperty( TYPE, "Dependencies" );
    
    /**
     * Entries come back as IModuleDependency; callers test for IWebLogicJmsConfigRef or
     * IWebLogicJdbcConfigRef to reach the location property.
     */
    ElementList<IModuleDependency> getDependencies();
    
}
