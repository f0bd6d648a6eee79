/*
 * Holds a constant ZERO of 0, set in a static initializer.
 */
package app.hash;

public abstract class Defaults {
    public static final int ZERO;

    static {
        ZERO = 0;
        System.currentTimeMillis();
    }
}
