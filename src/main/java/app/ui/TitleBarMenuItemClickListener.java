/*
 * Click handler for a title bar menu entry: clicks on a disabled item do nothing; otherwise the
 * open popup is dismissed and cleared, then the item's callback, if any, gets the click.
 */
package app.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.welvelix.common.ui.view.TitleBar;

public final class TitleBarMenuItemClickListener implements View.OnClickListener {
    public final TitleBar titleBar;
    public final TitleBar.MenuItem item;

    public TitleBarMenuItemClickListener(TitleBar titleBar, TitleBar.MenuItem item, int position) {
        this.titleBar = titleBar;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        TitleBar titleBar = this.titleBar;
        TitleBar.MenuItem item = this.item;
        if (!item.disabled) {
            PopupWindow popupWindow = titleBar.popupWindow;
            if (popupWindow != null) {
                popupWindow.dismiss();
                // Cleared so the title bar no longer holds the dismissed popup.
                titleBar.popupWindow = null;
            }
            TitleBar.MenuCallback callback = item.callback;
            if (callback != null) {
                callback.onClick(v);
            }
        }
    }
}
