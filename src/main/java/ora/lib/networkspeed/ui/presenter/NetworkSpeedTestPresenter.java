/*
 * Runs a network speed test for a view. Attaching builds a permission requester, a main-thread
 * handler and the shared tester with a 15-second timeout. startSpeedMeasure installs a listener
 * and starts the trace, startTest installs a failure callback and starts the download, and
 * startSpeedTest starts the upload along with a countdown. The presenter and the tester share
 * state through the tester's public fields, and these methods reset those fields before each step.
 * Tester callbacks are posted to the main handler before they touch the view, and stopTest and
 * detaching cancel timers, in-flight calls and pending posts.
 */
package ora.lib.networkspeed.ui.presenter;

import android.Manifest;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.activity.n_2;
import androidx.activity.w_2;

import browser.web.file.ora.R;

import com.applovin.impl.mediation.ads.f_2;
import com.google.android.material.timepicker.c_2;

import app.task.ActionRunnable;

import display.model.ServiceHolder;
import app.base.presenter.BasePresenter;
import mvpview.BaseView;
import okhttp3.OkHttpClient;
import permission.PermissionRequester;
import contract.NetworkSpeedTestContract;
import contract.NetworkSpeedTestView;
import app.speedtest.ByteArrayRequestBody;
import app.speedtest.NetworkSpeedTester;
import app.speedtest.SpeedTestListener;
import app.speedtest.SpeedTestListener2;
import util.SpeedTestUtils;
import app.networkspeed.timer.SpeedTestCountdown;
import app.networkspeed.timer.SpeedTestTimer;

import java.util.Arrays;

public class NetworkSpeedTestPresenter extends BasePresenter implements NetworkSpeedTestContract {

    /**
     * Countdown for the upload step. startSpeedTest creates a new one each run and stopTest
     * cancels it.
     */
    public SpeedTestCountdown speedTimer;
    /**
     * Cancelled by stopTest and when a download failure reaches an attached view.
     */
    public SpeedTestTimer timeoutTimer;
    /**
     * True from startSpeedTest until stopTest, and read by isTesting. It is separate from the
     * tester's own mTestRunning flag.
     */
    public boolean running = false;
    public Handler handler;
    public NetworkSpeedTester speedTester;
    public PermissionRequester progressDialog;
    /**
     * Both flags are cleared at the start of every startTest, and canStartTest needs both to be
     * true.
     */
    public boolean locationPermissionGranted = false;
    public boolean networkReady = false;

    @Override
    public void onViewAttached(BaseView view) {
        NetworkSpeedTestView speedTestView = (NetworkSpeedTestView) view;
        progressDialog = new PermissionRequester(speedTestView.getContext(), R.string.title_network_speed_test);
        progressDialog.request();
        // Main-looper handler, so work posted from the tester's callbacks runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        // The tester is a singleton, so values left in its fields outlive this presenter. The
        // timeout is in milliseconds: 15000 is 15 seconds.
        speedTester = NetworkSpeedTester.getInstance();
        speedTester.mTestTimeoutMillis = 15000;
    }

    /**
     * Called when view detached.
     */
    @Override
    public void onViewDetached() {
        // Stopping first cancels the calls and timers before the queues are cleared. The speeds
        // are then zeroed because the singleton tester would otherwise keep them for the next
        // attach.
        stopTest();
        //clear speed data
        speedTester.mDownloadSpeed = 0L;
        speedTester.mUploadSpeed = 0L;
        // A null token removes every pending runnable and message, including result posts queued
        // for the departing view.
        handler.removeCallbacksAndMessages(null);
        progressDialog.release();
    }

    @Override
    public void startSpeedMeasure() {
        if ((NetworkSpeedTestView) view == null) {
            return;
        }
        // Replaces any earlier listener. These callbacks come from the tester, so each one hands
        // its work to the presenter's main handler.
        speedTester.listener = new NetworkInfoCallback(this) {

            @Override
            public final void onTestFinished() {
                NetworkSpeedTestPresenter presenter = NetworkSpeedTestPresenter.this;
                NetworkSpeedTestView view = (NetworkSpeedTestView) presenter.view;
                // The view may have detached between the end of the test and this callback.
                if (view == null) {
                    return;
                }
                presenter.handler.post(new c_2(view, 8));
            }

            @Override
            public final void onTestResult(ServiceHolder result) {
                handler.post(new ActionRunnable(9, this, result));
            }

        };
        // Must come after the listener is assigned, so the trace's answers reach this run's
        // listener.
        speedTester.startTrace();
    }

