/*
 * Holds shared interpolators; LINEAR returns its input unchanged, so animation progress tracks
 * elapsed time one to one.
 */
package app.animation;

import android.animation.TimeInterpolator;

public final class Interpolators {
    public static final TimeInterpolator LINEAR = new TimeInterpolator() {
        @Override
        public float getInterpolation(float v) {
            return v;
        }
    };
}
