package position;

/**
 * Maps one value to another, and hears a cast device's current play position.
 */
public interface PositionListener {
    Object apply(Object value);
}
