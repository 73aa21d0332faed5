// Stand-in for the cloud scan SDK: the callback a scan reports to.
package cloudscan;

import java.util.List;

import com.lorlebex.sdk.data.b_2;

public abstract class ScanCallback {
    public abstract void onScanStarted();

    public abstract void onScanCanceled();

    /** The results that are threats (score above 6). */
    public abstract void onScanFinished(List<b_2> threats);

    public abstract void onScanError(int errorCode, String errorMsg);

    public abstract void onProgress(int current, int total, b_2 result);
}
