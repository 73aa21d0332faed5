/*
 * Handles a tap on a cast thumbnail by scrolling the cast activity's image pager to that
 * thumbnail's position with smooth scrolling. It does this only when the adapter has a selection
 * listener set.
 */
package app.filebrowser.recent;

import android.view.View;

import app.ads.MultiActionCallback;
import model.FileItem;

import ora.browser.filebrowser.ui.activity.CastImageActivity;

public final class CastImageClickListener implements View.OnClickListener {
    public final ImageThumbAdapter owner;
    public final int position;

    public CastImageClickListener(ImageThumbAdapter owner, FileItem item, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ImageThumbAdapter.SelectionListener listener = owner.listener;
        if (listener != null) {
            ((CastImageActivity) ((MultiActionCallback) listener).target).pager.setCurrentItem(position, true);
        }
    }
}
