/*
 * Models one application lifecycle listener entry: a required class name, an optional JAR path and
 * an optional run-as principal, each bound to its own child XML element. The JAR path is resolved
 * through ComponentContentRelativePathService. A relative value such as lib/listeners.jar is
 * therefore looked up under each content folder that service returns.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.annotations.FileExtensions;
import org.eclipse.sapphire.modeling.annotations.FileSystemResourceType;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.MustExist;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.annotations.ValidFileSystemResourceType;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

public interface IApplicationLifecycleListenerDefinition extends Element
{
    ElementType TYPE = new ElementType(IApplicationLifecycleListenerDefinition.class);
    
    /**
     * Required, so an entry without a listener class is flagged.
     */
    @XmlBinding(path="listener-class")
    @Label(standard="class", full="application lifecycle listener class name")
    @Required
    ValueProperty PROP_CLASS_NAME = new ValueProperty(TYPE, "ClassName");

    Value<String> getClassName();

    void setClassName(String value);
    
    /**
     * Not required, but any value given must name an existing file ending in .jar or .zip. A
     * folder, a missing file or a .txt file is flagged.
     */
    @Type(base=Path.class)
    @XmlBinding(path="listener-uri")
    @Label(standard="JAR path", full="application lifecycle listener JAR path")
    @Service(impl=ComponentContentRelativePathService.class)
    @ValidFileSystemResourceType(FileSystemResourceType.FILE)
    @FileExtensions(expr="jar,zip")
    @MustExist
    ValueProperty PROP_JAR_PATH = new ValueProperty(TYPE, "JarPath");

    Value<Path> getJarPath();

    void setJarPath(String value);

    void setJarPath(Path value);
    
    /**
     * Carries no Required marker, so the entry validates without a principal.
     */
    @XmlBinding(path="run-as-principal-name")
    @Label(standard="run-as principal", full="application lifecycle listener run-as principal")
    ValueProperty PROP_RUN_AS_PRINCIPAL_NAME = new ValueProperty(TYPE, "RunAsPrincipalName");
    
    Value<String> getRunAsPrincipalName();
    
    void setRunAsPrincipalName(String value);
}
