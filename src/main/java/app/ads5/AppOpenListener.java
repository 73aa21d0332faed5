package app.ads5;

import android.app.Activity;

import com.velvotra.core.AdsManager;

import adsapi.DefaultBackToFrontListener;

/**
 * AdsManager's listeners on the back-to-front controller, one case per caller:
 * 0 - AdManager setup: a return to the front that shows no back-to-front screen.
 */
public final class AppOpenListener implements DefaultBackToFrontListener {
    public final int type;
    public final Object target;

    public AppOpenListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onFinish(Activity activity) {
        switch (type) {
            case 0: {
                AdsManager.logger.debug("==> onFinish back to front, activity: " + (activity == null ? "null" : activity.getClass().getSimpleName()));
                // The ad providers load on the held activity; once it is gone, the activity the
                // user came back to takes its place.
                Activity held = CurrentActivityHolder.getInstance().currentActivity;
                if (activity != null && (held == null || held.isFinishing() || held.isDestroyed())) {
                    CurrentActivityHolder.getInstance().currentActivity = activity;
                }
                break;
            }
            default:
                break;
        }
    }
}
