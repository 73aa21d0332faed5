package ora.lib.photocompress.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.device.DataCacheManager;
import browser.web.file.ora.R;
import testsupport.MediaTable;
import app.uiutil.DateTimeUtils;
import ui.compress.JalriViaGalleryFragment;
import ui.compress.JalriViaPreviewFragment;

/**
 * The photo compress picker: the gallery lists the device's photos (an album at a time, or all of them), "select all"
 * and "next" show them in the preview (from the first, with its size before compressing; a swipe brings the next), and the confirmed compress
 * hands their ids and the quality to the compressing screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class JalriViaSelectActivityTest {

    @Test
    public void thePickedPhotosGoThroughThePreviewToTheCompressingScreen() throws Exception {
        ShadowChoreographer.setPaused(true);
        MediaImages media = Robolectric.setupContentProvider(MediaImages.class, "media");
        // With no photo yet the gallery and its album sheet say so.
        JalriViaSelectActivity empty = Robolectric.buildActivity(JalriViaSelectActivity.class).setup().get();
        JalriViaGalleryFragment none = (JalriViaGalleryFragment) find(empty, "gallery_fragment");
        await(() -> none.loaded);
        TextView noAlbum = ((View) openAlbumSheet(none).getParent()).findViewById(R.id.v_empty_view);
        assertTrue(none.emptyView.isShown() && noAlbum.isShown());
        assertEquals(empty.getString(R.string.text_no_photos), ((TextView) none.emptyView).getText().toString());
        assertEquals(empty.getString(R.string.text_no_photos), noAlbum.getText().toString());
        long older = media.add("DCIM/Camera/older.jpg", "image/jpeg", 1000);
        long newer = media.add("Pictures/Shots/newer.png", "image/png", 2000);
        media.add("DCIM/Camera/clip.gif", "image/gif", 3000);

        JalriViaSelectActivity activity = Robolectric.buildActivity(JalriViaSelectActivity.class).setup().get();
        JalriViaGalleryFragment gallery = (JalriViaGalleryFragment) find(activity, "gallery_fragment");
        await(() -> gallery.loaded);
        assertNull("the title holds the gallery's views", gallery.requireView().findViewById(R.id.title_bar).findViewById(R.id.rv_images));
        // Photos only (no GIF), newest first.
        assertEquals(2, gallery.adapter.displayedItems.size());
        // The album sheet narrows the grid to one folder, and its "recently" row brings all photos back.
        RecyclerView albums = openAlbumSheet(gallery);
        for (int row = 1; row < albums.getChildCount(); row++) {
            TextView name = albums.getChildAt(row).findViewById(R.id.tv_name_album);
            if (name.getText().toString().equals("Shots")) {
                albums.getChildAt(row).performClick();
            }
        }
        idle();
        assertEquals(1, gallery.adapter.displayedItems.size());
        openAlbumSheet(gallery).getChildAt(0).performClick();
        await(() -> gallery.adapter.displayedItems.size() == 2);
        assertEquals(activity.getString(R.string.recently), gallery.titleText.getText().toString());
        gallery.requireView().findViewById(R.id.v_select_all_area).performClick();
        gallery.requireView().findViewById(R.id.btn_next).performClick();
        idle();

        // The preview starts at the first photo and shows its size before the compressed copy's.
        JalriViaPreviewFragment preview = (JalriViaPreviewFragment) find(activity, "preview_fragment");
        await(() -> preview.currentImage != null);
        assertEquals(newer, preview.currentImage.id);
        assertEquals(DateTimeUtils.formatFileSize(3, 500), preview.beforeSizeText.getText().toString());
        // Robolectric's SurfaceView draws no frame: what the compare view's first frame runs (it frees the strip) runs here.
        new ads.admob.BackgroundTask(preview, 6).run();
        // A swipe along the strip brings the second photo to the centre, and the preview shows it.
        swipe(preview.recyclerView, 200, 120);
        await(() -> preview.currentImage.id == older);
        preview.requireView().findViewById(R.id.btn_compress).performClick();
        idle();
        DialogFragment confirm = (DialogFragment) preview.getChildFragmentManager().findFragmentByTag("ConfirmCompressDialog");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Intent compressing = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoCompressingActivity.class.getName(), compressing.getComponent().getClassName());
        assertEquals(50, compressing.getIntExtra(PhotoCompressingActivity.EXTRA_COMPRESS_QUALITY, 0));
        assertArrayEquals(new long[]{newer, older}, (long[]) DataCacheManager.getInstance().get("photo_compress://images"));
        media.shutdown();
    }

    /** Taps the gallery's title, which opens the album sheet, and gives the sheet's list. */
    private static RecyclerView openAlbumSheet(JalriViaGalleryFragment gallery) {
        ((View) gallery.titleText.getParent()).findViewById(R.id.v_root).performClick();
        idle();
        Fragment sheet = gallery.getChildFragmentManager().findFragmentByTag("AlbumDialogFragment");
        RecyclerView albums = sheet.requireView().findViewById(R.id.rv_albums);
        albums.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        albums.layout(0, 0, 480, 800);
        return albums;
    }

    /** A finger drawn slowly along the view's middle, from x0 to x1. */
    private static void swipe(View view, float x0, float x1) {
        long down = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 10; i++) {
            idle();
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y, 0));
    }

    private static Fragment find(JalriViaSelectActivity activity, String tag) {
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Frames run only as the clock moves on, and the main thread's messages wait for the next frame. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The media store's image table, as the system's media provider answers queries on it. */
    public static final class MediaImages extends MediaTable {
        public MediaImages() {
            super("images", "CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, date_added INTEGER, "
                    + "datetaken INTEGER, title TEXT, width INTEGER, height INTEGER, mime_type TEXT)");
        }

        long add(String path, String mimeType, long takenMillis) throws Exception {
            File file = new File(Environment.getExternalStorageDirectory(), path);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[500]);
            }
            ContentValues values = new ContentValues();
            values.put("_data", file.getPath());
            values.put("_size", 500);
            values.put("date_added", takenMillis / 1000);
            values.put("datetaken", takenMillis);
            values.put("title", file.getName());
            values.put("width", 100);
            values.put("height", 100);
            values.put("mime_type", mimeType);
            return db.insert("images", null, values);
        }
    }
}
