// Stand-in for javax.inject's Provider, as Firebase datatransport's Dagger graph uses it.
package providers;

public interface Provider<T> {
    T get();
}
