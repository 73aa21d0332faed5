package app.ads;

import app.cast.ThinkCastController;
import app.device.ServiceStarter;

/** Logs the result of a foreground service start (the cast server) or of a game toggle. */
public final class BundleStateFactory implements ServiceStarter.StartCallback {

    /**
     * Multiplies first, then divides with truncation, e.g. (7, 3, 2, 1) gives 21 / 2 + 1 = 11.
     * value * numerator can overflow int.
     */
    public static int scaleAndOffset(int value, int numerator, int denominator, int offset) {
        return value * numerator / denominator + offset;
    }

    @Override
    public void onResult(boolean success) {
        ThinkCastController.log.debug("onStartServiceComplete " + success);
    }

    // media3's HeartRating creator (fromBundle) was a library internal that no app code builds this
    // class for; it is gone, with the service binder's callback type that nothing hands it to.
}
