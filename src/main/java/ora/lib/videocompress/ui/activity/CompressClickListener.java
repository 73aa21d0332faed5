/*
 * Handles a tap on a video row in the compress list. If the row asks for confirmation and is not
 * yet compressed, the first such tap in the main activity opens a yes/cancel dialog and toggles
 * only when the user taps yes. Every later tap toggles the selection directly.
 */
package ora.lib.videocompress.ui.activity;

import android.view.View;

import app.dialog.BaseDialogFragment;

import browser.web.file.ora.R;

import ora.lib.videocompress.model.VideoInfo;

public final class CompressClickListener implements View.OnClickListener {
    public final VideoCompressMainActivity.VideoViewHolder activity;

    public final boolean showConfirm;

    public final boolean compressed;
    public final VideoInfo info;
    public final int position;

    public CompressClickListener(VideoCompressMainActivity.VideoViewHolder activity,
                                 boolean showConfirm,
                                 boolean compressed, VideoInfo info, int position) {
        this.activity = activity;
        this.showConfirm = showConfirm;
        this.compressed = compressed;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Both conditions must hold; when showConfirm is false or the video is already compressed,
        // the tap falls through to a plain toggle.
        if (showConfirm && !compressed) {
            VideoCompressMainActivity mainActivity = activity.mainActivity;
            if (!mainActivity.hasStarted) {
                // The flag is set before the dialog opens, so only the first qualifying tap on the
                // main activity asks for confirmation, even if that dialog is cancelled.
                mainActivity.hasStarted = true;

                BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(mainActivity);
                builder.setMessage(R.string.video_compress_again_hint);
                builder.setNegativeButton(R.string.cancel, new NoOpClickListener());
                builder.setPositiveButton(R.string.yes, new ConfirmCompressClickListener(activity, info, position), true);

                builder.create().show();
                // Returns without toggling; the toggle then happens only through the positive
                // button's listener.
                return;
            }
        }

        activity.toggleSelection(info,position);
    }
}
