package oracle.eclipse.tools.weblogic.descriptors;

import oracle.eclipse.tools.weblogic.descriptors.internal.SharedClassLoaderContributionServices;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Validation;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.annotations.FileExtensions;
import org.eclipse.sapphire.modeling.annotations.FileSystemResourceType;
import org.eclipse.sapphire.modeling.annotations.Image;
import org.eclipse.sapphire.modeling.annotations.MustExist;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.annotations.ValidFileSystemResourceType;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;

/**
 * Java representation of the following xml fragment taken from xsd written in structure mode:
 * 
 * <pre>
 * {@code
 * <xs:element name="shared-class-loader-contribution" type="sharedClassLoaderContributionType"/>
 *      <xs:complexType name="sharedClassLoaderContributionType">
 *          <xs:sequence>
 *              <xs:element name="include" type="fileMatchType" minOccurs="0" maxOccurs="unbounded"/>
 *              <xs:element name="exclude" type="fileMatchType" minOccurs="0" maxOccurs="unbounded"/>
 *          </xs:sequence>
 *      </xs:complexType>
 * }
 * </pre>
 * 
 * @generated
 */
@Image( path = "Library.png" )
public interface SharedClassLoaderContribution extends Element {

	/**
	 * @generated
	 */
	public static final ElementType TYPE = new ElementType( SharedClassLoaderContribution.class );

	/**
	 * Filters for jar files to be included.
	 * 
	 * @generated
	 */
	
	@Type(base=Filter.class)
	@Validation( rule = "${ Includes.Size == 0 || Excludes.Size == 0 }", message = "Includes and excludes must not be specified concurrently" ) 
	@XmlListBinding( mappings = @XmlListBinding.Mapping( element = "include", type = Filter.class ) )
	public static final ListProperty PROP_INCLUDES = new ListProperty( TYPE, "Includes" );

	public ElementList<Filter> getIncludes();

	/**
	 * Filters for jar files to be excluded.
	 * 
	 * @generated
	 */
	
	@Type(base=Filter.class)
	@Validation( rule = "${ Includes.Size == 0 || Excludes.Size == 0 }", message = "Includes and excludes must not be specified concurrently" )
	@XmlListBinding( mappings = @XmlListBinding.Mapping( element = "exclude", type = Filter.class ) )
	public static final ListProperty PROP_EXCLUDES = new ListProperty( TYPE, "Excludes" );

	public ElementList<Filter> getExcludes();

	/**
	 * A jar file filter; the file path is the text content of the include or exclude element.
	 * 
	 * @generated
	 */
	@Image( path = "Jar.png" )
	public interface Filter extends Element {

		/**
		 * @generated
		 */
		public static final ElementType TYPE = new ElementType( Filter.class );

		/**
		 * The existing jar file to match.
		 * 
		 * @generated
		 */
		
		@Type(base=Path.class)
		@Unique
		@MustExist
		@Service(impl = SharedClassLoaderContributionServices.FilterFolderRelativePathService.class)
		@ValidFileSystemResourceType( FileSystemResourceType.FILE )
		@FileExtensions( expr = "jar" )
		@XmlBinding( path = "" )
		public static final ValueProperty PROP_FILE = new ValueProperty( TYPE, "File" );

		public Value<Path> getFile();
		
		public void setFile(String value);
		public void setFile(Path value);
	}
}
