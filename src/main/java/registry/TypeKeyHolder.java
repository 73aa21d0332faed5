/*
 * Empty BaseKey subclass whose class object serves as the key for every ComponentRegistry entry.
 */
package registry;

public final class TypeKeyHolder extends BaseKey {
}
