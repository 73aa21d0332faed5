/*
 * Click listener whose kind picks one of six actions and the type its target is cast to. The
 * actions are: finish the demo upgrade screen, handle the video bar's mute button, open browser
 * settings from the Me dialog, hide a photo detail view, go back from photo compression, or pass a
 * rename to the host activity. Kinds outside 0–4 all take the rename branch. In the two branches
 * that send analytics, the event goes out only after the action has run.
 */
package app.listeners2;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsTracker;
import analytics.EventParams;

import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;
import com.welvelix.thvideoplayer.activity.VideoBottomBarView;

import app.browser.web.RenameDownloadVideoDialogFragment;

import app.core3.Logger2;

import ui.dialog.MeDialogFragment;

import ora.lib.photocompress.ui.activity.PhotoCompressingActivity;
import ora.lib.oblebex.ui.activity.WebBrowserSettingsActivity;

import photoview.PhotoViewFragment;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SettingsClickListener(Object obj, int i) {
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
                VideoBottomBarView videoBottomBarView = (VideoBottomBarView) this.target;
                // Without a callback the mute button does nothing and no event is tracked.
                if (videoBottomBarView.callback != null) {
                    boolean isMuted = false;
                    // Zero music-stream volume counts as muted, so the button
                    // unmutes, and any nonzero volume makes it mute.
                    if (((AudioManager) videoBottomBarView.context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                        isMuted = true;
                    }
                    if (isMuted) {
                        videoBottomBarView.callback.onUnmuteClick();
                        AnalyticsTracker.getInstance().trackEvent("click_mute_button", EventParams.of("result", "unmute"));
                        return;
                    }
                    videoBottomBarView.callback.onShowControlsOverlay();
                    AnalyticsTracker.getInstance().trackEvent("click_mute_button", EventParams.of("result", "mute"));
                    return;
                }
                return;
            case 2:
                MeDialogFragment meDialogFragment = (MeDialogFragment) this.target;
                Context activity = meDialogFragment.getActivity();
                // A detached fragment has no activity, so the click is ignored rather than
                // starting settings without a context.
                if (activity != null) {
                    activity.startActivity(new Intent(activity, WebBrowserSettingsActivity.class));
                    AnalyticsTracker.getInstance().trackEvent("CLK_MeItem", EventParams.of("content", "browser_settings"));
                    return;
                }
                return;
            case 3:
                ((PhotoViewFragment) this.target).detailView.setVisibility(View.GONE);
                return;
            case 4:
                ((PhotoCompressingActivity) this.target).onBackPressed();
                return;
            default:
                RenameDownloadVideoDialogFragment renameDownloadVideoDialogFragment = (RenameDownloadVideoDialogFragment) this.target;
                FragmentActivity hostActivity = renameDownloadVideoDialogFragment.getActivity();
                if (hostActivity != null) {
                    // A null Editable becomes "", so onRename never receives null; an empty input
                    // is passed on as "" without any check.
                    String text = renameDownloadVideoDialogFragment.renameInput.getText() == null ? "" : renameDownloadVideoDialogFragment.renameInput.getText().toString();
                    // Only a host activity that implements RenameCallback learns the new name, but
                    // the dialog is dismissed either way.
                    if (hostActivity instanceof RenameDownloadVideoDialogFragment.RenameCallback) {
                        ((RenameDownloadVideoDialogFragment.RenameCallback) hostActivity).onRename(text);
                    }
                    renameDownloadVideoDialogFragment.dismissDialog(hostActivity);
                    return;
                }
                return;
        }
    }
}
