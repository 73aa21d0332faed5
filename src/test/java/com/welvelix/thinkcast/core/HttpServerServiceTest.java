package com.welvelix.thinkcast.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.cast.ServeUriTask;
import app.cast.ThinkCastController;
import castcore.CastDevice;
import castcore.PositionListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The media server a cast device fetches from: started on the folder of the file being cast, it serves that folder's
 * files, from a byte offset when the device seeks.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpServerServiceTest {

    @Test
    public void servesTheCastFoldersFilesWholeAndFromTheOffsetTheDeviceSeeksTo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File folder = new File(context.getFilesDir(), "Movies");
        folder.mkdirs();
        Files.write(new File(folder, "trip.mp4").toPath(), "0123456789".getBytes(StandardCharsets.US_ASCII));
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Intent start = new Intent(context, HttpServerService.class).setAction("start_httpd")
                .putExtra("listen_ip", "127.0.0.1").putExtra("listen_port", port).putExtra("path", folder.getPath());
        ServiceController<HttpServerService> service = Robolectric.buildService(HttpServerService.class, start).create()
                .startCommand(0, 1);
        try {
            OkHttpClient http = new OkHttpClient();
            String url = "http://127.0.0.1:" + port + "/trip.mp4";
            try (Response whole = http.newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals(200, whole.code());
                assertEquals("video/mp4", whole.header("Content-Type"));
                assertEquals("0123456789", whole.body().string());
            }
            try (Response seek = http.newCall(new Request.Builder().url(url).header("Range", "bytes=6-").build()).execute()) {
                assertEquals(206, seek.code());
                assertEquals("bytes 6-9/10", seek.header("Content-Range"));
                assertEquals("6789", seek.body().string());
            }
        } finally {
            service.destroy();
        }
    }

    @Test
    public void aFileWithASpaceInItsNameIsFetchedFromTheAddressTheTvIsGiven() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File folder = new File(context.getFilesDir(), "Movies");
        folder.mkdirs();
        File clip = new File(folder, "holiday clip.mp4");
        Files.write(clip.toPath(), "0123456789".getBytes(StandardCharsets.US_ASCII));
        List<String> given = new ArrayList<>();
        ThinkCastController cast = new ThinkCastController();
        // A TV that takes note of the address it is given.
        cast.device = new CastDevice() {
            @Override
            public void setTransportUri(Context context, String uri, PositionListener<Boolean> callback) {
                given.add(uri);
                callback.onResult(Boolean.FALSE);
            }

            public int getType() { return TYPE_DLNA; }
            public boolean isSameDevice(CastDevice other) { return other == this; }
            public boolean play() { return false; }
            public boolean pause() { return false; }
            public boolean stop(boolean async) { return true; }
            public boolean setPosition(long positionMs) { return false; }
            public long getPosition() { return -1; }
        };
        new ServeUriTask(cast, context, "127.0.0.1", clip, null).run();
        Intent start = new Intent(context, HttpServerService.class).setAction("start_httpd")
                .putExtra("listen_ip", "127.0.0.1").putExtra("listen_port", 8387).putExtra("path", folder.getPath());
        ServiceController<HttpServerService> service = Robolectric.buildService(HttpServerService.class, start).create()
                .startCommand(0, 1);
        try {
            // The TV asks for the address as it was given.
            HttpURLConnection tv = (HttpURLConnection) new URL(given.get(0)).openConnection();
            assertEquals(200, tv.getResponseCode());
            try (InputStream body = tv.getInputStream()) {
                assertEquals("0123456789", new String(body.readAllBytes(), StandardCharsets.US_ASCII));
            }
        } finally {
            service.destroy();
        }
    }
}
