package components;

/**
 * A registered component that reports whether it is currently active.
 */
public interface Activatable {
    boolean isActive();
}
