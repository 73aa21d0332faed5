package app.consent;

import android.app.Activity;

import com.google.android.ump.UserMessagingPlatform;

/**
 * Runs when the consent information was updated; the type says for which flow.
 */
public final class ConsentCompleteRunnable implements Runnable {
    public final int type;
    public final PlayRequestCallback onNetworkRequestComplete;
    public final Activity activity;

    public ConsentCompleteRunnable(int type, PlayRequestCallback onNetworkRequestComplete, Activity activity) {
        this.type = type;
        this.onNetworkRequestComplete = onNetworkRequestComplete;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                // The request is done, so the caller may start loading; the form, when consent is
                // still required, is then shown over the activity and caches the new status.
                if (onNetworkRequestComplete != null) {
                    onNetworkRequestComplete.onComplete();
                }
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                        new LoadAndShowConsentFormListener(activity, null));
                break;
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
