/*
 * Background task that fills in one VideoInfo's duration, orientation, width and height from the
 * probe result on its data path. Several such tasks share one AtomicInteger. The task that brings
 * it to zero posts a completion runnable to the UI thread, with the activity and executor.
 */
package ora.lib.videocompress.ui.activity;

import android.app.Activity;

import app.video.model.VideoSize2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import ora.lib.videocompress.model.VideoInfo;

public final class LoadVideoInfoTask implements Runnable {
    public final VideoCompressPreviewActivity activity;
    public final VideoInfo info;
    public final AtomicInteger remainingCount;
    public final ExecutorService executor;

    public LoadVideoInfoTask(VideoCompressPreviewActivity activity, VideoInfo info, AtomicInteger remainingCount, ExecutorService executor) {
        this.activity = activity;
        this.info = info;
        this.remainingCount = remainingCount;
        this.executor = executor;
    }

    @Override
    public void run() {
        Activity activity = this.activity;
        // A destroyed activity skips both the probe and the decrement, so this task posts no
        // completion.
        if (!activity.isDestroyed()) {
            VideoSize2 videoInfo = com.bumptech.glide.manager.g_2.c(info.data);
            // A null probe result leaves the VideoInfo fields as they were, but the task still
            // counts as done below.
            if (videoInfo != null) {
                info.duration = videoInfo.durationMs;
                info.orientation = videoInfo.orientation;
                info.width = videoInfo.width;
                info.height = videoInfo.height;
            }

            // decrementAndGet is atomic, so only one task sees 0; for example a count of 3 posts
            // the completion after the third task finishes, in any order.
            if (remainingCount.decrementAndGet() == 0) {
                activity.runOnUiThread(new com.applovin.impl.sdk.s_2(8, activity, executor));
            }
        }
    }
}
