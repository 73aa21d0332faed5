/*
 * View contract with one callback that signals completion.
 */
package app.view;

import app.base.presenter.PresenterLifecycle;

public interface DoneView extends PresenterLifecycle {
    void showDone();
}
