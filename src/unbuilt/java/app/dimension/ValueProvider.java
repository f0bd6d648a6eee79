/*
 * One method that yields an Object for an ImageLoadContinuation; each implementation chooses what
 * to return.
 */
package app.dimension;

import app.imageloader.ImageLoadContinuation;

public interface ValueProvider {
    Object provide(ImageLoadContinuation continuation);
}
