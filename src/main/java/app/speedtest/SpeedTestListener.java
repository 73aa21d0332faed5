package app.speedtest;

/**
 * Failures of the download and upload steps, reported by NetworkSpeedTester once its retries are
 * used up. Called on the network callback thread.
 */
public interface SpeedTestListener {
    void onDownloadFailed();

    void onUploadFailed();
}
