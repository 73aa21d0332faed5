/*
 * Handles a tap on a cast category icon: the category of the adapter row fixed at construction
 * opens the file chooser, but only while Wi-Fi is connected and storage permission allows it. The
 * adapter's listener supplies both the CastFragment and the Activity used for the launch.
 */
package app.ui.listener2;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ora.browser.filebrowser.ui.activity.CastChooseFileActivity;

import callbacks.IconClickHandler;
import app.files.home.CastFragment;
import host.FilesHost;

/**
 * The position is fixed at construction; the target is a CastFragment.IconAdapter.
 */
public final class TrackItemClickListener implements View.OnClickListener {
    public final int type;
    public final RecyclerView.Adapter target;
    /**
     * Index into the adapter's items, read at click time rather than when the listener is made.
     */
    public final int position;

    public TrackItemClickListener(RecyclerView.Adapter target, int position, int type) {
        this.type = type;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            // Type 0 was the player library's own track-list row click; the library ships it, so
            // only the app's type is handled here.
            default: {
                CastFragment.IconAdapter adapter = (CastFragment.IconAdapter) this.target;
                CastFragment.IconAdapter.OnIconClickListener listener = adapter.listener;
                // No listener means the tap is ignored; a disconnected Wi-Fi state also ignores it
                // without prompting.
                if (listener != null) {
                    CastFragment.IconAdapter.IconItem item = adapter.items.get(this.position);
                    int fileType = item.category;
                    final IconClickHandler clickHandler = (IconClickHandler) listener;
                    final CastFragment fragment = clickHandler.first;
                    final Activity activity = clickHandler.second;
                    if (fragment.wifiConnected) {
                        FilesHost filesHost = fragment.listener;
                        // A missing FilesHost counts as permission granted, so the chooser opens;
                        // a host without permission is asked to request it instead.
                        if (filesHost == null || filesHost.hasStoragePermissions()) {
                            CastChooseFileActivity.start(activity, fileType, false);
                        } else {
                            fragment.listener.requestStoragePermissions();
                        }
                    }
                }
            }
        }
    }
}
