package tr;

import lr.g_2;

/**
 * Forwards events to a downstream observer and ends its stream only once. It also exposes the
 * upstream's queue; values can never be offered through it.
 */
public abstract class a_2<T, R> implements g_2<T>, sr.b_2<R> {
   // Downstream observer.
   public final g_2<? super R> a;
   // Upstream disposable.
   public nr.b_2 b;
   // Upstream as a queue, when it offers one.
   public sr.b_2<T> c;
   // Set once a terminal event was delivered.
   public boolean d;

   public a_2(g_2<? super R> downstream) {
      this.a = downstream;
   }

   public final void a() {
      this.b.a();
   }

   public final void b(nr.b_2 disposable) {
      // The disposable is taken only if qr.b_2.f accepts it. Otherwise b, c and the downstream are
      // left untouched.
      if (qr.b_2.f(this.b, disposable)) {
         this.b = disposable;
         if (disposable instanceof sr.b_2) {
            this.c = (sr.b_2<T>)disposable;
         }

         // The downstream gets this object only after b and c are set.
         this.a.b(this);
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
      // After a terminal event, a later error is not sent downstream; it goes to cs.a_2.b.
      if (this.d) {
         cs.a_2.b(t);
      } else {
         this.d = true;
         this.a.onError(t);
      }

   }
}
