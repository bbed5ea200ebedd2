/*
 * Reads and writes three entity-cache settings stored under an entity-descriptor child. Each
 * setting can sit either inside entity-cache or inside entity-cache-ref. The bound property
 * definition selects which setting is handled, and every path constant is relative to
 * entity-descriptor. Reading prefers the entity-cache location and falls back to entity-cache-ref;
 * writing targets whichever container already exists, creating entity-cache when neither does.
 * Properties other than the three read as null and are ignored on write.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import oracle.eclipse.tools.weblogic.descriptors.ejbjar.IEntityDescriptor;

import org.eclipse.sapphire.ValueProperty;
import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlPath;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

/**
 * Delegate value binding implementation for 
 * cache-between-transactions, idle-timeout-seconds, read-timeout-seconds under entity-cache-ref/entity-cache
 *
 */
public class EntityCacheBinding extends XmlValueBindingImpl {

	/**
	 * child node elements used to determine if we are looking at the entity-cache or the entity-cache-ref value binding
	 */
	private static final String ENTITY_DESCRIPTOR = "entity-descriptor";
	/**
	 * Used only by write, to test which container already exists before a target path is chosen.
	 */
	private static final XmlPath PATH_ENTITY_CACHE = new XmlPath("entity-cache");
	private static final XmlPath PATH_ENTITY_CACHE_REF = new XmlPath("entity-cache-ref");
	
	/**
	 * XML paths to idle-timeout-seconds property under each child node, entity-cache and entity-cache-ref
	 */
	private static final XmlPath PATH_IDLE_TIMEOUT_SECONDS = new XmlPath("entity-cache/idle-timeout-seconds");
	private static final XmlPath PATH_IDLE_TIMEOUT_SECONDS_REF = new XmlPath("entity-cache-ref/idle-timeout-seconds");

	/**
	 * XML paths to read-timeout-seconds property under each child node, entity-cache and entity-cache-ref
	 */
	private static final XmlPath PATH_READ_TIMEOUT_SECONDS = new XmlPath("entity-cache/read-timeout-seconds");
	private static final XmlPath PATH_READ_TIMEOUT_SECONDS_REF = new XmlPath("entity-cache-ref/read-timeout-seconds");
	
	/**
	 * XML paths to cache-between-transactions property under each child node, entity-cache and entity-cache-ref
	 */
	private static final XmlPath PATH_CACHE_BETWEEN_TRANSACTIONS = new XmlPath("entity-cache/cache-between-transactions");
	private static final XmlPath PATH_CACHE_BETWEEN_TRANSACTIONS_REF = new XmlPath("entity-cache-ref/cache-between-transactions");
	
	@Override
	public String read() {
		// A missing entity-descriptor child gives null, as does a setting that is absent from both
		// containers.
		XmlElement el = xml(false).getChildElement(ENTITY_DESCRIPTOR, false);
		if (el != null) {
			@SuppressWarnings("unchecked")
			ValueProperty property = (ValueProperty)property().definition();
			XmlElement child;
			// The property is matched by identity against the three definitions on
			// IEntityDescriptor.
			if (property == IEntityDescriptor.PROP_IDLE_TIMEOUT_SECONDS2) {
				// Example: with entity-cache/idle-timeout-seconds holding 60, the result is 60;
				// the entity-cache-ref copy is read only when that path is absent.
				child = (XmlElement) el.getChildNode(PATH_IDLE_TIMEOUT_SECONDS, false);
				if (child != null) {
					return child.getText();
				}
				else {
					child = (XmlElement) el.getChildNode(PATH_IDLE_TIMEOUT_SECONDS_REF, false);
					if (child != null) {
						return child.getText();
					}
				}
			} else if (property == IEntityDescriptor.PROP_READ_TIMEOUT_SECONDS) {
				child = (XmlElement) el.getChildNode(PATH_READ_TIMEOUT_SECONDS, false);
				if (child != null) {
					return child.getText();
				}
				else {
					child = (XmlElement) el.getChildNode(PATH_READ_TIMEOUT_SECONDS_REF, false);
					if (child != null) {
						return child.getText();
					}
				}
			} else if (property == IEntityDescriptor.PROP_CACHE_BETWEEN_TRANSACTIONS) {
				child = (XmlElement) el.getChildNode(PATH_CACHE_BETWEEN_TRANSACTIONS, false);
				if (child != null) {
					return child.getText();
				}
				else {
					child = (XmlElement) el.getChildNode(PATH_CACHE_BETWEEN_TRANSACTIONS_REF, false);
					if (child != null) {
						return child.getText();
					}
				}
			}
		}
		return null;
	}

	@Override
	public void write(String value) {
		// xml(true) creates the bound element if needed, but entity-descriptor is not created
		// here, so it must already exist before a write.
		XmlElement el = xml(true).getChildElement(ENTITY_DESCRIPTOR, false);
		@SuppressWarnings("unchecked")
		ValueProperty property = (ValueProperty)property().definition();
		XmlElement child;
		if (property == IEntityDescriptor.PROP_IDLE_TIMEOUT_SECONDS2) {
			// An existing entity-cache-ref takes priority, so the value lands there. The choice
			// binding keeps only one container, so this normally matches where read looks.
			child = (XmlElement) el.getChildNode(PATH_ENTITY_CACHE_REF, false);
			if (child != null) { // entity-cache-ref
				// The final true lets the library create the setting element if it is missing.
				el.setChildNodeText(PATH_IDLE_TIMEOUT_SECONDS_REF, value, true);
			}
			else {
				// Passing true creates entity-cache when it is absent, so the following branch
				// runs whenever no entity-cache-ref exists.
				child = (XmlElement) el.getChildNode(PATH_ENTITY_CACHE, true);
				if (child != null) { // entity-cache
					el.setChildNodeText(PATH_IDLE_TIMEOUT_SECONDS, value, true);
				}
			}
		} else if (property == IEntityDescriptor.PROP_READ_TIMEOUT_SECONDS) {
			child = (XmlElement) el.getChildNode(PATH_ENTITY_CACHE_REF, false);
			if (child != null) { // entity-cache-ref
				el.setChildNodeText(PATH_READ_TIMEOUT_SECONDS_REF, value, true);
			}
			else {
				child = (XmlElement) el.getChildNode(PATH_ENTITY_CACHE, true);
				if (child != null) { // entity-cache
					el.setChildNodeText(PATH_READ_TIMEOUT_SECONDS, value, true);
				}
			}
		} else if (property == IEntityDescriptor.PROP_CACHE_BETWEEN_TRANSACTIONS) {
			child = (XmlElement) el.getChildNode(PATH_ENTITY_CACHE_REF, false);
			if (child != null) { // entity-cache-ref
				el.setChildNodeText(PATH_CACHE_BETWEEN_TRANSACTIONS_REF, value, true);
			}
			else {
				child = (XmlElement) el.getChildNode(PATH_ENTITY_CACHE, true);
				if (child != null) { // entity-cache
					el.setChildNodeText(PATH_CACHE_BETWEEN_TRANSACTIONS, value, true);
				}
			}
		}		
	}

}
