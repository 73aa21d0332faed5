package ora.lib.videocompress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import browser.web.file.ora.R;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.service.VideoCompressService;
import ora.lib.videocompress.ui.view.CenterSelectLayoutManager;
import testsupport.MediaTable;

/**
 * The video compress picker: it lists the device's videos that are still there, biggest first, and hands the picked
 * ones, in pick order, to the preview screen, which shows them and hands them on to the compressing screen, whose
 * stop link asks and then stops with the result page, which lists the videos: one not compressed says so, with no
 * sizes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoCompressMainActivityTest {

    @Test
    public void listsTheVideosBiggestFirstAndHandsThePickedOnesThroughThePreviewToTheCompressingScreen() throws Exception {
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        MediaVideos media = Robolectric.setupContentProvider(MediaVideos.class, "media");
        // With no video yet the screen says so.
        VideoCompressMainActivity empty = Robolectric.buildActivity(VideoCompressMainActivity.class).setup().get();
        await(() -> empty.emptyView.isShown());
        assertEquals(empty.getString(R.string.text_no_videos), ((TextView) empty.emptyView).getText().toString());
        long small = media.add("Movies/small.mp4", 100, true);
        long big = media.add("DCIM/Camera/big.mp4", 300, true);
        media.add("Movies/deleted.mp4", 500, false);

        VideoCompressMainActivity activity = Robolectric.buildActivity(VideoCompressMainActivity.class).setup().get();
        await(() -> activity.videoAdapter.getItemCount() > 0);
        assertEquals(List.of(String.valueOf(big), String.valueOf(small)), ids(activity.videoAdapter.getCurrentList()));
        // With access granted the grant view's button is not shown over the list.
        assertFalse(activity.findViewById(R.id.btn_grant).isShown());

        View list = activity.videoListView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Picked: the small one first, then the big one.
        activity.videoListView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.v_select).performClick();
        activity.videoListView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_select).performClick();
        assertTrue(activity.nextButton.isEnabled());
        activity.nextButton.performClick();

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoCompressPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(List.of(String.valueOf(small), String.valueOf(big)), preview.getSerializableExtra("vlpa:video_list"));

        VideoCompressPreviewActivity previewScreen = Robolectric.buildActivity(VideoCompressPreviewActivity.class, preview)
                .setup().get();
        await(() -> previewScreen.videoList.size() == 2);
        assertEquals(List.of(String.valueOf(small), String.valueOf(big)), ids(previewScreen.videoList));
        previewScreen.findViewById(R.id.btn_compress).performClick();
        Intent compress = shadowOf(previewScreen).getNextStartedActivity();
        // The compressing screen binds the compress service: the test hands it the service's own binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), VideoCompressService.class),
                Robolectric.buildService(VideoCompressService.class).create().get().onBind(new Intent()));
        VideoCompressingActivity compressing = Robolectric.buildActivity(VideoCompressingActivity.class, compress)
                .setup().get();
        await(() -> compressing.videoList.size() == 2);
        assertEquals(List.of(String.valueOf(small), String.valueOf(big)), ids(compressing.videoList));

        // The stop link reads Stop, below the progress frames on the screen, and asks first; Yes stops and shows the
        // result page (the screen stays).
        TextView stop = compressing.findViewById(R.id.tv_stop_compress);
        assertEquals(compressing.getString(R.string.stop), stop.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        assertTrue(stop.isShown() && stop.getGlobalVisibleRect(shown) && shown.height() == stop.getHeight() && shown.height() > 0);
        stop.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(compressing.isFinishing());
        await(() -> compressing.resultAdapter.getItemCount() == 2);
        RecyclerView results = compressing.findViewById(R.id.rv_compress_results);
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 1920);
        // No video was compressed (failed or not started): the row says which, with no sizes.
        View row = results.findViewHolderForAdapterPosition(1).itemView;
        TextView outcome = row.findViewById(R.id.tv_exception_result);
        assertTrue(List.of("Failed", "Not compressed").contains(outcome.getText().toString()));
        assertEquals(View.VISIBLE, outcome.getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_compress_ratio).getVisibility());
        media.shutdown();
    }

    @Test
    public void thePreviewStripStillShowsItsThumbnailsWhenRelaidOutAfterAScroll() {
        RecyclerView strip = new RecyclerView(RuntimeEnvironment.getApplication());
        strip.setLayoutManager(new CenterSelectLayoutManager());
        RecyclerView.Adapter<RecyclerView.ViewHolder> thumbs = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View thumb = new View(parent.getContext());
                thumb.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(thumb) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        };
        strip.setAdapter(thumbs);
        layOut(strip);
        // A drag through fifteen thumbnails.
        for (int i = 0; i < 15; i++) {
            strip.scrollBy(100, 0);
        }
        // The list changes (as when a video is gone) while the strip shows its later thumbnails.
        thumbs.notifyDataSetChanged();
        layOut(strip);
        assertTrue(strip.getChildCount() > 0);
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 360, 200);
    }

    private static List<String> ids(List<VideoInfo> videos) {
        List<String> ids = new ArrayList<>();
        for (VideoInfo info : videos) {
            ids.add(info.id);
        }
        return ids;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(20);
            // The list is shown a moment after it loads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertTrue(done.getAsBoolean());
    }

    /** The media store's video table, as the system's media provider answers queries on it. */
    public static final class MediaVideos extends MediaTable {
        public MediaVideos() {
            super("video", "CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, date_added INTEGER, "
                    + "duration INTEGER, width INTEGER, height INTEGER)");
        }

        long add(String path, int size, boolean onDisk) throws Exception {
            File file = new File(Environment.getExternalStorageDirectory(), path);
            if (onDisk) {
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(new byte[size]);
                }
            }
            ContentValues values = new ContentValues();
            values.put("_data", file.getPath());
            values.put("_size", size);
            values.put("date_added", System.currentTimeMillis() / 1000);
            values.put("duration", 61_000);
            values.put("width", 1280);
            values.put("height", 720);
            return db.insert("video", null, values);
        }
    }
}
