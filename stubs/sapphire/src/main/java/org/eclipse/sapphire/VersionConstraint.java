/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): a set of version ranges, e.g. "[10.0-12.1.1),[12.2.1" or "12.1.2]". */
package org.eclipse.sapphire;

import java.util.ArrayList;
import java.util.List;

public final class VersionConstraint {
    private final String text;
    private final List<Range> ranges = new ArrayList<>();

    public VersionConstraint(final String constraint) {
        this.text = constraint.trim();
        for (String part : this.text.split(",")) {
            final String p = part.trim();
            if (!p.isEmpty()) {
                this.ranges.add(Range.parse(p));
            }
        }
        if (this.ranges.isEmpty()) {
            throw new IllegalArgumentException("Empty version constraint");
        }
    }

    public boolean check(final Version version) {
        for (Range r : this.ranges) {
            if (r.check(version)) {
                return true;
            }
        }
        return false;
    }

    public boolean check(final String version) {
        return check(new Version(version));
    }

    @Override
    public String toString() {
        return this.text;
    }

    private static final class Range {
        Version min;
        boolean minIncluded;
        Version max;
        boolean maxIncluded;

        static Range parse(final String s) {
            final Range r = new Range();
            String body = s;
            final boolean open = body.startsWith("[") || body.startsWith("(");
            final boolean close = body.endsWith("]") || body.endsWith(")");
            if (open) {
                r.minIncluded = body.charAt(0) == '[';
                body = body.substring(1);
            }
            if (close) {
                r.maxIncluded = body.charAt(body.length() - 1) == ']';
                body = body.substring(0, body.length() - 1);
            }
            final int dash = body.indexOf('-');
            if (dash >= 0) {
                r.min = new Version(body.substring(0, dash));
                r.max = new Version(body.substring(dash + 1));
                if (!open) {
                    r.minIncluded = true;
                }
                if (!close) {
                    r.maxIncluded = true;
                }
            } else if (open && !close) {
                r.min = new Version(body);
            } else if (close && !open) {
                r.max = new Version(body);
            } else {
                r.min = new Version(body);
                r.max = r.min;
                r.minIncluded = true;
                r.maxIncluded = true;
            }
            return r;
        }

        boolean check(final Version v) {
            if (this.min != null) {
                final int c = v.compareTo(this.min);
                if (c < 0 || (c == 0 && !this.minIncluded)) {
                    return false;
                }
            }
            if (this.max != null) {
                final int c = v.compareTo(this.max);
                if (c > 0 || (c == 0 && !this.maxIncluded)) {
                    return false;
                }
            }
            return true;
        }
    }
}
