/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.xml): a value kept at the path of @XmlBinding / @XmlValueBinding (element text, attribute or meta comment). */
package org.eclipse.sapphire.modeling.xml;

import org.eclipse.sapphire.Property;
import org.eclipse.sapphire.PropertyDef;
import org.eclipse.sapphire.modeling.xml.annotations.XmlBinding;
import org.eclipse.sapphire.modeling.xml.annotations.XmlValueBinding;

public class StandardXmlValueBindingImpl extends XmlValueBindingImpl {
    protected XmlPath path;
    protected boolean treatExistanceAsValue;
    protected String valueWhenPresent;
    protected boolean removeNodeOnSetIfNull = true;

    @Override
    public void init(final Property property) {
        super.init(property);
        final PropertyDef def = property.definition();
        // In this stub the resolver maps no prefix to a namespace, so unprefixed path segments
        // take the context element's namespace; Sapphire's own resolver instead reads the
        // namespaces the model type declares with its @XmlNamespace annotations.
        final XmlNamespaceResolver resolver = new StandardXmlNamespaceResolver(def.getModelElementType());
        final XmlValueBinding vb = def.getAnnotation(XmlValueBinding.class);
        final XmlBinding b = def.getAnnotation(XmlBinding.class);
        if (vb != null) {
            this.path = new XmlPath(vb.path(), resolver);
            this.removeNodeOnSetIfNull = vb.removeNodeOnSetIfNull();
            if (vb.mapExistanceToValue().length() > 0) {
                this.treatExistanceAsValue = true;
                this.valueWhenPresent = vb.mapExistanceToValue();
            }
        } else if (b != null) {
            this.path = new XmlPath(b.path(), resolver);
        } else {
            this.path = new XmlPath(XmlNames.defaultName(def.name()), resolver);
        }
    }

    @Override
    public String read() {
        final XmlElement el = xml(false);
        if (el == null) {
            return null;
        }
        if (this.treatExistanceAsValue) {
            return el.getChildNode(this.path, false) != null ? this.valueWhenPresent : null;
        }
        if (this.path.getSegmentCount() == 0) {
            return el.getText();
        }
        return el.getChildNodeText(this.path);
    }

    @Override
    public void write(final String value) {
        if (this.treatExistanceAsValue) {
            if (this.valueWhenPresent.equals(value)) {
                xml(true).getChildNode(this.path, true);
            } else {
                final XmlElement el = xml(false);
                if (el != null) {
                    el.removeChildNode(this.path);
                }
            }
            return;
        }
        final boolean empty = value == null || value.length() == 0;
        XmlElement el = xml(false);
        if (el == null) {
            if (empty) {
                return;
            }
            el = xml(true);
        }
        if (this.path.getSegmentCount() == 0) {
            el.setText(value);
        } else if (empty && !this.removeNodeOnSetIfNull) {
            final XmlNode node = el.getChildNode(this.path, false);
            if (node != null) {
                node.setText("");
            }
        } else {
            el.setChildNodeText(this.path, value, true);
        }
    }

    @Override
    public XmlNode getXmlNode() {
        final XmlElement el = xml(false);
        if (el == null) {
            return null;
        }
        return this.path.getSegmentCount() == 0 ? el : el.getChildNode(this.path, false);
    }
}
