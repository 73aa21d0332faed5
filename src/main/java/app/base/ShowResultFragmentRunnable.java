/*
 * Deferred form of the immediate path in AdBaseActivity.showResultFragment. AdBaseActivity posts
 * it on its main-thread handler with the captured arguments, and run builds the TaskResultFragment
 * and adds it into containerId. It stores the new fragment on the activity, so the activity's back
 * and destroy handling can see it. onDestroy removes pending posts, and run also does nothing when
 * the activity is finishing.
 */
package app.base;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.cleaner.result.TaskResultFragment;
import display.model.NamedItem;
import display.model.ServiceHolder;

public final class ShowResultFragmentRunnable implements Runnable {
    /**
     * Held strongly until the post runs or is removed by the activity's onDestroy.
     */
    public final AdBaseActivity activity;
    public final int requestCode;
    public final ServiceHolder resultInfo;
    public final NamedItem resultParams;
    public final ImageView imageView;
    public final int containerId;

    public ShowResultFragmentRunnable(AdBaseActivity activity,
                               int requestCode,
                               @NonNull ServiceHolder resultInfo,
                               @Nullable NamedItem resultParams,
                               ImageView imageView, int containerId) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultInfo = resultInfo;
        this.resultParams = resultParams;
        this.imageView = imageView;
        this.containerId = containerId;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.resultFragment =
                    TaskResultFragment.newInstance(requestCode, resultInfo, resultParams, imageView);
            FragmentManager manager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            try {
                transaction.add(containerId, activity.resultFragment, null);
                // commitAllowingStateLoss lets the add go through even if the activity state was
                // saved during the delay.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                AdBaseActivity.LOG.error(null, e);
            }
        }
    }
}
