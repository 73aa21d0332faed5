package shortcut;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.model3.HashedKey;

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
