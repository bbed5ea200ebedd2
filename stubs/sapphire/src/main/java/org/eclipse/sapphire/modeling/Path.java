/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire.modeling): a file system or workspace path as a value type. */
package org.eclipse.sapphire.modeling;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Path {
    private final String device;
    private final boolean absolute;
    private final boolean trailingSeparator;
    private final String[] segments;

    public Path(final String path) {
        // Backslashes become separators on every platform in this stub, while Eclipse's Path does
        // so only when running on Windows and elsewhere keeps a backslash as an ordinary character
        // of a segment.
        String p = path.replace('\\', '/');
        String dev = null;
        final int colon = p.indexOf(':');
        if (colon > 0 && colon < p.indexOf('/') || colon > 0 && p.indexOf('/') < 0) {
            dev = p.substring(0, colon + 1);
            p = p.substring(colon + 1);
        }
        this.device = dev;
        this.absolute = p.startsWith("/");
        this.trailingSeparator = p.length() > 1 && p.endsWith("/");
        final List<String> list = new ArrayList<>();
        for (String s : p.split("/")) {
            if (s.isEmpty() || s.equals(".")) {
                continue;
            }
            if (s.equals("..") && !list.isEmpty() && !list.get(list.size() - 1).equals("..")) {
                list.remove(list.size() - 1);
                continue;
            }
            list.add(s);
        }
        this.segments = list.toArray(new String[0]);
    }

    private Path(final String device, final boolean absolute, final String[] segments) {
        this.device = device;
        this.absolute = absolute;
        this.trailingSeparator = false;
        this.segments = segments;
    }

    public boolean isAbsolute() {
        return this.absolute;
    }

    public String getDevice() {
        return this.device;
    }

    public int segmentCount() {
        return this.segments.length;
    }

    public String segment(final int index) {
        return index < this.segments.length ? this.segments[index] : null;
    }

    public String[] segments() {
        return this.segments.clone();
    }

    public String lastSegment() {
        return this.segments.length == 0 ? null : this.segments[this.segments.length - 1];
    }

    /**
     * A path with a trailing separator still gives the extension of its last segment here, whereas
     * Eclipse's Path returns null for such a path.
     */
    public String getFileExtension() {
        final String last = lastSegment();
        if (last == null) {
            return null;
        }
        final int dot = last.lastIndexOf('.');
        return dot < 0 ? null : last.substring(dot + 1);
    }

    public boolean isEmpty() {
        return this.segments.length == 0 && !this.absolute;
    }

    public Path append(final String path) {
        return append(new Path(path));
    }

    public Path append(final Path tail) {
        final List<String> list = new ArrayList<>(Arrays.asList(this.segments));
        for (String s : tail.segments) {
            if (s.equals("..") && !list.isEmpty() && !list.get(list.size() - 1).equals("..")) {
                list.remove(list.size() - 1);
            } else {
                list.add(s);
            }
        }
        return new Path(this.device, this.absolute, list.toArray(new String[0]));
    }

    public Path removeFirstSegments(final int count) {
        final int n = Math.min(count, this.segments.length);
        return new Path(null, false, Arrays.copyOfRange(this.segments, n, this.segments.length));
    }

    public Path removeLastSegments(final int count) {
        final int n = Math.max(0, this.segments.length - count);
        return new Path(this.device, this.absolute, Arrays.copyOfRange(this.segments, 0, n));
    }

    public Path makeAbsolute() {
        return new Path(this.device, true, this.segments);
    }

    public Path makeRelative() {
        return new Path(null, false, this.segments);
    }

    public boolean isPrefixOf(final Path other) {
        if (this.absolute != other.absolute || this.segments.length > other.segments.length) {
            return false;
        }
        if (this.device == null ? other.device != null : !this.device.equalsIgnoreCase(other.device)) {
            return false;
        }
        for (int i = 0; i < this.segments.length; i++) {
            if (!this.segments[i].equals(other.segments[i])) {
                return false;
            }
        }
        return true;
    }

    public Path makeRelativeTo(final Path base) {
        int common = 0;
        while (common < base.segments.length && common < this.segments.length
                && base.segments[common].equals(this.segments[common])) {
            common++;
        }
        final List<String> list = new ArrayList<>();
        for (int i = common; i < base.segments.length; i++) {
            list.add("..");
        }
        list.addAll(Arrays.asList(this.segments).subList(common, this.segments.length));
        return new Path(null, false, list.toArray(new String[0]));
    }

    public File toFile() {
        return new File(toOSString());
    }

    public String toOSString() {
        return toString().replace('/', File.separatorChar);
    }

    public String toPortableString() {
        return toString();
    }

    @Override
    public String toString() {
        final StringBuilder buf = new StringBuilder();
        if (this.device != null) {
            buf.append(this.device);
        }
        if (this.absolute) {
            buf.append('/');
        }
        buf.append(String.join("/", this.segments));
        if (this.trailingSeparator && this.segments.length > 0) {
            buf.append('/');
        }
        return buf.toString();
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof Path)) {
            return false;
        }
        final Path p = (Path) obj;
        return this.absolute == p.absolute && Arrays.equals(this.segments, p.segments)
                && (this.device == null ? p.device == null : this.device.equalsIgnoreCase(p.device));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.segments) + (this.absolute ? 1 : 0);
    }
}
