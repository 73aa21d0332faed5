package suggestion;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.browser.model.Clip;
import app.function.ThrowingFunction;
import ora.lib.oblebex.ui.presenter.WebBrowserEditUrlPresenter;

/**
 * The visited pages whose address or title holds the query (all of them for an empty query),
 * newest visit first: the rows under the address screen's tag row. Deleting one of them
 * (DeleteHistoryTask) publishes the query again, so they come from browser_history.
 */
public final class SuggestionQueryMapper implements ThrowingFunction<String, List<Clip>> {
    private static final int MAX_ITEMS = 20;

    public final WebBrowserEditUrlPresenter presenter;

    public SuggestionQueryMapper(WebBrowserEditUrlPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<Clip> apply(String query) {
        List<Clip> items = new ArrayList<>();
        String like = "%" + query.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
        try (Cursor cursor = presenter.settingsManager.historyDao.dbHelper.getReadableDatabase().query("browser_history",
                new String[]{"_id", "url", "title", "last_visit_time_utc"}, "url LIKE ? ESCAPE '\\' OR title LIKE ? ESCAPE '\\'",
                new String[]{like, like}, null, null, "last_visit_time_utc DESC", String.valueOf(MAX_ITEMS))) {
            while (cursor.moveToNext()) {
                items.add(new Clip(cursor.getString(1), cursor.getString(2), cursor.getLong(0), cursor.getLong(3)));
            }
        }
        return items;
    }
}
