package app.dispatch2;

import contract.CastChooseFileView;
import mvp.PresenterHolder;
import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import ora.browser.filebrowser.ui.presenter.CastChooseFilePresenter;
import ora.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;

/**
 * Single-target Runnable. The action selects the branch and the type target must have. The
 * constructor takes target before action.
 */
public final class MultiTaskRunnable implements Runnable {

    public final int action;
    public final Object target;

    public MultiTaskRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void run() {
        switch (action) {
            // 0 (InMobi) and 1 (ironSource) were SDK internals that no app code creates.
            case 2: {
                CastChooseFilePresenter castPresenter = (CastChooseFilePresenter) target;
                CastChooseFileView view = (CastChooseFileView) castPresenter.view;
                // The load is not back after 250 ms: the chooser shows its progress. When the
                // presenter has no attached view, this is skipped.
                if (view != null) {
                    view.close();
                }
                break;
            }
            // Any action other than 0 to 2 lands here. Stop runs before release, each on the
            // presenter currently held.
            default: {
                NetworkSpeedTestMainActivity target = (NetworkSpeedTestMainActivity) this.target;
                PresenterHolder presenterHolder = target.presenterHolder;
                ((NetworkSpeedTestPresenter) presenterHolder.getPresenter()).stop();
                // The presenter has no release step of its own: its tester and permission requester are
                // let go in onViewDetached.
                break;
            }
        }
    }
}
