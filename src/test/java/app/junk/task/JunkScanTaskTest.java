package app.junk.task;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.recycle.FileBatch;
import app.recycle.FileEntry;
import app.recycle.FileScan;

@RunWith(RobolectricTestRunner.class)
public class JunkScanTaskTest {

    @Test
    public void whatsAppScanSortsFilesOfBothRootsIntoTheirKindsAndSumsTheirSizes() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        write(new File(storage, "WhatsApp/Media/WhatsApp Video/clip.mp4"), 10);
        write(new File(storage, "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/Sent/photo.jpg"), 5);
        write(new File(storage, "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/.nomedia"), 1);
        write(new File(storage, "WhatsApp/.Shared/tmp.bin"), 3);

        FileScan scan = (FileScan) new JunkScanTask().runInBackground(new Object[0]);

        List<Integer> types = new ArrayList<>();
        for (FileBatch batch : scan.groups) {
            types.add(batch.type);
        }
        assertEquals(List.of(6, 1, 2, 3, 4, 5), types);
        assertEquals(List.of("tmp.bin"), names(scan.groups.get(0)));
        assertEquals(List.of("clip.mp4"), names(scan.groups.get(1)));
        // The .nomedia marker is no media and is left out.
        assertEquals(List.of("photo.jpg"), names(scan.groups.get(2)));
        assertEquals(18L, scan.totalSize);
    }

    private static void write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    private static List<String> names(FileBatch batch) {
        List<String> names = new ArrayList<>();
        for (FileEntry entry : batch.files) {
            names.add(entry.name);
        }
        return names;
    }
}
