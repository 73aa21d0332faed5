/*
 * Base for queue-style disposables with no state of their own, whose final offer always throws
 * UnsupportedOperationException.
 */
package tr;

public abstract class c_2<T> implements QueueDisposable<T> {
   public final boolean offer(T value) {
      throw new UnsupportedOperationException("Should not be called");
   }
}
