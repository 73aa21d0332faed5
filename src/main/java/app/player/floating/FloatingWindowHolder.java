package app.player.floating;

import android.annotation.SuppressLint;

/**
 * Holds the floating window view that is currently shown.
 */
public final class FloatingWindowHolder {
    /**
     * Set by showWindow. Cleared by removeWindow only while attached.
     */
    @SuppressLint("StaticFieldLeak")
    public static FloatingWindowView floatingView;
}
