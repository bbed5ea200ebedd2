package oracle.eclipse.tools.weblogic.descriptors.ejbjar.internal;

import java.util.List;

import org.eclipse.sapphire.Property;
import org.eclipse.sapphire.modeling.xml.XmlElement;
import org.eclipse.sapphire.modeling.xml.XmlNode;
import org.eclipse.sapphire.modeling.xml.XmlValueBindingImpl;
import org.eclipse.sapphire.modeling.xml.annotations.CustomXmlValueBinding;

/**
 *
 * Reads and writes the disable-warning entry for one warning code in weblogic-ejb-jar.xml.
 *
 *
 */
public class DisableWarningBinding extends XmlValueBindingImpl {
    private static final String DISABLE_WARNING = "disable-warning"; //$NON-NLS-1$
    private String code;

    @Override
    public void init(Property property) {
        super.init(property);

        final CustomXmlValueBinding binding = property.definition().getAnnotation(CustomXmlValueBinding.class);
        // The first binding parameter is the warning code this property controls, so the
        // annotation must declare at least one parameter.
        code = binding.params()[0];
    }

    /** The warning code this binding handles: the first binding parameter, or a subclass's own. */
    String getCode() {
        return code;
    }

    /**
     * Returns "true" when a disable-warning child holds this code. Otherwise returns null, so the
     * property's default applies.
     */
    @Override
    public String read() {
        final XmlElement el = xml(false);

        if (el != null) {
            for (XmlElement warning : el.getChildElements(DISABLE_WARNING)) {
                if (getCode().equals(warning.getText())) {
                    return Boolean.TRUE.toString();
                }
            }
        }

        return null;
    }

    @Override
    public void write(String value) {
        final XmlElement el = xml(true);

        if (el != null) {
            // Null or "false" removes every disable-warning entry with this code, including
            // duplicates. "true" adds one entry.
            if (value == null || !Boolean.parseBoolean(value)) {
                List<XmlElement> warnings = el.getChildElements(DISABLE_WARNING);
                for (XmlElement warning : warnings) {
                    if (getCode().equals(warning.getText())) {
                        warning.remove();
                    }
                }
            } else {
                final XmlElement warning = el.addChildElement(DISABLE_WARNING);
                warning.setText(getCode());
            }
        }
    }

    /**
     * Returns the first disable-warning element with this code, or null when the warning is not
     * disabled.
     */
    @Override
    public XmlNode getXmlNode() {
        final XmlElement el = xml(false);

        if (el != null) {
            for (XmlElement warning : el.getChildElements(DISABLE_WARNING)) {
                if (getCode().equals(warning.getText())) {
                    return warning;
                }
            }
        }

        return null;
    }

}
