/*
 * Lifecycle contract for a presenter: attaching and detaching the view, start and stop, and
 * registering and dispatching destroy callbacks.
 */
package app.base.presenter;

import app.base.lifecycle.DestroyObserver;
import mvpview.BaseView;

public interface PresenterLifecycle {
    void addDestroyListener(DestroyObserver listener);

    void attachView(BaseView view);

    void detachView();

    void dispatchDestroy();

    void onCreate2();

    void onResume();

    void start();

    void stop();

    interface DestroyListener {
        void onDestroy();
    }
}
