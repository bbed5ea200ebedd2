package oracle.eclipse.tools.weblogic.descriptors;

import org.eclipse.sapphire.modeling.annotations.EnumSerialization;
import org.eclipse.sapphire.modeling.annotations.Label;

/**
 * <p>
 * Java representation of the <xml-entity-caching-policy> element.
 * </p>
 * 
 * <ul>
 * <li>cache-on-reference</li>
 * <li>cache-at-initialization</li>
 * <li>cache-never</li>
 * </ul>
 * 
 * @generated
 */
@Label( standard = "XML entity caching policy" )
public enum XmlEntityCachingPolicy {

	@Label( standard = "cache on reference" )
	@EnumSerialization( primary = "cache-on-reference" )
	CACHE_ON_REFERENCE,

	@Label( standard = "cache at initialization" )
	@EnumSerialization( primary = "cache-at-initialization" )
	CACHE_AT_INITIALIZATION,

	@Label( standard = "do not cache" )
	@EnumSerialization( primary = "cache-never" )
	NEVER_CACHE
}
