package tr;

import disposable.DisposableHelper;
import disposables.Disposable;
import plugins.RxJavaPlugins;
import reactive.Observer;

/**
 * Forwards events to a downstream observer and ends its stream only once. It also exposes the
 * upstream's queue; values can never be offered through it.
 */
public abstract class a_2<T, R> implements Observer<T>, QueueDisposable<R> {
   // Downstream observer.
   public final Observer<? super R> a;
   // Upstream disposable.
   public Disposable b;
   // Upstream as a queue, when it offers one.
   public QueueDisposable<T> c;
   // Set once a terminal event was delivered.
   public boolean d;

   public a_2(Observer<? super R> downstream) {
      this.a = downstream;
   }

   public final void dispose() {
      this.b.dispose();
   }

   public final void onSubscribe(Disposable disposable) {
      // The disposable is taken only if DisposableHelper.validate accepts it. Otherwise b, c and
      // the downstream are left untouched.
      if (DisposableHelper.validate(this.b, disposable)) {
         this.b = disposable;
         if (disposable instanceof QueueDisposable) {
            this.c = (QueueDisposable<T>)disposable;
         }

         // The downstream gets this object only after b and c are set.
         this.a.onSubscribe(this);
      }

   }

   public final void clear() {
      this.c.clear();
   }

   public final boolean isEmpty() {
      return this.c.isEmpty();
   }

   public final boolean offer(R value) {
      throw new UnsupportedOperationException("Should not be called!");
   }

   public final void onComplete() {
      if (!this.d) {
         this.d = true;
         this.a.onComplete();
      }

   }

   public final void onError(Throwable t) {
      // After a terminal event, a later error is not sent downstream; it goes to RxJavaPlugins.onError.
      if (this.d) {
         RxJavaPlugins.onError(t);
      } else {
         this.d = true;
         this.a.onError(t);
      }

   }
}
