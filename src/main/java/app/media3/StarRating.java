package app.media3;

import app.eventstore.CursorHasNextMapper;
import android.os.Bundle;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;

/** A rating expressed as a fractional number of stars. */
@Deprecated
public final class StarRating extends Rating {

  /**
   * The maximum rating that can be set.
   *
   * <p>Must be an integer greater than zero.
   */
  public final int maxStars;

  /**
   * The rating as a number of stars between 0 (inclusive) and {@link #maxStars} (inclusive).
   *
   * <p>The rating is unset if set to -1.
   */
  public final float starRating;

  /**
   * Creates a star rating with the given maximum number of stars and the rating unset.
   *
   * @param maxStars The maximum rating, must be a positive integer.
   */
  public StarRating(int maxStars) {
    Assertions.checkArgument(maxStars > 0, "maxStars must be a positive integer");
    this.maxStars = maxStars;
    // -1 marks the rating as unset. The other constructor never allows that value, since it
    // requires a rating of at least 0.
    this.starRating = -1.0F;
  }

  /**
   * Creates a star rating with the given maximum number of stars and rating.
   *
   * @param maxStars The maximum rating, must be a positive integer.
   * @param starRating A number in the range of 0 to {@code maxStars} indicating the rating.
   */
  public StarRating(int maxStars, float starRating) {
    Assertions.checkArgument(maxStars > 0, "maxStars must be a positive integer");
    // NaN fails both comparisons, so it is rejected as well.
    Assertions.checkArgument(
        starRating >= 0.0F && starRating <= maxStars, "starRating is out of range [0, maxStars]");
    this.maxStars = maxStars;
    this.starRating = starRating;
  }

  static {
    int sdkInt = Util.SDK_INT;
  }

  /**
   * In radix 36, 1 and 2 print as "1" and "2".
   */
  public static final String MAX_STARS_KEY = Integer.toString(1, 36);
  public static final String STAR_RATING_KEY = Integer.toString(2, 36);

  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof StarRating)) {
      return false;
    }
    StarRating other = (StarRating) obj;
    // The floats are compared with ==, so two unset ratings (-1) are equal.
    return maxStars == other.maxStars && starRating == other.starRating;
  }

  @Override
  public final int hashCode() {
    // The values are boxed so the hash follows the same two fields that equals compares.
    return Arrays.hashCode(new Object[] {maxStars, starRating});
  }

  public static final CursorHasNextMapper CREATOR = new CursorHasNextMapper();

  /** Writes the form that CREATOR reads back: rating type 2, then both fields. */
  @Override
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putInt(RATING_TYPE_KEY, 2);
    bundle.putInt(MAX_STARS_KEY, maxStars);
    bundle.putFloat(STAR_RATING_KEY, starRating);
    return bundle;
  }
}
