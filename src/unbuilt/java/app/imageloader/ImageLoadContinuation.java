package app.imageloader;

import android.graphics.Bitmap;

/**
 * Saved state of one suspended load; the fields keep values across suspension points.
 */
public final class ImageLoadContinuation extends g5.c_2 {
   public b3.a_2 requestData;
   public b3.i_2 request;
   public LoaderComponent component;
   public Bitmap bitmap;
   public Object result;
   public int label;
   public ImageLoader loader;
   public final ImageLoader this$0;

   public ImageLoadContinuation(ImageLoader owner, g5.c_2 completion) {
      super(completion);
      this.this$0 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // high bit marks a resumed call so the loader continues from the saved label
      this.label |= Integer.MIN_VALUE;
      // Passes itself back, so load resumes from the saved label.
      return ImageLoader.load(this.this$0, null, 0, this);
   }
}
