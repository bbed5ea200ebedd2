/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.xml): a named value kept in a comment, <!--name:value-->. */
package org.eclipse.sapphire.modeling.xml;

import org.w3c.dom.Comment;

public final class XmlMetaComment extends XmlNode {
    private final String name;

    XmlMetaComment(final Comment comment, final String name) {
        super(comment);
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String getText() {
        final String data = getDomNode().getNodeValue();
        return data.substring(data.indexOf(':') + 1).trim();
    }

    @Override
    public void setText(final String text) {
        getDomNode().setNodeValue(this.name + ":" + (text == null ? "" : text));
    }
}
