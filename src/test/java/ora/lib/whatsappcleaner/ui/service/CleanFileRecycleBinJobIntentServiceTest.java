package ora.lib.whatsappcleaner.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.junk.RecycleBinCleaner;
import app.recycle.RecycledFile;
import app.util.RecycleBinDirs;

@RunWith(RobolectricTestRunner.class)
public class CleanFileRecycleBinJobIntentServiceTest {

    @Test
    public void whatsAppFilesBinnedOverSevenDaysAgoAreDeletedForGoodAndNewerOnesStay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RecycleBinCleaner bin = new RecycleBinCleaner(context);
        // The bin database is one per process (tests share it): start from an empty bin and leave it so.
        bin.dao.dbHelper.getWritableDatabase().delete("file_recycle_bin", null, null);
        long day = 86400000L;
        File expired = binFile(bin, "expired-uuid", System.currentTimeMillis() - 8 * day);
        File recent = binFile(bin, "recent-uuid", System.currentTimeMillis() - 6 * day);

        Robolectric.buildService(CleanFileRecycleBinJobIntentService.class).create().get().onHandleWork(new Intent());

        assertFalse(expired.exists());
        assertTrue(recent.exists());
        assertEquals(1L, DatabaseUtils.queryNumEntries(bin.dao.dbHelper.getReadableDatabase(), "file_recycle_bin"));
        bin.dao.dbHelper.getWritableDatabase().delete("file_recycle_bin", null, null);
    }

    private static File binFile(RecycleBinCleaner bin, String uuid, long deletedTime) throws Exception {
        File file = RecycleBinDirs.getWhatsappFile(bin.context, uuid);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[8]);
        }
        bin.dao.insert(new RecycledFile(0L, "/sdcard/WhatsApp/Media/WhatsApp Video/" + uuid + ".mp4", uuid, deletedTime, 1));
        return file;
    }
}
