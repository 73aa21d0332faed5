package results;

/**
 * Takes each value handed out by a producer.
 */
public interface ResultListener {
    void accept(Object value);
}
