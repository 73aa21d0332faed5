package adsapi;

import android.app.Activity;

import com.velvotra.core.BackToFrontAppOpenAdController;

/**
 * Told when a return to the front shows no back-to-front screen, with the activity then on top
 * (null when none is).
 */
public interface DefaultBackToFrontListener extends BackToFrontAppOpenAdController.BackToFrontListener {
    void onFinish(Activity activity);
}
