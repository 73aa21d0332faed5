package ora.lib.whatsappcleaner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.device.DataCacheManager;
import app.recycle.FileBatch;
import app.recycle.FileEntry;
import browser.web.file.ora.R;

/**
 * The WhatsApp images screen: a tap on a picture shows it full screen, and a pick made there counts toward the clean
 * once the viewer is back.
 */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppCleanerJunkMessageActivityTest {

    @Test
    public void aPictureOpensFullScreenAndItsPickThereIsCleanedFromTheGrid() throws Exception {
        List<FileEntry> files = new ArrayList<>(List.of(entry("one.jpg", 30), entry("two.jpg", 20)));
        DataCacheManager.getInstance().put(new FileBatch(2, new ArrayList<>(files), 50), "waj://junk_item");
        WhatsAppCleanerJunkMessageActivity grid = Robolectric.buildActivity(WhatsAppCleanerJunkMessageActivity.class).setup().get();
        long end = System.nanoTime() + 10_000_000_000L;
        while (grid.gridAdapter == null && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        WhatsAppCleanerMainActivityTest.layout(grid.recyclerView);
        // The day header opens to show the pictures; the second one is tapped.
        View header = grid.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertNull("the day header holds a file row's views", header.findViewById(R.id.pcb_state));
        header.performClick();
        WhatsAppCleanerMainActivityTest.layout(grid.recyclerView);
        ViewGroup cell = (ViewGroup) grid.recyclerView.findViewHolderForAdapterPosition(2).itemView;
        cell.getChildAt(0).performClick();

        ShadowActivity.IntentForResult viewer = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(WhatsAppCleanerImageViewActivity.class.getName(), viewer.intent.getComponent().getClassName());
        WhatsAppCleanerImageViewActivity image = Robolectric.buildActivity(WhatsAppCleanerImageViewActivity.class, viewer.intent)
                .setup().get();
        assertEquals(files.get(1), image.currentItem);
        image.findViewById(R.id.iv_select).performClick();
        image.finish();

        assertTrue(!grid.cleanButton.isEnabled());
        shadowOf(grid).receiveResult(viewer.intent, Activity.RESULT_OK, null);
        assertTrue(grid.cleanButton.isEnabled());
        assertEquals(20L, grid.selectedSize);
        // Clean asks first, in a dialog of its own lines.
        grid.cleanButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) grid.getSupportFragmentManager()
                .findFragmentByTag("ConfirmCleanFilesDialogFragment");
        assertNull("the confirmation holds a screen's views", confirm.getDialog().findViewById(R.id.title_bar));
    }

    /** A picture as the WhatsApp scan lists it: the path is kept in hash. */
    private static FileEntry entry(String name, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Images/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return new FileEntry(file, 2, name, file.getAbsolutePath(), size, file.lastModified());
    }
}
