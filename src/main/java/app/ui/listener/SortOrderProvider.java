/*
 * Gives the fast scroller the section title for a list position in the cast file chooser. The
 * adapter builds the title from the position, the activity and the sort order saved under
 * file_sort_order in the file_browser preferences.
 */
package app.ui.listener;

import android.content.Context;
import android.content.SharedPreferences;

import app.core3.Logger2;
import app.filebrowser.recent.FileListAdapter;
import ora.browser.filebrowser.ui.activity.CastChooseFileActivity;
import app.fastscroll.SectionTitleProvider;

public final class SortOrderProvider implements SectionTitleProvider {
    public final CastChooseFileActivity activity;

    public SortOrderProvider(CastChooseFileActivity castChooseFileActivity) {
        this.activity = castChooseFileActivity;
    }

    @Override
    public final String getSectionTitle(int position) {
        Logger2 log = CastChooseFileActivity.LOG;
        CastChooseFileActivity castChooseFileActivity = this.activity;
        // 6 is used both when the preferences object is null and, through getInt's default, when
        // file_sort_order has never been saved.
        int defaultSortOrder = 6;
        // Both modes read the same file_browser / file_sort_order preference; search results
        // stand in the same adapter as the folder's files.
        if (castChooseFileActivity.searchMode) {
            FileListAdapter sortOrderHelper = castChooseFileActivity.adapter;
            SharedPreferences sharedPreferences = castChooseFileActivity.getSharedPreferences("file_browser", Context.MODE_PRIVATE);
            return sortOrderHelper.getSectionTitle(position, castChooseFileActivity, sharedPreferences != null ? sharedPreferences.getInt("file_sort_order", 6) : defaultSortOrder);
        }
        FileListAdapter fileListAdapter = castChooseFileActivity.adapter;
        SharedPreferences sharedPreferences2 = castChooseFileActivity.getSharedPreferences("file_browser", Context.MODE_PRIVATE);
        return fileListAdapter.getSectionTitle(position, castChooseFileActivity, sharedPreferences2 != null ? sharedPreferences2.getInt("file_sort_order", 6) : defaultSortOrder);
    }
}
