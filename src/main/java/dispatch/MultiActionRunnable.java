package dispatch;

import contract.FileViewView;
import model.OperationResult;
import ora.browser.filebrowser.ui.presenter.FileViewPresenter;

/**
 * The app's steps that carry two objects; type picks the step. The type comes first.
 */
public final class MultiActionRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public MultiActionRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 5: {
                // A compress or unzip of the file view ended: its result is shown, unless the
                // screen is gone.
                FileViewView view = (FileViewView) ((FileViewPresenter) first).view;
                if (view != null) {
                    view.showOperationResult((OperationResult) second);
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
