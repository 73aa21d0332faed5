package formatters;

/**
 * Turns one object of a known type into readable log text.
 */
public interface TypeFormatter<T> {
    String format(T data);
}
