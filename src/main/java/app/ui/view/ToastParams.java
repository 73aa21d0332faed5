/*
 * Mutable holder of the context and vertical offset that ShowToastRunnable reads.
 */
package app.ui.view;

import android.content.Context;

public final class ToastParams {
    public int yOffset;
    public Context context;
}
