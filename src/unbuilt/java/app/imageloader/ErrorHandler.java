/*
 * Implements CoroutineExceptionHandler for one ImageLoader. J reads only the loader field and
 * returns without rethrowing.
 */
package app.imageloader;

import kotlinx.coroutines.CoroutineExceptionHandler;

import w5.u_2;

public final class ErrorHandler extends e5.a_2 implements CoroutineExceptionHandler {
   public final ImageLoader loader;

   public ErrorHandler(ImageLoader loader) {
      super(u_2.i);
      this.loader = loader;
   }

   @Override
   public final void J(e5.i_2 context, Throwable exception) {
      // the exception itself is ignored
      this.loader.getClass();
   }
}
