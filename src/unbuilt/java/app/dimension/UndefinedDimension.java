/*
 * A single shared UNDEFINED instance under the same base type as PixelDimension, printing a fixed
 * label.
 */
package app.dimension;

import app.stream.StreamUtils;

public final class UndefinedDimension extends StreamUtils {
    public static final UndefinedDimension UNDEFINED = new UndefinedDimension();

    @Override
    public final String toString() {
        return "Dimension.Undefined";
    }
}
