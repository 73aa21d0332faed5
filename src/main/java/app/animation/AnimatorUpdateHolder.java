/*
 * A mutable box for a single animator update listener; the field is null until it is assigned.
 */
package app.animation;

import android.animation.ValueAnimator;

/**
 * Holds an {@link ValueAnimator.AnimatorUpdateListener}.
 */
public final class AnimatorUpdateHolder {
    public ValueAnimator.AnimatorUpdateListener updateListener;
}
