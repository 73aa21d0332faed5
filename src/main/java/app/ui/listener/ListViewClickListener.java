/*
 * Switches to list mode when the list option of the view-mode dialog is tapped while the grid
 * (viewType 1) is showing. It stores 0 in file_view_type, installs a vertical LinearLayoutManager,
 * turns grid mode off on the adapter and closes the dialog.
 */
package app.ui.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import ora.browser.filebrowser.ui.activity.FileViewActivity;

public final class ListViewClickListener implements View.OnClickListener {
    public final FileViewActivity.ViewModeDialogFragment owner;
    public final int viewType;

    public ListViewClickListener(FileViewActivity.ViewModeDialogFragment owner, int viewType) {
        this.owner = owner;
        this.viewType = viewType;
    }

    @Override
    public final void onClick(View v){
        int viewType = this.viewType;
        FileViewActivity.ViewModeDialogFragment owner = this.owner;
        // Any viewType other than 1 leaves everything as it is, including the open dialog.
        if (viewType == 1) {
            FragmentActivity activity = owner.getActivity();
            FileViewActivity activity2 = (FileViewActivity)activity;
            if(activity2 != null){
                FileViewActivity fileViewActivity = activity2;
                // A missing adapter skips both the switch and the saved setting, yet the dialog is
                // still dismissed.
                if (fileViewActivity.adapter != null) {
                    SharedPreferences prefs = fileViewActivity.getSharedPreferences("file_browser", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
                    if (editor != null) {
                        editor.putInt("file_view_type", 0);
                        editor.apply();
                    }

                    LinearLayoutManager layoutManager = new LinearLayoutManager(fileViewActivity, LinearLayoutManager.VERTICAL, false);
                    fileViewActivity.recyclerView.setLayoutManager(layoutManager);
                    fileViewActivity.adapter.setGridMode(false);
                    // Setting the same adapter again makes the list rebind its rows for the new
                    // layout.
                    fileViewActivity.recyclerView.setAdapter(fileViewActivity.adapter);
                }
                owner.dismissSafely(fileViewActivity);
            }
        }
    }
}
