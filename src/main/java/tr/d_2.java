package tr;

import java.util.Collection;
import java.util.concurrent.CountDownLatch;

import lr.i_2;

/**
 * Lets a thread wait for one value or one error; each event counts the latch down once.
 */
public final class d_2<T> extends CountDownLatch implements i_2<T> {
   // Received value.
   public T a;
   // Received error.
   public Throwable b;
   // Upstream disposable.
   public nr.b_2 c;
   // When set, the upstream is disposed as soon as it arrives.
   public volatile boolean d;

   public final void a(Collection value) {
      this.a = (T)value;
      this.countDown();
   }
   public final void b(nr.b_2 disposable) {
      this.c = disposable;
      // If d was set before the upstream arrived, the upstream is disposed straight away.
      if (this.d) {
         disposable.a();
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
