/*
 * Copies content details reported by a download listener into a shared DownloadInfo. Each callback
 * counts down the latch, errors included, so a thread waiting on it resumes once the expected
 * number of reports has arrived.
 */
package app.download4;

import android.text.TextUtils;

import app.download2.DownloadInfo;
import app.download.listener.DownloadListener2;


import java.util.concurrent.CountDownLatch;

public final class ContentInfoCallback implements DownloadListener2 {
    public final DownloadInfo info;
    public final CountDownLatch latch;

    public ContentInfoCallback(DownloadInfo info, CountDownLatch latch) {
        this.info = info;
        this.latch = latch;
    }

    @Override
    public void onMimeTypeAvailable(long id, String mimeType) {
        // Container and generic binary types are reported as video, e.g. application/mp4 becomes
        // video/mp4.
        if (mimeType != null && (mimeType.equals("application/mp4") || mimeType.equals("binary/octet-stream"))) {
            mimeType = "video/mp4";
        }
        DownloadInfo info = this.info;
        // A MIME type that is already set is kept, so only an empty one is filled.
        if (TextUtils.isEmpty(info.mimeType) && !TextUtils.isEmpty(mimeType)) {
            info.mimeType = mimeType;
        }
        latch.countDown();
    }

    @Override
    public void onError(int errorCode, long id) {
        latch.countDown();
    }

    @Override
    public void onTotalSizeAvailable(long id, long totalSize) {
        VideoDownloadEvents.LOG.debug("==> onTotalSizeAvailable, totalSize: " + totalSize);
        info.totalSize = totalSize;
        latch.countDown();
    }
}
