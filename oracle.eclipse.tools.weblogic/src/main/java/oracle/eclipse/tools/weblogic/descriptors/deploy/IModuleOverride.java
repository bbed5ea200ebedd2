/*
 * Models one module override entry: the module's name and type plus the list of descriptors that
 * override it. Name and type are both required. The name must be unique among sibling overrides,
 * and its candidate values come from ModuleNameValuesProvider. The type is limited to a fixed set
 * of tokens and is also checked by ModuleTypeValidator. Each module-descriptor child is read as an
 * IModuleDescriptor.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy;

import oracle.eclipse.tools.weblogic.descriptors.deploy.internal.ModuleNameChangeListener;
import oracle.eclipse.tools.weblogic.descriptors.deploy.internal.ModuleNameValuesProvider;
import oracle.eclipse.tools.weblogic.descriptors.deploy.internal.ModuleTypeValidator;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.PossibleValues;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Listeners;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

/**
 * <p>
 * In case of application DD: Specifies a module to be overriden and where its overriding descriptors are located.
 * <p>
 */
@Label(standard = "module override")
public interface IModuleOverride extends Element 
{

	/**
	 * Declared first, because every property constant below is constructed against it.
	 */
	ElementType TYPE = new ElementType(IModuleOverride.class);
	
    /**
     * Unique means two overrides with the same module name are both flagged. Changes are reported
     * to ModuleNameChangeListener.
     */
    @Label(standard="module name")
    @XmlBinding(path="module-name")
    @Service( impl = ModuleNameValuesProvider.class )
    @Listeners( ModuleNameChangeListener.class )
    @Required
    @Unique
    @Documentation(content = "The module name. Must match the module name in the application's " +
    		"root module descriptors, such as the application.xml file. For the root module, " +
    		"this must match the application file name.")
    ValueProperty PROP_MODULE_NAME = new ValueProperty(TYPE, "ModuleName");
    
    /**
     * Values outside the seven listed tokens produce the message with {0} filled in. For example,
     * "jar" yields: Module type "jar" is invalid.
     */
    @Label(standard="module type")
    @XmlBinding(path="module-type")
    @Service( impl = ModuleTypeValidator.class )
    @Required
    @PossibleValues(values={"ear","war","ejb","rar","car","jms","jdbc"}, invalidValueMessage = "Module type \"{0}\" is invalid.")
    @Documentation(content = "A recognized module type, such as ear, war, ejb, rar, car, jms and jdbc.")
    ValueProperty PROP_MODULE_TYPE = new ValueProperty(TYPE, "ModuleType");
    
    /**
     * Holds the overriding descriptors for this module, one IModuleDescriptor per
     * module-descriptor element.
     */
    @Label(standard = "module descriptors")
    @Type(base = IModuleDescriptor.class)
    @XmlListBinding( mappings = @XmlListBinding.Mapping( element = "module-descriptor", type = IModuleDescriptor.class ) )
    ListProperty PROP_MODULE_DESCRIPTORS = new ListProperty(TYPE, "ModuleDescriptors");
    
    Value<String> getModuleName();
    void setModuleName( String name );
    
    Value<String> getModuleType();
    void setModuleType(String type);
    
    ElementList< IModuleDescriptor > getModuleDescriptors();
    
}
