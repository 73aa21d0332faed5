/*
 * When an animation ends, it hides the scan animation view that the radar view's alphaListener
 * reaches through its target, setting it to GONE.
 */
package ora.lib.oblebex.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.applovin.impl.sdk.ad.i_2;

import app.browser.web.WebVideoEvents;

public final class RadarScanAnimListener extends AnimatorListenerAdapter {
    public final RadarScanView radarView;

    public RadarScanAnimListener(RadarScanView radarView) {
        this.radarView = radarView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Both casts throw if alphaListener or its target is of another type.
        WebVideoEvents webVideoEvents = (WebVideoEvents) ((i_2) radarView.alphaListener).target;
        webVideoEvents.scanAnimationView.setVisibility(View.GONE);
    }
}
