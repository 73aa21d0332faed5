package ora.lib.similarphoto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.util.RecycleBinDirs;
import photomodel.PhotoRecycleBinItem;
import recyclebin.PhotoRecycleBinController;

@RunWith(RobolectricTestRunner.class)
public class CleanPhotoRecycleBinJobIntentServiceTest {

    @Test
    public void photosBinnedOverSevenDaysAgoAreDeletedForGoodAndNewerOnesStay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        long day = 86400000L;
        File expired = binPhoto(context, "expired-uuid", "/sdcard/DCIM/old.jpg", System.currentTimeMillis() - 8 * day);
        File recent = binPhoto(context, "recent-uuid", "/sdcard/DCIM/new.jpg", System.currentTimeMillis() - 6 * day);

        Robolectric.buildService(CleanPhotoRecycleBinJobIntentService.class).create().get().onHandleWork(new Intent());

        assertFalse(expired.exists());
        assertTrue(recent.exists());
        assertEquals(0, rows(context, "expired-uuid"));
        assertEquals(1, rows(context, "recent-uuid"));
    }

    private static File binPhoto(Context context, String uuid, String sourcePath, long deletedTime) throws Exception {
        File file = new File(RecycleBinDirs.getAlvaVelRecycleBin(context), uuid);
        assertTrue(file.createNewFile());
        new PhotoRecycleBinController(context).dao.insert2(
                new PhotoRecycleBinItem(40, sourcePath, uuid, 30, 0L, deletedTime, 10L, 0L));
        return file;
    }

    private static int rows(Context context, String uuid) {
        try (Cursor cursor = new PhotoRecycleBinController(context).dao.dbHelper.getReadableDatabase()
                .query("photo_recycle_bin", null, "uuid = ?", new String[]{uuid}, null, null, null)) {
            return cursor.getCount();
        }
    }
}
