/*
 * Receives search submissions from the file view screen's title bar. A non-empty query switches to
 * view mode, keeps the trimmed text, shows it quoted in the search bar, sets the title bar to its
 * view state and asks the presenter to load files. An empty query only reloads the list, and the
 * second callback does nothing.
 */
package ora.browser.filebrowser.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

public final class FileViewSearchListener implements TitleBar.g_2 {
    public final FileViewActivity activity;

    public FileViewSearchListener(FileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String query) {
        FileViewActivity.LOG.debug("onStartSearch: " + query);
        // The emptiness check runs before trimming, so a query of only spaces passes and is stored
        // as an empty string.
        if (!TextUtils.isEmpty(query)) {
            activity.setViewMode(FileViewActivity.FileViewMode.View);
            activity.searchQuery = query.trim();
            activity.searchText.setText("'" + activity.searchQuery + "'");
            activity.searchBar.setVisibility(View.VISIBLE);
            activity.titleBar.j(TitleBar.l_2.View);
            activity.presenterHolder.getPresenter().loadFiles(true);
        } else {
            activity.refreshFileList();
        }
    }

    @Override
    public void b(String str) {
    }
}
