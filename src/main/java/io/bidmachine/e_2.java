package io.bidmachine;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.chrisbanes.photoview.OnScaleChangedListener;

import analytics.AnalyticsTracker;
import cast.photo.BaseCastViewFragment;
import photoview.PhotoViewFragment;

/**
 * The app's callbacks with a target and a type, merged into one class; each caller's case is
 * written with it.
 */
public final class e_2 implements OnScaleChangedListener, ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int type;

    public e_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onScaleChange(float scaleFactor, float focusX, float focusY) {
        if (type != 4) {
            throw new IllegalArgumentException("Unknown type: " + type);
        }
        // Zooming into a page of the photo viewer gives the photo the whole screen.
        if (scaleFactor <= 1f) {
            return;
        }
        Context context = ((PhotoViewFragment.PhotoViewHolder) target).itemView.getContext();
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        Fragment fragment = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("PhotoViewFragment");
        if (fragment instanceof PhotoViewFragment && ((PhotoViewFragment) fragment).titleBar.getVisibility() == View.VISIBLE) {
            ((PhotoViewFragment) fragment).hideUi();
        }
    }
    @Override
    public void onActivityResult(ActivityResult result) {
        if (type != 3) {
            throw new IllegalArgumentException("Unknown type: " + type);
        }
        // Back from the overlay permission screen of the cast player: the floating window opens
        // once the permission is held, after this callback returns.
        BaseCastViewFragment<?> fragment = (BaseCastViewFragment<?>) target;
        if (Settings.canDrawOverlays(fragment.requireContext())) {
            new Handler().post(() -> {
                if (fragment.getContext() != null) {
                    AnalyticsTracker.getInstance().trackEvent("request_float_success", null);
                    fragment.showFloatingWindow();
                }
            });
        }
    }
}
