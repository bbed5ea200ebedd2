/*
 * Models a virtual directory entry: a folder on disk paired with the URL patterns whose requests
 * are looked up there. The local path is a single value bound to local-path. The patterns are a
 * list of child elements, each an IVirtualDirectoryMappingUrlPattern holding its own text.
 * Validation covers both parts: the folder must be given as an absolute path to an existing
 * folder, and at least one pattern must be present.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Length;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.annotations.AbsolutePath;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.FileSystemResourceType;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.MustExist;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.ValidFileSystemResourceType;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

@Label( standard = "virtual directory mapping" )
public interface IVirtualDirectoryMapping extends Element
{
	ElementType TYPE = new ElementType( IVirtualDirectoryMapping.class );

	// *** LocalPath ***

	@Type( base = Path.class )
	@XmlBinding( path = "local-path" )
	@Label( standard = "local path" )
	@Required
	@ValidFileSystemResourceType( FileSystemResourceType.FOLDER )
	@AbsolutePath
	@MustExist
	@Documentation
	(
		content = "Used to specify document roots other than the default document root of the " +
				"Web application for certain kinds of requests, such as image requests. All " +
				"images for a set of Web applications can be stored in a single location, and " +
				"need not be copied to the document root of each Web application that uses them. " +
				"For an incoming request, if a virtual directory has been specified, servlet " +
				"container will search for the requested resource first in the virtual directory, " +
				"and then in the Web application\u2019s original document root. This defines the " +
				"precedence if the same document exists in both places."
	)
	ValueProperty PROP_LOCAL_PATH = new ValueProperty( TYPE, "LocalPath" );

	/**
	 * Returns a Path-typed value. A relative path, a path naming a file instead of a folder, or a
	 * folder that does not exist is each reported as a validation problem rather than thrown as an
	 * exception.
	 */
	Value<Path> getLocalPath();
	/**
	 * The overloads take either text or a Path, and both set the same local-path element.
	 */
	void setLocalPath( final String value );
	void setLocalPath( final Path value );

	// *** UrlPatterns ***

	@Type( base = IVirtualDirectoryMappingUrlPattern.class )
	@XmlListBinding( mappings = @XmlListBinding.Mapping( element = "url-pattern", type = IVirtualDirectoryMappingUrlPattern.class ) )
	@Label( standard = "URL patterns" )
	@Length( min = 1 )
	@Documentation
	(
		content = "Used to specify document roots other than the default document root of the " +
				"Web application for certain kinds of requests, such as image requests. All " +
				"images for a set of Web applications can be stored in a single location, and " +
				"need not be copied to the document root of each Web application that uses them. " +
				"For an incoming request, if a virtual directory has been specified, servlet " +
				"container will search for the requested resource first in the virtual directory, " +
				"and then in the Web application\u2019s original document root. This defines the " +
				"precedence if the same document exists in both places."
	)
	ListProperty PROP_URL_PATTERNS = new ListProperty( TYPE, "UrlPatterns" );

	/**
	 * Each url-pattern child element becomes one entry in this list. Adding or removing entries
	 * changes those XML children. An empty list is reported as a problem because of the minimum
	 * length of one, so removing the last pattern leaves the entry invalid.
	 */
	ElementList<IVirtualDirectoryMappingUrlPattern> getUrlPatterns();

}
