package shortcut;

import static org.junit.Assert.assertEquals;


import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.model3.HashedKey;
import app.webinfo.WebInfoDbHelper;

@RunWith(RobolectricTestRunner.class)
public class ShortcutStoreTest {

    @Test
    public void homeShortcutsStartSeededAndAReorderKeepsOnlyTheGivenOnesInTheirNewOrder() {
        ShortcutStore store = ShortcutStore.getInstance(RuntimeEnvironment.getApplication());
        store.loadSections();
        assertEquals(List.of(List.of("ChatGPT", "YouTube", "Amazon", "Instagram", "TikTok", "Reddit", "X")),
                titles(store.sections));

        List<HashedKey> home = new ArrayList<>(store.loadShortcuts());
        // Dragged: X first, then ChatGPT; the others were taken off the home page.
        store.reorderShortcuts(new ArrayList<>(List.of(home.get(6), home.get(0))));

        assertEquals(List.of(List.of("X", "ChatGPT")), titles(store.sections));
        assertEquals(List.of("X", "ChatGPT"), titles(List.of(store.loadShortcuts())).get(0));
    }

    @Test
    public void aBrowserDatabaseFromTheFirstVersionGainsEveryAiSiteAddedSince() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = context.openOrCreateDatabase("webBrowser.db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE web_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL UNIQUE, "
                + "name TEXT NOT NULL UNIQUE, added_to_home INTEGER NOT NULL DEFAULT 0, type INTEGER NOT NULL)");
        old.execSQL("INSERT INTO web_info (name, type, url) VALUES ('ChatGPT', 1, 'https://chatgpt.com/')");
        old.setVersion(1);
        old.close();
        WebInfoDbHelper shared = WebInfoDbHelper.instance;
        WebInfoDbHelper.instance = null;
        List<String> sites = new ArrayList<>();
        try {
            for (Object item : new ShortcutStore(context).buildItemList()) {
                if (item instanceof HashedKey) {
                    sites.add(((HashedKey) item).packageName);
                }
            }
        } finally {
            WebInfoDbHelper.instance = shared;
        }
        sites.sort(null);
        assertEquals(List.of("ChatGPT", "Claude", "DeepSeek", "Grok"), sites);
    }

    private static List<List<String>> titles(List<?> sections) {
        List<List<String>> titles = new ArrayList<>();
        for (Object section : sections) {
            List<String> names = new ArrayList<>();
            for (Object key : (List<?>) section) {
                names.add(((HashedKey) key).packageName);
            }
            titles.add(names);
        }
        return titles;
    }
}
