/*
 * Opens the rename dialog for a detected video's download options. It reaches the
 * DownloadDialogCallback through the holder's TabCallbackAdapter and that adapter's listener. It
 * then stores the option key together with the whole list in ResultCache's single cache slot.
 * Finally it shows a RenameDownloadVideoDialogFragment whose arguments carry only the title, so
 * the list is not in the Bundle, and a later click overwrites the slot.
 */
package app.browser.suggest;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.browser.core.ResultCache;
import app.browser.web.DownloadDialogCallback;
import app.browser.web.RenameDownloadVideoDialogFragment;
import app.download2.FilterOption;
import app.download2.ItemHolder;
import androidx.core.util.Pair;

public final class RenameClickListener implements View.OnClickListener {

    public final DownloadVideoAdapter.VideoViewHolder videoViewHolder;

    public final List items;

    public RenameClickListener(DownloadVideoAdapter.VideoViewHolder videoViewHolder, ArrayList arrayList) {
        this.videoViewHolder = videoViewHolder;
        this.items = arrayList;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DownloadVideoAdapter.VideoViewHolder videoViewHolder = this.videoViewHolder;
        DownloadVideoAdapter.VideoViewHolder.QualityListener qualityListener = videoViewHolder.itemListener;
        if (qualityListener != null) {
            // The cast requires the holder's item listener to be a TabCallbackAdapter, and nothing
            // happens unless both it and the adapter's listener are present.
            DownloadVideoAdapter.VideoItemListener videoItemListener = ((TabCallbackAdapter) qualityListener).adapter.listener;
            if (videoItemListener != null) {
                DownloadDialogCallback downloadDialogCallback = (DownloadDialogCallback) videoItemListener;
                List list = this.items;
                if (!list.isEmpty()) {
                    // The first entry stands for the whole list: its FilterOption supplies both
                    // the cache key and the dialog title. An empty list or a null first entry ends
                    // the click with no dialog.
                    ItemHolder itemHolder = (ItemHolder) list.get(0);
                    if (itemHolder != null) {
                        ResultCache resultCache = ResultCache.getInstance();
                        FilterOption filterOption = itemHolder.entry;
                        String key = filterOption.key;
                        resultCache.cache = new Pair<>(key, list);
                        String title = filterOption.title;
                        RenameDownloadVideoDialogFragment dialogFragment = new RenameDownloadVideoDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", title);
                        dialogFragment.setArguments(bundle);
                        // The dialog is shown over the callback fragment's activity under the tag
                        // "rename".
                        dialogFragment.showDialog(downloadDialogCallback.fragment.getActivity(), "rename");
                    }
                }
            }
        }
    }
}
