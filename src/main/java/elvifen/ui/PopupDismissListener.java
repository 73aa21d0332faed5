/*
 * Undoes a filter popup when it closes: the anchor rotates back to 0 over 300 ms. After the same
 * delay, a DeferredAction clears the activity's lastPopupIndex only if it still equals this
 * position, so a popup opened meanwhile keeps its index.
 */
package elvifen.ui;

import android.view.View;
import android.widget.PopupWindow;

import ora.lib.elvifen.ui.activity.ElviFenMainActivity;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final ElviFenMainActivity activity;
    public final View anchor;
    public final int position;

    public PopupDismissListener(ElviFenMainActivity activity, View anchor, int position) {
        this.activity = activity;
        this.anchor = anchor;
        this.position = position;
    }

    @Override
    public final void onDismiss() {
        ElviFenMainActivity activity = this.activity;
        View anchor = this.anchor;
        anchor.animate().rotation(0.0F).setDuration(300L).start();
        anchor.postDelayed(new DeferredAction(activity, this.position, 0), 300L);
    }
}
