/*
 * Routes one click to one of five screen actions, picked by the int kind given at construction.
 * The Object target is cast to the type that branch needs. Kinds 0 and 3, and any value outside
 * 0–4, only finish their activity. The other kinds forward to a video bottom bar, the Me dialog or
 * the screen-check activity. A kind paired with the wrong target type compiles and constructs
 * fine, but throws ClassCastException when clicked.
 */
package app.listeners2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsTracker;
import analytics.EventParams;

import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;
import com.welvelix.thvideoplayer.activity.VideoBottomBarView;

import app.device.AndroidUtils;

import app.core3.Logger2;

import ui.dialog.MeDialogFragment;
import menu.TemperatureUnitDialogFragment;

import ora.lib.selmemex.ui.activity.SelmeMexAnimActivity;
import ora.lib.screencheck.ui.activity.ScreenCheckActivity;
import ora.lib.videocompress.ui.activity.VideoCompressPreviewActivity;

import screencheck.ResetFlagsAnimatorListener;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; values 0 to 4 select a case and every other value falls through to
     * the default branch.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Logger2 demoLog = DemoLicenseUpgradeActivity.LOG;
                ((DemoLicenseUpgradeActivity) this.target).finish();
                return;
            case 1:
                VideoBottomBarView.ActionListener callback = ((VideoBottomBarView) this.target).callback;
                // The rotate handler runs only while a listener is attached to the bar; with no
                // callback the click does nothing.
                if (callback != null) {
                    VideoBottomBarView.handleRotateClick((VideoBottomBarView) this.target);
                    return;
                }
                return;
            case 2:
                MeDialogFragment meDialogFragment = (MeDialogFragment) this.target;
                FragmentActivity activity = meDialogFragment.getActivity();
                // getActivity() is null once the fragment is detached, so the click is ignored
                // then instead of showing a dialog with no host.
                if (activity != null) {
                    // The Me dialog is dismissed first, then the temperature-unit dialog is shown
                    // on the same activity, and only after both is the analytics event sent.
                    meDialogFragment.dismissDialog(activity);
                    new TemperatureUnitDialogFragment().showDialog(activity, "TemperatureUnitDialogFragment");
                    AnalyticsTracker.getInstance().trackEvent("CLK_MeItem", EventParams.of("content", "temperature_unit"));
                    return;
                }
                return;
            case 3:
                ((SelmeMexAnimActivity) this.target).finish();
                return;
            case 4:
                ScreenCheckActivity screenCheckActivity = (ScreenCheckActivity) this.target;
                // Three states: a hidden main view is only shown again by this click, a click
                // during a running animation is dropped, and otherwise animating is set before any
                // work so further taps land in the ignore branch.
                if (!screenCheckActivity.mainVisible) {
                    screenCheckActivity.setMainVisible(true);
                    return;
                } else if (!screenCheckActivity.animating) {
                    screenCheckActivity.animating = true;
                    // With the palette open, this click only hides the palette and leaves the main
                    // view untouched.
                    if (screenCheckActivity.paletteVisible) {
                        screenCheckActivity.hidePalette();
                        return;
                    }
                    // Fades the main view to fully transparent, handing the activity to
                    // ResetFlagsAnimatorListener for the animation callbacks.
                    screenCheckActivity.mainView.animate().alpha(0.0f).setListener(new ResetFlagsAnimatorListener(screenCheckActivity)).start();
                    AndroidUtils.setNoLimits(screenCheckActivity, false);
                    return;
                } else {
                    return;
                }
            default:
                ((VideoCompressPreviewActivity) this.target).finish();
                return;
        }
    }
}
