/*
 * Holds three public constant int arrays, of nine, six and three entries, that other code reads as
 * fixed ID lists.
 */
package app.index;

public final class AttrIds {

    public static final int[] ATTRS_DIALOG = {2130968855, 2130968856, 2130969213, 2130969922, 2130969926, 2130969928, 2130969929, 2130969931, 2130969932};
    public static final int[] ATTRS_BUTTON = {2130968695, 2130969083, 2130969925, 2130970295, 2130970303, 2130970365};
    public static final int[] ATTRS_TAB = {2130968662, 2130969296, 2130969429};
}
