/*
 * Dialog positive-button handler that toggles the selection of the given video at its list
 * position on the view holder, which finishes a selection the user confirmed.
 */
package ora.lib.videocompress.ui.activity;

import android.content.DialogInterface;

import ora.lib.videocompress.model.VideoInfo;

public final class ConfirmCompressClickListener implements DialogInterface.OnClickListener {
    public final VideoCompressMainActivity.VideoViewHolder activity;
    public final VideoInfo info;
    public final int position;

    public ConfirmCompressClickListener(VideoCompressMainActivity.VideoViewHolder activity, VideoInfo info, int position) {
        this.activity = activity;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.toggleSelection(info, position);
    }
}
