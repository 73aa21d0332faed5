/*
 * Receives search submissions from the media view screen's title bar. A non-empty query switches
 * to view mode, keeps the trimmed text, shows it quoted in the search bar, sets the title bar to
 * its view state and asks the presenter to refresh. An empty query only reloads the list, and the
 * second callback does nothing.
 */
package ora.browser.filebrowser.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

public final class MediaViewSearchListener implements TitleBar.g_2 {
    public final MediaViewActivity activity;

    public MediaViewSearchListener(MediaViewActivity a) {
        activity = a;
    }

    @Override
    public void a(String query) {
        MediaViewActivity.LOG.debug("onStartSearch: " + query);
        if (!TextUtils.isEmpty(query)) {
            activity.setMode(MediaViewActivity.MediaViewMode.View);
            activity.searchQuery = query.trim();
            activity.searchText.setText("'" + activity.searchQuery + "'");
            activity.searchBar.setVisibility(View.VISIBLE);
            activity.titleBar.j(TitleBar.l_2.View);
            activity.presenterHolder.getPresenter().refresh(true);
        } else {
            activity.refreshFileList();
        }
    }

    @Override
    public void b(String str) {
    }
}
