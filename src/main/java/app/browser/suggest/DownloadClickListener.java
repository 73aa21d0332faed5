/*
 * Starts a download for one quality option of a detected video when its row is clicked. The
 * option's key goes into the set passed in, so repeat clicks are ignored, and the progress map is
 * seeded with 0 for that key. It then goes through the adapter's listener to the hosting
 * WebVideoEvents fragment. There it either asks for storage permission first or goes straight to
 * an interstitial with a DownloadSheetCallback. Finally it redraws the row with a payload.
 */
package app.browser.suggest;

import android.os.Build;
import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.download2.FilterOption;
import app.download2.ItemHolder;
import app.browser.web.DownloadConfirmListener;
import app.browser.web.DownloadDialogCallback;
import app.browser.web.DownloadSheetCallback;
import app.browser.web.WebVideoEvents;
import app.interstitial.InterstitialAds;
import com.velvotra.core.AdsManager;

public final class DownloadClickListener implements View.OnClickListener {

    public final DownloadVideoAdapter.VideoViewHolder videoViewHolder;

    public final Set downloadingKeys;

    public final FilterOption filterOption;

    public final Map progressMap;

    public final ItemHolder itemHolder;

    public final int position;

    public DownloadClickListener(DownloadVideoAdapter.VideoViewHolder videoViewHolder, HashSet hashSet, FilterOption filterOption, HashMap map, ItemHolder itemHolder, int position) {
        this.videoViewHolder = videoViewHolder;
        this.downloadingKeys = hashSet;
        this.filterOption = filterOption;
        this.progressMap = map;
        this.itemHolder = itemHolder;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DownloadVideoAdapter.VideoViewHolder videoViewHolder = this.videoViewHolder;
        // Without an item listener nothing can run the download, so the key is not marked either.
        if (videoViewHolder.itemListener == null) {
            return;
        }
        FilterOption filterOption = this.filterOption;
        String key = filterOption.key;
        Set set = this.downloadingKeys;
        // A key already in the set means a download for this option was started, so the click is
        // dropped; nothing in this listener removes keys.
        if (set.contains(key)) {
            return;
        }
        String key2 = filterOption.key;
        set.add(key2);
        this.progressMap.put(key2, 0);
        // The cast requires the holder's item listener to be a TabCallbackAdapter.
        DownloadVideoAdapter downloadVideoAdapter = ((TabCallbackAdapter) videoViewHolder.itemListener).adapter;
        DownloadVideoAdapter.VideoItemListener videoItemListener = downloadVideoAdapter.listener;
        if (videoItemListener != null) {
            DownloadDialogCallback downloadDialogCallback = (DownloadDialogCallback) videoItemListener;
            ItemHolder itemHolder = this.itemHolder;
            WebVideoEvents fragment = downloadDialogCallback.fragment;
            String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"};
            // Below API 30 (R) the read and write storage permissions must be held. On R and
            // later, or once they are granted, the flow goes straight to the interstitial.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !fragment.permissionHelper.hasPermissions(permissions)) {
                // Storage access is asked for first; the callback continues the download
                AdsManager.getInstance();
                AdsManager.markStartTime();
                fragment.permissionHelper.requestPermissions(permissions, new DownloadConfirmListener(downloadDialogCallback, itemHolder), true, true);
            } else {
                InterstitialAds.loadInterstitial(fragment.getActivity(), "I_DownloadVideo", new DownloadSheetCallback(fragment, itemHolder));
            }
        }
        // This runs even when the adapter has no listener, so the row is rebound with the key now
        // present in the set.
        downloadVideoAdapter.notifyItemChanged(this.position, DownloadVideoAdapter.UPDATE_PAYLOAD);
    }
}
