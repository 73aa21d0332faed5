/*
 * Routes a click to one of five behaviours chosen by action, each treating target as a different
 * screen object. The branches share the selected files, open settings from the cast page, open a
 * news article, confirm an uninstall with the space it frees, or preview a found video online. The
 * listener holds nothing beyond its two final fields, so one instance can serve repeated clicks.
 */
package app.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import browser.web.file.ora.R;

import app.browser.suggest.DownloadVideoAdapter;
import app.browser.suggest.TabCallbackAdapter;
import app.browser.web.DownloadDialogCallback;
import app.browser.util2.ThumbnailLog;
import app.files.FileOperations;
import app.files.home.CastFragment;
import analytics.AnalyticsTracker;
import analytics.EventParams;
import app.core3.Logger2;
import app.download2.FilterOption;
import home.news.NewsFeedAdapter;
import storage.AppStorageStats;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import ora.lib.main.ui.activity.SettingsActivity;
import ora.browser.filebrowser.ui.activity.FileViewActivity;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.browser.webbrowser.ui.activity.NewsReadActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.oblebex.ui.activity.PreviewOnlineVideoActivity;

public final class ContentClickListener implements View.OnClickListener {
    /**
     * Screen object the click acts on; its runtime type must match the type the chosen branch
     * casts to, or a ClassCastException is thrown.
     */
    public final Object target;
    // Selects which target type and behaviour onClick handles
    public final int action;

    public ContentClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                FileViewActivity fileViewActivity = (FileViewActivity) target;
                // Shares at most 100 items: with 101 selected the share_too_many toast shows and
                // selection mode stays on, while exactly 100 proceeds.
                if (fileViewActivity.adapter.selectedItems.size() > 100) {
                    Toast.makeText(fileViewActivity, R.string.share_too_many, Toast.LENGTH_SHORT).show();
                    return;
                }
                fileViewActivity.setViewMode(FileViewActivity.FileViewMode.View);
                FileOperations.shareFiles(fileViewActivity.adapter.selectedItems, fileViewActivity);
                return;
            case 1:
                CastFragment castFragment = (CastFragment) target;
                FragmentActivity castActivity = castFragment.getActivity();
                // Only a BrowserMainActivity host has the settingsLauncher; a detached fragment or
                // any other host makes the click do nothing.
                if (castActivity != null && (castActivity instanceof BrowserMainActivity)) {
                    BrowserMainActivity browserMainActivity = (BrowserMainActivity) castActivity;
                    browserMainActivity.settingsLauncher.launch(new Intent(browserMainActivity, SettingsActivity.class));
                    return;
                }
                return;
            case 2:
                NewsFeedAdapter.NewsViewHolder newsViewHolder = (NewsFeedAdapter.NewsViewHolder) target;
                NewsFeedAdapter newsFeedAdapter = (NewsFeedAdapter) newsViewHolder.getBindingAdapter();
                ArrayList items = newsFeedAdapter.items;
                // A missing or empty list means there is no row to resolve, so nothing opens.
                if (items == null || items.isEmpty()) {
                    return;
                }
                // Adapter positions run one ahead of items: the row at position 3 reads
                // items.get(2), so the clicked row must be at position 1 or later.
                String newsUrl = newsFeedAdapter.items.get(newsViewHolder.getBindingAdapterPosition() - 1).url;
                // The row lives in the home view, so its context is the home screen's activity.
                Context context = newsViewHolder.itemView.getContext();
                // An empty url aborts before any intent is built or any event is logged.
                if (context == null || TextUtils.isEmpty(newsUrl)) {
                    return;
                }
                int newsReadState = NewsReadActivity.DEFAULT_STATE;
                Intent intent = new Intent(context, NewsReadActivity.class);
                // The article address travels in the jump_news_url extra.
                intent.putExtra("jump_news_url", newsUrl);
                context.startActivity(intent);
                AnalyticsTracker.getInstance().trackEvent("CLK_NewsItem", EventParams.of("content", "hot_news"));
                return;
            case 3:
                AppManagerActivity appManagerActivity = (AppManagerActivity) target;
                HashSet selectedPackages = appManagerActivity.selectedPackages;
                // With nothing selected no dialog is shown.
                if (selectedPackages == null || selectedPackages.isEmpty()) {
                    return;
                }
                AppStorageStats appStorageStats = AppStorageStats.getInstance();
                // Sums each selected package's size but skips -2: sizes 100, -2 and 50 give
                // totalSize 150, while the count passed to the dialog stays 3.
                Iterator iterator = selectedPackages.iterator();
                long totalSize = 0;
                while (iterator.hasNext()) {
                    long storageSize = appStorageStats.getAppSize((String) iterator.next());
                    // -2 marks a size that could not be determined
                    if (storageSize != -2) {
                        totalSize += storageSize;
                    }
                }
                int size = selectedPackages.size();
                AppManagerActivity.UninstallConfirmDialog uninstallConfirmDialog = new AppManagerActivity.UninstallConfirmDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("UNINSTALL_APPS_COUNT", size);
                bundle.putLong("FREE_UP_SPACE_SIZE", totalSize);
                uninstallConfirmDialog.setArguments(bundle);
                uninstallConfirmDialog.showDialog(appManagerActivity, "uninstall_confirm_dialog");
                return;
            default:
                DownloadVideoAdapter.VideoViewHolder videoViewHolder = (DownloadVideoAdapter.VideoViewHolder) target;
                DownloadVideoAdapter.VideoViewHolder.QualityListener qualityListener = videoViewHolder.itemListener;
                // Without an item listener the click is ignored; a listener that is present must
                // be a TabCallbackAdapter, and its adapter's listener, when set, must be a
                // DownloadDialogCallback, because both casts are unchecked.
                if (qualityListener != null) {
                    FilterOption filterOption = videoViewHolder.info;
                    TabCallbackAdapter tabCallbackAdapter = (TabCallbackAdapter) qualityListener;
                    DownloadVideoAdapter.VideoItemListener videoItemListener = tabCallbackAdapter.adapter.listener;
                    if (videoItemListener != null) {
                        DownloadDialogCallback downloadDialogCallback = (DownloadDialogCallback) videoItemListener;
                        // The play event is tracked only once both listeners exist, and before the
                        // preview activity starts.
                        AnalyticsTracker.getInstance().trackEvent("ACT_PlayVideoOnline", null);
                        FragmentActivity previewActivity = downloadDialogCallback.fragment.getActivity();
                        String videoUrl = filterOption.url;
                        String videoTitle = filterOption.title;
                        String videoPageUrl = filterOption.pageUrl;
                        String videoMimeType = filterOption.mimeType;
                        boolean m3u8 = filterOption.isM3u8;
                        String refererList = filterOption.refererList;
                        Logger2 thumbnailLog = ThumbnailLog.log;
                        // Values beyond url, title, page url and mime type go in this bundle:
                        // whether the source is an M3U8 playlist, and the referer list string.
                        Bundle videoBundle = new Bundle();
                        videoBundle.putBoolean("isM3u8", m3u8);
                        videoBundle.putString("refererListStr", refererList);
                        PreviewOnlineVideoActivity.start(previewActivity, videoUrl, videoTitle, videoPageUrl, videoMimeType, videoBundle, false);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
