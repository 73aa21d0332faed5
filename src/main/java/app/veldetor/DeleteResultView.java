/*
 * Receives delete results: removeItems gets the removed ids with a count, and onDeleteFinished
 * signals the end.
 */
package app.veldetor;

import app.base.presenter.PresenterLifecycle;

public interface DeleteResultView extends PresenterLifecycle {
    void onDeleteFinished();

    void removeItems(long[] ids, int count);
}
