/*
 * Routes clicks from several screens through one listener, picking the branch by the id given at
 * construction and casting the shared Object target to the class that branch needs. The
 * floating-player branch moves the presenter's stored position back, leaves fullscreen, and
 * restarts a single delayed task on the presenter's handler. The path branch trims the breadcrumb
 * list after the clicked segment with DiffUtil and then notifies the path view's listener. Other
 * branches open the file viewer, confirm or finish screens, start lock setup, pick a recent-app
 * duration, or open a clean confirmation with the selected message count and size.
 */
package app.player.floating;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.DiffUtil;

import com.applovin.impl.xb_2;

import java.util.ArrayList;

import app.files.home.FilesFragment;
import ora.browser.filebrowser.ui.activity.FileViewActivity;
import ora.browser.filebrowser.ui.view.DirectoryPathView;
import ora.browser.filebrowser.ui.view.DirectoryPathView.PathAdapter;
import ora.browser.filebrowser.ui.view.DirectoryPathView.PathItem;
import ora.lib.antivirus.ui.activity.AntivirusMainActivity;
import ora.lib.applock.ui.activity.AppLockSettingsActivity;
import ora.lib.toolbar.ui.activity.ToolbarSettingActivity;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerJunkMessageActivity;
import com.welvelix.thvideoplayer.floating.FloatingVideoWidgetController;
import analytics.AnalyticsTracker;
import analytics.EventParams;
import sheet.RecentAppDurationSheet;

public final class DialogClickListener implements View.OnClickListener {

    public final Object target;
    /**
     * Branch selector: ids 0 to 6 have their own cases, and every other value takes the default
     * branch.
     */
    public final int actionId;

    public DialogClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                FloatingVideoWidgetController floatingView = (FloatingVideoWidgetController) target;
                FloatingPlayerPresenter.WindowCallback windowCallback = (FloatingPlayerPresenter.WindowCallback) floatingView.floatingWindow;
                FloatingPlayerPresenter presenter = windowCallback.presenter;
                // Subtracts 10000 from lastDuration, so 30000 becomes 20000; the event below
                // reports this as "backward".
                presenter.lastDuration -= 10000L;
                presenter.applyFullscreen(false);
                Handler handler = presenter.handler;
                // Clearing every pending callback and message first means rapid taps leave just
                // one delayed c_2 task, posted 500 ms after the latest tap.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new com.applovin.adview.c_2(windowCallback, 5), 500L);
                AnalyticsTracker.getInstance().trackEvent("click_fast_forward_in_float", EventParams.of("result", "backward"));
                return;
            }
            case 1: {
                FilesFragment fragment = (FilesFragment) target;
                Activity activity = fragment.getActivity();
                // A detached fragment returns null here, in which case nothing opens and no event
                // is logged.
                if (activity != null) {
                    activity.startActivity(new Intent(activity, FileViewActivity.class));
                    // Passing 0 for both animations suppresses the transition when the file viewer
                    // opens.
                    activity.overridePendingTransition(0, 0);
                    AnalyticsTracker.getInstance().trackEvent("CLK_FilesItem", EventParams.of("content", "internal_storage"));
                }
                return;
            }
            case 2: {
                PathAdapter.PathViewHolder holder = (PathAdapter.PathViewHolder) target;
                int position = holder.getBindingAdapterPosition();
                PathAdapter adapter = holder.adapter;
                // NO_POSITION (-1) and the last segment are both excluded, so tapping the current
                // folder does nothing.
                if (position >= 0 && position < adapter.getItemCount() - 1) {
                    // Drop every path segment after the clicked one.
                    ArrayList<PathItem> newItems = new ArrayList<>(adapter.items);
                    // For items [root, a, b, c] and position 1, subList(2, 4) is cleared, leaving
                    // [root, a].
                    newItems.subList(position + 1, adapter.items.size()).clear();
                    PathAdapter.DiffCallback diffCallback = new PathAdapter.DiffCallback(adapter.items, newItems);
                    // The diff is computed against the old list before adapter.items is replaced,
                    // then dispatched so that only the removed rows are updated.
                    DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallback);
                    adapter.items = newItems;
                    result.dispatchUpdatesTo(adapter);
                    PathAdapter.Callback callback = adapter.callback;
                    if (callback != null) {
                        PathItem currentItem = adapter.items.get(position);
                        // Follows the adapter callback, cast to xb_2, to its a field, which is
                        // cast to DirectoryPathView to reach that view's optional listener.
                        DirectoryPathView path = (DirectoryPathView) ((xb_2) callback).a;
                        DirectoryPathView.Listener listener = path.listener;
                        if (listener != null) {
                            listener.onPathItemClicked();
                        }
                    }
                }
                return;
            }
            case 3: {
                AntivirusMainActivity activity = (AntivirusMainActivity) target;
                // While a scan runs, this click opens a confirmation dialog rather than closing
                // the screen.
                if (activity.scanning) {
                    new AntivirusMainActivity.ConfirmExitScanDialogFragment().showDialog(activity, "ConfirmExitScanDialogFragment");
                } else {
                    activity.finish();
                }
                return;
            }
            case 4: {
                AppLockSettingsActivity.ChooseLockTypeDialog dialog = (AppLockSettingsActivity.ChooseLockTypeDialog) target;
                // The dialog is dismissed before lock setup starts; it passes 1, the same value
                // ActionClickListener maps to the pattern screen.
                dialog.dismiss();
                AppLockSettingsActivity activity = (AppLockSettingsActivity) dialog.getActivity();
                if (activity != null) {
                    AppLockSettingsActivity.openLockSetup(activity, 1);
                }
                return;
            }
            case 5: {
                RecentAppDurationSheet sheet = (RecentAppDurationSheet) target;
                // Passes duration option 4; ToolbarClickListener calls the same method on this
                // sheet with option 2.
                sheet.onDurationSelected(4);
                return;
            }
            case 6: {
                ToolbarSettingActivity activity = (ToolbarSettingActivity) target;
                activity.finish();
                return;
            }
            default: {
                WhatsAppCleanerJunkMessageActivity activity = (WhatsAppCleanerJunkMessageActivity) target;
                // The count comes from whichever adapter matches the current layout, grid or
                // linear, while the size is the activity's selectedSize rather than a sum computed
                // here.
                int num = (activity.isGridLayout ? activity.gridAdapter.getSelectedItems()
                        : activity.linearAdapter.getSelectedItems()).size();
                long selectedSize = activity.selectedSize;
                WhatsAppCleanerJunkMessageActivity.ConfirmCleanDialogFragment confirmCleanDialogFragment =
                        new WhatsAppCleanerJunkMessageActivity.ConfirmCleanDialogFragment();
                Bundle bundle = new Bundle();
                // Unlike the photo clean dialog, no clean_group argument is set.
                bundle.putInt("count", num);
                bundle.putLong("size", selectedSize);
                confirmCleanDialogFragment.setArguments(bundle);
                confirmCleanDialogFragment.showDialog(activity, "ConfirmCleanFilesDialogFragment");
                AnalyticsTracker.getInstance().trackEvent("click_clean_in_whatsapp_messages", null);
            }
        }
    }
}
