/*
 * A long press on a recent file opens MediaViewActivity with root type 9 and the file's path as
 * the scroll key, with no transition animation. It returns true so the press is consumed.
 */
package app.filebrowser.recent;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import model.FileItem;
import app.files.home.ViewCallback;

import ora.browser.filebrowser.ui.activity.MediaViewActivity;

public final class RecentItemLongClickListener implements View.OnLongClickListener {
    public final RecentFilesAdapter.FileViewHolder viewHolder;
    public final FileItem item;

    public RecentItemLongClickListener(RecentFilesAdapter.FileViewHolder viewHolder, FileItem item) {
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        Activity activity = ((ViewCallback) viewHolder.adapter.callback).owner.getActivity();
        // The activity is null when the fragment is not attached; in that case nothing opens, but
        // the long press still counts as handled.
        if (activity != null) {
            Intent intent = new Intent(activity, MediaViewActivity.class);
            intent.putExtra("root_type", 9);
            intent.putExtra("scroll_key", item.path);
            activity.startActivity(intent);
            // Passing zero for both animations removes the enter and exit transition for this
            // launch.
            activity.overridePendingTransition(0, 0);
        }
        return true;
    }
}
