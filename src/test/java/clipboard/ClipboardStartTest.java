package clipboard;

import static org.junit.Assert.assertEquals;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.clipboard.db.ClipContentDao;
import app.clipboard.model.ClipboardItem;
import testsupport.ClipboardSingletons;

/** The clipboard history is kept from the app's start, without its screen being opened. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardStartTest {

    /** The app's singletons keep the context they were first built with: this test's app starts once more without them. */
    @Before
    public void startWithoutSingletons() throws Exception {
        ClipboardSingletons.reset();
        RuntimeEnvironment.getApplication().onCreate();
    }

    @Test
    public void aTextCopiedAfterTheStartIsKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("copied", "parcel 7731"));
        // The text is saved on a thread of its own.
        List<ClipboardItem> kept = new ClipContentDao(context).getAll();
        for (int wait = 0; wait < 500 && kept.isEmpty(); wait++) {
            Thread.sleep(20);
            kept = new ClipContentDao(context).getAll();
        }
        assertEquals(1, kept.size());
        assertEquals("parcel 7731", kept.get(0).content);
    }
}
