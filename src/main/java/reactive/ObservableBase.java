package reactive;

/**
 * Base of the app's observables: subscribe hands the observer to subscribeActual.
 */
public abstract class ObservableBase<T> implements ObservableSource<T> {

    public abstract void subscribeActual(Observer<? super T> observer);

    @Override
    public final void subscribe(Observer<? super T> observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        subscribeActual(observer);
    }
}
