package ora.lib.clipboardmanager.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.clipboard.db.ClipContentDao;
import app.clipboard.model.ClipboardItem;
import browser.web.file.ora.R;
import clipboard.ClipboardManager2;
import testsupport.ClipboardSingletons;
import testsupport.MainThread;

/**
 * The clipboard screen: it shows what is on the clipboard; editing it there puts the edited text
 * on the clipboard and in the history in its place.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipboardManagerActivityTest {

    /** The app's singletons keep the context they were first built with: built anew for this test's app. */
    @Before
    public void resetSingletons() throws Exception {
        ClipboardSingletons.reset();
    }

    @Test
    public void editingTheCurrentClipPutsTheEditedTextOnTheClipboard() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ClipboardManager system = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipboardManager2.getInstance(context).refresh();
        system.setPrimaryClip(ClipData.newPlainText("copied", "meeting at 10"));

        ClipboardManagerActivity activity = Robolectric.buildActivity(ClipboardManagerActivity.class).setup().get();
        TextView current = activity.findViewById(R.id.tv_current_clipboard);
        // The clips are read and written on worker threads.
        MainThread.await(() -> activity.selectedClip != null);
        assertEquals("meeting at 10", current.getText().toString());

        activity.findViewById(R.id.btn_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_clip_content)).setText("meeting at 11");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainThread.await(() -> "meeting at 11".equals(String.valueOf(system.getPrimaryClip().getItemAt(0).getText())));
        // The history holds the edited text in place of the old one.
        MainThread.await(() -> contents(context).equals(List.of("meeting at 11")));
    }

    private static List<String> contents(Context context) {
        List<String> texts = new ArrayList<>();
        for (ClipboardItem item : new ClipContentDao(context).getAll()) {
            texts.add(item.content);
        }
        return texts;
    }
}
