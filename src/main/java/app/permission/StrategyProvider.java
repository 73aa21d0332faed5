package app.permission;

/**
 * Hands out a value on demand; the permission screen keeps one per permission key and asks it for a
 * fresh strategy each time.
 */
public interface StrategyProvider<T> {
    T get();
}
