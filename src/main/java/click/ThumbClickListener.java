package click;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ora.lib.videocompress.ui.activity.VideoCompressPreviewActivity;

/** List item clicks of several screens; action picks the case and holder must match it. */
public final class ThumbClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final int action;

    public ThumbClickListener(RecyclerView.ViewHolder holder, int action) {
        this.holder = holder;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 8: {
                // Video compress preview: the tapped thumb scrolls to the centre; when the scroll
                // settles the preview shows that video.
                int position = holder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                VideoCompressPreviewActivity activity = (VideoCompressPreviewActivity) holder.itemView.getContext();
                // The layout manager keeps item k at k * itemWidth of scroll.
                int dx = position * activity.layoutManager.itemWidth - activity.layoutManager.scrollOffset;
                activity.videoListView.smoothScrollBy(dx, 0);
                break;
            }
            default:
                throw new IllegalStateException("Unknown action " + action);
        }
    }
}
