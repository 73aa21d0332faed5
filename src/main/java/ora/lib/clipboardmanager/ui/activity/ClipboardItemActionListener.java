/*
 * Routes a popup-menu choice for one clipboard item to the screen's presenter, which it reaches
 * through the adapter listener's activity field.
 */
package ora.lib.clipboardmanager.ui.activity;

import app.uiutil.ListPopupWindow;

import app.clipboard.model.ClipboardItem;

public final class ClipboardItemActionListener implements ListPopupWindow.MenuActionListener {

    public final ClipboardItem clipItem;
    public final ClipboardManagerActivity.AdapterListener listener;

    public ClipboardItemActionListener(ClipboardManagerActivity.AdapterListener listener,
                                       ClipboardItem clipItem) {
        this.listener = listener;
        this.clipItem = clipItem;
    }

    @Override
    public final void onMenuAction(ListPopupWindow.MenuAction menuItem) {
        // Menu id 1 loads clips by the item's type; every other id calls loadClips with the same
        // item.
        if (menuItem.id == 1) {
            listener.activity.presenterDelegate.getPresenter().loadClipsByType(clipItem);
        } else {
            listener.activity.presenterDelegate.getPresenter().loadClips(clipItem);
        }
    }
}
