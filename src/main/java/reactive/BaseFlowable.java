/*
 * Abstract source whose subclasses implement subscribeActual. subscribe rejects a null subscriber,
 * runs subscribeActual, and turns any failure other than a NullPointerException into one after
 * reporting it.
 */
package reactive;

import app.rx.streams.Source;
import app.rx.streams.Subscriber;
import errors.FatalErrors;
import plugins.RxJavaPlugins;

public abstract class BaseFlowable<T> implements Source<T> {
    /**
     * Read from the system property rx2.buffer-size with a default of 128 and never below 1, so a
     * value of 0 becomes 1.
     */
    public static final int BUFFER_SIZE = Math.max(1, Integer.getInteger("rx2.buffer-size", 128).intValue());

    public abstract void subscribeActual(Subscriber<? super T> subscriber);

    public final void subscribe(ObservableSubscriber<? super T> observableSubscriber) {
        if (observableSubscriber != null) {
            try {
                subscribeActual(observableSubscriber);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable th) {
                // throwIfFatal may rethrow right here; anything it lets through goes to the global
                // error hook before being wrapped.
                FatalErrors.throwIfFatal(th);
                RxJavaPlugins.onError(th);
                // Only a NullPointerException may escape subscribe, so the failure is wrapped in one
                NullPointerException nullPointerException = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                nullPointerException.initCause(th);
                throw nullPointerException;
            }
        } else {
            throw new NullPointerException("s is null");
        }
    }
}
