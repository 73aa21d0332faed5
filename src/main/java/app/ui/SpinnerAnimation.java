/*
 * Per-frame transformation for a ring spinner. It rewrites the ring's trims and rotation, and the
 * drawable's overall rotation, from interpolatedTime and the starting values saved at the last
 * repeat. While the drawable is finishing, it updates only the ring's endTrim and rotation and
 * skips the drawable rotation.
 */
package app.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class SpinnerAnimation extends Animation {
    public final DownloadTask drawable;
    public final DownloadTask.Ring ring;

    public SpinnerAnimation(DownloadTask drawable, DownloadTask.Ring ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        if (this.drawable.finishing) {
            this.ring.endTrim = com.applovin.impl.adview.i0_2.a(this.ring.startingStartTrim, this.ring.startingEndTrim, interpolatedTime, this.ring.startingEndTrim);
            this.ring.invalidate();
            // Worked number: startingRotation 1.0 gives floor(1.25) = 1, so 2.0 is passed as the
            // first argument below.
            double floor = Math.floor((double) (this.ring.startingRotation / 0.8f));
            float f = this.ring.startingRotation;
            this.ring.rotation = com.applovin.impl.adview.i0_2.a((float) (floor + 1.0d), this.ring.startingRotation, interpolatedTime, f);
            this.ring.invalidate();
            return;
        }
        float minProgressArc = (float) Math.toRadians((double) (this.ring.arcLength / (this.ring.radius * 6.283185307179586)));
        float startShape = this.ring.startingStartTrim;
        float endShape = this.ring.startingEndTrim;
        float startingRotation = this.ring.startingRotation;
        float startTrim = endShape + (DownloadTask.startInterpolator.getInterpolation(interpolatedTime) * 0.8f);
        float endTrim = startShape + (DownloadTask.endInterpolator.getInterpolation(interpolatedTime) * (0.8f - minProgressArc));

        this.ring.startTrim = Math.abs(endTrim - startTrim) < 1.0f ? endTrim : startTrim + 0.5f;
        this.ring.invalidate();
        this.ring.endTrim = startTrim;
        this.ring.invalidate();
        this.ring.rotation = startingRotation + (0.25f * interpolatedTime);
        this.ring.invalidate();

        // 144 is a fifth of 720, so each cycle ends where the next begins: cycle 2 at time 1 gives
        // 288 + 144 = 432, the same as cycle 3 at time 0.
        this.drawable.rotation = ((this.drawable.cycle / 5.0f) * 720.0f) + (interpolatedTime * 144.0f);
        this.drawable.invalidateSelf();
        // Stops the animation once the view has been detached from its parent.
        if (this.drawable.view.getParent() == null) {
            this.drawable.stop();
        }
    }

}
