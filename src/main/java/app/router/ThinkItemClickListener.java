package app.router;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.core3.AppContext;
import app.pridaria.MediaDetector;
import detection.BgLoadRequest;

/**
 * The app's merged pool step with one target. 2: the background web view of MediaDetector has
 * started a page; wait until onPageFinished counts its latch down, then load the next queued URL.
 */
public final class ThinkItemClickListener implements Runnable {
    // A page that never reports finished must not hold the queue (or a pool thread) for ever.
    private static final long PAGE_WAIT_SECONDS = 30;

    public final Object target;
    public final int type;

    public ThinkItemClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        if (type != 2) {
            throw new IllegalStateException("ThinkItemClickListener case " + type + " is not written here");
        }
        MediaDetector.BgWebViewLoader loader = (MediaDetector.BgWebViewLoader) target;
        CountDownLatch latch = new CountDownLatch(1);
        loader.readyLatch = latch;
        try {
            latch.await(PAGE_WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        loader.readyLatch = null;
        BgLoadRequest next = (BgLoadRequest) loader.pendingRequests.poll();
        loader.currentRequest = next;
        if (next != null) {
            // The web view is only touched on the main thread.
            AppContext.runOnUiThread(loader::loadNextBgUrl);
        }
    }
}
