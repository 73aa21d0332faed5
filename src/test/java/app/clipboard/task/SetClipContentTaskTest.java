package app.clipboard.task;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.clipboard.db.ClipContentDao;
import app.clipboard.model.ClipboardItem;
import testsupport.ClipboardSingletons;

@RunWith(RobolectricTestRunner.class)
public class SetClipContentTaskTest {

    /** The history DB and the clipboard watcher are singletons an earlier test may have filled: built anew here. */
    @Before
    public void resetSingletons() throws Exception {
        ClipboardSingletons.reset();
    }

    @Test
    public void settingAnOldClipTakesItOutOfTheHistoryAndPutsItOnTheClipboard() {
        Context context = RuntimeEnvironment.getApplication();
        ClipContentDao dao = new ClipContentDao(context);
        dao.insert("first copied", 1000L);
        dao.insert("second copied", 2000L);
        ClipboardItem old = null;
        for (ClipboardItem item : dao.getAll()) {
            if (item.content.equals("first copied")) {
                old = item;
            }
        }

        Object result = new SetClipContentTask(context).doInBackground(new ClipboardItem[]{old});

        assertEquals(true, result);
        List<String> left = new ArrayList<>();
        for (ClipboardItem item : dao.getAll()) {
            left.add(item.content);
        }
        assertEquals(List.of("second copied"), left);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("first copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
