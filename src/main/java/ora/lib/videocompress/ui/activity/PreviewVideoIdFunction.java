/*
 * Maps a VideoInfo to its id, for use in stream mapping.
 */
package ora.lib.videocompress.ui.activity;

import java.util.function.Function;

import ora.lib.videocompress.model.VideoInfo;

public final class PreviewVideoIdFunction implements Function {

    @Override
    public Object apply(Object o) {
        VideoInfo videoInfo = (VideoInfo) o;
        return videoInfo.id;
    }
}
