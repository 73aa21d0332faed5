/*
 * Holds font and image caches for a Lottie drawable, plus the AssetManager of the view hosting it.
 * Assets are read only when the callback is a View. Otherwise a warning is logged and assets stays
 * null, so any loading from it must check first.
 */
package app.lottie;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.model.MutablePair;

import java.util.HashMap;

import com.airbnb.lottie.utils.Logger;

public final class LottieImageAssets {
   public final MutablePair<String> textCache = new MutablePair<>();
   public final HashMap fonts = new HashMap();
   public final HashMap images = new HashMap();
   public final AssetManager assets;
   public final String fontExtension;

   public LottieImageAssets(Drawable.Callback callback) {
      fontExtension = ".ttf";

      if (callback instanceof View) {
         assets = ((View)callback).getContext().getAssets();
      } else {
         Logger.warning("LottieDrawable must be inside of a view for images to work.");
         // Fields are final, so this null cannot be replaced later.
         assets = null;
      }
   }
}
