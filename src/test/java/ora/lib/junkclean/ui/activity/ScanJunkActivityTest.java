package ora.lib.junkclean.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.device.DataCacheManager;
import browser.web.file.ora.R;
import junkscan.AppConfig;
import testsupport.MainThread;

/**
 * Junk clean as a new user with all-files access goes through it: the scan finds a thumbnail cache and a broken
 * APK, Clean passes the usage-access offer and the system clear-cache screen, and the clean screen deletes both and
 * then shows the task result page alone, filling the screen, its suggestion cards readable and scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ScanJunkActivityTest {

    @Test
    public void cleanAfterTheSystemCacheScreenDeletesTheCacheFilesAndTheApk() throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File thumbData = write(new File(dcim, ".thumbnails/.thumbdata3-1967290299"), 40);
        File apk = write(new File(Environment.getExternalStorageDirectory(), "Download/old.apk"), 25);
        File photo = write(new File(dcim, "Camera/photo.jpg"), 70);

        DataCacheManager.getInstance().put(new AppConfig(), "mireria://junkfinder");
        ScanJunkActivity scan = Robolectric.buildActivity(ScanJunkActivity.class).setup().get();
        MainThread.awaitLaidOut(() -> scan.scanState == 3);
        // Cache and obsolete APK groups; the camera photo is no junk.
        assertEquals(2, scan.junkAdapter.selectedItems.size());

        scan.findViewById(R.id.btn_clean).performClick();
        DialogFragment offer = (DialogFragment) scan.getSupportFragmentManager()
                .findFragmentByTag("AskForUsageAccessDialogFragment");
        offer.getDialog().findViewById(R.id.btn_negative).performClick();
        Intent system = shadowOf(scan).getNextStartedActivity();
        assertEquals("android.os.storage.action.CLEAR_APP_CACHE", system.getAction());
        shadowOf(scan).receiveResult(system, Activity.RESULT_OK, null);

        Intent next = shadowOf(scan).getNextStartedActivity();
        CleanJunkActivity clean = Robolectric.buildActivity(CleanJunkActivity.class, next).setup().get();
        MainThread.awaitLaidOut(() -> clean.junkCleaned > 0);
        assertEquals(65L, clean.junkCleaned);
        assertFalse(thumbData.exists());
        assertFalse(apk.exists());
        assertTrue(photo.exists());

        // The result page is added on top of the screen's content, fills it and is opaque.
        MainThread.awaitLaidOut(() -> clean.resultFragment != null && clean.resultFragment.getView() != null
                && clean.resultFragment.getView().getHeight() > 0);
        ViewGroup main = clean.findViewById(R.id.main);
        View page = clean.resultFragment.getView();
        assertEquals(((View) main.getParent()).getHeight(), main.getHeight());
        assertEquals(main.getHeight(), page.getHeight());
        assertEquals(page, main.getChildAt(main.getChildCount() - 1));
        assertEquals(255, Color.alpha(((ColorDrawable) page.getBackground()).getColor()));
        // Its cards read: nothing is drawn over a card at rest (its foreground shades it only while pressed), and the
        // card area scrolls on to the cards below the screen.
        ViewGroup cards = (ViewGroup) ((ViewGroup) page.findViewById(R.id.ll_cards)).getChildAt(0);
        for (int i = 0; i < cards.getChildCount(); i++) {
            assertNull(cards.getChildAt(i).getForeground().getCurrent());
        }
        assertTrue(((View) page.findViewById(R.id.ll_cards).getParent()).canScrollVertically(1));
    }

    private static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
