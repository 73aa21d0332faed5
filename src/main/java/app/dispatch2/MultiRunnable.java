package app.dispatch2;

import com.welvelix.thvideoplayer.activity.VideoBottomBarView;

import app.browser.core.TabController;
import elvifen.ui.DeferredAction;
import contract.CastWebVideoView;
import ora.browser.filebrowser.ui.presenter.CastWebVideoPresenter;
import ora.lib.oblebex.ui.presenter.WebBrowserTabPresenter;

/**
 * Single-target Runnable. The action picks the branch and the type target must have.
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
            // 0 (InMobi config), 2 (Vungle banner play callback) and 3 (BidMachine utils) were SDK
            // internals that no app code creates.

            case 1: {
                VideoBottomBarView view = (VideoBottomBarView) target;
                VideoBottomBarView.ActionListener listener = view.callback;
                // With no listener registered, the previous-button click is dropped.
                if (listener != null) {
                    listener.onPreviousItemClick();
                }
                break;
            }

            case 4: {
                // The TV page reported the end of the media (PlayerListener.onStop).
                CastWebVideoPresenter.PlayerListener listener = (CastWebVideoPresenter.PlayerListener) this.target;
                CastWebVideoView view = (CastWebVideoView) listener.presenter.view;
                // When the presenter has no attached view, the refresh is skipped.
                if (view != null) {
                    view.onMediaCompleted();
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
