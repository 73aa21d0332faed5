package disposables;

/**
 * Something that holds a resource or a subscription and can let it go.
 */
public interface Disposable {
    void dispose();
}
