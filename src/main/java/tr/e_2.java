package tr;

import java.util.concurrent.atomic.AtomicReference;

import lr.g_2;

import y1.h_2;

/**
 * Observer built from callbacks. It holds the upstream and swaps in DISPOSED once it terminates,
 * so later items and completions are dropped.
 */
public final class e_2<T> extends AtomicReference<nr.b_2> implements g_2<T>, nr.b_2 {
   private static final long serialVersionUID = -7251123623727029452L;
   // Called for each item.
   public final pr.b_2<? super T> a;
   // Called on error.
   public final pr.b_2<? super Throwable> b;
   // Called on completion.
   public final pr.a_2 c;
   // Called on subscription.
   public final pr.b_2<? super nr.b_2> d;

   public final void a() {
      qr.b_2.b(this);
   }

   public final void b(nr.b_2 disposable) {
      if (qr.b_2.e(this, disposable)) {
         try {
            // If the subscription callback throws, the upstream is disposed and the error goes
            // through onError.
            this.d.accept(this);
         } catch (Throwable e) {
            h_2.d(e);
            disposable.a();
            this.onError(e);
         }
      }

   }

   public final boolean c() {
      return this.get() == qr.b_2.DISPOSED;
   }

   public final void d(T value) {
      if (!this.c()) {
         try {
            this.a.accept(value);
         } catch (Throwable e) {
            h_2.d(e);
            // A throwing item callback disposes the upstream before reporting, so no further items
            // reach it.
            this.get().a();
            this.onError(e);
         }

      }
   }

   public final void onComplete() {
      if (!this.c()) {
         // Marked disposed before the callback runs, so a re-entrant event sees c() true.
         this.lazySet(qr.b_2.DISPOSED);

         try {
            this.c.run();
         } catch (Throwable e) {
            h_2.d(e);
            cs.a_2.b(e);
         }

      }
   }

   public final void onError(Throwable e) {
      if (!this.c()) {
         this.lazySet(qr.b_2.DISPOSED);

         try {
            this.b.accept(e);
         } catch (Throwable inner) {
            h_2.d(inner);
            // Both the original error and the callback's error are passed on together.
            cs.a_2.b(new or.a_2(e, inner));
         }

      } else {
         cs.a_2.b(e);
      }
   }

   public e_2(pr.b_2<? super T> onNext, pr.b_2<? super Throwable> onError, pr.a_2 onComplete) {
      this.a = onNext;
      this.b = onError;
      this.c = onComplete;
      this.d = rr.a_2.c;
   }
}
