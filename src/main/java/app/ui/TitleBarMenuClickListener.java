/*
 * Click listener that passes each click straight to the stored menu callback, which must not be
 * null.
 */
package app.ui;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

public final class TitleBarMenuClickListener implements View.OnClickListener {
    public final TitleBar.MenuCallback callback;

    public TitleBarMenuClickListener(TitleBar.MenuCallback callback, TitleBar.MenuItem menuItem, int itemIndex) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        this.callback.onClick(v);
    }
}
