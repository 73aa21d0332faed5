/*
 * Keeps the player view's popup window placed near the right edge when the laid-out view changes
 * size, updating it only while it is showing.
 */
package app.ui.listener2;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupLayoutChangeListener implements View.OnLayoutChangeListener {

    public final com.google.android.exoplayer2.ui.e_2 playerView;

    public PopupLayoutChangeListener(com.google.android.exoplayer2.ui.e_2 playerView) {
        this.playerView = playerView;
    }

    @Override
    public final void onLayoutChange(
            View view,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom) {
        final com.google.android.exoplayer2.ui.e_2 playerView = this.playerView;


        // Only size changes count: a view moved from left 0 to left 10 with the same width skips
        // the update.
        if ((right - left) != (oldRight - oldLeft) || (bottom - top) != (oldBottom - oldTop)) {
            final PopupWindow settingsPopupWindow = playerView.k;
            if (settingsPopupWindow.isShowing()) {

                playerView.q();

                // The popup's right edge sits l inside the player view's right edge and its bottom
                // l above the anchor's bottom; the -1 sizes keep the popup's current size.
                int x = playerView.getWidth() - settingsPopupWindow.getWidth() - playerView.l;
                int y = -settingsPopupWindow.getHeight() - playerView.l;
                int width = -1;
                int height = -1;
                settingsPopupWindow.update(view, x, y, width, height);
            }
        }
    }
}
