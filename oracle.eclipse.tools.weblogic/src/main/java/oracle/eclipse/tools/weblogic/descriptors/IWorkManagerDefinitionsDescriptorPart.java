/*
 * Declares a reusable list of work manager definitions, one for each work-manager child element,
 * for descriptor types that include it; the interface holds only the property and its getter and
 * does not extend Element.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

public interface IWorkManagerDefinitionsDescriptorPart 
{
    ElementType TYPE = new ElementType( IWorkManagerDefinitionsDescriptorPart.class );
    
    @Label( standard = "work managers" )
    @Type( base = IWorkManagerDefinition.class )
    @XmlListBinding( mappings = @XmlListBinding.Mapping( element = "work-manager", type = IWorkManagerDefinition.class ) )
    ListProperty PROP_WORK_MANAGER_DEFINITIONS = new ListProperty( TYPE, "WorkManagerDefinitions" );
    
    ElementList< IWorkManagerDefinition > getWorkManagerDefinitions();
}
