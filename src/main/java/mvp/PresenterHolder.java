package mvp;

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
}
