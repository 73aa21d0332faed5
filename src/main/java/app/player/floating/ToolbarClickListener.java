/*
 * Dispatches toolbar and list clicks by an id fixed at construction, casting the shared Object
 * target to the type each branch expects. The floating-player branch advances the presenter to the
 * next item, starts playback through the optional manager callback, and swaps the play button for
 * the pause button. Other branches open the device status screen, ask a shortcut listener to add
 * an item, select a recent-app duration, or close a screen.
 */
package app.player.floating;

import android.content.Intent;
import android.view.View;


import ora.browser.filebrowser.ui.activity.CastChooseFileActivity;
import ora.lib.applock.ui.activity.AppLockSettingsActivity;
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;
import ora.lib.similarphoto.ui.activity.AlvaVelMainActivity;
import com.welvelix.thvideoplayer.floating.FloatingVideoWidgetController;
import analytics.AnalyticsTracker;
import analytics.EventParams;
import app.player.PlayerController;
import app.player.PlayerListener;
import home.news.ShortcutAdapter;
import sheet.RecentAppDurationSheet;

public final class ToolbarClickListener implements View.OnClickListener {

    public final Object target;
    /**
     * Branch selector: ids 0 and 2 to 5 have their own cases, and any other value reaches the
     * default branch.
     */
    public final int actionId;

    public ToolbarClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                FloatingVideoWidgetController floatingView = (FloatingVideoWidgetController) target;
                // The presenter is reached through its PlayerController type; start2 is skipped
                // when it has no manager callback, but the buttons below are swapped either way.
                PlayerController videoView = ((FloatingPlayerPresenter.WindowCallback) floatingView.floatingWindow).presenter;
                videoView.playNext();
                PlayerListener.ManagerCallback managerCallback = videoView.managerCallback;
                if (managerCallback != null) {
                    managerCallback.start2();
                }
                floatingView.playButton.setVisibility(View.GONE);
                floatingView.pauseButton.setVisibility(View.VISIBLE);
                return;
            }
            // Action 1 (clearing a selection in CastChooseFileActivity) is left out: no app code creates it and
            // the cast file chooser as written has no selection.
            case 2: {
                // The target here is any View; its context both builds the intent and launches
                // DeviceStatusActivity.
                View deviceStatusView = (View) target;
                deviceStatusView.getContext()
                        .startActivity(new Intent(deviceStatusView.getContext(), DeviceStatusActivity.class));
                // Uses the same event name as the internal-storage click in DialogClickListener,
                // told apart by the content parameter.
                AnalyticsTracker.getInstance().trackEvent("CLK_FilesItem", EventParams.of("content", "device_status"));
                return;
            }
            case 3: {
                ShortcutAdapter.ShortcutViewHolder holder = (ShortcutAdapter.ShortcutViewHolder) target;
                ShortcutAdapter.ShortcutListener listener = holder.adapter.listener;
                // With no listener attached to the holder's adapter, the click is ignored.
                if (listener != null) {
                    listener.onAddRequested();
                }
                return;
            }
            case 4: {
                AppLockSettingsActivity activity = (AppLockSettingsActivity) target;
                activity.finish();
                return;
            }
            case 5: {
                RecentAppDurationSheet sheet = (RecentAppDurationSheet) target;
                sheet.onDurationSelected(2);
                return;
            }
            default: {
                // Ids without a case, 1 included, land here, so target must then be an
                // AlvaVelMainActivity or the cast throws ClassCastException.
                AlvaVelMainActivity activity = (AlvaVelMainActivity) target;
                activity.finish();
            }
        }
    }
}
