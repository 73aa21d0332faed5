/*
 * When the preview list stops scrolling, shows the video at the layout manager's center position.
 */
package ora.lib.videocompress.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

public final class PreviewScrollListener extends RecyclerView.OnScrollListener {
    public final VideoCompressPreviewActivity activity;

    public PreviewScrollListener(VideoCompressPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state acts, so the video does not change on every frame while the list is
        // dragged or settling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int position = activity.layoutManager.getCenterPosition();
            activity.showVideo(position);
        }
    }
}
