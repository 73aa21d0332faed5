package mvp;

import app.base.presenter.PresenterLifecycle;
import mvpview.BaseView;

/**
 * Holds the presenter of one screen. The presenter's class comes from the screen's
 * {@link PresenterBinding}; a screen without one has no presenter.
 */
public class PresenterHolder<P> {
    public P presenter;

    public PresenterHolder(P presenter) {
        this.presenter = presenter;
    }

    /** Creates the presenter that the screen's class (or one of its superclasses) is bound to. */
    @SuppressWarnings("unchecked")
    public static <P> PresenterHolder<P> create(Object screen) {
        PresenterBinding binding = null;
        for (Class<?> c = screen.getClass(); c != null && binding == null; c = c.getSuperclass()) {
            binding = c.getAnnotation(PresenterBinding.class);
        }
        if (binding == null) {
            return new PresenterHolder<>(null);
        }
        try {
            return new PresenterHolder<>((P) binding.value().getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create presenter " + binding.value().getName(), e);
        }
    }

    public P getPresenter() {
        return presenter;
    }

    public P get() {
        return presenter;
    }

    // The screen's lifecycle steps, handed on to a PresenterLifecycle presenter; the activity and
    // fragment bases (ActivityContext, BaseFragment) forward the same steps through these.

    /** onCreate: the presenter gets the screen as its view, then runs its own onCreate2. */
    public void dispatchCreate(BaseView view) {
        if (presenter instanceof PresenterLifecycle) {
            ((PresenterLifecycle) presenter).attachView(view);
            ((PresenterLifecycle) presenter).onCreate2();
        }
    }

    public void dispatchStart() {
        if (presenter instanceof PresenterLifecycle) {
            ((PresenterLifecycle) presenter).start();
        }
    }

    public void dispatchResume() {
        if (presenter instanceof PresenterLifecycle) {
            ((PresenterLifecycle) presenter).onResume();
        }
    }

    public void dispatchStop() {
        if (presenter instanceof PresenterLifecycle) {
            ((PresenterLifecycle) presenter).stop();
        }
    }

    /** onDestroy: the presenter is destroyed, then lets go of the view. */
    public void dispatchDestroy() {
        if (presenter instanceof PresenterLifecycle) {
            ((PresenterLifecycle) presenter).dispatchDestroy();
            ((PresenterLifecycle) presenter).detachView();
        }
    }
}
