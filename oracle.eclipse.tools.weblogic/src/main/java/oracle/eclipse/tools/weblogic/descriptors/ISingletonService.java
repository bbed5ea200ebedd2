/*
 * Models one singleton service entry as a Sapphire element with three parts: a required service
 * name, a required implementation class name, and a path to the archive holding that class. Each
 * part is bound to its own child XML element.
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

public interface ISingletonService extends Element
{
	ElementType TYPE = new ElementType( ISingletonService.class );

	// *** Name ***

	@XmlBinding( path = "name" )
	@Label( standard = "service name", full = "singleton service name" )
	@Required
	ValueProperty PROP_NAME = new ValueProperty( TYPE, "Name" );

	Value<String> getName();
	void setName( final String value );

	// *** ClassName ***

	@XmlBinding( path = "class-name" )
	@Label( standard = "class", full = "singleton service class name" )
	@Required
	ValueProperty PROP_CLASS_NAME = new ValueProperty( TYPE, "ClassName" );

	/**
	 * The class name is plain text. Nothing declared here checks that such a class exists; only an
	 * empty value is flagged.
	 */
	Value<String> getClassName();
	void setClassName( final String value );

	// *** JarPath ***

	@Type( base = Path.class )
	@XmlBinding( path = "singleton-uri" )
	@Label( standard = "JAR path", full = "singleton service JAR path" )
	@Service( impl = ComponentContentRelativePathService.class )
	@ValidFileSystemResourceType( FileSystemResourceType.FILE )
	@FileExtensions( expr = "jar,zip" )
	@MustExist
	ValueProperty PROP_JAR_PATH = new ValueProperty( TYPE, "JarPath" );

	/**
	 * The archive path is stored as text in singleton-uri and typed as Path, with the registered
	 * path service attached. It must name an existing file, not a folder, with a jar or zip
	 * extension, or a validation problem is reported.
	 */
	Value<Path> getJarPath();
	/**
	 * The two setters accept either raw text or a Path, and both write the same singleton-uri
	 * element.
	 */
	void setJarPath( final String value );
	void setJarPath( final Path value );

}
