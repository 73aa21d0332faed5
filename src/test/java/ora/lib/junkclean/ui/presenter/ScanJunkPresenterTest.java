package ora.lib.junkclean.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.contract.IScanJunkView;
import app.junk.JunkCategory;
import app.junk.JunkScanStatus;
import app.junk.MireRiaGroups;
import app.junkitem.JunkItem;
import cleancontract.CleanJunkViewContract;
import junkscan.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ScanJunkPresenterTest {

    @Test
    public void scanFindsThumbnailCacheAndABrokenApkAndCleaningTheChosenFreesTheirBytes() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File thumbData = write(new File(dcim, ".thumbnails/.thumbdata3-1967290299"), 40);
        File apk = write(new File(storage, "Download/old.apk"), 25);
        File photo = write(new File(dcim, "Camera/photo.jpg"), 70);

        ScanView scanView = new ScanView();
        ScanJunkPresenter scan = new ScanJunkPresenter();
        scan.attachView(scanView);
        scan.startScan(new AppConfig(), false);
        await(() -> scanView.categories != null);

        List<Integer> types = new ArrayList<>();
        for (JunkCategory category : scanView.categories) {
            types.add(category.type);
        }
        // Cache and obsolete APK groups; the camera photo is no junk.
        assertEquals(List.of(0, 2), types);
        assertEquals(40L, scanView.categories.get(0).totalSize);
        assertEquals(25L, scanView.categories.get(1).totalSize);
        // A broken APK can't be installed: it is chosen for cleaning, as is the cache.
        assertEquals(2, scanView.selected.size());

        CleanView cleanView = new CleanView();
        CleanJunkPresenter clean = new CleanJunkPresenter();
        clean.attachView(cleanView);
        clean.cleanJunk(new MireRiaGroups(scanView.selected), 0, 0);
        long end = System.nanoTime() + 10_000_000_000L;
        while (cleanView.cleaned < 0 && System.nanoTime() < end) {
            Thread.sleep(20);
            // The result waits for the cleaning animation.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(65L, cleanView.cleaned);
        assertFalse(thumbData.exists());
        assertFalse(apk.exists());
        assertTrue(photo.exists());
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private static final class ScanView implements IScanJunkView {
        volatile List<JunkCategory> categories;
        Set<JunkItem> selected;

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void showScanProgress(SparseArray<JunkScanStatus> groupSizeArray) {
        }

        @Override
        public void showScanResult(List<JunkCategory> cleanGroups, Set<JunkItem> selectedItems) {
            selected = selectedItems;
            categories = cleanGroups;
        }

        @Override
        public void onNeedUsageAccess() {
        }

        @Override
        public void onScanStart() {
        }
    }

    private static final class CleanView implements CleanJunkViewContract {
        long cleaned = -1;

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void startJunkAnimation() {
        }

        @Override
        public void onJunkCleaned(long junkCleaned) {
            cleaned = junkCleaned;
        }
    }
}
