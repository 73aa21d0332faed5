package ora.lib.emptyfolder.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import browser.web.file.ora.R;

/**
 * The empty-folder cleaner as the user goes through it: the scan screen finds the folders, its clean button hands
 * them to the clean screen, which deletes them and shows the result card in its container.
 */
@RunWith(RobolectricTestRunner.class)
public class EmptyFolderCleanScreensTest {

    @Test
    public void scanScreenHandsTheFoldersToTheCleanScreenWhichDeletesThemAndShowsTheResult() throws Exception {
        // The screens' animations repeat forever: frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        // All-files access: the storage directory is a volume and the access is granted.
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        File empty = new File(Environment.getExternalStorageDirectory(), "old/empty");
        assertTrue(empty.mkdirs());

        EmptyFolderMainActivity scan = Robolectric.buildActivity(EmptyFolderMainActivity.class).setup().get();
        await(() -> scan.pathAdapter.items != null);
        scan.findViewById(R.id.btn_clean).performClick();
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(CleanEmptyFolderActivity.class.getName(), next.getComponent().getClassName());

        CleanEmptyFolderActivity clean = Robolectric.buildActivity(CleanEmptyFolderActivity.class, next).setup().get();
        // The result card is a fragment added to the screen's root, which already holds the clean views.
        await(() -> clean.getSupportFragmentManager().findFragmentById(R.id.main) != null);
        assertFalse(empty.exists());
        assertFalse(empty.getParentFile().exists());
    }

    /** Runs the main thread, with the clock moving on, until done holds (the scan shows for at least 4 s). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(20);
            // Background results are posted ahead of the paused clock, so the clock is moved on to reach them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(done.getAsBoolean());
    }
}
