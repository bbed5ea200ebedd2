/*
 * Base element type shared by path-based and module-reference libraries. It declares a derived
 * library name and resolved path, which each subtype redeclares with its own derived value
 * service. It adds optional source and javadoc locations stored as the source and javadoc
 * attributes. Its merge operation is delegated to SystemLibraryMethods.
 */
package oracle.eclipse.tools.weblogic.syslib;

import oracle.eclipse.tools.weblogic.syslib.internal.SystemLibraryMethods;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.annotations.DelegateImplementation;
import org.eclipse.sapphire.modeling.annotations.Derived;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Label(standard = "system library")
public interface ISystemLibrary extends Element {

    ElementType TYPE = new ElementType(ISystemLibrary.class);

    /**
     * Marked as derived, so it is computed and never stored. It has no XML binding, and the
     * subtypes attach the service that computes it.
     */
    @Label(standard = "library name")
    @Derived
    ValueProperty PROP_LIBRARY_NAME = new ValueProperty(TYPE, "LibraryName");

    @Type(base = Path.class)
    @Label(standard = "&source location")
    @XmlBinding(path = "@source")
    ValueProperty PROP_SOURCE_LOCATION = new ValueProperty(TYPE, "SourceLocation");

    @Label(standard = "&javadoc location")
    @XmlBinding(path = "@javadoc")
    ValueProperty PROP_JAVADOC_LOCATION = new ValueProperty(TYPE, "JavadocLocation");

    @Label(standard = "resolved library path")
    @Derived
    ValueProperty PROP_RESOLVED_PATH = new ValueProperty(TYPE, "ResolvedPath");

    Value<String> getLibraryName();
    Value<Path> getSourceLocation();
    void setSourceLocation(String value);
    void setSourceLocation(Path value);
    Value<String> getJavadocLocation();
    void setJavadocLocation(String value);
    Value<String> getResolvedPath();

    /**
     * What merge copies from the given library is decided by SystemLibraryMethods.
     */
    @DelegateImplementation(SystemLibraryMethods.class)
    void merge(ISystemLibrary library);

}
