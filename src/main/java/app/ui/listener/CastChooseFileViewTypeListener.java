/*
 * Click handler for a view-type option in the cast chooser's view options dialog. Only an option
 * built with viewType 1 does anything. It stores 0 under "file_view_type" in the "file_browser"
 * preferences, puts in a vertical linear layout manager, turns grid mode off on whichever adapter
 * is in use, reattaches that adapter, and dismisses the dialog. Any other viewType does nothing.
 */
package app.ui.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core3.Logger2;
import app.filebrowser.recent.FileListAdapter;
import adapters.FolderListAdapter;
import ora.browser.filebrowser.ui.activity.CastChooseFileActivity;

public final class CastChooseFileViewTypeListener implements View.OnClickListener {
    public final CastChooseFileActivity.ViewOptionsDialogFragment holder;
    public final int viewType;

    public CastChooseFileViewTypeListener(CastChooseFileActivity.ViewOptionsDialogFragment holder, int viewType) {
        this.holder = holder;
        this.viewType = viewType;
    }

    @Override
    public final void onClick(View v) {
        int viewType = this.viewType;
        int act = CastChooseFileActivity.ViewOptionsDialogFragment.DEFAULT_INT;
        CastChooseFileActivity.ViewOptionsDialogFragment fragment = this.holder;
        if (viewType == 1) {
            CastChooseFileActivity activity = (CastChooseFileActivity) fragment.getActivity();
            // getActivity returns null once the fragment is detached; the click is then ignored
            // and the dialog is not dismissed.
            if (activity != null) {
                Logger2 logger = CastChooseFileActivity.LOG;
                SharedPreferences.Editor editor = null;
                SharedPreferences preferences = activity.getSharedPreferences("file_browser", Context.MODE_PRIVATE);
                if (preferences != null) {
                    editor = preferences.edit();
                }
                if (editor != null) {
                    editor.putInt("file_view_type", 0);
                    // apply writes in the background, so the click does not wait on disk.
                    editor.apply();
                }
                RecyclerView recyclerView = activity.recyclerView;
                RecyclerView.LayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(manager);
                // isShowingEntries picks between the folder adapter and the file adapter. Only the
                // adapter in use is switched out of grid mode and set again, so the recycler
                // rebinds its rows under the new layout manager.
                if (activity.isShowingEntries()) {
                    FolderListAdapter adapter = activity.entryListAdapter;
                    adapter.setGridMode(false);
                    activity.recyclerView.setAdapter(activity.entryListAdapter);
                } else {
                    FileListAdapter adapter2 = activity.adapter;
                    adapter2.setGridMode(false);
                    activity.recyclerView.setAdapter(activity.adapter);
                }
                fragment.dismissSafely(activity);
            }
        }
    }
}
