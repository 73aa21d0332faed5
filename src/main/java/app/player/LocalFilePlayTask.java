/*
 * Final step of local playback. A non-null path is logged, wrapped as a file Uri and passed with
 * the mode and callback to the presenter's doPlayVideo. A null path reports false to the callback
 * directly.
 */
package app.player;

import android.net.Uri;

import java.io.File;

/**
 * 本地手机视频: 拿到文件路径后播放, 路径为空则回调失败
 */
public final class LocalFilePlayTask implements Runnable {

    private final RemotePlayerPresenter owner;
    private final String path;
    private final int mode;
    private final PlayerListener.BoolCallback callback;

    public LocalFilePlayTask(RemotePlayerPresenter owner, String path, String name, int mode, PlayerListener.BoolCallback callback) {
        this.owner = owner;
        this.path = path;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (path != null) {
            RemotePlayerPresenter.logger.debug("Get file path:".concat(path));
            owner.doPlayVideo(Uri.fromFile(new File(path)), mode, callback);
        } else {
            callback.onResult(false);
        }
    }
}
