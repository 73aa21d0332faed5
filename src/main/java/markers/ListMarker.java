package markers;

/**
 * Marks a holder whose items form a list.
 */
public interface ListMarker {
}
