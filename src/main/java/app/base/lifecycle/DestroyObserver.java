package app.base.lifecycle;

import app.base.presenter.PresenterLifecycle;

/**
 * A listener a presenter keeps until it is destroyed, then tells once.
 */
public interface DestroyObserver extends PresenterLifecycle.DestroyListener {
}
