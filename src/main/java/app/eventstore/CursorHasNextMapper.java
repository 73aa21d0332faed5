/*
 * Serves two unrelated roles. As a query function it advances a Cursor. As a Bundleable creator it
 * rebuilds a StarRating from a Bundle.
 */
package app.eventstore;

import android.database.Cursor;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import app.media3.Rating;
import app.media3.StarRating;
import com.google.android.exoplayer2.util.Assertions;

public final class CursorHasNextMapper implements EventStoreQueries.QueryFunction, Bundleable.Creator {
   @Override
   public final Object apply(Object cursor) {
      // Each call consumes a row; the result is false once the cursor is past the last row.
      return Boolean.valueOf(((Cursor)cursor).moveToNext());
   }

   @Override
   public final Bundleable fromBundle(Bundle bundle) {
      boolean isStarRating;
      if(bundle.getInt(Rating.RATING_TYPE_KEY, -1) == 2) {
         isStarRating = true;
      } else {
         isStarRating = false;
      }

      // Throws IllegalArgumentException unless the stored rating type is 2.
      Assertions.checkArgument(isStarRating);
      int maxStars = bundle.getInt(StarRating.MAX_STARS_KEY, 5);
      float starRating = bundle.getFloat(StarRating.STAR_RATING_KEY, -1.0F);
      // A missing value reads as -1, which builds an unrated StarRating.
      return (Bundleable)(starRating == -1.0F?new StarRating(maxStars):new StarRating(maxStars, starRating));
   }
}
