/*
 * Maps the presence of entity-cache or entity-cache-ref under entity-descriptor to an
 * EntityCachePolicy name and back, keeping at most one of the two containers in the XML.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.EntityCachePolicy;

import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlPath;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

/**
 * Delegate value binding implementation for convenient-enable-choice binding
 *
 */
public class EntityCacheChoiceBinding extends XmlValueBindingImpl {

	private static final XmlPath PATH_ENTITY_CACHE_PATH = new XmlPath("entity-descriptor/entity-cache");
	private static final XmlPath PATH_ENTITY_CACHE_REF_PATH = new XmlPath("entity-descriptor/entity-cache-ref");

	@Override
	public String read() {
		XmlElement el = xml(false);
		XmlElement child;
		if (el != null) {
			// entity-cache is checked first, so if both containers exist the value reads as
			// ENTITY_CACHE; null means neither exists.
			child = (XmlElement) el.getChildNode(PATH_ENTITY_CACHE_PATH, false);
			if (child != null) { // entity-cache
				return EntityCachePolicy.ENTITY_CACHE.name();
			}
			else {
				child = (XmlElement) el.getChildNode(PATH_ENTITY_CACHE_REF_PATH, false);
				if (child != null) { // entity-cache-ref
					return EntityCachePolicy.ENTITY_CACHE_REF.name();
				}
			}
		}
		return null;
	}

	@Override
	public void write(String value) {
		// xml(true) creates the bound element so that the write has somewhere to go.
		XmlElement el = xml(true);
		if (el != null) {
			if (EntityCachePolicy.ENTITY_CACHE.name().equals(value)) { // add/remove as a pair
				// getChildNode with true creates the path, including entity-descriptor when it is
				// missing, before the other container is removed.
				el.getChildNode(PATH_ENTITY_CACHE_PATH, true);
				el.removeChildNode(PATH_ENTITY_CACHE_REF_PATH);
			}
			else if (EntityCachePolicy.ENTITY_CACHE_REF.name().equals(value)) { // likewise add/remove
				el.getChildNode(PATH_ENTITY_CACHE_REF_PATH, true);
				el.removeChildNode(PATH_ENTITY_CACHE_PATH);
			}
			else {
				el.removeChildNode(PATH_ENTITY_CACHE_REF_PATH);
				el.removeChildNode(PATH_ENTITY_CACHE_PATH);
			}
		}
	}

}
