package ora.lib.screenshotclean.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.screenshot.ScreenshotCleaner;
import app.util.RecycleBinDirs;
import browser.web.file.ora.R;
import screenshot.model.ScreenshotItem;
import testsupport.MainThread;

/** The screenshot recycle bin: a screenshot picked by its mark goes back where it was with Restore; the other stays. */
@Config(qualifiers = "w360dp-h640dp")
@RunWith(RobolectricTestRunner.class)
public class ScreenshotRecycleBinActivityTest {

    @Test
    public void restorePutsThePickedScreenshotBackAndTheBinKeepsTheOther() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ScreenshotCleaner cleaner = ScreenshotCleaner.getInstance(context);
        // The bin database is one per process (tests share it): start from an empty bin and leave it so.
        cleaner.cleanDao.dbHelper.getWritableDatabase().delete("screenshot_recycle_bin", null, null);
        File kept = bin(cleaner, "Pictures/Screenshots/kept.png", "uuid-kept", 200);
        File restored = bin(cleaner, "Pictures/Screenshots/restored.png", "uuid-restored", 300);

        ScreenshotRecycleBinActivity activity = Robolectric.buildActivity(ScreenshotRecycleBinActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_recycled_screenshots);
        // The day row and its two screenshots.
        MainThread.awaitLaidOut(() -> list.getChildCount() == 3);
        assertFalse(activity.findViewById(R.id.v_empty_view).isShown());
        assertEquals(activity.getString(R.string.no_recoverable_files), ((TextView) activity.findViewById(R.id.v_empty_view)).getText().toString());
        TextView restore = activity.findViewById(R.id.btn_restore);
        assertEquals(activity.getString(R.string.restore), restore.getText().toString());
        assertEquals(activity.getString(R.string.delete), ((TextView) activity.findViewById(R.id.btn_delete)).getText().toString());
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            int position = list.getChildAdapterPosition(cell);
            if (position > 0 && ((ScreenshotItem) activity.adapter.allItems.get(position - 1)).recycledName.equals("uuid-restored")) {
                View mark = cell.findViewById(R.id.cb_select);
                assertTrue(mark.isShown() && mark.getHeight() > 0);
                mark.performClick();
            }
        }
        assertTrue(restore.isShown() && restore.isEnabled() && restore.getHeight() > 0);
        restore.performClick();
        MainThread.awaitLaidOut(() -> activity.restored && activity.adapter.allItems.size() == 1);

        assertEquals(300L, restored.length());
        assertFalse(new File(RecycleBinDirs.getScreenshotsRecycleBin(context), "uuid-restored").exists());
        assertFalse(kept.exists());
        // The bin is listed again after the restore, and only the other screenshot is left in it.
        List<String> left = new ArrayList<>();
        for (Object item : activity.adapter.allItems) {
            left.add(((ScreenshotItem) item).originalPath);
        }
        assertEquals(List.of(kept.getPath()), left);
        assertTrue(new File(RecycleBinDirs.getScreenshotsRecycleBin(context), "uuid-kept").exists());
        cleaner.cleanDao.dbHelper.getWritableDatabase().delete("screenshot_recycle_bin", null, null);
    }

    /** A screenshot as the cleaner leaves it in the bin: the file under its uuid and a row naming where it was. */
    private static File bin(ScreenshotCleaner cleaner, String path, String uuid, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(RecycleBinDirs.getScreenshotsRecycleBin(cleaner.context), uuid))) {
            out.write(new byte[size]);
        }
        File original = new File(Environment.getExternalStorageDirectory(), path);
        original.getParentFile().mkdirs();
        ContentValues values = new ContentValues();
        values.put("source_path", original.getPath());
        values.put("uuid", uuid);
        values.put("deleted_time", System.currentTimeMillis());
        values.put("width", 1080);
        values.put("height", 1920);
        values.put("size", size);
        values.put("date_taken", System.currentTimeMillis());
        cleaner.cleanDao.dbHelper.getWritableDatabase().insert("screenshot_recycle_bin", null, values);
        return original;
    }
}
