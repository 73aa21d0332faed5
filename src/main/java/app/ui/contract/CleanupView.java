/*
 * Contract for a cleanup screen. It takes direct commands and also exposes raw-typed
 * MutableLiveData holders for observing status, selection, progress, results and errors.
 */
package app.ui.contract;

import androidx.lifecycle.MutableLiveData;

import app.base.presenter.PresenterLifecycle;

public interface CleanupView extends PresenterLifecycle {
    void refresh();

    void setMode(int mode);

    void dismiss();

    void showProgress(int progress);

    MutableLiveData getStatus();

    MutableLiveData getSelection();

    MutableLiveData getProgress();

    MutableLiveData getCleanResult();

    MutableLiveData getError();
}
