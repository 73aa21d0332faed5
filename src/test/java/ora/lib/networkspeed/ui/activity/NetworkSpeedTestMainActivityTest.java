package ora.lib.networkspeed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import browser.web.file.ora.R;
import standin.SpeedTestServer;
import testsupport.MainThread;

/**
 * The network speed test screen against the loopback stand-in server, at a phone's size: once the gauge's opening
 * sweep is over the trace tells this machine's address, then the download step and, a second after it, the upload
 * step each run for their 15 seconds; the speeds, the address and the restart button then show on the screen. With
 * the server unreachable both steps fail and the screen shows its error in place of the address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NetworkSpeedTestMainActivityTest {
    private final SpeedTestServer server = new SpeedTestServer();

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aGoodTestShowsBothSpeedsTheAddressAndRestart() throws Exception {
        server.start(RuntimeEnvironment.getApplication());
        NetworkSpeedTestMainActivity screen = runTest();

        assertTrue("no download speed measured", text(screen, R.id.tv_download_speed).matches("\\d.* \\S+"));
        assertTrue("no upload speed measured", text(screen, R.id.tv_upload_speed).matches("\\d.* \\S+"));
        assertEquals("127.0.0.1", text(screen, R.id.tv_ip_info));
        for (int id : new int[]{R.id.tv_download_speed, R.id.tv_upload_speed, R.id.tv_ip_info, R.id.lottie_container}) {
            onScreen(screen, id);
        }
        assertFalse("error shown after a good test", screen.findViewById(R.id.error_text).isShown());
    }

    @Test
    public void anUnreachableServerShowsTheError() throws Exception {
        server.start(RuntimeEnvironment.getApplication());
        server.stop();
        NetworkSpeedTestMainActivity screen = runTest();

        assertEquals(screen.getString(R.string.msg_network_error), text(screen, R.id.error_text));
        onScreen(screen, R.id.error_text);
        onScreen(screen, R.id.lottie_container);
        assertFalse("address row shown after a failed test", screen.findViewById(R.id.ll_location).isShown());
    }

    /** Opens the screen with location granted and runs the looper past both steps and the result's second. */
    private static NetworkSpeedTestMainActivity runTest() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        NetworkSpeedTestMainActivity screen = Robolectric.buildActivity(NetworkSpeedTestMainActivity.class).setup().get();
        // Once the sweep is over the trace goes out in real time: its answer (the address, or Unknown when it fails) is
        // awaited with the clock standing still, so that the steps below, which pass in a second or two here, cannot
        // end the test before it.
        MainThread.await(() -> !text(screen, R.id.tv_ip_info).isEmpty());
        // The test's clock is the looper's: each half-second step lets the transfer thread read on.
        for (int step = 0; step < 80 && !screen.lottieContainer.isShown(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertTrue("the test never ended", screen.lottieContainer.isShown());
        return screen;
    }

    private static String text(NetworkSpeedTestMainActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Shown, with some size, and inside the window. */
    private static void onScreen(NetworkSpeedTestMainActivity screen, int id) {
        View view = screen.findViewById(id);
        Rect shown = new Rect();
        assertTrue(screen.getResources().getResourceEntryName(id) + " not on the screen",
                view.isShown() && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight());
    }
}
