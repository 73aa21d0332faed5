/*
 * One View click handler shared by many screens, with the action chosen by actionType and the
 * target cast to the type that action needs. Types 0 to 8 drive separate actions: title bar mode,
 * the upgrade entry, cast takeover, closing an ad screen, launching a game, group selection,
 * clearing history, restoring the recycle bin and cancelling compression. Any other value opens
 * the system Wi-Fi settings. The target must match the type given at construction, or the cast
 * throws ClassCastException on click.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import analytics.AnalyticsTracker;
import analytics.EventParams;
import app.cast.control.WebMediaController;
import app.core3.Logger2;
import app.dialog.BaseDialogFragment;
import app.gallery.ImageSection;
import adapter.GameAdapter;
import app.groupedlist.GroupedAdapter;
import app.launcher.LaunchableApp;
import app.ui2.ToolsFragment;
import ora.browser.filebrowser.ui.activity.CastServiceActivity;
import ora.browser.filebrowser.ui.activity.CastWebVideoActivity;
import ora.lib.cysarel.ui.activity.CysaRelActivity;
import ora.lib.selmemex.ui.activity.SelmeMexAnimActivity;
import ora.lib.selmemex.ui.activity.SelmeMexMainActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;
import ora.lib.fenbevex.ui.activity.FenbeVexRecycleBinActivity;
import ora.lib.videocompress.ui.activity.ResetDialogOnDismissListener;
import ora.lib.videocompress.ui.activity.StopAndCompleteClickListener;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import jalrivia.ui.GroupedImageAdapter;
import playback.PlayManager;

public final class ViewActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public ViewActionClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    public final void onClick(View view) {
        int type = this.actionType;
        Object targetObject = this.target;
        switch (type) {
            case 0:
                TitleBar titleBar = (TitleBar) targetObject;
                int titleBarDefault = TitleBar.DEFAULT_VALUE;
                // Puts the title bar into its View mode.
                titleBar.setTitleMode(TitleBar.TitleMode.View);
                return;
            case 1:
                View proView = (View) targetObject;
                Logger2 logger = ToolsFragment.log;
                // Opens the upgrade screen with EntryProIcon as the source, then logs a tools-item
                // click with content premium.
                AppLicenseUpgradeActivity.start(proView.getContext(), "EntryProIcon");
                AnalyticsTracker.getInstance().trackEvent("CLK_ToolsItem", EventParams.of("content", "premium"));
                return;
            case 2:
                CastServiceActivity castServiceActivity = (CastServiceActivity) targetObject;
                Logger2 castServiceLogger = CastServiceActivity.LOG;
                castServiceActivity.getClass();
                Logger2 castWebVideoLogger = CastWebVideoActivity.LOG;
                // The casting bar's manager is torn down first, so its bar and the page controller's
                // listener do not stay active once the web video screen takes over.
                PlayManager instance = PlayManager.getInstance();
                PlayManager.PlayListener listener = instance.playListener;
                if (listener != null) {
                    listener.hide();
                }
                WebMediaController.setListener(null);
                // The bar's listener is dropped, so no later play state reaches this screen.
                instance.playListener = null;
                Intent intent = new Intent(castServiceActivity, CastWebVideoActivity.class);
                // The web video screen is started with the takeover flag set to true.
                intent.putExtra("takeover", true);
                castServiceActivity.startActivity(intent);
                // Passing 0 for both animations removes the enter and exit transitions, so the
                // switch shows no animation.
                castServiceActivity.overridePendingTransition(0, 0);
                return;
            case 3:
                CysaRelActivity cysaRelActivity = (CysaRelActivity) targetObject;
                int adCloseCode = CysaRelActivity.AD_CLOSE_CODE;
                cysaRelActivity.finish();
                return;
            case 4:
                GameAdapter.ViewHolder viewHolder = (GameAdapter.ViewHolder) targetObject;
                int viewHolderDefault = GameAdapter.ViewHolder.DEFAULT_INT;
                int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
                GameAdapter gameAppAdapter = viewHolder.adapter;
                GameAdapter.ItemListener onItemClickListener = gameAppAdapter.listener;
                // The row's current binding position picks the LaunchableApp from the adapter's
                // apps list.
                LaunchableApp launchableApp = gameAppAdapter.apps.get(bindingAdapterPosition);
                // The adapter's listener must be SelmeMexMainActivity.ItemClickListener or
                // the cast throws.
                SelmeMexMainActivity.ItemClickListener itemClickListener = (SelmeMexMainActivity.ItemClickListener) onItemClickListener;
                itemClickListener.getClass();
                Logger2 animLogger = SelmeMexAnimActivity.LOG;
                // The animation screen receives the chosen app as start_game_app, and the
                // presenter then toggles that same app.
                Intent intent2 = new Intent(itemClickListener.activity, SelmeMexAnimActivity.class);
                intent2.putExtra("start_game_app", launchableApp);
                itemClickListener.activity.startActivity(intent2);
                itemClickListener.activity.presenterDelegate.getPresenter().toggleItem(launchableApp);
                return;
            case 5:
                GroupedImageAdapter.GroupViewHolder groupViewHolder = (GroupedImageAdapter.GroupViewHolder) targetObject;
                int groupViewType = GroupedImageAdapter.GroupViewHolder.viewType;
                int bindingAdapterPosition2 = groupViewHolder.getBindingAdapterPosition();
                GroupedImageAdapter groupedImageAdapter = (GroupedImageAdapter) groupViewHolder.getBindingAdapter();
                // findPosition maps the flat adapter position to a group index, and that group is
                // read as an ImageSection.
                ImageSection imageSection = (ImageSection) groupedImageAdapter.getGroup(GroupedAdapter.GroupUtils.findPosition(bindingAdapterPosition2, groupedImageAdapter.groups).groupIndex);
                if (imageSection != null) {
                    // Select-all toggle: a fully selected section is cleared; otherwise every item
                    // in it is added to the selected ids.
                    if (imageSection.isAllSelected()) {
                        imageSection.selectedIds.clear();
                    } else {
                        imageSection.selectedIds.addAll(imageSection.items);
                    }
                    // The range covers the header row plus every item. For example, a header at 4
                    // with 3 items refreshes positions 4 to 7. The payload 1 reaches
                    // onBindViewHolder so holders can update without a full rebind.
                    groupedImageAdapter.notifyItemRangeChanged(bindingAdapterPosition2, imageSection.items.size() + 1, Integer.valueOf(1));
                    groupedImageAdapter.updateSelectionUi();
                    return;
                }
                return;
            case 6:
                WebBrowserEditUrlActivity.ClearHistoryDialog clearHistoryDialog = (WebBrowserEditUrlActivity.ClearHistoryDialog) targetObject;
                int dialogUnset = WebBrowserEditUrlActivity.ClearHistoryDialog.UNSET;
                WebBrowserEditUrlActivity editUrlActivity = (WebBrowserEditUrlActivity) clearHistoryDialog.getActivity();
                // A dialog with no activity does nothing, and its work is skipped.
                if (editUrlActivity != null) {
                    // The dialog is dismissed before the presenter's refresh is requested.
                    clearHistoryDialog.dismissSafely(editUrlActivity);
                    int activityUnset = WebBrowserEditUrlActivity.UNSET;
                    // The presenter then does its refresh work on the background pool.
                    editUrlActivity.presenterDelegate.getPresenter().refresh();
                    return;
                }
                return;
            case 7:
                FenbeVexRecycleBinActivity fenbeVexRecycleBinActivity = (FenbeVexRecycleBinActivity) targetObject;
                int defaultIndex = FenbeVexRecycleBinActivity.defaultIndex;
                // The title is updated with 0 and the list is hidden. The presenter is then asked
                // to restore every item the adapter currently holds.
                fenbeVexRecycleBinActivity.updateTitle(0L);
                fenbeVexRecycleBinActivity.recyclerView.setVisibility(View.GONE);
                fenbeVexRecycleBinActivity.presenterHolder.getPresenter().restoreAllDeletedPhotos(fenbeVexRecycleBinActivity.adapter.items);
                return;
            case 8:
                VideoCompressingActivity videoCompressingActivity = (VideoCompressingActivity) targetObject;
                int compressingDefault = VideoCompressingActivity.DEFAULT_INT;
                videoCompressingActivity.getClass();
                // Builds a yes/no confirmation in which No only closes and Yes goes to
                // StopAndCompleteClickListener.
                BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(videoCompressingActivity);
                dialogBuilder.setMessage(R.string.dialog_msg_cancel_compression);
                dialogBuilder.setNegativeButton(R.string.no, null, true);
                dialogBuilder.setPositiveButton(R.string.yes, new StopAndCompleteClickListener(videoCompressingActivity));
                videoCompressingActivity.progressDialog = dialogBuilder.create();
                // The dialog is stored on the activity, and its dismiss listener is attached
                // before show is called.
                videoCompressingActivity.progressDialog.setOnDismissListener(new ResetDialogOnDismissListener(videoCompressingActivity));
                videoCompressingActivity.progressDialog.show();
                return;
            default:
                Context context = (WifiSecurityMainActivity) targetObject;
                int wifiDefault = WifiSecurityMainActivity.DEFAULT_VALUE;
                context.getClass();
                // The target serves only as the Context that starts the system Wi-Fi settings
                // screen.
                context.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                return;
        }
    }
}
