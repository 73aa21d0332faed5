// Stand-in for ExoPlayer's Rating base: the library's constructor is package-private, so the app's StarRating copy extends this one.
package app.media3;

import com.google.android.exoplayer2.Bundleable;

public abstract class Rating implements Bundleable {
    /** Bundle key of the rating type (2 = star rating); StarRating writes it and its CREATOR reads it. */
    public static final String RATING_TYPE_KEY = Integer.toString(0, 36);
}
