package app.ui8;

import android.animation.ValueAnimator;

import ora.lib.oblebex.ui.view.RadarScanView;

/**
 * Turns the radar's scan arc: each frame of the rotation animator is the new angle, and the view
 * redraws with it.
 */
public final class RadarFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final RadarScanView view;

    public RadarFadeListener(RadarScanView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.rotationAngle = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
