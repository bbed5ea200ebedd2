/*
 * Models one application shutdown listener entry: a required class name bound to shutdown-class
 * and an optional JAR path bound to shutdown-uri. The path is resolved relative to the non-derived
 * content folders of the project's component, through ComponentContentRelativePathService.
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

public interface IApplicationShutdownListenerDefinition extends Element
{
    ElementType TYPE = new ElementType(IApplicationShutdownListenerDefinition.class);
    
    /**
     * Must be present; an empty or missing element is a validation error.
     */
    @XmlBinding(path="shutdown-class")
    @Label(standard="class", full="application shutdown listener class name")
    @Required
    ValueProperty PROP_CLASS_NAME = new ValueProperty(TYPE, "ClassName");

    Value<String> getClassName();

    void setClassName(String value);
    
    /**
     * May be left empty. If given, it must name an existing .jar or .zip file under one of the
     * content roots.
     */
    @Type(base=Path.class)
    @XmlBinding(path="shutdown-uri")
    @Label(standard="JAR path", full="application shutdown listener JAR path")
    @Service(impl=ComponentContentRelativePathService.class)
    @ValidFileSystemResourceType(FileSystemResourceType.FILE)
    @FileExtensions(expr="jar,zip")
    @MustExist
    ValueProperty PROP_JAR_PATH = new ValueProperty(TYPE, "JarPath");

    Value<Path> getJarPath();

    void setJarPath(String value);

    void setJarPath(Path value);
}
