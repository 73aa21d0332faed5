/*
 * Base for queue-style disposables that refuse offer by throwing UnsupportedOperationException,
 * while inheriting an atomic int from AtomicInteger.
 */
package tr;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class b_2<T> extends AtomicInteger implements QueueDisposable<T> {
   private static final long serialVersionUID = -1001730202384742097L;

   public final boolean offer(T value) {
      throw new UnsupportedOperationException("Should not be called");
   }
}
