/*
 * Exposes one shared SHA_256 function, created when the class loads.
 */
package app.hash;

public abstract class Hashing {
    public static final Sha256Function SHA_256 = new Sha256Function();
}
