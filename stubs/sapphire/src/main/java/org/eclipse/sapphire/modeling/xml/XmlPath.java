/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling.xml): a path below an element: "a/b", "a/@attr", "%comment", "" (the element itself). */
package org.eclipse.sapphire.modeling.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class XmlPath {
    public enum Kind {
        ELEMENT, ATTRIBUTE, META_COMMENT
    }

    /** One step of a path. */
    public static final class Segment {
        private final Kind kind;
        private final String prefix;
        private final String name;

        Segment(final Kind kind, final String prefix, final String name) {
            this.kind = kind;
            this.prefix = prefix;
            this.name = name;
        }

        public Kind kind() {
            return this.kind;
        }

        public String prefix() {
            return this.prefix;
        }

        public String name() {
            return this.name;
        }
    }

    private final String path;
    private final XmlNamespaceResolver resolver;
    private final List<Segment> segments;

    public XmlPath(final String path) {
        this(path, null);
    }

    public XmlPath(final String path, final XmlNamespaceResolver resolver) {
        this.path = path == null ? "" : path.trim();
        this.resolver = resolver;
        final List<Segment> list = new ArrayList<>();
        for (String s : this.path.split("/")) {
            s = s.trim();
            if (s.isEmpty()) {
                continue;
            }
            Kind kind = Kind.ELEMENT;
            if (s.startsWith("@")) {
                kind = Kind.ATTRIBUTE;
                s = s.substring(1);
            } else if (s.startsWith("%")) {
                kind = Kind.META_COMMENT;
                s = s.substring(1);
            }
            String prefix = null;
            final int colon = s.indexOf(':');
            if (colon > 0) {
                prefix = s.substring(0, colon);
                s = s.substring(colon + 1);
            }
            list.add(new Segment(kind, prefix, s));
        }
        this.segments = Collections.unmodifiableList(list);
    }

    public List<Segment> segments() {
        return this.segments;
    }

    public int getSegmentCount() {
        return this.segments.size();
    }

    public XmlNamespaceResolver resolver() {
        return this.resolver;
    }

    String namespace(final Segment segment) {
        if (segment.prefix == null || this.resolver == null) {
            return null;
        }
        return this.resolver.resolve(segment.prefix);
    }

    @Override
    public String toString() {
        return this.path;
    }
}
