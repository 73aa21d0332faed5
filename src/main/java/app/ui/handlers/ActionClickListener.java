/*
 * Turns one click into one of nine actions on a stored target, choosing the action by an integer
 * kind. The constructor keeps the target and the kind, and onClick casts the target to the type
 * that the matching branch needs. Kinds 0 through 7 have their own branches, and every other kind
 * falls to the default branch, which expects a video-compress thumbnail holder. The constructor
 * does not check that kind and target fit together, so a mismatched pair throws ClassCastException
 * only when the view is clicked. Between clicks nothing is kept except the two final fields.
 */
package app.ui.handlers;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import analytics.AnalyticsTracker;
import analytics.EventParams;
import photoview.PhotoProvider;
import photoview.PhotoViewFragment;
import browser.home.HomeView;

import com.welvelix.thvideoplayer.activity.VideoBottomBarView;

import ora.browser.common.ui.activity.AboutActivity;
import ora.browser.filebrowser.ui.activity.CastImageActivity;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.elvifen.ui.activity.ElviFenMainActivity;
import ora.lib.selmemex.ui.activity.SelmeMexMainActivity;
import ora.lib.fenbevex.ui.activity.DeleteAnimListener;
import ora.lib.fenbevex.ui.activity.FenbeVexOperationActivity;
import ora.lib.videocompress.ui.activity.VideoCompressPreviewActivity;
import ui.dialog.MeDialogFragment;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick, so it must agree with the runtime type of target.
     */
    public final int kind;
    /**
     * Stored as Object and cast in each branch. The listener holds a strong reference to it for as
     * long as the view keeps the listener.
     */
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VideoBottomBarView videoBottomBarView = (VideoBottomBarView) this.target;
                // The event is logged before the callback null check, so the click is counted even
                // when no callback is attached.
                AnalyticsTracker.getInstance().trackEvent("click_float_window", null);
                VideoBottomBarView.ActionListener callback = videoBottomBarView.callback;
                if (callback != null) {
                    callback.onHidePlaylist();
                    return;
                }
                return;
            case 1:
                MeDialogFragment meDialogFragment = (MeDialogFragment) this.target;
                // getActivity returns null once the fragment is detached. The branch then skips
                // both the launch and the analytics event.
                Context activity = meDialogFragment.getActivity();
                if (activity != null) {
                    activity.startActivity(new Intent(activity, AboutActivity.class));
                    AnalyticsTracker.getInstance().trackEvent("CLK_MeItem", EventParams.of("content", "about"));
                    return;
                }
                return;
            case 2:
                CastImageActivity castImageActivity = (CastImageActivity) this.target;
                // Steps back one image. At index 0, previousIndex is -1 and the click is ignored,
                // so it never wraps around to the last image.
                int previousIndex = castImageActivity.currentIndex - 1;
                if (previousIndex >= 0) {
                    castImageActivity.showImageAt(previousIndex);
                    return;
                }
                return;
            case 3:
                HomeView homeView = (HomeView) this.target;
                ((BrowserMainActivity.HomeItemClickListener) homeView.itemClickListener).activity.onBrowserMenuRequested();
                AnalyticsTracker.getInstance().trackEvent("CLK_HomeItem", EventParams.of("content", "manage_tabs"));
                return;
            case 4:
                ElviFenMainActivity elviFenMainActivity = (ElviFenMainActivity) this.target;
                elviFenMainActivity.finish();
                return;
            case 5:
                PhotoViewFragment photoViewFragment = (PhotoViewFragment) this.target;
                // provider may be null. When present, it is told which page is being left before
                // the fragment removes itself.
                PhotoProvider photoProvider = photoViewFragment.provider;
                if (photoProvider != null) {
                    photoProvider.onPageLeave(photoViewFragment.pager.getCurrentItem());
                }
                // The fragment removes itself through the manager that holds it. commit only
                // schedules the transaction, so the view goes away on a later pass of the main
                // thread.
                FragmentManager parentFragmentManager = photoViewFragment.getParentFragmentManager();
                FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                transaction.remove(photoViewFragment);
                transaction.commit();
                return;
            case 6:
                SelmeMexMainActivity selmeMexMainActivity = (SelmeMexMainActivity) this.target;
                // The create-shortcut suggestion can veto the exit, leaving the activity open.
                if (selmeMexMainActivity.showCreateShortcutDialogIfNeeded()) {
                    selmeMexMainActivity.finish();
                    return;
                }
                return;
            case 7:
                FenbeVexOperationActivity fenbeVexOperationActivity = (FenbeVexOperationActivity) this.target;
                // A click while busy is set, or once the presenter reports the album as operated,
                // does nothing and starts no animation.
                if (!fenbeVexOperationActivity.busy && !fenbeVexOperationActivity.presenterDelegate.getPresenter().isAlbumOperated()) {
                    // Delete swipe: the left hint is shown, and then for 300 ms the current card
                    // slides off to the left by a full screen width, drops 200 px, fades out and
                    // tilts -20 degrees. Meanwhile the next card grows from 90% to full size and
                    // the left icon pulses to 110% and back. A DeleteAnimListener built with the
                    // activity is registered on the set.
                    fenbeVexOperationActivity.leftHint.setAlpha(1.0f);
                    View nextCard = fenbeVexOperationActivity.nextCardView;
                    ObjectAnimator nextScaleX = ObjectAnimator.ofFloat(nextCard, "scaleX", 0.9f, 1.0f);
                    ObjectAnimator nextScaleY = ObjectAnimator.ofFloat(nextCard, "scaleY", 0.9f, 1.0f);
                    ObjectAnimator iconScaleX = ObjectAnimator.ofFloat(fenbeVexOperationActivity.leftIcon, "scaleX", 1.0f, 1.1f, 1.0f);
                    ObjectAnimator iconScaleY = ObjectAnimator.ofFloat(fenbeVexOperationActivity.leftIcon, "scaleY", 1.0f, 1.1f, 1.0f);
                    // The negated width sends the card left. AnimatedClickListener uses the
                    // positive width for the opposite swipe.
                    float targetX = -fenbeVexOperationActivity.screenWidth;
                    View card = fenbeVexOperationActivity.itemView;
                    // ofFloat with one value animates from the property's current value, so a card
                    // already moved continues from where it is.
                    ObjectAnimator moveX = ObjectAnimator.ofFloat(card, "translationX", targetX);
                    ObjectAnimator moveY = ObjectAnimator.ofFloat(card, "translationY", 200.0f);
                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(card, "alpha", 0.0f);
                    ObjectAnimator tilt = ObjectAnimator.ofFloat(card, "rotation", -20.0f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(iconScaleX, iconScaleY, moveX, fadeOut, tilt, moveY, nextScaleX, nextScaleY);
                    animatorSet.setDuration(300L);
                    animatorSet.addListener(new DeleteAnimListener(fenbeVexOperationActivity));
                    animatorSet.start();
                    return;
                }
                return;
            default:
                VideoCompressPreviewActivity.ThumbViewHolder previewViewHolder = (VideoCompressPreviewActivity.ThumbViewHolder) this.target;
                int bindingAdapterPosition = previewViewHolder.getBindingAdapterPosition();
                // getBindingAdapterPosition returns -1 (NO_POSITION) while the holder has no
                // settled adapter position, and such taps are ignored.
                if (bindingAdapterPosition >= 0) {
                    // Scroll distance is (position - getCenterPosition()) * itemWidth. For example, tapped
                    // position 5, getCenterPosition() returning 2 and itemWidth 300 scroll 900 px. A negative
                    // result scrolls the other way.
                    // The row is inflated with the list's context, the activity.
                    VideoCompressPreviewActivity videoCompressPreviewActivity = (VideoCompressPreviewActivity) previewViewHolder.itemView.getContext();
                    // Scroll so the tapped item lines up with the centred position.
                    videoCompressPreviewActivity.videoListView.smoothScrollBy((bindingAdapterPosition - videoCompressPreviewActivity.layoutManager.getCenterPosition()) * videoCompressPreviewActivity.layoutManager.itemWidth, 0);
                    return;
                }
                return;
        }
    }
}
