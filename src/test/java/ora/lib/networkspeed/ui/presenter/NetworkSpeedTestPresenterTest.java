package ora.lib.networkspeed.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import contract.NetworkSpeedTestView;
import standin.SpeedTestServer;

/**
 * The network speed test against the loopback stand-in server: the trace tells this machine's
 * address, then the download step and, a second after it, the upload step each run for their
 * 15 seconds and end with a measured speed; with the server unreachable both steps fail and the
 * test ends as failed.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkSpeedTestPresenterTest {
    private final SpeedTestServer server = new SpeedTestServer();

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void traceThenDownloadThenUploadEachReportTheirResult() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server.start(context);
        Map<String, Object[]> calls = new ConcurrentHashMap<>();
        NetworkSpeedTestView view = recordingView(context, calls);
        NetworkSpeedTestPresenter presenter = new NetworkSpeedTestPresenter();
        presenter.attachView(view);

        presenter.startSpeedMeasure();
        waitFor(calls, "showIpLocationInfo");
        assertEquals("127.0.0.1", calls.get("showIpLocationInfo")[0]);

        presenter.startTest();
        // The test's clock is the looper's: each half-second step lets the transfer thread read on.
        for (int step = 0; step < 40 && !calls.containsKey("onDownloadFinished"); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertNotNull("the download step never ended", calls.get("onDownloadFinished"));
        assertTrue("no download speed measured", (Long) calls.get("onDownloadFinished")[0] > 0);

        for (int step = 0; step < 40 && !calls.containsKey("onUploadFinished"); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertNotNull("the upload step never ended", calls.get("onUploadFinished"));
        assertTrue("no upload speed measured", (Long) calls.get("onUploadFinished")[0] > 0);
        // A good test: the screen keeps the IP and location row and shows no error.
        assertTrue(presenter.canStartTest());
        presenter.stopTest();
    }

    @Test
    public void anUnreachableServerEndsTheTestAsFailed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server.start(context);
        server.stop();
        Map<String, Object[]> calls = new ConcurrentHashMap<>();
        NetworkSpeedTestView view = recordingView(context, calls);
        NetworkSpeedTestPresenter presenter = new NetworkSpeedTestPresenter();
        presenter.attachView(view);

        presenter.startTest();
        // Past both steps' 15 seconds: their timers report nothing after the failures.
        for (int step = 0; step < 80; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertTrue(calls.containsKey("onDownloadFailed"));
        assertTrue(calls.containsKey("onUploadFailed"));
        assertFalse(calls.containsKey("onDownloadFinished"));
        assertFalse(calls.containsKey("onUploadFinished"));
        assertFalse(presenter.canStartTest());
    }

    /** A view that records each call's arguments by method name. */
    private static NetworkSpeedTestView recordingView(Context context, Map<String, Object[]> calls) {
        return (NetworkSpeedTestView) Proxy.newProxyInstance(NetworkSpeedTestView.class.getClassLoader(),
                new Class<?>[]{NetworkSpeedTestView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getContext")) {
                        return context;
                    }
                    calls.put(method.getName(), args == null ? new Object[0] : args);
                    return null;
                });
    }

    private static void waitFor(Map<String, Object[]> calls, String name) throws InterruptedException {
        // Robolectric's clock stands still here: the wait is counted in real 20 ms naps.
        for (int wait = 0; wait < 1000 && !calls.containsKey(name); wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
