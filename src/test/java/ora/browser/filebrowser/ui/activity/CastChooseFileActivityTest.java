package ora.browser.filebrowser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.MainThread.await;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import browser.web.file.ora.R;
import ora.browser.filebrowser.ui.presenter.CastImagePresenter;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import testsupport.TabStore;
import testsupport.MediaTable;

/**
 * Casting photos from the browser's Cast tab: on Wi-Fi its image entry opens the chooser on the phone's images (or, by
 * its folder button, the folders that hold them), and the photo picked there opens the image cast screen on that
 * photo, with the other images as the slideshow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CastChooseFileActivityTest {

    @After
    public void closeTheTabs() {
        // The tab store and its controller are process singletons: the tab the browser opened goes.
        TabStore.empty(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theCastTabsImageEntryListsThePhotosAndThePickedOneStartsTheSlideshowThere() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TabStore.empty(context);
        CastWebVideoActivityTest.storageAndWifi(context);
        MediaImages media = Robolectric.setupContentProvider(MediaImages.class, "media");
        media.add("DCIM/Camera/beach.jpg", 1);
        media.add("DCIM/Camera/sunset.jpg", 2);
        media.add("DCIM/Camera/dawn.jpg", 0);

        BrowserMainActivity main = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
        // The home page, with the bottom tabs, shows once the tabs are loaded.
        await(() -> main.findViewById(R.id.v_cast) != null);
        main.findViewById(R.id.v_cast).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView entries = main.mainTabFragment.getView().findViewById(R.id.rv_icons);
        entries.getChildAt(0).performClick();
        Intent choose = shadowOf(main).getNextStartedActivity();
        assertEquals(CastChooseFileActivity.class.getName(), choose.getComponent().getClassName());

        CastChooseFileActivity chooser = Robolectric.buildActivity(CastChooseFileActivity.class, choose).setup().get();
        await(() -> chooser.adapter.items != null && chooser.adapter.items.size() == 3);
        List<String> names = new ArrayList<>();
        for (Object item : chooser.adapter.items) {
            names.add(((model.FileItem) item).file.getName());
        }
        // Newest first, the chooser's default order.
        assertEquals(List.of("sunset.jpg", "beach.jpg", "dawn.jpg"), names);
        // The title bar's folder button lists the folders that hold photos; the folder opens on them.
        chooser.albumsButton.handleClick(chooser.titleBar);
        await(() -> chooser.entryListAdapter.items.size() == 1);
        assertEquals("Camera", chooser.entryListAdapter.items.get(0).file.getName());
        RecyclerView list = chooser.recyclerView;
        // The view options' list view keeps the folders on the list.
        new CastChooseFileActivity.ViewOptionsDialogFragment().showSafely(chooser, "ViewOptionsDialogFragment");
        shadowOf(Looper.getMainLooper()).idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chooser.getString(R.string.list_view));
        assertSame(chooser.entryListAdapter, list.getAdapter());
        FileViewActivityTest.layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> list.getAdapter() == chooser.adapter && chooser.adapter.items.size() == 3);
        FileViewActivityTest.layOut(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent cast = shadowOf(chooser).getNextStartedActivity();
        assertEquals(CastImageActivity.class.getName(), cast.getComponent().getClassName());
        assertEquals(1, cast.getIntExtra("index", -1));

        CastImageActivity screen = Robolectric.buildActivity(CastImageActivity.class, cast).setup().get();
        await(() -> screen.pager.getCurrentItem() == 1);
        CastImagePresenter presenter = (CastImagePresenter) screen.presenterHolder.getPresenter();
        assertEquals(List.of("sunset.jpg", "beach.jpg", "dawn.jpg"), List.of(presenter.controller.files.get(0).getName(),
                presenter.controller.files.get(1).getName(), presenter.controller.files.get(2).getName()));
        // The picture, the thumbnails, Next and rotate all lie on the phone's screen; Next, tapped there, casts dawn.
        View root = screen.getWindow().getDecorView();
        for (int id : new int[] {R.id.vp_screenshot_pages, R.id.rv_thumbnails, R.id.iv_next, R.id.iv_rotate}) {
            View view = screen.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= root.getHeight());
        }
        // The three thumbnails stand side by side on the strip.
        for (int i = 0; i < 3; i++) {
            View cell = screen.thumbnails.getChildAt(i);
            assertTrue(cell.getLeft() >= 0 && cell.getRight() <= screen.thumbnails.getWidth());
        }
        View next = screen.findViewById(R.id.iv_next);
        int[] at = new int[2];
        next.getLocationInWindow(at);
        float x = at[0] + next.getWidth() / 2f;
        float y = at[1] + next.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        await(() -> presenter.controller.index == 2 && screen.pager.getCurrentItem() == 2);
        // The auto-slide button shows play at first and its first tap starts the slideshow (it then runs on; no idling).
        assertEquals(R.drawable.ic_vector_cast_play, shadowOf(screen.progressView.centerIcon).getCreatedFromResId());
        screen.progressView.performClick();
        assertTrue(presenter.controller.running);
    }

    @Test
    public void theImageCastScreenKeepsItsPhotosWhenThePhoneTurns() throws Exception {
        List<model.FileItem> photos = new ArrayList<>();
        for (String name : new String[] {"beach.jpg", "dawn.jpg"}) {
            File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), name.getBytes());
            photos.add(model.FileItem.of(file, file.getPath()));
        }
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CastImageActivity.launch(from, photos, 1, false);
        org.robolectric.android.controller.ActivityController<CastImageActivity> cast =
                Robolectric.buildActivity(CastImageActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // Turning the phone recreates the screen, which reads the photo list again.
        cast.recreate();
        assertFalse(cast.get().isFinishing());
        assertEquals(2, cast.get().thumbnailAdapter.items.size());
    }

    private static void click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            click(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** The media store's image table, as the system's media provider answers queries on it. */
    public static final class MediaImages extends MediaTable {
        public MediaImages() {
            super("images", "CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, "
                    + "date_modified INTEGER, _display_name TEXT, mime_type TEXT)");
        }

        void add(String path, long modified) throws Exception {
            File file = new File(Environment.getExternalStorageDirectory(), path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), path.getBytes());
            ContentValues row = new ContentValues();
            row.put("_data", file.getPath());
            row.put("_size", file.length());
            row.put("date_modified", modified);
            row.put("_display_name", file.getName());
            row.put("mime_type", "image/jpeg");
            db.insert("images", null, row);
        }
    }
}
