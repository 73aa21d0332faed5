package app.rx.core;

import app.rx.streams.Source;
import app.rx.streams.Subscriber;

import plugins.RxJavaPlugins;

import errors.FatalErrors;

/**
 * Base of the app's streams: subscribe hands the subscriber to subscribeActual.
 */
public abstract class Flow<T> implements Source<T> {

    public abstract void subscribeActual(Subscriber<? super T> subscriber);

    @Override
    public final void subscribe(Subscriber<? super T> subscriber) {
        if (subscriber == null) {
            throw new NullPointerException("subscriber is null");
        }
        try {
            subscribeActual(subscriber);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable error) {
            FatalErrors.throwIfFatal(error);
            RxJavaPlugins.onError(error);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(error);
            throw npe;
        }
    }
}
