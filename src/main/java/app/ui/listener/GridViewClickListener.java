/*
 * Switches the file activity's list to grid mode when the grid option of the view-mode dialog is
 * tapped. It saves the choice, swaps in a grid layout manager, puts the adapter in grid mode and
 * closes the dialog. viewType is the mode currently in effect, so only a list (0) is changed.
 */
package app.ui.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import browser.web.file.ora.R;

import ora.browser.filebrowser.ui.activity.FileViewActivity;

public final class GridViewClickListener implements View.OnClickListener {
    public final FileViewActivity.ViewModeDialogFragment owner;
    public final int viewType;

    public GridViewClickListener(FileViewActivity.ViewModeDialogFragment owner, int viewType) {
        this.owner = owner;
        this.viewType = viewType;
    }

    @Override
    public final void onClick(View v){
        int viewType = this.viewType;
        FileViewActivity.ViewModeDialogFragment owner = this.owner;
        // With any viewType other than 0, the tap does nothing and the dialog stays open.
        if (viewType == 0) {
            FragmentActivity activity = owner.getActivity();
            FileViewActivity activity2 = (FileViewActivity)activity;
            if(activity2 != null){
                FragmentActivity activity3 = owner.getActivity();
                FileViewActivity fileViewActivity = (FileViewActivity)activity3;
                // Without an adapter, nothing is switched or saved, but the dialog still closes.
                if (fileViewActivity.adapter != null) {
                    SharedPreferences prefs = fileViewActivity.getSharedPreferences("file_browser", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
                    if (editor != null) {
                        // The value 1 marks grid in file_view_type, and the list listener writes
                        // 0.
                        editor.putInt("file_view_type", 1);
                        editor.apply();
                    }

                    int spanCount = fileViewActivity.getResources().getInteger(R.integer.file_span_count_items);
                    GridLayoutManager layoutManager = new GridLayoutManager(fileViewActivity, spanCount);
                    fileViewActivity.recyclerView.setLayoutManager(layoutManager);
                    fileViewActivity.adapter.setGridMode(true);
                    // Setting the adapter again makes the list rebuild its rows under the new
                    // layout and mode.
                    fileViewActivity.recyclerView.setAdapter(fileViewActivity.adapter);
                }
                owner.dismissSafely(activity2);
            }
        }
    }
}
