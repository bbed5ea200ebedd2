/*
 * Declares the Sapphire model for a deployment plan's root element. Each ValueProperty,
 * ImpliedElementProperty and ListProperty constant is tied by its annotations to an attribute, a
 * child element or repeated child elements in the XML. Sapphire implements the getter and setter
 * methods to read and write those nodes. The root binding goes through the shared descriptor root
 * controller. The factory in this package builds instances from TYPE. The server version property
 * gets its choices and its default from two services, and the application name gets its choices
 * from a workspace-aware service.
 */
package oracle.eclipse.tools.weblogic.descriptors.deploy;

import oracle.eclipse.tools.weblogic.descriptors.IWebLogicDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.common.internal.WebLogicDescriptorRootElementController;
import oracle.eclipse.tools.weblogic.descriptors.deploy.internal.ApplicationNameValuesProvider;
import oracle.eclipse.tools.weblogic.descriptors.deploy.internal.DeployPlanWlsVersionDefaultValueProvider;
import oracle.eclipse.tools.weblogic.descriptors.deploy.internal.WebLogicServerVersionValuesProvider;

import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ImpliedElementProperty;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.annotations.AbsolutePath;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.FileSystemResourceType;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.annotations.Services;
import org.eclipse.sapphire.modeling.annotations.ValidFileSystemResourceType;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlRootBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

/**
 * Weblogic Deployment Plan root element annotated interface.
 */
@CustomXmlRootBinding(WebLogicDescriptorRootElementController.class)
public interface IWeblogicDeploymentPlan extends IWebLogicDescriptor {
    /**
     * Every property constant below is created against this metadata handle, and the factory calls
     * instantiate on it to build a model over an XML resource.
     */
    ElementType TYPE = new ElementType(IWeblogicDeploymentPlan.class);

    // The id of the content type for deployment plan files
    String CONTENT_TYPE_ID = "oracle.eclipse.tools.weblogic.descriptors.DeploymentPlan"; //$NON-NLS-1$

    // The global variables attribute of the root element.
    String ATTR_GLOBAL_VARIABLES = "global-variables"; //$NON-NLS-1$

    // The weblogic server version attribute.
    @XmlBinding(path = "%weblogic-version")
    @Services(
            {
                    // This property has two services: the first supplies the version choices, and
                    // the second computes the value used when the attribute is absent.
                    @Service(impl = WebLogicServerVersionValuesProvider.class),
                    @Service(impl = DeployPlanWlsVersionDefaultValueProvider.class)
            })
    ValueProperty PROP_SERVER_VERSION = new ValueProperty(TYPE, IWebLogicDescriptor.PROP_SERVER_VERSION);

    // The description element value.
    @XmlBinding(path = "description")
    @Documentation(
            content = "A textual description of the plan document.",
            topics = @Documentation.Topic(
                    label = "WebLogic Deployment Plan Editor Tutorial",
                    url = "oracle.eclipse.tools.weblogic.doc/html/deployplan/tutorial.html"))
    ValueProperty PROP_DESCRIPTION = new ValueProperty(TYPE, IWebLogicDescriptor.PROP_DESCRIPTION);

    // The Application name element value.
    @XmlBinding(path = "application-name")
    @Label(standard = "application name")
    @Service(impl = ApplicationNameValuesProvider.class)
    @Required
    @Documentation(
            content = "A name associated with the application. This value may be used as the application's deployed name if not provided through deployment options.")
    ValueProperty PROP_APPLICATION_NAME = new ValueProperty(TYPE, "ApplicationName");

    /**
     * Returns the application-name text wrapped as a Value. Because of the Required annotation, an
     * empty value is flagged, and the listeners in this package derive a workspace project name
     * from this text.
     */
    Value<String> getApplicationName();

    void setApplicationName(String value);

    // The Plan version element value.
    @XmlBinding(path = "version")
    @Label(standard = "plan version")
    @Documentation(content = "The plan's version. This will also be incorporated into the deployed application's name.")
    ValueProperty PROP_VERSION = new ValueProperty(TYPE, "Version");

    Value<String> getVersion();

    void setVersion(String value);

    // The Config Root element value.
    @Type(base = Path.class)
    @XmlBinding(path = "config-root")
    @Label(standard = "external config root")
    @ValidFileSystemResourceType(FileSystemResourceType.FOLDER)
    @AbsolutePath
    @Documentation(content = "Location of the external descriptors associated with the plan.")
    ValueProperty PROP_CONFIG_ROOT = new ValueProperty(TYPE, "ConfigRoot"); //$NON-NLS-1$

    /**
     * The Type annotation makes this a Path, and the validation annotations accept only an
     * absolute path to a folder.
     */
    Value<Path> getConfigRoot();

    /**
     * Both setter overloads write the same element, so callers can pass either raw text or an
     * already parsed Path.
     */
    void setConfigRoot(String value);

    void setConfigRoot(Path value);

    // Variable Definition Element
    @Type(base = IVariableDefinition.class)
    @XmlBinding(path = "variable-definition")
    ImpliedElementProperty PROP_VARIABLE_DEFINITION = new ImpliedElementProperty(TYPE, "VariableDefinition");
    // Get Variable Definition associated with this document.
    IVariableDefinition getVariableDefinition();

    // Module-Override element definition
    @Label(standard = "module override")
    @Type(base = IModuleOverride.class)
    @XmlListBinding(mappings = { @XmlListBinding.Mapping(element = "module-override", type = IModuleOverride.class) })
    ListProperty PROP_MODULE_OVERRIDE = new ListProperty(TYPE, "ModuleOverride");
    /**
     * Returns a live list of module-override children, with each entry mapped by the
     * module-override element name. Adding or removing entries edits the XML.
     */
    ElementList<IModuleOverride> getModuleOverride();
}
