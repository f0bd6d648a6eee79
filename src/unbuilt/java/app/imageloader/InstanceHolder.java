/*
 * Static holder for one shared, reassignable ImageLoader that starts out null.
 */
package app.imageloader;

public final class InstanceHolder {
   public static ImageLoader loader;
   public static final InstanceHolder INSTANCE = new InstanceHolder();
}
