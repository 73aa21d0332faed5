/*
 * Handles the search box in CastChooseFileActivity's title bar. Starting a search with a query
 * puts the activity into search mode, shows the quoted keyword and reloads its files, while an
 * empty query leaves search mode.
 */
package ora.browser.filebrowser.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

public final class SearchListener implements TitleBar.g_2 {
    public final CastChooseFileActivity activity;

    public SearchListener(CastChooseFileActivity activity) {
        this.activity = activity;
    }

    // Starts searching for a non-empty query, otherwise leaves search mode.
    @Override
    public final void a(String query) {
        CastChooseFileActivity.LOG.debug("onStartSearch: " + query);
        if (!TextUtils.isEmpty(query)) {
            this.activity.enterSearchMode();
            // The emptiness check uses the raw query, so a query of only spaces passes it and
            // stores an empty keyword, shown as ''.
            this.activity.searchKeyword = query.trim();
            this.activity.searchKeywordText.setText("'" + this.activity.searchKeyword + "'");
            this.activity.searchResultHeader.setVisibility(View.VISIBLE);
            this.activity.titleBar.j(TitleBar.l_2.View);
            this.activity.reloadFiles();
            return;
        }
        this.activity.exitSearchMode();
    }

    @Override
    public final void b(String query) {
    }
}
