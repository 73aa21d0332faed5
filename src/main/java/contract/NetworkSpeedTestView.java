package contract;

import mvpview.BaseView;

/** The speed test screen. Speeds are in bits per second. */
public interface NetworkSpeedTestView extends BaseView {
    /** The location permission answer: the test screen sets up, or closes without it. */
    void onInterstitialResult(boolean granted);

    void onTestReady();

    void onRetry();

    void showIpLocationInfo(String ip, String countryCode);

    void showUnknownLocation();

    void onDownloadSpeedUpdate(long speed);

    void onDownloadFinished(long speed);

    void onDownloadFailed();

    void onUploadSpeedUpdate(long speed);

    void onUploadFinished(long speed);

    void onUploadFailed();
}
