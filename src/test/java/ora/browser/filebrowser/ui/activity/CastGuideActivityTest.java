package ora.browser.filebrowser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.cast.control.WebMediaController;
import app.web.HttpServiceManager;
import browser.web.file.ora.R;

/**
 * Casting through the TV's browser: on Wi-Fi the guide starts the phone's web server and shows its address; the TV
 * opening that address gets the cast page and the phone moves on to the cast screen; the page then loads the
 * files cast to it from the same server.
 */
@RunWith(RobolectricTestRunner.class)
public class CastGuideActivityTest {

    @After
    public void stopServer() {
        if (HttpServiceManager.getInstance().service != null) {
            HttpServiceManager.getInstance().service.stop();
            HttpServiceManager.getInstance().service = null;
        }
    }

    @Test
    public void onWifiTheGuideServesTheCastPageAndTheFilesAndMovesOnWhenTheTvOpensIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        CastGuideActivity guide = Robolectric.buildActivity(CastGuideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int port = HttpServiceManager.getInstance().service.getListeningPort();
        String address = ((TextView) guide.findViewById(R.id.tv_address)).getText().toString();
        assertTrue(address, address.startsWith("http://") && address.endsWith(":" + port));

        HttpURLConnection page = open("http://127.0.0.1:" + port + "/");
        assertEquals(200, page.getResponseCode());
        assertTrue(read(page.getInputStream()).contains("/connect"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(CastServiceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        File photo = new File(context.getFilesDir(), "holiday photo.jpg");
        Files.write(photo.toPath(), "jpeg bytes".getBytes(StandardCharsets.UTF_8));
        // The photo cast to the TV: the server gives out what the phone sent.
        WebMediaController.loadMedia(3, photo.getPath());
        HttpURLConnection file = open("http://127.0.0.1:" + port + "/file/" + URLEncoder.encode(photo.getPath(), "UTF-8"));
        assertEquals(200, file.getResponseCode());
        assertEquals("image/jpeg", file.getContentType());
        assertEquals("jpeg bytes", read(file.getInputStream()));
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(10_000);
        return connection;
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
