package ora.browser.filebrowser.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.MainThread.await;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.cast.control.WebMediaController;
import app.cast.control.WebPageServer;
import app.web.HttpServiceManager;
import browser.web.file.ora.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import testsupport.MediaTable;

/**
 * Casting a video through the TV's browser: with the TV's page connected to the phone's web server, the web cast
 * screen's video entry lists the videos, and the one picked is sent to the page, which loads it from the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class CastWebVideoActivityTest {
    private WebSocket page;
    private CastWebVideoActivity screen;

    @After
    public void stop() {
        // The screen asks the page for its position every 500 ms until its exit menu: the asking goes on past the test.
        if (screen != null) {
            screen.presenterHolder.getPresenter().cancelPositionTimer();
        }
        if (page != null) {
            page.cancel();
        }
        if (HttpServiceManager.getInstance().service != null) {
            HttpServiceManager.getInstance().service.stop();
            HttpServiceManager.getInstance().service = null;
        }
    }

    /** The shared storage readable, and Wi-Fi on and connected, as the cast screens need. */
    static void storageAndWifi(Context context) {
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void theVideoPickedOnTheWebCastScreenIsLoadedByTheTvsPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        storageAndWifi(context);
        MediaVideos media = Robolectric.setupContentProvider(MediaVideos.class, "media");
        File clip = media.add("Movies/holiday clip.mp4");

        // The server the cast guide starts, with the TV's page connected to it.
        WebPageServer server = new WebPageServer(context);
        server.start();
        HttpServiceManager.setService(server);
        LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
        OkHttpClient http = new OkHttpClient();
        page = http.newWebSocket(new Request.Builder().url("ws://127.0.0.1:" + server.getListeningPort() + "/connect").build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket socket, String text) {
                        received.add(text);
                    }
                });
        await(() -> server.sockets.size() == 1);
        // The page says nothing until media plays; its socket outlasts the server's 5 s read timeout.
        Thread.sleep(6000);
        assertEquals(1, server.sockets.size());

        CastServiceActivity service = Robolectric.buildActivity(CastServiceActivity.class).setup().get();
        RecyclerView entries = service.findViewById(R.id.rv_icons);
        FileViewActivityTest.layOut(entries);
        // The entries: image, video, audio, download.
        entries.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent choose = shadowOf(service).getNextStartedActivity();
        assertEquals(CastChooseFileActivity.class.getName(), choose.getComponent().getClassName());

        CastChooseFileActivity chooser = Robolectric.buildActivity(CastChooseFileActivity.class, choose).setup().get();
        await(() -> chooser.adapter.items != null && chooser.adapter.items.size() == 1);
        FileViewActivityTest.layOut(chooser.recyclerView);
        chooser.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent cast = shadowOf(chooser).getNextStartedActivity();
        assertEquals(CastWebVideoActivity.class.getName(), cast.getComponent().getClassName());

        screen = Robolectric.buildActivity(CastWebVideoActivity.class, cast).setup().get();
        JSONObject load = null;
        for (String text; load == null && (text = received.poll(10, TimeUnit.SECONDS)) != null; ) {
            JSONObject message = new JSONObject(text);
            if (message.getInt("command") == 9) {
                load = message;
            }
        }
        assertNotNull("the page got no video to load", load);
        assertEquals(1, load.getInt("type"));
        // The page loads the video from the phone's server.
        String path = Uri.parse(load.getString("url")).getEncodedPath();
        try (Response video = http.newCall(new Request.Builder().url("http://127.0.0.1:" + server.getListeningPort() + path).build()).execute()) {
            assertEquals(200, video.code());
            assertEquals("video/mp4", video.header("Content-Type"));
            assertEquals(clip.length(), video.body().bytes().length);
        }
    }

    @Test
    public void theTvsPlayerGetsTheRangesItAsksForFromTheVideosEnd() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File clip = new File(Environment.getExternalStorageDirectory(), "Movies/trip.mp4");
        clip.getParentFile().mkdirs();
        byte[] bytes = new byte[4096];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        Files.write(clip.toPath(), bytes);
        WebPageServer server = new WebPageServer(context);
        server.start();
        // The clip cast to the TV.
        server.castPaths.add(clip.getPath());
        try {
            String url = "http://127.0.0.1:" + server.getListeningPort() + "/file/" + URLEncoder.encode(clip.getPath(), "UTF-8");
            OkHttpClient http = new OkHttpClient();
            // The last 100 bytes, as a player asks for an MP4's index at the end.
            try (Response tail = http.newCall(new Request.Builder().url(url).header("Range", "bytes=-100").build()).execute()) {
                assertEquals(206, tail.code());
                assertEquals("bytes 3996-4095/4096", tail.header("Content-Range"));
                assertArrayEquals(Arrays.copyOfRange(bytes, 3996, 4096), tail.body().bytes());
            }
            // An end past the file's last byte gives the bytes up to it.
            try (Response rest = http.newCall(new Request.Builder().url(url).header("Range", "bytes=4000-8191").build()).execute()) {
                assertEquals(206, rest.code());
                assertArrayEquals(Arrays.copyOfRange(bytes, 4000, 4096), rest.body().bytes());
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void thePhonesServerGivesOutOnlyTheFileCastToTheTv() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies");
        dir.mkdirs();
        File cast = new File(dir, "trip.mp4");
        File other = new File(dir, "notes.mp4");
        Files.write(cast.toPath(), new byte[16]);
        Files.write(other.toPath(), new byte[16]);
        WebPageServer server = new WebPageServer(RuntimeEnvironment.getApplication());
        server.start();
        HttpServiceManager.setService(server);
        WebMediaController.loadMedia(1, Uri.fromFile(cast).toString());
        String base = "http://127.0.0.1:" + server.getListeningPort() + "/file/";
        OkHttpClient http = new OkHttpClient();
        try (Response video = http.newCall(new Request.Builder().url(base + URLEncoder.encode(cast.getPath(), "UTF-8")).build()).execute()) {
            assertEquals(200, video.code());
        }
        // The video beside it was not cast: the page gets no bytes of it.
        try (Response notCast = http.newCall(new Request.Builder().url(base + URLEncoder.encode(other.getPath(), "UTF-8")).build()).execute()) {
            assertEquals(403, notCast.code());
        }
    }

    @Test
    public void afterLeavingShuffleNextCastsTheFileAfterThePlayingOne() throws Exception {
        storageAndWifi(RuntimeEnvironment.getApplication());
        // The bar's cast is shuffled as b, c, a and plays b; its screen opens on it.
        files.FileBrowserState cast = files.FileBrowserState.getInstance();
        cast.reset();
        for (String name : new String[] {"a.mp4", "b.mp4", "c.mp4"}) {
            File file = new File(Environment.getExternalStorageDirectory(), "Movies/" + name);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[16]);
            cast.fileList.add(model.FileItem.of(file, file.getPath()));
        }
        cast.indexes.addAll(java.util.List.of(1, 2, 0));
        cast.index = 0;
        cast.castMode = castui.CastMode.Random;
        cast.type = 1;
        screen = Robolectric.buildActivity(CastWebVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CastWebVideoActivity.class).putExtra("takeover", true)).setup().get();
        // The mode button leaves shuffle, which puts the files back in their order; Next then casts c, the one after b.
        screen.findViewById(R.id.rl_mode_container).performClick();
        screen.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(screen.titleBar, "c.mp4"));
        cast.reset();
    }

    @Test
    public void theRewindAndForwardButtonsMoveTheTvsVideoBackAndAhead() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        storageAndWifi(context);
        WebPageServer server = new WebPageServer(context);
        server.start();
        HttpServiceManager.setService(server);
        LinkedBlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();
        page = new OkHttpClient().newWebSocket(new Request.Builder().url("ws://127.0.0.1:" + server.getListeningPort() + "/connect").build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket socket, String text) {
                        try {
                            received.add(new JSONObject(text));
                        } catch (org.json.JSONException e) {
                            throw new AssertionError(e);
                        }
                    }
                });
        await(() -> server.sockets.size() == 1);
        files.FileBrowserState cast = files.FileBrowserState.getInstance();
        cast.reset();
        File file = new File(Environment.getExternalStorageDirectory(), "Movies/trip.mp4");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[16]);
        cast.fileList.add(model.FileItem.of(file, file.getPath()));
        cast.type = 1;
        screen = Robolectric.buildActivity(CastWebVideoActivity.class,
                new Intent(context, CastWebVideoActivity.class).putExtra("takeover", true)).setup().get();
        // The page's commands: 4 sets the volume, 5 skips ahead and 6 back by "space" ms.
        screen.findViewById(R.id.rl_rewind_container).performClick();
        JSONObject rewind = nextSkipOrVolume(received);
        assertEquals(6, rewind.getInt("command"));
        assertEquals(15000, rewind.getInt("space"));
        screen.findViewById(R.id.rl_forward_container).performClick();
        JSONObject forward = nextSkipOrVolume(received);
        assertEquals(5, forward.getInt("command"));
        assertEquals(15000, forward.getInt("space"));
        cast.reset();
    }

    private static JSONObject nextSkipOrVolume(LinkedBlockingQueue<JSONObject> received) throws Exception {
        for (JSONObject message; (message = received.poll(10, TimeUnit.SECONDS)) != null; ) {
            int command = message.getInt("command");
            if (command == 4 || command == 5 || command == 6) {
                return message;
            }
        }
        throw new AssertionError("the page got no skip or volume command");
    }

    private static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The media store's video table, as the system's media provider answers queries on it. */
    public static final class MediaVideos extends MediaTable {
        public MediaVideos() {
            super("video", "CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, "
                    + "date_modified INTEGER, _display_name TEXT, mime_type TEXT)");
        }

        File add(String path) throws Exception {
            File file = new File(Environment.getExternalStorageDirectory(), path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[4096]);
            ContentValues row = new ContentValues();
            row.put("_data", file.getPath());
            row.put("_size", file.length());
            row.put("date_modified", file.lastModified() / 1000);
            row.put("_display_name", file.getName());
            row.put("mime_type", "video/mp4");
            db.insert("video", null, row);
            return file;
        }
    }
}
