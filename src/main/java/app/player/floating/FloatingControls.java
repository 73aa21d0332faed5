package app.player.floating;

import app.player.PlayerListener;
import app.player.model.ButtonSize;

/**
 * Target controls interface on floating player.
 */
public interface FloatingControls extends PlayerListener.ManagerCallback {
    /**
     * Dismiss widget.
     */
    void dismiss();

    /**
     * Get current button size.
     *
     * @return button size.
     */
    ButtonSize getDisplayMode();

    /**
     * Change widget's position.
     *
     * @param x position x
     * @param y position y
     */
    void moveTo(float x, float y);


    /**
     * 设置播放视频画面宽高
     *
     * @param width  宽度
     * @param height 高度
     */
    void setVideoSize(int width, int height);

    void onRestore();
}
