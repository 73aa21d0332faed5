/*
 * Keeps the attached view and a list of destroy listeners, and turns the final lifecycle calls
 * into overridable hooks. attachView stores the view and then calls onViewAttached, start and stop
 * call onStartHook and onStopHook, and detachView calls onViewDetached before clearing the view;
 * onCreate2 and onResume do nothing.
 */
package app.base.presenter;

import java.util.concurrent.CopyOnWriteArrayList;

import app.base.lifecycle.DestroyObserver;
import mvpview.BaseView;

public class BasePresenter<V extends BaseView> implements PresenterLifecycle {
    /**
     * Copy-on-write, so a listener added while dispatchDestroy is looping does not break the loop,
     * which sees the list as it was when it began.
     */
    public final CopyOnWriteArrayList<DestroyListener> listeners = new CopyOnWriteArrayList<>();
    public V view;

    @Override
    public final void onCreate2() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void addDestroyListener(DestroyObserver listener) {
        listeners.add(listener);
    }

    @Override
    public final void dispatchDestroy() {
        for (DestroyListener listener : listeners) {
            listener.onDestroy();
        }
    }

    @Override
    public final void attachView(BaseView view) {
        this.view = (V) view;
        onViewAttached((V) view);
    }

    public void onViewAttached(V view) {
    }

    @Override
    public final void start() {
        onStartHook();
    }

    public void onStartHook() {
    }

    @Override
    public final void stop() {
        onStopHook();
    }

    public void onStopHook() {
    }

    @Override
    public final void detachView() {
        // The hook runs while view is still set, so subclasses can still use the view during
        // cleanup.
        onViewDetached();
        view = null;
    }

    public void onViewDetached() {
    }
}
