/*
 * Extends ItemBase with a size query for item types whose elements can be counted.
 */
package item;

public interface Indexed<T> extends ItemBase<T> {
    int size();
}
