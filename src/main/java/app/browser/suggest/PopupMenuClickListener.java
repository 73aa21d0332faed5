/*
 * Reports a click on a tab's menu control to the adapter's listener as onTabClick, passing the
 * tab's MediaFile and the menu view's position on screen.
 */
package app.browser.suggest;

import android.view.View;

import app.browser.model.MediaFile;

public final class PopupMenuClickListener implements View.OnClickListener {

    public final TabsAdapter adapter;

    public final TabsAdapter.TabViewHolder viewHolder;

    public final MediaFile mediaFile;

    public PopupMenuClickListener(MediaFile mediaFile, TabsAdapter.TabViewHolder mediaItemViewHolder, TabsAdapter mediaItemAdapter) {
        this.adapter = mediaItemAdapter;
        this.viewHolder = mediaItemViewHolder;
        this.mediaFile = mediaFile;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TabsAdapter mediaItemAdapter = this.adapter;
        int[] location = new int[2];
        // Coordinates are read at click time into a new two-element array, x then y in screen
        // pixels, so a scrolled row reports where it is now.
        this.viewHolder.menuView.getLocationOnScreen(location);
        mediaItemAdapter.listener.onTabClick(this.mediaFile, location);
    }
}
