/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): the bytes of an image. */
package org.eclipse.sapphire;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class ImageData {
    private final byte[] bytes;

    private ImageData(final byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] contents() {
        return this.bytes.clone();
    }

    public static Result<ImageData> readFromClassLoader(final Class<?> cl, final String path) {
        return readFromClassLoader(cl.getClassLoader(), path);
    }

    public static Result<ImageData> readFromClassLoader(final ClassLoader cl, final String path) {
        try (InputStream in = cl == null ? null : cl.getResourceAsStream(path)) {
            if (in == null) {
                return new Result<>(null, new IllegalArgumentException("Image not found: " + path));
            }
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return new Result<>(new ImageData(out.toByteArray()), null);
        } catch (IOException e) {
            return new Result<>(null, e);
        }
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof ImageData && Arrays.equals(this.bytes, ((ImageData) obj).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    /** The outcome of a read: the image, or the failure. */
    public static final class Result<T> {
        private final T value;
        private final Exception failure;

        Result(final T value, final Exception failure) {
            this.value = value;
            this.failure = failure;
        }

        public T optional() {
            return this.value;
        }

        public T required() {
            if (this.value == null) {
                throw new IllegalStateException(this.failure);
            }
            return this.value;
        }
    }
}
