package suggestion;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.function.ThrowingFunction;
import ora.lib.oblebex.ui.presenter.WebBrowserEditUrlPresenter;

/**
 * The searches the user made before that start with the query (all of them for an empty query),
 * newest first, without repeats.
 */
public final class SuggestionQueryMapper implements ThrowingFunction<String, List<String>> {
    private static final int MAX_ITEMS = 20;

    public final WebBrowserEditUrlPresenter presenter;

    public SuggestionQueryMapper(WebBrowserEditUrlPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<String> apply(String query) {
        List<String> items = new ArrayList<>();
        String like = query.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
        try (Cursor cursor = presenter.storage.historyStore.dbHelper.getReadableDatabase().query(true, "search_history",
                new String[]{"content"}, "content LIKE ? ESCAPE '\\'", new String[]{like}, "content", null,
                "MAX(time) DESC", String.valueOf(MAX_ITEMS))) {
            while (cursor.moveToNext()) {
                items.add(cursor.getString(0));
            }
        }
        return items;
    }
}
