/*
 * Holds five public static int arrays of fixed values and no logic. Callers read entries by
 * position, so inserting or reordering a value shifts every later index. Each array is in
 * ascending order, and pickerAttrs and buttonAttrs share the same first value.
 */
package ui.attrs;

public final class StyleableIds {

    public static final int[] pickerAttrs = {
            16843173,
            16843551,
            16844359,
            2130968641,
            2130969477
    };

    public static final int[] listAttrs = {
            2130969337,
            2130969338,
            2130969339,
            2130969340,
            2130969341,
            2130969342,
            2130969343
    };

    public static final int[] toolbarAttrs = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969335,
            2130969344,
            2130969345,
            2130969346,
            2130970382
    };

    /**
     * Twelve entries, at indexes 0 to 11.
     */
    public static final int[] cardAttrs = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };

    public static final int[] buttonAttrs = {
            16843173,
            16844052
    };
}
