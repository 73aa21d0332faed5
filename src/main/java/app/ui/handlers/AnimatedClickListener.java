/*
 * Runs one of five actions on a stored target, chosen by an integer kind: a player button, opening
 * notification settings, a browser popup menu, cancelling a rename sheet, or the keep swipe of a
 * card. Each branch casts target to the type it needs, so kind and target must agree or the click
 * throws ClassCastException. The fallback branch matches the delete swipe in ActionClickListener,
 * with the direction, tilt, hint, icon and end listener swapped to the right-hand side.
 */
package app.ui.handlers;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsTracker;
import analytics.EventParams;
import app.browser.web.BrowserFragment;
import app.browser.web.RenameDownloadVideoDialogFragment;
import app.ui8.TabBar;
import browser.home.HomeView;

import com.welvelix.thvideoplayer.activity.VideoBottomBarView;

import ora.lib.main.ui.activity.NotificationSettingActivity;
import ora.lib.fenbevex.ui.activity.KeepAnimListener;
import ora.lib.fenbevex.ui.activity.FenbeVexOperationActivity;
import ui.dialog.MeDialogFragment;

/**
 * Kinds 0–3 have explicit branches. Any other kind expects a FenbeVexOperationActivity and runs
 * the keep animation.
 */
public final class AnimatedClickListener implements View.OnClickListener {

    /**
     * Chooses the branch, and with it the type that target is cast to.
     */
    public final int kind;
    public final Object target;

    public AnimatedClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // All the work for kind 0 is done by VideoBottomBarView's static helper. This
                // listener only passes the view along.
                VideoBottomBarView.handleButtonClick((VideoBottomBarView) target);
                return;
            case 1:
                MeDialogFragment meDialogFragment = (MeDialogFragment) target;
                // Null once detached. Neither the settings screen opens nor the event is logged in
                // that case.
                Context activity = meDialogFragment.getActivity();
                if (activity != null) {
                    activity.startActivity(new Intent(activity, NotificationSettingActivity.class));
                    AnalyticsTracker.getInstance().trackEvent("CLK_MeItem", EventParams.of("content", "notification_settings"));
                    return;
                }
                return;
            case 2:
                HomeView homeView = (HomeView) target;
                // The popup opens only when the home view has a tab callback, although the
                // callback itself is not called here.
                TabBar.TabCallback tabCallback = homeView.callback;
                if (tabCallback != null) {
                    // The home view sits in its BrowserFragment's view, which findFragment walks up
                    // to. The clicked view is passed along with the fragment.
                    BrowserFragment.showPopupMenu((BrowserFragment) androidx.fragment.app.FragmentManager.findFragment(homeView), view);
                    return;
                }
                return;
            case 3:
                RenameDownloadVideoDialogFragment renameDownloadVideoDialogFragment = (RenameDownloadVideoDialogFragment) target;
                FragmentActivity activity2 = renameDownloadVideoDialogFragment.getActivity();
                // The cancel button only closes the sheet; a detached fragment has nothing to close.
                if (activity2 != null) {
                    renameDownloadVideoDialogFragment.dismissDialog(activity2);
                    return;
                }
                return;
            default:
                FenbeVexOperationActivity fenbeVexOperationActivity = (FenbeVexOperationActivity) target;
                // Same gate as the delete swipe: while busy, or once the presenter reports the
                // album as operated, the tap is ignored.
                if (!fenbeVexOperationActivity.busy && !fenbeVexOperationActivity.presenterDelegate.getPresenter().isAlbumOperated()) {
                    // Keep swipe: the right hint is shown, and for 300 ms the card moves right by
                    // a screen width, drops 200 px, fades out and tilts 20 degrees. At the same
                    // time the next card grows from 90% to full size and the right icon pulses to
                    // 110% and back. A KeepAnimListener is registered with the activity.
                    fenbeVexOperationActivity.rightHint.setAlpha(1.0f);
                    View nextCard = fenbeVexOperationActivity.nextCardView;
                    ObjectAnimator nextScaleX = ObjectAnimator.ofFloat(nextCard, "scaleX", 0.9f, 1.0f);
                    ObjectAnimator nextScaleY = ObjectAnimator.ofFloat(nextCard, "scaleY", 0.9f, 1.0f);
                    ObjectAnimator iconScaleX = ObjectAnimator.ofFloat(fenbeVexOperationActivity.rightIcon, "scaleX", 1.0f, 1.1f, 1.0f);
                    ObjectAnimator iconScaleY = ObjectAnimator.ofFloat(fenbeVexOperationActivity.rightIcon, "scaleY", 1.0f, 1.1f, 1.0f);
                    // The positive width moves the card right, opposite to the negated width used
                    // for the delete swipe.
                    float targetX = fenbeVexOperationActivity.screenWidth;
                    View card = fenbeVexOperationActivity.itemView;
                    ObjectAnimator moveX = ObjectAnimator.ofFloat(card, "translationX", targetX);
                    ObjectAnimator moveY = ObjectAnimator.ofFloat(card, "translationY", 200.0f);
                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(card, "alpha", 0.0f);
                    ObjectAnimator tilt = ObjectAnimator.ofFloat(card, "rotation", 20.0f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(iconScaleX, iconScaleY, moveX, fadeOut, tilt, moveY, nextScaleX, nextScaleY);
                    animatorSet.setDuration(300L);
                    animatorSet.addListener(new KeepAnimListener(fenbeVexOperationActivity));
                    animatorSet.start();
                    return;
                }
                return;
        }
    }
}
