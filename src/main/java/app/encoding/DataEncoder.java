package app.encoding;

/**
 * Turns a report object into its JSON text.
 */
public interface DataEncoder {
    String encode(Object value);
}
