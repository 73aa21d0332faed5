/*
 * Supplies fast-scroll section titles for the file view screen. Each call reads the current
 * "file_sort_order" preference, falling back to 6 when it is unset, and lets the adapter build the
 * title for that row under that order. A changed sort order therefore applies on the next call,
 * with no refresh needed here.
 */
package app.ui.listener;

import android.content.Context;
import android.content.SharedPreferences;

import app.fastscroll.SectionTitleProvider;
import app.filebrowser.recent.FileListAdapter;
import ora.browser.filebrowser.ui.activity.FileViewActivity;

public final class FileSortOrderProvider implements SectionTitleProvider {
    public final FileViewActivity activity;

    public FileSortOrderProvider(FileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final String getSectionTitle(int position) {
        FileViewActivity activity = this.activity;
        FileListAdapter adapter = activity.adapter;
        SharedPreferences preferences = activity.getSharedPreferences("file_browser", Context.MODE_PRIVATE);
        return adapter.getSectionTitle(position, activity,
                preferences != null ? preferences.getInt("file_sort_order", 6) : 6);
    }
}
