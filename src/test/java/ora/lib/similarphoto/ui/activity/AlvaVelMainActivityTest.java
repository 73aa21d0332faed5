package ora.lib.similarphoto.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import browser.web.file.ora.R;
import ora.lib.alvavel.ui.activity.AlvaVelRecycleBinActivity;
import ora.lib.common.ui.view.ImageCheckBox;
import photomodel.PhotoItem;
import testsupport.MainThread;
import testsupport.MediaTable;

/**
 * The similar photos screen: its scan groups the photos taken close together that look alike (screenshots are left
 * to their own cleaner), keeps the best of each group unpicked, and its title bar opens the recycle bin.
 */
// Robolectric's plain bitmaps: every photo decodes to the same blank picture, so only the time apart tells them apart.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w360dp-h640dp")
@RunWith(RobolectricTestRunner.class)
public class AlvaVelMainActivityTest {

    @Test
    public void scanGroupsTheLookAlikesAndTheTitleBarOpensTheRecycleBin() throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        MediaImages media = Robolectric.setupContentProvider(MediaImages.class, "media");
        long now = System.currentTimeMillis();
        File first = media.add("DCIM/Camera/first.jpg", 300, now - 25 * 60_000);
        File second = media.add("DCIM/Camera/second.jpg", 200, now - 20 * 60_000);
        media.add("Pictures/Screenshots/shot.png", 100, now - 15 * 60_000);
        // Taken over ten minutes after the others: another moment, no look-alike.
        media.add("DCIM/Camera/later.jpg", 400, now);

        AlvaVelMainActivity activity = Robolectric.buildActivity(AlvaVelMainActivity.class).setup().get();
        long end = System.nanoTime() + 10_000_000_000L;
        // The groups show as they are found; the scan's end clears the adapter's loading.
        while ((activity.photoAdapter.loading || activity.photoAdapter.groups.isEmpty()) && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(1, activity.photoAdapter.groups.size());
        List<String> grouped = new ArrayList<>();
        for (PhotoItem photo : activity.photoAdapter.groups.get(0).photos) {
            grouped.add(photo.file.getPath());
        }
        assertEquals(List.of(first.getPath(), second.getPath()), grouped);
        // Keep best is on: one of the pair is picked for cleaning.
        assertEquals(1, activity.photoAdapter.getSelectedPhotos().size());
        // The pair shows with the picked one's mark set, each cell's mark in sight; tapping that mark unpicks it.
        ViewGroup list = activity.findViewById(R.id.rv_photos);
        MainThread.awaitLaidOut(() -> list.getChildCount() == 3);
        List<ImageCheckBox> checked = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageCheckBox mark = list.getChildAt(i).findViewById(R.id.cb_select);
            if (mark != null) {
                assertTrue(mark.isShown() && mark.getWidth() > 0 && mark.getHeight() > 0);
            }
            if (mark != null && mark.isChecked()) {
                checked.add(mark);
            }
        }
        assertEquals(1, checked.size());
        checked.get(0).performClick();
        assertFalse(checked.get(0).isChecked());
        assertTrue(activity.photoAdapter.getSelectedPhotos().isEmpty());

        ArrayList<View> binButton = new ArrayList<>();
        activity.findViewById(R.id.title_bar).findViewsWithText(binButton, activity.getString(R.string.recycle_bin),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, binButton.size());
        binButton.get(0).performClick();
        assertEquals(AlvaVelRecycleBinActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AlvaVelRecycleBinActivity bin = Robolectric.buildActivity(AlvaVelRecycleBinActivity.class).setup().get();
        assertEquals(bin.getString(R.string.no_recoverable_files), ((TextView) bin.findViewById(R.id.tv_empty_msg)).getText().toString());
        media.shutdown();
    }

    /** The media store's image table, as the system's media provider answers queries on it. */
    public static final class MediaImages extends MediaTable {
        public MediaImages() {
            super("images", "CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, width INTEGER, "
                    + "height INTEGER, datetaken INTEGER, date_added INTEGER)");
        }

        File add(String path, int size, long takenMillis) throws Exception {
            File file = new File(Environment.getExternalStorageDirectory(), path);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[size]);
            }
            ContentValues values = new ContentValues();
            values.put("_data", file.getPath());
            values.put("_size", size);
            values.put("width", 64);
            values.put("height", 64);
            values.put("datetaken", takenMillis);
            values.put("date_added", takenMillis / 1000);
            db.insert("images", null, values);
            return file;
        }
    }
}
