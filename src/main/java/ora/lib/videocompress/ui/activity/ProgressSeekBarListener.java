/*
 * Turns seek bar steps into compression levels. Each progress change stores the mapped level on
 * the activity and toggles the hint view. It then recomputes the size info of the video at the
 * center of the preview list.
 */
package ora.lib.videocompress.ui.activity;

import android.view.View;
import android.widget.SeekBar;

import ora.lib.videocompress.model.VideoInfo;

public final class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int[] speedValues;
    public final VideoCompressPreviewActivity activity;
    public final View hintView;

    public ProgressSeekBarListener(VideoCompressPreviewActivity activity, int[] speedValues, View hintView) {
        this.activity = activity;
        this.speedValues = speedValues;
        this.hintView = hintView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // progress is used directly as an index, so the seek bar's max must be at most
        // speedValues.length - 1.
        int value = speedValues[progress];
        activity.compressLevel = value;

        // The hint is shown for every level except 2 and hidden when the mapped value is 2.
        hintView.setVisibility(value != 2 ? View.VISIBLE : View.GONE);

        int position = activity.layoutManager.getCenterPosition();
        // Uses the centered item, the same one PreviewScrollListener shows, so the size estimate
        // matches the visible video.
        VideoInfo videoInfo = activity.videoList.get(position);
        activity.updateSizeInfo(videoInfo);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
