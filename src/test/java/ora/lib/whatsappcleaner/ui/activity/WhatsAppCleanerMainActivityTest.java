package ora.lib.whatsappcleaner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.recycle.FileBatch;
import browser.web.file.ora.R;

/**
 * The WhatsApp cleaner: its scan lists the kinds of WhatsApp files with their sizes, and a tap on a kind opens that
 * kind's files on the message screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppCleanerMainActivityTest {

    @Test
    public void tappingTheVideosRowOpensTheVideosFoundOnTheMessageScreen() throws Exception {
        // The preparing animation repeats forever: frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        write("WhatsApp/Media/WhatsApp Video/one.mp4", 30);
        write("WhatsApp/Media/WhatsApp Video/Sent/two.mp4", 20);
        write("WhatsApp/Media/WhatsApp Images/photo.jpg", 5);

        WhatsAppCleanerMainActivity activity = Robolectric.buildActivity(WhatsAppCleanerMainActivity.class).setup().get();
        await(() -> activity.adapter.items != null && videos(activity) != null);
        assertEquals("55", activity.totalSizeText.getText().toString());
        FileBatch videos = videos(activity);
        assertEquals(50L, videos.time);

        layout(activity.junkRecyclerView);
        View row = activity.junkRecyclerView.findViewHolderForAdapterPosition(activity.adapter.items.indexOf(videos)).itemView;
        assertNull("the videos row holds the junk files row's views", row.findViewById(R.id.btn_clean));
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhatsAppCleanerJunkMessageActivity.class.getName(), next.getComponent().getClassName());

        WhatsAppCleanerJunkMessageActivity messages = Robolectric.buildActivity(WhatsAppCleanerJunkMessageActivity.class, next)
                .setup().get();
        assertEquals(videos, messages.junkItem);
        await(() -> messages.gridAdapter != null);
        // Both videos are from today: one day header, which opens on a tap to show their two cells.
        assertEquals(1, messages.gridAdapter.getItemCount());
        layout(messages.recyclerView);
        messages.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(3, messages.gridAdapter.getItemCount());
    }

    private static FileBatch videos(WhatsAppCleanerMainActivity activity) {
        for (FileBatch batch : activity.adapter.items) {
            if (batch.type == 1 && batch.files.size() == 2) {
                return batch;
            }
        }
        return null;
    }

    static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private static void write(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(20);
            // The list shows once the preparing animation has had its time (4 s).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(done.getAsBoolean());
    }
}
