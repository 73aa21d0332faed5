/*
 * Maps a click to one of eight actions chosen by the constructor's type, casting the stored target
 * to the class that branch needs: file and app-backup dialogs, a premium upgrade entry, the home
 * search, closing developer screens, dismissing a dialog, and playing a detected video online.
 * Dialog branches pass their inputs as Bundle arguments, and several branches log an analytics
 * event beside the action. A target of the wrong class for its type throws ClassCastException on
 * click.
 */
package app.ui.listener2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import browser.home.HomeView;

import java.util.HashSet;

import analytics.AnalyticsTracker;
import analytics.EventParams;
import app.browser.suggest.DownloadVideoAdapter;
import app.browser.suggest.TabCallbackAdapter;
import app.browser.util2.ThumbnailLog;
import app.browser.web.DownloadDialogCallback;
import app.core3.Logger2;
import app.download2.FilterOption;
import model.FileItem;
import home.news.NewsFeedAdapter;

import ora.browser.filebrowser.ui.activity.FileViewActivity;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.antivirus.ui.activity.AntivirusDeveloperActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.junkclean.ui.activity.ScanJunkActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.main.ui.activity.developer.NotificationReminderDeveloperActivity;
import ora.lib.oblebex.ui.activity.PreviewOnlineVideoActivity;

public final class DispatchClickListener implements View.OnClickListener {

    /**
     * Chooses the branch; types 1 to 7 have their own case and every other value runs the video
     * branch in default.
     */
    public final int type;
    public final Object target;

    public DispatchClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            // Type 0 was the player library's own control-view click; the library ships it, so
            // only the app's types are handled here.
            case 1: {
                final FileViewActivity target = (FileViewActivity) this.target;
                // Only the first item the selection's stream yields is inspected, so with several
                // items selected is_file reflects that one item alone; an empty selection gives
                // null and is_file false.
                FileItem fileItem = target.adapter.selectedItems.stream().findFirst().orElse(null);
                boolean isFile = fileItem != null && fileItem.file != null && fileItem.isFile();
                // Exactly one selected item makes is_single true; zero or two make it false.
                boolean isSingle = target.adapter.selectedItems.size() == 1;
                FileViewActivity.FileActionDialogFragment fragment = new FileViewActivity.FileActionDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_single", isSingle);
                bundle.putBoolean("is_file", isFile);
                fragment.setArguments(bundle);
                fragment.showSafely(target, "FileActionDialogFragment");
                break;
            }
            case 2: {
                final View target = (View) this.target;
                // The upgrade screen opens with the source tag EntryProIcon, then the tap is
                // logged as a cast item with content premium.
                AppLicenseUpgradeActivity.start(target.getContext(), "EntryProIcon");
                AnalyticsTracker.getInstance().trackEvent("CLK_CastItem", EventParams.of("content", "premium"));
                break;
            }
            case 3: {
                final NewsFeedAdapter.HeaderViewHolder target = (NewsFeedAdapter.HeaderViewHolder) this.target;
                HomeView.Host callback = (HomeView.Host) target.adapter.listener;
                // The activity is reached through a chain of casts: holder to its adapter's
                // listener as the home host, then the host's adapter item listener, then that
                // listener's activity.
                final BrowserMainActivity.HomeItemClickListener homeListener = (BrowserMainActivity.HomeItemClickListener) callback.adapter.itemClickListener;
                final BrowserMainActivity outer = homeListener.activity;
                // The search screen opens with no URL, then the click is logged.
                outer.onOpenUrlRequested(null);
                AnalyticsTracker.getInstance().trackEvent("CLK_HomeItem", EventParams.of("content", "search"));
                break;
            }
            case 4: {
                Activity target2 = (AntivirusDeveloperActivity) this.target;
                int requestCode = AntivirusDeveloperActivity.zero;
                target2.finish();
                break;
            }
            case 5: {
                final AppManagerActivity target = (AppManagerActivity) this.target;
                HashSet<String> selectedPackages = target.selectedPackages;
                // The confirm dialog appears only with at least one package selected; a null or
                // empty set ignores the click. With three packages, BACKUP_APPS_COUNT is 3.
                if (selectedPackages != null && !selectedPackages.isEmpty()) {
                    final int size = selectedPackages.size();
                    AppManagerActivity.BackupConfirmDialog fragment = new AppManagerActivity.BackupConfirmDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("BACKUP_APPS_COUNT", size);
                    fragment.setArguments(bundle);
                    fragment.showSafely(target, "backup_confirm_dialog");
                    break;
                }
                break;
            }
            case 6: {
                final ScanJunkActivity.AllFilesAccessDialogFragment fragment2 = (ScanJunkActivity.AllFilesAccessDialogFragment) this.target;
                fragment2.dismissSafely(fragment2.getActivity());
                break;
            }
            case 7: {
                // Like type 4, this closes a developer screen, here the notification reminder one.
                Activity target2 = (NotificationReminderDeveloperActivity) this.target;
                int defaultRequestCode = NotificationReminderDeveloperActivity.defaultRequestCode;
                target2.finish();
                break;
            }
            default: {
                // Every type outside 1 to 7 lands here; nothing happens unless the holder has an
                // item listener and the adapter behind it has a listener too.
                DownloadVideoAdapter.VideoViewHolder target = (DownloadVideoAdapter.VideoViewHolder) this.target;
                DownloadVideoAdapter.VideoViewHolder.QualityListener qualityListener = target.itemListener;
                if (qualityListener != null) {
                    FilterOption filterOption = target.info;
                    DownloadVideoAdapter.VideoItemListener adapterListener = ((TabCallbackAdapter) qualityListener).adapter.listener;
                    if (adapterListener != null) {
                        DownloadDialogCallback callback = (DownloadDialogCallback) adapterListener;
                        // The event is logged before the preview screen starts, and only once both
                        // listeners are present.
                        AnalyticsTracker.getInstance().trackEvent("ACT_PlayVideoOnlineCast", null);
                        androidx.fragment.app.FragmentActivity activity = callback.fragment.getActivity();
                        String url = filterOption.url;
                        String title = filterOption.title;
                        String userAgent = filterOption.userAgent;
                        String webUrl = filterOption.webUrl;
                        boolean isM3u8 = filterOption.isM3u8;
                        String refererListStr = filterOption.refererListStr;

                        Logger2 logger = ThumbnailLog.log;
                        // The M3U8 flag and referer list go in a Bundle beside the positional
                        // arguments taken from the holder's FilterOption.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isM3u8", isM3u8);
                        bundle.putString("refererListStr", refererListStr);
                        PreviewOnlineVideoActivity.start(activity, url, title, userAgent, webUrl, bundle, true);
                    }
                }
            }
        }
    }
}
