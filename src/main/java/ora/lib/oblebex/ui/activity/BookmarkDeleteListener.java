/*
 * Menu listener bound to one bookmark: when the chosen popup action has type 1, it hands that
 * bookmark to the owning activity's presenter through onPhotoDeselected. Any other action type is
 * ignored.
 */
package ora.lib.oblebex.ui.activity;

import app.browser.model.Photo;
import app.uiutil.ListPopupWindow;

public final class BookmarkDeleteListener implements ListPopupWindow.MenuActionListener {

    public final WebBrowserBookmarkActivity.BookmarkCallback owner;

    public final Photo bookmark;

    public BookmarkDeleteListener(WebBrowserBookmarkActivity.BookmarkCallback owner, Photo bookmark) {
        this.owner = owner;
        this.bookmark = bookmark;
    }

    @Override
    public final void onMenuAction(ListPopupWindow.MenuAction menuAction) {
        if (menuAction.actionType == 1) {
            owner.activity.presenterHolder.get().onPhotoDeselected(bookmark);
        }
    }
}
