/*
 * Models a system library that is a jar or zip file, found by a location key plus a path relative
 * to that location. Both of those properties are read and written through the same custom XML
 * binding, SystemLibraryPathBinding. Derived value services from PathBasedSystemLibraryServices
 * compute the library name and the resolved path. The relative path also gets its own relative
 * path service from the same class.
 */
package oracle.eclipse.tools.weblogic.syslib;

import oracle.eclipse.tools.weblogic.syslib.internal.LocationKeyValuesProvider;
import oracle.eclipse.tools.weblogic.syslib.internal.PathBasedSystemLibraryServices;
import oracle.eclipse.tools.weblogic.syslib.internal.SystemLibraryPathBinding;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.FileExtensions;
import org.eclipse.sapphire.modeling.annotations.FileSystemResourceType;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.MustExist;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.annotations.ValidFileSystemResourceType;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;

@Image(path = "images/syslib/library.png")
@Label(standard = "path based library")
public interface IPathBasedSystemLibrary extends ISystemLibrary {

    ElementType TYPE = new ElementType(IPathBasedSystemLibrary.class);

    @Service(impl = PathBasedSystemLibraryServices.LibraryNameDerivedValueService.class)
    ValueProperty PROP_LIBRARY_NAME = new ValueProperty(TYPE, ISystemLibrary.PROP_LIBRARY_NAME);

    /**
     * When no key is stored, the key reads as WEBLOGIC_INSTALL_DIR, and LocationKeyValuesProvider
     * supplies the keys offered. The binding is shared with the relative path, so any change to
     * how SystemLibraryPathBinding stores values affects both properties.
     */
    @Label(standard = "&location key")
    @Service(impl = LocationKeyValuesProvider.class)
    @DefaultValue(text = "WEBLOGIC_INSTALL_DIR")
    @CustomXmlValueBinding(impl = SystemLibraryPathBinding.class)
    ValueProperty PROP_LOCATION_KEY = new ValueProperty(TYPE, "LocationKey");

    /**
     * The value is validated as a required Path that must name an existing file, not a folder,
     * with a jar or zip extension. For example, a value ending in .txt, or naming a directory, is
     * reported as a validation problem.
     */
    @Type(base = Path.class)
    @Label(standard = "relative &path")
    @CustomXmlValueBinding(impl = SystemLibraryPathBinding.class)
    @ValidFileSystemResourceType(FileSystemResourceType.FILE)
    @FileExtensions(expr = "jar,zip")
    @MustExist
    @Required
    @Service(impl = PathBasedSystemLibraryServices.RelativePathRelativePathService.class)
    ValueProperty PROP_RELATIVE_PATH = new ValueProperty(TYPE, "RelativePath");

    @Service(impl = PathBasedSystemLibraryServices.ResolvedPathDerivedValueService.class)
    ValueProperty PROP_RESOLVED_PATH = new ValueProperty(TYPE, ISystemLibrary.PROP_RESOLVED_PATH);

    Value<String> getLocationKey();
    void setLocationKey(String value);

    Value<Path> getRelativePath();
    void setRelativePath(String value);
    void setRelativePath(Path value);

}
