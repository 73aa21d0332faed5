/*
 * Runs one step of the auto-advancing slideshow and reposts itself on the presenter's handler
 * after hideDelayMs. Before the last item it moves to the next file, shows it, schedules the next
 * step, restarts the progress animator and posts an r8_2 to the main handler. At the last item it
 * ends the slideshow: it notifies the view, clears the active and paused flags, removes the
 * pending hide task, cancels the animator and resets the progress and play state.
 */
package app.browser.task;

import android.animation.ValueAnimator;
import android.os.Handler;

import com.applovin.impl.r8_2;

import java.io.File;

import contract.CastImageView;
import ora.browser.filebrowser.ui.activity.CastImageActivity;
import ora.browser.filebrowser.ui.presenter.CastImagePresenter;

public final class CastImageSlideshowTask implements Runnable {
    public final CastImagePresenter presenter;

    public CastImageSlideshowTask(CastImagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        CastImagePresenter presenter = this.presenter;
        // A step that was already posted when the slideshow was stopped or paused returns without
        // reposting, which ends the chain.
        if (!presenter.active || presenter.paused) {
            return;
        }
        // Example with 5 items: at position 3 it advances to 4; at position 4 it takes the end
        // branch.
        if (presenter.position < presenter.items.size() - 1) {
            presenter.position++;
            presenter.showLocalImage((File) presenter.items.get(presenter.position), presenter.position);
            presenter.handler.postDelayed(this, presenter.hideDelayMs);
            presenter.startProgressAnimator();
            presenter.mainHandler.post(new r8_2(this, 8));
        } else {
            CastImageView view2 = (CastImageView) presenter.view;
            if (view2 != null) {
                view2.onSlideshowEnded();
            }
            presenter.active = false;
            presenter.paused = false;
            Handler handler = presenter.handler;
            if (handler != null) {
                CastImageSlideshowTask hideTask = presenter.hideTask;
                if (hideTask != null) {
                    handler.removeCallbacks(hideTask);
                }
            }
            ValueAnimator animator = presenter.progressAnimator;
            if (animator != null) {
                animator.cancel();
            }
            if (presenter.listener != null) {
                int i = CastImageActivity.DEFAULT_INDEX;
            }
            CastImageView view3 = (CastImageView) presenter.view;
            if (view3 != null) {
                view3.setSlideshowProgress(0);
            }
            CastImageView view4 = (CastImageView) presenter.view;
            if (view4 != null) {
                view4.setPlayingState(false);
            }
        }
    }
}
