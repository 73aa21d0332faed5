package app.ads;

import android.os.Bundle;

import app.cast.CastController;
import app.device.ServiceStarter;
import app.media3.Bundleable;
import app.media3.HeartRating;
import app.media3.Rating;
import app.media3.util.Assertions;
import app.service.ServiceBinder;

public final class BundleStateFactory implements Bundleable.Creator, ServiceStarter.StartCallback, ServiceBinder.Callback {

    /**
     * Multiplies first, then divides with truncation, e.g. (7, 3, 2, 1) gives 21 / 2 + 1 = 11.
     * value * numerator can overflow int.
     */
    public static int scaleAndOffset(int value, int numerator, int denominator, int offset) {
        return value * numerator / denominator + offset;
    }

    @Override
    public void onResult(boolean success) {
        CastController.log.debug("onStartServiceComplete " + success);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // The rating type must be 0; a missing type reads as -1 and fails. An unrated bundle
        // yields an unrated HeartRating.
        Assertions.checkArgument(bundle.getInt(Rating.FIELD_RATING_TYPE, -1) == 0);
        return bundle.getBoolean(HeartRating.FIELD_RATED, false)
                ? new HeartRating(bundle.getBoolean(HeartRating.FIELD_IS_HEART, false))
                : new HeartRating();
    }
}
