/*
 * Exposes a one-element int array as a shared static constant; final fixes the reference, not the
 * contents.
 */
package app.attr;

public final class AttrsHolder {

    public static final int[] ATTRS = {
            2130970168
    };
}
