/*
 * A ValueProvider that ignores the continuation it is given and returns the single
 * ConstantValue.VALUE, with equality and hash taken from that same value.
 */
package app.dimension;

import app.imageloader.ImageLoadContinuation;

public final class ConstantValueProvider implements ValueProvider {
    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConstantValueProvider)) {
            return false;
        }
        ((ConstantValueProvider) obj).getClass();
        ConstantValue constantValue = ConstantValue.VALUE;
        // Both sides are the same VALUE, so the result rests only on VALUE.equals being reflexive;
        // hashCode also hashes VALUE, so equal instances hash alike.
        if (!constantValue.equals(constantValue)) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        return ConstantValue.VALUE.hashCode();
    }

    @Override
    public final Object provide(ImageLoadContinuation continuation) {
        return ConstantValue.VALUE;
    }
}
