/*
 * Acts on picks from a popup menu by reading and changing the preview fragment's compare view.
 * Action 1 logs the viewport, slider offset and right side width through the image view's shared
 * logger, then handles each side's bitmap renderer in turn. Action 2 toggles debug mode, and any
 * other id does nothing.
 */
package ui.compress;

import app.beforeafter.BitmapRenderer;
import app.core3.Logger2;
import app.uiutil.ListPopupWindow;

import ora.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterImageView;

public final class BeforeAfterDebugListener implements ListPopupWindow.MenuActionListener {
    public final JalriViaPreviewFragment fragment;

    public BeforeAfterDebugListener(JalriViaPreviewFragment jalriViaPreviewFragment) {
        fragment = jalriViaPreviewFragment;
    }

    @Override
    public final void onMenuItemSelected(ListPopupWindow.MenuAction menuAction) {
        int id = menuAction.id;
        if (id == 1) {
            BeforeAfterImageView imageView = fragment.compareView.imageView;
            Logger2 logger = BeforeAfterImageView.logger;
            logger.debug("===============================");
            BeforeAfterImageView.logger.debug("ViewPort: " + imageView.viewBounds);
            BeforeAfterImageView.logger.debug("SliderOffset: " + imageView.sliderOffset);
            BeforeAfterImageView.logger.debug("RightSideWidth: " + imageView.getRightSideWidth());
            logger.debug("--------- Before Image --------");
            BitmapRenderer imgBefore = imageView.leftRenderer;
            // Each side's renderer may be null and is checked on its own, so a missing before
            // image does not skip the after side.
            if (imgBefore == null) {
                logger.debug("No before image");
            } else {
                imgBefore.release();
            }

            logger.debug("--------- After Image ---------");
            BitmapRenderer imgAfter = imageView.rightRenderer;
            if (imgAfter == null) {
                logger.debug("No after image");
            } else {
                imgAfter.release();
            }
        } else if (id == 2) {
            JalriViaPreviewFragment frag = fragment;
            // The fragment flag and the view are set from one computed value so they stay in step;
            // from the default false, the first pick turns debug on.
            boolean enableDebug = !fragment.debugMode;
            frag.debugMode = enableDebug;
            frag.compareView.setDebugMode(enableDebug);
        }
    }
}
