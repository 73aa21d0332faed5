/*
 * Holds one constant array of attribute ids; anything indexing it depends on element order, so
 * reordering entries changes which attribute each index picks.
 */
package app.theme;

public final class ThemeAttrs {
    // Attribute ids of a styleable set
    public final static int[] attrs = new int[]{
            2130968897,
            2130968898,
            2130968899,
            2130968900,
            2130968901,
            2130968902,
            2130968903,
            2130968904,
            2130968905
    };
}
