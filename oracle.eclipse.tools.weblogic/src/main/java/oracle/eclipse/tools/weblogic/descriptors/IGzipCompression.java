/*
 * Models the GZIP compression settings of a web application descriptor as a Sapphire element. All
 * three properties map under the same container-descriptor/gzip-compression path, so the enabled
 * flag, the minimum length and the repeated content-type entries end up as siblings inside one
 * gzip-compression element. The flag and the length are single typed values with declared
 * defaults. The content types form a list of IContentType child elements.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementList;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ListProperty;
import org.eclipse.sapphire.Since;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.NumericRange;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlListBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlValueBinding;

/**
 * @since 12.2.1
 * 
 */
public interface IGzipCompression extends Element
{
	ElementType TYPE = new ElementType( IGzipCompression.class ); 
	
	@Type( base = Boolean.class )
	@XmlValueBinding( path = "container-descriptor/gzip-compression/enabled" )
	@Label( standard = "enable GZIP compression" )
	@DefaultValue( text = "false" )
	@Since( "12.2.1" )
	@Documentation
	(
		content = 
		  "This element specified whether or not the container should provide GZIP compression. " +
		  "This value can also be set at the domain level for all webapps (WebAppContainerMBean > " +
		  "GzipCompressionMBean). The value in weblogic.xml, if specified, overrides the domain " +
		  "level value. " +
		  "Defaults to \"false\"."
	)
	ValueProperty PROP_GZIP_ENABLED = new ValueProperty( TYPE, "GzipEnabled" );
	
    /**
     * Defaults to false when the enabled element under gzip-compression is absent; the String
     * overload below accepts the textual XML form instead.
     */
    Value<Boolean> isGzipEnabled();
    void setGzipEnabled( final String value );
    void setGzipEnabled( final Boolean value );

	@Type( base = Integer.class )
	@XmlBinding( path = "container-descriptor/gzip-compression/min-content-length" )
	@Label( standard = "minimum length" )
	@DefaultValue( text = "2048" )
	@NumericRange( min = "0" )
	@Since( "12.2.1" )
	@Documentation
	(
		content = 
		  "This element specified the minimum content length to trigger the compression " +
		  "to bypass small sized resources where compression doesn't yield much of a " +
		  "return and uses unnecessary CPU."
	)

	ValueProperty PROP_MIN_CONTENT_LENGTH = new ValueProperty( TYPE, "MinContentLength" );
	
    /**
     * Reads min-content-length as an Integer and falls back to 2048 when the element is absent.
     * The range annotation sets a lower bound of 0 and no upper bound, so 0 is inside the allowed
     * range and -1 is outside it.
     */
    Value<Integer> getMinContentLength();
    void setMinContentLength( final String value );
    void setMinContentLength( final Integer value );

    @Type( base = IContentType.class )
	@XmlListBinding( path = "container-descriptor/gzip-compression", mappings = @XmlListBinding.Mapping( element = "content-type", type = IContentType.class ) )
	@Label( standard = "content types" )
	@Documentation
	(
		content = 
		  "This element specified the content-type for inclusion of compression, " +
		  "which is allowed to show several times to define a list content-types " +
		  "for compression. " +
		  "This value can also be set at the domain level for all webapps (WebAppContainerMBean > " +
		  "GzipCompressionMBean). The value in weblogic.xml, if specified, overrides the domain " +
		  "level value. " +
		  "Defaults to {\"text/html\",\"text/xml\",\"text/plain\"}."
	)
	ListProperty PROP_CONTENT_TYPES = new ListProperty( TYPE, "ContentTypes" );
	
    /**
     * Each content-type element found under gzip-compression becomes one IContentType entry in
     * this list. The model declares no default entries, so when no such elements exist the list
     * reads as empty.
     */
    ElementList< IContentType > getContentTypes();
}
