package callbacks;

/**
 * Takes each result a scan step hands on: a found node, or whether a subtree was empty.
 */
public interface ResultCallback2 {
    void accept(Object result);
}
