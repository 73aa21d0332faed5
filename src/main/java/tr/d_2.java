package tr;

import java.util.Collection;
import java.util.concurrent.CountDownLatch;

import disposables.Disposable;

import reactive.CollectionObserver;

/**
 * Lets a thread wait for one value or one error; each event counts the latch down once.
 */
public final class d_2<T> extends CountDownLatch implements CollectionObserver<T> {
   // Received value.
   public T a;
   // Received error.
   public Throwable b;
   // Upstream disposable.
   public Disposable c;
   // When set, the upstream is disposed as soon as it arrives.
   public volatile boolean d;

   @Override
   public final void onSuccess(Collection value) {
      this.a = (T)value;
      this.countDown();
   }
   @Override
   public final void onSubscribe(Disposable disposable) {
      this.c = disposable;
      // If d was set before the upstream arrived, the upstream is disposed straight away.
      if (this.d) {
         disposable.dispose();
      }

   }

   public final void onError(Throwable e) {
      this.b = e;
      this.countDown();
   }

   public d_2(int count) {
      super(count);
   }
}
