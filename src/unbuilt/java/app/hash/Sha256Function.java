/*
 * Wraps a SHA-256 MessageDigest and records its digest length, a fixed display name and whether
 * the digest can be cloned.
 */
package app.hash;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha256Function extends HashFunction implements Serializable {
    public final MessageDigest digest;
    public final int digestLength;
    public final String name;
    public final boolean supportsClone;

    public Sha256Function() {
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-256, so its absence is treated as an
            // impossible state and not as a checked failure.
            throw new AssertionError(e);
        }
        this.digest = instance;
        this.digestLength = instance.getDigestLength();
        this.name = "Hashing.sha256()";
        // Probe whether the digest can be cloned
        boolean z = false;
        try {
            // Reaching the next line means the clone worked; a CloneNotSupportedException leaves
            // the flag false and is otherwise ignored.
            instance.clone();
            z = true;
        } catch (CloneNotSupportedException unused) {
        }
        this.supportsClone = z;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
