/*
 * Four parabolic arcs with factor 7.5625 (121/16). The first arc reaches 1 at 4/11, and the others
 * dip to 3/4, 15/16 and 63/64 at 6/11, 9/11 and 21/22, touching 1 again at 8/11, 10/11 and input
 * 1.
 */
package app.animation;

import android.animation.TimeInterpolator;

public final class BounceOutInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return input < 4.0f / 11.0f ? 7.5625f * input * input :
               input < 8.0f / 11.0f ? 7.5625f * (input - 6.0f / 11.0f) * (input - 6.0f / 11.0f) +
                                      3f / 4f :
               input < 10.0f / 11.0f ?
               7.5625f * (input - 9.0f / 11.0f) * (input - 9.0f / 11.0f) + 15f / 16f :
               7.5625f * (input - 21.0f / 22.0f) * (input - 21.0f / 22.0f) + 63f / 64f;
    }
}
