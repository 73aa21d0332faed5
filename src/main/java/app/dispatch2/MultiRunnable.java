package app.dispatch2;

import com.inmobi.media.C0;
import com.welvelix.thvideoplayer.activity.VideoBottomBarView;
import com.vungle.ads.internal.BannerAdImpl;
import com.vungle.ads.internal.BannerAdImpl$adPlayCallback$1;

import app.browser.core.TabController;
import elvifen.ui.DeferredAction;
import cast.CastWebVideoView;
import ora.browser.filebrowser.ui.presenter.CastWebVideoPresenter;
import ora.lib.oblebex.ui.presenter.WebBrowserTabPresenter;

import io.bidmachine.core.Utils;

/**
 * Single-target Runnable. The action picks the branch and the type target must have; action 3
 * expects a String.
 */
public final class MultiRunnable implements Runnable {

    public final int action;
    public final Object target;

    public MultiRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                C0 config = (C0) target;
                C0.d(config);
                break;
            }

            case 1: {
                VideoBottomBarView view = (VideoBottomBarView) target;
                VideoBottomBarView.ActionListener listener = view.callback;
                // With no listener registered, the previous-button click is dropped.
                if (listener != null) {
                    listener.onPreviousItemClick();
                }
                break;
            }

            case 2: {
                BannerAdImpl target = (BannerAdImpl) this.target;
                BannerAdImpl$adPlayCallback$1.f(target);
                break;
            }

            case 3: {
                Utils.a((String) target);
                break;
            }

            case 4: {
                CastWebVideoPresenter.CastCallback presenter = (CastWebVideoPresenter.CastCallback) this.target;
                CastWebVideoView view = (CastWebVideoView) presenter.outer.view;
                // When the presenter has no attached view, the refresh is skipped.
                if (view != null) {
                    view.refresh();
                }
                break;
            }

            default: {
                WebBrowserTabPresenter target = (WebBrowserTabPresenter) this.target;
                // The tab count is read now, for the current incognito state. The update is then
                // posted to the main handler rather than done on this thread.
                if (target.view != null) {
                    TabController browserData = target.browserData;
                    int openTabsCount = browserData.getTabCount(browserData.inIncognitoMode);
                    target.mainHandler.post(new DeferredAction(target, openTabsCount, 1));
                }
                break;
            }
        }
    }
}
