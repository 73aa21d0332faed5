package ora.lib.whatsappcleaner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;

import app.junk.RecycleBinCleaner;
import app.recycle.RecycledFile;
import app.util.RecycleBinDirs;
import browser.web.file.ora.R;
import testsupport.MainThread;

/** The WhatsApp cleaner's bin: a tap on a binned photo opens it in the preview, which shows its size. */
@RunWith(RobolectricTestRunner.class)
public class RecycledFilePreviewActivityTest {

    @Test
    public void tappingABinnedPhotoOpensItsPreview() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RecycleBinCleaner bin = new RecycleBinCleaner(context);
        bin.dao.dbHelper.getWritableDatabase().delete("file_recycle_bin", null, null);
        try (FileOutputStream out = new FileOutputStream(RecycleBinDirs.getWhatsappFile(context, "photo-uuid"))) {
            out.write(new byte[8]);
        }
        String source = Environment.getExternalStorageDirectory() + "/WhatsApp/Media/WhatsApp Images/photo.jpg";
        bin.dao.insert(new RecycledFile(0L, source, "photo-uuid", System.currentTimeMillis(), 2));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        FileRecycleBinActivity screen = Robolectric.buildActivity(FileRecycleBinActivity.class).setup().get();
        MainThread.awaitLaidOut(() -> screen.recyclerView.findViewHolderForAdapterPosition(0) != null);
        // The kinds' headers open on a tap.
        screen.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        MainThread.awaitLaidOut(() -> screen.recyclerView.findViewHolderForAdapterPosition(1) != null);
        screen.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent preview = shadowOf(screen).getNextStartedActivity();
        RecycledFilePreviewActivity shown = Robolectric.buildActivity(RecycledFilePreviewActivity.class, preview).setup().get();
        assertEquals("8 B", ((TextView) shown.findViewById(R.id.tv_size)).getText().toString());
    }
}
