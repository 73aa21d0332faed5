package ora.lib.fenbevex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.completed.CompletedPhotoManager;
import app.completed.db.SwipeDbHelper;
import app.completed.model.Album;
import app.uiutil.DateTimeUtils;
import browser.web.file.ora.R;
import ora.lib.fenbevex.ui.presenter.FenbeVexMainPresenter;
import ora.lib.fenbevex.ui.presenter.FenbeVexSwipeCleanTest.MediaImages;
import swipecontract.MainView;
import swipecontract.OperationPresenter;
import testsupport.Singletons;

/** On the swipe screen, the undo button brings the last swiped photo back and drops its choice. */
@RunWith(RobolectricTestRunner.class)
public class FenbeVexUndoTest {

    /**
     * The swipe store and its database are singletons that keep the context, and so the choices, of the test that first
     * built them: built anew for this test's app.
     */
    @Before
    public void resetSingletons() throws Exception {
        Singletons.clear(CompletedPhotoManager.class, SwipeDbHelper.class);
    }

    @Test
    public void undoBringsTheDeletedPhotoBackAndUnmarksIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("swipe_clean", Context.MODE_PRIVATE).edit()
                .putBoolean("operation_guidance_shown", true).commit();
        MediaImages media = Robolectric.setupContentProvider(MediaImages.class, "media");
        // Taken at noon today, so that both fall in one month's album whatever the hour of the run.
        long noon = DateTimeUtils.getStartOfDay(System.currentTimeMillis()) + 12 * 3600000L;
        File newest = media.add("DCIM/Camera/newest.jpg", 100, noon);
        media.add("DCIM/Camera/older.jpg", 100, noon - 1000);
        Album[] album = new Album[1];
        FenbeVexMainPresenter main = new FenbeVexMainPresenter();
        main.attachView(new MainView() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void showItems(List items) {
                album[0] = (Album) items.get(0);
            }

            @Override
            public void onItemsShown() {
            }

            @Override
            public void onAlbumRecleaned(long albumId) {
            }
        });
        main.loadAlbums();
        await(() -> album[0] != null);

        Intent intent = new Intent(context, FenbeVexOperationActivity.class).putExtra("album_id", album[0].getId());
        FenbeVexOperationActivity activity = Robolectric.buildActivity(FenbeVexOperationActivity.class, intent).setup().get();
        OperationPresenter swipe = activity.presenterHolder.getPresenter();
        assertEquals(newest.getPath(), swipe.getCurrentPhoto().path);

        activity.findViewById(R.id.iv_delete).performClick();
        CompletedPhotoManager manager = CompletedPhotoManager.getInstance(context);
        await(() -> swipe.getOperatedPhotoCount() == 1 && manager.dao.getMarkedIds().size() == 1);

        activity.findViewById(R.id.iv_undo).performClick();
        await(() -> swipe.getOperatedPhotoCount() == 0 && manager.dao.getMarkedIds().isEmpty());
        assertEquals(newest.getPath(), swipe.getCurrentPhoto().path);
        assertEquals(0, swipe.getDeletedPhotoCount());
        media.shutdown();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue(done.getAsBoolean());
    }
}
