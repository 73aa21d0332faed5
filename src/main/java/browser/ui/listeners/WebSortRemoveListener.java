/*
 * Removes the shortcut at the selected position from the sort screen's adapter list, tells the
 * adapter that row was removed, and marks the activity as changed.
 */
package browser.ui.listeners;

import ora.browser.webbrowser.ui.activity.WebSortActivity;

import home.news.ShortcutAdapter;

public final class WebSortRemoveListener implements ShortcutAdapter.ShortcutListener {

    public final WebSortActivity activity;

    public WebSortRemoveListener(WebSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSlotSelected(int position) {
        WebSortActivity activity = this.activity;
        activity.webShortcut.items.remove(position);
        activity.webShortcut.notifyItemRemoved(position);
        activity.hasChanged = true;
    }
}
