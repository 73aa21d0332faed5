/*
 * Stream predicate that keeps a VideoInfo only when a file exists at its data path; unlike
 * ExistingVideoFilter it changes no selection state.
 */
package ora.lib.videocompress.ui.activity;

import java.io.File;
import java.util.function.Predicate;

import ora.lib.videocompress.model.VideoInfo;

public final class VideoFileExistsPredicate implements Predicate<Object> {
    @Override
    public boolean test(Object o) {
        VideoInfo videoInfo = (VideoInfo) o;
        File videoFile = new File(videoInfo.data);
        return videoFile.exists();
    }
}
