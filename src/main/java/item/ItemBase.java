package item;

/**
 * A queue-like holder of items: offer hands one in.
 */
public interface ItemBase<T> {
    boolean offer(T value);
}
