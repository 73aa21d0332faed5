package app.compat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;

import app.screenshot.callback.ListLoadTask;
import lornetia.TaskResultFragment;
import ora.browser.filebrowser.ui.presenter.FileViewPresenter;
import ora.lib.applock.ui.view.LockingView;
import ora.lib.screenshotclean.ui.presenter.ScreenshotMainPresenter;
import screenshot.contract.ScreenshotMainView;
import screenshot.model.ScreenshotGroup;

/**
 * The app's posted and pooled jobs that take only their target, merged into one class; the type
 * says which. Each caller's case is written with it.
 */
public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final int type;

    public DelayedRunnable(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 6: {
                // The shared file manager reported a finished operation (FileViewCallback): the
                // open folder is read again.
                ((FileViewPresenter) target).loadFiles(false);
                break;
            }
            case 8: {
                // Two seconds after the last digit the PIN on the locking screen was still wrong:
                // the screen counts the wrong attempt and the entry is wiped for a new try.
                LockingView lockingView = (LockingView) target;
                if (lockingView.callback != null) {
                    lockingView.callback.onPatternWrong(lockingView.passwordEntry.getText().toString());
                }
                lockingView.passwordEntry.setText("");
                break;
            }
            case 9: {
                // On the pool: the screenshots are read again and the screen gets them, with their
                // total size for the header.
                ScreenshotMainPresenter presenter = (ScreenshotMainPresenter) target;
                long[] totalSize = new long[1];
                ArrayList<ScreenshotGroup> groups = presenter.screenshotManager.loadScreenshotGroups(totalSize);
                ScreenshotMainView view = (ScreenshotMainView) presenter.view;
                if (view != null) {
                    presenter.mainHandler.post(new ListLoadTask(view, groups, totalSize[0]));
                }
                break;
            }
            case 10: {
                // The swipe-clean result screen's entrance: the OK icon and the message slide from
                // where the finished task showed them (result_view_y) to the header while the cover
                // fades, then the header's own icon and message take over.
                TaskResultFragment fragment = (TaskResultFragment) target;
                if (fragment.getView() == null) {
                    break;
                }
                if (!fragment.resultIconView.isLaidOut()) {
                    // Positions are known only after the first layout pass.
                    fragment.resultIconView.post(this);
                    break;
                }
                AnimatorSet set = new AnimatorSet();
                set.playTogether(moveTo(fragment.transitionOkView, fragment.resultIconView),
                        moveTo(fragment.transitionResultMessageView, fragment.resultMessageView),
                        ObjectAnimator.ofFloat(fragment.transitionBgView, "alpha", 1f, 0f));
                set.setDuration(500L);
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        fragment.resultIconView.setVisibility(View.VISIBLE);
                        fragment.resultMessageView.setVisibility(View.VISIBLE);
                        fragment.transitionOkView.setVisibility(View.GONE);
                        fragment.transitionResultMessageView.setVisibility(View.GONE);
                        fragment.transitionBgView.setVisibility(View.GONE);
                    }
                });
                set.start();
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }

    /** Slides view vertically onto target's place (both in window coordinates). */
    private static ObjectAnimator moveTo(View view, View target) {
        int[] from = new int[2];
        int[] to = new int[2];
        view.getLocationInWindow(from);
        target.getLocationInWindow(to);
        return ObjectAnimator.ofFloat(view, "y", view.getY() + (to[1] - from[1]));
    }
}
