/*
 * Implements QualityListener only to carry a DownloadVideoAdapter; click listeners cast a holder's
 * item listener to this type to reach that adapter and its listener.
 */
package app.browser.suggest;

public final class TabCallbackAdapter implements DownloadVideoAdapter.VideoViewHolder.QualityListener {

    public final DownloadVideoAdapter adapter;

    public TabCallbackAdapter(DownloadVideoAdapter downloadVideoAdapter) {
        this.adapter = downloadVideoAdapter;
    }
}