    @Override
    public void stopTest() {
        // Every timer and call is null-checked, so calling this before any step has begun only
        // clears the flags and the tester's queue.
        running = false;
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        running = false;
        if (speedTimer != null) {
            speedTimer.cancel();
        }
        // Clearing the tester's flag makes isSpeedTesting report false. The OkHttp cancels abort
        // whichever of the trace, upload and download requests is still in flight.
        speedTester.mTestRunning = false;
        if (speedTester.mTraceCall != null) {
            speedTester.mTraceCall.cancel();
        }
        if (speedTester.mUploadCall != null) {
            speedTester.mUploadCall.cancel();
        }
        if (speedTester.mDownloadCall != null) {
            speedTester.mDownloadCall.cancel();
        }
        // Drops any work the tester had queued on its own handler but not yet run.
        speedTester.mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void startTest() {
        if ((NetworkSpeedTestView) view == null) {
            return;
        }
        // Installed before the download starts, so an early failure reaches this run's callback.
        speedTester.presenterCallback = new SpeedTestCallback(this);
        // Each run earns its own success (the download and upload finish steps set these).
        locationPermissionGranted = false;
        networkReady = false;
        handler.post(new n_2(this, 5));
        // Download counters are reset before startDownload. elapsedRealtime is monotonic, so
        // wall-clock changes do not affect the start time.
        speedTester.mDownloadSpeed = 0L;
        speedTester.mUploadSpeed = 0L;
        speedTester.mDownloadTestStartTime = SystemClock.elapsedRealtime();
        speedTester.mDownloadedBytes = 0L;
        speedTester.mDownloadTestRetryCount = 0;
        //Start Download
        speedTester.startDownload(SpeedTestUtils.create());
    }

    @Override
    public boolean isTesting() {
        // Reports the presenter's upload-step flag, not the tester's; isSpeedTesting reads the
        // tester's.
        return running;
    }

    @Override
    public boolean isSpeedTesting() {
        // Before a view attaches there is no tester, so no test is reported as running.
        if(speedTester == null) {
            return false;
        } else {
            return speedTester.mTestRunning;
        }
    }

    @Override
    public void requestLocationPermission() {
        NetworkSpeedTestView view = (NetworkSpeedTestView) this.view;
        if (view == null) {
            return;
        }
        // Fine and coarse location are checked together, and the view receives one combined
        // answer.
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        view.onInterstitialResult(progressDialog.hasPermissions(permissions));
    }

    @Override
    public boolean canStartTest() {
        // True only when both flags have been set since the latest startTest reset them.
        boolean permissionEnabled = locationPermissionGranted;
        return permissionEnabled && networkReady;
    }

    /** The trace's answers; ActionRunnable 9 shows the IP and country. */
    public abstract static class NetworkInfoCallback implements SpeedTestListener2 {
        public final NetworkSpeedTestPresenter outer;

        /**
         * Keeps the presenter for subclasses. The anonymous subclass in startSpeedMeasure reaches
         * the presenter directly instead.
         */
        public NetworkInfoCallback(NetworkSpeedTestPresenter outer) {
            this.outer = outer;
        }
    }

    /**
     * The tester reports its failures from its network thread; the view hears on the main thread.
     * A failed step's timer stops, so that it reports no success after the failure.
     */
    public static final class SpeedTestCallback implements SpeedTestListener {
        public final NetworkSpeedTestPresenter this$0;

        public SpeedTestCallback(NetworkSpeedTestPresenter presenter) {
            this.this$0 = presenter;
        }

        @Override
        public void onDownloadFailed() {
            NetworkSpeedTestPresenter presenter = this$0;
            presenter.handler.post(() -> {
                NetworkSpeedTestView view = (NetworkSpeedTestView) presenter.view;
                // A detached view gets neither the failure notice nor the delayed follow-up.
                if (view != null) {
                    // The timer is cancelled before the view is told, and the same timer is then
                    // passed to the runnable posted one second (1000 ms) later.
                    presenter.timeoutTimer.cancel();
                    view.onDownloadFailed();
                    // The upload step follows, as after a download that ran its time.
                    presenter.handler.postDelayed(new f_2(presenter.timeoutTimer, 7), 1000L);
                }
            });
        }

        @Override
        public void onUploadFailed() {
            // Upload failures are likewise handed to the main thread before anything else runs.
            this$0.handler.post(new w_2(this, 8));
        }
    }

    /**
     * Upload step: marks the presenter running, resets the tester's upload counters and sends a 1
     * MiB (1048576-byte) body of zeros.
     */
    public static void startSpeedTest(NetworkSpeedTestPresenter presenter) {
        NetworkSpeedTestView view = (NetworkSpeedTestView) presenter.view;
        if (view == null) {
            return;
        }
        // Set before the view is notified, so isTesting already returns true when the posted
        // view::onRetry runs.
        presenter.running = true;
        presenter.handler.post(view::onRetry);
        presenter.speedTimer = new SpeedTestCountdown(presenter);
        NetworkSpeedTester speedTester = presenter.speedTester;
        speedTester.mUploadTestRetryCount = 0;
        speedTester.mUploadedBytes = 0L;
        OkHttpClient speedInfo = SpeedTestUtils.create();
        // 1 MiB of zeros as upload payload
        byte[] payload = new byte[1048576];
        Arrays.fill(payload, (byte) 0);
        // The start time is taken just before the upload begins. The countdown is started only
        // after startUpload has been called.
        speedTester.mUploadTestStartTime = SystemClock.elapsedRealtime();
        speedTester.mRequestBody = new ByteArrayRequestBody(payload);
        speedTester.startUpload(speedInfo);
        presenter.speedTimer.start();
    }

}
