package registry;

/**
 * Base of the marker classes that registrations use as their type key.
 */
public abstract class BaseKey {
}
