/*
 * Wraps a byte array, rejecting null with NullPointerException; HashCode's methods read these
 * bytes directly.
 */
package app.hash;

import java.io.Serializable;

public final class ByteArrayHash extends HashCode implements Serializable {
    public final byte[] bytes;

    public ByteArrayHash(byte[] bytes2) {
        if (bytes2 != null) {
            this.bytes = bytes2;
            return;
        }
        throw new NullPointerException();
    }
}
