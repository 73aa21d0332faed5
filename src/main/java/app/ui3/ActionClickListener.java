/*
 * One click listener serves several screens, and the mode fixed at construction picks both the
 * type the stored target is cast to and what a click does. Modes 0, 2 and 3 finish the permission,
 * web sort or license activity. Mode 1 opens the system Wi-Fi settings and dismisses the cast
 * failure fragment. Any other mode toggles the video player's title and bottom bars together with
 * the system bars.
 */
package app.ui3;

import android.content.Intent;
import android.view.View;

import app.core3.Logger2;

import cast.DetectCastDevicesFailedFragment;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import ora.browser.webbrowser.ui.activity.WebSortActivity;
import ora.lib.main.ui.activity.developer.LicenseDeveloperActivity;
import ora.lib.videocompress.ui.activity.VideoPlayerActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    /**
     * The target must be of the type its mode expects, or onClick throws ClassCastException; for
     * example, mode 2 paired with a VideoPlayerActivity fails at the cast.
     */
    public ActionClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                RuntimePermissionRequestActivity runtimePermissionRequestActivity = (RuntimePermissionRequestActivity) target;
                Logger2 log = RuntimePermissionRequestActivity.LOG;
                runtimePermissionRequestActivity.finish();
                return;
            case 1:
                DetectCastDevicesFailedFragment playlistView = (DetectCastDevicesFailedFragment) target;
                int initMarker = DetectCastDevicesFailedFragment.INIT_MARKER;
                playlistView.getClass();
                // The intent is launched through the fragment before dismiss, while the fragment
                // is still attached to its activity.
                playlistView.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                playlistView.dismiss();
                return;
            case 2:
                WebSortActivity webSortActivity = (WebSortActivity) target;
                int sortIndex = WebSortActivity.DEFAULT_INDEX;
                webSortActivity.finish();
                return;
            case 3:
                LicenseDeveloperActivity licenseDeveloperActivity = (LicenseDeveloperActivity) target;
                int licenseIndex = LicenseDeveloperActivity.defaultIndex;
                licenseDeveloperActivity.finish();
                return;
            default:
                // Toggle the player controls together with the immersive system UI
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) target;
                // An alpha above zero counts as visible, so this click hides the controls; a bar
                // partway through fading in, say at alpha 0.4, is hidden rather than completed.
                if (videoPlayerActivity.titleBar.getAlpha() > 0.0f) {
                    // Slides the title bar up and the bottom view down, each by its own measured
                    // height, while fading both out.
                    videoPlayerActivity.titleBar.animate().alpha(0.0f).translationY(-videoPlayerActivity.titleBar.getMeasuredHeight()).start();
                    videoPlayerActivity.bottomView.animate().alpha(0.0f).translationY(videoPlayerActivity.bottomView.getMeasuredHeight()).start();
                    // Adding HIDE_NAVIGATION and FULLSCREEN to the layout flags hides both system
                    // bars, and IMMERSIVE_STICKY lets a swipe reveal them briefly without clearing
                    // these flags.
                    videoPlayerActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    return;
                }
                // Returns both bars to their resting position at full opacity.
                videoPlayerActivity.titleBar.animate().alpha(1.0f).translationY(0.0f).start();
                videoPlayerActivity.bottomView.animate().alpha(1.0f).translationY(0.0f).start();
                // The same layout flags without the hide flags bring the system bars back while
                // content stays laid out full-screen, so the player does not shift when the bars
                // toggle.
                videoPlayerActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                return;
        }
    }
}
