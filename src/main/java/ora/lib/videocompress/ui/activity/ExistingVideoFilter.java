/*
 * Stream filter that keeps a VideoInfo only when its data path points to an existing file.
 */
package ora.lib.videocompress.ui.activity;

import java.io.File;
import java.util.function.Predicate;

import ora.lib.videocompress.model.VideoInfo;

public final class ExistingVideoFilter implements Predicate<Object> {
    public final VideoCompressMainActivity activity;


    public ExistingVideoFilter(VideoCompressMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean test(Object o) {
        VideoInfo videoInfo = (VideoInfo) o;
        File videoFile = new File(videoInfo.data);
        if (!videoFile.exists()) {
            // Side effect: a video whose file is gone is also dropped from the activity's
            // selectedVideos, so the selection cannot hold items that the filtered list no longer
            // shows.
            activity.selectedVideos.remove(videoInfo);
            return false;
        } else {
            return true;
        }
    }
}
