/*
 * Finishes the countdown dialog when its animator ends: clears the shared animating flag and
 * allows cancelling first, then dismisses only while the dialog is still added and has a fragment
 * manager.
 */
package photoview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CountdownEndListener extends AnimatorListenerAdapter {

    public final InterstitialLoadingDialog dialog;

    public CountdownEndListener(InterstitialLoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        dialog.animating = false;
        dialog.setCancelable(true);
        if (!dialog.isAdded() || dialog.getFragmentManager() == null) {
            return;
        }
        dialog.dismissSafely(dialog.getActivity());
    }
}
