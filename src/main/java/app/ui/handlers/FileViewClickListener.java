/*
 * Handles two kinds of click: type 0 reports a tapped playlist row to the playlist popup's
 * callback, and any other type switches the cast file chooser to grid view when option 0 is
 * tapped. The stored position is the row index for playlists and the option index for the view
 * dialog.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import browser.web.file.ora.R;

import com.welvelix.thvideoplayer.activity.PlaylistAdapter;
import com.welvelix.thvideoplayer.activity.PlaylistPopupView;

import ora.browser.filebrowser.ui.activity.CastChooseFileActivity;

public final class FileViewClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final int position;
    public FileViewClickListener(Object target, int position, int type) { this.target = target; this.position = position; this.type = type; }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                PlaylistAdapter.PlaylistAdapterListener playlistAdapterListener = ((PlaylistAdapter) this.target).listener;
                if (playlistAdapterListener != null) {
                    // The adapter's listener must be a RecycleBinCallback whose owner is the
                    // PlaylistPopupView, or these casts throw.
                    PlaylistPopupView.PlaylistPopupCallback callback = ((PlaylistPopupView) ((RecycleBinCallback) playlistAdapterListener).owner).callback;
                    if (callback != null) {
                        callback.onItemSelected(position);
                    }
                }
                return;
            }
            default: {
                CastChooseFileActivity.ViewOptionsDialogFragment castChooseFragment = (CastChooseFileActivity.ViewOptionsDialogFragment) this.target;
                // Only option 0 does anything here; any other position leaves the dialog open and
                // changes nothing.
                if (position == 0) {
                    CastChooseFileActivity activity = (CastChooseFileActivity) castChooseFragment.getActivity();
                    if (activity != null) {
                        SharedPreferences preferences = activity.getSharedPreferences("file_browser", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
                        if (editor != null) {
                            // View type 1 is written to the file_browser preferences, so later
                            // reads of file_view_type see grid mode.
                            editor.putInt("file_view_type", 1);
                            editor.apply();
                        }

                        // The span count is read from an integer resource, so it can differ
                        // between device configurations.
                        activity.recyclerView.setLayoutManager(new GridLayoutManager(activity, activity.getResources().getInteger(R.integer.file_span_count_items)));
                        boolean searchMode;
                        searchMode = activity.isShowingEntries();
                        // Grid mode is applied only to the adapter currently in use, the folders
                        // or the file list.
                        if (searchMode) {
                            activity.entryListAdapter.setGridMode(true);
                            // Setting the adapter again after setGridMode makes the RecyclerView
                            // discard its current views and bind fresh ones in the new mode.
                            activity.recyclerView.setAdapter(activity.entryListAdapter);
                        } else {
                            activity.adapter.setGridMode(true);
                            activity.recyclerView.setAdapter(activity.adapter);
                        }

                        castChooseFragment.dismissSafely(activity);
                    }
                }
            }
        }
    }
}
