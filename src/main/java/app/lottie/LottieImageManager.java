/*
 * Stores the image folder, asset map and context that a Lottie drawable uses for images. The
 * folder is normalised to end in a slash. The context and the caller's map are kept only when the
 * callback is a View. Otherwise a warning is logged, context is null and an empty map replaces the
 * given one.
 */
package app.lottie;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieImageAsset;

import java.util.HashMap;
import java.util.Map;

import com.airbnb.lottie.utils.Logger;

public final class LottieImageManager {
   public final Context context;
   public final String imageFolder;
   public final Map<String, LottieImageAsset> imageAssets;
   public static final Object lock = new Object();

   public LottieImageManager(Drawable.Callback callback, String imageFolder, Map assets) {
      // Example: "images" becomes "images/", "images/" is kept, and null or empty is kept as
      // given.
      this.imageFolder = !TextUtils.isEmpty(imageFolder)
                       && imageFolder.charAt(imageFolder.length() - 1) != '/'
                       ? imageFolder.concat("/")
                       : imageFolder;
      if (callback instanceof View) {
         context = ((View)callback).getContext();
         this.imageAssets = assets;
      } else {
         Logger.warning("LottieDrawable must be inside of a view for images to work.");
         this.imageAssets = new HashMap();
         context = null;
      }
   }
}
