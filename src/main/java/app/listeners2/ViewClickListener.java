/*
 * Dispatches clicks by kind to one of nine targets. These include the license debug screen, the
 * default-browser prompt, a cast image sequence, the home view's pro icon, the photo viewer's
 * chrome and the game list screen. Kinds 1 and 2 hand the target and the clicked view to static
 * methods of io.bidmachine classes. Each target is cast only inside its branch, so a mismatched
 * kind and target throws ClassCastException on click, not at construction.
 */
package app.listeners2;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsTracker;
import analytics.EventParams;

import browser.web.file.ora.R;

import compat.ColorResolver;

import com.welvelix.license.ui.activity.LicenseDebugActivity;

import app.device.AndroidUtils;

import browser.home.HomeView;

import io.bidmachine.media3.ui.p_2;


import dialogs.DefaultBrowserDialogFragment;

import ora.browser.filebrowser.ui.activity.CastImageActivity;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.selmemex.ui.activity.AddGameActivity;
import ora.lib.selmemex.ui.activity.SelmeMexMainActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.fenbevex.ui.activity.FenbeVexOperationActivity;

import photoview.PhotoViewFragment;

/**
 * The kind picks both the branch and the required target type. Kinds above 7 expect a
 * FenbeVexOperationActivity.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int modeNone = LicenseDebugActivity.MODE_NONE;
                ((LicenseDebugActivity) this.target).finish();
                return;
            case 1:
                // Kinds 1 and 2 are the only branches that pass the clicked view on to their
                // handler.
                p_2.k((p_2) this.target, view);
                return;
            case 2:
                io.bidmachine.rendering.internal.view.privacy.b_2.c((io.bidmachine.rendering.internal.view.privacy.b_2) this.target, view);
                return;
            case 3:
                DefaultBrowserDialogFragment defaultBrowserDialogFragment = (DefaultBrowserDialogFragment) this.target;
                FragmentActivity activity = defaultBrowserDialogFragment.getActivity();
                // The default-browser request is made only when the host is BrowserMainActivity;
                // on any other host the click does nothing and the dialog stays open.
                if (activity != null && (activity instanceof BrowserMainActivity)) {
                    defaultBrowserDialogFragment.dismissDialog(activity);
                    ((BrowserMainActivity) activity).requestDefaultBrowser("app_open");
                    return;
                }
                return;
            case 4:
                CastImageActivity castImageActivity = (CastImageActivity) this.target;
                int nextIndex = castImageActivity.currentIndex + 1;
                // Moves forward only while an image remains: with 3 images and currentIndex 2,
                // nextIndex 3 exceeds the last index 2 and the click does nothing, with no wrap
                // back to the first image.
                if (nextIndex <= castImageActivity.images.size() - 1) {
                    castImageActivity.showImageAt(nextIndex);
                    return;
                }
                return;
            case 5:
                // The home view's item listener is cast to BrowserMainActivity.HomeItemClickListener,
                // so any other listener type throws here.
                AppLicenseUpgradeActivity.start(((BrowserMainActivity.HomeItemClickListener) ((HomeView) this.target).itemClickListener).activity, "EntryProIcon");
                AnalyticsTracker.getInstance().trackEvent("CLK_HomeItem", EventParams.of("content", "premium"));
                return;
            case 6:
                PhotoViewFragment.PhotoViewHolder photoViewHolder = (PhotoViewFragment.PhotoViewHolder) this.target;
                PhotoViewFragment photoViewFragment = photoViewHolder.owner;
                // Any nonzero title-bar alpha counts as shown, so a click during a fade hides the
                // UI; only alpha 0 brings it back.
                if (photoViewFragment.titleBar.getAlpha() > 0.0f) {
                    photoViewFragment.hideUi();
                    return;
                }
                // Animates the background color from black to white over 200 ms, the same duration
                // as the bar fades below.
                ObjectAnimator ofObject = ObjectAnimator.ofObject(photoViewFragment.backgroundView, "backgroundColor", new ArgbEvaluator(), new Object[]{Integer.valueOf(ColorResolver.getColor(photoViewFragment.titleBar.getContext(), R.color.black)), Integer.valueOf(ColorResolver.getColor(photoViewFragment.titleBar.getContext(), R.color.white))});
                ofObject.setDuration(200);
                ofObject.start();
                // The bar is made visible before its alpha animation, or the fade-in would not
                // be seen.
                photoViewFragment.titleBar.setVisibility(View.VISIBLE);
                photoViewFragment.titleBar.animate().alpha(1.0f).setDuration(200).start();
                // The bottom bar is restored only when the provider has one (a selectable provider).
                if (photoViewFragment.provider.isSelectable()) {
                    photoViewFragment.bottomView.setVisibility(View.VISIBLE);
                    photoViewFragment.bottomView.animate().alpha(1.0f).setDuration(200).start();
                }
                FragmentActivity fragmentActivity = photoViewFragment.getActivity();
                if (fragmentActivity != null) {
                    // The fullscreen window flag is cleared so the system bars can show along
                    // with the title bar.
                    fragmentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // After the fullscreen flag is cleared, AndroidUtils.setImmersiveMode is
                    // called with true on the same activity.
                    AndroidUtils.setImmersiveMode(fragmentActivity, true);
                    return;
                }
                return;
            case 7:
                SelmeMexMainActivity selmeMexMainActivity = (SelmeMexMainActivity) this.target;
                // The add-game screen opens on top; the main screen is not finished, so back
                // returns to it.
                selmeMexMainActivity.startActivity(new Intent(selmeMexMainActivity, AddGameActivity.class));
                return;
            default:
                ((FenbeVexOperationActivity) this.target).onActionClicked();
                return;
        }
    }
}
