/*
 * Popup dismiss listener that passes the dismissal on to the title bar's dismissListener, doing
 * nothing when that field is null.
 */
package app.ui;

import android.widget.PopupWindow;

import com.welvelix.common.ui.view.TitleBar;

public final class TitleBarDismissListener implements PopupWindow.OnDismissListener {
    public final TitleBar titleBar;

    public TitleBarDismissListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void onDismiss() {
        if (this.titleBar.dismissListener != null) {
            this.titleBar.dismissListener.onDismiss();
        }
    }
}
