package util;

/**
 * Takes the item a list or menu hands on, such as the entry the user picked.
 */
public interface ResultCallback2<T> {
    void accept(T item);
}
