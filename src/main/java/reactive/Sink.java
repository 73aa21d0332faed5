/*
 * Generic marker interface with no methods.
 */
package reactive;

public interface Sink<T> {
}
