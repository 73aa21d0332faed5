/*
 * Runnable that hands a finished result to a presenter's view: code 1 gives an operation result to
 * a file view, and every other code asks a scan view to refresh its list. Both cases stop quietly
 * when the presenter has no view.
 */
package app.dispatch2;

import app.browser.core.ResultCache;
import model.OperationResult;
import contract.FileViewView;
import app.mvp.ScanView2;
import app.base.presenter.BasePresenter;

import ora.browser.filebrowser.ui.presenter.FileViewPresenter;
import ora.lib.oblebex.ui.presenter.VideoDownloadSelectPresenter;

public final class PresenterActionTask implements Runnable {

    public final int action;
    public final Object target;
    public final Object argument;

    /**
     * Action comes first in this constructor.
     */
    public PresenterActionTask(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (action) {
            // 0 (InMobi) was an SDK internal that no app code creates.
            case 1: {
                BasePresenter presenter = (FileViewPresenter) target;
                OperationResult result = (OperationResult) argument;
                // The view is read from the presenter at run time, so a view removed after posting
                // is seen as null.
                FileViewView view = (FileViewView) presenter.view;
                if (view == null) {
                    return;
                }
                view.onOperationResult(result);
                return;
            }
            default: {
                BasePresenter presenter = (VideoDownloadSelectPresenter) target;
                ResultCache.Holder holder = (ResultCache.Holder) argument;
                ScanView2 view = (ScanView2) presenter.view;
                if (view == null) {
                    return;
                }
                // A null holder skips the refresh; otherwise only its presence matters, and its
                // contents are not read.
                if (holder == null) {
                    return;
                }
                view.refreshList();
                return;
            }
        }
    }
}
