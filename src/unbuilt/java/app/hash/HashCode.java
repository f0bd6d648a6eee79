/*
 * A base for hash values whose equality, int hash and hex text all read ByteArrayHash bytes,
 * casting both this and the argument to that class. equals matches bit length and then every byte,
 * hashCode packs leading bytes little-endian into an int, and toString prints two lowercase hex
 * digits per byte.
 */
package app.hash;

import app.ui.util.UiHelpers;

public abstract class HashCode {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    @Override
    public final boolean equals(Object object) {
        boolean z = false;
        if (!(object instanceof HashCode)) {
            return false;
        }
        HashCode that = (HashCode) object;
        // Lengths are compared in bits first, and the flag then folds each byte match in with &=,
        // so the loop visits every byte instead of stopping at the first difference.
        int i = ((ByteArrayHash) this).bytes.length * 8;
        byte[] bArr = ((ByteArrayHash) that).bytes;
        if (i != bArr.length * 8) {
            return false;
        }
        if (((ByteArrayHash) this).bytes.length == bArr.length) {
            i = 1;
        } else {
            i = 0;
        }
        for (int i2 = 0; i2 < ((ByteArrayHash) this).bytes.length; i2++) {
            boolean z2 = true;
            if (((ByteArrayHash) this).bytes[i2] != ((ByteArrayHash) that).bytes[i2]) {
                z2 = false;
            }
            i &= z2 ? 1 : 0;
        }
        if (i != 0) {
            z = true;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Under four bytes, the bytes are packed little-endian into the low end; for example
        // {0x01, 0x02} gives 1 | (2 << 8) = 513.
        if (((ByteArrayHash) this).bytes.length * 8 < 32) {
            int i = ((ByteArrayHash) this).bytes[0] & 255;
            for (int i2 = 1; i2 < ((ByteArrayHash) this).bytes.length; i2++) {
                i |= (((ByteArrayHash) this).bytes[i2] & 255) << (i2 * 8);
            }
            return i;
        }
        boolean z = true;
        if (((ByteArrayHash) this).bytes.length < 4) {
            z = false;
        }
        int length = ((ByteArrayHash) this).bytes.length;
        if (z) {
            // Only bytes 0 to 3 count, little-endian; for example 01 02 03 04 FF gives 0x04030201.
            return (((ByteArrayHash) this).bytes[0] & 255) | ((((ByteArrayHash) this).bytes[1] & 255) << 8) | ((((ByteArrayHash) this).bytes[2] & 255) << 16) | ((255 & ((ByteArrayHash) this).bytes[3]) << 24);
        }
        throw new IllegalStateException(UiHelpers.formatWithPlaceholders("HashCode#asInt() requires >= 4 bytes (it only has %s bytes).", Integer.valueOf(length)));
    }

    @Override
    public final String toString() {
        ByteArrayHash hashCode = (ByteArrayHash) this;
        StringBuilder sb = new StringBuilder(hashCode.bytes.length * 2);
        for (byte b : hashCode.bytes) {
            // High nibble first, then low; for example byte 0xA5 (-91) prints as "a5", since the &
            // 15 masks off the sign bits.
            sb.append(HEX_DIGITS[(b >> 4) & 15]);
            sb.append(HEX_DIGITS[b & 15]);
        }
        return sb.toString();
    }
}
