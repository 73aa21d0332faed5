/*
 * Two icon resource ids kept as raw integers in a fixed order.
 */
package app.permission;

public final class ResIds {
    public static final int[] iconResIds = new int[]{2130968944, 2130968948};
}
