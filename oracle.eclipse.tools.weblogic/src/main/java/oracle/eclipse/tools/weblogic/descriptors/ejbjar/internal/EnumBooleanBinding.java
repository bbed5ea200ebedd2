/*
 * Base binding that shows a stored XML text as a true or false value; subclasses give the path and
 * the two texts used in the file.
 */
package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlPath;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;

/**
 * Delegate value binding implementation for boolean value
 *
 */
public abstract class EnumBooleanBinding extends XmlValueBindingImpl {

	abstract XmlPath getXmlPath();
	abstract String getTrueText();
	abstract String getFalseText();

	@Override
	public String read() {
		XmlElement el = xml(false);
		if (el != null) {
			// Text matching neither subclass string, or an absent node, reads as null.
			String text = el.getChildNodeText(getXmlPath());
			if (getTrueText().equals(text)) {
				return Boolean.TRUE.toString();
			}
			else if (getFalseText().equals(text)) {
				return Boolean.FALSE.toString();
			}
		}
		return null;
	}

	@Override
	public void write(String value) {
		// A value other than true or false leaves text null, which is written the same way as a
		// null value.
		String text = null;
		if (value != null) { // null -> delete
			if (Boolean.TRUE.toString().equals(value)) {
				text = getTrueText();
			}
			else if (Boolean.FALSE.toString().equals(value)) {
				text = getFalseText();
			}
		}
		XmlElement el = xml(true);
		if (el != null) {
			el.setChildNodeText(getXmlPath(), text, true);
		}
	}

}
