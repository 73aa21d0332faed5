/*
 * Turns one click into one of nine actions picked by an integer fixed at construction. The actions
 * are selecting the first tab of a MainTabView, stepping a CastWebVideoActivity back one item,
 * dismissing a dialog or finishing a screen, opening the system Wi‑Fi settings, or toggling a
 * whole screenshot group's selection. The constructor stores an untyped target. onClick casts that
 * target to the type its branch expects, so the target and action must match or the click throws
 * ClassCastException. Any action outside 0 to 8 reaches the default branch, which expects a
 * WifiSecurityMainActivity.
 */
package app.indicator;

import app.ads.MultiActionCallback;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.device.SizeFormatter;

import cast.photo.CastDeviceDialogFragment;

import app.groupedlist.GroupedAdapter;

import screenshot.model.ScreenshotGroup;
import screenshot.list.ScreenshotAdapter;

import model.FileItem;

import java.io.File;
import java.util.HashSet;

import ora.browser.common.ui.view.MainTabView;
import ora.browser.filebrowser.ui.activity.CastWebVideoActivity;
import ora.browser.filebrowser.ui.activity.MediaViewActivity;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.ads.AdsDebugActivity;
import ora.lib.main.ui.activity.PrivacyActivity;
import ora.lib.oblebex.ui.activity.WebBrowserHistoryActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import com.velvotra.core.AdsManager;

/**
 * Click listener that dispatches on the {@code action} field to one of
 * several targets (tabs, dialogs, activities, list holders).
 */
public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick. Values 0 to 8 have their own case and every other
     * value takes the default.
     */
    private final int action;
    private final Object target;

    public ActivityClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                MainTabView view2 = (MainTabView) target;
                // Clicking the tab that is already current does nothing, so the listener hears
                // only of real changes. The listener must be a MultiActionCallback, since it is
                // cast before onTabSelected(0).
                if (view2.currentPosition != 0) {
                    view2.currentPosition = 0;
                    MainTabView.Listener listener = view2.listener;
                    if (listener != null) {
                        ((MultiActionCallback) listener).onTabSelected(0);
                    }
                    view2.highlightTab(view2.currentPosition);
                }
                return;
            }
            case 1: {
                CastWebVideoActivity activity = (CastWebVideoActivity) target;
                int i2 = activity.currentIndex - 1;
                // At the first entry of the play order the index stays at 0 and nothing reloads.
                if (i2 >= 0) {
                    activity.currentIndex = i2;
                    // playOrder maps the play position to an index into fileList, so the playing
                    // order can differ from the file order.
                    FileItem item = activity.fileList.get(activity.playOrder.get(activity.currentIndex).intValue());
                    long durationMs = item.duration;
                    activity.playPosition = durationMs;
                    // durationMs is divided by 1000 before formatting, so an item of 125000 ms is
                    // shown from 125 seconds.
                    activity.durationView.setText(SizeFormatter.formatDuration(durationMs / 1000));
                    File file = item.file;
                    activity.loadMedia(Uri.fromFile(file).toString());
                    activity.setTitle(file.getName());
                    activity.updateCastingListFragment();
                }
                return;
            }
            case 2: {
                MediaViewActivity.MessageDialog dialog = (MediaViewActivity.MessageDialog) target;
                MediaViewActivity activity2 = (MediaViewActivity) dialog.getActivity();
                // getActivity() is null once the dialog is detached, and then the click leaves the
                // dialog as it is.
                if (activity2 != null) {
                    dialog.dismissSafely(activity2);
                }
                return;
            }
            case 3: {
                BrowserMainActivity.ExitReminderDialog fragment = (BrowserMainActivity.ExitReminderDialog) target;
                BrowserMainActivity activity3 = (BrowserMainActivity) fragment.getActivity();
                if (activity3 != null) {
                    fragment.dismissSafely(activity3);
                }
                return;
            }
            case 4: {
                AdsDebugActivity activity5 = (AdsDebugActivity) target;
                activity5.finish();
                return;
            }
            case 5: {
                CastDeviceDialogFragment fragment4 = (CastDeviceDialogFragment) target;
                fragment4.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                AdsManager.getInstance().getClass();
                // After Settings is launched, AdsManager records a start time; the fragment itself
                // is not dismissed here.
                AdsManager.markStartTime();
                return;
            }
            case 6: {
                PrivacyActivity activity6 = (PrivacyActivity) target;
                activity6.finish();
                return;
            }
            case 7: {
                ScreenshotAdapter.GroupViewHolder holder = (ScreenshotAdapter.GroupViewHolder) target;
                int bindingAdapterPosition = holder.getBindingAdapterPosition();
                ScreenshotAdapter adapter = holder.adapter;
                // The binding position is shifted down by one when the adapter has a header row,
                // then mapped to a group and child index. With a header, row 5 is looked up as
                // flat position 4.
                GroupedAdapter.Position position = GroupedAdapter.GroupUtils.findPosition(bindingAdapterPosition - (adapter.hasHeader() ? 1 : 0), adapter.groups);
                ScreenshotGroup group = (ScreenshotGroup) adapter.getGroup(position.groupIndex);
                if (group != null) {
                    // Select all images of the group, or clear the selection if all are selected
                    HashSet selected = group.selectedImages;
                    // This compares sizes rather than membership, so any selected set at least as
                    // large as the group's image list counts as fully selected.
                    if (selected.size() >= group.images.size()) {
                        selected.clear();
                    } else {
                        selected.addAll(group.images);
                    }
                    // Rebinds the header row plus every image row below it with payload 1, so a
                    // group of 3 images refreshes 4 rows starting at this holder.
                    adapter.notifyItemRangeChanged(bindingAdapterPosition, group.images.size() + 1, 1);
                    adapter.updateSelectionUi();
                }
                return;
            }
            case 8: {
                WebBrowserHistoryActivity.ClearHistoryDialog clearHistoryDialog = (WebBrowserHistoryActivity.ClearHistoryDialog) target;
                WebBrowserHistoryActivity activity7 = (WebBrowserHistoryActivity) clearHistoryDialog.getActivity();
                if (activity7 != null) {
                    clearHistoryDialog.dismissSafely(activity7);
                }
                return;
            }
            default: {
                WifiSecurityMainActivity activity8 = (WifiSecurityMainActivity) target;
                activity8.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                return;
            }
        }
    }


}
