package androidx.activity;

import android.content.SharedPreferences;
import android.view.View;

import app.core3.Logger2;

import castcontrol.ItemFilter;
import app.cast.control.VideoPlayManager;

import com.inmobi.media.y5_2;
import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAd$adPlayCallback$1;

import dispatch.SwitchTask;

import java.util.ArrayList;

import app.mvp.GridView;

import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import ora.lib.oblebex.ui.activity.WebBrowserActivity;
import ora.lib.oblebex.ui.presenter.WebBrowserManageTabPresenter;

import scrollbar.ScrollbarAnimator;
import scrollbar.ScrollbarController;

import contract.NetworkSpeedTestView;

import app.networkspeed.timer.SpeedTestTimer;

public final class n_2 implements Runnable {
    public final int a;
    public final Object b;

    /**
     * kind picks the action in run; target must be the type that case casts to.
     */
    public n_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        int kind = this.a;
        Object obj = this.b;
        VideoPlayManager videoPlayManager;
        switch (kind) {
            case 0:
                o_2.a((o_2) obj);
                return;
            case 1:
                y5_2.B((y5_2) obj);
                return;
            case 2:
                ScrollbarController controller = (ScrollbarController) obj;
                // While the user drags, the scrollbar is not hidden.
                if (!controller.dragging) {
                    View trackView = controller.trackView;
                    View thumbView = controller.thumbView;
                    boolean rtl = true;
                    ScrollbarAnimator animator = (ScrollbarAnimator) controller.animationHelper;
                    // showing is cleared before animating, so a second hide request does nothing.
                    if (animator.showing) {
                        animator.showing = false;
                        View container = animator.view;
                        // Layout direction 1 is right-to-left.
                        if (container.getLayoutDirection() != 1) {
                            rtl = false;
                        }
                        // Slide both views off toward the edge they sit on while fading out
                        int max = Math.max(trackView.getWidth(), thumbView.getWidth());
                        // With a 12px track and a 20px thumb, max is 20. A left-to-right bar flush
                        // with the right edge moves +20. A right-to-left bar at left 0 moves -20.
                        // A bar off the edge only fades.
                        float translationX;
                        if (rtl) {
                            if (trackView.getLeft() == 0) {
                                translationX = (float) (-max);
                            } else {
                                translationX = 0f;
                            }
                        } else if (trackView.getRight() == container.getWidth()) {
                            translationX = (float) max;
                        } else {
                            translationX = 0f;
                        }
                        // Both views share duration and interpolator so they fade together over
                        // 200 ms.
                        trackView.animate().alpha(0.0f).translationX(translationX).setDuration(200).setInterpolator(ScrollbarAnimator.hideInterpolator).start();
                        thumbView.animate().alpha(0.0f).translationX(translationX).setDuration(200).setInterpolator(ScrollbarAnimator.hideInterpolator).start();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                BannerAd$adPlayCallback$1.f((BannerAd) obj);
                return;
            case 4:
                videoPlayManager = (VideoPlayManager) obj;
                Logger2 logger = VideoPlayManager.LOG;
                // The shared list is filtered in place before it is passed to refreshList.
                videoPlayManager.dataHolder.items.removeIf(new ItemFilter(0));
                videoPlayManager.refreshList(videoPlayManager.dataHolder.items);
                return;
            case 5:
                NetworkSpeedTestPresenter networkSpeedTestPresenter = (NetworkSpeedTestPresenter) obj;
                NetworkSpeedTestView networkSpeedTestView = (NetworkSpeedTestView) networkSpeedTestPresenter.view;
                // Nothing starts without an attached view. running is set before the switch task
                // is posted and the timeout timer starts.
                if (networkSpeedTestView != null) {
                    networkSpeedTestPresenter.running = true;
                    networkSpeedTestPresenter.handler.post(new SwitchTask(networkSpeedTestView, 7));
                    SpeedTestTimer speedTestTimer = new SpeedTestTimer(networkSpeedTestPresenter);
                    // The timer is stored before start so the presenter holds the running one.
                    networkSpeedTestPresenter.timeoutTimer = speedTestTimer;
                    speedTestTimer.start();
                    return;
                }
                return;
            case 6:
                ((WebBrowserActivity) obj).loadingView.setVisibility(8);
                return;
            default:
                WebBrowserManageTabPresenter presenter = (WebBrowserManageTabPresenter) obj;
                GridView manageTabView = (GridView) presenter.view;
                if (manageTabView != null) {
                    ArrayList tabs = presenter.browserData.getTabs(false);
                    SharedPreferences sharedPreferences = presenter.browserData.context.getSharedPreferences("secure_browser", 0);
                    // A missing preference store or key gives -1 as the current tab id.
                    manageTabView.showGroup(sharedPreferences != null ? sharedPreferences.getLong("current_tab_id", -1L) : -1L, tabs);
                }
                return;
        }
    }
}
