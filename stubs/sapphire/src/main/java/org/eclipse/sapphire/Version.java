/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): a version made of numeric segments, e.g. 12.2.1.3. */
package org.eclipse.sapphire;

import java.util.ArrayList;
import java.util.List;

public final class Version implements Comparable<Version> {
    private final long[] segments;

    public Version(final String version) {
        if (version == null) {
            throw new IllegalArgumentException();
        }
        final String v = version.trim();
        if (v.isEmpty()) {
            throw new IllegalArgumentException("Empty version");
        }
        final List<Long> list = new ArrayList<>();
        for (String s : v.split("\\.", -1)) {
            try {
                final long n = Long.parseLong(s);
                if (n < 0) {
                    throw new IllegalArgumentException(version);
                }
                list.add(n);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException(version, e);
            }
        }
        int len = list.size();
        while (len > 1 && list.get(len - 1) == 0) {
            len--;
        }
        this.segments = new long[len];
        for (int i = 0; i < len; i++) {
            this.segments[i] = list.get(i);
        }
    }

    public Version(final long version) {
        this(String.valueOf(version));
    }

    /** The version of a text, or null when the text is not a version. */
    public static Version create(final String version) {
        try {
            return version == null ? null : new Version(version);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public int length() {
        return this.segments.length;
    }

    public long segment(final int index) {
        return index < this.segments.length ? this.segments[index] : 0;
    }

    public boolean matches(final String constraint) {
        return new VersionConstraint(constraint).check(this);
    }

    @Override
    public int compareTo(final Version o) {
        final int n = Math.max(this.segments.length, o.segments.length);
        for (int i = 0; i < n; i++) {
            final int c = Long.compare(segment(i), o.segment(i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof Version && compareTo((Version) obj) == 0;
    }

    @Override
    public int hashCode() {
        long h = 0;
        for (long s : this.segments) {
            h = h * 31 + s;
        }
        return (int) h;
    }

    @Override
    public String toString() {
        final StringBuilder buf = new StringBuilder();
        for (long s : this.segments) {
            if (buf.length() > 0) {
                buf.append('.');
            }
            buf.append(s);
        }
        return buf.toString();
    }
}
