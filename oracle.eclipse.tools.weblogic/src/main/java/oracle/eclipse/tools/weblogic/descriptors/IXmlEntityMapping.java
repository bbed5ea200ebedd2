/*
 * Models one XML entity mapping: a required, unique name, optional public and system IDs, a file
 * path to the entity, and caching settings. The caching policy controls the timeout, which is
 * enabled only for the two policies that cache. Both carry defaults, so an empty entry reads as
 * cache-on-reference with a 120 second timeout. A dedicated service resolves the entity path
 * relative to the component's content, and the path must name an existing file.
 */
package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Type;
import org.eclipse.sapphire.Unique;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.Path;
import org.eclipse.sapphire.modeling.annotations.DefaultValue;
import org.eclipse.sapphire.modeling.annotations.Documentation;
import org.eclipse.sapphire.modeling.annotations.Enablement;
import org.eclipse.sapphire.modeling.annotations.FileSystemResourceType;
import org.eclipse.sapphire.modeling.annotations.Label;
import org.eclipse.sapphire.modeling.annotations.MustExist;
import org.eclipse.sapphire.modeling.annotations.Required;
import org.eclipse.sapphire.modeling.annotations.Service;
import org.eclipse.sapphire.modeling.annotations.ValidFileSystemResourceType;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;

@Label( standard = "XML entity mapping" )
public interface IXmlEntityMapping extends Element {

    ElementType TYPE = new ElementType( IXmlEntityMapping.class );
    
    /**
     * The name is required and must not repeat among sibling mappings in the same list.
     */
    @XmlBinding( path = "entity-mapping-name" )
    @Label( standard = "name" )
    @Required
    @Unique
    @Documentation(content = "Specifies the name of the entity mapping declaration.")
    ValueProperty PROP_NAME = new ValueProperty( TYPE, "Name" );
    
    Value< String > getName();
    
    void setName( final String value );
    
    /**
     * Stored as free text; no annotation checks its format.
     */
    @XmlBinding( path = "public-id" )
    @Label( standard = "public ID" )
    @Documentation(content = "Specifies the public ID of the entity, such as:[pbr/]-//Example Corp.//DTD for cars//EN")
    ValueProperty PROP_PUBLIC_ID = new ValueProperty( TYPE, "PublicId" );
    
    Value< String > getPublicId();
    
    void setPublicId( final String value );
    
    /**
     * Plain text; nothing ties it to the entity URI below.
     */
    @XmlBinding( path = "system-id" )
    @Label( standard = "system ID" )
    @Documentation(content = "Specifies the system ID of the entity, such as:[pbr/]http://www.example-corp.example/dtds/car.dtd")
    ValueProperty PROP_SYSTEM_ID = new ValueProperty( TYPE, "SystemId" );
    
    Value< String > getSystemId();
    
    void setSystemId( final String value );
    
    /**
     * ComponentContentRelativePathService resolves the relative path, and MustExist together with
     * the FILE type reports a path that is missing or names a directory.
     */
    @Type( base = Path.class )
    @XmlBinding( path = "entity-uri" )
    @Label( standard = "entity URI" )
    @Service( impl = ComponentContentRelativePathService.class )
    @ValidFileSystemResourceType(FileSystemResourceType.FILE)
    @MustExist
    @Documentation(content = "Specifies the URI of the entity. The path is relative to the main directory of the EAR " +
            "archive or the exploded directory.")
    ValueProperty PROP_ENTITY_URI = new ValueProperty( TYPE, "EntityUri" );
    
    Value< Path > getEntityUri();
    
    /**
     * The String overload stores the path text as entered; the Path overload sets the same
     * property.
     */
    void setEntityUri( final String uri );
    
    void setEntityUri( final Path uri );
    
    /**
     * The timeout's enablement rule compares this value with the literal texts cache-on-reference
     * and cache-at-initialization, and the default uses the same text, so these must stay in step
     * with how the policy serializes.
     */
    @Type( base = XmlEntityCachingPolicy.class )
    @XmlBinding( path = "when-to-cache" )
    @Label( standard = "caching policy" )
    @DefaultValue( text = "cache-on-reference" )
    @Documentation(content = "Specifies when you should cache the external entity. Valid values are:" +
    		"[ul]" +
    		"[li]Cache on reference - WebLogic Server caches the external entity referenced by a URL the first time the entity is referenced in an XML document.[/li]" +
    		"[li]Cache at initialization - WebLogic Server caches the entity when the server starts.[/li]" +
    		"[li]Do not cache - WebLogic Server never caches the external entity.[/li]" +
    		"[/ul]")
    ValueProperty PROP_CACHING_POLICY = new ValueProperty( TYPE, "CachingPolicy" );
    
    Value< XmlEntityCachingPolicy > getCachingPolicy();
    
    void setCachingPolicy( final String policy );
    
    void setCachingPolicy( final XmlEntityCachingPolicy policy );
    
    /**
     * Enabled only for the two policies named in the expression. For example, with no
     * when-to-cache element the policy defaults to cache-on-reference, so this field is enabled
     * and reads as 120.
     */
    @Type( base = Integer.class )
    @XmlBinding( path = "cache-timeout-interval" )
    @Label( standard = "cache timeout (secs)" )
    @Enablement( expr = "${ CachingPolicy == 'cache-on-reference' || CachingPolicy == 'cache-at-initialization' }" )
    @DefaultValue( text = "120")
    @Documentation(content = "Specifies the number of seconds after which the cached external entity becomes stale or out-of-date. " +
            "WebLogic Server re-retrieves the external entity from the specified URL or pathname relative to the " +
            "main directory of the EAR archive or " +
            "exploded directory if the cached copy has been in the cache for longer than this interval." +
            "[pbr/]The default value is 120 seconds.")
    ValueProperty PROP_CACHE_TIMEOUT = new ValueProperty( TYPE, "CacheTimeout" );
    
    Value< Integer > getCacheTimeout();
    
    void setCacheTimeout( final String value );
    
    void setCacheTimeout( final Integer value );
    
}
