package clipboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.clipboard.db.ClipContentDao;
import app.clipboard.model.ClipboardItem;
import testsupport.ClipboardSingletons;

/**
 * The clipboard history: while the clipboard manager is on, each newly copied text is kept, a copy
 * of the text on top only once; once it is switched off, copies are no longer kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipboardManager2Test {

    /** The app's singletons keep the context they were first built with: built anew for this test's app. */
    @Before
    public void resetSingletons() throws Exception {
        ClipboardSingletons.reset();
    }

    @Test
    public void copiedTextsAreKeptWhileTheManagerIsOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ClipboardManager system = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipboardManager2 manager = ClipboardManager2.getInstance(context);
        manager.refresh();

        copy(system, "meeting at 10");
        assertEquals(List.of("meeting at 10"), history(context, 1));
        copy(system, "meeting at 10");
        copy(system, "room 4B");
        assertEquals(List.of("meeting at 10", "room 4B"), history(context, 2));

        context.getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE).edit()
                .putBoolean("clipboard_manager_enabled", false).commit();
        manager.refresh();
        copy(system, "secret");
        Thread.sleep(200);
        assertEquals(List.of("meeting at 10", "room 4B"), history(context, 2));
    }

    private static void copy(ClipboardManager system, String text) throws InterruptedException {
        // Each copy a second later, so the history's times tell them apart; the text is saved on
        // a thread of its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        system.setPrimaryClip(ClipData.newPlainText("copied", text));
        Thread.sleep(100);
    }

    /** The kept texts, oldest first, once at least count are there. */
    private static List<String> history(Context context, int count) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int wait = 0; wait < 500; wait++) {
            texts.clear();
            for (ClipboardItem item : new ClipContentDao(context).getAll()) {
                texts.add(0, item.content);
            }
            if (texts.size() >= count) {
                break;
            }
            Thread.sleep(20);
        }
        return texts;
    }
}
