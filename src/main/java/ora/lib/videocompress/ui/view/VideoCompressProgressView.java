/*
 * Inflates a layout that holds a ProgressFrameView and a thumbnail ImageView into this
 * FrameLayout. setProgress forwards a value from 0 to 100 to the frame view. setVideoInfo loads
 * the VideoInfo's data through Glide into the thumbnail, center-cropped to fill it. screenWidth is
 * read once from the screen size when the view is constructed.
 */
package ora.lib.videocompress.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import browser.web.file.ora.R;


import app.device.AndroidUtils;


import com.bumptech.glide.Glide;
import ora.lib.videocompress.model.VideoInfo;

public class VideoCompressProgressView extends FrameLayout {

    public final ProgressFrameView progressView;
    public final ImageView thumbView;
    public final int screenWidth;

    public VideoCompressProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        View view = LayoutInflater.from(context).inflate(R.layout.view_progress_video_compress, this, true);
        progressView = view.findViewById(R.id.v_progress_view);
        thumbView = view.findViewById(R.id.iv_video_thumb);
        screenWidth = AndroidUtils.getScreenSize(context).x;
    }

    /**
     * Set progress value for the loading frame view.
     *
     * @param percent progress percent value from 0 to 100
     */
    public void setProgress(int percent) {
        // Increases animate in the frame view; decreases apply immediately.
        progressView.setProgress(percent);
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        Glide.with(this).load(videoInfo.data).centerCrop().into(thumbView);
    }

}
