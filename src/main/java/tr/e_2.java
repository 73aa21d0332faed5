/*
 * Observer that forwards each signal to the callbacks given at construction and is itself the
 * disposable handed to them, keeping the upstream in its AtomicReference. A terminal event first
 * marks the reference DISPOSED and then runs its callback. After that, later items and completions
 * are ignored and later errors go to RxJavaPlugins.onError. Exceptions from callbacks pass through
 * FatalErrors.throwIfFatal before being handled.
 */
package tr;

import java.util.concurrent.atomic.AtomicReference;

import app.function.ThrowingConsumer;
import app.function.ThrowingRunnable;

import disposable.DisposableHelper;

import disposables.Disposable;

import errors.FatalErrors;

import exceptions.CompositeException;

import plugins.RxJavaPlugins;

import reactive.Observer;

public class e_2<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
   private static final long serialVersionUID = -7251123623727029452L;
   // Called for each item.
   public final ThrowingConsumer<? super T> a;
   // Called on error.
   public final ThrowingConsumer<? super Throwable> b;
   // Called on completion.
   public final ThrowingRunnable c;
   // Called on subscription.
   public final ThrowingConsumer<? super Disposable> d;

   public final void dispose() {
      DisposableHelper.dispose(this);
   }

   public final void onSubscribe(Disposable disposable) {
      // The subscribe callback runs only when setOnce accepts this disposable.
      if (DisposableHelper.setOnce(this, disposable)) {
         try {
            // Passes this, not the upstream, so the callback disposes through this object; if it
            // throws, the upstream is disposed and the error goes to onError.
            this.d.accept(this);
         } catch (Throwable e) {
            FatalErrors.throwIfFatal(e);
            disposable.dispose();
            this.onError(e);
         }
      }

   }

   public final boolean isDisposed() {
      // True only for the DISPOSED sentinel; a live upstream, or no upstream yet, reads as false.
      return this.get() == DisposableHelper.DISPOSED;
   }

   public final void onNext(T value) {
      if (!this.isDisposed()) {
         try {
            this.a.accept(value);
         } catch (Throwable e) {
            FatalErrors.throwIfFatal(e);
            // Stops the upstream first, then reports; onError marks DISPOSED and calls the error
            // callback.
            this.get().dispose();
            this.onError(e);
         }

      }
   }

   public final void onComplete() {
      if (!this.isDisposed()) {
         // Marked disposed before the callback runs, so a re-entrant event sees isDisposed() true.
         this.lazySet(DisposableHelper.DISPOSED);

         try {
            this.c.run();
         } catch (Throwable e) {
            FatalErrors.throwIfFatal(e);
            // Completion has no further path to report a callback failure, so the failure goes to
            // the plugin handler.
            RxJavaPlugins.onError(e);
         }

      }
   }

   public final void onError(Throwable e) {
      if (!this.isDisposed()) {
         this.lazySet(DisposableHelper.DISPOSED);

         try {
            this.b.accept(e);
         } catch (Throwable inner) {
            FatalErrors.throwIfFatal(inner);
            // Both the original error and the callback's failure are kept in one
            // CompositeException.
            RxJavaPlugins.onError(new CompositeException(e, inner));
         }

      } else {
         RxJavaPlugins.onError(e);
      }
   }

   public e_2(ThrowingConsumer<? super T> onNext, ThrowingConsumer<? super Throwable> onError, ThrowingRunnable onComplete) {
      this.a = onNext;
      this.b = onError;
      this.c = onComplete;
      // Nothing extra happens on subscribe.
      this.d = disposable -> { };
   }
}
