/*
 * A bounce at the start: the bounce-out curve mirrored in time and value, that is 1 - bounceOut(1
 * - v). For example, v = 0 gives t = 1, bounce 1 and result 0, while v = 1 gives 1.
 */
package app.animation;

import android.animation.TimeInterpolator;

public final class BounceInInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float v) {
        float t = 1f - v;

        float bounce = t < 4.0f / 11.0f ? 7.5625f * t * t :
                    t < 8.0f / 11.0f ? 7.5625f * (t - 6.0f / 11.0f) * (t - 6.0f / 11.0f) +
                                         3f / 4f :
                    t < 10.0f / 11.0f ?
                    7.5625f * (t - 9.0f / 11.0f) * (t - 9.0f / 11.0f) + 15f / 16f :
                    7.5625f * (t - 21.0f / 22.0f) * (t - 21.0f / 22.0f) + 63f / 64f;

        return 1f - bounce;
    }
}
