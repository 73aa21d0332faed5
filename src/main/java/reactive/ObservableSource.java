/*
 * Anything an Observer can subscribe to, through one subscribe method.
 */
package reactive;

public interface ObservableSource<T> {
    void subscribe(Observer<? super T> observer);
}
