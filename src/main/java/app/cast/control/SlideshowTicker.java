/*
 * Runs one slideshow step each time the handler fires it. While the slideshow is running and not
 * paused, it shows the next image, or wraps to the first when loop is set, then re-posts itself
 * after intervalMs and restarts the progress bar. At the last image without loop it stops the
 * slideshow, cancels pending ticks, ends the animator, sets the image screen's progress to 0 and
 * tells the presenter to hide its controls.
 */
package app.cast.control;

import android.os.Handler;

import ora.browser.filebrowser.ui.presenter.CastImagePresenter;
import ora.browser.filebrowser.ui.presenter.PlaybackListener;

import app.browser.task.ObjectPair;
import imagecast.CastImageController;
import contract.CastImageView;

public final class SlideshowTicker implements Runnable {
    public final WebMediaController.ImageSlideshow state;

    public SlideshowTicker(WebMediaController.ImageSlideshow slideshowVar) {
        state = slideshowVar;
    }

    @Override
    public final void run() {
        WebMediaController.ImageSlideshow slideshow = state;
        // A tick that fires after stop or pause returns without re-posting itself, so the chain of
        // ticks ends until something posts it again.
        if (!slideshow.running || slideshow.paused) {
            return;
        }
        if (slideshow.index < slideshow.files.size() - 1) {
            slideshow.next();
            slideshow.handler.postDelayed(this, slideshow.intervalMs);
            slideshow.startProgressAnimation();
        } else if (slideshow.loop) {
            // next() only advances while index is below the last position, so -1 lets it step to
            // 0; with 4 files, index 3 becomes -1 and then 0.
            slideshow.index = -1;
            slideshow.next();
            slideshow.handler.postDelayed(this, slideshow.intervalMs);
            slideshow.startProgressAnimation();
        } else {
            // Last image reached without looping: stop the slideshow
            slideshow.running = false;
            slideshow.paused = false;
            Handler handler = slideshow.handler;
            if (handler != null && slideshow.tickTask != null) {
                handler.removeCallbacks(slideshow.tickTask);
            }
            if (slideshow.animator != null) {
                slideshow.animator.end();
            }
            if (slideshow.stateListener != null) {
                ObjectPair pair = (ObjectPair) slideshow.stateListener;
                CastImagePresenter presenter = (CastImagePresenter) pair.first;
                CastImageController item = (CastImageController) pair.second;
                CastImageView view = (CastImageView) presenter.view;
                if (view != null) {
                    view.setSlideshowProgress(0);
                }
            }
            if (slideshow.presenterCallback != null) {
                slideshow.presenterCallback.setControlsVisible(false);
            }
            if (slideshow.presenterCallback != null) {
                PlaybackListener callback = (PlaybackListener) slideshow.presenterCallback;
                callback.presenter.mainHandler.post(new com.applovin.impl.mediation.ads.f_2(callback, 6));
            }
        }
    }
}
