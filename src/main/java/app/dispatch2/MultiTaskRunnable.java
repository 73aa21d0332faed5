package app.dispatch2;

import com.inmobi.media.ia_2;
import com.ironsource.id_2;

import cast.CastChooseFileView;
import mvp.PresenterHolder;
import networkspeed.NetworkSpeedTestPresenter;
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
            case 0: {
                ia_2 iaTarget = (ia_2) target;
                ia_2.a(iaTarget);
                break;
            }
            case 1: {
                id_2 target = (id_2) this.target;
                id_2.M(target);
                break;
            }
            case 2: {
                CastChooseFilePresenter castPresenter = (CastChooseFilePresenter) target;
                CastChooseFileView view = (CastChooseFileView) castPresenter.view;
                // When the presenter has no attached view, the close is skipped.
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
                ((NetworkSpeedTestPresenter) presenterHolder.getPresenter()).release();
                break;
            }
        }
    }
}
