/*
 * Implements RecentFilesAdapter.Callback but declares no methods, keeping only the owner fragment
 * and a view.
 */
package app.files.home;

import android.view.View;

import app.filebrowser.recent.RecentFilesAdapter;

public final class ViewCallback implements RecentFilesAdapter.Callback {
    public final FilesFragment owner;
    public final View view;

    public ViewCallback(FilesFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }
}
