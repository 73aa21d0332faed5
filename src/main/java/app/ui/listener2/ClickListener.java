/*
 * A single click listener serves several screens: the constructor's type picks the action, and
 * target is cast to the class that action needs. Depending on type, it asks the files host for
 * storage permission and logs an event, or slides the break-in alert detail's title bar and info
 * panel out or back over 300 ms. It may also switch a pager to page 0 or step a seek bar down. Any
 * type without its own case finishes the recycle bin screen.
 */
package app.ui.listener2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatSeekBar;

import analytics.AnalyticsTracker;
import analytics.EventParams;
import app.files.home.FilesFragment;
import app.lock.ui.BreakInAlertDetailHideAnimatorListener;
import app.lock.ui.BreakInAlertDetailShowAnimatorListener;
import host.FilesHost;
import ora.lib.applock.ui.activity.BreakInAlertDetailActivity;
import ora.lib.alvavel.ui.activity.AlvaVelRecycleBinActivity;
import pager.PagerSwitcher;

public final class ClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Types 0, 1 and anything above 5 have no case, so they fall to default and cast target to
        // the recycle bin activity.
        switch (this.type) {
            // Type 0 was the player library's own control-layout listener; the library ships
            // it, so only the app's types are handled here.
            // Type 1 (a scan controller's click) is built by nothing in the app and its class stands
            // nowhere: left out.
            case 2:
                FilesFragment filesFragment = (FilesFragment) this.target;
                FilesHost filesHost = filesFragment.mFilesHost;
                // With no host attached, the click does nothing and no event is tracked.
                if (filesHost != null) {
                    filesHost.requestStoragePermissions();
                    AnalyticsTracker.getInstance().trackEvent("CLK_FilesItem", EventParams.of("content", "grant_permission"));
                    return;
                }
                return;
            case 3:
                BreakInAlertDetailActivity activity = (BreakInAlertDetailActivity) this.target;
                // While pendingLoad is true, clicks are ignored, so a second slide cannot start
                // over a running one; this code only sets the flag and never clears it.
                if (!activity.pendingLoad) {
                    activity.pendingLoad = true;
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(300L);
                    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                    // When info is shown, the title bar slides up by its own height and the info
                    // layout slides down by its own. For example, a 56 px bar ends at translationY
                    // -56. Heights are read at click time, so a view that has not been laid out
                    // moves 0.
                    if (activity.showInfo) {
                        View titleBar = activity.titleBar;
                        Property property = View.TRANSLATION_Y;
                        ObjectAnimator ofFloat =
                                ObjectAnimator.ofFloat(titleBar, property, new float[]{0.0f, (float) (-titleBar.getHeight())});
                        View intruderInfoLayout = activity.intruderInfoLayout;
                        animatorSet.playTogether(ofFloat, ObjectAnimator.ofFloat(intruderInfoLayout, property,
                                new float[]{0.0f, (float) intruderInfoLayout.getHeight()}));
                        animatorSet.addListener(new BreakInAlertDetailHideAnimatorListener(activity));
                    } else {
                        // Given one value, ofFloat animates from each view's current translation
                        // to 0, bringing both views back from wherever the hide left them.
                        animatorSet.playTogether(ObjectAnimator.ofFloat(activity.titleBar, View.TRANSLATION_Y, new float[]{0.0f}),
                                ObjectAnimator.ofFloat(activity.intruderInfoLayout, View.TRANSLATION_Y, new float[]{0.0f}));
                        animatorSet.addListener(new BreakInAlertDetailShowAnimatorListener(activity));
                    }
                    animatorSet.start();
                    return;
                }
                return;
            case 4:
                ((PagerSwitcher) this.target).switchTo(0);
                return;
            case 5:
                AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) this.target;
                int progress = appCompatSeekBar.getProgress();
                // Progress never drops below 50 through this button: 51 becomes 50, and 50 stays
                // 50.
                if (progress > 50) {
                    appCompatSeekBar.setProgress(progress - 1);
                    return;
                }
                return;
            default:
                AlvaVelRecycleBinActivity alvaVelRecycleBinActivity = (AlvaVelRecycleBinActivity) this.target;
                alvaVelRecycleBinActivity.finish();
                return;
        }
    }
}
