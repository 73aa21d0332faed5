/*
 * Empty common supertype for the configuration classes in this package.
 */
package app.settings;

public class BaseConfig {
}
