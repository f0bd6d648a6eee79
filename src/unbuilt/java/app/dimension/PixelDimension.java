/*
 * A positive pixel size held as an int, and compared, hashed and printed by that value alone.
 */
package app.dimension;

import app.stream.StreamUtils;

public final class PixelDimension extends StreamUtils {
    public final int value;

    public PixelDimension(int px) {
        this.value = px;
        // Zero and negatives are rejected, so new PixelDimension(0) throws
        // IllegalArgumentException and no instance ever holds a value below 1.
        if (px <= 0) {
            throw new IllegalArgumentException("px must be > 0.");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PixelDimension)) {
            return false;
        }
        if (this.value != ((PixelDimension) obj).value) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // The int itself is the hash, so two instances of 48 hash and compare equal.
        return this.value;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
