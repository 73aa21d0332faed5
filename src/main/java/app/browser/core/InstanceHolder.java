/*
 * Empty singleton holder with only a volatile static instance field and no factory or state.
 */
package app.browser.core;

public final class InstanceHolder {

    public static volatile InstanceHolder instance;
}
