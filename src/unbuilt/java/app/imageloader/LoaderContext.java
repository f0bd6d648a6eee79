/*
 * Bundles the application Context taken from the given context with the e3.d_2.a settings and a
 * new e3.h_2 for each instance.
 */
package app.imageloader;

import android.content.Context;

public final class LoaderContext {
   public final Context appContext;
   public final b3.c_2 settings;
   public final e3.h_2 cache;

   public LoaderContext(Context context) {
      this.appContext = context.getApplicationContext();
      this.settings = e3.d_2.a;
      this.cache = new e3.h_2();
   }
}
