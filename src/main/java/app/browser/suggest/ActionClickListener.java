/*
 * Forwards a click on a tab's close control to the adapter's listener as onCloseTab, passing the
 * MediaFile captured at construction. The listener is read at click time, so it must be set on the
 * adapter before any click.
 */
package app.browser.suggest;

import android.view.View;

import app.browser.model.MediaFile;

public final class ActionClickListener implements View.OnClickListener {

    public final TabsAdapter adapter;

    public final MediaFile mediaFile;

    public ActionClickListener(TabsAdapter mediaItemAdapter, MediaFile mediaFile) {
        this.adapter = mediaItemAdapter;
        this.mediaFile = mediaFile;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.adapter.listener.onCloseTab(this.mediaFile);
    }
}
