package app.ui.contract;

import androidx.lifecycle.t_2;

import app.base.presenter.PresenterLifecycle;

/**
 * View contract for a cleanup screen. Status, selection, progress, result and error each come from
 * a separate getter.
 */
public interface CleanupView extends PresenterLifecycle {
    void refresh();

    void setMode(int mode);

    void dismiss();

    void showProgress(int progress);

    t_2 getStatus();

    t_2 getSelection();

    t_2 getProgress();

    t_2 getCleanResult();

    t_2 getError();
}
