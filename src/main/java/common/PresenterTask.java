package common;

import ora.lib.fenbevex.ui.presenter.FenbeVexRecycleBinPresenter;
import swipecontract.RecycleBinView;

/**
 * Runs on the main thread after a presenter's background work. Kind 8: the swipe clean's recycle
 * bin finished restoring its photos.
 */
public final class PresenterTask implements Runnable {
    public final Object presenter;
    public final int kind;

    public PresenterTask(Object presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
            default: {
                RecycleBinView view = (RecycleBinView) ((FenbeVexRecycleBinPresenter) presenter).view;
                if (view != null) {
                    view.onRestoreFinished();
                }
            }
        }
    }
}
