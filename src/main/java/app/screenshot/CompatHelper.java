/*
 * Static wrappers for two platform calls that exist from Android 10 (API 29): setting an audio
 * capture policy, and saving CoordinatorLayout styleable attributes with coordinatorLayoutStyle
 * and no default style resource. Callers must check the SDK level first.
 */
package app.screenshot;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.coordinatorlayout.R;

public final class CompatHelper {

    public static void setCapturePolicy(AudioAttributes.Builder builder, int capturePolicy) {
        builder.setAllowedCapturePolicy(capturePolicy);
    }

    public static void saveStyleableAttributes(CoordinatorLayout layout, Context ctx, int[] attrs, AttributeSet set, TypedArray a) {
        layout.saveAttributeDataForStyleable(ctx, attrs, set, a, R.attr.coordinatorLayoutStyle, 0);
    }
}
