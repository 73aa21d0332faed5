/*
 * Runnable that, when run, tells the presenter's controller to jump to the stored position; it
 * does no bounds check of its own.
 */
package app.browser.task;

import ora.browser.filebrowser.ui.presenter.CastImagePresenter;

public final class CastImageTask implements Runnable {
    public final CastImagePresenter presenter;
    public final int position;

    public CastImageTask(CastImagePresenter castImagePresenter, int position) {
        this.presenter = castImagePresenter;
        this.position = position;
    }

    @Override
    public void run() {
        this.presenter.controller.jumpTo(this.position);
    }
}
