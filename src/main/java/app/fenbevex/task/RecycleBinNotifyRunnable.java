/*
 * Shows the outcome of a recycle-bin delete on the presenter's view, passing the item count, the
 * deleted size and the result text.
 */
package app.fenbevex.task;

import java.util.List;


import swipecontract.RecycleBinView;

import ora.lib.fenbevex.ui.presenter.FenbeVexRecycleBinPresenter;

public final class RecycleBinNotifyRunnable implements Runnable {

    public final FenbeVexRecycleBinPresenter presenter;
    public final long deletedSize;
    public final List items;
    public final String resultText;

    public RecycleBinNotifyRunnable(
            FenbeVexRecycleBinPresenter fenbeVexRecycleBinPresenter,
            long deletedSize,
            List list,
            String resultText) {

        this.presenter = fenbeVexRecycleBinPresenter;
        this.deletedSize = deletedSize;
        this.items = list;
        this.resultText = resultText;
    }

    @Override
    public final void run() {
        RecycleBinView view = (RecycleBinView) this.presenter.view;
        // The view may be gone by the time this runs; the result is then dropped silently and
        // nothing else happens.
        if (view != null) {
            view.showDeleteResult(this.items.size(), this.deletedSize, this.resultText);
        }
    }
}
