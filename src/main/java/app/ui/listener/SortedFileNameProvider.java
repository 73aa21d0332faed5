/*
 * Supplies fast-scroll section titles for the media view's file list by asking its file adapter
 * for the title at a position. The adapter uses the sort order saved under "file_sort_order" in
 * the "file_browser" preferences, or 6 when none is stored or the preferences object is null.
 */
package app.ui.listener;

import android.content.Context;
import android.content.SharedPreferences;

import app.filebrowser.recent.FileListAdapter;
import app.fastscroll.SectionTitleProvider;

import ora.browser.filebrowser.ui.activity.MediaViewActivity;

public final class SortedFileNameProvider implements SectionTitleProvider
{
	public final MediaViewActivity activity;

	public SortedFileNameProvider( MediaViewActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final String getSectionTitle( int position )
	{
		String sectionTitle;

		final MediaViewActivity activity = this.activity;

		// Both branches read the same adapter with the same order, so the recent type gives the
		// same title as any other type.
		if ( activity.fileType == MediaViewActivity.TYPE_RECENT )
		{
			FileListAdapter recentAdapter = activity.fileAdapter;

			SharedPreferences preferences = activity.getSharedPreferences( "file_browser", Context.MODE_PRIVATE );
			// The preference is read on every call, so a changed sort order affects the next title
			// without rebuilding the provider.
			int fileSortOrder = preferences != null ? preferences.getInt( "file_sort_order", 6 ) : 6;

			sectionTitle = recentAdapter.getSectionTitle( position, activity, fileSortOrder );
		}
		else
		{
			FileListAdapter fileAdapter = activity.fileAdapter;

			SharedPreferences preferences = activity.getSharedPreferences( "file_browser", Context.MODE_PRIVATE );
			int fileSortOrder = preferences != null ? preferences.getInt( "file_sort_order", 6 ) : 6;

			sectionTitle = fileAdapter.getSectionTitle( position, activity, fileSortOrder );
		}

		return sectionTitle;
	}
}
