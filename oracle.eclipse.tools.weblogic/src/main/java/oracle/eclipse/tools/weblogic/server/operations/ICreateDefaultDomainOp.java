/*
 * Models the create-default-domain operation: the domain name and folder, an optional password
 * pair, the runtime whose templates apply, and the list of chosen extension templates. Annotations
 * attach the defaulting, validation and possible-values services that check each property, and
 * execute hands the work to CreateDefaultDomainOpMethods.
 */
package oracle.eclipse.tools.weblogic.server.operations;

import oracle.eclipse.tools.weblogic.server.operations.internal.CreateDefaultDomainOpMethods;
import oracle.eclipse.tools.weblogic.server.operations.internal.DefaultDomainNameValueService;
import oracle.eclipse.tools.weblogic.server.operations.internal.DomainNameValidationService;
import oracle.eclipse.tools.weblogic.server.operations.internal.TemplatesValidator;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ExecutableElement;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.ProgressMonitor;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.modeling.annotations.AbsolutePath;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.DelegateImplementation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.FileSystemResourceType;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.SensitiveData;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.annotations.Services;
import org.eclipse.sapphire.modeling.annotations.ValidFileSystemResourceType;

public interface ICreateDefaultDomainOp extends ExecutableElement {
	ElementType TYPE = new ElementType(ICreateDefaultDomainOp.class);

	// ---- Property: Name ---- Name of Domain
	@Label(standard = "&Name")
	@Services({@Service(impl = DefaultDomainNameValueService.class), @Service(impl = DomainNameValidationService.class)})
	@Required	
	ValueProperty PROP_NAME = new ValueProperty(TYPE, "Name");

	/**
	 * Name is required; its default comes from DefaultDomainNameValueService and its checks come
	 * from DomainNameValidationService.
	 */
	Value<String> getName();

	void setName(String value);

	// ==== Property: Location ===== Location
	@Type(base = Path.class)
	@AbsolutePath
	@ValidFileSystemResourceType(FileSystemResourceType.FOLDER)
	@Label(standard = "&Location")
	@Required	
	ValueProperty PROP_LOCATION = new ValueProperty(TYPE, "Location");

	/**
	 * Location must be an absolute path and is validated as a folder.
	 */
	Value<Path> getLocation();

	void setLocation(String value);

	void setLocation(Path value);

    // ==== Property: Specifypassword =====
    @Type(base = Boolean.class)
    @Label(standard = "&Specify password")
    @DefaultValue(text = "true")
    ValueProperty PROP_SPECIFYPASSWORD = new ValueProperty(TYPE, "Specifypassword");
    
    /**
     * Defaults to true; both password fields are enabled only while this is true.
     */
    Value<Boolean> getSpecifypassword();

    void setSpecifypassword(final Boolean value);

    void setSpecifypassword(final String value);
    

	// ==== Property: Password ===== 
	@Label(standard = "&Password")
	@Required	
	@SensitiveData
	@Enablement(expr="${ Specifypassword }")
	@Service(impl = DomainPasswordValidator.class)
	ValueProperty PROP_PASSWORD = new ValueProperty(TYPE, "Password");

	/**
	 * Password and Password2 are both required and marked sensitive; each uses
	 * DomainPasswordValidator, whose instances watch the partner field so that the equality check
	 * re-runs when either field changes.
	 */
	Value<String> getPassword();

	void setPassword(String value);

	// ==== Property: Password2 ===== 
	@Label(standard = "&Confirm password")
	@Required	
	@SensitiveData	
    @Enablement(expr="${ Specifypassword }")
	@Service(impl = DomainPasswordValidator.class)
	ValueProperty PROP_PASSWORD2 = new ValueProperty(TYPE, "Password2");

	Value<String> getPassword2();

	void setPassword2(String value);
   
    // Records the runtime id
    @Label(standard = "runtime id")
    ValueProperty PROP_RUNTIMEID = new ValueProperty(TYPE, "Runtimeid");
    
    /**
     * Runtime id selects the WebLogic runtime whose extension templates
     * CreationTemplateValuesProvider lists; it has no validation of its own here.
     */
    Value<String> getRuntimeid();

    void setRuntimeid(String value);
    
    /**
     * Templates offers names from CreationTemplateValuesProvider, is marked unique and is also
     * checked by TemplatesValidator.
     */
    @Type(base=ICreationTemplate.class)
    @Label(standard = "&Extensions")
    @Unique
   	@Services({@Service(impl = CreationTemplateValuesProvider.class), @Service(impl = TemplatesValidator.class)})
    ListProperty PROP_TEMPLATES = new ListProperty(TYPE, "Templates");

    ElementList<ICreationTemplate> getTemplates();
    
	/**
	 * Execution is delegated to CreateDefaultDomainOpMethods, which supplies the returned status.
	 */
	@DelegateImplementation(CreateDefaultDomainOpMethods.class)
	Status execute(ProgressMonitor monitor);
}
