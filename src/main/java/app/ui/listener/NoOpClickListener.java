/*
 * Accepts taps on a view and ignores them.
 */
package app.ui.listener;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v){
        // Intentionally does nothing
    }
}
