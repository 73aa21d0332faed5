package com.applovin.impl.adview;

import android.view.View;

import com.welvelix.thvideoplayer.floating.FloatingVideoWidgetController;

import app.cleaner.result.TaskResultFragment;
import app.dialog.ThemedDialogFragment;
import ora.lib.junkclean.ui.view.JunkCleaningView;

/**
 * The app's deferred steps; type picks the step and target is the object it works on.
 */
public final class v_2 implements Runnable {
    public final int a;
    public final Object b;

    public v_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 1: {
                // createDialog hands the framework an empty dialog; the fragment closes right
                // after it is shown.
                ThemedDialogFragment fragment = (ThemedDialogFragment) this.b;
                if (fragment.isAdded()) {
                    fragment.dismissAllowingStateLoss();
                }
                return;
            }
            case 3: {
                // The player still waits half a second later: the loading bar takes the place of
                // the center buttons until the next Playing or Pause state.
                FloatingVideoWidgetController controller = (FloatingVideoWidgetController) this.b;
                controller.centerView.setVisibility(View.GONE);
                controller.loadingBar.setVisibility(View.VISIBLE);
                return;
            }
            case 8: {
                // By now the move of the result icon and message has ended; when it could not
                // run (no context at start) the result is shown in its final place all the same.
                TaskResultFragment fragment = (TaskResultFragment) this.b;
                if (fragment.getView() == null || fragment.animating) {
                    return;
                }
                fragment.transitionIcon.setVisibility(View.GONE);
                fragment.transitionMessage.setVisibility(View.GONE);
                fragment.transitionBg.setVisibility(View.GONE);
                fragment.resultIcon.setVisibility(View.VISIBLE);
                fragment.resultMessage.setVisibility(View.VISIBLE);
                return;
            }
            case 9:
                // The cleaning view is laid out: its count and mask start.
                ((JunkCleaningView) this.b).startCleaning();
                return;
            default:
                throw new IllegalStateException("Unknown type " + this.a);
        }
    }
}
